/*
 * Records one checklist item: its type, a follow-up flag, whether it is done, and when and by whom
 * it was last changed.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import java.sql.Timestamp;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChecklistItemVO extends BaseVO
{
   public static final long serialVersionUID = 1L;

   /**
    * Starts at -1 rather than 0 until an id is set.
    */
   public int id = -1;

   public String type = null;

   public int followupFlag = 0;

   public boolean completed = false;

   public Timestamp lastModified;

   public int lastModifiedBy;
   public String lastModifiedByUser = "";
}
