/*
 * Tests three screens on top of the fresh main tabs that HostBase opens. The history list shows
 * stored searches and runs one again. The operator tab's call-cost dialog either calls or returns
 * to the tab shown before it. The more screen's web view loads the page the stub server serves and
 * steps back and forward through its history. Each test starts from openMainTabs, so the database
 * is copied and the tab host exists before any tab is made.
 */
package com.zalrodor.phonebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

public class HistoryOperatorMoreTest extends HostBase {

	@Before
	public void setUp() throws Exception {
		openMainTabs();
	}

	@Test
	public void historyListsSearchesAndRunsOneAgain() throws Exception {
		// The row inserted second is read at position 1, so the list is expected to show history
		// in insertion order.
		db.insertIntoHistoryTable("Restaurants", "York", "1");
		db.insertIntoHistoryTable("Plumbers", "Leeds", "3");
		HistoryActivity history = tab(main, "History");
		ListView list = history.findViewById(android.R.id.list);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Plumbers near Leeds", ((TextView) row.findViewById(R.id.namePlaceTxt)).getText().toString());
		assertEquals("3 Results", ((TextView) row.findViewById(R.id.countTxt)).getText().toString());

		// Tapping a row stores its name and location in the shared preferences and starts a
		// search, which switches to tab 2, Results, when it ends.
		list.performItemClick(row, 1, list.getAdapter().getItemId(1));
		assertEquals("Plumbers", app.getSharedPreferences("MyPrefsFile", 0).getString("name", null));
		assertEquals("Leeds", app.getSharedPreferences("MyPrefsFile", 0).getString("location", null));
		await(() -> MainTabActivity.tabHost.getCurrentTab() == 2);
		assertEquals("Flowright Plumbing", Bean.getList().get(0).getLinkbar());
		// Running the search again adds a third history row that repeats the name, the location
		// and the count of 3, instead of changing the old row.
		Cursor rows = db.getAllInfo(SqliteDBHelper.HISTORY_TABLE);
		assertEquals(3, rows.getCount());
		rows.moveToLast();
		assertEquals("Plumbers|Leeds|3", rows.getString(1) + "|" + rows.getString(2) + "|" + rows.getString(3));
	}

	/** Opens the operator tab coming from the history tab, and gives its call-cost dialog. */
	private Dialog operatorFromHistory() throws Exception {
		tab(main, "History");
		// The operator tab is opened from the history tab, 3, which is the tab the later
		// assertions expect it to return to.
		MainTabActivity.tabHost.setCurrentTab(1);
		tab(main, "Operator");
		// The operator tab shows its dialog as it is created, so the latest dialog is the one to
		// check.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(((TextView) dialog.findViewById(R.id.text)).getText().toString().contains("118 147"));
		return dialog;
	}

	@Test
	public void operatorYesCallsAndReturnsToTheTabBefore() throws Exception {
		Dialog dialog = operatorFromHistory();
		dialog.findViewById(R.id.yesBtn).performClick();
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:118147", call.getDataString());
		assertFalse(dialog.isShowing());
		assertEquals(3, MainTabActivity.tabHost.getCurrentTab());
	}

	@Test
	public void operatorNoOrBackReturnsWithoutCalling() throws Exception {
		operatorFromHistory().findViewById(R.id.noBtn).performClick();
		assertEquals(3, MainTabActivity.tabHost.getCurrentTab());
		MainTabActivity.tabHost.setCurrentTab(1);
		OperatorTabDialogActivity operator = tab(main, "Operator");
		operator.onBackPressed();
		assertEquals(3, MainTabActivity.tabHost.getCurrentTab());
		// Null means that neither the no button nor the back key queued a call.
		assertEquals(null, nextStarted());
	}

	@Test
	public void moreScreenShowsTheServedPage() throws Exception {
		Activity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		WebView web = more.findViewById(R.id.webView1);
		String page = shadowOf(web).getLastLoadedUrl();
		// MoreActivity loads a fixed page on the stub host, and opening that URL checks that the
		// stub server answers with HTML.
		assertEquals("http://www.phonebook-host.example/e0015/fonebook/request/more/index.php", page);
		try (InputStream in = new URL(page).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<html>"));
		}
		// The shadow web view's history is filled by hand, so the back and forward buttons have
		// two entries to move between.
		shadowOf(web).pushEntryToHistory(page);
		shadowOf(web).pushEntryToHistory("http://www.phonebook-host.example/next");
		more.findViewById(R.id.backWordBtn).performClick();
		assertEquals(page, web.getUrl());
		more.findViewById(R.id.forwardBtn).performClick();
		assertEquals("http://www.phonebook-host.example/next", web.getUrl());
		more.findViewById(R.id.closeBTN).performClick();
		assertTrue(more.isFinishing());
	}
}
