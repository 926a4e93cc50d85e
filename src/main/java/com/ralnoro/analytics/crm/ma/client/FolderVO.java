package com.ralnoro.analytics.crm.ma.client;

import com.ralnoro.analytics.crm.client.BaseVO;

/**
 * A <b><font color="#FF0000">CMF</font></b> <b>Value </b>Objects to represent a
 * folder.
 */
public class FolderVO extends BaseVO {

	private static final long serialVersionUID = 1L;
	
	public String name;

	public String pathName;

	public String fullPathName;
	
	public String contentFullPathName;
}
