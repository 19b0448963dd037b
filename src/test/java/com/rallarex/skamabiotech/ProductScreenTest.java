package com.rallarex.skamabiotech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProductScreenTest {

	@Test
	public void listsEveryProductOfTheService() throws Exception {
		Services.start();
		ProductScreen screen = Robolectric.setupActivity(ProductScreen.class);
		ListView list = (ListView) screen.findViewById(R.id.list_view);
		Services.waitFor(() -> list.getAdapter() != null);

		List<String[]> products = Services.rows("products"); // id, p_name, p_composition, p_mrp, ...
		ListAdapter adapter = list.getAdapter();
		assertEquals(products.size(), adapter.getCount());
		for (int i = 0; i < products.size(); i++) {
			View row = adapter.getView(i, null, list);
			assertEquals("S.NO : " + (i + 1), Services.text(row, R.id.sn));
			assertEquals("Product Name : " + products.get(i)[1], Services.text(row, R.id.product));
			assertEquals("Product_composition : " + products.get(i)[2], Services.text(row, R.id.pack));
			assertEquals("MRP : " + products.get(i)[3], Services.text(row, R.id.mrp));
		}
	}

	@Test
	public void withoutNetworkItSaysSoAndCloses() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		ProductScreen screen = Robolectric.setupActivity(ProductScreen.class);
		assertEquals("Please check your network settinngs.", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
	}
}
