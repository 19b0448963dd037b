/*
 * Runs an order form. On start a background task fetches product names from the server; the user
 * picks products through a selection dialog, can add more product and quantity rows, and on submit
 * the form is validated and posted as an email request. Shared fields carry state between steps:
 * arrayList holds the fetched names, productId names the field the dialog writes into, and the
 * values validation reads are the ones postData sends. The post runs on a plain thread that
 * reports back through handler using errorMessage and a message code.
 */
package com.rallarex.skamabiotech;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EMarketing extends FragmentActivity implements Constants {
	/**
	 * Dialog-styled context used for every progress and selection dialog here; it must be set
	 * before ProductFetchingTask is constructed, because that task builds its dialog at
	 * construction.
	 */
	ContextThemeWrapper themedContext;
	ProgressDialog progressdialog;
	Handler handler;
	EditText productEditTet;
	LinearLayout addMoreLinearLayout, linearLayout;
	EditText quantityEditTet;
	/**
	 * id numbers the added fields: each row takes the next odd id for its product field and the
	 * following even id for its quantity, so rows one and two get 1,2 and 3,4. productId holds the
	 * id of the field the selection dialog will fill.
	 */
	int id = 0, productId = 0;
	String party_name = "", name = "", address = "", contactNo = "",
			productName = "", quantitiy = "";
	final int SUCCESS = 2, ERROR = 1, UPDATEERROR = 3, UPDATESUCCESS = 4;
	/**
	 * Written by postData on the posting thread just before it sends SUCCESS or ERROR, then shown
	 * by the handler.
	 */
	String errorMessage = "";
	/**
	 * Product names from the last fetch, starting with the Select Product placeholder; it stays
	 * empty if the fetch failed, which keeps the selection dialog from opening.
	 */
	ArrayList<String> arrayList = new ArrayList<String>();
	ArrayList<String> selectProductList = new ArrayList<String>();
	EditText productSpinner; // spinner

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e_marketing);

		// The Holo dialog theme exists only from API 11 on, so older devices get a light theme
		// without a title bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			themedContext = new ContextThemeWrapper(this,
					android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		} else {
			themedContext = new ContextThemeWrapper(this,
					android.R.style.Theme_Light_NoTitleBar);
		}

		linearLayout = (LinearLayout) findViewById(R.id.add_layout);

		findViewById(R.id.submit).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Validation runs first, so the fields it fills are current before sendOrderMethod
				// posts them.
				if (validation()) {
					if (Utility.networkCheck(EMarketing.this)) // check network
																// availability
					{
						sendOrderMethod(); // method to send order
					} else {
						Toast.makeText(EMarketing.this,
								"Please check your network settinngs.",
								Toast.LENGTH_LONG).show();
					}
				}
			}

		});

		final FragmentManager fragmentManager = getSupportFragmentManager();
		final DialogoSeleccion dialogo = new DialogoSeleccion();

		productSpinner = (EditText) findViewById(R.id.product_name);
		productSpinner.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				productId = 0;
				// For the fixed product field the target is its own view id, and the dialog's OK
				// writes the chosen names back there.
				productId = view.getId();
				Toast.makeText(getApplicationContext(), "" + productId,
						Toast.LENGTH_LONG).show();
				if (arrayList.size() > 0)
					dialogo.show(fragmentManager, "tagSeleccion");
			}
		});

		findViewById(R.id.add_more).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				addMoreLinearLayout = new LinearLayout(EMarketing.this);
				addMoreLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
				addMoreLinearLayout.setWeightSum(1);

				productEditTet = new EditText(EMarketing.this);
				// Sizes are given in dp and converted with the screen density: at density 2.0 the
				// 40 dp height becomes 80 px and the 10 dp margins become 20 px. The weights 0.41
				// and 0.59 split the row's weight sum of 1.
				float scale = getResources().getDisplayMetrics().density;
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						(int) (40 * scale), 0.41f);
				layoutParams.setMargins((int) (10 * scale),
						(int) (10 * scale), (int) (10 * scale), 0);
				productEditTet.setLayoutParams(layoutParams);
				// Pre-increment gives this field the next odd id, stored as its tag too;
				// validation later finds it again through findViewById.
				productEditTet.setId(++id);
				Log.e("id", "" + id);
				productEditTet.setTag(id);
				productEditTet.setPadding((int) (10 * scale), 0, 0, 0);
				productEditTet.setBackground(getResources().getDrawable(
						R.drawable.shape));

				// Not focusable, so a tap opens the selection dialog instead of the keyboard.
				productEditTet.setFocusable(false);
				productEditTet.setHint("Product Name");
				productEditTet.setSingleLine();
				productEditTet.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						productId = 0;
						productId = view.getId();
						Toast.makeText(getApplicationContext(), "" + productId,
								Toast.LENGTH_LONG).show();
						// The tag holds the same integer as the id, so productId ends up as this
						// field's id either way.
						Object obj = view.getTag();
						if (obj instanceof Integer) {
							productId = (Integer) obj;
						}
						Toast.makeText(getApplicationContext(), "" + productId,
								Toast.LENGTH_LONG).show();
						if (arrayList.size() > 0)
							dialogo.show(fragmentManager, "tagSeleccion");
					}
				});

				quantityEditTet = new EditText(EMarketing.this);
				quantityEditTet.setSingleLine();
				LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						(int) (40 * scale), 0.59f);
				layoutParams1.setMargins((int) (10 * scale),
						(int) (10 * scale), (int) (10 * scale), 0);
				quantityEditTet.setLayoutParams(layoutParams1);
				// Takes the even id right after the product field's, which validation relies on
				// when it reads the pair.
				quantityEditTet.setId(++id);
				quantityEditTet.setPadding((int) (10 * scale), 0, 0, 0);
				quantityEditTet.setBackground(getResources().getDrawable(
						R.drawable.shape));
				quantityEditTet.setHint("Quantity");
				quantityEditTet.setInputType(InputType.TYPE_CLASS_NUMBER);
				addMoreLinearLayout.addView(productEditTet);
				addMoreLinearLayout.addView(quantityEditTet);
				linearLayout.addView(addMoreLinearLayout);

				onResume();
			}
		});

		// Created on the UI thread in onCreate, so handleMessage runs there even though postData
		// sends from a background thread; a successful order also closes the activity.
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {

				switch (msg.what) {
				case SUCCESS:
					Toast.makeText(EMarketing.this, errorMessage,
							Toast.LENGTH_LONG).show();
					finish();

					break;

				case ERROR:
					Toast.makeText(EMarketing.this, errorMessage,
							Toast.LENGTH_LONG).show();
					break;

				case UPDATEERROR:
					Toast.makeText(
							EMarketing.this,
							"Network Connection not available! Please check your settings.",
							Toast.LENGTH_LONG).show();
					break;

				case UPDATESUCCESS:
					Toast.makeText(EMarketing.this, errorMessage,
							Toast.LENGTH_LONG).show();
					break;
				}
			};
		};

		// Until this fetch completes arrayList is empty, so taps on product fields open no dialog.
		new ProductFetchingTask().execute();
	}

	@Override
	protected void onResume() {
		// Sets a fade in and fade out for the transition into this screen.
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
		super.onResume();
	}

	/**
	 * Method to validate the input fiedls
	 */
	public boolean validation() {
		// Reads every fixed field into the shared fields before checking them, so postData later
		// sends these trimmed values.
		party_name = ((EditText) findViewById(R.id.party_name)).getText()
				.toString().trim();
		name = ((EditText) findViewById(R.id.namedit)).getText().toString()
				.trim();
		address = ((EditText) findViewById(R.id.address)).getText().toString()
				.trim();
		productName = productSpinner.getText().toString().trim();
		quantitiy = ((EditText) findViewById(R.id.quantity)).getText()
				.toString().trim();
		contactNo = ((EditText) findViewById(R.id.contact_no)).getText()
				.toString().trim();

		// Checks run in a fixed order and stop at the first failure, which gets an alert and the
		// focus; the placeholder Select Product counts as no product.
		if (party_name.length() == 0) {
			Utility.alertShow(this, "Please enter party name.");
			((EditText) findViewById(R.id.party_name)).requestFocus();
			return false;
		} else if (name.length() == 0) {
			Utility.alertShow(this, "Please enter your name.");
			((EditText) findViewById(R.id.namedit)).requestFocus();
			return false;
		} else if (address.length() == 0) {
			Utility.alertShow(this, "Please enter your address.");
			((EditText) findViewById(R.id.address)).requestFocus();
			return false;
		} else if (contactNo.length() == 0) {
			Utility.alertShow(this, "Please enter your contact no..");
			((EditText) findViewById(R.id.contact_no)).requestFocus();
			return false;
		} else if (productName.length() == 0) {
			Utility.alertShow(this, "Please select product name.");
			productSpinner.requestFocus();
			return false;
		} else if (productName.equals("Select Product")) {
			Utility.alertShow(this, "Please select product name.");
			productSpinner.requestFocus();
			return false;
		} else if (quantitiy.length() == 0) {
			Utility.alertShow(this, "Please enter quantity.");
			((EditText) findViewById(R.id.quantity)).requestFocus();
			return false;
		} else {
			// Walks the added rows by id pairs, reading the product at i and the quantity at i+1,
			// when every child of add_layout is an added row. With two rows, i=1 reads ids 1 and
			// 2, steps to 3, reads 3 and 4, then 5 < 4 ends the loop.
			for (int i = 1; i < (linearLayout.getChildCount() * 2); i++) {
				String first = ((EditText) findViewById(i)).getText()
						.toString().trim();
				if (first.length() == 0) {
					((EditText) findViewById(i)).requestFocus();
					Utility.alertShow(this, "Please select product name.");
					return false;
				} else {
					// Each row's product is joined to the fixed field's with a comma, e.g. [A] and
					// [B] give [A],[B]; quantities 5 and 3 likewise give 5,3.
					productName += "," + first;
				}
				i++;
				String second = ((EditText) findViewById(i)).getText()
						.toString().trim();

				if (first.length() == 0 && second.length() == 0) {
					return true;
				} else {
					if (second.length() == 0) {
						((EditText) findViewById(i)).requestFocus();
						Utility.alertShow(this, "Please enter " + first
								+ " quantity.");
						return false;
					} else {
						quantitiy += "," + second;
					}
				}
			}
			// The contact number needs at least 8 characters; this check runs only after every
			// added row has passed.
			if (contactNo.length() < 8) {
				Utility.alertShow(this, "Please enter valid contact no..");
				((EditText) findViewById(R.id.contact_no)).requestFocus();
				return false;
			}
		}
		return true;
	}

	/**
	 * Send order Method
	 */
	public void sendOrderMethod() {
		// A modal, non-cancelable spinner shown before the post starts; the worker thread closes
		// it once postData returns, whatever the outcome.
		progressdialog = ProgressDialog.show(themedContext, "",
				"Please wait...", true, false);
		Thread thread = new Thread() {
			@Override
			public void run() {
				postData();

				if (progressdialog != null)
					progressdialog.dismiss();
			}
		};

		thread.start();
	}

	/**
	 * send data to the server
	 */
	public void postData() {
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("party_name", party_name));
			nameValuePairs.add(new BasicNameValuePair("name_of_person", name));
			nameValuePairs.add(new BasicNameValuePair("address", address));
			nameValuePairs.add(new BasicNameValuePair("contact_no", contactNo));
			nameValuePairs
					.add(new BasicNameValuePair("product_name", productName));
			nameValuePairs.add(new BasicNameValuePair("quantity", quantitiy));
			nameValuePairs.add(new BasicNameValuePair("subject", "Placed Order"));
			nameValuePairs.add(new BasicNameValuePair("from",
					"sender@mail.example"));
			nameValuePairs.add(new BasicNameValuePair("to", "orders@mail.example"));
			// Create the HTTP request
			DefaultHttpClient httpclient = new DefaultHttpClient();
			ResponseHandler<String> responseHandler = new BasicResponseHandler();

			String url = URL + "email_hook";
			HttpPost httppost = new HttpPost(url);
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			// BasicResponseHandler returns the body as text and throws for any status of 300 or
			// above, which lands in the ClientProtocolException branch.
			String result = httpclient.execute(httppost, responseHandler);
			Log.e("result :- ", result);
			// A null body sends no message, so the user sees only the progress dialog close.
			if (result != null) {
				// FORMING JSON OBJECT
				JSONObject jsonobj = new JSONObject(result);
				// getString also turns a JSON boolean into text, so both true and "true" count as
				// success; any other value is a refused order.
				String status = jsonobj.getString("result");
				if (status.equals("true")) {
					errorMessage = "Order placed successfull.";
					handler.sendEmptyMessage(SUCCESS);
				} else {
					errorMessage = "Unable to place order! Please try again.";
					handler.sendEmptyMessage(ERROR);
				}
			}
		} catch (JSONException jsone) {
			// Parse errors, a missing result key and network failures all end in the same error
			// message.
			jsone.printStackTrace();
			errorMessage = "Unable to place order! Please try again.";
			handler.sendEmptyMessage(ERROR);
		} catch (UnsupportedEncodingException e) {
			errorMessage = "Unable to place order! Please try again.";
			handler.sendEmptyMessage(ERROR);
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			errorMessage = "Unable to place order! Please try again.";
			handler.sendEmptyMessage(ERROR);
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			errorMessage = "Unable to place order! Please try again.";
			handler.sendEmptyMessage(ERROR);
		}
	}

	public class DialogoSeleccion extends DialogFragment {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Clearing here means each opening starts with nothing picked, so a field's text
			// reflects only the picks from that opening.
			selectProductList.clear(); // each field gets its own selection
			// Utilizaremos un arreglo de tipo CharSequence para definir los
			// items
			// que aparecerán en la lista de selección única
			final CharSequence[] items = arrayList
					.toArray(new CharSequence[arrayList.size()]);
			AlertDialog.Builder builder = new AlertDialog.Builder(themedContext);

			builder.setTitle("Select Product")
			// El segundo parámetro es de tipo entero que se usa para indicar
			// cuál será el item seleccionado previamente, si es -1 entonces
			// no aparecerá nada seleccionado previamente, si eligiésemos la
			// posición 0
			// entonces se seleccionaría el primer item
					.setSingleChoiceItems(items, -1,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Each tap toggles the item: tapping A, then B, then A again
									// leaves only B in the list.
									if (!selectProductList
											.contains(items[which])) {
										selectProductList.add(items[which]
												.toString());
									} else if (selectProductList
											.contains(items[which])) {
										selectProductList.remove(items[which]
												.toString());
									}
								}
							})
					// Establecemos el botón positivo
					// El cual traerá el texto de los items seleccionados
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									productName = selectProductList.toArray()
											.toString();
									CharSequence[] arr = selectProductList
											.toArray(new CharSequence[selectProductList
													.size()]);
									// Arrays.toString gives the bracketed form, e.g. [A, B], which
									// is written into the field whose id is productId; OK with
									// nothing picked writes [].
									productName = Arrays.toString(arr);
									((EditText) findViewById(productId)).setText(productName);
									}
							})
					// Establecemos el botón negativo
					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
								}
							}).setOnCancelListener(new OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
						}
					});
			return builder.create();
		}
	}

	/**
	 * Fetches the product list from the server
	 * 
	 */
	class ProductFetchingTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Built when the task is constructed on the UI thread in onCreate, after themedContext is
		 * set.
		 */
		private final ProgressDialog dialog = new ProgressDialog(themedContext);
		private final ArrayList<String> products = new ArrayList<String>();

		@Override
		protected void onPreExecute() {
			this.dialog.setMessage("Please wait...");
			this.dialog.show();
		}

		@Override
		protected Void doInBackground(Void... unused) {
			try {

				// The request carries an empty form body; the reply is expected to hold a products
				// array whose items carry p_name.
				String url = URL + "products";

				// Add your data
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);

				// Create the HTTP request
				DefaultHttpClient httpclient = new DefaultHttpClient();
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				HttpPost httppost = new HttpPost(url);

				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				String result = httpclient.execute(httppost, responseHandler);
				Log.e("result", result);
				if (result != null) {
					// FORMING JSON OBJECT
					JSONObject jsonobj = new JSONObject(result);
					JSONArray jarray = jsonobj.getJSONArray("products");
					// The placeholder becomes item 0 of the dialog list, and it is added only when
					// a body arrives.
					products.add("Select Product");
					for (int i = 0; i < jarray.length(); i++) {
						products.add(jarray.getJSONObject(i).getString("p_name"));
					}
				}
			} catch (Exception e) {
				// A failure part way through leaves products empty or partly filled, and the task
				// still goes on to onPostExecute.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			if (this.dialog.isShowing()) {
				this.dialog.dismiss();
			}
			// Runs on the UI thread, so replacing arrayList's contents here does not race with the
			// click handlers that read it.
			arrayList.clear();
			arrayList.addAll(products);
		}
	}
}
