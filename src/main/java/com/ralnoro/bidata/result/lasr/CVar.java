package com.ralnoro.bidata.result.lasr;

/**
 * A controllable variable of a forecast: the input variable and the columns that hold its lower
 * and upper bounds.
 */
public class CVar {

	private String var;
	private String lbVar;
	private String ubVar;

	public CVar() {
		super();
	}

	public String getVar() {
		return var;
	}

	public void setVar(String var) {
		this.var = var;
	}

	/**
	 * Pairs with setLbVar. Under bean naming, these are two separate properties: lowerBoundVar can
	 * only be read and lbVar can only be written.
	 */
	public String getLowerBoundVar() {
		return lbVar;
	}

	public void setLbVar(String lbVar) {
		this.lbVar = lbVar;
	}

	/**
	 * Pairs with setUbVar in the same way.
	 */
	public String getUpperBoundVar() {
		return ubVar;
	}

	public void setUbVar(String ubVar) {
		this.ubVar = ubVar;
	}

	@Override
	public String toString() {
		return "CVar [var=" + var + ", lbVar=" + lbVar + ", ubVar=" + ubVar + "]";
	}
}
