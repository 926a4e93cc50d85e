package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class MemberTableDO extends BaseDO {
	private static final long serialVersionUID = 2;
	
	private String _tableName;
	private Date _dateCreated;
	private boolean _exists = false;
	/**
	 * Null unless set; the single-id convenience setter always stores a one-element list.
	 */
	private List<String> _precursorTaskList;

	/**
	 * Name length floor used by isMyMATableNameOK.
	 */
	public static final int MIN_TABLE_NAME_LENGTH = 26;
	
	private static List<String> FIELDS_IN_CONCISE_DO = Arrays.asList( new String[] {
			"tableName",
			"dateCreated",
			"exists",
	});

	@Override public List<String> getFieldsInConciseDO() {
		List<String> fieldNames = super.getFieldsInConciseDO();
		// Adds to the list returned by the base class, so that method must return a modifiable
		// list.
		fieldNames.addAll( FIELDS_IN_CONCISE_DO );
		return fieldNames;
	}
	
	public MemberTableDO() {
		this(null,null,(List<String>)null);
	}
	
	public MemberTableDO(String tableName, Date creationDate, List<String> precursorTaskList) {
		// The no-arg constructor leaves the creation date null, while the name-only constructor
		// stamps the current time.
		setDateCreated( creationDate );
		setTableName( tableName );
		setPrecursorTaskList( precursorTaskList );
	}
	
	public MemberTableDO(String tableName, Date creationDate, String taskID) {
		this(tableName,creationDate,(List<String>)null);
		setPrecursorTaskList(taskID);
	}

	public MemberTableDO(String tableName, Date creationDate) {
		this(tableName, creationDate, (List<String>)null);
	}

	public MemberTableDO(String tableName) {
		this(tableName,new Date(),(List<String>)null);
	}

	public Date getDateCreated() {
		return _dateCreated;
	}

	public void setDateCreated(Date dateCreated) {
		_dateCreated = dateCreated;
	}

	public String getTableName() {
		return _tableName;
	}

	public void setTableName(String tableName) {
		_tableName = tableName;
	}

	public boolean isExists() {
		return _exists;
	}

	public void setExists(boolean exists) {
		_exists = exists;
	}
	
	public List<String> getPrecursorTaskList() {
		return _precursorTaskList;
	}
	
	/* Convenience method to set an array list containing the passed String value */
	public void setPrecursorTaskList(String taskID) {
		// A null task id still produces a one-element list holding null.
		List<String> precursorTaskList = new ArrayList<String>(1);
		precursorTaskList.add(taskID);
		setPrecursorTaskList( precursorTaskList );
	}
	
	public void setPrecursorTaskList(List<String> precursorTaskList) {
		_precursorTaskList = precursorTaskList;
	}
	
	@Override
	public String toString() {
		// Returns null when no table name is set.
		return getTableName();
	}
	
	/**
	 * Return a copy of this memberTableDO with a new table name, created now.
	 * 
	 * @param newTableName the new table name in this memberTableDO
	 */
	public MemberTableDO generateCopiedTableDetails(String newTableName) throws ApplicationException {
		return generateCopiedTableDetails(newTableName, null);
	}

	/**
	 * Return a copy of this memberTableDO with a new table name and creation date.
	 * 
	 * @param newTableName the new table name in this memberTableDO
	 * @param dateCreated the creation date of the copy, or null for the current date
	 */
	public MemberTableDO generateCopiedTableDetails(String newTableName, Date dateCreated) throws ApplicationException {
		MemberTableDO copy = null;
		if(dateCreated == null) {
			dateCreated = new Date();
		}
		try {
			// Shallow clone, so the copy shares the precursor task list with this object.
			copy = (MemberTableDO)clone();
			copy.setTableName(newTableName);
			copy.setDateCreated( dateCreated );	
		} catch(CloneNotSupportedException e) { 
			throw new ApplicationException(e);
		}
		return copy;
	}

	/**
	 * Determine whether or not the MemberTableDO has a table name that is valid according to the rules of new MA tables.
	 * @return true if the owned table name is at least MIN_TABLE_NAME_LENGTH characters long and starts with MA Tables. prefix. 
	 */
	public boolean isMyMATableNameOK() {
		boolean ok = false;
		// Rules for new MA tables: initial characters are MATables., and name is length of at least 26. Otherwise, the name is no good
		if (_tableName!=null && _tableName.length() >= MIN_TABLE_NAME_LENGTH && _tableName.startsWith("MATables."))
			ok = true;
		return ok;
	}
	
} // end class
