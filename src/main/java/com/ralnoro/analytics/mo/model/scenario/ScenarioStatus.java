package com.ralnoro.analytics.mo.model.scenario;

import com.ralnoro.analytics.mo.messages.Messages;

import java.io.Serializable;

/**
 * Model class for the Status of a particular Scenario
 * 
 * 
 */
public class ScenarioStatus implements Serializable, Comparable<ScenarioStatus> {
    
    private static final long serialVersionUID = 1L;
	
	/**
	 * Codes are persisted and compared as plain ints. Code 8 is not defined, so getStatus(8) falls
	 * back to UNOPTIMIZED.
	 */
	public final static int UNOPTIMIZED_CODE = 1;
	public final static int SUBMITTED_CODE = 2;
	public final static int OPTIMIZED_CODE = 3;
	public final static int FAILED_CODE = 4;
	public final static int INFEASIBLE_CODE = 5;
	public final static int IMPORTED_CODE = 6;
	public final static int CANCELED_CODE = 7;	
	public final static int PROMOTED_CODE = 9;
	public final static int SCHEDULED_CODE = 10;

	/**
	 * The instances are shared singletons and the constructor is private. Deserialization still
	 * yields a new object, so compare statuses by getCode() or the is* methods, never with ==.
	 */
	public final static ScenarioStatus UNOPTIMIZED = new ScenarioStatus(
			UNOPTIMIZED_CODE);

	public final static ScenarioStatus SUBMITTED = new ScenarioStatus(
			SUBMITTED_CODE);

	public final static ScenarioStatus OPTIMIZED = new ScenarioStatus(
			OPTIMIZED_CODE);

	public final static ScenarioStatus FAILED = new ScenarioStatus(FAILED_CODE);

	public final static ScenarioStatus INFEASIBLE = new ScenarioStatus(
			INFEASIBLE_CODE);

	public final static ScenarioStatus IMPORTED = new ScenarioStatus(
			IMPORTED_CODE);

	public final static ScenarioStatus CANCELED = new ScenarioStatus(
			CANCELED_CODE);
	
	public final static ScenarioStatus PROMOTED = new ScenarioStatus(
			PROMOTED_CODE);

	public final static ScenarioStatus SCHEDULED = new ScenarioStatus(
			SCHEDULED_CODE);
	
	/**
	 * This is the only state. Equality, ordering and the label all derive from this code.
	 */
	private int statusCode;
	
	/**
	 * Create a new ScenarioStatus object.
	 */
	private ScenarioStatus(int code) {
		this.statusCode = code;
	}

	public int getCode() {
		return this.statusCode;
	}

	/**
	 * Get the corresponding ScenarioStatus object that is represented by the passed in status code.
     * Returns UNOPTIMIZED if the code is an unknown code.
	 */
	public static ScenarioStatus getStatus(int code) {
		
		// Any code without a case below, such as 0, 8 or 11, maps to UNOPTIMIZED, never to null.
		ScenarioStatus scenarioStatus = ScenarioStatus.UNOPTIMIZED;
		
		switch (code) {
		case (UNOPTIMIZED_CODE):
			scenarioStatus = ScenarioStatus.UNOPTIMIZED;
			break;
		case (SUBMITTED_CODE):
			scenarioStatus = ScenarioStatus.SUBMITTED;
			break;
		case (OPTIMIZED_CODE):
			scenarioStatus = ScenarioStatus.OPTIMIZED;
			break;
		case (FAILED_CODE):
			scenarioStatus = ScenarioStatus.FAILED;
			break;
		case (INFEASIBLE_CODE):
			scenarioStatus = ScenarioStatus.INFEASIBLE;
			break;
		case (IMPORTED_CODE):
			scenarioStatus = ScenarioStatus.IMPORTED;
			break;
		case (CANCELED_CODE):
			scenarioStatus = ScenarioStatus.CANCELED;
			break;
		case (PROMOTED_CODE):
			scenarioStatus = ScenarioStatus.PROMOTED;
			break;
		case (SCHEDULED_CODE):
			scenarioStatus = ScenarioStatus.SCHEDULED;
			break;
		}
		
		return scenarioStatus;
	}
	/**
	 * @return True if this represents an unoptimized scenario
	 */
	public boolean isUnoptimized() {
		return (this.statusCode == UNOPTIMIZED_CODE);
	}

	/**
	 * @return True if this represents a submitted scenario.
	 */
	public boolean isSubmitted() {
		return (this.statusCode == SUBMITTED_CODE);
	}

	/**
	 * @return True if this represents an optimized scenario
	 */
	public boolean isOptimized() {
		return (this.statusCode == OPTIMIZED_CODE);
	}

	/**
	 * @return True if this represents an failed scenario
	 */
	public boolean isFailed() {
		return (this.statusCode == FAILED_CODE);
	}

	/**
	 * @return True if this represents an infeasible scenario
	 */
	public boolean isInfeasible() {
		return (this.statusCode == INFEASIBLE_CODE);
	}

	/**
	 * @return True if this represents an scenario that imported 
	 */
	public boolean isImported() {
		return (this.statusCode == IMPORTED_CODE);
	}
	
	/**
	 * @return True if this represents an scenario that has been canceled
	 */
	public boolean isCanceled() {
		return (this.statusCode == CANCELED_CODE);
	}
	
	/**
	 * @return True if this represents an scenario that has been promoted
	 */
	public boolean isPromoted() {
		return (this.statusCode == PROMOTED_CODE);
	}

	/**
	 * @return True if this represents an scenario that has been scheduled
	 */
	public boolean isScheduled() {
		return (this.statusCode == SCHEDULED_CODE);
	}
	
	/**
	 * Get the string representation of the status object
	 */
	public String toString() {

        // If the code has no case below, an empty string is returned instead of a label.
        String value = "";
		
		switch (this.statusCode) {
		case (UNOPTIMIZED_CODE):
			// Labels are looked up in the message bundle on each call, so the text follows the
			// current Messages configuration.
			value = Messages.getInstance().getValue("SCENARIO_STATUS_UNOPTIMIZED_LABEL_txt");
			break;
		case (SUBMITTED_CODE): 
			value = Messages.getInstance().getValue("SCENARIO_STATUS_SUBMITTED_LABEL_txt");
			break;
		case (OPTIMIZED_CODE):
			value = Messages.getInstance().getValue("SCENARIO_STATUS_OPTIMIZED_LABEL_txt");
			break;
		case (FAILED_CODE):
			value = Messages.getInstance().getValue("SCENARIO_STATUS_FAILED_LABEL_txt");
			break;
		case (INFEASIBLE_CODE):
			value = Messages.getInstance().getValue("SCENARIO_STATUS_INFEASIBLE_LABEL_txt");
			break;
		case (IMPORTED_CODE):
			value = Messages.getInstance().getValue("SCENARIO_STATUS_IMPORTED_LABEL_txt");
			break;
		case (CANCELED_CODE):
			value = Messages.getInstance().getValue("SCENARIO_STATUS_CANCELED_LABEL_txt");
			break;
		case (PROMOTED_CODE):
			value = Messages.getInstance().getValue("SCENARIO_STATUS_PROMOTED_LABEL_txt");
			break;
		case (SCHEDULED_CODE):
			value = Messages.getInstance().getValue("SCENARIO_STATUS_SCHEDULED_LABEL_txt");
			break;
		
		}
		
		return value;
	}
	
	
	/**
	 * {@inheritDoc}
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {		 
		// This is based on the code, matching equals, so two instances with the same
		// code are equal hash keys.
		return statusCode;
	}

	/**
	 * {@inheritDoc}
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ScenarioStatus)) {
			return false;
		}
		return this.statusCode == ((ScenarioStatus) obj).statusCode;
	}

	/**
	 * Ordering is numeric by code, so SCHEDULED (10) sorts after PROMOTED (9), which sorts after
	 * CANCELED (7). A null argument sorts below this status.
	 */
	public int compareTo(ScenarioStatus o) {
		
		if (o == null) {
			return 1;
		}
		
		Integer s1 = statusCode;
		Integer s2 = o.getCode();
		int i = s1.compareTo(s2);
		
		return i;
	}
}
