/*
 * Serializable folder tree node with public id, name and untyped child list.
 */
package com.ralnoro.ci.services.common;

import java.io.Serializable;
import java.util.List;

public class FolderNodeVO implements Serializable {
	private static final long serialVersionUID = 1L;
	public String id;
	public String name;
	public List<Object> children;
	
}
