/*
 * Collects a date, station and remarks from a form, checks that none is blank, and sends them to
 * the server's send_reports endpoint as a URL-encoded POST on a worker thread. The stored user's
 * name and email are added to the post. The three form values are kept in fields: validation fills
 * them and postData reads them, so validation must run before sendOrderMethod. The worker reports
 * back by setting errorMessage and sending an empty message to the Handler built in onCreate. That
 * handler shows the text as a toast on the UI thread and closes the screen on success.
 */
package com.rallarex.skamabiotech;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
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

public class MemberReports extends Activity implements Constants{

	/**
	 * Static, so every instance shares it; it is assigned in onCreate before any click can reach
	 * postData.
	 */
	static SharedPreferences sharedPreferences;
	Handler handler;
	ProgressDialog progressdialog;
	
	/**
	 * Message codes used as msg.what for the handler; postData only ever sends SUCCESS or ERROR.
	 */
	final int SUCCESS=2;
	final int ERROR=1;
	final int UPDATEERROR=3;
	final int UPDATESUCCESS=4;
	/**
	 * Context used to theme the date picker and progress dialog; chosen by API level in onCreate.
	 */
	ContextThemeWrapper themedContext;
	
	
	/**
	 * Holds the toast text for success as well as failure; it is written on the worker thread just
	 * before the message is sent.
	 */
	String errorMessage="";
	
	/**
	 * Filled by validation on the UI thread and read later by postData on the worker thread.
	 */
	String date="";
	String station="";
	String remarks="";
	String name = "";
	String email = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_reports);
		
		sharedPreferences=getSharedPreferences(APP_PREF_NAME, MODE_PRIVATE);
		// Honeycomb (API 11) and later get the Holo light dialog theme; older devices fall back to
		// the plain light theme.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { 
			themedContext = new ContextThemeWrapper( this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar );
		}else{
			themedContext = new ContextThemeWrapper( this, android.R.style.Theme_Light_NoTitleBar );
		}
		
		
		findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only posts when every field is filled; otherwise validation has already shown an
				// alert.
				if (validation()) {
					sendOrderMethod();
				}
			}
		});
		
		// code for dateSetting
		findViewById(R.id.date).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				// Process to get Current Date
		        final Calendar c = Calendar.getInstance();
		        // The picker opens on today's date.
		        int mYear = c.get(Calendar.YEAR);
		        int mMonth = c.get(Calendar.MONTH);
		        int mDay = c.get(Calendar.DAY_OF_MONTH);
		        
				// Launch Date Picker Dialog
				@SuppressWarnings("deprecation")
				DatePickerDialog dpd = new DatePickerDialog(themedContext,
						
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                    int monthOfYear, int dayOfMonth) {
                                // Display Selected date in textbox
                            	((EditText) findViewById(R.id.date)).setText(dayOfMonth +"-"
                                        + (monthOfYear + 1) + "-" + year);

                            }
                        }, mYear, mMonth, mDay);
                dpd.show();
			}
		});
		
		// Created on the main thread in onCreate, so handleMessage runs there and may touch the UI
		// even though postData sends from a worker.
		handler=new Handler() {

			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {


				case ERROR:

					Toast.makeText(MemberReports.this, errorMessage, Toast.LENGTH_LONG).show();
					break;


				case SUCCESS:

					Toast.makeText(MemberReports.this, errorMessage, Toast.LENGTH_LONG).show();
					// Closes the form only on success; on ERROR the user keeps the entered values
					// to retry.
					finish();
					break;

				case UPDATEERROR:
					Toast.makeText(MemberReports.this,
							"Network Connection not available! Please check your settings.", Toast.LENGTH_LONG).show();

					break;


				case UPDATESUCCESS:

					Toast.makeText(MemberReports.this, errorMessage, Toast.LENGTH_LONG).show();
					break;


				default:
					break;
				}
			};
		};
	}

	@Override
	protected void onResume() {
		// Applies a fade animation each time the screen resumes, including when returning from
		// another screen.
		overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
		super.onResume();
	}
	/**
	 * Trims the three fields and checks them in order: date, station, remarks. Only the first
	 * empty one is alerted and focused, so a whitespace-only entry counts as empty.
	 */
	public boolean validation(){
		date = ((EditText) findViewById(R.id.date)).getText().toString().trim();
		station = ((EditText) findViewById(R.id.station)).getText().toString().trim();
		remarks = ((EditText) findViewById(R.id.remarks)).getText().toString().trim();
		
		boolean b=true;

		if (date.length() == 0) {
			Utility.alertShow(this, "Please enter date.");
			((EditText)findViewById(R.id.date)).requestFocus();
			b = false;
		}
		else if (station.length() == 0) {
			Utility.alertShow(this, "Please enter station.");
			((EditText)findViewById(R.id.station)).requestFocus();
			b = false;
		}
		else if (remarks.length() == 0) {
			Utility.alertShow(this, "Please enter your remarks.");
			((EditText)findViewById(R.id.remarks)).requestFocus();
			b = false;
		}
				
		return b;
	}
	
	public void sendOrderMethod() {
		// Indeterminate and not cancelable (true, false), so the user cannot dismiss it while the
		// request runs.
		progressdialog=ProgressDialog.show(themedContext, "", "Please wait...", true, false);

		Thread t=new Thread() {

			@Override
			public void run() {
				postData();

				// Dismissed whichever way postData ends, since postData handles its own checked
				// exceptions.
				if (progressdialog!=null) {
					progressdialog.dismiss();
				}
			}
		};
		t.start();
	}

	public  void postData() {
		try {
			
			// Falls back to "" when the user's name or login is not stored.
			name = sharedPreferences.getString(APP_FIRST_NAME, "");
			email = sharedPreferences.getString(APP_USER_NAME, "");
			
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("date", date));
			nameValuePairs.add(new BasicNameValuePair("station", station));
			nameValuePairs.add(new BasicNameValuePair("remarks", remarks));
			nameValuePairs.add(new BasicNameValuePair("name", name));
			nameValuePairs.add(new BasicNameValuePair("email_id", email));
			// For a name N the subject becomes "Member's Reports || N || ".
			nameValuePairs.add(new BasicNameValuePair("subject", "Member's Reports || " + name + " || "));
			nameValuePairs.add(new BasicNameValuePair("from", "reports-sender@mail.example"));
			nameValuePairs.add(new BasicNameValuePair("to", "reports-recipient@mail.example"));

			DefaultHttpClient hc=new DefaultHttpClient();

			ResponseHandler <String> res=new BasicResponseHandler();

			// URL comes from Constants; the endpoint path is appended to it.
			String url = URL + "send_reports";


			HttpPost postMethod = new HttpPost(url);
			
			postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			// BasicResponseHandler returns the body as a string and throws HttpResponseException,
			// a ClientProtocolException, for status 300 and above.
			String result=hc.execute(postMethod,res);
			
			Log.e("result :- ", result);
			if (result != null) {
				JSONObject jobj=new JSONObject(result);
				// Success needs a "result" key whose value reads as "true"; a missing key throws
				// JSONException and lands in the catch below.
				if (jobj.getString("result").equals("true")) {
					errorMessage="Reports submitted successfull.";
					handler.sendEmptyMessage(SUCCESS);

				}
				else{
					errorMessage="Unable to submit reports! Please try again.";
					handler.sendEmptyMessage(ERROR);
				}

			}
			
			
		}catch (JSONException e) {
			// An unparseable body or missing key is reported with the same message as a network
			// failure.
			e.printStackTrace();
			errorMessage="Unable to submit reports! Please try again.";
			handler.sendEmptyMessage(ERROR);
		} 
		catch (UnsupportedEncodingException e) {
			errorMessage="Unable to submit reports! Please try again.";
			handler.sendEmptyMessage(ERROR);
			e.printStackTrace();
		}
		catch (ClientProtocolException e) {
			errorMessage="Unable to submit reports! Please try again.";
			handler.sendEmptyMessage(ERROR);
			e.printStackTrace();
		}
		catch (IOException e) {
			// Connection failures arrive here and use ERROR, not UPDATEERROR.
			e.printStackTrace();
			errorMessage="Unable to submit reports! Please try again.";
			handler.sendEmptyMessage(ERROR);
		}
	}
}
