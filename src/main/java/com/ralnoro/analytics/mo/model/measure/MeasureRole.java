/*
 * Closed set of five measure roles held as constants with int codes 0 to 4 and a private
 * constructor; the static lookup maps a stored code back to its constant, and the predicates test
 * the code.
 */
package com.ralnoro.analytics.mo.model.measure;

import java.io.Serializable;

public class MeasureRole implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public static final int COST_CODE = 0;
	public static final int PROPENSITY_CODE = 1;
	public static final int REVENUE_CODE = 2;
	public static final int PROFIT_CODE = 3;
	public static final int MISC_CODE = 4;

	public static final MeasureRole COST = new MeasureRole(COST_CODE);
	public static final MeasureRole PROPENSITY = new MeasureRole(PROPENSITY_CODE);
	public static final MeasureRole REVENUE = new MeasureRole(REVENUE_CODE);
	public static final MeasureRole PROFIT = new MeasureRole(PROFIT_CODE);
	public static final MeasureRole MISC = new MeasureRole(MISC_CODE);
	
	private int code;
	
	private MeasureRole(int code) {
		super();
		this.code = code;
	}
	
	/**
	 * Unknown codes such as 5 or -1 match no case and return null.
	 */
	public static MeasureRole getMeasureRole(int code) {
		MeasureRole role = null;		
		
		switch(code) {
			case COST_CODE: role = COST; break;
			case PROPENSITY_CODE: role = PROPENSITY; break;
			case REVENUE_CODE: role = REVENUE; break;
			case PROFIT_CODE: role = PROFIT; break;
			case MISC_CODE: role = MISC; break;
		}
		return role;
	}

	public int getCode() {
		return code;
	}
	
	public boolean isCost() {
		return code == COST_CODE;
	}
	
	public boolean isPropensity() {
		return code == PROPENSITY_CODE;
	}
	
	public boolean isRevenue() {
		return code == REVENUE_CODE;
	}
	
	public boolean isProfit() {
		return code == PROFIT_CODE;
	}
	
	public boolean isMisc() {
		return code == MISC_CODE;
	}
	
	/**
	 * True for cost, revenue and profit, false for propensity and misc, so PROFIT (code 3) counts
	 * as monetary and PROPENSITY (code 1) does not.
	 */
	public boolean isMonetary() {
		return (isCost() || isRevenue() || isProfit()); 
	}
}
