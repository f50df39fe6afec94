/*
 * Lists past searches from history_table and reruns one when it is picked. displayHistoryList
 * opens the database and binds a cursor over every row to HistoryListCursorAdapter, which shows
 * "name near location" and a result count. A click reads that row's search name and location by
 * id, saves them under the name and location keys that ClassifiedListActivity reads, and starts
 * FindLocationTask with them. The cursor stays open until onDestroy closes it along with the
 * helper.
 */
package com.zalrodor.phonebook;

import android.app.ListActivity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrodor.phonebook.asynchtask.FindLocationTask;

import java.sql.SQLException;

public class HistoryActivity extends ListActivity {

	public static final String PREFS_NAME = "MyPrefsFile";
	private SqliteDBHelper dbHelper;
	private Cursor historyCursor;
	private ListView historyList;
	private SharedPreferences.Editor editer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);

		Bean.setFlag(false);

		dbHelper = new SqliteDBHelper(this);

		SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
		editer = settings.edit();

		historyList = (ListView) findViewById(android.R.id.list);
		displayHistoryList();

	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// id comes from the cursor's _id column, which CursorAdapter requires, so getAllInfoById
		// looks up the clicked row.
		Cursor cr = dbHelper.getAllInfoById("history_table", (int) id);

		cr.moveToFirst();
		String searchname = cr.getString(cr
				.getColumnIndex("search_name"));
		String searchLocation = cr.getString(cr
				.getColumnIndex("search_location"));
		cr.close();

		editer.putString("name", searchname);
		editer.putString("location", searchLocation);
		// commit writes synchronously, so the keys are stored before FindLocationTask starts.
		editer.commit();

		new FindLocationTask(this, searchname, searchLocation).execute();

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Sets the static tabindex of OperatorTabDialogActivity to 3 on every resume.
		OperatorTabDialogActivity.tabindex = 3;

	}

	@Override
	protected void onDestroy() {
		historyCursor.close();
		dbHelper.close();
		super.onDestroy();
	}

	public void displayHistoryList() {

		try {
			// An open failure is only logged; the query below runs regardless.
			dbHelper.openDataBase();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		historyCursor = dbHelper.getAllInfo("history_table");

		HistoryListCursorAdapter adapter = new HistoryListCursorAdapter(this,
				historyCursor);
		historyList.setAdapter(adapter);
		historyList.setCacheColorHint(0);
		adapter.notifyDataSetChanged();
	}

	public class HistoryListCursorAdapter extends CursorAdapter {

		Context context;
		Cursor c;
		ViewHolder viewHolder;

		public HistoryListCursorAdapter(Context context, Cursor c) {
			super(context, c);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {

			viewHolder = (ViewHolder) view.getTag();
			// For example, a row with search_name "cafe", search_location "centre" and list_count
			// 7 shows "cafe near centre" and "7 Results".
			viewHolder.locationText.setText(cursor.getString(cursor
					.getColumnIndex("search_name"))
					+ " near "
					+ cursor.getString(cursor
							.getColumnIndex("search_location")));
			viewHolder.count.setText(cursor.getString(cursor
					.getColumnIndex("list_count"))
					+ " Results");

		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {

			View v = LayoutInflater.from(context).inflate(
					R.layout.history_list_row, parent, false);

			viewHolder = new ViewHolder();

			viewHolder.locationText = (TextView) v.findViewById(R.id.namePlaceTxt);
			viewHolder.count = (TextView) v.findViewById(R.id.countTxt);

			// The holder is stored as the row's tag, so bindView reaches the text views without
			// calling findViewById on recycled rows.
			v.setTag(viewHolder);

			return v;
		}

	}

	static class ViewHolder {

		TextView locationText, count;
	}

}
