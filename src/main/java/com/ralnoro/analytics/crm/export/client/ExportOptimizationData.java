package com.ralnoro.analytics.crm.export.client;

import com.ralnoro.analytics.crm.cm.client.FieldInfoDO;
import com.ralnoro.analytics.crm.cm.client.OptimizeSummaryDO;

import java.util.Map;

/**
 * Structure containing optimization-relevant data.
 */
public class ExportOptimizationData {

	// general
	final String _subjectId;
	final String _libref;
	final String _libstmt;
	final OptimizeSummaryDO _optimizeSummaryDO;
	final String _campaignGroupId;
	/**
	 * All fields are final and set once; the maps are held as passed, so changes by the caller
	 * remain visible.
	 */
	final boolean _finalPass;
	
	// priority-based optimization
	final Map<String, String> _prioColumnByCellKey;
	
	// traditional optimization
	
	final Map<String, FieldInfoDO> _commUdfsByName;
	final Map<String, FieldInfoDO> _campUdfsByName;
	final int _contactDays;
	final boolean _needsContactHistory;
	final boolean _executeOptimizationInline;
    /**
     * A negative value means no maximum; 0 counts as a set limit of zero contacts.
     */
    final int _maxNumContacts;

    /**
     * constructor 
     */
    public ExportOptimizationData(String subjectId, Map<String, String> prioColumnByCellKey, boolean needsContactHistory, 
			Map<String, FieldInfoDO> commUdfsByName, Map<String, FieldInfoDO> campUdfsByName, int contactDays, int maxNumContacts, 
			boolean execOptInline, String libref, String libstmt, OptimizeSummaryDO optimizeSummaryDO, String campaignGroupId, 
			boolean finalPass) {
		_subjectId = subjectId;
        _prioColumnByCellKey = prioColumnByCellKey;
		_commUdfsByName = commUdfsByName;
		_campUdfsByName = campUdfsByName;
		_contactDays = contactDays;
		_needsContactHistory = needsContactHistory;
		_executeOptimizationInline = execOptInline;
		_maxNumContacts = maxNumContacts;
		_libref = libref;
		_libstmt = libstmt;
		_optimizeSummaryDO = optimizeSummaryDO;
		_campaignGroupId = campaignGroupId;
		_finalPass = finalPass;
    }
    
	/**
	 * is this priority-based optimization (a priority column map is present)?
	 */
	public boolean isPriorityBasedOptimization() {
		// An empty map still counts as priority-based; only null does not.
		return (null != _prioColumnByCellKey);
	}
	
	/**
	 * does our optimization need contact history?
	 * @return does our optimization need contact history?
	 */
	public boolean getNeedsContactHistory() {
		return _needsContactHistory;
	}

	/**
	 * get the table columns for the cell priority of each cell, keyed by cell key
	 * @return map of columns by cell key
	 */
	public Map<String, String> getPrioColumnByCellKey() {
		return _prioColumnByCellKey;
	}
	
	/**
	 * get the comm UDF's for optimization, keyed by name
	 */
	public Map<String, FieldInfoDO> getCommUdfsByName() {
		return _commUdfsByName;
	}
	
	/**
	 * get the camp UDF's for optimization, keyed by name
	 */
	public Map<String, FieldInfoDO> getCampUdfsByName() {
		return _campUdfsByName;
	}
	
	/**
	 * get the number of contact days
	 * @return the number of contact days
	 */
    public int getContactDays() {
		return _contactDays;
	}

    /**
     * get the maximum #contacts for optimization 
     */
	public int getMaxNumContacts() {
		return _maxNumContacts;
	}

	/**
	 * does the max num contacts parameter have a value (not negative)?
	 */
	public boolean hasMaxNumContacts() {
		// For example, -1 returns false, while 0 or 3 return true.
		return (-1 < _maxNumContacts);
	}
	
	/**
	 * get the subjectID
	 */
	public String getSubjectId() {
		return _subjectId;
	}

    /**
     * get whether the optimization should be executed inline
     */
	public boolean getExecuteOptimizationInline() {
		return _executeOptimizationInline;
	}

	/**
	 * get runtime library reference.
	 */
	public String getLibref() {
		return _libref;
	}

	/**
	 * get libname statement
	 */
	public String getLibstmt() {
		return _libstmt;
	}

	/**
	 * get optimizeSummaryDO
	 */
	public OptimizeSummaryDO getOptimizeSummaryDO() {
		return _optimizeSummaryDO;
	}

	/**
	 * get campaignGroupId
	 */
	public String getCampaignGroupId() {
		return _campaignGroupId;
	}

	/**
	 * is this the final pass?
	 */
	public boolean isFinalPass() {
		return _finalPass;
	}

} // ExportOptimizationData
