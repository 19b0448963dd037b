/*
 * Collects an inquiry form, validates it on the UI thread and posts it to the server from a
 * background thread. onClick runs Validation, which copies the trimmed field texts into the String
 * fields that postData later reads. It then checks the network and calls sendInquiryMethod, which
 * shows a progress dialog and starts a thread running postData. postData reports back through
 * handler with a message code and the shared errorMessage text; the handler shows that text as a
 * toast and, on success, finishes the activity.
 */
package com.rallarex.skamabiotech;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Inquiry extends Activity implements View.OnClickListener, Constants {
	Button enquiry_button;
	EditText describeEditText, nameEditText, companyEditText, webEditText,
			addressEditText, countryEditText, telephoneEditText,
			mobileEditText, emailEditText;
	String description = "", name = "", company = "", website = "",
			address = "", country = "", telephone = "", mobile = "", email = "";

	ProgressDialog progressdialog;

	/**
	 * Created in onCreate on the UI thread, so messages sent from the worker thread are handled
	 * there and may touch the UI.
	 */
	Handler handler;
	final int SUCCESS = 2;
	final int ERROR = 1;
	final int UPDATEERROR = 3;
	final int UPDATESUCCESS = 4;
	/**
	 * Written by the worker thread just before it sends a message, then read by the handler for
	 * the toast.
	 */
	String errorMessage = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inquiry);

		describeEditText = (EditText) findViewById(R.id.describedit);
		nameEditText = (EditText) findViewById(R.id.namedit);
		companyEditText = (EditText) findViewById(R.id.companyEdit);
		webEditText = (EditText) findViewById(R.id.editweb);
		addressEditText = (EditText) findViewById(R.id.editaddresss);
		countryEditText = (EditText) findViewById(R.id.editcountry);
		telephoneEditText = (EditText) findViewById(R.id.edittele);
		mobileEditText = (EditText) findViewById(R.id.editmobile);
		emailEditText = (EditText) findViewById(R.id.editemail);
		enquiry_button = (Button) findViewById(R.id.enquiry1);
		enquiry_button.setOnClickListener(this);
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case ERROR:
					Toast.makeText(Inquiry.this, errorMessage, Toast.LENGTH_LONG)
							.show();
					break;
				// Success shows the message and closes the screen; ERROR only shows it, leaving
				// the form filled in for a retry.
				case SUCCESS:
					Toast.makeText(Inquiry.this, errorMessage, Toast.LENGTH_LONG)
							.show();
					finish();
					break;
				case UPDATEERROR:
					Toast.makeText(
							Inquiry.this,
							"Network Connection not available! Please check your settings.",
							Toast.LENGTH_LONG).show();
					break;
				case UPDATESUCCESS:
					Toast.makeText(Inquiry.this, errorMessage, Toast.LENGTH_LONG)
							.show();
					break;
				default:
				}
			}
		};
	}

	/**
	 * Returns true only when every check passes; it stops at the first failing field, shows an
	 * alert and focuses that field. The order is: name, email, address and country present;
	 * telephone at most 15 characters, so empty passes; mobile present and 10 to 15 characters;
	 * email format; description 1 to 100 characters. For example, mobile "98765" has 5 characters
	 * and fails.
	 */
	public boolean Validation() {
		boolean b = false;
		description = this.describeEditText.getText().toString().trim();
		name = this.nameEditText.getText().toString().trim();
		company = this.companyEditText.getText().toString().trim();
		website = this.webEditText.getText().toString().trim();
		address = this.addressEditText.getText().toString().trim();
		country = this.countryEditText.getText().toString().trim();
		telephone = this.telephoneEditText.getText().toString().trim();
		mobile = this.mobileEditText.getText().toString().trim();
		email = this.emailEditText.getText().toString().trim();

		if (name.length() == 0) {
			Utility.alertShow(this, "Please enter your name.");
			nameEditText.requestFocus();
		} else if (email.length() == 0) {
			Utility.alertShow(this, "Please Enter the your email id.");
			emailEditText.requestFocus();
		} else if (address.length() == 0) {
			Utility.alertShow(this, "Please enter your address.");
			addressEditText.requestFocus();
		} else if (country.length() == 0) {
			Utility.alertShow(this, "Please enter your country.");
			countryEditText.requestFocus();
		} else if (telephone.length() > 15) {
			Utility.alertShow(this, "Please enter your valid telephone number.");
			telephoneEditText.requestFocus();
		} else if (mobile.length() == 0) {
			Utility.alertShow(this, "please enter your mobile number.");
			mobileEditText.requestFocus();
		} else if (mobile.length() < 10 || mobile.length() > 15) {
			Utility.alertShow(this,
					"please enter your valid mobile digit number.");
			mobileEditText.requestFocus();
		} else {
			// The format check runs only after all presence and length checks pass, so a missing
			// country is reported before a malformed email.
			if (email.length() > 0) {
				if (!Utility.validateEmail(email)) {
					Utility.alertShow(this, "Please enter your valid email id.");
					emailEditText.requestFocus();
					return b;
				}
			}
			if (description.length() == 0) {
				Utility.alertShow(this,
						"Discription enter your discription upto 100 characters.");
				describeEditText.requestFocus();
			} else {
				// Exactly 100 characters is accepted; 101 is rejected.
				if (description.length() > 100) {
					Utility.alertShow(this,
							"Discription can not be more than 100 characters.");
					describeEditText.requestFocus();
				} else {
					b = true;
				}

			}

		}
		return b;
	}

	public void onClick(View v) {
		// Nothing is sent unless validation passes and a network is available; otherwise the user
		// gets an alert or a toast.
		if (v == enquiry_button) {
			if (Validation()) {
				if (Utility.networkCheck(Inquiry.this)) {
					sendInquiryMethod();
				} else {
					Toast.makeText(this,
							"Please check your network settinngs.",
							Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	@Override
	protected void onResume() {
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
		super.onResume();
	}

	public void sendInquiryMethod() {
		ContextThemeWrapper themedContext;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			themedContext = new ContextThemeWrapper(Inquiry.this,
					android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		} else {
			themedContext = new ContextThemeWrapper(Inquiry.this,
					android.R.style.Theme_Light_NoTitleBar);
		}
		// The dialog is indeterminate and cannot be cancelled; the worker thread dismisses it
		// after postData returns, whatever the outcome.
		progressdialog = ProgressDialog.show(themedContext, "", "Please wait...",
				true, false);

		Thread t = new Thread() {
			public void run() {
				postData();
				if (progressdialog != null)
					progressdialog.dismiss();
			}
		};
		t.start();

	}

	/**
	 * Sends the values saved by the last Validation call as form pairs, with a fixed subject and
	 * sender and recipient fields. A JSON reply whose "result" is the string "true" counts as
	 * success; any other value, and any JSON, encoding, protocol or I/O exception, sends ERROR
	 * with the same retry message. BasicResponseHandler throws for a status of 300 or above, which
	 * lands in the ClientProtocolException branch.
	 */
	public void postData() {
		try {
			// web url for sending enquiry.

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("name", name));
			nameValuePairs.add(new BasicNameValuePair("email_id", email));
			nameValuePairs.add(new BasicNameValuePair("address", address));
			nameValuePairs.add(new BasicNameValuePair("company", company));
			nameValuePairs.add(new BasicNameValuePair("website", website));
			nameValuePairs.add(new BasicNameValuePair("country", country));
			nameValuePairs.add(new BasicNameValuePair("mobile", mobile));
			nameValuePairs.add(new BasicNameValuePair("telephone", telephone));
			nameValuePairs.add(new BasicNameValuePair("discription",
					description));
			nameValuePairs.add(new BasicNameValuePair("subject", "Enquery"));
			nameValuePairs.add(new BasicNameValuePair("from",
					"sender@mail.example"));
			nameValuePairs
					.add(new BasicNameValuePair("to", "recipient@mail.example"));
			DefaultHttpClient hc = new DefaultHttpClient();
			ResponseHandler<String> res = new BasicResponseHandler();

			// url for sending inquiry on mail server
			String url = URL + "send_enquery";
			HttpPost postMethod = new HttpPost(url);
			postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			String result = hc.execute(postMethod, res);
			Log.e("result :- ", result);
			// When the result is null no message is sent, so the user sees no toast after the
			// dialog closes.
			if (result != null) {
				JSONObject obj = new JSONObject(result);
				String value = obj.getString("result");
				if (value.equals("true")) {
					errorMessage = "Your enquery has successfull send. Northwind will contact you shortly.";
					handler.sendEmptyMessage(SUCCESS);
				} else {
					errorMessage = "Unable to send enquery! Please try again.";
					handler.sendEmptyMessage(ERROR);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			errorMessage = "Unable to send enquery! Please try again.";
			handler.sendEmptyMessage(ERROR);
		} catch (UnsupportedEncodingException e) {
			errorMessage = "Unable to send enquery! Please try again.";
			handler.sendEmptyMessage(ERROR);
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			errorMessage = "Unable to send enquery! Please try again.";
			handler.sendEmptyMessage(ERROR);
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			errorMessage = "Unable to send enquery! Please try again.";
			handler.sendEmptyMessage(ERROR);
		}
	}
}
