package com.zalrodor.phonebook;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

/** Main screen: the Search, Operator, Results and History tabs, numbered 0 to 3 in that order. */
public class MainTabActivity extends TabActivity {

	/** OperatorTabDialogActivity and FindLocationTask switch tabs through it. */
	public static TabHost tabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		tabHost = getTabHost();
		addTab("Search", R.drawable.tab_search, SearchOptionActivity.class);
		addTab("Operator", R.drawable.tab_operator, OperatorTabDialogActivity.class);
		addTab("Results", R.drawable.tab_result, SearchTabGroup.class);
		addTab("History", R.drawable.tab_history, HistoryActivity.class);
	}

	private void addTab(String title, int icon, Class<?> activity) {
		View indicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator, getTabWidget(), false);
		((ImageView) indicator.findViewById(R.id.icon)).setImageResource(icon);
		((TextView) indicator.findViewById(R.id.title)).setText(title);
		// The tabs read their data in onCreate, so each is made anew whenever it is shown.
		Intent intent = new Intent(this, activity).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		tabHost.addTab(tabHost.newTabSpec(title).setIndicator(indicator).setContent(intent));
	}
}
