/*
 * Server-side record of one test case for a flow: its request, reply and global variables, the
 * type it expects, the type actually returned, last-run details and a TestCaseResultsDO holding
 * per-node results. The last-run status and the executed node path are not stored here; they are
 * read through the results object. toTestCaseVO builds the transfer form, converting each variable
 * list and then the results. equals and hashCode use only the id.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.util.client.IANATimeZone;
import com.ralnoro.ci.services.common.util.LocalDateTimeDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class TestCaseDO extends BaseDO {

	private static final long serialVersionUID = 4L;

	/** For types */
	public final static String TYPE_REPLY = "reply";
	/**
	 * Shares its string with STATUS_STANDARD_REPLY.
	 */
	public final static String TYPE_STANDARD_REPLY = "standardReply";
	public final static String TYPE_ERROR_REPLY = "errorReply";
	public final static String TYPE_ERROR = "error";

	/** for status */
	public final static String STATUS_UNKNOWN = "unknown";	
	public final static String STATUS_SUCCESS = "success";	
	public final static String STATUS_FAILED = "failed";	
	public final static String STATUS_STANDARD_REPLY = "standardReply";	
	
	/* member vars */
	private String _id;
	private String _name = "";
	private String _type = TYPE_REPLY;
	private String _description = "";
	private String _timeZoneId = IANATimeZone.getDefaultIANATimeZoneId();
	private Date _lastRunDate;
	private String _lastRunBy = "";
	private List<IBVariableDO> _requestVars = new ArrayList<IBVariableDO>();
	private List<IBVariableDO> _replyVars = new ArrayList<IBVariableDO>();
	public List<IBVariableDO> _globalVars = new ArrayList<IBVariableDO>();
	/**
	 * Starts as TYPE_REPLY, so a case that has never run reports no error and is neither a
	 * standard reply nor an error reply.
	 */
	private String _returnedType = TYPE_REPLY; // "error" or "errorReply" signifies an error occurred
	private String _flowType = "decisionCampaign"; 
	public Date _testDate;
	/**
	 * A LocalDateTimeDTO kept apart from _testDate; toTestCaseVO sends this one, not _testDate, as
	 * the VO's test date.
	 */
	public LocalDateTimeDTO _processingTestDate;
	private String _identity;
	
	/**
	 * Created up front so that getLastRunStatus and getExecutedNodePath can delegate to it on a
	 * new case.
	 */
	private TestCaseResultsDO _results = new TestCaseResultsDO();

	public TestCaseDO() {
	}

	public TestCaseDO(String id) {
		_id = id;
	}
	
	public String getId() {
		return _id;
	}
	
	public void setId(String id) {
		_id = id;
	}
	
	public String getName() {
		return _name;
	}
	
	public void setName(String name) {
		_name = name;
	}
	
	public String getDescription() {
		return _description;
	}
	
	public void setDescription(String description) {
		_description = description;
	}
	
	public boolean getErrorOccurred() {
		// True for "errorReply" and "error". For example, a returned type of "standardReply" gives
		// false here and true from isStandardReply.
		return _returnedType.equals(TYPE_ERROR_REPLY) || _returnedType.equals(TYPE_ERROR);
	}
		
	public String getLastRunBy() {
		return _lastRunBy;
	}	
	
	public void setLastRunBy(String lastRunBy) {
		_lastRunBy = lastRunBy;
	}
	
	public Date getLastRunDate(){
		return _lastRunDate;
	}	
	
	public void setLastRunDate(Date lastRunDate){
		_lastRunDate = lastRunDate;
	}
	
	public String getLastRunStatus(){
		// The status lives in the results object, so replacing that object with setResults changes
		// what this returns.
		return getResults().getResultsStatus();
	}
	
	public List<IBVariableDO> getReplyVars() {
		return _replyVars;
	}
	
	public void setReplyVars(List<IBVariableDO> replyVars) {
		_replyVars = replyVars;
	}
	
	public List<IBVariableDO> getRequestVars() {
		return _requestVars;
	}
	
	public void setRequestVars(List<IBVariableDO> requestVars) {
		_requestVars = requestVars;
	}
		
	public List<IBVariableDO> getGlobalVars() {
		return _globalVars;
	}
	
	public void setGlobalVars(List<IBVariableDO> globalVars) {
		_globalVars = globalVars;
	}

	public boolean isStandardReply() {
		return _returnedType.equals(TYPE_STANDARD_REPLY);
	}

	public boolean isErrorReply() {
		return _returnedType.equals(TYPE_ERROR_REPLY);
	}

	public String getType() {
		return _type;
	}
	
	public void setReturnedType(String returnedType) {
		_returnedType = returnedType;
	}

	public String getReturnedType() {
		return _returnedType;
	}
	
	public void setType(String type) {
		_type = type;
	}

	public void setIdentity(String identity) {
		_identity = identity;
	}

	public String getIdentity() {
		return _identity;
	}

	public String toString() {
		return this.getName();
	}
	
	public boolean equals(Object obj) {
		boolean rval = false;
		
		if (obj instanceof TestCaseDO) {
			// Only the ids are compared; a null id on the other case always gives false.
			rval = ((TestCaseDO) obj).getId() != null && ((TestCaseDO) obj).getId().equals(this.getId());
		}
		return rval;
	}

	public int hashCode() {
		// Needs a non-null id, matching equals, which looks only at the id.
		return this.getId().hashCode();
    }

    public TestCaseResultsDO getResults(){
    	return _results;
    }
    
    public void setResults(TestCaseResultsDO results) {
    	_results = results;
    }
    
	public String getTimeZoneId() {
		return _timeZoneId;
	}	
	
	public void setTimeZoneId(String timeZoneId) {
		_timeZoneId = IANATimeZone.getIANATimeZoneId(timeZoneId);
	}
	
	public List<TestCaseNodeResultsDO> getExecutedNodePath() {

		return getResults().getExecutedNodePath();

	}
	
	public String getFlowType() {
		return _flowType;
	}
	
	public void setFlowType(String flowType) {
		_flowType = flowType;
	}
	
	public TestCaseVO toTestCaseVO(String rootFolderPath) {
		TestCaseVO result = new TestCaseVO();
		
		result.id = this.getId();
		result.name = this.getName();

		result.identity = this.getIdentity();
		result.type = this.getType();
		
		result.description = this.getDescription();
		
		result.timeZoneId = this.getTimeZoneId();

		result.lastRunDate = this.getLastRunDate();
		result.lastRunBy = this.getLastRunBy();
		// The VO's test date comes from the processing test date; _testDate is not copied into the
		// VO.
		result.testDate = this.getProcessingTestDate();
		
		List<IBVariableDO> requestVars = this.getRequestVars();
		if (requestVars != null) {			
			result.requestVars = new ArrayList<IBVariableVO>(requestVars.size());
			for (IBVariableDO requestVar : requestVars) {				
				result.requestVars.add(requestVar.toIBVariableVO());
			}	
		} else {
			// A null list becomes the shared immutable empty list rather than null, so receivers
			// must not add to it; the same rule holds for replyVars and globalVars below.
			result.requestVars = Collections.EMPTY_LIST;
		}

		List<IBVariableDO> replyVars = this.getReplyVars();
		if (replyVars != null) {		
			result.replyVars = new ArrayList<IBVariableVO>(replyVars.size());
			for (IBVariableDO replyVar : replyVars) {				
				result.replyVars.add(replyVar.toIBVariableVO());
			}	
		} else {
			result.replyVars = Collections.EMPTY_LIST;
		}

		List<IBVariableDO> globalVars = this.getGlobalVars();
		if (globalVars != null) {	
			result.globalVars = new ArrayList<IBVariableVO>(globalVars.size());
			for (IBVariableDO globalVar : globalVars) {
				result.globalVars.add(globalVar.toIBVariableVO());
			}	
		} else {
			result.globalVars = Collections.EMPTY_LIST;
		}

		result.returnedType = this.getReturnedType();

		TestCaseResultsDO results = this.getResults();
		// A null results object leaves result.results at its default; otherwise the case name is
		// passed along with the root folder path for the results conversion.
		if (results != null) {
			result.results = results.toTestCaseResultsVO(rootFolderPath, this.getName());
		}
		
		// The flow type goes out under the name campaignType and is "decisionCampaign" when it was
		// never set.
		result.campaignType = this.getFlowType();
		
		return result;
	}

	public Date getTestDate() {
		return _testDate;
	}

	public void setTestDate(Date date) {
		_testDate = date;
	}

	public LocalDateTimeDTO getProcessingTestDate() {
		return _processingTestDate;
	}

	public void setProcessingTestDate(LocalDateTimeDTO date) {
		_processingTestDate = date;
	}


}
