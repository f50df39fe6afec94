/*
 * Holds one classified listing's name, telephone and short address, while the link list is static,
 * so every instance returns the same list.
 */
package com.zalrodor.phonebook.objects;

import java.util.ArrayList;

public class ClassifiedListObject {

	/** The affiliate links of the pages, shared by all objects. */
	private static ArrayList<String> linkList;
	private String name, telephone, short_address;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getShort_address() {
		return short_address;
	}

	public void setShort_address(String short_address) {
		this.short_address = short_address;
	}

	public ArrayList<String> getLinkList() {
		return linkList;
	}

	public void setLinkList(ArrayList<String> linkList) {
		// Writing through any instance replaces the list that all instances read.
		ClassifiedListObject.linkList = linkList;
	}
}
