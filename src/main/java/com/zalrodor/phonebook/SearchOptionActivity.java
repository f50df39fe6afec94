/*
 * Runs a search screen where the user enters a category name and a location, by typing, by voice,
 * or by tapping one of twelve grid tiles. At creation it reads the GPS coordinates and, when the
 * network is up, starts a background reverse-geocoding request whose result fills the location
 * field and the static currentAddress. Location suggestions come from prefix queries on the local
 * SQLite location table, and category suggestions come from Bean. A search saves name and location
 * to shared preferences and then starts FindLocationTask. The isName flag decides which field
 * receives the next speech result.
 */
package com.zalrodor.phonebook;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.zalrodor.phonebook.adapters.CustomGridViewAdapter;
import com.zalrodor.phonebook.asynchtask.FindLocationTask;
import com.zalrodor.phonebook.objects.Item;
import com.zalrodor.phonebook.utility.GPSTracker;
import com.zalrodor.phonebook.utility.Utility;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchOptionActivity extends Activity implements View.OnClickListener,
		View.OnFocusChangeListener, AdapterView.OnItemClickListener, TextToSpeech.OnInitListener {
	private Button searchbtn, callbtn, clearBtn, nameVoiceBtn;
	private AutoCompleteTextView searchname, searchlocation;
	/**
	 * The last name and location chosen for a search, set by onClick or onItemClick before
	 * Search_Method reads them.
	 */
	private String searchnamestring, searchlocationstring;
	private TextToSpeech tts;
	/**
	 * Location suggestion adapter, rebuilt by setdropdown whenever the location field holds
	 * exactly one character.
	 */
	ArrayAdapter<String> aa;
	private CustomGridViewAdapter customGridAdapter;
	/**
	 * gridArray and Imagelist are filled in the same order as nameArray, so index i in each refers
	 * to the same tile.
	 */
	private ArrayList<Item> gridArray = new ArrayList<Item>();
	private ArrayList<Bitmap> Imagelist = new ArrayList<Bitmap>();
	/**
	 * Order must match the bitmaps added in onCreate and the position cases in onItemClick;
	 * position 11 ("More") opens MoreActivity instead of searching.
	 */
	private String[] nameArray = { "Restaurants", "Takeaways", "Taxis",
			"Plumbers", "Electricians", "Builders", "Garages", "Painters",
			"Locksmith", "Saloon", "Barbers", "More" };
	private GridView gridView;
	private GPSTracker gps;
	private SharedPreferences pref;
	private SharedPreferences.Editor editer;
	/**
	 * Boxed values that stay null when GPS cannot give a location; the geocoding task reads them
	 * from its background thread.
	 */
	private Double latitude, longitude;
	private ArrayList<String> autoCompleteArrayList;
	private ArrayList<String> autoCompleteArrayListplaces;
	/**
	 * True only between a tap on nameVoiceBtn and the speech result it produces.
	 */
	private boolean isName = false;
	private Bean bean;
	private SqliteDBHelper dbHelper;
	private Utility utility;
	
	/** Location variables */
	public String address, place, state;
	/**
	 * Static, so it outlives this instance; set from the geocoded place, and grid tiles search
	 * only while it is non-null and non-empty.
	 */
	public static String currentAddress;

	/** SharedPreferences */
	public static final String PREFS_NAME = "MyPrefsFile";

	private Typeface fontAwesome;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		fontAwesome = Typeface.createFromAsset(getAssets(),
				"fontawesome-webfont.ttf");
		utility = new Utility(this);
		// pref and editer both use the same private preferences file (mode 0 is MODE_PRIVATE).
		pref = getSharedPreferences(PREFS_NAME, 0);
		// TextToSpeech starts up asynchronously and reports through onInit, which closes this
		// activity if the engine fails to start.
		tts = new TextToSpeech(getApplicationContext(), this);
		editer = getSharedPreferences(PREFS_NAME, 0).edit();
		autoCompleteArrayList = new ArrayList<String>();
		autoCompleteArrayListplaces = new ArrayList<String>();
		autoCompleteArrayList.clear();
		autoCompleteArrayListplaces.clear();

		// The database must be open before setdropdown queries it; onDestroy closes it.
		dbHelper = new SqliteDBHelper(this);
		try {
			dbHelper.openDataBase();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		bean = new Bean();
		Bean.setFlag(false);
		gridView = (GridView) findViewById(R.id.grid);
		searchname = (AutoCompleteTextView) findViewById(R.id.searchname);
		searchlocation = (AutoCompleteTextView) findViewById(R.id.searchlocation);

		searchbtn = (Button) findViewById(R.id.searchbtn);
		callbtn = (Button) findViewById(R.id.callbtn);
		clearBtn = (Button) findViewById(R.id.clearBtn);
		nameVoiceBtn = (Button) findViewById(R.id.nameVoiceBtn);

		searchbtn.setOnClickListener(this);
		callbtn.setOnClickListener(this);
		clearBtn.setOnClickListener(this);
		nameVoiceBtn.setOnClickListener(this);
		// Only the location field has a focus listener; it reveals clearBtn.
		searchlocation.setOnFocusChangeListener(this);

		// attach font Awesome Font to following buttons
		clearBtn.setTypeface(fontAwesome);
		nameVoiceBtn.setTypeface(fontAwesome);

		/** Get category data from bean class */
		autoCompleteArrayList = Bean.getCategorylist();

		// get location instance
		gps = new GPSTracker(this);

		// check if setting for GPS is open or not
		if (gps.canGetLocation()) {

			// Also kept in fields, because getConfigurationTask builds its request from them.
			latitude = gps.getLatitude();
			longitude = gps.getLongitude();

			bean.setLatitude(Double.toString(latitude));
			bean.setLongitude(Double.toString(longitude));
		} else {

			// Without a location, latitude and longitude remain null.
			gps.showSettingsAlert();
		}
		
		// check for network connection
		if (utility.isNetworkConnected(SearchOptionActivity.this)) {

			/* Get Address from latitude and longitude */
			new getConfigurationTask().execute();
		}

		else {

			Toast.makeText(SearchOptionActivity.this,
					"Poor Internet connection !!!", Toast.LENGTH_SHORT).show();
		}

		/* Add the element of image and name in gridview */
		Imagelist.clear();
		// Bitmaps are decoded in the same order as nameArray; adding a tile needs both a name and
		// a bitmap at the same index.
		Bitmap restaurant = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.restaurants);
		Imagelist.add(restaurant);

		Bitmap takeaway = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.take_aways);
		Imagelist.add(takeaway);

		Bitmap taxis = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.taxis);
		Imagelist.add(taxis);

		Bitmap plumbers = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.plumbers);
		Imagelist.add(plumbers);

		Bitmap electricians = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.electricians);
		Imagelist.add(electricians);

		Bitmap builders = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.builders);
		Imagelist.add(builders);

		Bitmap garages = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.garages);
		Imagelist.add(garages);

		Bitmap painters = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.painters);
		Imagelist.add(painters);

		Bitmap locksmith = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.locksmithnew);
		Imagelist.add(locksmith);

		Bitmap salon = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.scissors);
		Imagelist.add(salon);

		Bitmap barbers = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.barbernew);
		Imagelist.add(barbers);

		Bitmap more = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.more);
		Imagelist.add(more);

		// Imagelist must hold at least nameArray.length (12) bitmaps, or get(i) throws.
		for (int i = 0; i < nameArray.length; i++) {

			Item it = new Item();
			it.setImage(Imagelist.get(i));
			it.setTitle(nameArray[i]);
			gridArray.add(it);
		}
		// Every text change rebuilds the category adapter; threshold 1 shows suggestions from the
		// first character.
		searchname.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				/* Set dropdown list for category search */
				setcategorydropdown();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		searchlocation.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// The database is queried only when the first character is typed. For example,
				// typing "L" loads every location matching "L%", and typing "Lo" reuses that list,
				// leaving the AutoCompleteTextView to narrow it.
				if (searchlocation.getText().toString().length() == 1) {
					/* Set dropdown list for Location */
					Log.d("Calling add text", "@@@@ calling");
					setdropdown();
					// Applies the current text to the newly built adapter so the dropdown matches
					// at once.
					aa.getFilter().filter(s);
					aa.notifyDataSetChanged();
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Built after gridArray is filled so the grid shows all twelve tiles.
		customGridAdapter = new CustomGridViewAdapter(this, R.layout.row_grid,
				gridArray);
		gridView.setAdapter(customGridAdapter);
		gridView.setOnItemClickListener(this);
	}

	protected void setcategorydropdown() {

		// setting adapter for dropdown list to name search
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line,
				autoCompleteArrayList);
		searchname.setAdapter(adapter);
		searchname.setThreshold(1);

	}

	/**
	 * Loads every location name that starts with the field's text into a new adapter; a query with
	 * no matches leaves the adapter empty.
	 */
	protected void setdropdown() {

		// fetch location names from database for the location dropdown
		Cursor c = dbHelper.getFilterLocation(
				SqliteDBHelper.LOCATION_TABLE, searchlocation.getText().toString());

		c.moveToFirst();
		Log.d("cursor count", "@@@@Cursor count" + c.getCount());
		autoCompleteArrayListplaces.clear();
		// The count check guards the do-while, whose body would otherwise read a row before any
		// move is tested.
		if (c.getCount() > 0) {

			c.moveToFirst();
			do {
				autoCompleteArrayListplaces.add(c.getString(c
						.getColumnIndex(SqliteDBHelper.LOCATION_NAME)));
			} while (c.moveToNext());
		}
		// The cursor is closed once its rows are copied; the adapter keeps only the strings.
		c.close();
		aa = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line,
				autoCompleteArrayListplaces);
		searchlocation.setAdapter(aa);
		searchlocation.setThreshold(1);

	}

	/**
	 * Reverse-geocodes the current coordinates on a background thread and stores the first
	 * result's formatted address and two of its address components in address, place and state. If
	 * the request or the parsing fails, those fields keep their earlier values, and onPostExecute
	 * still runs.
	 */
	private class getConfigurationTask extends AsyncTask<String, Void, Integer> {

		@Override
		protected Integer doInBackground(String... params) {

			try {
				/*------to get Address by reverse geocoding from latitude and longitude-------*/

				HttpGet httpGet = new HttpGet(
						"http://maps.google.com/maps/api/geocode/json?address="
								+ String.valueOf(latitude) + ","
								+ String.valueOf(longitude) + "&sensor=false");
				HttpClient client = new DefaultHttpClient();
				HttpResponse response;
				StringBuilder stringBuilder = new StringBuilder();

				try {
					response = client.execute(httpGet);
					HttpEntity entity = response.getEntity();
					Reader stream = new InputStreamReader(entity.getContent(), "UTF-8");
					int b;
					// Reads the UTF-8 response one character at a time until the stream returns
					// -1.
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
					address = ((JSONArray) jsonObject.get("results"))
							.getJSONObject(0).getString("formatted_address");
					// place and state are the long_name of the third and fifth address components
					// of the first result; a shorter components array throws JSONException.
					place = ((JSONArray) jsonObject.get("results"))
							.getJSONObject(0)
							.getJSONArray("address_components")
							.getJSONObject(2).getString("long_name");
					state = ((JSONArray) jsonObject.get("results"))
							.getJSONObject(0)
							.getJSONArray("address_components")
							.getJSONObject(4).getString("long_name");

				} catch (JSONException e) {
					e.printStackTrace();
				}

			} catch (NullPointerException e) {

				e.printStackTrace();
			}

			catch (Exception e1) {

				e1.printStackTrace();
			}

			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			// Runs on the UI thread, so the field can be updated here; place may still be null if
			// geocoding failed.
			currentAddress = place;

			searchlocation.setText(currentAddress);

		}
	};

	@Override
	public void onClick(View v) {
		// Handles all four buttons by view id.
		switch (v.getId()) {

		/* speech to text name fetching button */
		case R.id.nameVoiceBtn:
			// isName sends the next speech result to the name field. clearBtn sets it false, so
			// that result goes to the location field.
			isName = true;
			sendRecognizeIntent();
			break;

		/* speech to text location fetching button */
		case R.id.clearBtn:
			isName = false;
			sendRecognizeIntent();
			break;

		/* Search button for final search with name and location */
		case R.id.searchbtn:
			// An empty name or location shows an alert on the parent activity instead of
			// searching.
			if (searchname.getText().toString().equals("")
					|| searchlocation.getText().toString().equals("")) {
				utility.show_SearchAlertDialog(getParent());
			} else {
				searchnamestring = searchname.getText().toString();
				searchlocationstring = searchlocation.getText().toString();

				// Hides the keyboard before the search starts.
				InputMethodManager imm = (InputMethodManager) this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchlocation.getWindowToken(), 0);
				if (utility.isNetworkConnected(SearchOptionActivity.this)) {
					
					// Saved under "name" and "location" before the task starts; commit writes
					// synchronously.
					editer.putString("name", searchnamestring);
					editer.putString("location", searchlocationstring);
					editer.commit();
					
					// Same steps as Search_Method, using the values just read from the fields.
					FindLocationTask task = new FindLocationTask(
							SearchOptionActivity.this, searchnamestring,
							searchlocationstring);
					task.execute();
				}

				else {

					Toast.makeText(SearchOptionActivity.this,
							"Poor Internet connection !!!", Toast.LENGTH_SHORT)
							.show();
				}
			}
			break;

		/* button for call tab */
		case R.id.callbtn:
			// The call button only shows a dialog on the parent activity.
			utility.show_AlertDialog(getParent());
			break;
		default:
			break;
		}
	}

	/**
	 * Starts free-form speech recognition with an empty prompt; the recognized text comes back
	 * through onActivityResult under SPEECH_REQUEST_CODE.
	 */
	private void sendRecognizeIntent() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "");
		startActivityForResult(intent, SPEECH_REQUEST_CODE);
	}

	/**
	 * onActivityResult compares against this value to pick out speech results.
	 */
	private int SPEECH_REQUEST_CODE = 1234;

	@Override
	protected void onResume() {
		// Sets the static tab index to 0 each time this screen resumes; SearchTabGroup sets 2 for
		// its own tab.
		OperatorTabDialogActivity.tabindex = 0;
		super.onResume();
	}

	/**
	 * Searches with the current field values, so callers must set searchnamestring and
	 * searchlocationstring first.
	 */
	public void Search_Method() {

		if (utility.isNetworkConnected(SearchOptionActivity.this)) {

			editer.putString("name", searchnamestring);
			editer.putString("location", searchlocationstring);
			editer.commit();

			FindLocationTask task = new FindLocationTask(
					SearchOptionActivity.this, searchnamestring,
					searchlocationstring);
			task.execute();
		}

		else {

			Toast.makeText(SearchOptionActivity.this,
					"Poor Internet connection !!!", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

		// Positions 0 to 10 search the tile's category in currentAddress. For example, a tap on
		// position 2 searches "Taxis" if a location has been geocoded; otherwise the tap does
		// nothing.
		switch (position) {
		case 0:

			searchnamestring = "Restaurants";
			searchlocationstring = currentAddress;
			// The null check comes first so equals is never called on a null location.
			if (searchlocationstring == null || searchnamestring.equals("")
					|| searchlocationstring.equals("")) {

			} else {

				Search_Method();

			}
			break;

		case 1:
			searchnamestring = "Takeaways";
			searchlocationstring = currentAddress;
			if (searchlocationstring == null || searchnamestring.equals("")
					|| searchlocationstring.equals("")) {

			} else {

				Search_Method();

			}
			break;
		case 2:

			searchnamestring = "Taxis";
			searchlocationstring = currentAddress;
			if (searchlocationstring == null || searchnamestring.equals("")
					|| searchlocationstring.equals("")) {

			} else {

				Search_Method();

			}
			break;

		case 3:

			searchnamestring = "Plumber";
			searchlocationstring = currentAddress;
			if (searchlocationstring == null || searchnamestring.equals("")
					|| searchlocationstring.equals("")) {

			} else {

				Search_Method();

			}
			break;

		case 4:

			searchnamestring = "Electricians";
			searchlocationstring = currentAddress;

			if (searchlocationstring == null || searchnamestring.equals("")
					|| searchlocationstring.equals("")) {

			} else {

				Search_Method();

			}
			break;
		case 5:

			searchnamestring = "Builders";
			searchlocationstring = currentAddress;
			if (searchlocationstring == null || searchnamestring.equals("")
					|| searchlocationstring.equals("")) {

			} else {

				Search_Method();

			}
			break;
		case 6:

			searchnamestring = "Garages";
			searchlocationstring = currentAddress;
			if (searchlocationstring == null || searchnamestring.equals("")
					|| searchlocationstring.equals("")) {

			} else {

				Search_Method();

			}
			break;
		case 7:

			searchnamestring = "Painters";
			searchlocationstring = currentAddress;
			if (searchlocationstring == null || searchnamestring.equals("")
					|| searchlocationstring.equals("")) {

			} else {

				Search_Method();

			}
			break;
		case 8:

			searchnamestring = "LockSmith";
			searchlocationstring = currentAddress;
			if (searchlocationstring == null || searchnamestring.equals("")
					|| searchlocationstring.equals("")) {

			} else {

				Search_Method();

			}
			break;
		case 9:

			searchnamestring = "Saloon";
			searchlocationstring = currentAddress;
			if (searchlocationstring == null || searchnamestring.equals("")
					|| searchlocationstring.equals("")) {

			} else {

				Search_Method();

			}
			break;

		case 10:

			searchnamestring = "Barbers";
			searchlocationstring = currentAddress;
			if (searchlocationstring == null || searchnamestring.equals("")
					|| searchlocationstring.equals("")) {

			} else {

				Search_Method();
			}
			break;

		case 11:
			// The "More" tile opens another screen instead of running a search.
			Intent i = new Intent(SearchOptionActivity.this,
					MoreActivity.class);
			startActivity(i);

			break;

		default:
			break;
		}

	}

	/* on destroy activity */
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		// Releases the speech engine and closes the database opened in onCreate.
		tts.shutdown();
		dbHelper.close();
	}

	/* when search bar gain or lose focus */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// clearBtn is shown when the location field gains focus and is never hidden here.
		switch (v.getId()) {

		case R.id.searchlocation:
			if (hasFocus) {
				clearBtn.setVisibility(View.VISIBLE);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result for this activity's speech request is used; a cancelled
		// recognition leaves both fields unchanged.
		if (requestCode == SPEECH_REQUEST_CODE && resultCode == RESULT_OK) {

			ArrayList<String> thingsYouSaid = data
					.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			// An empty result list is announced through the speech engine.
			if (thingsYouSaid.size() == 0) {
				tts.speak("Heard nothing", TextToSpeech.QUEUE_FLUSH, null);
			} else {
				// The first entry is the recognizer's best match.
				String mostLikelyThingHeard = thingsYouSaid.get(0);
				if (isName) {
					searchname.setText(mostLikelyThingHeard);
					// Reset so that a later result goes to the location field unless the name
					// button is pressed again.
					isName = false;
				} else {
					searchlocation.setText(mostLikelyThingHeard);
				}
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onInit(int status) {
		// Any status other than SUCCESS closes the activity.
		if (status != TextToSpeech.SUCCESS) {

			finish();
		}

	}
}
