/*
 * Fixed endpoint addresses of the directory web service; the location search task posts its
 * category and location form to SEARCH_URL, and the other three point at sibling paths.
 */
package com.zalrodor.phonebook.utility;

public class PhoneBookConstants {
	public static final String PAGINATION_URL =  "http://www.directory-host.example/e0015/fonebook/request/static/index.php"; 
	public static final String SEARCH_URL =  "http://www.directory-host.example/e0015/fonebook/request/search/";	
	public static final String MORE_CLASSIFIED_URL = "http://www.directory-host.example/e0015/fonebook/request/more_results/index.php";
	public static final String AUTOCOMPLETETEXT_URL = "http://www.directory-host.example/e0015/fonebook/request/keywords/index.php";
}
