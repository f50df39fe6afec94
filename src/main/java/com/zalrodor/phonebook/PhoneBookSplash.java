/*
 * Runs the launch screen. It creates the local database on first run or just opens it, then plays
 * the splash animation. After a one-second delay it either fetches the search keyword list or,
 * with no network, goes straight on. The fetch runs in an AsyncTask that posts a form request,
 * reads the JSON "category" array into a list and hands it to Bean. Whether the fetch succeeds or
 * fails, onPostExecute then opens the tabbed main screen and closes the splash.
 */
package com.zalrodor.phonebook;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrodor.phonebook.utility.Utility;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class PhoneBookSplash extends Activity {

	/**
	 * Delay in milliseconds before the network check and the next step run.
	 */
	private final int SPLASH_DISPLAY_LENGHT = 1000;
	private ArrayList<String> autoCompleteArrayList;
	private ArrayList<String> autoCompleteArrayListplaces;
	private String textResponse;
	private Utility utility;
	private Handler handler;
	private SqliteDBHelper dbHelper;
	private TextView loadingText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		dbHelper = new SqliteDBHelper(this);
		StartAnimations();
		// Whether a file exists at dbHelper.Path decides between creating the database first and
		// just opening it.
		File dbtest = new File(dbHelper.Path);

		if (!dbtest.exists()) {
			try {
				dbHelper.createDataBase();
				dbHelper.openDataBase();
			} catch (IOException e) {

				// Create and open errors are only printed; startup still goes on to the delayed
				// step.
				e.printStackTrace();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		} else {
			try {
				dbHelper.openDataBase();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		autoCompleteArrayList = new ArrayList<String>();
		loadingText = (TextView) findViewById(R.id.loadingText);
		loadingText.setVisibility(View.GONE);
		autoCompleteArrayListplaces = new ArrayList<String>();
		utility = new Utility(this);
		autoCompleteArrayList.clear();
		autoCompleteArrayListplaces.clear();
		handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// With no connection, a toast is shown and the main screen opens with no keyword
				// list fetched.
				if (utility.isNetworkConnected(PhoneBookSplash.this)) {
					new GetAutoCompleteText().execute();
				} else {
					Toast.makeText(PhoneBookSplash.this,
							"Poor Internet connection !!!", Toast.LENGTH_SHORT)
							.show();
					startActivity(new Intent(PhoneBookSplash.this, MainTabActivity.class));
					finish();
				}
			}
		}, SPLASH_DISPLAY_LENGHT);

	}

	private void StartAnimations() {
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.translate);
		anim.reset();
		ImageView splashImage = (ImageView) findViewById(R.id.splashImageView);
		splashImage.clearAnimation();
		splashImage.startAnimation(anim);
	}

	private class GetAutoCompleteText extends
			AsyncTask<String, Void, Integer> {
		@SuppressLint("NewApi")
		@Override
		protected void onPreExecute() {

			// Runs on the UI thread before the fetch and reveals the loading label that onCreate
			// hid.
			loadingText.setVisibility(View.VISIBLE);

		}

		@Override
		protected Integer doInBackground(String... params) {
			getTextList();
			// The constant 1 carries no status, so onPostExecute opens the main screen whether or
			// not getTextList succeeded.
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			Intent mainIntent = new Intent(PhoneBookSplash.this,
					MainTabActivity.class);
			PhoneBookSplash.this.startActivity(mainIntent);
			PhoneBookSplash.this.finish();
		}

		@SuppressLint("NewApi")
		public void getTextList() {

			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(
						"http://www.phonebook-host.example/e0015/fonebook/request/keywords/index.php");
				// The list stays empty, so the POST body has no fields; the 2 only sets the
				// initial capacity.
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						2);

				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
						"UTF-8"));
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				// BasicResponseHandler returns the body as a string and throws for any status of
				// 300 or above; the catch below absorbs that.
				textResponse = httpclient.execute(httppost, responseHandler);

				// Expects an object whose "category" key holds an array of strings; for example
				// {"category":["Plumbers","Taxis"]} adds two items.
				JSONObject job = new JSONObject(textResponse);
				JSONArray jarray = job.getJSONArray("category");
				for (int i = 0; i < jarray.length(); i++) {
					autoCompleteArrayList.add(jarray.getString(i));
				}
				// Reached only if the request and the whole parse succeed. On any exception Bean
				// is left unchanged, while items added before the failing entry stay in the local
				// list.
				Bean.setCategorylist(autoCompleteArrayList);

			} catch (Exception e) {

				e.printStackTrace();
			}

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drop the pending delayed start so a closed splash does not open the main screen
		handler.removeCallbacksAndMessages(null);

	}

}
