/*
 * Holds a scenario's blocking contact policies and the entries removed from them, plus a selection
 * flag and a dirty marker for that flag.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BlockingContactPoliciesModelVO extends BaseVO
{
   public static final long serialVersionUID = 1L;

   public boolean selected = true; 
   public boolean selectedStatusDirty;
   public List<BlockingContactPolicyVO> entries = new ArrayList<BlockingContactPolicyVO>();
   /**
    * Removed entries are kept in their own list rather than simply dropped from entries.
    */
   public List<BlockingContactPolicyVO> deletedEntries = new ArrayList<BlockingContactPolicyVO>();
}
