/*
 * Feeds a ListView with search results, one row per ListObject, showing its link-bar name,
 * telephone, and short and long address, plus map and website buttons. getView hides each button
 * whose data is absent, highlights the first row, and attaches listeners. The telephone text
 * places a call. The website button opens ViewWebSiteActivity with the link, and the map button
 * opens ViewMapActivity with the coordinates and name. show_AlertDialog builds a
 * confirm-before-calling dialog that reads the number last stored by the telephone listener. The
 * result list is a static field, shared by every instance and replaced by each constructor call.
 */
package com.zalrodor.phonebook.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrodor.phonebook.R;
import com.zalrodor.phonebook.ViewMapActivity;
import com.zalrodor.phonebook.ViewWebSiteActivity;
import com.zalrodor.phonebook.objects.ListObject;

import java.util.ArrayList;

public class SearchListAdapter extends BaseAdapter{
	
	private static ArrayList<ListObject> searchList ;
	private LayoutInflater inflater;
	/**
	 * Context used to build and start the website and map intents, while calls go through
	 * parentActivity.
	 */
	private Context ctx;
	/**
	 * Raw telephone text of the last tapped row, prefix included; it stays null until a number has
	 * been tapped.
	 */
	private String number;
	private Activity parentActivity;
	
	public SearchListAdapter(Context context, ArrayList<ListObject> myTaskDetails,Activity actv) {
		parentActivity = actv;
		this.ctx=context;
		searchList = myTaskDetails;
		inflater=LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return searchList.size();
	}

	@Override
	public Object getItem(int position) {
		return searchList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position; 
	}
	
	public class Holder
	{
		public TextView nameText,telephoneText,shortAddrText,altnoText,longAddrText;
		
		public Button playVideoBtn,viewMapBtn,viewWebsiteBtn;
		
		public LinearLayout ratingBarLayout,mainLayout;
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
		View cView;

		try{
			cView = inflater.inflate(R.layout.search_list_row, null);
			holder = new Holder();
			//to display the name for List row
			holder.nameText = (TextView)cView.findViewById(R.id.nameText);

			//to display the telephone number for list row
			holder.telephoneText = (TextView)cView.findViewById(R.id.telephoneText);

			//to display the short address for list row
			holder.shortAddrText = (TextView)cView.findViewById(R.id.shortAddrText);	
			
			holder.altnoText = (TextView)cView.findViewById(R.id.altnoText);	

			holder.longAddrText = (TextView)cView.findViewById(R.id.longAddrText);
			
			holder.ratingBarLayout = (LinearLayout) cView.findViewById(R.id.ratingBatLayout);
			
			holder.playVideoBtn = (Button) cView.findViewById(R.id.playVideoBtn);
			
			holder.viewMapBtn = (Button) cView.findViewById(R.id.viewMapBtn);
			
			holder.viewWebsiteBtn = (Button) cView.findViewById(R.id.viewWebsiteBtn);
			
			holder.mainLayout = (LinearLayout) cView.findViewById(R.id.MainLayout);
			
			// The video button is hidden on every row whatever the data holds, so the later video
			// check leaves it hidden either way.
			holder.playVideoBtn.setVisibility(View.GONE);

			if(searchList.contains(0))
				cView.setBackgroundColor(Color.CYAN) ;

			// Only the first result gets a distinct background, and every other row is set to
			// plain white explicitly.
			if(position==0)
				holder.mainLayout.setBackgroundColor(Color.parseColor("#FEFDBC"));
			else
				holder.mainLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));

			holder.nameText.setText(searchList.get(position).getLinkbar());	

			holder.telephoneText.setText(searchList.get(position).getTelephone());

			holder.shortAddrText.setText(searchList.get(position).getShortAddress());

			holder.longAddrText.setText(searchList.get(position).getLongAddreess());
			
			
			holder.longAddrText.setFocusable(false);	
			
			// Compares against the text "null", so an absent value must arrive as that string; a
			// real null throws, and the catch below returns a null row.
			if(searchList.get(position).getVideoUrl().equalsIgnoreCase("null"))
				holder.playVideoBtn.setVisibility(View.GONE);
			
			
			if(searchList.get(position).getWesiteLink().equalsIgnoreCase("null"))
				
				holder.viewWebsiteBtn.setVisibility(View.GONE);
			
			// The map button disappears only when both coordinates are exactly the string "0.000";
			// "0.0", or one nonzero value, keeps it visible.
			if(searchList.get(position).getLatitude().equalsIgnoreCase("0.000")&&searchList.get(position).getLongitude().equalsIgnoreCase("0.000"))
				
				holder.viewMapBtn.setVisibility(View.GONE);
			
			// The rating area is hidden for every row.
			holder.ratingBarLayout.setVisibility(View.GONE);
				
			/*
			 * this is for handling the click events on telephone number
			 */
			holder.telephoneText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					

					number = searchList.get(position).getTelephone();
					// Removes the display prefix before building the tel: URI, e.g. "Tel: 0207
					// 123" becomes "tel:0207 123"; text without that prefix passes through
					// unchanged.
					String num = number.replace("Tel: ", "");

					Intent intent = new Intent(Intent.ACTION_CALL);
					intent.setData(Uri.parse("tel:"+num));
					parentActivity.startActivity(intent);
				
				}
			});
			
			holder.viewWebsiteBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Intent intent = new Intent(ctx,ViewWebSiteActivity.class);
					// The link goes under the key "url", and the map data below goes under "lat",
					// "longi" and "address", so these keys must match what the target activities
					// read.
					intent.putExtra("url", searchList.get(position).getWesiteLink());
				
					ctx.startActivity(intent);
				}
			});
			
			holder.viewMapBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Intent intent = new Intent(ctx,ViewMapActivity.class);
					intent.putExtra("lat", searchList.get(position).getLatitude());
					intent.putExtra("longi", searchList.get(position).getLongitude());
					intent.putExtra("address", searchList.get(position).getLinkbar());
				
					ctx.startActivity(intent);
				}
			});
		}
		catch(IndexOutOfBoundsException ie)
		{
			// A position past the list end, or any other failure while building the row, makes the
			// returned row null, and the error is only printed.
			cView = null;
			ie.printStackTrace();
		}
		catch(Exception e)
		{
			cView = null;
			e.printStackTrace();
		}
		return cView;
	}
	
	/**
	 * Shows an untitled dialog with a cost notice naming number. No only dismisses it. Yes calls
	 * number exactly as stored, without removing the "Tel: " prefix that the row listener strips.
	 */
	protected void show_AlertDialog()
	{
		final Dialog dialog = new Dialog(parentActivity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog);
	
		TextView text = (TextView)dialog.findViewById(R.id.text);
		
		text.setText("Call cost Â£ 2.05 per call plus 8p per minute from BT landlines.Cost from other networks may vary. Do you want to call"+ number+"?");
		
		Button noButton=(Button)dialog.findViewById(R.id.noBtn);
		Button yesButton=(Button)dialog.findViewById(R.id.yesBtn);
		
		noButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		yesButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:"+ number));
				parentActivity.startActivity(callIntent);
				dialog.dismiss();
				
			}
		});
		dialog.show();
	}

}
