package com.zalrodor.phonebook;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;

/** to create,open,insert data in database */
public class SqliteDBHelper extends SQLiteOpenHelper {

	/**
	 * CREATING KEYS OF HISTORY TABLE
	 */
	public static final String HISTORY_TABLE = "history_table";
	/**
	 * Both tables use "_id", so deleteInfoById and getAllInfoById work with either table name.
	 */
	public static final String HISTORY_ID = "_id";
	public static final String HISTORY_NAME = "search_name";
	public static final String HISTORY_LOCATION = "search_location";
	public static final String HISTORY_COUNT = "list_count";

	/**
	 * CREATING KEYS OF LOCATION TABLE
	 */
	public static final String LOCATION_TABLE = "LocationTable";
	public static final String LOCATION_ID = "_id";
	public static final String LOCATION_NAME = "location";

	/** Database name is PhoneBook */
	@SuppressLint("SdCardPath")
	public static String DB_PATH = "/data/data/com.zalrodor.phonebook/databases/";
	/**
	 * This is also the asset name. copyDataBase opens the literal "PhoneBook", so renaming
	 * requires changing both. Path becomes ".../databases/PhoneBook".
	 */
	public static String DB_NAME = "PhoneBook";

	final Context HistoryDbcontext;
	/* full path of the database file */
	String Path = DB_PATH + DB_NAME;

	/**
	 * This connection is separate from the one SQLiteOpenHelper manages, and close() shuts both.
	 */
	private SQLiteDatabase phonebookDB;

	/**
	 * Constructor takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 * 
	 * @param context
	 */
	public SqliteDBHelper(Context context) {

		// Version 1 with empty onCreate and onUpgrade: the schema comes entirely from the bundled
		// file.
		super(context, DB_NAME, null, 1);

		this.HistoryDbcontext = context;
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 * */

	public void createDataBase() throws IOException {

		/* By calling this method an empty database will be created into */
		/* the default system path of the application, so that it can be */
		/* overwritten with the bundled database. */
		this.getReadableDatabase();
		// getReadableDatabase has just created the databases directory and the file, so
		// FileOutputStream can open the path.
		try {
			Log.d("Create", "database created");
			copyDataBase();

			this.close();

		} catch (IOException e) {
			// Rethrown as an unchecked Error, so catch (Exception) in callers will not catch it.
			throw new Error("Error copying database");
		}
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transferring byte stream.
	 * */
	private void copyDataBase() throws IOException {

		/** Open your local db as the input stream */
		InputStream myInput = HistoryDbcontext.getAssets().open("PhoneBook");

		/** Path to the just created empty db */
		String outFileName = DB_PATH + DB_NAME;

		/** Open the empty db as the output stream */
		OutputStream myOutput = new FileOutputStream(outFileName);

		/** transfer bytes from the inputfile to the outputfile */
		byte[] buffer = new byte[1024];
		int length;
		// The loop ends when read returns -1 at end of stream, and also on a read of 0.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		/** Close the streams */
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	public void openDataBase() throws SQLException {

		/* Open the database */
		Log.d("Open", "DAtabase opened !!!!");
		// Opens the file at Path directly, so it must already exist, for example after
		// createDataBase.
		phonebookDB = SQLiteDatabase.openDatabase(Path, null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	/**
	 * Delete the row with the given id
	 * 
	 * @param rowId
	 *            id of row to delete
	 * @return true if deleted, false otherwise
	 */
	public boolean deleteInfoById(String tablename, int rowId) {

		// rowId is an int, so only digits reach the WHERE clause. Returns true when at least one
		// row was deleted.
		return phonebookDB.delete(tablename, HISTORY_ID + " =" + rowId, null) > 0;
	}

	/**
	 * to close database
	 * 
	 */
	@Override
	public synchronized void close() {

		// phonebookDB is null if openDataBase never ran.
		if (phonebookDB != null)
			phonebookDB.close();
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Return a Cursor over all distinct rows of the given table
	 * 
	 * @return Cursor over all rows
	 */
	public Cursor getAllInfo(String tablename) {

		// distinct = true, so identical rows appear once.
		return phonebookDB.query(true, tablename, null, null, null, null, null,
				null, null);
	}

	/**
	 * Return a Cursor over the locations starting with the given text
	 * 
	 * @return Cursor over matching locations
	 */
	public Cursor getFilterLocation(String tablename, String name) {

		// Prefix match: "Lon" becomes "Lon%". SQLite LIKE ignores ASCII case, and % or _ typed in
		// name act as wildcards.
		return phonebookDB.query(tablename, new String[] { LOCATION_NAME },
				LOCATION_NAME + " like ?", new String[] { name + "%" }, null, null, null);
	}

	/**
	 * Return a Cursor over the row with the given id
	 * 
	 * @return Cursor over the matching row
	 */
	public Cursor getAllInfoById(String tablename, int bucketId) {

		return phonebookDB.query(tablename, null, HISTORY_ID + " =" + bucketId,
				null, null, null, null);
	}

	/* method for insert data into history table */
	public long insertIntoHistoryTable(String searchname, String searchlocation,
			String search_list_count) {

		// The connection is opened here only when none is open yet.
		if (phonebookDB == null || !phonebookDB.isOpen())
			phonebookDB = SQLiteDatabase.openDatabase(Path, null,
					SQLiteDatabase.OPEN_READWRITE);

		ContentValues initialValues = new ContentValues();
		initialValues.put(HISTORY_NAME, searchname);
		initialValues.put(HISTORY_LOCATION, searchlocation);
		initialValues.put(HISTORY_COUNT, search_list_count);

		Log.d("Value ", " value inserted successfully!!!!!!!!");

		// Returns the new row id, or -1 if the insert failed.
		return phonebookDB.insert(HISTORY_TABLE, null, initialValues);
	}

	/* method for location table */
	public long insertIntoLocationTable(String search_location) {

		if (phonebookDB == null || !phonebookDB.isOpen())
			phonebookDB = SQLiteDatabase.openDatabase(Path, null,
					SQLiteDatabase.OPEN_READWRITE);

		ContentValues initialValues = new ContentValues();
		initialValues.put(LOCATION_NAME, search_location);

		// Returns the new row id, or -1 if the insert failed.
		return phonebookDB.insert(LOCATION_TABLE, null, initialValues);
	}
}
