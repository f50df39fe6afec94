/*
 * Drives the results tab from a real search against the stub server. FindLocationTask runs from
 * the search tab and switches to tab 2, then the test builds the Results tab group and reads its
 * current child through the group's content view. The tests cover the result list and its row
 * buttons, the website and map screens, and the classified list that the result list's footer
 * opens. For the classified list they check paging, speech, the map lookup and back handling,
 * along with the Bean flag that remembers the classified list is open.
 */
package com.zalrodor.phonebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.zalrodor.phonebook.asynchtask.FindLocationTask;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

public class ResultsTest extends HostBase {

	@Before
	public void setUp() throws Exception {
		openMainTabs();
	}

	/** Searches as the search tab does, from the search tab, then makes the results tab. */
	private SearchTabGroup results(String name, String location) throws Exception {
		// The search starts from tab 0, as it does when the user searches, and the await below
		// relies on the task moving the host to tab 2.
		MainTabActivity.tabHost.setCurrentTab(0);
		// The name and location go into the preferences file the app uses, so the results tab,
		// built afterwards, finds them.
		app.getSharedPreferences("MyPrefsFile", 0).edit().putString("name", name).putString("location", location).commit();
		new FindLocationTask(main, name, location).execute();
		// The task runs in the background; await keeps running the looper until the tab switches,
		// or fails after 500 rounds of 10 ms, about five seconds.
		await(() -> MainTabActivity.tabHost.getCurrentTab() == 2);
		return tab(main, "Results");
	}

	/** The screen of the child that the group shows now. */
	private static View content(SearchTabGroup group) {
		// Idling first lets a child that the group started as it resumed be attached before the
		// content is read.
		idle();
		// The group sets the shown child's decor view as its content, so the first child of
		// android.R.id.content is the screen now shown.
		return ((ViewGroup) group.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static ListView list(SearchTabGroup group) {
		return content(group).findViewById(android.R.id.list);
	}

	private static Activity screen(SearchTabGroup group) {
		// The list's context is the child activity that inflated it, which gives the shown screen
		// without going through the group.
		return (Activity) list(group).getContext();
	}

	/** Taps the result list's footer, 'See Classified List', and gives the screen it opens. */
	private static Activity openClassified(SearchTabGroup group) {
		ListView results = list(group);
		// The footer is the adapter's last position, so count minus one reaches it, and the click
		// goes to the view the adapter returns.
		results.getAdapter().getView(results.getAdapter().getCount() - 1, null, results).performClick();
		return screen(group);
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static int background(View view) {
		// Rows are coloured with plain ColorDrawable backgrounds; any other drawable would fail
		// this cast.
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	/** The place that a map intent names. */
	private static String extras(Intent map) {
		// For example, a map intent for the first Leeds listing gives "53.8003,-1.5683," followed
		// by its address extra.
		return map.getStringExtra("lat") + "," + map.getStringExtra("longi") + "," + map.getStringExtra("address");
	}

	private String spoken() {
		// This reads the text last passed to the newest TextToSpeech instance, so each check sees
		// only the latest speak call.
		return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
	}

	@Test
	public void resultListShowsTheListings() throws Exception {
		SearchTabGroup group = results("Plumber", "Leeds");
		assertTrue(screen(group) instanceof SearchListActivity);
		ListView list = list(group);
		// The adapter's count includes the footer, so 4 entries minus 1 footer gives the 3
		// listings.
		assertEquals(3, list.getAdapter().getCount() - list.getFooterViewsCount());
		View first = row(list, 0), second = row(list, 1), third = row(list, 2);
		assertEquals("Flowright Plumbing", text(first, R.id.nameText));
		assertEquals("Tel: 0113 496 0104", text(first, R.id.telephoneText));
		assertEquals("21 Kirkstall Road, Leeds", text(first, R.id.shortAddrText));
		assertEquals("21 Kirkstall Road, Leeds LS3 1LH, West Yorkshire", text(first, R.id.longAddrText));
		// The first two rows differ in the website button and the last two in the map button, so
		// both the visible and the gone states are checked.
		assertEquals(View.VISIBLE, first.findViewById(R.id.viewWebsiteBtn).getVisibility());
		assertEquals(View.GONE, second.findViewById(R.id.viewWebsiteBtn).getVisibility());
		assertEquals(View.VISIBLE, second.findViewById(R.id.viewMapBtn).getVisibility());
		assertEquals(View.GONE, third.findViewById(R.id.viewMapBtn).getVisibility());

		// The selected row is drawn in #FEFDBC and the others white; the first row starts
		// selected, and clicking row 1 moves the highlight to it.
		assertEquals(Color.parseColor("#FEFDBC"), background(list.getChildAt(0)));
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals(Color.WHITE, background(list.getChildAt(0)));
		assertEquals(Color.parseColor("#FEFDBC"), background(list.getChildAt(1)));
	}

	@Test
	public void noListingsShowsTheMessageAndNoFooter() throws Exception {
		SearchTabGroup group = results("Plumber", "York");
		// The York search returns no listings, so the message is shown and no footer is added,
		// which leaves nothing to open the classified list.
		assertEquals("No Records Found !!", text(content(group), R.id.noTaskFoundText));
		assertEquals(0, list(group).getFooterViewsCount());
	}

	@Test
	public void rowActionsCallSpeakAndOpenTheWebsiteAndMap() throws Exception {
		View first = row(list(results("Plumber", "Leeds")), 0);
		// Tapping the telephone text starts a call whose number keeps its spaces, as displayed.
		first.findViewById(R.id.telephoneText).performClick();
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0113 496 0104", call.getDataString());

		first.findViewById(R.id.playVideoBtn).performClick();
		// Speech joins the four row texts with commas, in the order name, telephone, short
		// address, long address.
		assertEquals("Flowright Plumbing,Tel: 0113 496 0104,21 Kirkstall Road, Leeds,"
				+ "21 Kirkstall Road, Leeds LS3 1LH, West Yorkshire", spoken());

		first.findViewById(R.id.viewWebsiteBtn).performClick();
		Intent web = nextStarted();
		assertEquals(ViewWebSiteActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.flowright.example", web.getStringExtra("url"));

		first.findViewById(R.id.viewMapBtn).performClick();
		Intent map = nextStarted();
		assertEquals(ViewMapActivity.class.getName(), map.getComponent().getClassName());
		// The map extras are the listing's own coordinates, with its name as the address label.
		assertEquals("53.8003,-1.5683,Flowright Plumbing", extras(map));
	}

	/** Back, forward and close are MoreActivity's, whose test covers them. */
	@Test
	public void websiteScreenLoadsTheUrl() {
		// The website screen is built on its own, outside the tabs, since it needs only its url
		// extra.
		Intent intent = new Intent(app, ViewWebSiteActivity.class).putExtra("url", "http://www.flowright.example");
		Activity site = Robolectric.buildActivity(ViewWebSiteActivity.class, intent).setup().get();
		assertEquals("http://www.flowright.example", ((WebView) site.findViewById(R.id.webView1)).getUrl());
	}

	@Test
	public void mapScreenMarksTheListingAndGivesDirections() {
		// Bean's position is set as strings because the directions URL joins them in unchanged.
		Bean.latitude = "53.8";
		Bean.longitude = "-1.55";
		Intent intent = new Intent(app, ViewMapActivity.class).putExtra("lat", "53.8003").putExtra("longi", "-1.5683")
				.putExtra("address", "Flowright Plumbing");
		Activity map = Robolectric.buildActivity(ViewMapActivity.class, intent).setup().get();
		GoogleMap googleMap = ((MapFragment) map.getFragmentManager().findFragmentById(R.id.map)).getMap();
		assertEquals(53.8003, googleMap.getCameraPosition().target.latitude, 0);
		assertEquals(-1.5683, googleMap.getCameraPosition().target.longitude, 0);
		assertEquals("Flowright Plumbing", googleMap.markers.get(0).getTitle());
		// assertSame shows that the camera target and the marker share one LatLng object.
		assertSame(googleMap.getCameraPosition().target, googleMap.markers.get(0).getPosition());

		map.findViewById(R.id.getDirectionBtn).performClick();
		Intent directions = nextStarted();
		assertEquals(Intent.ACTION_VIEW, directions.getAction());
		assertEquals("http://maps.google.com/maps?saddr=53.8,-1.55&daddr=53.8003,-1.5683", directions.getDataString());
		map.findViewById(R.id.backBtn).performClick();
		assertTrue(map.isFinishing());
	}

	@Test
	public void classifiedListPagesCallsSpeaksMapsAndReturns() throws Exception {
		SearchTabGroup group = results("Plumbers", "Leeds");
		ClassifiedListActivity classified = (ClassifiedListActivity) openClassified(group);
		ListView list = list(group);
		// The first page, then the second that the empty list's scroll position asks for.
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == 4);
		assertEquals("Armley Drains", text(row(list, 0), R.id.classfiedNameTextView));
		assertEquals("Roundhay Radiators", text(row(list, 2), R.id.classfiedNameTextView));
		// Reporting position 0 with 5 of 5 items visible means the end of the list is reached, and
		// that asks for the next page.
		classified.onScroll(list, 0, 5, 5);
		// Its parent moves the list while the page loads, before the page's rows are handed to it.
		Thread.sleep(300);
		list.layout(list.getLeft(), list.getTop() + 1, list.getRight(), list.getBottom() + 1);
		// The footer is removed once the last page has come, so zero footers marks the end, with 5
		// rows in the list.
		await(() -> list.getFooterViewsCount() == 0);
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("Meanwood Taps", text(row(list, 4), R.id.classfiedNameTextView));

		View first = row(list, 0);
		first.findViewById(R.id.classfiedTelephoneText).performClick();
		// Unlike the result list, the classified list encodes the number, so each space becomes
		// %20 in the URI.
		assertEquals("tel:0113%20496%200201", nextStarted().getDataString());
		first.findViewById(R.id.playVoiceBtn).performClick();
		// Here the name and telephone are joined by a comma, but the telephone and address by a
		// space.
		assertEquals("Armley Drains,Tel: 0113 496 0201 4 Town Street, Armley, Leeds LS12", spoken());
		first.findViewById(R.id.viewMapBtn).performClick();
		Intent[] map = new Intent[1];
		// The map button first looks the address up over the network, so the started intent is
		// awaited; the one-element array lets the lambda keep it.
		await(() -> (map[0] = nextStarted()) != null);
		assertEquals("53.7997,-1.5492,4 Town Street, Armley, Leeds LS12", extras(map[0]));
		// With the stub server stopped the lookup fails, a toast says so and no map is started;
		// the server is restarted before the assertions so later steps and tests find it running.
		StubServer.stop();
		first.findViewById(R.id.viewMapBtn).performClick();
		await(() -> "Location not found !!!".equals(ShadowToast.getTextOfLatestToast()));
		StubServer.start();
		assertNull(nextStarted());

		// Made again while the classified list was open, the results tab reopens it.
		assertTrue(Bean.getFlag());
		// Bean's flag stays set while the classified list is open, so a Results tab built now
		// opens the classified list directly.
		assertTrue(screen(tab(main, "Results")) instanceof ClassifiedListActivity);

		// The priority list button returns to the result list and clears the flag.
		classified.findViewById(R.id.priorityListBtn).performClick();
		assertTrue(screen(group) instanceof SearchListActivity);
		assertFalse(Bean.getFlag());
	}

	@Test
	public void backKeyReturnsFromTheClassifiedListWhichFindsNothing() throws Exception {
		SearchTabGroup group = results("Taxis", "Leeds");
		Activity classified = openClassified(group);
		await(() -> classified.findViewById(R.id.noTaskFoundText).getVisibility() == View.VISIBLE);
		assertEquals("No Records Found !!", text(classified.getWindow().getDecorView(), R.id.noTaskFoundText));

		// The first back press leaves the classified list for the result list, and only the second
		// one finishes the group.
		group.onBackPressed();
		assertTrue(screen(group) instanceof SearchListActivity);
		assertFalse(Bean.getFlag());
		assertFalse(group.isFinishing());
		group.onBackPressed();
		assertTrue(group.isFinishing());
	}

	@Test
	public void classifiedListWithNoRowsOnePageOrNoNetworkEndsItsLoading() throws Exception {
		SearchTabGroup plumbers = results("Plumbers", "Leeds");
		openClassified(plumbers);
		// More than one page is loaded first, so the empty search below would show leftover rows
		// if any were kept.
		await(() -> list(plumbers).getAdapter() != null && list(plumbers).getAdapter().getCount() > 4);
		plumbers.onBackPressed();

		// Nothing found: none of the earlier search's pages, the message and no footer.
		SearchTabGroup none = results("Restaurants", "Leeds");
		Activity empty = openClassified(none);
		await(() -> empty.findViewById(R.id.noTaskFoundText).getVisibility() == View.VISIBLE);
		// settle gives any page load that should not start the time to show itself, so a count of
		// zero means none ran.
		settle();
		assertEquals(0, list(none).getAdapter().getCount());

		// A single page: its row, then no footer.
		SearchTabGroup york = results("Restaurants", "York");
		openClassified(york);
		ListView one = list(york);
		// With a single page the footer goes as soon as that page arrives, leaving one row.
		await(() -> one.getAdapter() != null && one.getFooterViewsCount() == 0);
		assertEquals("Walmgate Tea Rooms", text(row(one, 0), R.id.classfiedNameTextView));
		assertEquals(1, one.getAdapter().getCount());
		york.onBackPressed();

		// No network: the toast, no page loading, and back returns to the results.
		loseNetwork();
		openClassified(york);
		settle();
		// After settle only the classified list's own no-connection toast has appeared, and no
		// page is loaded.
		assertEquals("Poor Internet Connection !!!", ShadowToast.getTextOfLatestToast());
		york.onBackPressed();
		// Back still returns to the result list after the classified list failed to load.
		assertTrue(screen(york) instanceof SearchListActivity);
	}
}
