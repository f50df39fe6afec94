/*
 * Helpers for the search screen: a connectivity check on the active network, a plain dialog asking
 * for both search fields, and a custom call dialog. The call dialog's text comes from
 * OperatorTabDialogActivity.CALL_COST_TEXT, and its yes button places a direct call. The
 * constructor keeps nothing, so every instance behaves the same.
 */
package com.zalrodor.phonebook.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zalrodor.phonebook.OperatorTabDialogActivity;
import com.zalrodor.phonebook.R;

/** The network check and the alerts of the search screen. */
public class Utility {

	public Utility(Context context) {
	}

	public boolean isNetworkConnected(Context context) {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// With no active network getActiveNetworkInfo gives null, so the result is false; a
		// network that exists but is not yet connected also gives false.
		return info != null && info.isConnected();
	}

	/** Tells the user that a search needs both a name and a location. */
	public void show_SearchAlertDialog(Activity activity) {
		new AlertDialog.Builder(activity).setMessage("Please enter a name and a location.")
				.setPositiveButton("OK", null).show();
	}

	/** Asks before calling the operator on 118 147. */
	public void show_AlertDialog(final Activity activity) {
		final Dialog dialog = new Dialog(activity);
		// This must come before setContentView, because Android rejects window feature requests
		// once content is set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog);
		((TextView) dialog.findViewById(R.id.text)).setText(OperatorTabDialogActivity.CALL_COST_TEXT);
		dialog.findViewById(R.id.noBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.yesBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_CALL dials at once without the dialer's confirmation step, and the dialog
				// is dismissed afterwards so it is gone when the user comes back.
				activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:118147")));
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
