/*
 * Shows one listing on a map and offers directions to it. onCreate reads the coordinates and the
 * label from the intent, then centres the map on that point and marks it. onClick either closes
 * the screen or starts a view intent whose URL takes Bean's stored user position as the start and
 * the listing's coordinates as the end.
 */
package com.zalrodor.phonebook;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * The map of one listing: the extras "lat" and "longi" place it and "address" names it. Directions
 * lead there from the user's position that SearchOptionActivity keeps in Bean.
 */
public class ViewMapActivity extends Activity implements View.OnClickListener {

	/**
	 * The coordinates are kept as the strings received, so the directions URL repeats them exactly
	 * as given, e.g. "53.8003" and "-1.5683".
	 */
	private String lat, longi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_map);
		lat = getIntent().getStringExtra("lat");
		longi = getIntent().getStringExtra("longi");
		// Both extras must be numeric text, because Double.parseDouble throws on a missing or
		// malformed value before the map is shown.
		LatLng place = new LatLng(Double.parseDouble(lat), Double.parseDouble(longi));

		GoogleMap map = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(place, 15));
		map.addMarker(new MarkerOptions().position(place).title(getIntent().getStringExtra("address")));

		findViewById(R.id.backBtn).setOnClickListener(this);
		findViewById(R.id.getDirectionBtn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			finish();
			break;

		case R.id.getDirectionBtn:
			// Bean.latitude and Bean.longitude are joined in as they stand, so with 53.8 and -1.55
			// stored and the place at 53.8003,-1.5683 the URL ends
			// saddr=53.8,-1.55&daddr=53.8003,-1.5683.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr="
					+ Bean.latitude + "," + Bean.longitude + "&daddr=" + lat + "," + longi)));
			break;
		}
	}
}
