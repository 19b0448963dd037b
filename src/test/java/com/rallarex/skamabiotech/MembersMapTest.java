package com.rallarex.skamabiotech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MembersMapTest {

	@Test
	public void listsMembersAndMarksTheTappedOne() throws Exception {
		Services.start();
		ActivityController<GeoPointActivity> controller = Robolectric.buildActivity(GeoPointActivity.class).setup();
		GeoPointActivity screen = controller.get();
		ListView list = (ListView) screen.findViewById(R.id.list_view);
		Services.waitFor(() -> list.getAdapter() instanceof GeoPointActivity.InteractiveArrayAdapter);

		// id, first_name, last_name, address, zip_code, phone_no, email, status, date_of_birth, latitude, longitude
		List<String[]> members = Services.rows("members");
		ListAdapter adapter = list.getAdapter();
		assertEquals(members.size(), adapter.getCount());
		for (int i = 0; i < members.size(); i++) {
			String[] member = members.get(i);
			View row = adapter.getView(i, null, list);
			assertEquals(member[1] + " " + member[2], Services.text(row, android.R.id.text1));
			assertEquals(member[3], Services.text(row, android.R.id.text2));

			list.performItemClick(row, i, i);
			if (member[9].isEmpty()) {
				assertEquals(member[1] + " has not login yet.", ShadowToast.getTextOfLatestToast());
				continue;
			}
			MarkerOptions marker = screen.googleMap.markers.get(screen.googleMap.markers.size() - 1).options;
			assertEquals(Double.parseDouble(member[9]), marker.position.latitude, 0);
			assertEquals(Double.parseDouble(member[10]), marker.position.longitude, 0);
			assertEquals(BitmapDescriptorFactory.HUE_GREEN, marker.icon.hue, 0);
			assertEquals(marker.position, screen.googleMap.cameraTarget);
		}

		controller.destroy(); // leaving the screen ends its location updates
		LocationManager location = (LocationManager) screen.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : location.getAllProviders()) {
			assertEquals(provider, 0, shadowOf(location).getLocationRequests(provider).size());
		}
	}

	@Test
	public void withoutLocationItAsksToEnableIt() {
		LocationManager location = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(location).setLocationEnabled(false); // GPS and network location both off
		Robolectric.setupActivity(GeoPointActivity.class);
		boolean asked = false;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			asked |= dialog instanceof AlertDialog && ("Please enable GPS satellites or Use wireless networks"
					+ " for finding your current location.").equals(
							shadowOf((AlertDialog) dialog).getMessage());
		}
		assertTrue(asked);
	}
}
