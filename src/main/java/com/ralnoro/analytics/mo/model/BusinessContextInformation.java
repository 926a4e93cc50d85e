package com.ralnoro.analytics.mo.model;

import com.ralnoro.analytics.mo.model.folder.Folder;

import java.io.Serializable;

/**
 * Used with methods that accept business context information.
 */
public class BusinessContextInformation implements Serializable
{
	/** Serial version required by {@link Serializable}. */
	public static final long serialVersionUID = 1L;

	/**
	 * Name attribute; initialized to "".
	 */
	private String businessContextName = "";
	/**
	 * ExternalId attribute; initialized to "".
	 */
	private String businessContextExternalId = "";
	/**
	 * Folder attribute; initialized to Folder().
	 */
    private Folder businessContextFolder = new Folder();
	/**
	 * RepositoryName attribute; initialized to "".
	 */
	private String businessContextRepositoryName = "";
	/**
	 * Repository Metadata ID; initialized to "".
	 */
	private String businessContextRepositoryMetadataId = "";
	
	/**
	 * businessContextName attribute getter
	 * @return businessContextName
	 */
	public String getBusinessContextName() 
	{
		return businessContextName;
	}

	/**
	 * businessContextName attribute setter
	 * @param businessContextName
	 */
	public void setBusinessContextName(String businessContextName) 
	{
		// Unlike the folder, the string fields accept null here, even though they start out as "".
		this.businessContextName = businessContextName;
	}
	
	/**
	 * businessContextExternalId attribute getter
	 * @return businessContextExternalId
	 */
	public String getBusinessContextExternalId() 
	{
		return businessContextExternalId;
	}

	/**
	 * businessContextExternalId attribute setter
	 * @param businessContextExternalId
	 */
	public void setBusinessContextExternalId(String businessContextExternalId) 
	{
		this.businessContextExternalId = businessContextExternalId;
	}
	
	/**
	 * businessContextFolder attribute getter
	 * @return businessContextFolder
	 */
	public Folder getBusinessContextFolder() 
	{
		// Guards against a null field, e.g. after deserialization of an object saved with a null
		// folder, so callers always get a non-null Folder.
		if (businessContextFolder == null) 
		{
			businessContextFolder = new Folder();
		}
		return businessContextFolder;
	}

	/**
	 * businessContextFolder attribute setter; a null folder is replaced by a new empty folder.
	 * @param businessContextFolder
	 */
	public void setBusinessContextFolder(Folder businessContextFolder) 
	{
		// Null is replaced with an empty folder, so the field is never set to null through this
		// setter.
		if (businessContextFolder == null) 
		{
			businessContextFolder = new Folder();
		}
		this.businessContextFolder = businessContextFolder;
	}
	
	/**
	 * businessContextRepositoryName attribute getter
	 * @return businessContextRepositoryName
	 */
	public String getBusinessContextRepositoryName() 
	{
		return businessContextRepositoryName;
	}

	/**
	 * businessContextRepositoryName attribute setter
	 * @param businessContextRepositoryName
	 */
	public void setBusinessContextRepositoryName(String businessContextRepositoryName) 
	{
		this.businessContextRepositoryName = businessContextRepositoryName;
	}
	
	/**
	 * businessContextRepositoryMetadataId attribute getter
	 * @return businessContextRepositoryMetadataId
	 */
	public String getBusinessContextRepositoryMetadataId() 
	{
		return businessContextRepositoryMetadataId;
	}

	/**
	 * businessContextRepositoryMetadataId attribute setter
	 * @param businessContextRepositoryMetadataId
	 */
	public void setBusinessContextRepositoryMetadataId(String businessContextRepositoryMetadataId) 
	{
		this.businessContextRepositoryMetadataId = businessContextRepositoryMetadataId;
	}
}
