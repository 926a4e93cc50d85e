/*
 * Names the tables that hold optimization solution data as string constants and gathers them into
 * one fixed-order array, which a static method copies into a new list for callers.
 */
package com.ralnoro.analytics.mo.services.impl;

import java.util.ArrayList;
import java.util.List;

/**
 * Utilities for 'publishing' a solution. 
 *
 */
public class PublishSolutionUtil {
	public static final String MO_SOLUTION_TABLE_NAME = "MO_SOLUTION";
	public static final String AGENT_CAPACITY_TABLE_NAME = "AGENT_CAPACITY";
	public static final String CONSTRAINT_SUMMARY_TABLE_NAME = "CONSTRAINT_SUMMARY";
	public static final String NUM_OF_ELIGIBLE_OFFERS_TABLE_NAME = "NUM_OF_ELIGIBLE_OFFERS";
	public static final String OBJECTIVE_SUMMARY_TABLE_NAME = "OBJECTIVE_SUMMARY";
	public static final String OFFER_SUMMARY_TABLE_NAME = "OFFER_SUMMARY";
	public static final String OFFER_SUMMARY_NWAY_TABLE_NAME = "OFFER_SUMMARY_NWAY";
	public static final String SENSITIVITY_ANALYSIS_TABLE_NAME = "SENSITIVITY_ANALYSIS";
	public static final String DUAL_OBJECTIVE_ANALYSIS_TABLE_NAME = "DUAL_OBJECTIVE_ANALYSIS";
	public static final String SCORE_CODE_CONSTRAINTS_TABLE_NAME = "MO_SCORE_CODE_CONSTRAINTS";
	
	/**
	 * The array order is the order callers get from the list method; a new table name must be
	 * added here as well as declared above, or the list will omit it.
	 */
	public static final String[] ALL_OPTIMIZATION_SOLUTION_TABLE_NAMES = { 
		MO_SOLUTION_TABLE_NAME,
		AGENT_CAPACITY_TABLE_NAME,
		CONSTRAINT_SUMMARY_TABLE_NAME,
		NUM_OF_ELIGIBLE_OFFERS_TABLE_NAME,
	    OBJECTIVE_SUMMARY_TABLE_NAME,
	    OFFER_SUMMARY_TABLE_NAME,
	    OFFER_SUMMARY_NWAY_TABLE_NAME,
	    SENSITIVITY_ANALYSIS_TABLE_NAME,
	    DUAL_OBJECTIVE_ANALYSIS_TABLE_NAME, 
	    SCORE_CODE_CONSTRAINTS_TABLE_NAME
	};
	
	
	/**
	 * @return All the available table names that hold optimization solution data
	 */
	public static List<String> getAllOptimizationSolutionTableNames() {
		// A fresh ArrayList is built on each call, so callers may add or remove names without
		// changing the array or what later calls return.
		List<String> solutionTableNames = new ArrayList<String>();
		for (int i=0; i<ALL_OPTIMIZATION_SOLUTION_TABLE_NAMES.length; i++) {
			solutionTableNames.add(ALL_OPTIMIZATION_SOLUTION_TABLE_NAMES[i]);
		}
		return solutionTableNames;
	}	
}
