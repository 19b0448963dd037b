package com.rallarex.skamabiotech;

import android.app.Activity;
import android.os.Bundle;

public class NextPage extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.next_page);
	}
}
