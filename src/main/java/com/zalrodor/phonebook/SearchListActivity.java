/*
 * Shows the search results held by Bean as a list, with one row per ListObject built by the inner
 * adapter. Each row can dial its number, open a website screen or a map screen, and read the entry
 * aloud through a TextToSpeech engine. The engine is created in onResume and stopped and shut down
 * in onPause and onDestroy, so speech is only available while the screen is resumed. An empty
 * result shows a message instead of rows. Otherwise a footer button opens the classified list as a
 * child of the enclosing TabGroupActivity, and onResume does the same once whenever Bean's flag is
 * set.
 */
package com.zalrodor.phonebook;

import android.app.Activity;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrodor.phonebook.objects.ListObject;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements the init listener so the TextToSpeech engine built in onResume reports its start-up
 * status to onInit.
 */
public class SearchListActivity extends ListActivity implements TextToSpeech.OnInitListener{
private Button priorityListBtn;
private ListView searchList;
/**
 * Replaced in onCreate by the list Bean returns, and the adapter then displays that same
 * reference.
 */
private ArrayList<ListObject> list=new ArrayList<ListObject>();
private static final String TAG="checking";
private TextView notaskFoundtext;
private TextToSpeech tts;
/**
 * Holds the sentence speak() reads; the play button listener fills it just before calling speak.
 */
private String text;
/**
 * row1 is the row just tapped, row2 the row highlighted by the previous tap, and row3 the first
 * visible child; only onListItemClick uses them.
 */
private View row1,row2,row3;
int prev;
 
@Override
protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);                               
            setContentView(R.layout.activity_search_list);
           searchList=(ListView)findViewById(android.R.id.list);
           notaskFoundtext=(TextView)findViewById(R.id.noTaskFoundText);
           // Starts hidden and is shown only in the else branch when Bean has no results.
           notaskFoundtext.setVisibility(View.GONE);
           list.clear();
          priorityListBtn=(Button)findViewById(R.id.priorityListBtn);
          priorityListBtn.setVisibility(View.GONE);
        
         list=Bean.getList();
         if(list.size()>0){
        	 Button loadMoreBtn=new Button(this);
        	 loadMoreBtn.setText("See Classified List");
        	 // The footer is added only when there are results, so an empty search shows just the
        	 // message. It is added here, before onResume calls setAdapter, which older Android
        	 // versions require for footers.
        	 searchList.addFooterView(loadMoreBtn);  	
        	 loadMoreBtn.setOnClickListener(new OnClickListener(){
									public void onClick (View v){
 										Intent personal_info_intent = new Intent(SearchListActivity.this, ClassifiedListActivity.class);
 										// Assumes this screen is hosted inside a TabGroupActivity;
 										// any other parent makes this cast throw.
 										TabGroupActivity parentActivity = (TabGroupActivity) getParent();
 										// Appending the current time gives each launch a distinct
 										// child id, so repeated taps never reuse an earlier id.
 										parentActivity.startChildActivity("newClassifiedList"+System.currentTimeMillis(), personal_info_intent);
 									}
 								});
           
        	 
         } else{
        	 notaskFoundtext.setVisibility(View.VISIBLE);
        	 notaskFoundtext.setText("No Records Found !!");
         }
         
  
         }
 
        
 
protected void onResume() {
            super.onResume();
            
            
            // A fresh engine is needed on every resume because onPause shuts the previous one
            // down; onInit is called later, not before this line returns.
            tts = new TextToSpeech(getApplicationContext(), this);
        SearchListAdapter adapter =new SearchListAdapter(this, list,getParent()) ;
            searchList.setAdapter(adapter);
            
            // The flag is cleared before navigating so the redirect happens once per setting; left
            // set, every return to this screen would reopen the classified list.
            if(Bean.getFlag())
            {
            	Bean.setFlag(false);
            	Intent personal_info_intent = new Intent(this, ClassifiedListActivity.class);
				TabGroupActivity parentActivity = (TabGroupActivity) getParent();
				parentActivity.startChildActivity("ClassifiedList"+System.currentTimeMillis(), personal_info_intent);
            	
            }
  
           
       
}
 
@Override
protected void onListItemClick(ListView l, View v, int position, long id) {
            super.onListItemClick(l, v, position, id);
            // On the first tap row1 is null and nothing is reset; after that row2 is the
            // previously tapped row and goes back to white.
            if(row1!=null){
                        row2.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            row1=v;
            if(row1!=null){
            // getView paints position 0 yellow as a default highlight, so the first visible child
            // is whitened here; once the list is scrolled, child 0 is whichever row is at the top.
            row3=l.getChildAt(0);
            row3.setBackgroundColor(Color.parseColor("#ffffff"));
                        row1.setBackgroundColor(Color.parseColor("#FEFDBC"));
        }
            // Remembered so the next tap can clear this highlight.
            row2=row1;
}
 
 public void speak() {
	 Log.d("text",""+text);
        // Language and pitch are set on every call. QUEUE_FLUSH drops anything already playing or
        // queued, so a new tap replaces the previous reading.
        tts.setLanguage(Locale.UK);
        tts.setPitch(1.1f);
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }
 
 
 @Override
 protected void onDestroy() {
                         // Don't forget to shutdown tts!
                         if (tts != null) {
                                     // stop then shutdown releases the engine; tts keeps pointing
                                     // at the shut-down engine until onResume creates a new one.
                                     tts.stop();
                                     tts.shutdown();
                         }
                         super.onDestroy();
             }
 protected void onPause() {
             // Don't forget to shutdown tts!
             if (tts != null) {
                         tts.stop();
                         tts.shutdown();
             }
             super.onPause();
    }
 
         
 
 
    /**
     * Builds each row from the shared list and wires its buttons to that row's position; the
     * listeners use the outer activity's tts, text and speak().
     */
    public class SearchListAdapter extends BaseAdapter {
        private ArrayList<ListObject> searchList;
        private Context context;
       private LayoutInflater inflater;
       /**
        * Raw telephone string from the last number tapped, including any "Tel: " prefix;
        * show_AlertDialog also reads it.
        */
       private String number;
        /**
         * The parent activity passed in from getParent, used to start the call intent.
         */
        private Activity activity;
        /**
         * Groups one row's views; a new Holder is made in each getView call and is not stored on
         * the view.
         */
        public class Holder {
                          public TextView nameText, telephoneText,shortAddrText,longAddrText, altnoText;
                          public LinearLayout ratingBarLayout,mainLayout;
                          public Button playVideoBtn,viewWebsiteBtn,viewMapBtn;
        }
 
        public SearchListAdapter(Context context,
                                    ArrayList<ListObject> myTaskDetails,Activity activity) {
            this.activity=activity;
        	this.context = context;
             this.searchList = myTaskDetails;
             inflater = LayoutInflater.from(context);
        }
 
        public int getCount() {
            return searchList.size();
        }
 
        public Object getItem(int position) {
            return searchList.get(position);
        }
 
        public long getItemId(int position) {
            return position;
        }
 
        /**
         * Inflates a new row on every call and ignores convertView, so no row keeps visibility or
         * listeners from another position. Any exception makes the row null and prints the stack
         * trace.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
                              View view;
                         
                            
 
                        try {
								
							
								view = inflater.inflate(R.layout.search_list_row,
								        null);
						
                               Holder holder = new Holder();
                         
                           
 
                               holder.nameText = (TextView) view
                                   .findViewById(R.id.nameText);
 
                              holder.telephoneText =(TextView) view
                                   .findViewById(R.id.telephoneText);
                               holder.shortAddrText=(TextView)view.findViewById(R.id.shortAddrText);
                             holder.altnoText=(TextView)view.findViewById(R.id.altnoText);
                             holder.longAddrText=(TextView)view.findViewById(R.id.longAddrText);
                         
                             holder.ratingBarLayout=(LinearLayout)view.findViewById(R.id.ratingBatLayout);
                               holder.playVideoBtn=(Button)view.findViewById(R.id.playVideoBtn);
                             holder.viewMapBtn=(Button)view.findViewById(R.id.viewMapBtn);
       				    holder.viewWebsiteBtn=(Button)view.findViewById(R.id.viewWebsiteBtn);
       				    holder.mainLayout=(LinearLayout)view.findViewById(R.id.MainLayout);
      
       				    holder.playVideoBtn.setVisibility(View.GONE);
       				    
       				    if (searchList.contains(0)) {
                    		    view.setBackgroundColor(Color.CYAN);
                	}
                	
                	// Position 0 starts yellow and every other row white, the same two colours
                	// that onListItemClick toggles.
                	if(position==0)
       				    holder.mainLayout.setBackgroundColor(Color.parseColor("#FEFDBC"));
       				    else
       				    holder.mainLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
      				    
                             holder.nameText.setText(searchList.get(position).getLinkbar());
                             holder.telephoneText.setText(searchList.get(position).getTelephone());
                              holder.shortAddrText.setText(searchList.get(position).getShortAddress());
                             holder.longAddrText.setText(searchList.get(position).getLongAddreess());
                             
  
                             
	                        
                        // Keeps the long address from taking focus, because a focusable child in a
                        // ListView row can stop the row itself from receiving the click.
                        holder.longAddrText.setFocusable(false);
                      
                    
                         
                    		// Compares against the literal word "null" sent as data, not a Java
                    		// null; a real null here throws and ends in the catch below.
                    		if(searchList.get(position).getVideoUrl().equalsIgnoreCase("null"))
                    	{
                    			holder.playVideoBtn.setVisibility(View.GONE); 
                    	}
                    	if(searchList.get(position).getWesiteLink().equalsIgnoreCase("null"))
                    	{
                    			holder.viewWebsiteBtn.setVisibility(View.GONE); 
                    	}
                    	// The map button is hidden only when both coordinates are exactly the
                    	// string "0.000"; a value such as "0.0" keeps it shown.
                    	if(searchList.get(position).getLatitude().equalsIgnoreCase("0.000")&&searchList.get(position).getLongitude().equalsIgnoreCase("0.000"))
                    	{
                    		holder.viewMapBtn.setVisibility(View.GONE);
                    	}
       				   holder.ratingBarLayout.setVisibility(View.GONE);
       				   holder.playVideoBtn.setVisibility(View.VISIBLE);
       				
                           
			                   
			                   // Each listener captures the final position, so a tap acts on its
			                   // own row's entry. Any reading in progress is stopped before new
			                   // work starts.
			                   holder.playVideoBtn.setOnClickListener(new OnClickListener() {
				                   public void onClick(View arg0) {
				                	   if (tts != null) {
				                	    tts.stop(); 
					               }
				                	   // For example, a name "A", telephone "Tel: 1", short "S"
				                	   // and long "L" become "A,Tel: 1,S,L".
				                	   text=searchList.get(position).getLinkbar()+","+searchList.get(position).getTelephone()+","+searchList.get(position).getShortAddress()+","+searchList.get(position).getLongAddreess();
				                	   speak();
				                   }
			                   });
			                   
			                   
			                   holder.telephoneText.setOnClickListener(new OnClickListener() {
				
			                      public void onClick(View arg0) {
			                      	  
			                    	  if (tts != null) {
			                    	    tts.stop(); 
				               }
			                    	  
			                    	  
		                          number = searchList.get(position).getTelephone();
		                          // For example, "Tel: 0123 456" becomes "0123 456" and is dialled
		                          // as "tel:0123 456". ACTION_CALL dials straight away and needs
		                          // the CALL_PHONE permission.
		                          String num = number.replace("Tel: ", "");
			                               
                       Intent callIntent = new Intent(Intent.ACTION_CALL);
	                   callIntent.setData(Uri.parse("tel:"+num));
                       activity.startActivity(callIntent);
 		}
			});
			
			                   
			                   holder.viewWebsiteBtn.setOnClickListener(new OnClickListener() {
				
			                	   
			                      public void onClick(View arg0) {
			                    	  
			                    	  
			                    	  if (tts != null) {
				                	    tts.stop(); 
					               }
			                    	  
			                    	  
			                    	  
			                    	  Intent webIntent=new Intent(context,ViewWebSiteActivity.class);
			                    	  // The link is passed as a string extra under the key "url".
			                    	  webIntent.putExtra("url", searchList.get(position).getWesiteLink());
			                    	  context.startActivity(webIntent);
			                      }
			                      
			                   });
			                   holder.viewMapBtn.setOnClickListener(new OnClickListener() {
									
				               
				                      public void onClick(View arg0) {
				                    	  
				                    	  if (tts != null) {
					                	    tts.stop(); 
						               }
				                    	  
				                    	  Intent mapIntent=new Intent(context,ViewMapActivity.class);
				                    	  // Coordinates go as the same strings stored in the
				                    	  // entry, under "lat" and "longi", with the name as
				                    	  // "address".
				                    	  mapIntent.putExtra("lat", searchList.get(position).getLatitude());
				                    	  mapIntent.putExtra("longi", searchList.get(position).getLongitude());
				                    	  mapIntent.putExtra("address", searchList.get(position).getLinkbar());
				                    	  context.startActivity(mapIntent);
				                      }
				                      
				         });
 
                        }catch(IndexOutOfBoundsException e){
                        	// On any failure the row is null and the stack trace is printed.
                        	view = null;
                           e.printStackTrace();
                        }catch (Exception e) {
                             view = null;
                            e.printStackTrace();
                        }
 
                        return view;
                  
        }
        

        
        
        
        
        /**
         * Builds a yes/no dialog around the number field, so a telephone tap must have set it
         * first; otherwise the message and the dialled URI contain "null".
         */
        protected void show_AlertDialog() {
    		
    		  final Dialog dialog = new Dialog(activity);
    		  // The no-title feature must be requested before setContentView, or Android throws.
    		  dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
              dialog.setContentView(R.layout.custom_dialog);
              
              
              TextView text = (TextView) dialog.findViewById(R.id.text);
              text.setText("Call cost Â£ 2.05 per call plus 8p per minute from BT landlines.Cost from other networks may vary. Do you want to call"+number+"?");
               
              Button noButton = (Button) dialog.findViewById(R.id.noBtn);
              Button yesButton = (Button) dialog.findViewById(R.id.yesBtn);
              noButton.setOnClickListener(new OnClickListener() {
                  public void onClick(View v) {
                      dialog.dismiss();
                  }
              });
              yesButton.setOnClickListener(new OnClickListener() {
            	
                  public void onClick(View arg0) {
                
                	 Intent callIntent = new Intent(Intent.ACTION_CALL);
    	             callIntent.setData(Uri.parse("tel:"+number));
                     activity.startActivity(callIntent);
                     dialog.dismiss();
                  }
              });
              dialog.show();         
    		
    	}
        
    }
 
 
    
    
    @Override
    public void onInit(int status) {
                         // Only logs the result; speak() does not check whether start-up
                         // succeeded.
                         if (status == TextToSpeech.SUCCESS) {
                                     Log.d("TTS", "Initilization success");
                         } else {
                                     Log.d("TTS", "Initilization Failed");
                         }
 
             }
}
