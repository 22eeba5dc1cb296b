/*
 * Holds the app's shared configuration as static members: endpoint URLs built from one base
 * address, JSON key names used when reading server and playlist responses, third-party video API
 * URL fragments, and mutable ad and display settings. The final URL strings are computed once when
 * the class is initialised. The non-final statics act as global state that any part of the app can
 * read or overwrite at run time, and nothing here synchronises access to them. Because every field
 * is static, serialising a Constant instance carries none of these values.
 */
package com.example.util;

import com.example.item.ItemPopUpAds;

import java.io.Serializable;
import java.util.ArrayList;

public class Constant implements Serializable {

	/**
	 * Present only for the Serializable contract; the class declares no instance state to version.
	 */
	private static final long serialVersionUID = 1L;

	
	/**
	 * Each URL constant below copies this value during class initialisation, so reassigning it
	 * later leaves all of them pointing at the original base.
	 */
	private static String SERVER_URL = "http://www.s.videoserver.example/";

	/* Server API URLs */
	public static final String IMAGE_PATH = SERVER_URL + "images/";
	/**
	 * Names ending in "=" are prefixes: the caller appends an id or search term, e.g.
	 * CATEGORY_ITEM_URL plus "12" asks for category 12.
	 */
	public static final String CATEGORY_URL = SERVER_URL + "api.php?cat_list";
	public static final String LATEST_URL = SERVER_URL + "api.php?latest";
	public static final String ON_AIR_URL = SERVER_URL + "api.php?on_air";
	public static final String COMPLETED_URL = SERVER_URL + "api.php?completed";
	public static final String POPULAR_URL = SERVER_URL + "api.php?popular";
	public static final String SINGLE_PLAYLIST_URL = SERVER_URL + "api.php?playlist_id=";
	public static final String REQUEST_VIDEO_URL = SERVER_URL + "api.php";
	public static final String FEEDBACK_VIDEO_URL = SERVER_URL + "api.php?user_feedback&video_id=";
	public static final String CATEGORY_ITEM_URL = SERVER_URL + "api.php?cat_id=";
	public static final String POPUP_AD_URL = SERVER_URL + "api.php?popup_ad_list";
	public static final String ABOUT_URL = SERVER_URL + "api.php?app_details";
	public static final String HOME_URL = SERVER_URL + "api.php?home";
	public static final String SEARCH_URL = SERVER_URL + "api.php?search=";

	public static final String FEATURED_URL = SERVER_URL + "api_featured.php";


	/**
	 * Key names looked up in the playlist, category and app-details JSON; these must match the
	 * server's field names exactly.
	 */
	public static final String CHANNEL_IMAGE = "playlist_image";
	public static final String CHANNEL_TITLE = "playlist_name";
	public static final String CHANNEL_URL = "playlist_unique_id";
	public static final String CHANNEL_TYPE = "playlist_type";
	public static final String CHANNEL_STATUS = "playlist_status";
	public static final String CHANNEL_ID = "pid";

	public static final String CATEGORY_IMAGE = "category_image";
	public static final String CATEGORY_NAME = "category_name";
	public static final String CATEGORY_CID = "cid";


	public static final String  APP_NAME = "app_name";
	public static final String  APP_VERSION = "app_version";
	public static final String  APP_AUTHOR = "app_author";
	public static final String  APP_CONTACT = "app_contact";
	public static final String  APP_EMAIL = "app_email";
	public static final String  APP_WEBSITE = "app_website";
	public static final String  APP_DESC = "app_description";
	public static final String  APP_IMAGE = "app_logo";
	public static final String  APP_PRIVACY_POLICY = "app_privacy_policy";



	/**
	 * Unset (null) until assigned at run time, so readers must cope with null before configuration
	 * is loaded.
	 */
	public static String adMobBannerId;
	public static String adMobInterstitialId;
	public static String adMobPublisherId;


	/**
	 * Starts at 0 and is meant to be overwritten; any code that divides by it before that happens
	 * gets 0.
	 */
	public static int columnWidth = 0;
	/* Number Of Columns For Grid View */
	public static final int NUM_OF_COLUMNS = 3;
	/* Gridview Padding */
	public static final int GRID_PADDING = 3;



	/**
	 * Query-parameter fragment with no key value, so the key itself has to be appended after it.
	 */
	public static final String YTAPIKEY = "&key=";



	/* Video List Array Name */
	public static final String ARRAY_NAME = "YOUTUBE_PLAYLIST";


	/**
	 * Array names inside the home response that hold the latest and featured channel lists.
	 */
	public static final String HOME_LATEST_ARRAY = "latest_channels";
	public static final String HOME_FEATURED_ARRAY = "featured_channels";


	/* Video List JSON URL Part Youtube 1 */
public static final String YTPLAYURL = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&maxResults=20&playlistId=";

	/* Video List JSON URL Part Dailymotion 1 */
	public static final String DAILYMOTION_VIDEOLIST_URL_1 = "https://api.dailymotion.com/playlist/";

	/* Video List JSON URL Part Dailymotion 2 */
	public static final String DAILYMOTION_VIDEOLIST_URL_2 = "/videos?limit=25";

/* Video Image URL Part Dailymotion 1 */
	public static final String DAILYMOTION_IMAGE_URL = "https://www.dailymotion.com/thumbnail/video/";



	/**
	 * These are plain mutable counters with no bounds checks; they start at 0 and are read against
	 * the *_SHOW thresholds of 5 and 2.
	 */
	public static int AD_COUNT = 0;
	public static int AD_COUNT_SHOW= 5;
	public static int AD_COUNT_FB = 0;
	public static int AD_COUNT_SHOW_FB = 2;
	/**
	 * Mutable current source selection, defaulting to "Youtube" and to an empty playlist id.
	 */
	public static String type = "Youtube";
	public static String playlist_id = "";

	/**
	 * One shared mutable list; callers that fill it should clear it first if they do not want
	 * duplicates.
	 */
	public static ArrayList<ItemPopUpAds> arrayListPopUpAds = new ArrayList<ItemPopUpAds>();

	public static boolean isBanner = false;
	public static boolean isInterstitial = false;
	public static boolean isFacebookAdBanner = false;
	public static boolean isFacebookAdInter = false;
	public static boolean isFacebookAdNative = false;

	public static String popUpAdOpen = "";
	public static String popUpAdMin = "";
	/**
	 * Stored as text rather than a boolean, so readers must compare it as a string.
	 */
	public static String isPopUpAdsEnabled = "false";


	public static String fbBannerId = "";
	public static String fbBannerId2 = "";
	public static String fbInterId = "";
	public static String fbNativeId = "";

	public static String appVersion = "";

}
