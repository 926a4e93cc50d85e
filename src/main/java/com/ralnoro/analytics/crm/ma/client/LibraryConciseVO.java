package com.ralnoro.analytics.crm.ma.client;

import com.ralnoro.ci.services.common.metadata.LibraryVO;

/**
 * Value object for a library with its tables.
 */
public class LibraryConciseVO extends LibraryVO {

	private static final long serialVersionUID = 1L;
	
	boolean generateDynamicClass;
	
}
