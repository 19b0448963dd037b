/* Stand-in for Google Play services, which no registry here serves: just what the app calls. It draws nothing and talks to no device service. */
package com.google.android.gms.common;

public class ConnectionResult {
	public static final int SUCCESS = 0;
}
