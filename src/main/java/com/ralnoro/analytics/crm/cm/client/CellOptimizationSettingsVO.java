package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.custdata.client.VarInfoBriefVO;

import java.util.List;

/**
 * Value Object representing Optimizer settings for Cell or Control Segment.
 * THE BEAN CONTAINS ONLY SETTINGS PROPER FOR CELL OPTIMIZATION.
 */
public class CellOptimizationSettingsVO extends BaseVO {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Package-private and not documented like the other fields.
	 */
	boolean generateDynamicClass;
		
	/**
	 * Id of Cell or Control Segment associated with Optimizer Settings
	 */
	public String id;
	
	public String name;
	public String code;

	/**
	 * Tells if Cell Settings bean is mandatory. The value is inherited down the segment hierarchy.
	 */
	public boolean mandatory;

	/**
	 * Tells if one should exclude the Treatment Constraints from Optimizer settings,
	 * This setting conceptually is a collective counterpart of {@link TreatmentOptimizationSettingsVO#mandatory} flag.
	 */
	public boolean excludeContraints;

	/**
	 * Leaves contact policies out of the optimizer settings for this cell, in the same way
	 * excludeContraints leaves out treatment constraints.
	 */
	public boolean excludeContactPolicies;

	/**
	 * Defined at cell level, it informs customer scores available for Channel Propensity constraint
	 */
	public List<VarInfoBriefVO> scores;
	
	/**
	 * Value from 0 through 9, where 0 is treated as not provided (null) by client,
	 * 1 through 9 are manually provided by user. Higher values-higher priority.
	 */
	public int optimizationPriority;

	/**
	 * List of optimization settings on treatment level.
	 */
	public List<TreatmentOptimizationSettingsVO> children;

	/**
	 * Maximum number of contacts over all treatments repeated in each alternative. 0 means no limit.
	 */
	public int maxNumContacts;
}
