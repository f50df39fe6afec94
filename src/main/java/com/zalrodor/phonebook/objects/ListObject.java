/*
 * Holds one search result as strings, filled by the location search task from each JSON entry and
 * read back through getters; no value is validated or converted.
 */
package com.zalrodor.phonebook.objects;

public class ListObject {

	/**
	 * Coordinates are kept as text; the search task stores "0.000" for both when either is empty,
	 * so code parsing them must expect that value.
	 */
	String latitude , longitude, longAddreess,wesiteLink,videoUrl;
	String telephone, linkbar, shortAddress;

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLongAddreess() {
		return longAddreess;
	}

	public void setLongAddreess(String longAddreess) {
		this.longAddreess = longAddreess;
	}

	public String getWesiteLink() {
		return wesiteLink;
	}

	public void setWesiteLink(String wesiteLink) {
		this.wesiteLink = wesiteLink;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getLinkbar() {
		return linkbar;
	}

	public void setLinkbar(String linkbar) {
		this.linkbar = linkbar;
	}

	public String getShortAddress() {
		return shortAddress;
	}

	public void setShortAddress(String shortAddress) {
		this.shortAddress = shortAddress;
	}
     
}
