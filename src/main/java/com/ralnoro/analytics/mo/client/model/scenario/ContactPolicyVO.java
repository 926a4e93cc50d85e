/*
 * Describes one contact policy: a limit and its direction, a customer or household target, and an
 * optional time window with a number of rolling periods. It also holds customer and communication
 * filters, each with an apply flag, a dirty flag, a criteria list and a display string.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import com.ralnoro.analytics.mo.client.model.BaseVO;
import com.ralnoro.analytics.mo.client.model.PrepopulatedVO;
import com.ralnoro.analytics.mo.client.model.filterCriteria.FilterCriteriaVO;

import java.util.ArrayList;
import java.util.List;

public class ContactPolicyVO extends BaseVO
{
   public static final long serialVersionUID = 1L;

   public int id;
   public boolean dirty;
   public boolean selected = true;

   public PrepopulatedVO prepopulated;

   public String name = "";

   public int operator = ConstraintLimitOperatorProxyConst.AT_MOST_CODE;
   public String operatorDisplayLabel = "";

   /**
    * An int that starts at 0, whereas ConstraintVO keeps its limit as text.
    */
   public int limit;

   public int target = ContactPolicyTargetProxyConst.CUSTOMER_CODE;
   public String targetDisplayLabel = "";

   public boolean timeBased = false;

   public TimePeriodVO startTimePeriodVO;
   public TimePeriodVO endTimePeriodVO;

   /**
    * Held as text and empty by default.
    */
   public String numberRollingPeriods = "";

   public boolean applyCustomerFilter = true;
   public boolean dirtyCustomerFilter = false;
   public List<FilterCriteriaVO> customerFilter = new ArrayList<FilterCriteriaVO>();

   public boolean applyCommunicationFilter = true;
   public boolean dirtyCommunicationFilter = false;
   public List<FilterCriteriaVO> communicationFilter = new ArrayList<FilterCriteriaVO>();

   public String customerFilterString = "";
   public String communicationFilterString = "";
}
