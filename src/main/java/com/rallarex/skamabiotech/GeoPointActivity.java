/*
 * Shows a Google map centred on the device's location, with a list of members fetched from a
 * server, and drops a green marker for a member whose row is tapped. onCreate first calls
 * getLocation, which feeds the latitude and longitude fields through a separate listener. Only
 * when Google Play Services are available does it set up the map, register the activity itself for
 * location updates and start MembersFetchingTask. That task parses the server's JSON on a
 * background thread into its own list, then on the UI thread appends it to memberList and installs
 * a new adapter. onDestroy unregisters both location listeners.
 */
package com.rallarex.skamabiotech;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class GeoPointActivity extends FragmentActivity implements
		LocationListener, Constants {
	ProgressDialog _progressdialog;
	Button addButton;
	Button saveButton;
	Button delelteButton;
	GoogleMap googleMap;
	LatLng latLng;
	AlertDialog alert;
	Intent intent;
	Handler handler;
	boolean markerClicked;
	Location location;

	private LocationManager locationManager;

	/**
	 * Separate listener registered by getLocation; it only updates latitude and longitude and
	 * never moves the map, unlike the activity's own onLocationChanged.
	 */
	private final LocationListener locationListener;

	ListView listView, listview;
	boolean mMapIsTouched = false;
	boolean newMarkerFlag = false;
	Double latitude = 0.0, longitude = 0.0;
	ContextThemeWrapper themedContext;
	String address = "", title = "";
	final int SUCCESS = 2;
	final int ConnectionTimeOut = 3;
	final int NETWORK_ERROR = 4;
	final int ERROR = 6;
	final int UPDATEERROR = 8;
	final int UPDATESUCCESS = 9;
	final int NORECORDERROR = 10;
	final int DELETESSUCCESSS = 11;
	final int DELETEERROR = 12;
	final int SESSIONEXPIRED = 13;
	final int Expired = 14;
	final int GETADDRESSSUCCESSFUL = 15;
	static SharedPreferences sharedPreferences;
	SQLiteDatabase database;
	Members members;
	/**
	 * Backs both the initial plain adapter and the InteractiveArrayAdapter; it is filled only in
	 * onPostExecute, so it stays empty until the fetch finishes, and row taps index into it by
	 * list position.
	 */
	ArrayList<Members> memberList = new ArrayList<Members>();

	public GeoPointActivity() {
		// Built in the constructor because the field is final and the listener needs access to the
		// activity's fields.
		locationListener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();

			}

			@Override
			public void onProviderDisabled(String provider) {
				// Only drops the activity's reference; getLocation fetches a fresh manager from
				// the system before using the field.
				locationManager = null;

			}

			@Override
			public void onProviderEnabled(String provider) {

			}

			@Override
			public void onStatusChanged(String provider, int status,
					Bundle extras) {

			}
		};
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.map);
		// Holo dialog theme from API 11 on, the older light theme before that; MembersFetchingTask
		// builds its progress dialog from this wrapper, so it must be set before that task is
		// constructed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// devices has honeycomb..
			themedContext = new ContextThemeWrapper(GeoPointActivity.this,
					android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		} else {
			themedContext = new ContextThemeWrapper(GeoPointActivity.this,
					android.R.style.Theme_Light_NoTitleBar);
		}
		// Runs before the Play Services check, so updates to locationListener are requested even
		// when the map is never set up.
		getLocation();
		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(
				getBaseContext());

		// When Play Services are missing, only the error dialog is shown; the map, list and member
		// fetch are skipped and googleMap stays null.
		if (status != ConnectionResult.SUCCESS) { // Google Play Services are
													// not available

			int requestCode = 10;
			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this,
					requestCode);
			dialog.show();

		} else { // Google Play Services are available

			// Getting reference to the SupportMapFragment
			SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map_view);

			// Getting GoogleMap object from the fragment
			googleMap = fm.getMap();

			// Enabling MyLocation Layer of Google Map
			googleMap.setMyLocationEnabled(true);

			// Getting LocationManager object from System Service
			// LOCATION_SERVICE
			LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

			// Creating a criteria object to retrieve provider
			Criteria criteria = new Criteria();

			// Getting the name of the best provider
			String provider = locationManager.getBestProvider(criteria, true);

			// Getting Current Location, when a provider is on
			if (provider != null) {
				location = locationManager.getLastKnownLocation(provider);

				if (location != null) {
					// Pushes the last known fix through onLocationChanged so the camera centres at
					// once instead of waiting for the first update.
					onLocationChanged(location);
				}
				// Asks for updates at most every 20000 ms with no minimum distance; each update
				// recentres the map through onLocationChanged.
				locationManager.requestLocationUpdates(provider, 20000, 0, this);
			}
			// The list starts with a plain adapter on the still-empty memberList; onPostExecute
			// swaps in an InteractiveArrayAdapter once members arrive.
			listView = (ListView) findViewById(R.id.list_view);

			// ListView Item Click Listener
			listView.setAdapter(new ArrayAdapter(GeoPointActivity.this,
					android.R.layout.simple_list_item_1, memberList));
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				// A member whose latitude string is null or empty is treated as never having
				// logged in and gets a toast instead of a marker.
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// ListView Clicked item value
					if (memberList.get(position).getLatitude() != null
							&& memberList.get(position).getLatitude().length() > 0) {

						Log.e("getLatitude", memberList.get(position).getLatitude());
						Log.e("getLatitude", memberList.get(position)
								.getLongitude());

						// Converting String to Double

						double latitude = Double.parseDouble(memberList.get(
								position).getLatitude());
						double longitude = Double.parseDouble(memberList.get(
								position).getLongitude());
						// Members hold the coordinates swapped, so they are
						// swapped back here
						LatLng latLng = new LatLng(longitude, latitude);

						newMarkerFlag = true;

						// Each tap adds a new marker and earlier markers stay, so tapping the same
						// row twice stacks two markers at one spot.
						googleMap.addMarker(new MarkerOptions()
								.position(latLng)
								.snippet(
										memberList.get(position).getFirst_name()
												+ " "
												+ memberList.get(position)
														.getLast_name())
								.title(memberList.get(position).getFirst_name())
								.icon(BitmapDescriptorFactory
										.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
								.draggable(true));

						// The camera jumps to the member first, then a 30000 ms pan to the same
						// point and a zoom to level 10 are requested.
						googleMap.moveCamera(CameraUpdateFactory
								.newLatLng(latLng));
						googleMap.animateCamera(
								CameraUpdateFactory.newLatLng(latLng), 30000,
								null);
						googleMap.animateCamera(CameraUpdateFactory
								.zoomTo(10));

					} else {
						Toast.makeText(
								getApplicationContext(),
								memberList.get(position).getFirst_name() + " "
										+ "has not login yet.", Toast.LENGTH_LONG)
								.show();
					}

				}
			});
			// Started only on the Play Services path and after listView is assigned, because
			// onPostExecute sets the adapter on listView.
			new MembersFetchingTask().execute();
		}
	}

	/**
	 * Called directly from onCreate and by the location manager; it uses googleMap without a null
	 * check, so it depends on being registered only after the map is obtained.
	 */
	@Override
	public void onLocationChanged(Location location) {

		// Getting latitude of the current location
		latitude = location.getLatitude();

		// Getting longitude of the current location
		longitude = location.getLongitude();

		// Creating a LatLng object for the current location
		LatLng latLng = new LatLng(latitude, longitude);

		// Showing the current location in Google Map
		googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));

		// Zoom in the Google Map
		googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng), 30000,
				null);
		googleMap.animateCamera(CameraUpdateFactory.zoomTo(10));
	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	protected void onResume() {
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
		super.onResume();
	}

	/**
	 * Removes both registrations: the activity itself from onCreate and locationListener from
	 * getLocation.
	 */
	@Override
	protected void onDestroy() {
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		locationManager.removeUpdates(this);
		locationManager.removeUpdates(locationListener);
		super.onDestroy();
	}

	/**
	 * Prefers the network provider over GPS, requesting network updates with no time limit and a
	 * 10 m minimum distance, or GPS updates with neither limit; a last known fix, if any, seeds
	 * latitude and longitude. When neither provider is enabled, only an alert is shown and no
	 * updates are requested.
	 */
	protected void getLocation() {

		locationManager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);

		if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			this.locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 0, 10, locationListener);
			location = locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
			}
		}
		else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			this.locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, 0, 0, locationListener);
			location = locationManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			System.out.println("From GPS Provider");
			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();

			}
		}

		else {
			AlertDialog alert = new AlertDialog.Builder(this).create();
			alert.setTitle("Northwind Labs");
			alert.setMessage("Please enable GPS satellites or Use wireless networks for finding your current location.");
			alert.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

					// The OK button just closes the dialog.
					return;
				}
			});
			alert.show();
		}
	}

	/**
	 * Two-line rows with the member's full name on top and the address below in white; a
	 * ViewHolder kept in the view tag lets recycled rows skip findViewById.
	 */
	public class InteractiveArrayAdapter extends ArrayAdapter<Members> {

		private final List<Members> list;
		private final Activity context;

		public InteractiveArrayAdapter(Activity context, List<Members> list) {
			super(context, android.R.layout.simple_list_item_2, list);
			this.context = context;
			this.list = list;
		}

		class ViewHolder {
			protected TextView text;
			protected TextView text1;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = null;
			// Inflates only when no recycled row is offered; in both branches the first text view
			// is tagged with the member at this position, so the tag follows the row's current
			// content.
			if (convertView == null) {
				LayoutInflater inflator = context.getLayoutInflater();
				view = inflator.inflate(android.R.layout.simple_list_item_2,
						null);
				final ViewHolder viewHolder = new ViewHolder();
				viewHolder.text = (TextView) view
						.findViewById(android.R.id.text1);
				viewHolder.text1 = (TextView) view
						.findViewById(android.R.id.text2);
				viewHolder.text1.setTextColor(Color.WHITE);

				view.setTag(viewHolder);
				viewHolder.text.setTag(list.get(position));
			} else {
				view = convertView;
				((ViewHolder) view.getTag()).text.setTag(list.get(position));
			}
			ViewHolder holder = (ViewHolder) view.getTag();
			holder.text.setText(list.get(position).getFirst_name() + " "
					+ list.get(position).getLast_name());
			holder.text1.setText(list.get(position).getAddress());

			return view;
		}

	}

	class MembersFetchingTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Built from themedContext when the task object is created, so themedContext must already
		 * be set by then.
		 */
		private final ProgressDialog dialog = new ProgressDialog(GeoPointActivity.this.themedContext);
		/**
		 * Filled off the UI thread and copied into memberList only in onPostExecute, so the shared
		 * list is touched only from the UI thread.
		 */
		private final ArrayList<Members> fetched = new ArrayList<Members>();

		@Override
		protected Void doInBackground(Void... unused) {
			try {

				// Posts an empty form to URL plus "members" and expects a JSON object holding a
				// "members" array whose entries carry every key read below.
				String url = URL + "members";
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						3);

				DefaultHttpClient hc = new DefaultHttpClient();
				ResponseHandler<String> res = new BasicResponseHandler();
				HttpPost postMethod = new HttpPost(url);
				postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				String result = hc.execute(postMethod, res);
				Log.e("result", result);
				if (result != null) {
					JSONObject JObject = new JSONObject(result);
					JSONArray jarray = JObject.getJSONArray("members");

					for (int i = 0; i < jarray.length(); i++) {
						// A fresh object is assigned on each pass, so each list entry is distinct
						// even though the activity field is reused.
						members = new Members();
						members.setId(jarray.getJSONObject(i).getString("id"));
						members.setFirst_name(jarray.getJSONObject(i)
								.getString("first_name"));
						members.setLast_name(jarray.getJSONObject(i).getString(
								"last_name"));
						members.setAddress(jarray.getJSONObject(i).getString(
								"address"));
						members.setZip_code(jarray.getJSONObject(i).getString(
								"zip_code"));
						members.setPhone_no(jarray.getJSONObject(i).getString(
								"phone_no"));
						members.setEmail(jarray.getJSONObject(i).getString(
								"email"));
						members.setStatus(jarray.getJSONObject(i).getString(
								"status"));
						members.setDate_of_birth(jarray.getJSONObject(i)
								.getString("date_of_birth"));
						// Coordinates are stored swapped
						members.setLatitude(jarray.getJSONObject(i).getString(
								"longitude"));
						members.setLongitude(jarray.getJSONObject(i).getString(
								"latitude"));

						fetched.add(members);
					}

				}
			} catch (Exception e) {
				// A missing key or bad JSON stops parsing here; members parsed before the failure
				// stay in fetched, so with three entries and a fault in the third, two still show.
				e.printStackTrace();
				return null;
			}
			return null;
		}

		@Override
		protected void onPostExecute(final Void unused) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}

			// addAll appends to whatever memberList already holds, so a second run of the task
			// would list every member twice.
			memberList.addAll(fetched);
			final ArrayAdapter<Members> adapter = new InteractiveArrayAdapter(GeoPointActivity.this,memberList);
			GeoPointActivity.this.listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();

		}

		@Override
		protected void onPreExecute() {
			dialog.setMessage("Please wait...");
			dialog.show();
		}

	}

}
