package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;

import java.util.List;

/**
 * Describes how a "from" subject, given as an information map, is matched to a "to" subject
 * through a list of match variables, and how the query is run.
 */
public interface MAMapInterface {
	
	/**
	 * These are the allowed values for setSubjectRule. They are distinct codes, not bit flags, so
	 * they should not be combined.
	 */
	public static final int MAMAP_ANY = 0x01;
	public static final int MAMAP_MORETHANONE = 0x02;
	public static final int MAMAP_ONE = 0x03;
	public static final int MAMAP_NONE = 0x04;
	public static final int MAMAP_ALL = 0x05;
	
	/**
	 * Ex: 58W01
	 * @param fromSubjectId - Id of the from subject
	 */
	public void setFromSubjectId( String fromSubjectId );
	/**
	 * Returns the subject id, for example 58W01.
	 */
	public String getFromSubjectId();
	
	/**
	 * Should be an Information map object
	 * @param fromObject object pertaining to information map
	  * @exception ApplicationException ApplicationException
	 */
	public void setFromObject( Object fromObject ) throws ApplicationException;
	/**
	 * Returns the information map object passed to setFromObject.
	 */
	public Object getFromObject();
	
	/**
	 * @param subjectRule how the from subject occurs in the to subject (one of the MAMAP constants)
	 */
	public void setSubjectRule( int subjectRule );
	/**
	 * Returns one of the MAMAP constants.
	 */
	public int getSubjectRule();
	
	/**
	 * Ex: 58W00
	 * @param toSubjectId - Id of the to subject
	 */
	public void setToSubjectId( String toSubjectId );
	public String getToSubjectId();
	
	/**
	 * Sets the Information map object of the to subject.
	 * @param toObject Information map object
	  * @exception ApplicationException ApplicationException
	 */
	public void setToObject( Object toObject ) throws ApplicationException;
	public Object getToObject();
	
	/**
	 * List of VarInfos - used to identify what variables on the From table will match to the To subject
	 * @param varList list of columns used to match the from info map to the to subject
	 * @exception ApplicationException ApplicationException
	 */
	public void setFromSubjectVarList( List<VarInfoDO> varList ) throws ApplicationException;
	/**
	 * Returns the match variables set through setFromSubjectVarList.
	 */
	public List<VarInfoDO> getFromSubjectVarList();
	
	/**
	 * Sets up and runs the query.
	 * @param addPercentages whether percentages are added to the counts
	  * @exception ApplicationException ApplicationException
	 */
	public void execute( boolean addPercentages ) throws ApplicationException;
	
	/**
	 * Reports whether the count uses COUNT(*).
	 */
	public boolean isCountStar() throws ApplicationException;
	public void setCountStar(boolean l) throws ApplicationException;
	/**
	 * Sets the name of the table the mapping query reads from.
	 */
	public void setInputTableName( String inputTableName );
}
