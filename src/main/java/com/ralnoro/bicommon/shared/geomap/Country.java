/*
 * Mutable pair of a country id and its display name.
 */
package com.ralnoro.bicommon.shared.geomap;

public class Country {
    private String UIName;
	private String id;
	
	/**
	 * The id comes first and the display name second, so swapping the arguments silently mislabels
	 * the country.
	 */
	public Country(String id, String Name) { 
		this.UIName = Name;
		this.id = id;
	}
	
	public void setUIName(String name) {
		this.UIName = name;
	}
	public String getUIName() {
		return UIName;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	public String getid() {
		return id;
	}
	}
