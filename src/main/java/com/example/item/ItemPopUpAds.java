package com.example.item;

/**
 * An entry of Constant.arrayListPopUpAds; nothing in the app reads one yet.
 */
public class ItemPopUpAds {
}
