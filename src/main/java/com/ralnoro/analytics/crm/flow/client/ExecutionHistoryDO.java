package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.cm.client.CampaignDO;
import com.ralnoro.analytics.crm.cm.client.CommunicationDO;
import com.ralnoro.analytics.crm.cm.client.ExecuteOccurrenceVO;
import com.ralnoro.analytics.crm.cm.client.StatusDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.ErrorCode;
import com.ralnoro.analytics.crm.error.client.MAProblem;
import com.ralnoro.analytics.crm.error.client.ProblemReport;
import com.ralnoro.analytics.crm.schedule.client.OccurenceDO;
import com.ralnoro.analytics.crm.security.client.MAUser;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * This represents the execution history of a flow. It is a repository for
 * supporting methods and a repository for counters that track the current
 * number of executions and last occurrence number used in these executions
 */

public class ExecutionHistoryDO extends BaseDO {
	private static final long serialVersionUID = 1L;
	/** This gives details of the executions of the communication */
	private List<OccurenceDO> _executionRecordList;
	/** This holds the most recent execution number used by the execution record list */
	private Integer _mostRecentExecutionNumber;
	/** This holds the highest occurrence number in use */
	private Integer _highestUsedOccurrenceNumber;
    
    private List<OccurenceDO> _dummyOccurrences = null;

	/**
	 * Constructor
	 */
	public ExecutionHistoryDO() {
		// must initialize occurrence and execution numbering in case
		// a successful execution does not take place
		_highestUsedOccurrenceNumber = new Integer(0);
		_mostRecentExecutionNumber = new Integer(0);
		return;
	}
	
	/**
	 * @return Returns the _executionRecordList.
	 */
	public List<OccurenceDO> getExecutionRecordList() {
		return _executionRecordList;
	}
	
	/**
	 * @param list   Sets the execution record list to the input list
	 */
	public void setExecutionRecordList(List<OccurenceDO> list) {
		_executionRecordList = list;
	}
	
	/**
	 * @return Returns the _highestUsedOccurrenceNumber.
	 */
	public Integer getHighestUsedOccurrenceNumber() {
		return _highestUsedOccurrenceNumber;
	}

	/**
	 * @param occurenceNumber   set the highest used occurrence number to the input value
	 */
	public void setHighestUsedOccurrenceNumber(Integer occurenceNumber) {
		_highestUsedOccurrenceNumber = occurenceNumber;
	}
	
	/**
	 * @param executionNumber   sets the most recent execution number to the input 
	 */
	public void setMostRecentExecutionNumber(Integer executionNumber) {
		_mostRecentExecutionNumber = executionNumber;
	}
	
	/**
	 * get next occurrence number
	 * @return integer occurrence number
	 */
	public int getNextUsableOccurrenceNumber() {
		// This only peeks at the next number; the counter is not changed.
		return getHighestUsedOccurrenceNumber().intValue() + 1;
	}

	/**
	 * use the next occurrence number in sequence and increment the highest used number
	 * @return integer-  the number assigned
	 */
	public Integer getAndSetOccurrenceNumber() {
		// Pre-increment: the stored value and the returned value are both the new number, for
		// example 0 becomes 1 and 1 is returned.
		return _highestUsedOccurrenceNumber = new Integer(_highestUsedOccurrenceNumber.intValue() + 1);
	}

	/**
	 * Get the most recent execution number
	 * @return integer- execution number
	 */
	public Integer getMostRecentExecutionNumber() {
		return _mostRecentExecutionNumber;
	}
	
	/**
	 * set the most recent execution number use to the next available number
	 * @return Integer- the assigned number
	 */
	public Integer getAndSetMostRecentExecutionNumber() {
		return _mostRecentExecutionNumber = new Integer(_mostRecentExecutionNumber.intValue() + 1);
	}

	/**
	 * This adds an occurence record to the list
	 * @param occurenceDO  the occurrenceDO being added
	 * @return integer execution number assigned to occurrence
	 */
	public int addExecutionRecord(OccurenceDO occurenceDO) {
		// The list is created lazily because it is null on a new instance and after
		// resetForSaveAs.
		if (_executionRecordList == null)
			_executionRecordList = new ArrayList<OccurenceDO>();
		_executionRecordList.add(occurenceDO);
		/*
		 * the dummy occurrence will no longer be needed as the "real"
		 * occurrence record now exists
		 */
		discardDummyOccurrence(occurenceDO);
		// Unlike the other overload, this one assigns no numbers; the caller's record must already
		// carry matching execution and sequence numbers for index-based lookup to stay correct.
		return occurenceDO.getExecutionNumber();
	}

	/**
	 * This adds an occurrence record for a specific scheduled execution
	 * @param userName             user name used for the scheduled execution
	 * @param clientType           client type
	 * @param subject              scheduled execution task
	 * @param ma                   MAUser containing application name and client -id
	 * @return integer execution id
	 * @throws ApplicationException
	 */
	public int addExecutionRecord(String userName, int clientType, String subject, MAUser ma)
		throws ApplicationException {
		if (_executionRecordList == null)
			_executionRecordList = new ArrayList<OccurenceDO>();
		Long occurrenceSK = null;
		try {
			// A remote failure is wrapped before either counter is advanced, so nothing changes
			// when the key lookup fails.
			occurrenceSK = CommunicationSKHelper.getCommunicationSK(ma);
		}
		catch (RemoteException exception) {
			throw new ApplicationException(exception);
		}
		// The occurrence and execution counters are both incremented before the record exists. If
		// the constructor throws, the numbers stay consumed with no matching record.
		OccurenceDO odo = new OccurenceDO(
				getAndSetOccurrenceNumber().intValue(),    // occurrence number
				new java.util.Date(),                // start date
				"_XX",                               // statusCd
				userName,                            // userName
				clientType,                          // clientType
				(_mostRecentExecutionNumber = new Integer(_mostRecentExecutionNumber.intValue() + 1)).intValue(), // execution number
				subject,                             // subject
				occurrenceSK);                             // Communication Skey
		_executionRecordList.add(odo);
		/*
		 * the dummy occurrence will no longer be needed as the "real"
		 * occurrence record now exists
		 */
		discardDummyOccurrence(odo);
		return odo.getExecutionNumber();
	}

	/**
	 * This gets all occurrence records that match the inputted occurrence number
	 * @param occurrenceNumber	OccurenceNumber for this execution.
	 * @return list of occurenceDOs matching number
	 */
	private List<OccurenceDO> getOccurrenceDObyOccurrenceNumber(Integer occurrenceNumber) {
		if (_executionRecordList == null || occurrenceNumber == null)
			return null;
		List<OccurenceDO> occurrenceList = null;
		for (OccurenceDO odo : _executionRecordList) {
			if (occurrenceNumber.intValue() == odo.getSequenceNumber()) {
				if (occurrenceList == null)
					occurrenceList = new ArrayList<OccurenceDO>();
				occurrenceList.add(odo);
			}
		}
		return occurrenceList;
	}

	/**
	 * This finds the most recent execution record for a successful
	 * execution of the input occurrence number
	 * @param occurrenceNumber   occurrence number to be located
	 * @return  OccurenceDO (null if not found)
	 */
	private OccurenceDO getSuccessfulExecutionRecordForOccurrence(Integer occurrenceNumber) {
		if (_executionRecordList == null
				|| _executionRecordList.isEmpty()
				|| occurrenceNumber == null
				|| occurrenceNumber.intValue() > _highestUsedOccurrenceNumber.intValue()) {
				return null;
		}
		// The scan runs from the end so that, when an occurrence number was reused after a
		// failure, the newest successful record for it is found first.
		ListIterator<OccurenceDO> executionRecordIterator = _executionRecordList.listIterator(_executionRecordList.size());
		OccurenceDO odo;
		// A do-while is used because the empty-list check above guarantees at least one previous()
		// call succeeds.
		do {
			odo = executionRecordIterator.previous();
			if (occurrenceNumber.intValue() == odo.getSequenceNumber()
				&& "_11".equals(odo.getStatusId()))
				return odo;
		}
		while (executionRecordIterator.hasPrevious());

		return null;
	}

	/**
	 * This marks the successful execution as published
	 * @param occurrenceNumber  number of the occurrence to be marked published
	 * @throws ApplicationException
	 */
	public void markOccurrencePublished(Integer occurrenceNumber)
		throws ApplicationException {
		OccurenceDO odo = getSuccessfulExecutionRecordForOccurrence(occurrenceNumber);
		if (odo == null) {
			StringBuilder errMess = new StringBuilder(60);
			errMess.append("Unable to find occurrence ");
			errMess.append(occurrenceNumber);
			errMess.append(" while trying to mark occurrence published");
			throw new ApplicationException(errMess);
		}
		odo.setDeepPublished();
        discardDummyOccurrence(odo); 
	}

	/**
	 * This finds the occurrence number associated with an execution number
	 * @param executionNumber  executionNumber of OccurenceDO to be located
	 * @return integer occurrenceNumber (null if not found)
	 */
	public Integer getOccurrenceNumberForExecutionRecord(Integer executionNumber) {
		if (_executionRecordList == null
				|| executionNumber == null
				|| executionNumber.intValue() > _mostRecentExecutionNumber.intValue()) {
				return null;
		}
		for (OccurenceDO odo : _executionRecordList) {
			if (executionNumber.intValue() == odo.getExecutionNumber()) {
				return new Integer(odo.getSequenceNumber());
			}
		}
		return null;
	}

	/**
	 * This marks an execution complete
	 * @param executionNumber  number of the execution exported
	 * @param userName name providing authority for the export
	 * @throws ApplicationException
	 */
	public void markExecutionExported(Integer executionNumber, String userName, CommunicationDO communicationDO)
		throws ApplicationException {
		OccurenceDO odo = getExecutionRecord(executionNumber);
		if (odo == null) {
			StringBuilder errMess = new StringBuilder(60);
			errMess.append("Unable to find execution number ");
			errMess.append(executionNumber);
			errMess.append(" when trying to mark execution exported");
			throw new ApplicationException(errMess);
		}
		odo.setStatusId("_11");
		odo.setStatusName(communicationDO.getStatusName("_11"));
		odo.setExported(true);
		odo.setExportDate(new java.util.Date());
		odo.setUserName(userName);

		// update occurrence number, ensure no duplicates
		_highestUsedOccurrenceNumber = new Integer(odo.getSequenceNumber());

		/*
		 * the dummy occurrence will no longer be needed as the "real"
		 * occurrence record now exists
		 */
		discardDummyOccurrence(odo);

		return;
	}


	/**
	 * This marks an execution as failed
	 * @param executionNumber   number of the execution that failed
	 * @param userName name providing authority for the execution
	 * @param communicationDO
	 * @throws ApplicationException
	 */
	public void markExecutionFailed(Integer executionNumber, String userName, CommunicationDO communicationDO)
		throws ApplicationException {
		OccurenceDO odo = getExecutionRecord(executionNumber);
		if (odo == null) {
			StringBuilder errMess = new StringBuilder(60);
			errMess.append("Unable to find execution number ");
			errMess.append(executionNumber);
			errMess.append(" when trying to mark execution failed");
			throw new ApplicationException(errMess);
		}

		// set status and export dates
		if ("_30".equals(odo.getStatusId())) {
			// already marked as failed
			return;
		}
		
		// move execution history info for this failure to a dummy occurrence
		odo.setExported(false);
		odo.setStatusId("_30");
		// The copy is taken after the status and exported flag are set but before the user name
		// and sequence number change, so the dummy keeps the original occurrence number and the
		// prior user with the failed status.
		OccurenceDO dummyDO = new OccurenceDO(odo);
		addDummyOccurence(dummyDO);

		// clean up normal occurrence to reflect the failure and
		// set the sequence number to an invalid entry so that it
		// no longer matches another occurrence
		odo.setUserName(userName);
		// Sequence -1 matches no real occurrence number, so lookups by occurrence number skip this
		// record and fall through to the dummy copy.
		odo.setSequenceNumber(-1);
		odo.setStatusName(communicationDO.getStatusName("_30"));

		// update occurence number
		if (_highestUsedOccurrenceNumber.intValue() > 0)
			_highestUsedOccurrenceNumber = new Integer(_highestUsedOccurrenceNumber.intValue() - 1);
		
		return;
	}

	/**
	 * This marks an execution deleted
	 * @param occurrenceNumber  occurrence number
	 * @param nodeID  node id
	 * @param nodeName node name whose communication's occurrence is to be marked deleted
	 * @param userName name providing authority for the delete
	 * @param communicationDO	The owning communication has been passed in
	 * @param campaignDO	The owning campaign has been passed in
	 * @param problemReport	A problem report has been passed in
	 * @return ProblemReport	The possibly amended problem report
	 * @throws ApplicationException
	 */
	public ProblemReport markExecutionDeleted(Integer occurrenceNumber, String nodeID,
									String nodeName, String userName,
									CommunicationDO communicationDO,
									CampaignDO campaignDO,
									ProblemReport problemReport)
                throws ApplicationException {
		if (occurrenceNumber == null
				|| userName == null) {
			StringBuilder errMess = new StringBuilder(60);
			errMess.append("User name or execution number null when trying to mark execution deleted");
			throw new ApplicationException(errMess);
		}
		// The lookup finds only an occurrence with a successful status, so a missing, failed or
		// already deleted occurrence raises an exception here before the status check below is
		// reached.
		Integer executionNumber = getExecutionNumberForOccurrenceNumnber(occurrenceNumber);
		if (executionNumber == null) {
			StringBuilder errMess = new StringBuilder();
			errMess.append("Unable to find an execution record for occurrence ");
			errMess.append(occurrenceNumber);
			errMess.append(" in node ");
			errMess.append(nodeName);
			throw new ApplicationException(errMess.toString());
		}
		OccurenceDO odo = getExecutionRecord(executionNumber);
		if (odo == null) {
			problemReport = ProblemReport.addProblem(new MAProblem("appException",
												ErrorCode.MISSING_OCCURRENCE,
												nodeID,
												nodeName),
													problemReport);
		}
        else if (!"_11".equals(odo.getStatusId())) {
            String[] args = { occurrenceNumber.toString(),
                              communicationDO.getStatusName(odo.getStatusId())
                            };
            problemReport = ProblemReport.addProblem(new MAProblem("appException",
                                                        ErrorCode.INVALID_STATUS_OCCUR_DELETE,
                                                        nodeID,
                                                        nodeName,
                                                        args),
                                                        problemReport);
        }
		else {
			// set status to deleted
			odo.setStatusId("_31");
			odo.setUserName(userName);
			odo.setStatusName(communicationDO.getStatusName("_31"));
			odo.setDeletionDate(new java.util.Date());
			// update occurence number, if we deleted the max
			adjustOccurrenceNumberAfterDeletion(odo.getExecutionNumber(), campaignDO);
			// discard any dummy occurrence for this occurrence number
			discardDummyOccurrence(odo.getSequenceNumber(), false);
			communicationDO.deletePackageOccurrences(odo.getSequenceNumber(), false);
			// mark the audience publish state of the occurrence as deleted
			communicationDO.setAudiencePublishState(
                        odo.getSequenceNumber(),
                        2);
	 	} 
        return problemReport;
	}

	/**
	 * set the deep publish state of a successful execution
	 * @param occurrenceNumber  occurrenceNumber to set
	 * @throws ApplicationException
	 */
	public void setDeepPublishState(Integer occurrenceNumber)
		throws ApplicationException {
		if (occurrenceNumber == null) {
			StringBuilder errMess = new StringBuilder(60);
			errMess.append("Null occurrence number when trying to set deep publish state of an occurrence");
			throw new ApplicationException(errMess);
		}
		OccurenceDO odo = getSuccessfulExecutionRecordForOccurrence(occurrenceNumber);
		// This throws an ApplicationException when no successful record exists for the number,
		// as markOccurrencePublished does.
		if (odo == null) {
			StringBuilder errMess = new StringBuilder(60);
			errMess.append("Unable to find occurrence ");
			errMess.append(occurrenceNumber);
			errMess.append(" while trying to set deep publish state of an occurrence");
			throw new ApplicationException(errMess);
		}
		odo.setDeepPublished();
	}

	/**
	 * This returns the deep publish state of an occurrence based on the
	 * occurrence number.
	 * @param occurrenceNumber   the occurrence number for which a deep publish
	 * 									state is desired - -use the most recent successful occurrence
	 * 									for the occurrence number
	 * @return Integer deep publish state, null if not found
	 */
	public Integer getDeepPublishState(Integer occurrenceNumber) {
		// The occurrence number is checked against the execution counter. That is a looser bound,
		// since execution numbers are never lower than occurrence numbers.
		if (!isValidExecutionNumber(occurrenceNumber))
			return null;
		OccurenceDO odo = getSuccessfulExecutionRecordForOccurrence(occurrenceNumber);
		if (odo == null)
			return null;
		return odo.getDeepPublishState();
	}


	/*
	 * This Convenience method returns the OccurenceDO associated
	 * with the given execution number.
	 * @param executionNumber  number of the execution being located
	 * @return OccurenceDO (null if not valid)
	 */
	 private OccurenceDO getExecutionRecord(Integer executionNumber) {
		// Validity rejects numbers below 1 and above the most recent execution number. A number
		// above the list size still throws IndexOutOfBoundsException if the counter ran ahead of
		// the list.
		if (!isValidExecutionNumber(executionNumber))
		  return null;
		// Execution numbers are 1-based list positions: execution 3 is read from index 2. This
		// holds only while records are appended in execution-number order and none are removed,
		// which is why a failed execution keeps its record and gets sequence -1 instead of being
		// dropped.
		return getExecutionRecordList().get(executionNumber.intValue() - 1);
	}

	/**
	 * This Convenience method returns the OccurenceDO associated
	 * with the given occurrence number.
	 * @param occurenceNumber       number of the occurrence being located
	 * @return OccurenceDO  the node (null if not found)
	 */
	 public OccurenceDO getOccurrence(Integer occurenceNumber) {
		Integer executionNumber = getExecutionNumberForOccurrenceNumnber(occurenceNumber);
		if (!isValidExecutionNumber(executionNumber))
			return null;
		return getExecutionRecord(executionNumber);
	}
     
    /**
     * This Convenience method returns the OccurenceDO associated
     * with the given occurrence number.  If a real occurrence record
     * is not found, the dummy occurrence records will be checked.
     * @param occurrenceNumber       number of the occurrence being located
     * @return OccurenceDO  the node (null if not found)
     */
    public OccurenceDO getOccurrenceOrDummy(Integer occurrenceNumber) {
        OccurenceDO occurrence = null;

        if (occurrenceNumber == null || occurrenceNumber.intValue() <= 0) {
            return occurrence;
        }
        
        /* cycle through real occurrence records comparing sequenceNumber to
           occurrenceNumber */
        if (_executionRecordList != null) {
            for (Iterator i = _executionRecordList.iterator(); i.hasNext(); ) {
                OccurenceDO realOccurence = (OccurenceDO) i.next();

                // Records whose status is display-only are skipped, so a matching dummy can be
                // used in their place.
                if (    realOccurence != null
                     && !StatusDO.isDisplayStatusOnly(realOccurence.getStatusId())
                     && realOccurence.getSequenceNumber() == occurrenceNumber.intValue()) {
                    occurrence = realOccurence;
                    break;
                }
            }
        }
        /* no real occurrence record found, check dummy occurrences for a
           match */
        if (occurrence == null) {
            List<OccurenceDO> dummyOccurences = getDummyOccurrences();
            for (Iterator j = dummyOccurences.iterator(); j.hasNext(); ) {
                OccurenceDO dummyOccurence = (OccurenceDO) j.next();

                if (    dummyOccurence != null
                     && dummyOccurence.getSequenceNumber() == occurrenceNumber.intValue()) {
                    occurrence = dummyOccurence;
                    break;
                }
            }
        }
        return occurrence;
    }
    
    /**
     * Removes any dummy occurrences for the given occurrence.
     * 
     * @param occurrence    OccurenceDO
     */
    private void discardDummyOccurrence(OccurenceDO occurrence) {
        if (occurrence != null) {
            discardDummyOccurrence(occurrence.getSequenceNumber(), false);
        }
    }

    /**
     * Removes any dummy occurrences for the given occurrence number.
     * 
     * @param sequenceNumber            int
     * @param includeHigherOccurrences  flag stating whether to include
     *                                  higher sequence numbers
     */
    private void discardDummyOccurrence(int sequenceNumber, boolean includeHigherOccurrences) {
        List<OccurenceDO> list = getDummyOccurrences();
        int listSize = list.size();

        // iterate backwards so removals do not shift unvisited entries
        for (int i = listSize - 1; i >= 0; i--) {
            OccurenceDO occurrence = list.get(i);

            if (    occurrence != null
                 && (     occurrence.getSequenceNumber() == sequenceNumber
                      || (    includeHigherOccurrences
                           && occurrence.getSequenceNumber() >= sequenceNumber))) {
                list.remove(i);
            }
        }
    }
    
	/**
	 * Method isValidExecutionNumber tests to see if an execution number is valid
	 * @param executionNumber   the execution number to check
	 * @return boolean is valid
	 */
	private boolean isValidExecutionNumber(Integer executionNumber) {
		if (   _executionRecordList == null
			|| _executionRecordList.isEmpty()
			|| executionNumber == null
			|| executionNumber.intValue() < 1
			|| executionNumber.intValue() > _mostRecentExecutionNumber.intValue())
			return false;
		return true;
	}

	/**
	 * Method getOccurrenceDateList returns the list of
	 * export dates of occurrences for which a data export
	 * was successfully completed.
	 * @return List- list of export dates
	 */
	public List<Date> getOccurrenceDateList() {
		if (   _executionRecordList == null
			|| _executionRecordList.isEmpty()
			)
			return null;
		List<Date> occurrenceDateList = new ArrayList<Date>(_executionRecordList.size());
		for (OccurenceDO odo : _executionRecordList) {
			if ("_11".equals(odo.getStatusId()))
				occurrenceDateList.add(odo.getExportDate());
		}
		// The list was already checked as non-empty above, so this never returns null; a list with
		// no successful records comes back empty instead.
		if (_executionRecordList.isEmpty())
			return null;
		return occurrenceDateList;
	}


	/**
	 * Method getOccurrenceNbrList returns the list of
	 * export numbers of occurrences for which a data export
	 * was successfully completed.
	 * @return List- list of occurrence numbers
	 */
	public List<Integer> getOccurrenceNbrList() {
		if (   _executionRecordList == null
			|| _executionRecordList.isEmpty()
			)
			return null;
		List<Integer> occurrenceNbrList = new ArrayList<Integer>(_executionRecordList.size());
		for (OccurenceDO odo : _executionRecordList) {
			if ("_11".equals(odo.getStatusId()))
				occurrenceNbrList.add(odo.getSequenceNumber());
		}
		if (_executionRecordList.isEmpty())
			return null;
		return occurrenceNbrList;
	}

	/**
	 * Method getAllOccurrencesList returns the list of
	 * all completed occurrences.
	 * @return list of OccurenceDO's
	 * @throws ApplicationException
	 */	
	public List<OccurenceDO> getAllOccurrencesList() throws ApplicationException {
		if (   _executionRecordList == null
			|| _executionRecordList.isEmpty()
			)
			return null;
		List<OccurenceDO> occurrencesList = new ArrayList<OccurenceDO>(_executionRecordList.size());
		for (OccurenceDO odo : _executionRecordList) {
	        if ("_11".equals(odo.getStatusId())) {
	        	occurrencesList.add(odo);
	        }
		}
		if (_executionRecordList.isEmpty())
			return null;
		return occurrencesList;
	}
    
	/**
	 * this method sets the execution time to the specified value
	 * @param occurrenceId		  - occurrence number
	 * @param executionTime       - execution time in millisec.s
	 * @throws ApplicationException
	 */
    public void setExecutionTime(Integer occurrenceId, Long executionTime) throws ApplicationException {
        if (executionTime == null) {
            StringBuilder errMess = new StringBuilder(60);
            errMess.append("Invalid execution time ");
            errMess.append(executionTime);
            errMess.append(" when trying to set execution time of occurrence ");
            throw new ApplicationException(errMess);
        }
        else {
            OccurenceDO odo = getSuccessfulExecutionRecordForOccurrence(occurrenceId);
        	if (odo == null) {
                StringBuilder errMess = new StringBuilder(60);
                errMess.append("Invalid occurrenceID ");
                errMess.append(occurrenceId);
                errMess.append(" when trying to set execution time of occurrence ");
                throw new ApplicationException(errMess);
        	}
        	else
        		odo.setExecutionTime(executionTime);
        }
        return;
    }

	/**
	 * This method returns the execution start date for a given execution number.
	 * @return Date- start date ( if found ) or null
	 */
	public Date getExecutionStartDate(Integer executionNumber){
		OccurenceDO odo = getExecutionRecord(executionNumber);
		if (odo == null) {
			return null;
		}
		return odo.getStartDate();
	}
	
	/**
	 * This method returns the execution end date for a given execution number.
	 * @return Date- end date ( if found ) or null
	 * Note this can return null even if the execution number is valid. 
	 */
	public Date getExecutionEndDate(Integer executionNumber){
		OccurenceDO odo = getExecutionRecord(executionNumber);
		if (odo == null) {
			return null;
		}
		return odo.getEndDate();
	}
	
	/**
	 * This method returns the execution status id for a given execution number.
	 * @return String- statusCode ( if found ) or null
	 * Note this can return null even if the execution number is valid. 
	 */
	public String getExecutionStatusID(Integer executionNumber){
		OccurenceDO odo = getExecutionRecord(executionNumber);
		if (odo == null) {
			return null;
		}
		return odo.getStatusId();
	}
	
	/**
	 * This method returns the execution status name for a given execution number.
	 * @return String- status name ( if found ) or null
	 * Note this can return null even if the execution number is valid. 
	 */
	public String getExecutionStatusName(Integer executionNumber){
		OccurenceDO odo = getExecutionRecord(executionNumber);
		if (odo == null) {
			return null;
		}
		return odo.getStatusName();
	}
	
	/**
	 * This method returns the export date for a given execution number
	 * @return Date- export date ( if found ) or null
	 * Note this can return null even if the execution number is valid, as
	 * the export date is set only for successful executions
	 */
	public Date getExecutionExportDate(Integer executionNumber){
		OccurenceDO odo = getExecutionRecord(executionNumber);
		if (odo == null) {
			return null;
		}
		return odo.getExportDate();
	}

	/**
	 * This method returns the client type for a given execution number
	 * @return Integer- client Type ( if found ) or null
	 */
	public Integer getExecutionClientType(Integer executionNumber){
		OccurenceDO odo = getExecutionRecord(executionNumber);
		if (odo == null) {
			return null;
		}
		return odo.getClientType();
	}

	/**
	 * This method returns the user name for a given execution number  
	 * @return user name string or null if no occurrence or execution
	 */
	public String getExecutionUserName(Integer executionNumber){
		OccurenceDO odo = getExecutionRecord(executionNumber);
		if (odo == null) {
			return null;
		}
		return odo.getUserName();
	}

	/**
	 * This method returns the execution time of the most recent execution of the node occurence  
	 * @return Long- execution time in millis or null if no current occurrence
	 */
	public Long getMostRecentExecutionTime() {
		return getExecutionTime(getMostRecentExecutionNumber());
	}
	
	/**
	 * This method returns the status name of the most recent execution of the node occurence  
	 * @return String- status name or null if no current occurrence
	 */
	public String getMostRecentExecutionStatusName(){
		return getExecutionStatusName(getMostRecentExecutionNumber());
	}

	/**
	 * This method returns the export date of the most recent execution of the node occurence  
	 * @return Date- export date or null if no current occurrence or execution did not succeed
	 */
	public Date getMostRecentExecutionExportDate(){
		return getExecutionExportDate(getMostRecentExecutionNumber());
	}

	/**
	 * This method returns the occurrence execution time
	 * @param executionNbr
	 * @return Long- execution time in millis ( if found ) or null
	 */
	public Long getExecutionTime(Integer executionNbr) {
		if (executionNbr == null)
			return null;
		OccurenceDO odo = getExecutionRecord(executionNbr);
		if (odo == null)
			return null;
		return odo.getExecutionTime();
	}
	
	/**
	 * This method returns the execution Number associated with an occurrence number
	 * @param occurenceNbr    - occurrence number
	 * @return executionNumber or null if not found
	 */
	public Integer getExecutionNumberForOccurrenceNumnber(Integer occurenceNbr) {
		if (occurenceNbr == null)
			return null;
		OccurenceDO odo = getSuccessfulExecutionRecordForOccurrence(occurenceNbr);
		if (odo == null)
			return null;
		return odo.getExecutionNumber();
	}
	/**
	 * This method is used during report generation to add all occurrences to a node's
	 * reportDO
	 * @param nodeAttributeList  the node attr used to create a report DO
	 * @return NodeAttributeList
	 */
	public NodeAttributeList addExecutionHistoryAttributes(NodeAttributeList nodeAttributeList)
		throws ApplicationException {
		if (getExecutionRecordList() == null)
			return nodeAttributeList;
		if (nodeAttributeList == null)
			nodeAttributeList = new NodeAttributeList();
		for (OccurenceDO odo : getExecutionRecordList()) {
			nodeAttributeList = addOccurrenceDOAttributes(odo, nodeAttributeList);
		}	
		return nodeAttributeList;
	}
	
	/**
	 * This method is used during report generation to add OccurenceDO attributes to a node's
	 * reportDO
	 * @param odo occurrenceDO to create a report DO for
	 * @param nodeAttrs  the node attr used to create a report DO
	 * @return NodeAttributeList
	 */
	public NodeAttributeList addOccurrenceDOAttributes(OccurenceDO odo, NodeAttributeList nodeAttrs)
		throws ApplicationException {
		
		nodeAttrs.add(FlowResources.getResource("ExportBaseNodeDocReport.Occurrence.txt"), odo.getSequenceNumber()); 
		if (odo.getCount() != null && odo.getCount() >= 0)
			nodeAttrs.add(FlowResources.getResource("ExportBaseNodeDocReport.Count.txt"), odo.getCount(), 1); 
		else {
			nodeAttrs.add(FlowResources.getResource("ExportBaseNodeDocReport.Count.txt"), "", 1); //$NON-NLS-1$
		}
		if (odo.isExported())
			nodeAttrs.add(FlowResources.getResource("ExportBaseNodeDocReport.ExecutionDate.txt"), odo.getExportDate(), 1); //$NON-NLS-1$
		else {
			nodeAttrs.add(FlowResources.getResource("ExportBaseNodeDocReport.ExecutionDate.txt"), "", 1); //$NON-NLS-1$
		}

		return nodeAttrs;
	}
		
	/**
	 * This method retrieves the most recent occurrence whose publish state is not 2
	 * @param  communication
	 * @return Integer the occurrence number found, 0 if no occurrences or none found.
	 */	
	 public Integer getMaxPublishedOccurrence(CommunicationDO communication)
		throws ApplicationException {
		int maxPublished = 0;
		int indexMax;
		int index;
		int sequence;
		OccurenceDO thisOccurrence;

		List<OccurenceDO> occurrences = getExecutionRecordList();
		if (occurrences != null && occurrences.size() > 0) {
			indexMax = occurrences.size() - 1;
			// The list is built by inserting newest occurrence at the end
			// So go down list to find the most recent matching occurrence
			for (index = indexMax; index >= 0; index--){
				// avoid possible null entries in the list
				thisOccurrence = occurrences.get(index);
				if(thisOccurrence != null){
					sequence = thisOccurrence.getSequenceNumber();
					int thisPublishState = communication.getPublishState(sequence);
					if(2 != thisPublishState){
						maxPublished = sequence;
						break;
					}
				}
			}
		}
		return maxPublished;
	}
	
	/**
	 * This method returns the execution date of every attempted execution that
	 * was logged   
	 * @return List<Date> or null if no occurrence or execution
	 */
	public List<Date> getAllExecutionAttemptsDateList(){
		if (getExecutionRecordList() == null)
			return null;
		List<Date> executionDateList = new ArrayList<Date>(getExecutionRecordList().size());
		for (OccurenceDO occurenceDO : getExecutionRecordList()){
			if(occurenceDO.getExportDate() != null) 
				executionDateList.add(occurenceDO.getExportDate());
		}
		return executionDateList;
	}
	
	/**
	 * This returns a collection of the executed occurrences
	 * @param name 		taskName
	 * @param exeOccurVOList	list to add to, created if null
	 * @return List<ExecuteOccurrenceVO> 
	 * @throws ApplicationException 
	 */
    public List<ExecuteOccurrenceVO> buildExecutedOccurrenceList(String name, List<ExecuteOccurrenceVO> exeOccurVOList) throws ApplicationException{
    	
		if (getExecutionRecordList() == null)
			return null;
			
		if (exeOccurVOList == null) 
			exeOccurVOList = new ArrayList<ExecuteOccurrenceVO>(getExecutionRecordList().size());
			
		for (OccurenceDO odo : getExecutionRecordList()){
			ExecuteOccurrenceVO exeOccurVO = new ExecuteOccurrenceVO();
			exeOccurVO.task = name;
			exeOccurVO.executionDate = odo.getExportDate();
			exeOccurVO.scheduledDate = null;  
			exeOccurVO.scheduleOffset = null;
			exeOccurVO.occurrenceNumber = odo.getSequenceNumber();
			exeOccurVO.count = odo.getCount();
			
	    	odo.getStatusId();
			// A status other than success or failure leaves the VO status as set by its
			// constructor.
			if("_11".equals(odo.getStatusId()))
			{
				exeOccurVO.status = "success";
			}
	    	else if("_30".equals(odo.getStatusId()))
			{
	    		exeOccurVO.status = "failed";
			}
			exeOccurVOList.add(exeOccurVO);
    	}
		return exeOccurVOList;
	}
    
    /**
     * Method getOccurrencePublishState - returns the deep publish state of an occurrence
     * @param sequenceNumber
     * @return int
     */
    public int getOccurrencePublishState(Integer sequenceNumber)
    {
    	// This is maintained in the occurrence record itself so get from that
    	int publishState = 0;
		if (sequenceNumber != null
				&& sequenceNumber.intValue() > 0) {
			Integer executionNbr = getExecutionNumberForOccurrenceNumnber(sequenceNumber);
			// A null execution number from an unmatched occurrence makes getExecutionRecord return
			// null, so the state stays 0.
			OccurenceDO occurrence = getExecutionRecord(executionNbr);
			if (occurrence != null) {
				publishState = occurrence.getDeepPublishState();
			}
		}
		return publishState;
    }    

    /**
     * Method zzzcommunicationHasOccurrenceChanges checks the occurrence 
     * list to determine whether there are unpublished changes present.
     *  
     * @Deprecated - Use isOccurrenceRequiresPublish 
    */
    @Deprecated
    public boolean zzzcommunicationHasOccurrenceChanges() {

        boolean changeFound = false;
        List occurrences = this.getExecutionRecordList();

        // Search through occurrences for unprocessed changes
        if (null != occurrences) {
           	Iterator it = occurrences.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                if (next instanceof OccurenceDO) {
                    OccurenceDO occurrence = (OccurenceDO) next;
                    if (occurrence.requiresDeepPublish()) {
                        changeFound = true;
                        break;
                    }
                 }
            }
        }

        return changeFound;

     }
    
    /**
     * Method isOccurrenceRequiresPublish tests whether an Occurrence requires any publish action.  
     * @param communication
     * @param sequenceNumber
     * @return boolean true if occurrence requires publish, false otherwise
     */
    public boolean isOccurrenceRequiresPublish(CommunicationDO communication, Integer sequenceNumber)
    {
    	boolean requiresPublish = false;
    	
		if (communication != null && sequenceNumber != null && sequenceNumber.intValue() > 0) {
			// check occurrence: any publish state other than 0 requires publish
			int publishState = this.getOccurrencePublishState(sequenceNumber);
			// Publish state 0 is the only state that needs no publish.
			requiresPublish = (publishState != PUBLISH_STATE_PUBLISHED); 
		}

		return requiresPublish;
    }
    
    
	/**
	 * This sets the count value for successful executed occurrence.
	 * @param executionNumber
	 * @param count
	 * @throws ApplicationException
	 */
	public void setExecutionCount(Integer executionNumber, Long count)
	throws ApplicationException{
		// getExecutionRecord never returns null after isValidExecutionNumber passes, so in
		// practice a number above the list size throws IndexOutOfBoundsException rather than
		// reaching the second check.
		if (!isValidExecutionNumber(executionNumber)) {
			StringBuilder stb = new StringBuilder();
			stb.append("Invalid execution record number while trying to update execution record count: ");  //$NON-NLS-1$
			stb.append(executionNumber);
			throw new ApplicationException(stb);
		}
		OccurenceDO odo = getExecutionRecord(executionNumber);
		if (odo == null) {
			StringBuilder stb = new StringBuilder();
			stb.append("Cannot find execution record for execution number while trying to update execution record count: ");  //$NON-NLS-1$
			stb.append(executionNumber);
			throw new ApplicationException(stb);
		}
		odo.setCount(count);
	}
	
	/**
	 * This returns whether there has been a successful execution of the communication.
	 * @return Return Boolean
	 */
	public Boolean isHasSuccessfulExecution(){
		// This is true whenever the occurrence counter is above zero. Failure and deletion can
		// bring the counter back to zero.
		return _highestUsedOccurrenceNumber != null && _highestUsedOccurrenceNumber > 0;
	}
	
	/**
	 * This sets the publish state of an occurrence
	 * @param occurrenceNumber - The occurrence number to be set.
	 * @param publishState- The new publish state of the occurrence
	 */
	public void setPublishState(Integer occurrenceNumber, Integer publishState) {
		OccurenceDO occurrence = this.getOccurrence(occurrenceNumber);
		if (occurrence == null) {
			return;
		}
		occurrence.setPublishState(publishState);
		return;
	}
    
    public void setDummyOccurrences(List<OccurenceDO> occurrences) {

        if (occurrences != null) {
            for (Iterator i = occurrences.iterator(); i.hasNext(); ) {
                OccurenceDO odo = (OccurenceDO) i.next();

                // Every entry is flagged as a dummy, and a null entry makes this throw. The list
                // is then stored as given, not copied.
                odo.setDummy(true);
            }
        }
        _dummyOccurrences = occurrences;
    }
    
    public List<OccurenceDO> getDummyOccurrences() {
        if (_dummyOccurrences == null) {
            _dummyOccurrences = new ArrayList<OccurenceDO>();
        }
        return _dummyOccurrences;
    }
    
    /**
     * Marks the occurrence as a dummy and adds it to the dummy occurrences,
     * where it holds status info.
     */
    public void addDummyOccurence(OccurenceDO occurrence) {
        occurrence.setDummy(true);
        getDummyOccurrences().add(occurrence);
    }
    
	/**
	 * This returns a collection of the export occurrences within the center point and interval type  
	 * @param centerPoint   
	 * @param intervalType
	 * @param boundaryType
	 * @return List<ExecuteOccurrenceVO> 
	 * @throws ApplicationException 
	 */
    public List<ExecuteOccurrenceVO> getExecutionHistoryList(
        Date centerPoint,
        String intervalType,
        String boundaryType)
        throws ApplicationException {

        Date startDate, endDate;
        List<ExecuteOccurrenceVO> executionsWithinInterval = null;
        if (getExecutionRecordList() == null
            || getExecutionRecordList().isEmpty())
            return null;

        startDate =
            FlowScheduleHelper.getStartDate(
                centerPoint,
                intervalType,
                boundaryType);
        endDate =
            FlowScheduleHelper.getEndDate(
                centerPoint,
                intervalType,
                boundaryType);
        executionsWithinInterval =
            getExecutionHistoryList(startDate, endDate, null);
        return executionsWithinInterval;
    }
    
	/**
	 * This returns a collection of the export occurrences within the interval start and end date.
     * Note that only the first maxReturned ( if not null or zero ) matching occurrences will be returned.
     * If maxReturned is null or zero, then all execution occurrences that fall within the date
     * range will be returned.  
	 * @param startDate
	 * @param endDate
	 * @param maxReturned
	 * @return List<ExecuteOccurrenceVO> 
	 * @throws ApplicationException 
	 */
	public List<ExecuteOccurrenceVO> getExecutionHistoryList(Date startDate, Date endDate, Integer maxReturned) throws ApplicationException {
	    
	    Date executionDate;
		List<ExecuteOccurrenceVO> executionsWithinInterval = null;
		OccurenceDO odo;
		int numberReturned = 0;
		
	    if (getExecutionRecordList() == null || getExecutionRecordList().isEmpty())
	    	return null;
	    
	    Iterator<OccurenceDO> executionRecordIterator = getExecutionRecordList().iterator();
	    while( executionRecordIterator.hasNext() ){
	    	odo = executionRecordIterator.next();
	    	executionDate = odo.getExportDate();
	    	
	    	// executions without an export date cannot fall within a bounded interval
	    	if (startDate != null && (executionDate == null || executionDate.compareTo(startDate) < 0))
	    		continue;
	    	if (endDate != null && (executionDate == null || executionDate.compareTo(endDate) > 0))
	    		continue;
	    	
	    	numberReturned++;
	    	// The counter is bumped before the limit test, so at most maxReturned entries are
	    	// added. A limit of 0 or null means no limit.
	    	if(maxReturned != null && maxReturned != 0 && numberReturned > maxReturned  )
	    		break;
	    	
	    	if (executionsWithinInterval == null)
	    		executionsWithinInterval = new ArrayList<ExecuteOccurrenceVO>();
	    	executionsWithinInterval.add(odo.toExecuteOccurrenceVO());
	    }
	    return executionsWithinInterval;
	}

	/**
     * This method resets an ExecutionHistoryDO to the new state
     * when performing a saveAs operation
	 * 
	 * Here we need to clear out all references to previous executions
	 * 
	 */
	public void resetForSaveAs() {
		setExecutionRecordList(null);
		// Both counters go back to 0, the same as in a new instance, so numbering for the copy
		// starts again at 1.
		setHighestUsedOccurrenceNumber(0);
		setMostRecentExecutionNumber(0);
		this.setDummyOccurrences(null);
	}


	/**
	 * @param deletedExecutionNumber
	 * @param campaignDO
	 */
	private void adjustOccurrenceNumberAfterDeletion(int deletedExecutionNumber, CampaignDO campaignDO) {
		
		// was this the highest occurrence deleted?
		int deletedOccurrenceNumber = getOccurrenceNumberForExecutionRecord(deletedExecutionNumber);
		// Only deleting the current highest occurrence lowers the counter. Deleting a lower one
		// leaves the counter unchanged, and that number is not reused.
		if (deletedOccurrenceNumber != getHighestUsedOccurrenceNumber().intValue())
			return;
		// if so find the next highest non deleted occurrence
		int highestUsedOccurNbr = 0;
		for (OccurenceDO odo : getExecutionRecordList()) {
			// Only successful records count, so failed (-1) and deleted records are ignored. For
			// example, if 1, 2 and 3 exist and 3 is deleted, the counter becomes 2, or 0 if none
			// remain.
			if (odo.getSequenceNumber() > highestUsedOccurNbr
					&& "_11".equals(odo.getStatusId()))
				highestUsedOccurNbr = odo.getSequenceNumber();
		}
		// if no other occurrence then set to zero 
		setHighestUsedOccurrenceNumber(highestUsedOccurNbr);
		if (campaignDO != null){
			// Lowering the occurrence counter clears the campaign's published-on-save flag.
			campaignDO.setPublishedOnSave(false);
		}
		
	}
	/**
	 * Method updatePublishStateOfOccurrence
	 * @param executionNumber
	 */

	public void updatePublishStateOfOccurrence(int executionNumber) {
		// mark occurrence as dirty
		if ( getExecutionRecord(executionNumber) != null && !getExecutionRecord(executionNumber).requiresPublish()){
			getExecutionRecord(executionNumber)
				.setPublishState(PUBLISH_STATE_UPDATE);
		}
			
	}
    
    public Integer getNumberOfPreviousScheduledExecutionAttempts( ) {
        if (getExecutionRecordList() == null) {
        	return new Integer(0);
        }

        int count = 0;
        for (OccurenceDO odo : getExecutionRecordList()){
        	// client type 4 marks a scheduled execution
        	if( MAUser.CLIENT_TYPE_LAUNCHER == odo.getClientType() )
        		count++;
        }
        return ( new Integer( count ) );
     }	

	public void unDeleteOccurrence(Integer executionNumber) throws ApplicationException {
		if (executionNumber == null) {
			throw new ApplicationException("Null executionNumber passed to ExecutionHistoryDO#unDeleteOccurrence");
		}
		OccurenceDO odo = getExecutionRecord(executionNumber);
		if (odo == null) {
			StringBuilder errMess = new StringBuilder();
			errMess.append("Unable to find execution record ");
			errMess.append(executionNumber);
			throw new ApplicationException(errMess);
		}
		odo.setStatusId("_11");
		odo.setDeletionDate(null);
		odo.setUserName(null);
        // update highest occurrence number
        if (getHighestUsedOccurrenceNumber().intValue() < odo.getSequenceNumber()){
            setHighestUsedOccurrenceNumber(odo.getSequenceNumber());
        }
        		
	}
}
