/*
 * Holds one optimization group of an input data as a plain bean, tying a group id and name to the
 * owning input data's numeric id.
 */
package com.ralnoro.analytics.mo.model.inputdata;

import java.io.Serializable;

/**
 * {@link OptimizationGroupDO} represents an optimization group of an input data. 
 */
public class OptimizationGroupDO implements Serializable {
	/**
	 * Defaults to 0, while the group id and name below start as empty strings rather than null.
	 */
	private int inputDataId;
	private String optimizationGroupId		= "";
	private String name						= "";
	
	public OptimizationGroupDO() {
		
	}

	public int getInputDataId() {
		return inputDataId;
	}

	public void setInputDataId(int inputDataId) {
		this.inputDataId = inputDataId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOptimizationGroupId() {
		return optimizationGroupId;
	}

	public void setOptimizationGroupId(String optimizationGroupId) {
		this.optimizationGroupId = optimizationGroupId;
	}
}
