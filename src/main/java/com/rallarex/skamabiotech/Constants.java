/*
 * Holds app-wide constants in an interface, so a class that implements it, as EMarketing does,
 * uses them without qualification. Every field of an interface is implicitly public, static and
 * final, including the ones declared only as public static int.
 */
package com.rallarex.skamabiotech;

public interface Constants {

	public static final boolean debug = true;	

	/**
	 * Base server address, which a system property can override; callers append endpoint names
	 * such as products, so the value must end with a slash.
	 */
	public String URL = System.getProperty("com.rallarex.skamabiotech.URL", "https://orders-backend.example/web/services/");

	public static final String APP_PREF_NAME = "com.rallarex.skamabiotech.APP_PREF_NAME";
	public static final String APP_CONTACT_SORTING = "com.rallarex.skamabiotech.APP_CONTACT_SORTING";
	public static final String APP_USER_ID = "com.rallarex.skamabiotech.APP_USER_ID";
	public static final String APP_USER_NAME = "com.rallarex.skamabiotech.APP_USER_NAME";
	public static final String APP_USER_PASSWORD = "com.rallarex.skamabiotech.APP_USER_PASSWORD";
	public static final String APP_FIRST_NAME = "com.rallarex.skamabiotech.APP_FIRST_NAME";
	public static final String APP_USER_TYPE = "com.rallarex.skamabiotech.APP_USER_TYPE";

	/**
	 * MinimumTime interval between location update shall be benign for better
	 * accuracy
	 */
	public static int gpsMinTime = 500;

	/**
	 * Minimum distance between location updates
	 */
	public static int gpsMinDistance = 0;
	
	/** Service to synchronize all the location */
	public static final String LOCATION_SYNCHRONIZER = "com.rallarex.skamabiotech.LOCATION_SYNCHRONIZER";
	/** Speed receive broadcast */
	public final String SPEED_RECEIVE_ACTION = "com.rallarex.skamabiotech.SPEED_RECEIVE_ACTION";

	public final String ACTIVITY_DESTROYED_SMG = "com.rallarex.skamabiotech.ACTIVITY_DESTROYED_SMG";
}
