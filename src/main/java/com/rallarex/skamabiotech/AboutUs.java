/*
 * Shows the about screen and turns taps on three text views into phone calls to numbers held in
 * string resources. Each tap goes through initiateCall, which points one shared ACTION_CALL intent
 * at a tel: URI, starts it, and then registers a call-state listener with the telephony service.
 * onDestroy unregisters that listener, which only logs the ringing and off-hook states.
 */
package com.rallarex.skamabiotech;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;

public class AboutUs extends Activity {
	PhoneStateListener listener;
	/**
	 * TelephonyManager class object to register one listner
	 */
	TelephonyManager tManager;	
	Intent callIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);

		// The telephony manager and the single call intent are created once here; initiateCall
		// reuses both and replaces the intent's data on each tap.
		tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		callIntent = new Intent(Intent.ACTION_CALL);
		
		findViewById(R.id.text).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				initiateCall(getResources().getString(R.string.contact1));
			}
		});
		
		findViewById(R.id.text1).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				initiateCall(getResources().getString(R.string.contact2));
			}
		});
		
		findViewById(R.id.text2).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				initiateCall(getResources().getString(R.string.contact3));
			}
		});
		
		// Set before onCreate returns, so any tap that reaches initiateCall finds it set; idle and
		// any other state fall through the switch without output.
		listener = new PhoneStateListener() {
			
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				switch (state) {

				case TelephonyManager.CALL_STATE_RINGING:
					System.out
							.println("-------------------- RINGING ------------------------");
					break;

				case TelephonyManager.CALL_STATE_OFFHOOK:
					System.out
							.println("-------------------- OFFHOOK ------------------------");
					break;

				}
			}
		};
	}	
	
	/**
	 * Method to start call on the given number
	 * 
	 * @param num
	 *            The number where we have to dial a number.
	 */
	private void initiateCall(String num) {
		try {
			// For example a contact value of 12345 becomes tel:12345. Any exception from starting
			// the call is caught and printed, and the listener is then not registered for that
			// tap.
			callIntent.setData(Uri.parse("tel:" + num));
			System.out.println("-----------Step2-------------"
					+ Uri.parse("tel:" + num));

			startActivity(callIntent);
			tManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE
					| PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		// LISTEN_NONE stops all updates to the listener; both tManager and listener are set in
		// onCreate, so neither is null here.
		tManager.listen(listener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}
	
}
