/*
 * This tab screen shows nothing itself: on creation it only opens a title-less dialog that quotes
 * the operator's call cost and asks whether to call. Yes starts a direct call to the operator
 * number. No records the refusal through Bean. Either choice, and the back key, switch the shared
 * tab host to the static tabindex, so that field must hold the tab to return to before any of
 * these runs.
 */
package com.zalrodor.phonebook;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class OperatorTabDialogActivity extends Activity {

	/**
	 * Static and shared by every instance; it is 0 until something assigns it.
	 */
	public static int tabindex;

	/** The operator's call cost, asked about before calling it, here and from the search tab. */
	public static final String CALL_COST_TEXT = "Call cost 30.2p per min plus 82.4p per Connection charge from BT landlines."
			+ "Cost from other networks may vary. Do you want to call 118 147?";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showAlert();
	}

	private void showAlert() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog);

		TextView text = (TextView) dialog.findViewById(R.id.text);
		text.setText(CALL_COST_TEXT);

		Button noButton = (Button) dialog.findViewById(R.id.noBtn);
		Button yesButton = (Button) dialog.findViewById(R.id.yesBtn);

		noButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Bean.setOperatorFlag(true);
				MainTabActivity.tabHost.setCurrentTab(tabindex);
			}
		});

		yesButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:118147"));
				// ACTION_CALL dials at once without a confirmation screen and needs the call-phone
				// permission.
				startActivity(callIntent);
				dialog.dismiss();
				MainTabActivity.tabHost.setCurrentTab(tabindex);
			}
		});

		dialog.show();
	}
	
	@Override
	public void onBackPressed() {
		MainTabActivity.tabHost.setCurrentTab(tabindex);
	}
}
