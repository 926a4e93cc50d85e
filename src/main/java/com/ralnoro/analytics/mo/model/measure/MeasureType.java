/*
 * Closed set of three measure types, customer, communication and offer, each a constant with an
 * int code from 0 to 2; the private constructor keeps other classes from making more, and the
 * predicates compare the code.
 */
package com.ralnoro.analytics.mo.model.measure;

import java.io.Serializable;

public class MeasureType implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public static final int CUSTOMER_CODE = 0;
	public static final int COMMUNICATION_CODE = 1;
	public static final int OFFER_CODE = 2;
	
	public static final MeasureType CUSTOMER = new MeasureType(CUSTOMER_CODE);
	public static final MeasureType COMMUNICATION = new MeasureType(COMMUNICATION_CODE);
	public static final MeasureType OFFER = new MeasureType(OFFER_CODE);
	
	private int code;
	
	private MeasureType(int code) {
		super();
		this.code = code;
	}
	
	/**
	 * Maps a stored code back to its constant; any code outside 0 to 2 returns null.
	 */
	public static MeasureType getMeasureType(int code) {
		MeasureType measureType = null;		
		
		switch(code) {
			case CUSTOMER_CODE: measureType = CUSTOMER; break;
			case COMMUNICATION_CODE: measureType = COMMUNICATION; break;
			case OFFER_CODE: measureType = OFFER; break;
		}
		
		return measureType;
	}

	public int getCode() {
		return code;
	}
	
	public boolean isCustomer() {
		return code == CUSTOMER_CODE;
	}
	
	public boolean isCommunication() {
		return code == COMMUNICATION_CODE;
	}
	
	public boolean isOffer() {
		return code == OFFER_CODE;
	}
}
