/*
 * Describes one optimization constraint: a category, a direction and limit, a scope, a computation
 * over up to two measures, and customer and communication filters. Each integer setting is paired
 * with a display label, and the measures and filters also have flat string forms. Flags mark the
 * entry as changed, selected, infeasible or included in sensitivity analysis.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import com.ralnoro.analytics.mo.client.model.BaseVO;
import com.ralnoro.analytics.mo.client.model.PrepopulatedVO;
import com.ralnoro.analytics.mo.client.model.filterCriteria.FilterCriteriaVO;
import com.ralnoro.analytics.mo.client.model.measure.MeasureVO;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConstraintVO extends BaseVO
{
   public static final long serialVersionUID = 1L;
   
   public int id;
   public boolean dirty;
   public boolean selected = true;

   public PrepopulatedVO prepopulated;

   public String name = "";
   
   public int type = ConstraintTypeProxyConst.MISC_CODE;
   public String typeDisplayLabel = "";

   public int operator = ConstraintLimitOperatorProxyConst.AT_MOST_CODE;
   public String operatorDisplayLabel = "";

   /**
    * Held as text, unlike ContactPolicyVO.limit, which is an int.
    */
   public String limit = "";

   public int constraintScope = ConstraintScopeProxyConst.AGGREGATE_CODE;
   public String constraintScopeDisplayLabel = "";

   public int computationType = ConstraintComputationTypeProxyConst.NUMBER_OF_OFFERS_CODE;
   public String computationTypeDisplayLabel = "";

   /**
    * Both measures have no default and stay null until set; measure1Name and measure2Name carry
    * their names as text.
    */
   public MeasureVO measure1;
   public MeasureVO measure2;

   public boolean infeasible = false;
   public boolean includeInSensitivityAnalysis = false;

   public boolean applyCustomerFilter = true;
   /**
    * Each filter has an apply flag, a dirty flag for edits, and a criteria list that starts empty.
    */
   public boolean dirtyCustomerFilter = false;
   public List<FilterCriteriaVO> customerFilter = new ArrayList<FilterCriteriaVO>();

   public boolean applyCommunicationFilter = true;
   public boolean dirtyCommunicationFilter = false;
   public List<FilterCriteriaVO> communicationFilter = new ArrayList<FilterCriteriaVO>();

   public String measure1Name = "";
   public String measure2Name = "";
   public String customerFilterString = "";
   public String communicationFilterString = "";
}
