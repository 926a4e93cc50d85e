package com.ralnoro.bicommon.shared.repository.personalstorage;

/**
 * Holds shared key constants for personal storage and is not meant to carry state.
 */
public class Keys {

	/**
	 * this is the key representing the category for all the report thumbnails.
	 * */
	public static final String CATEGORY_NAME_THUMBNAILS = "Thumbnails";
	
}
