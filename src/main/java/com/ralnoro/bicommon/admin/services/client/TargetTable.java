/*
 * Extends SourceTable with a view flag, a folder ID and path, and a checksum string. All inherited
 * ID, alias and column behaviour applies unchanged, including the alias-based XML ID.
 */
package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;

public class TargetTable extends SourceTable implements Serializable{

	private static final long serialVersionUID = 5735213158459475505L;

	private boolean m_useView;
    private String m_folderId;
    private String m_folderPath;
    private String m_updateTableChecksum;
	
	public boolean getUseView() {
    	return (m_useView);
    }
    public void setUseView (boolean useView) {
    	m_useView = useView;
    }

	public String getFolderId() {
		return m_folderId;
	}
	public void setFolderId(String folderId) {
		this.m_folderId = folderId;
	}
	public String getFolderPath() {
		return m_folderPath;
	}
	public void setFolderPath(String folderPath) {
		this.m_folderPath = folderPath;
	}
	/**
	 * The accessor names give a bean property called updateTableCodeChecksum, which differs from
	 * the field name.
	 */
	public String getUpdateTableCodeChecksum() {
		return m_updateTableChecksum;
	}
	public void setUpdateTableCodeChecksum(String updateTableChecksum) {
		this.m_updateTableChecksum = updateTableChecksum;
	}
	
	
	
	
}
