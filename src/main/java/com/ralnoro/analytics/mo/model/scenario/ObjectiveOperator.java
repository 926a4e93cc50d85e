package com.ralnoro.analytics.mo.model.scenario;

import com.ralnoro.analytics.mo.messages.Messages;

import java.io.Serializable;

/**
 * The <code>ObjectiveOperator</code> represents the objective operators (what gets minimized or maximized).
 *
 */
public class ObjectiveOperator implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The min code constant
	 */
	public static final int MIN_CODE = 1;

	/**
	 * The max code constant
	 */
	public static final int MAX_CODE = 2;
	
	/**
	 * The prioritization code constant
	 */
	public static final int PRIORITIZATION_CODE = 5;

	/**
	 * The min Objective Operator object
	 */
	public static final ObjectiveOperator MIN = new ObjectiveOperator(MIN_CODE);

	/**
	 * The max Objective Operator object
	 */
	public static final ObjectiveOperator MAX = new ObjectiveOperator(MAX_CODE);

	/**
	 * The prioritization Objective Operator object
	 */
	public static final ObjectiveOperator PRIORITIZATION = new ObjectiveOperator(PRIORITIZATION_CODE);

	/**
	 * The Objective opearator code
	 */
	private int code;

	/**
	 * Create the objective operator with the specified code.
	 * @param code the code
	 */
	private ObjectiveOperator(int code) {
		this.code = code;
	}

	/**
	 * Returns the shared constant for 1, 2 or 5, and null for any other code.
	 */
	public static ObjectiveOperator getOperator(int code) {
		ObjectiveOperator objectiveOperator = null;

		switch(code) {
			case MIN_CODE:
				objectiveOperator = MIN;
				break;
			case MAX_CODE:
				objectiveOperator = MAX;
				break;
			case PRIORITIZATION_CODE:
				objectiveOperator = PRIORITIZATION;
				break;
			default:
		}

		return objectiveOperator;
	}

	/**
	 * Get the code representing the operator.
	 * @return the code
	 */
	public int getCode() {
		return code;
	}

	/**
	 * Indicates if the operator is MIN
	 * @return true if it is
	 */
	public boolean isMin() {
		return (code == MIN_CODE);
	}

	/**
	 * Indicates if the operator is MAX
	 * @return true if it is
	 */
	public boolean isMax() {
		return (code == MAX_CODE);
	}

	/**
	 * Indicates if the operator is PRIORITIZATION
	 * @return true if it is
	 */
	public boolean isPrioritization() {
		return (code == PRIORITIZATION_CODE);
	}

	/**
	 * The label comes from the message bundle, so it depends on the current localisation; a code
	 * matching none of the constants gives the empty string.
	 */
	@Override
	public String toString() {
		String value = "";

		if(isMin()) {
			value =  Messages.getInstance().getValue("SCENARIO_OBJECTIVE_OPERATOR_MIN_LABEL_txt");
		} else if(isMax()) {
			value = Messages.getInstance().getValue("SCENARIO_OBJECTIVE_OPERATOR_MAX_LABEL_txt");
		} else if(isPrioritization()) {
			value = Messages.getInstance().getValue("SCENARIO_OBJECTIVE_OPERATOR_PRIORITIZATION_LABEL_txt");			
		}
		return value;
	}
}
