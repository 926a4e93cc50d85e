/*
 * Holds the settings for generating a summary document for input data: the document name, whether
 * a document is attached per optimization, and four flags choosing which sections to include. A
 * new instance starts with attachment off and every include flag on, and setters change each value
 * separately. copy yields a separate object carrying the same six values.
 */
package com.ralnoro.analytics.mo.model.inputdata;

import com.ralnoro.analytics.mo.model.ICopyable;

import java.io.Serializable;

/**
 * This class represents the contents of the Summary Document.
 */
public class InputDataSummaryDocument implements Serializable, ICopyable
{
	private static final long serialVersionUID = 1L;

	private String document_name;
	private boolean gen_attach_doc_per_optimization;
	private boolean include_properties;
	private boolean include_sas_library;
	private boolean include_tables_and_columns;
	private boolean include_customer_attributes;


	public InputDataSummaryDocument(String name)
	{
		// These assignments fix the defaults. The name set here is replaced by the argument just
		// below, so a null argument leaves the name null rather than empty.
		document_name = "";  
		gen_attach_doc_per_optimization = false;  
		include_properties = true;  
		include_sas_library = true;  
		include_tables_and_columns = true;  
		include_customer_attributes = true;
		
		this.document_name = name;
	}
	
	/**
	 * Only spaces are replaced, so "Spring Offer 2" becomes "Spring_Offer_2". A null inputDataName
	 * throws NullPointerException from replace.
	 */
	public static String getDefaultName(String inputDataName, int dbid)
	{
		String name = inputDataName;
		//  Make up a name for the summary document by replacing spaces
		name  = name.replace(' ', '_');
		
		return name;
	}
	
	/**
	 * creates and returns a copy of this InputDataSummaryDocument
	 * @return a copy of this InputDataSummaryDocument
	 */
	@Override
	public ICopyable copy()
	{
		// The constructor's name is set again by the next line. Each flag is copied through its
		// getter into a new instance, so later changes to either object do not affect the other.
		InputDataSummaryDocument copy = new InputDataSummaryDocument(this.getDocumentName());
		copy.setDocumentName(this.getDocumentName());
		copy.setAttachDocument(this.getAttachDocument());
		copy.setIncludeProperties(this.getIncludeProperties());
		copy.setIncludeSasLibrary(this.getIncludeSasLibrary());
		copy.setIncludeTablesAndColumns(this.getIncludeTablesAndColumns());
		copy.setIncludeCustomerAttributes(this.getIncludeCustomerAttributes());
		return copy;
	}


	public void setDocumentName(String document_name)
	{
		this.document_name = document_name;
	}

	public String getDocumentName()
	{
		return document_name;
	}

	public void setAttachDocument(boolean gen_attach_doc_per_optimization)
	{
		this.gen_attach_doc_per_optimization = gen_attach_doc_per_optimization;
	}

	public boolean getAttachDocument()
	{
		return gen_attach_doc_per_optimization;
	}

	public void setIncludeProperties(boolean include_properties)
	{
		this.include_properties = include_properties;
	}

	public boolean getIncludeProperties()
	{
		return include_properties;
	}

	public void setIncludeSasLibrary(boolean include_sas_library)
	{
		this.include_sas_library = include_sas_library;
	}

	public boolean getIncludeSasLibrary()
	{
		return include_sas_library;
	}

	public void setIncludeTablesAndColumns(boolean include_tables_and_columns)
	{
		this.include_tables_and_columns = include_tables_and_columns;
	}

	public boolean getIncludeTablesAndColumns()
	{
		return include_tables_and_columns;
	}

	public void setIncludeCustomerAttributes(boolean include_customer_attributes)
	{
		this.include_customer_attributes = include_customer_attributes;
	}

	public boolean getIncludeCustomerAttributes()
	{
		return include_customer_attributes;
	}
}
