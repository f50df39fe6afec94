package com.zalrodor.phonebook;

/** A listing's website: MoreActivity's screen showing the page of the "url" extra. */
public class ViewWebSiteActivity extends MoreActivity {

	@Override
	protected String pageUrl() {
		return getIntent().getStringExtra("url");
	}
}
