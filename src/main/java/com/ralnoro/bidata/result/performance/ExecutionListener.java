package com.ralnoro.bidata.result.performance;

import com.ralnoro.bidata.query.NameToMeaning;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.util.LogHelper;
import com.ralnoro.bireport.models.SASReport;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Level;

/*
 * The ExecutionListener is a passive class
 * that gives a place to record information about a query:
 * CAS action records, server log records and the code
 * generation list. It is not a java.io.Serializable class.
 * Access to the lists is synchronized on a shared lock
 * object to make it thread safe.
 */
public class ExecutionListener {

	/** The Constant MY_CLASS. */
	private static final Class<ExecutionListener> MY_CLASS = ExecutionListener.class;

	/** The object sync. */
	private static Object objectSync = new Object();

	/**
	 * The maximum number of records kept in each list.
	 */
	public final static int MAX_RECORDS = 500;
	
	/** The complete action record list. */
	private List<ActionRecord> _completeActionRecordList = new ArrayList<ActionRecord>();

	/** The query action record list. */
	private List<ActionRecord> _queryActionRecordList = new ArrayList<ActionRecord>();
	
	/** The server record list. */
	private List<String> _bidataRecordList = new ArrayList<String>();
	
	/** The _CAS action log name. */
	private String _casLogName;
	
	private String _casCompleteLogName;
	
	/** The _server action log name. */
	private String _bidataLogName;
	
	/** The record actions. */
	private boolean _recordCasActions = false;
	
	/** The record server. */
	private boolean _recordBidata = false;
	
	/** The _code generation list. */
	private List<NameToMeaning> _codeGenerationList = new ArrayList<NameToMeaning>();

	/** The QueryProperties; may not have been set yet. */
	private QueryProperties _queryProperties;
	
	/**
	 * Constructor for ExecutionListener.
	 * 
	 * @param sasReport SASReport
	 */
	public ExecutionListener(SASReport sasReport) {
		
	}
	
	/**
	 * Constructor for ExecutionListener.
	 */
	public ExecutionListener() {
	}

	/**
	 * @return the queryProperties
	 */
	public QueryProperties getQueryProperties() {
		return _queryProperties;
	}

	/**
	 * @param properties the queryProperties to set
	 */
	public void setQueryProperties(QueryProperties properties) {
		_queryProperties = properties;
	}
	
	/**
	 * Clear.
	 */
	public void clear() {
		// Multi-threaded protection
		synchronized( objectSync ) { 
			// Clear Lists
			LogHelper.debug(MY_CLASS, "Clearing Lists.");
			// New lists are assigned instead of calling clear(). Records already taken from
			// another listener in addAllRecordsToCompleteList are shared, not copied. The code
			// generation list is left as it is.
			_completeActionRecordList = new ArrayList<ActionRecord>();
			_queryActionRecordList = new ArrayList<ActionRecord>();
			_bidataRecordList = new ArrayList<String>();
		}
	}
	
	/**
	 * Adds the complete action records of another listener that are not already present.
	 *
	 * @param executionListener the listener to copy records from
	 */
	public void addAllRecordsToCompleteList(ExecutionListener executionListener ) {
		// Multi-threaded protection
		synchronized( objectSync ) {
			final String METHOD_NAME = "addAllRecordsToCompleteList()";
			
			LogHelper.enter(Level.DEBUG, MY_CLASS, this, METHOD_NAME);
			
			if ( executionListener != null ) {
				// Keep track of what we are adding, so that we don't get
				// repeat action records. Start with the records already present.
				Set<String> existingActionsSet = new  LinkedHashSet<String>();
				// Seeding the set with the current records means duplicates already present are
				// not added again. Two distinct records with equal toString() text collapse into
				// one.
				for ( ActionRecord arCurrent : _completeActionRecordList ) {
					// We associate on the action as a string, so lets key on that
					existingActionsSet.add(arCurrent.toString());
				}
				
				// Copy the records
				if ( executionListener._completeActionRecordList != null ) {
					// This bypasses MAX_RECORDS, so the complete list can grow past the cap
					// through merges. The recordCasActions flag is not checked here either.
					for ( ActionRecord arCurrent : executionListener._completeActionRecordList ) {
						LogHelper.debug(MY_CLASS, "Copying action record: " + arCurrent);
						
						if ( ! existingActionsSet.contains(arCurrent.toString() ) ) {
							// Add the record
							_completeActionRecordList.add(arCurrent);
							// Also stops a record from being added twice when it repeats within
							// the source list.
							existingActionsSet.add(arCurrent.toString());
						} else {
							// Don't add it to the list of records
							continue;
						}
						
						
					}				
				}
			}
			
			LogHelper.exit(Level.DEBUG, MY_CLASS, this, METHOD_NAME);
		}
	}
	
	/**
	 * Adds the record.
	 *
	 * @param actionRecord - the record to be added
	 */
	public void addRecord(ActionRecord actionRecord) {
		// Multi-threaded protection
		synchronized( objectSync ) { 
			// Add Record to CAS record list
			final String METHOD_NAME = "addRecord()";
			
			LogHelper.enter(Level.DEBUG, MY_CLASS, this, METHOD_NAME);
			
			// When recording is off, the record is dropped silently.
			if ( recordCasActions() ) {
				LogHelper.debug(MY_CLASS, "Adding record: " + actionRecord);
				
				// Each list is capped on its own. Once full, new records are discarded, not
				// rotated, so the oldest 500 are kept. A null record is accepted.
				if ( _completeActionRecordList.size() < MAX_RECORDS ) {
					_completeActionRecordList.add(actionRecord);
				} 
				if ( _queryActionRecordList.size() < MAX_RECORDS ) {
					_queryActionRecordList.add(actionRecord);
				} 			
			}
			
			LogHelper.exit(Level.DEBUG, MY_CLASS, this, METHOD_NAME);
		}
	}
	
	/**
	 * Adds the record.
	 *
	 * @param actionString - the record to be added
	 */
	public void addBidataRecord(String actionString) {
		// Multi-threaded protection
		synchronized( objectSync ) { 
			// Add Record to server record list
			if ( recordBidata() && actionString != null && actionString.length() > 0 ) {
			    // Null and empty strings are never stored. Beyond MAX_RECORDS, new strings are
			    // dropped.
			    if ( _bidataRecordList.size() < MAX_RECORDS ) {
				    _bidataRecordList.add(actionString);
			    }
			}
		}
	}
	/**
	 * Sets the record CAS actions.
	 *
	 * @param value the new record CAS actions
	 */
	public void setRecordCasActions(boolean value) {
		_recordCasActions = value;
	}
	
	/**
	 * Record CAS actions.
	 *
	 * @return true, if successful
	 */
	public boolean recordCasActions() {
		return _recordCasActions;
	}

	/**
	 * Record server actions.
	 *
	 * @return true, if successful
	 */
	public boolean recordBidata() {
		return _recordBidata;
	}
	
	/**
	 * Sets the record server actions.
	 *
	 * @param value the new record server actions
	 */
	public void setRecordBidata(boolean value) {
		_recordBidata = value;
	}

	/**
	 * Sets the CAS log name.
	 *
	 * @param name the new CAS log name
	 */
	public void setCasLogName(String name) {
		_casLogName = name;
	}
	
	public void setCasCompleteLogName(String name) {
		_casCompleteLogName = name;
	}

	/**
	 * Sets the code generation list.
	 *
	 * @param nameToMeaningList the new code generation list
	 */
	public void setCodeGenerationList(List<NameToMeaning> nameToMeaningList) {
		// Multi-threaded protection
		synchronized( objectSync ) { 
			// A defensive copy, so later changes to the caller's list do not show here. A null
			// argument throws NullPointerException.
			_codeGenerationList = new ArrayList<NameToMeaning>(nameToMeaningList);
		}
	}
	
	/**
	 * Gets the code generation list.
	 *
	 * @return the code generation list
	 */
	public List<NameToMeaning> getCodeGenerationList() {
		// Multi-threaded protection
		synchronized( objectSync ) { 
			// Returns a copy, so callers cannot change the stored list or iterate it without the
			// lock.
			List<NameToMeaning> copyOfGenerationList = new ArrayList<NameToMeaning>();
			copyOfGenerationList.addAll(_codeGenerationList);
			return copyOfGenerationList;
		}
	}
	/**
	 * Gets the CAS log name.
	 *
	 * @return the CAS log name
	 */
	public String getCasLogName() {
		return _casLogName;
	}
	
	public String getCasCompleteLogName() {
		return _casCompleteLogName;
	}

	/**
	 * Sets the server log name.
	 *
	 * @param name the new server log name
	 */
	public void setBidataLogName(String name) {
		_bidataLogName = name;
	}

	/**
	 * Gets the server log name.
	 *
	 * @return the server log name
	 */
	public String getBidataLogName() {
		return _bidataLogName;
	}
	
	/**
	 * Gets the CAS complete record count.
	 *
	 * @return the CAS complete record count
	 */
	public int getCasCompleteRecordCount() {
		// Multi-threaded protection
		synchronized( objectSync ) { 
			return _completeActionRecordList.size();
		}
	}
	
	/**
	 * Gets the CAS record count.
	 *
	 * @return the CAS record count
	 */
	public int getCasQueryRecordCount() {
		// Multi-threaded protection
		synchronized( objectSync ) { 
			return _queryActionRecordList.size();
		}
	}
	
	/**
	 * Gets the server record count.
	 *
	 * @return the server record count
	 */
	public int getBidataRecordCount() {
		// Multi-threaded protection
		synchronized( objectSync ) { 
			return _bidataRecordList.size();
		}
	}
	
	/**
	 * Gets the server record.
	 *
	 * @param recordNumber the record number
	 * @return the server record
	 */
	public String getBidataRecord(int recordNumber) {
		// Multi-threaded protection
		synchronized( objectSync ) { 
			if ( recordNumber >= 0 && recordNumber < _bidataRecordList.size() ) {
				return _bidataRecordList.get(recordNumber);
			} else {
				return " "; 
			}
		}
	}
	
	/**
	 * Gets the action record.
	 *
	 * @param recordNumber the record number
	 * @return the action record
	 */
	public ActionRecord getCasActionRecordFromCompleteList(int recordNumber) {
		// Multi-threaded protection
		synchronized( objectSync ) { 
			if ( recordNumber >= 0 && recordNumber < _completeActionRecordList.size() ) {
				return _completeActionRecordList.get(recordNumber);
			} else {
				// Out-of-range indexes, including a row count that shrank after clear(), get a
				// blank record whose action is null and whose time is NO_ACTION_TIME.
				return new ActionRecord(); // Return the blank for the table to be consistent
			}
		}
	}
	
	/**
	 * Gets the action record.
	 *
	 * @param recordNumber the record number
	 * @return the action record
	 */
	public ActionRecord getCasActionRecordFromQueryList(int recordNumber) {
		// Multi-threaded protection
		synchronized( objectSync ) { 
			if ( recordNumber >= 0 && recordNumber < _queryActionRecordList.size() ) {
				return _queryActionRecordList.get(recordNumber);
			} else {
				return new ActionRecord(); // Return the blank for the table to be consistent
			}
		}
	}
	
	/**
	 * Register query time.
	 *
	 * @param endTime the end time
	 */
	public void registerQueryTime(long endTime) {
		// Multi-threaded protection
		synchronized( objectSync ) { 
			final String METHOD_NAME = "registerQueryTime()";
			
			LogHelper.enter(Level.DEBUG, MY_CLASS, this, METHOD_NAME);
			
			// Times are filled in only while recording is on. Both lists share record objects, so
			// the same record may be set twice, which changes nothing.
			if ( recordCasActions() ) {
				updateLastRecordTime( endTime, _completeActionRecordList);
				updateLastRecordTime( endTime, _queryActionRecordList);			
			}
			
			LogHelper.exit(Level.DEBUG, MY_CLASS, this, METHOD_NAME);
		}
	}

	/**
	 * Update last record time.
	 *
	 * @param endTime the end time
	 * @param actionRecordList the list whose last record is updated
	 */
	public void updateLastRecordTime(long endTime, List<ActionRecord> actionRecordList) {
		// Not synchronized by itself. It is safe under registerQueryTime's lock, but a direct
		// caller must hold objectSync.
		if ( actionRecordList != null ) {
			if ( ! actionRecordList.isEmpty() ) {
				ActionRecord actionRecord = actionRecordList.get(actionRecordList.size()-1);
				// Only a record still at -1 is filled in, so a time that was already recorded is
				// never overwritten. Only the last record is looked at.
				if ( actionRecord.getTime() == ActionRecord.NO_ACTION_TIME ) {
					// The last action record has no time yet, so set it to the end time.
					actionRecord.setTime(endTime);
				}
			}
		}
	}
}
