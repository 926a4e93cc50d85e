/*
 * Holds a scenario's constraint entries, with removed ones kept in a separate list, plus a
 * selection flag and a dirty marker for that flag.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConstraintsModelVO extends BaseVO
{
   public static final long serialVersionUID = 1L;

   public boolean selected = true; 
   public boolean selectedStatusDirty;
   public List<ConstraintVO> entries = new ArrayList<ConstraintVO>();
   public List<ConstraintVO> deletedEntries = new ArrayList<ConstraintVO>();
}
