package com.ralnoro.analytics.crm.ma.client;

import com.ralnoro.ci.services.common.metadata.TableVO;

/**
 * Contains metadata for a table.
 */
public class TableConciseVO extends TableVO
{
	private static final long serialVersionUID = 1L;
	
	/* *************************************************************************
	 * Instance data and properties
	 * *************************************************************************
	 */
	boolean generateDynamicClass;
}
