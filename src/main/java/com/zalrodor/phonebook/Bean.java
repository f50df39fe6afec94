/*
 * Shared static state: coordinates, a ListObject list, a category list and two boolean flags. The
 * latitude, longitude and list setters are instance methods that write the static fields, so every
 * instance and every static caller sees the same values.
 */
package com.zalrodor.phonebook;

import android.util.Log;

import com.zalrodor.phonebook.objects.ListObject;

import java.util.ArrayList;

public class Bean {

	public static String latitude, longitude;
	public static ArrayList<ListObject> list = new ArrayList<ListObject>();
	public static ArrayList<String> categorylist = new ArrayList<String>();
	/**
	 * ClassifiedListActivity sets this true in onCreate and false on finish; HistoryActivity sets
	 * it false in onCreate.
	 */
	public static boolean flag = false;
	public static boolean flagoperator = false;

	public static ArrayList<String> getCategorylist() {
		return categorylist;
	}

	public static void setCategorylist(ArrayList<String> categorylist) {
		Bean.categorylist = categorylist;
	}

	public static boolean getFlag() {
		return flag;
	}

	public static void setFlag(boolean flag) {
		Bean.flag = flag;
	}

	public static boolean getOperatorFlag() {
		return flagoperator;
	}

	public static void setOperatorFlag(boolean flag) {
		Bean.flagoperator = flag;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		Bean.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		Bean.longitude = longitude;
	}

	public static ArrayList<ListObject> getList() {
		return list;
	}

	public void setList(ArrayList<ListObject> list) {
		Bean.list = list;
		// Logs the new list's toString under the tag "After".
		Log.d("After", "@@@" + Bean.list);
	}

}
