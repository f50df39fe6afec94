/*
 * Runs one directory search in the background and records it in a local search history. The
 * constructor opens the SQLite helper, and onPreExecute shows a progress dialog. doInBackground
 * posts the category and location to the search endpoint and turns each JSON entry into a
 * ListObject. onPostExecute dismisses the dialog, adds a history row with the result count, closes
 * the database and selects tab index 2. The response field links the phases: it is null after any
 * failure, which leads to a toast instead of the history write.
 */
package com.zalrodor.phonebook.asynchtask;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.zalrodor.phonebook.Bean;
import com.zalrodor.phonebook.MainTabActivity;
import com.zalrodor.phonebook.SqliteDBHelper;
import com.zalrodor.phonebook.objects.ListObject;
import com.zalrodor.phonebook.utility.PhoneBookConstants;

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
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;

public class FindLocationTask extends AsyncTask<String, Void, Void> {
	private Context c;

	private String response;
	private String category, location;
	private ProgressDialog progressDialog;
	private ArrayList<ListObject> responsedataArray = new ArrayList<ListObject>();
	private SqliteDBHelper dbHelper;
	private Bean bean;
	/**
	 * Filled with every _id in history_table only when trimming, so idList.get(0) is the id of the
	 * first row the cursor returns.
	 */
	private ArrayList<Integer> idList =new ArrayList<Integer>();

	public FindLocationTask(Context c, String category, String location) {
		this.c = c;
		this.category = category;
		this.location = location;
		bean = new Bean();
		responsedataArray.clear();
		idList.clear();
		dbHelper = new SqliteDBHelper(c);
		
		try {
			// A failure here is only printed; the task still runs, and onPostExecute later queries
			// and closes dbHelper anyway.
			dbHelper.openDataBase();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPreExecute() {

		progressDialog = ProgressDialog.show(c, "", "loading ...");
		progressDialog.setMessage("Searching");
		progressDialog.show();

		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(String... params) {
		try {
			responsedataArray.clear();
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(PhoneBookConstants.SEARCH_URL);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			// url_type carries the category and url_loc the location, both form-encoded as UTF-8.
			nameValuePairs.add(new BasicNameValuePair("url_type", category ));
			nameValuePairs.add(new BasicNameValuePair("url_loc", location));
			

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
					HTTP.UTF_8));

			ResponseHandler<String> responseHandler = new BasicResponseHandler();
			response = httpclient.execute(httppost, responseHandler);
			Log.d("response", "--" + response);
			JSONObject responseObject = new JSONObject(response);
			// Any status other than "ok" (case ignored) gives an empty list, and the search is
			// still recorded with count "0".
			if (responseObject.getString("status").equalsIgnoreCase("ok")) {
				JSONArray jarray = responseObject.getJSONArray("post");
				
				for (int i = 0; i < jarray.length(); i++) {
					ListObject obj = new ListObject();
					
					
					// getString throws when a key is absent, which sends control to the catch
					// block; entries parsed before that are never passed to bean.
					String telefone = jarray.getJSONObject(i).getString("telefone");
					String linkbar = jarray.getJSONObject(i).getString("linkbar");
					String short_add = jarray.getJSONObject(i).getString("short_add");
					
					obj.setLinkbar(linkbar);
					obj.setShortAddress(short_add);
					obj.setTelephone(telefone);

					// Missing coordinates fall back to 0.000
					if (!jarray.getJSONObject(i).getString("lati").equals("")	&& !jarray.getJSONObject(i).getString("longi").equals("")) {
						obj.setLatitude(jarray.getJSONObject(i).getString("lati"));
						obj.setLongitude(jarray.getJSONObject(i).getString("longi"));
					} else {
						obj.setLatitude("0.000");
						obj.setLongitude("0.000");
					}
					obj.setLongAddreess(jarray.getJSONObject(i).getString("long_add"));
					obj.setWesiteLink(jarray.getJSONObject(i).getString("website"));
					obj.setVideoUrl(jarray.getJSONObject(i).getString("video_link"));

					responsedataArray.add(obj);

				}
				bean.setList(responsedataArray);

			} else {
				responsedataArray.clear();
				bean.setList(responsedataArray);

			}

		} catch (Exception e) {
			e.printStackTrace();
			// Marks the request as failed for onPostExecute, covering network errors, replies with
			// status 300 or above from BasicResponseHandler, and malformed JSON.
			response = null;
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (response == null) {
			Toast.makeText(c, "Poor Internet connection !!!", Toast.LENGTH_SHORT).show();
			dbHelper.close();
			return;
		}
		// Result count stored as text in the history row, e.g. 7 parsed entries gives "7".
		String count =  Integer.toString(responsedataArray.size());
		idList.clear();
		Cursor cr = dbHelper.getAllInfo("history_table");
		cr.moveToFirst();
		// Once the history exceeds 20 entries, drop the first one before inserting
	    if(cr.getCount() > 20){
	    	// With 21 stored rows, the first id is deleted and one row inserted, leaving 21; at 20
	    	// or fewer, a row is simply added.
	    	do{
	    		
	    		idList.add(Integer.parseInt(cr.getString(cr.getColumnIndex("_id"))));
	    		
	    	}while(cr.moveToNext());
	    	
	    	dbHelper.deleteInfoById("history_table", idList.get(0));
	    	dbHelper.insertIntoHistoryTable(category,location,count);
	    	
	    }
		else{
	    	dbHelper.insertIntoHistoryTable(category,location,count);
	    }
	    cr.close();
	    dbHelper.close();
	    
	    // Reached only after a successful request, because the failure branch returns before the
	    // history write.
	    MainTabActivity.tabHost.setCurrentTab(2);
		
		
	  
	}

}
