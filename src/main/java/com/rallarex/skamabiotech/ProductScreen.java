/*
 * Fetches the product list from the server's products endpoint and shows it in a ListView.
 * onCreate checks the network through Utility and starts ProductFetchingTask, or shows a toast and
 * closes the screen if there is no network. The task shows a progress dialog and posts an empty
 * form in the background. It parses the "products" array into ProductModel objects appended to
 * arrayList, then sets an ImageAdapter over that same list on the UI thread. Each row shows a
 * serial number, name, composition and MRP; pack size and status are parsed but not displayed.
 */
package com.rallarex.skamabiotech;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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

public class ProductScreen extends Activity implements Constants{

	/**
	 * Filled by the background task and then handed by reference to the adapter, which reads it
	 * directly.
	 */
	ArrayList<ProductModel> arrayList = new ArrayList<ProductModel>();
	/**
	 * Overwritten with a fresh object on each loop pass; only the list keeps the earlier ones.
	 */
	ProductModel productModel;
	
	ListView listView;
	
	ContextThemeWrapper themedContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { 
			themedContext = new ContextThemeWrapper( this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar );
		}else{
			themedContext = new ContextThemeWrapper( this, android.R.style.Theme_Light_NoTitleBar );
		}
		
		listView = (ListView) findViewById(R.id.list_view);		
		if (Utility.networkCheck(this)) {			
			new ProductFetchingTask().execute();			
		}
		else{
			Toast.makeText(this, "Please check your network settinngs.", Toast.LENGTH_LONG).show();
			finish();
		}
	}
	
	@Override
	protected void onResume() {
		overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
		super.onResume();
	}
		
	class ProductFetchingTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Built when the task is constructed, so themedContext must already be set; onCreate
		 * assigns it before starting the task.
		 */
		private final ProgressDialog dialog = new ProgressDialog(ProductScreen.this.themedContext);
		@SuppressWarnings("deprecation")
		@Override
		protected Void doInBackground(Void... unused) {
			try {

				String url = URL + "products";						
				// The list stays empty; the capacity of 3 only presizes it, so the POST body is an
				// empty form.
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);							

				DefaultHttpClient hc = new DefaultHttpClient();

				ResponseHandler<String> res =new BasicResponseHandler();

				HttpPost postMethod = new HttpPost(url);

				postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				String result = hc.execute(postMethod,res);
					
				Log.e("result", result);	
				if (result!=null) {
										
					// Expects a top-level object with a "products" array; if it is absent the
					// exception is caught and the list is shown empty.
					JSONArray jarray=(new JSONObject(result)).getJSONArray("products");
					Log.e("jarray.length", ""+jarray.length());
						// Every element needs all six keys. A missing key throws partway through,
						// keeping the products already added and dropping the rest.
						for (int i = 0; i < jarray.length(); i++) {
							
							productModel = new ProductModel();
							productModel.setId(jarray.getJSONObject(i).getString("id"));
							productModel.setP_name(jarray.getJSONObject(i).getString("p_name"));
							productModel.setP_composition(jarray.getJSONObject(i).getString("p_composition"));
							productModel.setP_mrp(jarray.getJSONObject(i).getString("p_mrp"));
							productModel.setP_pack_size(jarray.getJSONObject(i).getString("p_pack_size"));
							productModel.setP_status(jarray.getJSONObject(i).getString("p_status"));
								
							arrayList.add(productModel);
							
						}
					}
				}
			catch (Exception e) {
				// Any failure, network or parsing, is only logged; onPostExecute still runs and
				// shows whatever was collected.
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(Void paramVoid) {
			if (dialog.isShowing())
				dialog.dismiss();
			// Runs on the UI thread after doInBackground finishes, so the list is complete before
			// the adapter reads it.
			listView.setAdapter(new ImageAdapter(ProductScreen.this, arrayList));
		}

		protected void onPreExecute() {
			this.dialog.setMessage("Please wait...");
			this.dialog.show();
		}
	}
		
	public class ImageAdapter extends ArrayAdapter <ProductModel>{
		private Context context;
		ArrayList<ProductModel> arrayList;
		/**
		 * The base adapter gets no data; getCount and getItem are overridden to read arrylst
		 * instead.
		 */
		public ImageAdapter(Context c ,ArrayList <ProductModel>  arrylst) {
			super(c,R.layout.list_item);
			this.context=c;
			this.arrayList=arrylst;
		}

		public int getCount() {
			return arrayList.size();
		}

		@Override
		public ProductModel getItem(int position) {			
			return arrayList.get(position);
		}
		

		@Override
		public long getItemId(int position) {			
			// Row id is simply the position.
			return position;
		}

		@Override
		public View getView(int position, View convertView,ViewGroup parent) {
			View v = convertView;
			// Inflates and builds a ViewHolder only when no recycled row is given; recycled rows
			// reuse the holder stored in their tag.
			if (v == null) {
				LayoutInflater vi = getLayoutInflater();
				v = vi.inflate(R.layout.list_item, null);
				ViewHolder viewHolder = new ViewHolder();
				
				viewHolder.text = (TextView) v.findViewById(R.id.sn);
				viewHolder.text1 = (TextView) v.findViewById(R.id.product);
				viewHolder.text2 = (TextView) v.findViewById(R.id.pack);
				viewHolder.text3 = (TextView) v.findViewById(R.id.mrp);
				v.setTag(viewHolder);
			}

			 ViewHolder holder = (ViewHolder) v.getTag();
			 
			// Positions start at 0, so the first row reads "S.NO : 1".
			holder.text.setText("S.NO : "+(position + 1));
			holder.text1.setText("Product Name" + " : "+arrayList.get(position).getP_name());
			holder.text2.setText("Product_composition"+ " : "+arrayList.get(position).getP_composition());
			holder.text3.setText("MRP" + " : "+arrayList.get(position).getP_mrp());
			
			return v;
		}
		/**
		 * Caches the row's four TextViews so getView avoids repeated findViewById calls.
		 */
		class ViewHolder {
			protected TextView text;
			protected TextView text1;
			protected TextView text2;
			protected TextView text3;
			
		}
	}

}
