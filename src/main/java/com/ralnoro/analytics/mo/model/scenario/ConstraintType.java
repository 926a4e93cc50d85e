/*
 * Defines six constraint types, budget, cell size, channel, miscellaneous, ROI and report only, as
 * shared instances with codes 0 to 5. The private constructor allows no others, getType turns a
 * stored code back into a constant, and each is* method tests one code.
 */
package com.ralnoro.analytics.mo.model.scenario;

import java.io.Serializable;

public class ConstraintType implements Serializable {
	private static final long serialVersionUID = 1L;
	public final static int BUDGET_CODE = 0;
	public final static int CELLSIZE_CODE = 1;
	public final static int CHANNEL_CODE = 2;
	public final static int MISCELLANEOUS_CODE = 3;
	public final static int ROI_CODE = 4;
	public final static int REPORT_ONLY_CODE = 5;
	
	public static final ConstraintType BUDGET = new ConstraintType(BUDGET_CODE);
	public static final ConstraintType CELLSIZE = new ConstraintType(CELLSIZE_CODE);
	public static final ConstraintType CHANNEL = new ConstraintType(CHANNEL_CODE);
	public static final ConstraintType MISCELLANEOUS = new ConstraintType(MISCELLANEOUS_CODE);
	public static final ConstraintType ROI = new ConstraintType(ROI_CODE);
	public static final ConstraintType REPORT_ONLY = new ConstraintType(REPORT_ONLY_CODE);

	/**
	 * Public, so callers may read it directly as well as through getCode.
	 */
	public int code;

	private ConstraintType(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
	
	/**
	 * Codes 0 to 5 map to BUDGET through REPORT_ONLY in declaration order, for example 4 to ROI.
	 * Any other code gives null, which callers must handle.
	 */
	public static ConstraintType getType(int code) {
		ConstraintType type = null;
		switch(code) {
		case BUDGET_CODE:
			type = BUDGET;
			break;
		case CELLSIZE_CODE:
			type = CELLSIZE;
			break;
		case CHANNEL_CODE:
			type = CHANNEL;
			break;
		case MISCELLANEOUS_CODE:
			type = MISCELLANEOUS;
			break;
		case ROI_CODE:
			type = ROI;
			break;
		case REPORT_ONLY_CODE:
			type = REPORT_ONLY;
			break;
		}
		return type;
	}

	public boolean isBudget() {
		return code == BUDGET_CODE;
	}
	
	public boolean isCellsize() {
		return code == CELLSIZE_CODE;
	}
	
	public boolean isChannel() {
		return code == CHANNEL_CODE;
	}
	
	public boolean isMiscellaneous() {
		return code == MISCELLANEOUS_CODE;
	}
	
	public boolean isRoi() {
		return code == ROI_CODE;
	}
	
	public boolean isReportOnly() {
		return code == REPORT_ONLY_CODE;
	}
}
