package com.skorean.freekoreandrama;

/** Plays a Dailymotion link, given as FembedVideoActivity takes it. */
public class DailyMotionVideoActivity extends FembedVideoActivity {
}
