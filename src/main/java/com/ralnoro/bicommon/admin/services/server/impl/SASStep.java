/*
 * Holds a named SAS code step made of optional pre, body and post code segments, plus per-step
 * execution options. getCode joins the segments that are present, in pre, body, post order, into a
 * new CodeSegment. When status checking is on, each segment first passes through
 * BaseCode.addSkipIfBadStatusCode, using the options' status threshold and macro variable name.
 * The constructors differ only in which of name, description, segments and the two timing options
 * they set. Everything else keeps its field default.
 */
package com.ralnoro.bicommon.admin.services.server.impl;

import com.ralnoro.bicommon.admin.services.server.codegen.BaseCode;
import com.ralnoro.bicommon.admin.services.server.codegen.CodeSegment;

/**
 * SASStep is class to implement a SAS Code Step
 * 
 */
public class SASStep {
	private String name = "SASStep";
	private String description = "SAS Code Step";
	/**
	 * Any of the three segments may be null; getCode leaves out null segments.
	 */
	private CodeSegment preCode = null;
	private CodeSegment bodyCode = null;
	private CodeSegment postCode = null;
	
	/**
	 * Inner, non-static class, so each instance belongs to an enclosing SASStep; code outside the
	 * step creates one as step.new stepOptions().
	 */
	public class stepOptions {
		private boolean waitOnSubmit = true;
		/**
		 * Defaults to 0 unless set through a constructor or setter; nothing in this class reads
		 * it.
		 */
		private long maxExecutionTime = 0;
		private boolean statusCheckingEnabled = true;
		/**
		 * Macro variable name that getCode passes with each segment when status checking is on.
		 */
		private String statusMacroVariableToCheck = "LASTSTEPRC";
		/**
		 * Threshold passed with each segment; 4 is the default highest status value treated as
		 * good.
		 */
		private long maxGoodStatus = 4;
		private boolean pollForCompletion = true; // Not currently implemented

		public stepOptions() {
			
		}
		
		/**
		 * Sets only the wait flag and time limit; status checking stays on with threshold 4 and
		 * variable LASTSTEPRC.
		 */
		public stepOptions(boolean waitOnSubmit, long maxExecutionTime) {
			this.waitOnSubmit = waitOnSubmit;
			this.maxExecutionTime = maxExecutionTime;
		}
		
		public boolean isWaitOnSubmit() {
			return waitOnSubmit;
		}
		public void setWaitOnSubmit(boolean waitOnSubmit) {
			this.waitOnSubmit = waitOnSubmit;
		}
		public long getMaxExecutionTime() {
			return maxExecutionTime;
		}
		public void setMaxExecutionTime(long maxExecutionTime) {
			this.maxExecutionTime = maxExecutionTime;
		}
		public boolean isStatusCheckingEnabled() {
			return statusCheckingEnabled;
		}
		public void setStatusCheckingEnabled(boolean statusCheckingEnabled) {
			this.statusCheckingEnabled = statusCheckingEnabled;
		}
		public String getStatusMacroVariableToCheck() {
			return statusMacroVariableToCheck;
		}
		public void setStatusMacroVariableToCheck(String statusMacroVariableToCheck) {
			this.statusMacroVariableToCheck = statusMacroVariableToCheck;
		}
		public long getMaxGoodStatus() {
			return maxGoodStatus;
		}
		public void setMaxGoodStatus(long maxGoodStatus) {
			this.maxGoodStatus = maxGoodStatus;
		}
		
	}
	/**
	 * Each step gets its own options instance, which the constructors with timing arguments modify
	 * in place.
	 */
	public stepOptions options = new stepOptions();

	public SASStep() {
		
	}
	
	public SASStep(CodeSegment bodyCode) {
		this.bodyCode = bodyCode;
	}
	
	public SASStep(String name, String description, CodeSegment bodyCode) {
		this.name = name;
		this.description = description;
		this.bodyCode = bodyCode;
	}
		
	public SASStep(CodeSegment preCode, CodeSegment bodyCode, CodeSegment postCode) {
		this.preCode = preCode;
		this.bodyCode = bodyCode;
		this.postCode = postCode;
	}
	
	public SASStep(String name, String description, CodeSegment preCode, CodeSegment bodyCode, CodeSegment postCode) {
		this.name = name;
		this.description = description;
		this.preCode = preCode;
		this.bodyCode = bodyCode;
		this.postCode = postCode;
	}
	
	/**
	 * Unlike the constructors without timing arguments, these two write the wait flag and time
	 * limit into this step's options.
	 */
	public SASStep(CodeSegment preCode, CodeSegment bodyCode, CodeSegment postCode,  boolean waitOnSubmit, long maxExecutionTime) {
		this.preCode = preCode;
		this.bodyCode = bodyCode;
		this.postCode = postCode;
		this.options.setWaitOnSubmit(waitOnSubmit);
		this.options.setMaxExecutionTime(maxExecutionTime);
	}
	
	public SASStep(String name, String description, CodeSegment preCode, CodeSegment bodyCode, CodeSegment postCode, boolean waitOnSubmit, long maxExecutionTime) {
		this.name = name;
		this.description = description;
		this.preCode = preCode;
		this.bodyCode = bodyCode;
		this.postCode = postCode;
		this.options.setWaitOnSubmit(waitOnSubmit);
		this.options.setMaxExecutionTime(maxExecutionTime);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public CodeSegment getPreCode() {
		return preCode;
	}

	public void setPreCode(CodeSegment preCode) {
		this.preCode = preCode;
	}

	public CodeSegment getBodyCode() {
		return bodyCode;
	}

	public void setBodyCode(CodeSegment bodyCode) {
		this.bodyCode = bodyCode;
	}

	public CodeSegment getPostCode() {
		return postCode;
	}

	public void setPostCode(CodeSegment postCode) {
		this.postCode = postCode;
	}
	
	public stepOptions getOptions() {
		return options;
	}

	/**
	 * The options are replaced by reference; getCode dereferences them, so a null here makes
	 * getCode throw NullPointerException.
	 */
	public void setOptions(stepOptions options) {
		this.options = options;
	}

	/**
	 * Example: preCode null, bodyCode B and postCode P with checking on gives a segment holding
	 * wrapped B, then wrapped P, each wrapped on its own with threshold 4 and LASTSTEPRC. With
	 * checking off it holds B then P unchanged.
	 */
	public CodeSegment getCode() {
		// A new segment is built on each call, so repeated calls do not pile code from earlier
		// calls into the result.
		CodeSegment theCode = new CodeSegment();
		if (options.isStatusCheckingEnabled()) {
			if (preCode != null) {
				theCode.append(BaseCode.addSkipIfBadStatusCode(preCode, options.getMaxGoodStatus(), options.getStatusMacroVariableToCheck()));
			}
			if (bodyCode != null) {
				theCode.append(BaseCode.addSkipIfBadStatusCode(bodyCode, options.getMaxGoodStatus(), options.getStatusMacroVariableToCheck()));
			}
			if (postCode != null) {
				theCode.append(BaseCode.addSkipIfBadStatusCode(postCode, options.getMaxGoodStatus(), options.getStatusMacroVariableToCheck()));
			}
		} else {
			if (preCode != null) {
				theCode.append(preCode);
			}
			if (bodyCode != null) {
				theCode.append(bodyCode);
			}
			if (postCode != null) {
				theCode.append(postCode);
			}			
		}
		return theCode;
	}

}
