/*
 * Extends ContentNode with a file path, a list of table columns and a resident table name, all
 * kept as plain fields.
 */
package com.ralnoro.bicommon.admin.services.client;

import com.ralnoro.svcs.content.framework.client.ContentNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HDFSExternalTable extends ContentNode implements Serializable  {

	private static final long serialVersionUID = -8493244031845905000L;
	
	private String m_filePath;
	private List<TableColumn>allColumns;
	private String m_residentTableName;
	
	public HDFSExternalTable() {
		super();
		}

	public String getFilePath() {
		return m_filePath;
	}

	public void setFilePath(String filePath) {
		this.m_filePath = filePath;
	}
	
    /**
     * The first call creates and stores an empty list, so callers never get null and can add
     * columns straight to the returned list. After setAllColumns(null), the next call creates a
     * fresh empty list.
     */
    public List<TableColumn> getAllColumns() {
        if (allColumns == null) {
            allColumns = new ArrayList<TableColumn>();
        }
        return allColumns;
    }

    public void setAllColumns(List<TableColumn> columns) {
    	// The list passed in is stored as given, so later changes to it show through
    	// getAllColumns.
    	allColumns = columns;
    }
    
    public void setResidentTableName(String tableName) {
    	m_residentTableName = tableName;
    }
    
    public String getResidentTableName() {
    	return m_residentTableName;
    }	
	}
