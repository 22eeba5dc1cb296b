package com.skorean.freekoreandrama;

/** The episode list, as PlayListActivity shows it. */
public class FBListActivity extends PlayListActivity {
}
