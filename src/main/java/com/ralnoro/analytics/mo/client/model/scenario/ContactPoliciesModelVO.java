/*
 * Holds a scenario's contact policy entries, with removed ones kept in a separate list, plus a
 * selection flag and a dirty marker for that flag.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ContactPoliciesModelVO extends BaseVO
{
   public static final long serialVersionUID = 1L;

   public boolean selected = true; 
   public boolean selectedStatusDirty;
   public List<ContactPolicyVO> entries = new ArrayList<ContactPolicyVO>();
   public List<ContactPolicyVO> deletedEntries = new ArrayList<ContactPolicyVO>();
}
