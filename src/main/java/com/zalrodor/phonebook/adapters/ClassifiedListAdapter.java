/*
 * Supplies a ListView with one row per ClassifiedListObject, showing its name, telephone and short
 * address, and turns a tap on the telephone text into a direct phone call. The list is a static
 * field set by the constructor, so the latest instance's list is what getCount, getItem and
 * getView all read.
 */
package com.zalrodor.phonebook.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrodor.phonebook.R;
import com.zalrodor.phonebook.objects.ClassifiedListObject;

import java.util.ArrayList;

public class ClassifiedListAdapter extends BaseAdapter{
	
	private Activity parentActivity;
	private static ArrayList<ClassifiedListObject> ClassifiedList;
	private LayoutInflater inflater;
	/**
	 * Telephone text of the last tapped row, written by the click listener just before the call
	 * intent is built.
	 */
	private String number;
	
	public ClassifiedListAdapter(Context context,ArrayList<ClassifiedListObject> classifiedList,Activity act)
	{
		parentActivity = act;
		ClassifiedList = classifiedList;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return ClassifiedList.size();
	}

	@Override
	public Object getItem(int index) {
		return ClassifiedList.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}
	
	
	
	public class Holder
	{
		public TextView nameText,telephoneText,shortAddrText;
	}
	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 * 
	 * getView method of the Adapter
	 */

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {

		Holder holder;
		//this layout is for holding the row items of the list
		View currentView;

		try{
			// A fresh row is inflated on every call and the passed-in view is not reused.
			currentView = inflater.inflate(R.layout.classified_list_row, null);
			holder = new Holder();

			//to display the name for List row
			holder.nameText = (TextView) currentView.findViewById(R.id.classfiedNameTextView);

			holder.telephoneText = (TextView) currentView.findViewById(R.id.classfiedTelephoneText);

			holder.shortAddrText = (TextView) currentView.findViewById(R.id.classfiedShortAddrText);

			holder.nameText.setText(ClassifiedList.get(position).getName());	

			holder.telephoneText.setText(ClassifiedList.get(position).getTelephone());

			holder.shortAddrText.setText(ClassifiedList.get(position).getShort_address());

			holder.telephoneText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					number = ClassifiedList.get(position).getTelephone();
					// Strips the display prefix so the URI holds only the number, e.g. "Tel: 01234
					// 567" becomes "tel:01234 567".
					String num = number.replace("Tel: ", "");

					// ACTION_CALL places the call without a dialer step, which Android allows only
					// when the app holds the CALL_PHONE permission.
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:"+ num));
					parentActivity.startActivity(callIntent);
				}
			});
		}
		catch(IndexOutOfBoundsException ie)
		{
			// Any failure, including a position past the list end, yields a null row instead of
			// propagating, and the stack trace is only printed.
			currentView = null;
			ie.printStackTrace();
		}
		catch(Exception e)
		{
			currentView = null;
			e.printStackTrace();
		}
		return currentView;
	}

	
}
