package com.example.item;

/**
 * An entry of Constant.arrayListPopUpAds. Nothing in the app reads its fields yet.
 */
public class ItemPopUpAds {
}
