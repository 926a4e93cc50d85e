/*
 * Serializable holder grouping measures under a role string and an untyped parent; the raw
 * measures list is created empty on demand, so getMeasures never returns null, even after
 * setMeasures(null).
 */
package com.ralnoro.analytics.mo.model.measure;

import java.io.Serializable;
import java.util.ArrayList;

public class MeasureCategory implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String role = "";
	private Object parent;
	private ArrayList measures;

	public ArrayList getMeasures() {
		if (measures == null) {
			measures = new ArrayList();
		}
		return measures;
	}

	public void setMeasures(ArrayList measures) {
		this.measures = measures;
	}

	public Object getParent() {
		return parent;
	}

	public void setParent(Object parent) {
		this.parent = parent;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}
}
