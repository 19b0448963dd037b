/*
 * Menu screen that binds six buttons, each to start a different screen, by passing the button id
 * and target activity class to open.
 */
package com.rallarex.skamabiotech;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

public class NextPage extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.next_page);

		open(R.id.about_button, AboutUs.class);
		open(R.id.product_button, ProductScreen.class);
		open(R.id.marketing_button, EMarketing.class);
		open(R.id.inquiry_button, Inquiry.class);
		open(R.id.reports_button, MemberReports.class);
		open(R.id.map_button, GeoPointActivity.class);
	}

	/**
	 * Method to start the given screen when the given button is clicked
	 */
	private void open(int buttonId, final Class<?> screen) {
		// screen is final so the anonymous listener can capture it; each click starts a new
		// instance of that screen.
		findViewById(buttonId).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(NextPage.this, screen));
			}
		});
	}
}
