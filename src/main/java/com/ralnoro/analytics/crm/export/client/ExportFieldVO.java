package com.ralnoro.analytics.crm.export.client;

import com.ralnoro.analytics.crm.client.BaseVO;

import java.util.List;

/**
 * A single field for an export definition
 */
public class ExportFieldVO extends BaseVO
{
	// information about the field itself
	public String fieldId;
	public String nodeLabel;
	public String iconType;
	/**
	 * True for text and today's-date fields, which may be added more than once.
	 */
	public boolean allowMultiple;
	
	// information about the export of this field
	public String fieldName;
	public boolean fieldNameEditable;
	public String outputName;
	public String format;
	public int position;
	public String typeLabel;
    public boolean allowSort;
    public int sortType;
    public int sortOrder;
	/**
	 * Raw list; element type is not fixed here.
	 */
	public List  validSubjects;
	public String level;
	
	public ExportFieldVO()
	{
		super();
	}
}
