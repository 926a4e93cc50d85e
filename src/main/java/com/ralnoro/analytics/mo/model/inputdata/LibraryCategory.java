package com.ralnoro.analytics.mo.model.inputdata;

import java.io.Serializable;

/**
 * This is used to categorize the different types of SAS libraries that are
 * specified when creating input data.
 */
public class LibraryCategory implements Serializable {

	private static final long serialVersionUID = 1;

	public static final int CAMPAIGN_LIBRARY_CATEGORY_CODE = 0;
	public static final int CUSTOMER_LIBRARY_CATEGORY_CODE = 1;
	public static final int HISTORY_LIBRARY_CATEGORY_CODE = 2;
	/**
	 * Placed apart from the sequential codes so it cannot clash with a new category added after 2.
	 */
	public static final int NO_LIBRARY_CATEGORY_CODE = 99;
	
	
	public static final LibraryCategory CAMPAIGN_LIBRARY_CATEGORY = new LibraryCategory(CAMPAIGN_LIBRARY_CATEGORY_CODE);
	public static final LibraryCategory CUSTOMER_LIBRARY_CATEGORY = new LibraryCategory(CUSTOMER_LIBRARY_CATEGORY_CODE);
	public static final LibraryCategory HISTORY_LIBRARY_CATEGORY = new LibraryCategory(HISTORY_LIBRARY_CATEGORY_CODE);
	/**
	 * Built through the no-argument constructor, which sets the code to 99.
	 */
	public static final LibraryCategory NO_LIBRARY_CATEGORY = new LibraryCategory();

	private int code;

	private LibraryCategory() {
		code = NO_LIBRARY_CATEGORY_CODE;
	}

	private LibraryCategory(int code) {
		this.code = code;
	}

	/**
	 * Returns the integer code for the category object.
	 */
	public int getCode() {
		return code;
	}

	/**
	 * Returns the library category object for a given code.
	 */
	public static LibraryCategory getCategory(int code) {
		// Any code other than 0, 1, 2 or 99 yields null, not NO_LIBRARY_CATEGORY.
		LibraryCategory category = null;
		switch (code) {
		case (CAMPAIGN_LIBRARY_CATEGORY_CODE):
			category = CAMPAIGN_LIBRARY_CATEGORY;
			break;
		case (CUSTOMER_LIBRARY_CATEGORY_CODE):
			category = CUSTOMER_LIBRARY_CATEGORY;
			break;
		case (HISTORY_LIBRARY_CATEGORY_CODE):
			category = HISTORY_LIBRARY_CATEGORY;
			break;
		case (NO_LIBRARY_CATEGORY_CODE):
			category = NO_LIBRARY_CATEGORY;
			break;			
		default:
			break;
		}
		return category;
	}

	/**
	 * Returns true only if this a campaign library category. 
	 */
	public boolean isCampaignLibrary() {
		return code == CAMPAIGN_LIBRARY_CATEGORY_CODE;
	}

	/**
	 * Returns true only if this a customer library category. 
	 */
	public boolean isCustomerLibrary() {
		return code == CUSTOMER_LIBRARY_CATEGORY_CODE;
	}
	
	/**
	 * Returns true only if this is a history library category. 
	 */
	public boolean isHistoryLibrary() {
		return code == HISTORY_LIBRARY_CATEGORY_CODE;
	}

	
	/**
	 * Returns true only if a category has not been selected. 
	 */
	public boolean isNotCategorized() {
		// Only NO_LIBRARY_CATEGORY returns true here; getCategory returning null for an unknown
		// code is a separate case.
		return code == NO_LIBRARY_CATEGORY_CODE;
	}
	
}
