/*
 * Shows search results for the name and location saved in shared preferences, loading them in
 * pages from a directory server. onCreate starts ClassifiedList, whose getData posts the query and
 * fills two lists: responseArray, which the adapter also shows, and linkArraylist, which holds the
 * links to further pages. Scrolling to the footer runs MoreClassifiedListTask, which fetches one
 * link's rows and appends them on the UI thread until count reaches the number of links. Each row
 * can place a call, speak its text through a TextToSpeech engine that is rebuilt on every resume,
 * or geocode its address and open ViewMapActivity.
 */
package com.zalrodor.phonebook;

import android.app.Activity;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrodor.phonebook.objects.ClassifiedListObject;
import com.zalrodor.phonebook.utility.Utility;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassifiedListActivity extends ListActivity implements AbsListView.OnScrollListener, View.OnClickListener,
		TextToSpeech.OnInitListener {

	private boolean isloading = false;
	/**
	 * After getData, a null classifiedResponse means the request or its parsing failed;
	 * ClassifiedList's onPostExecute uses this to pick the empty-list message.
	 */
	private String classifiedResponse, moreClassifiedResponse;
	/**
	 * Holds every loaded row. getData returns this same list, so listArray and the adapter share
	 * it, and appended pages appear after notifyDataSetChanged.
	 */
	private ArrayList<ClassifiedListObject> responseArray;
	private ArrayList<ClassifiedListObject> listArray;
	private ClassifiedListAdapter adapter;
	private ListView classifiedList;
	private ProgressDialog progressDialog, pd;
	private TextView notaskFoundTextView, footer;
	private Utility utility;
	private ClassifiedList task;
	private String name, location;
	/**
	 * False until the first page request. The first scroll to the end starts a page task without
	 * waiting; later scrolls wait for the previous task to finish.
	 */
	private Boolean flag = false;
	/**
	 * Filled from the first response's AffiliateLink array, one link per further page. Its size
	 * bounds paging.
	 */
	private ArrayList<String> list, linkArraylist = new ArrayList<String>();
	private Button priorityListBtn;
	public static final String PREFS_NAME = "MyPrefsFile";
	private SharedPreferences pref;
	private MoreClassifiedListTask asynchTask;
	String address, lat, lng, addr;
	private TextToSpeech tts;
	private String text;
	/**
	 * Paging counter starting at 1. Each new page task reads it as its page index when built, and
	 * onScroll then increases it.
	 */
	private int count = 1;
	private static final String TAG = "checking";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classified_list);
		responseArray = new ArrayList<ClassifiedListObject>();
		responseArray.clear();
		linkArraylist.clear();
		notaskFoundTextView = (TextView) findViewById(R.id.noTaskFoundText);
		notaskFoundTextView.setVisibility(View.GONE);
		utility = new Utility(this);
		classifiedList = (ListView) findViewById(android.R.id.list);

		priorityListBtn = (Button) findViewById(R.id.priorityListBtn);
		priorityListBtn.setVisibility(View.GONE);

		// These are the same name and location keys that HistoryActivity stores when a history row
		// is picked.
		pref = getSharedPreferences(PREFS_NAME, 0);
		name = pref.getString("name", "");
		location = pref.getString("location", "");

		task = new ClassifiedList();
		footer = (TextView) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.footer, null);

		// The footer is added before any adapter is set, which older ListView versions require.
		classifiedList.addFooterView(footer);

		// Raises the shared flag while this activity is open; onClick and finish clear it.
		Bean.setFlag(true);

		asynchTask = new MoreClassifiedListTask();

		// Without a network, neither the first load nor scroll paging is started, so the list
		// stays empty apart from the footer.
		if (utility.isNetworkConnected(this)) {
			task.execute();
			classifiedList.setOnScrollListener(this);
		} else {
			Toast.makeText(getApplicationContext(), "Poor Internet Connection !!!", Toast.LENGTH_SHORT).show();
		}

		priorityListBtn.setOnClickListener(this);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

	}

	private class ClassifiedList extends AsyncTask<String, Void, Integer> {

		@Override
		protected void onPreExecute() {
			// getParent() supplies the dialog's context, so this activity is expected to run
			// embedded inside a parent activity.
			progressDialog = new ProgressDialog(getParent());
			progressDialog.setMessage("Searching...");
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(String... params) {
			// The network request runs here, off the UI thread. The returned 1 is a constant that
			// onPostExecute does not read.
			listArray = getData();
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			priorityListBtn.setVisibility(View.VISIBLE);
			// For an empty list, a null classifiedResponse selects the connection message, and a
			// parsed response with no rows selects "No Records Found". The footer is then removed.
			if (listArray.size() == 0) {
				notaskFoundTextView.setVisibility(View.VISIBLE);
				notaskFoundTextView.setText(classifiedResponse == null ? "Poor Internet Connection !!!" : "No Records Found !!");
				classifiedList.removeFooterView(footer);
			}
			// listArray is the same object as responseArray, so rows appended later by
			// MoreClassifiedListTask reach this adapter.
			adapter = new ClassifiedListAdapter(ClassifiedListActivity.this, listArray, getParent());

			classifiedList.setAdapter(adapter);

		}
	}

	/**
	 * Adapter over the shared result list. Each row wires its map, call and speech buttons to that
	 * row's position.
	 */
	public class ClassifiedListAdapter extends BaseAdapter {

		private ArrayList<ClassifiedListObject> ClassifiedList;
		private LayoutInflater inflater;
		Context ctx;
		Activity activity;

		String number;

		public ClassifiedListAdapter(Context context, ArrayList<ClassifiedListObject> classifiList, Activity activity) {
			super();
			this.activity = activity;
			ClassifiedList = classifiList;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return ClassifiedList.size();
		}

		@Override
		public Object getItem(int position) {
			return ClassifiedList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is not reused. Any exception
			// leaves the returned view null.
			View view = null;
			try {
				view = inflater.inflate(R.layout.classified_list_row, null);
				Holder listHolder = new Holder();
				listHolder.nameText = (TextView) view.findViewById(R.id.classfiedNameTextView);
				listHolder.telephoneText = (TextView) view.findViewById(R.id.classfiedTelephoneText);
				listHolder.shortAddrText = (TextView) view.findViewById(R.id.classfiedShortAddrText);
				listHolder.playVoiceBtn = (Button) view.findViewById(R.id.playVoiceBtn);
				listHolder.viewMapBtn = (Button) view.findViewById(R.id.viewMapBtn);

				listHolder.viewMapBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// address keeps its original spacing for ViewMapActivity, while addr drops
						// all whitespace for the geocode query, so "12 Main St" becomes
						// "12MainSt". Both read responseArray, the list this adapter shows.
						address = responseArray.get(position).getShort_address();
						addr = responseArray.get(position).getShort_address().replaceAll("\\s+", "");
						Log.d("add printing", "@@@" + addr);

						if (utility.isNetworkConnected(ClassifiedListActivity.this)) {
							new getConfigurationTask().execute();
						} else {
							Toast.makeText(getApplicationContext(), "Poor Internet Connection !!!", Toast.LENGTH_SHORT)
									.show();
						}
					}
				});

				listHolder.nameText.setText(ClassifiedList.get(position).getName());
				listHolder.telephoneText.setText(ClassifiedList.get(position).getTelephone());
				listHolder.shortAddrText.setText(ClassifiedList.get(position).getShort_address());
				listHolder.telephoneText.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Stops any speech in progress before the call starts.
						if (tts != null) {
							tts.stop();
						}
						number = ClassifiedList.get(position).getTelephone();
						// Strips a "Tel: " prefix, so "Tel: 5550100" dials "5550100". ACTION_CALL
						// dials straight away and needs the CALL_PHONE permission.
						String num = number.replace("Tel: ", "");
						Intent callIntent = new Intent(Intent.ACTION_CALL);
						callIntent.setData(Uri.fromParts("tel", num, null));
						// The call starts from the activity given to the constructor, which
						// ClassifiedList's onPostExecute passes as getParent().
						activity.startActivity(callIntent);
					}
				});

				listHolder.playVoiceBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (tts != null) {
							tts.stop();
						}
						// Builds a string such as "Name,Tel: 5550100 Address". speak() then reads
						// the text field.
						text = ClassifiedList.get(position).getName() + "," + ClassifiedList.get(position).getTelephone() + " " + ClassifiedList.get(position).getShort_address();
						Log.d("text", "" + text);
						speak();
					}
				});
			}
			catch (IndexOutOfBoundsException iobe) {
				iobe.printStackTrace();
				view = null;
			} catch (Exception e) {
				e.printStackTrace();
				view = null;
			}

			return view;

		}

		public class Holder {
			public TextView nameText;
			public TextView telephoneText;
			public TextView shortAddrText;
			public Button playVoiceBtn;
			public Button viewMapBtn;
		}

	}

	/**
	 * Runs on ClassifiedList's background thread. It posts url_type and url_loc as a UTF-8 form
	 * and expects JSON with a status, a post array and an AffiliateLink array.
	 * BasicResponseHandler throws on an HTTP status of 300 or more; that error and any JSON error
	 * both end in the catch.
	 */
	public ArrayList<ClassifiedListObject> getData() {
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost("http://www.directory-server.example/e0015/fonebook/request/more_results/index.php");

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("url_type", name));
			nameValuePairs.add(new BasicNameValuePair("url_loc", location));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			ResponseHandler<String> responseHandler = new BasicResponseHandler();
			classifiedResponse = httpclient.execute(httppost, responseHandler);
			JSONObject responseObject = new JSONObject(classifiedResponse);
			if (responseObject.getString("status").equalsIgnoreCase("ok")) {
				JSONArray jarray = responseObject.getJSONArray("post");
				// Maps telefone to the telephone, short_desc to the name and body_desc to the
				// short address. A missing key throws mid-loop, and rows added before the failure
				// stay in responseArray.
				for (int i = 0; i < jarray.length(); i++) {
					ClassifiedListObject obj = new ClassifiedListObject();
					String telefone = jarray.getJSONObject(i).getString("telefone");
					String name = jarray.getJSONObject(i).getString("short_desc");
					String short_add = jarray.getJSONObject(i).getString("body_desc");
					obj.setName(name);
					obj.setShort_address(short_add);
					obj.setTelephone(telefone);
					responseArray.add(obj);
				}

				// Page links are read only when the status is "ok", so any other status leaves
				// paging with no links.
				JSONArray linkArray = responseObject.getJSONArray("AffiliateLink");

				for (int j = 0; j < linkArray.length(); j++) {
					String link = linkArray.getString(j);
					linkArraylist.add(link);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			// The null marks the failure for onPostExecute's message choice.
			classifiedResponse = null;
		}
		// MoreClassifiedListTask later reads the page links through getLinkList on another new
		// ClassifiedListObject.
		ClassifiedListObject obj = new ClassifiedListObject();
		obj.setLinkList(linkArraylist);
		return responseArray;
	}

	/**
	 * Geocodes addr and opens ViewMapActivity with the resulting coordinates.
	 */
	private class getConfigurationTask extends AsyncTask<String, Void, Integer> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = ProgressDialog.show(getParent(), "", "loading ...");
			pd.setMessage("Searching");
			pd.show();
		}

		@Override
		protected Integer doInBackground(String... params) {
			// The coordinates are reset first, so any failed step below leaves them null and
			// onPostExecute shows "Location not found".
			lat = lng = null;
			try {
				// URLEncoder.encode throws on a null addr; the outer NullPointerException catch
				// absorbs this.
				HttpGet httpGet = new HttpGet(
						"http://maps.google.com/maps/api/geocode/json?address=" + URLEncoder.encode(addr, "UTF-8")
								+ "&sensor=false");
				HttpClient client = new DefaultHttpClient();
				HttpResponse response;
				StringBuilder stringBuilder = new StringBuilder();

				try {
					response = client.execute(httpGet);
					HttpEntity entity = response.getEntity();
					InputStream stream = entity.getContent();
					int b;
					// Each byte becomes one char, so only single-byte characters come through
					// unchanged.
					while ((b = stream.read()) != -1) {
						stringBuilder.append((char) b);
					}
				} catch (ClientProtocolException e) {
				} catch (IOException e) {
				}
				// Releases the client's connections whether or not the read succeeded.
				client.getConnectionManager().shutdown();

				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject = new JSONObject(stringBuilder.toString());

					// Only the first geocode result is used. An empty results array throws a
					// JSONException and leaves the coordinates null.
					JSONObject locationObj = jsonObject.getJSONArray("results").getJSONObject(0)
							.getJSONObject("geometry").getJSONObject("location");

					Log.d("lat", "= " + locationObj.getString("lat"));
					Log.d("long", "= " + locationObj.getString("lng"));
					lat = locationObj.getString("lat");
					lng = locationObj.getString("lng");
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} catch (NullPointerException ne) {
				ne.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			if (pd.isShowing()) {
				pd.dismiss();
			}
			// With no coordinates, the task shows a toast and does not open the map.
			if (lat == null || lng == null) {
				Toast.makeText(getApplicationContext(), "Location not found !!!", Toast.LENGTH_SHORT).show();
				return;
			}

			Intent mapIntent = new Intent(ClassifiedListActivity.this, ViewMapActivity.class);
			// ViewMapActivity receives the keys "lat", "longi" and "address".
			mapIntent.putExtra("lat", lat);
			mapIntent.putExtra("longi", lng);
			mapIntent.putExtra("address", address);
			startActivity(mapIntent);

		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// totalItemCount includes the footer, so the check passes once the footer row is visible.
		// For example, 20 rows plus the footer, with the first visible item at 15 and 6 items
		// visible, gives 21 == 21.
		int loadedItems = firstVisibleItem + visibleItemCount;

		if (loadedItems == totalItemCount) {

			if (!isloading) {
				// The first request starts at once. Later ones go through the branch below.
				if (!flag) {
					asynchTask = new MoreClassifiedListTask();
					asynchTask.execute();
					flag = true;
					count++;
				}

				else if (asynchTask != null && asynchTask.getStatus() == AsyncTask.Status.FINISHED && count <= linkArraylist.size()) {

					// Reached only when the previous task has FINISHED and count is at most the
					// number of links. With three links, the tasks for pages 1 and 2 run; when the
					// second finishes, count is 3, so onPostExecute removes the listener and the
					// footer.
					asynchTask = new MoreClassifiedListTask();
					asynchTask.execute();
					count++;
				}
			}
		}

	}

	/**
	 * Fetches the rows behind one page link off the UI thread and appends them to responseArray on
	 * the UI thread.
	 */
	private class MoreClassifiedListTask extends AsyncTask<String, Void, Integer> {

		/** The index of the page's link, taken before onScroll moves count on. */
		private final int page = count;
		/** The page's rows, handed to the list's adapter on the UI thread. */
		private final ArrayList<ClassifiedListObject> rows = new ArrayList<ClassifiedListObject>();

		@Override
		protected Integer doInBackground(String... arg0) {
			try {
				ClassifiedListObject obj = new ClassifiedListObject();
				// Reads the links stored by getData through another ClassifiedListObject.
				list = obj.getLinkList();
				Log.d("list size", "@@@@@@@@@@@" + list.size());

				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost("http://www.directory-server.example/e0015/fonebook/request/static/index.php");

				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
				// page indexes the link list. An index out of range throws, is caught below, and
				// leaves rows empty.
				nameValuePairs.add(new BasicNameValuePair("static", list.get(page)));
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				moreClassifiedResponse = httpclient.execute(httppost, responseHandler);
				JSONObject responseObject = new JSONObject(moreClassifiedResponse);
				// Any status other than "ok" adds no rows.
				if (responseObject.getString("status").equalsIgnoreCase("ok")) {
					JSONArray jarray = responseObject.getJSONArray("post");
					for (int i = 0; i < jarray.length(); i++) {
						ClassifiedListObject obj2 = new ClassifiedListObject();
						String telefone = jarray.getJSONObject(i).getString("telefone");
						String name = jarray.getJSONObject(i).getString("short_desc");
						String short_add = jarray.getJSONObject(i).getString("body_desc");
						obj2.setName(name);
						obj2.setShort_address(short_add);
						obj2.setTelephone(telefone);
						rows.add(obj2);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Once count reaches the number of links, scroll paging stops and the footer goes.
			if (count >= linkArraylist.size()) {
				classifiedList.setOnScrollListener(null);
				classifiedList.removeFooterView(footer);
			}

			// Rows join the shared list only on the UI thread, then the adapter is told to redraw.
			responseArray.addAll(rows);
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onClick(View view) {

		// Only priorityListBtn is handled; other ids do nothing.
		switch (view.getId()) {

		case R.id.priorityListBtn:
			Bean.setFlag(false);
			finish();
			break;

		default:
			break;

		}

	}

	@Override
	public void finish() {
		// Closed by priorityListBtn or the back key, the list is not reopened with the results.
		Bean.setFlag(false);
		super.finish();
	}

	@Override
	public void onInit(int status) {
		// A failure is only logged; speak() still uses the engine.
		if (status != TextToSpeech.SUCCESS) {
			Log.d("TTS", "Initilization Failed");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new engine is built on every resume because onPause shuts the previous one down.
		// onInit reports its readiness later.
		tts = new TextToSpeech(getApplicationContext(), this);
		// Raises the pitch slightly above the normal 1.0.
		tts.setPitch(1.1f);

	}

	public void speak() {
		Log.d("text", "" + text);
		// The UK locale is set on each call. QUEUE_FLUSH drops anything still queued before this
		// text plays.
		tts.setLanguage(Locale.UK);
		tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
	}

	@Override
	protected void onDestroy() {
		// The engine may already be shut down by onPause; the null check only covers an engine
		// that was never created.
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
		super.onDestroy();

	}

	@Override
	protected void onPause() {
		// Shutting down here pairs with the rebuild in onResume, so no engine is held while the
		// activity is paused.
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
		super.onPause();
	}

}
