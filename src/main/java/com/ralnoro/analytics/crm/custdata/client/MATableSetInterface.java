package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;

import java.util.List;

/**
 * Required of all MA Tables that are used to refer to a query output table.
 * 
 */
public interface MATableSetInterface extends MADataPatternBaseInterface {
	
	/**
	 * Set the subject id that this dataset is based upon
	 * @param subjectId the subjectId to set.
	 */
	public void setSubjectId(String subjectId);
	/**
	 * This is redeclared only to pair it with setSubjectId; the contract is the same as in the
	 * base interface.
	 */
	@Override
	public String getSubjectId();
	
	/**
	 * @param tableName The tableName to set.
	 */
	public void setTableName(String tableName);
	
	/**
	 * @return Returns the tableName.
	 */
	public String getTableName();
	
	/**
	 * Sets the name of the temporary table used for the upload.
	 */
	public void setUploadTableName(String aString);
	
	/**
	 * Returns the temporary upload table name, or null until one is set.
	 */
	public String getUploadTableName();
	
	/**
	 * @param isNotIn boolean
	 */
  public void setIsNotIn(boolean isNotIn);

  /**
   * When true, the table is used as an exclusion, that is, NOT IN.
   */
  public boolean isNotIn();
  
  /**
   * @return boolean whether uploading the table
   */
  public boolean isUploadTS();

	/** 
	 * @return Returns the interfaceObj.
	 */
	public Object getInterface();
    
	/**
	 * @param interfaceObj The interfaceObj to set.
	 */
	public void setInterface(Object interfaceObj);
	
	/**
	 * Takes a raw List, but getVariableIdList expects it to contain only Strings.
	 */
	public void setVariableIdList( List variableIds );
	/**
	 * Returns the list of variable ids, which should all be Strings.
	 */
	public List<String> getVariableIdList();
	
	
	/**
	 * @param aSubjectId String
	 * @exception ApplicationException ApplicationException
	 */
	public void setSubjectIdForQuery( String aSubjectId ) throws ApplicationException;
	/**
	 * @return  String subjectId that will be in the query. 
	 * @exception ApplicationException ApplicationException
	 */
	public String getSubjectIdForQuery() throws  ApplicationException ;
	
    /**
     * @param forbidJoinOptimizer boolean
     */
    public void setForbidJoinOptimizer( boolean forbidJoinOptimizer );
    
    /**
     * Returns the member name of this table set.
     */
    public String getMemberName();
}
