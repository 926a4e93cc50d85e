/*
 * Defines a fixed set of four computation types as shared instances, each tagged with an int code
 * from 0 to 3; the private constructor keeps other code from making new ones. The is* checks
 * compare codes, so they also hold for a deserialized instance, which is a new object and not ==
 * to the constant.
 */
package com.ralnoro.analytics.mo.model.scenario;

import java.io.Serializable;

public class ConstraintComputationType implements Serializable {
	private static final long serialVersionUID = 1L;
	public final static int NUMBER_OF_OFFERS_CODE = 0;
	public final static int SUM_CODE = 1;
	public final static int AVERAGE_CODE = 2;
	public final static int RATIO_CODE = 3;

	public static final ConstraintComputationType NUMBER_OF_OFFERS = new ConstraintComputationType(NUMBER_OF_OFFERS_CODE);
	public static final ConstraintComputationType SUM = new ConstraintComputationType(SUM_CODE);
	public static final ConstraintComputationType AVERAGE = new ConstraintComputationType(AVERAGE_CODE);
	public static final ConstraintComputationType RATIO = new ConstraintComputationType(RATIO_CODE);

	private int code;

	private ConstraintComputationType(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
	
	/**
	 * Maps a stored code back to its constant, for example 2 to AVERAGE; any code outside 0 to 3
	 * gives null.
	 */
	public static ConstraintComputationType getType(int code) {
		ConstraintComputationType type = null;
		switch(code) {
		case NUMBER_OF_OFFERS_CODE:
			type = NUMBER_OF_OFFERS;
			break;
		case SUM_CODE:
			type = SUM;
			break;
		case AVERAGE_CODE:
			type = AVERAGE;
			break;
		case RATIO_CODE:
			type = RATIO;
			break;
		}
		return type;
	}

	public boolean isNumberOfOffers() {
		return code == NUMBER_OF_OFFERS_CODE;
	}
	
	public boolean isSum() {
		return code == SUM_CODE;
	}
	
	public boolean isAverage() {
		return code == AVERAGE_CODE;
	}
	
	public boolean isRatio() {
		return code == RATIO_CODE;
	}
}
