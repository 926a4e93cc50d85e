/*
 * Describes one blocking contact policy: its name, whether it targets customers or households, an
 * optional time window, a count of blocking periods, and customer and communication filters. Each
 * filter has an apply flag, a dirty flag and a criteria list, and each list is paired with a
 * display string.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import com.ralnoro.analytics.mo.client.model.BaseVO;
import com.ralnoro.analytics.mo.client.model.PrepopulatedVO;
import com.ralnoro.analytics.mo.client.model.filterCriteria.FilterCriteriaVO;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BlockingContactPolicyVO extends BaseVO
{
   public static final long serialVersionUID = 1L;

   public int id;
   public boolean dirty;
   public boolean selected = true;

   public PrepopulatedVO prepopulated;

   public String name = "";

   /**
    * Holds a ContactPolicyTargetProxyConst code, 0 for customer by default; targetDisplayLabel is
    * the text shown for it.
    */
   public int target = ContactPolicyTargetProxyConst.CUSTOMER_CODE;
   public String targetDisplayLabel = "";

   public boolean timeBased = false;

   public TimePeriodVO startTimePeriodVO;
   public TimePeriodVO endTimePeriodVO;

   /**
    * Kept as text rather than a number, and empty by default.
    */
   public String numberBlockingPeriods = "";

   public boolean applyCustomerFilter = true;
   public boolean dirtyCustomerFilter = false;
   public List<FilterCriteriaVO> customerFilter = new ArrayList<FilterCriteriaVO>();

   public boolean applyCommunicationFilter = true;
   public boolean dirtyCommunicationFilter = false;
   /**
    * Two communication filter lists, A and B, each with its own display string below.
    */
   public List<FilterCriteriaVO> communicationFilterA = new ArrayList<FilterCriteriaVO>();
   public List<FilterCriteriaVO> communicationFilterB = new ArrayList<FilterCriteriaVO>();

   public String customerFilterString = "";
   public String communicationFilterAString = "";
   public String communicationFilterBString = "";
}
