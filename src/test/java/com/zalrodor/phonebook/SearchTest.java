/*
 * Drives the search tab of the app under Robolectric against the local StubServer and checks what
 * each user action leaves behind. Each test opens the main tabs, gets the SearchOptionActivity and
 * fills or clicks its views through the helpers type and search, then inspects shared preferences,
 * Bean's result list, the history table, dialogs, toasts and started intents. State shared with
 * the app is read through statics such as SearchOptionActivity.currentAddress and
 * MainTabActivity.tabHost. Server and geocoder replies arrive asynchronously, so tests call await
 * before asserting, and a switch to tab index 2 is taken as the sign that a search finished.
 */
package com.zalrodor.phonebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zalrodor.phonebook.objects.Item;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

public class SearchTest extends HostBase {

	@Before
	public void setUp() throws Exception {
		// Runs before every test, so each one starts from freshly opened main tabs.
		openMainTabs();
	}

	/** The search tab at a place near Leeds, once the geocoder has named it. */
	private SearchOptionActivity searchNearLeeds() throws Exception {
		// The position must be set before the tab opens; await then blocks until the asynchronous
		// lookup has stored "Leeds" in the static currentAddress, so later steps do not race it.
		setLocation(53.80, -1.55);
		SearchOptionActivity search = tab(main, "Search");
		await(() -> "Leeds".equals(SearchOptionActivity.currentAddress));
		return search;
	}

	/**
	 * Sets the text directly by view id; the cast to TextView covers both AutoCompleteTextView
	 * fields.
	 */
	private void type(Activity activity, int field, String text) {
		((TextView) activity.findViewById(field)).setText(text);
	}

	/**
	 * Fills both fields before clicking, so an empty string leaves that field blank for the app's
	 * own check.
	 */
	private void search(SearchOptionActivity search, String name, String location) {
		type(search, R.id.searchname, name);
		type(search, R.id.searchlocation, location);
		search.findViewById(R.id.searchbtn).performClick();
	}

	private int historyRows() {
		// The cursor is closed after counting so that repeated calls do not leave cursors open.
		Cursor c = db.getAllInfo(SqliteDBHelper.HISTORY_TABLE);
		int rows = c.getCount();
		c.close();
		return rows;
	}

	@Test
	public void searchByNameAndLocation() throws Exception {
		SearchOptionActivity search = searchNearLeeds();
		search(search, "Plumber", "leeds");
		await(() -> MainTabActivity.tabHost.getCurrentTab() == 2);

		assertEquals("Plumber", app.getSharedPreferences("MyPrefsFile", 0).getString("name", null));
		assertEquals("leeds", app.getSharedPreferences("MyPrefsFile", 0).getString("location", null));
		assertEquals(3, Bean.getList().size());
		assertEquals("Flowright Plumbing", Bean.getList().get(0).getLinkbar());
		// Columns 1 to 3 hold name, location and result count: the text as typed (lower-case
		// "leeds" kept) and 3, matching the size of Bean's list.
		Cursor row = db.getAllInfo(SqliteDBHelper.HISTORY_TABLE);
		row.moveToFirst();
		assertEquals("Plumber|leeds|3", row.getString(1) + "|" + row.getString(2) + "|" + row.getString(3));
	}

	@Test
	public void searchNeedsBothFieldsAndTheNetwork() throws Exception {
		SearchOptionActivity search = searchNearLeeds();
		// An empty location brings up an alert instead of a search.
		search(search, "Plumber", "");
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		// With the server down, the request fails: one toast appears, the tab stays at index 0 and
		// no history row is written.
		StubServer.stop();
		search(search, "Plumber", "Leeds");
		await(() -> ShadowToast.shownToastCount() == 1);
		assertEquals(0, MainTabActivity.tabHost.getCurrentTab());
		assertEquals(0, historyRows());

		// Without a network the toast is immediate, so no await is needed; the count of 2 includes
		// the earlier toast, and settle lets any delayed work finish before checking that nothing
		// changed.
		loseNetwork();
		search(search, "Plumber", "Leeds");
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("Poor Internet connection !!!", ShadowToast.getTextOfLatestToast());
		settle();
		assertEquals(0, MainTabActivity.tabHost.getCurrentTab());
		assertEquals(0, historyRows());
	}

	@Test
	public void historyKeepsAtMost21Rows() throws Exception {
		// 21 rows are filled beforehand; after one more search the table still holds 21, with
		// "old0" gone, "old1" first and the new "Taxis" last.
		for (int i = 0; i < 21; i++) {
			db.insertIntoHistoryTable("old" + i, "Leeds", "0");
		}
		SearchOptionActivity search = searchNearLeeds();
		search(search, "Taxis", "Leeds");
		await(() -> MainTabActivity.tabHost.getCurrentTab() == 2);
		assertEquals(21, historyRows());
		Cursor c = db.getAllInfo(SqliteDBHelper.HISTORY_TABLE);
		c.moveToFirst();
		assertEquals("old1", c.getString(1));
		c.moveToLast();
		assertEquals("Taxis", c.getString(1));
	}

	@Test
	public void nameSuggestionsOfferTheCategories() throws Exception {
		AutoCompleteTextView name = tab(main, "Search").findViewById(R.id.searchname);
		name.setText("P");
		// A threshold of 1 means a single letter asks for suggestions; the categories come from
		// the server, hence the await, and they keep the order the server lists them in.
		assertEquals(1, name.getThreshold());
		await(() -> name.getAdapter() != null && name.getAdapter().getCount() == 2);
		assertEquals("Plumbers", name.getAdapter().getItem(0));
		assertEquals("Painters", name.getAdapter().getItem(1));
	}

	@Test
	public void locationSuggestionsLoadOnTheFirstCharacterAndFilterAfter() throws Exception {
		AutoCompleteTextView location = tab(main, "Search").findViewById(R.id.searchlocation);
		location.setText("H");
		ListAdapter first = location.getAdapter();
		await(() -> first.getCount() == 2);
		assertEquals("Halifax", first.getItem(0));
		assertEquals("Harrogate", first.getItem(1));
		location.setText("Hal");
		// The identity check shows that later text filters the adapter loaded by the first
		// character rather than loading a new one.
		assertTrue(first == location.getAdapter());
		await(() -> first.getCount() == 1);
		assertEquals("Halifax", first.getItem(0));
	}

	@Test
	public void currentPlaceFillsTheLocation() throws Exception {
		SearchOptionActivity search = searchNearLeeds();
		// The doubles given to setLocation come back as their shortest text, 53.80 as "53.8".
		assertEquals("53.8", Bean.latitude);
		assertEquals("-1.55", Bean.longitude);
		assertEquals("Leeds", ((TextView) search.findViewById(R.id.searchlocation)).getText().toString());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		setLocation(53.22, -4.47);
		tab(main, "Search");
		await(() -> "T\u0177 Croes".equals(SearchOptionActivity.currentAddress));
	}

	@Test
	public void withoutLocationTheSettingsAreOffered() throws Exception {
		// No setLocation here, so opening the tab shows an alert whose positive button starts the
		// location settings, and currentAddress stays null.
		tab(main, "Search");
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted().getAction());
		assertNull(SearchOptionActivity.currentAddress);
	}

	@Test
	public void categoryGridSearchesNearTheCurrentPlace() throws Exception {
		SearchOptionActivity search = tab(main, "Search");
		GridView grid = search.findViewById(R.id.grid);
		assertEquals(12, grid.getAdapter().getCount());
		Item plumbers = (Item) grid.getAdapter().getItem(3);
		assertEquals("Plumbers", plumbers.getTitle());
		assertTrue(plumbers.getImage() != null);
		assertEquals("More", ((Item) grid.getAdapter().getItem(11)).getTitle());

		// With no currentAddress the click stores nothing; once currentAddress is set by hand, the
		// same click searches and saves "Plumber" although the tile reads "Plumbers".
		grid.performItemClick(null, 3, 3);
		settle();
		assertEquals(0, historyRows());

		SearchOptionActivity.currentAddress = "Leeds";
		grid.performItemClick(null, 3, 3);
		await(() -> MainTabActivity.tabHost.getCurrentTab() == 2);
		assertEquals(3, Bean.getList().size());
		assertEquals("Plumber", app.getSharedPreferences("MyPrefsFile", 0).getString("name", null));

		// The last tile, "More", starts MoreActivity instead of searching.
		grid.performItemClick(null, 11, 11);
		assertEquals(MoreActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void voiceInputFillsTheField() throws Exception {
		SearchOptionActivity search = searchNearLeeds();
		// onActivityResult is called directly with a made-up result, standing in for the
		// recognizer, and request code 1234 routes it; the first result fills the name field.
		search.findViewById(R.id.nameVoiceBtn).performClick();
		IntentForResult asked = shadowOf(search).getNextStartedActivityForResult();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
		assertEquals(1234, asked.requestCode);
		search.onActivityResult(1234, Activity.RESULT_OK, heard("taxis"));
		assertEquals("taxis", ((TextView) search.findViewById(R.id.searchname)).getText().toString());

		// After clearBtn is clicked, the next voice result fills the location and leaves the name
		// as it was.
		search.findViewById(R.id.clearBtn).performClick();
		search.onActivityResult(1234, Activity.RESULT_OK, heard("York"));
		assertEquals("York", ((TextView) search.findViewById(R.id.searchlocation)).getText().toString());
		assertEquals("taxis", ((TextView) search.findViewById(R.id.searchname)).getText().toString());

		// An empty result list makes the activity speak "Heard nothing", and onDestroy shuts that
		// TextToSpeech engine down.
		search.onActivityResult(1234, Activity.RESULT_OK, heard());
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		assertEquals("Heard nothing", tts.getLastSpokenText());
		search.onDestroy();
		assertTrue(tts.isShutdown());
	}

	private static Intent heard(String... results) {
		// The list is copied into an ArrayList because putStringArrayListExtra takes only that
		// type.
		return new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(results)));
	}

	@Test
	public void callButtonAsksBeforeCallingTheOperator() throws Exception {
		SearchOptionActivity search = tab(main, "Search");
		// The call button asks first: No closes the dialog and starts nothing, while Yes starts
		// ACTION_CALL to tel:118147 and also closes it.
		search.findViewById(R.id.callbtn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.noBtn).performClick();
		assertFalse(dialog.isShowing());
		assertNull(nextStarted());

		search.findViewById(R.id.callbtn).performClick();
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.yesBtn).performClick();
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:118147", call.getDataString());
		assertFalse(dialog.isShowing());
	}
}
