package com.ralnoro.analytics.crm.ma.client;

import com.ralnoro.analytics.crm.client.BaseVO;

import java.util.List;

/**
 * Value object for a folder tree node.
 * The children property contains the tree structure.
 */
public class FolderTreeVO extends BaseVO {

	private static final long serialVersionUID = 1L;
	
	boolean generateDynamicClass;
	
	public String id;

	public String name;
	
	public List<BaseVO> children;
}
