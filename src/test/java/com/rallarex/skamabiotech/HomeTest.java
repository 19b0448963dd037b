package com.rallarex.skamabiotech;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void eachButtonStartsItsScreen() {
		Activity home = Robolectric.setupActivity(NextPage.class);
		int[] buttons = { R.id.about_button, R.id.product_button, R.id.marketing_button,
				R.id.inquiry_button, R.id.reports_button, R.id.map_button };
		Class<?>[] screens = { AboutUs.class, ProductScreen.class, EMarketing.class,
				Inquiry.class, MemberReports.class, GeoPointActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			Intent started = shadowOf(home).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
		}
	}

	@Test
	public void tappingAContactLineCallsThatNumber() {
		Activity about = Robolectric.setupActivity(AboutUs.class);
		int[] lines = { R.id.text, R.id.text1, R.id.text2 };
		int[] numbers = { R.string.contact1, R.string.contact2, R.string.contact3 };
		for (int i = 0; i < lines.length; i++) {
			about.findViewById(lines[i]).performClick();
			Intent call = shadowOf(about).getNextStartedActivity();
			assertEquals(Intent.ACTION_CALL, call.getAction());
			assertEquals("tel:" + about.getString(numbers[i]), call.getDataString());
		}
	}
}
