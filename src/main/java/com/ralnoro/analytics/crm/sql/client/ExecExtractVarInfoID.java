/*
 * Collects the variable references used by filter nodes when passed to executeOnNodes, which calls
 * executeOn on each node after its children. Since isAbort returns false, no walk ends early.
 * Results come from a hash set, so equal references appear once and list order is unspecified.
 */
package com.ralnoro.analytics.crm.sql.client;

import com.ralnoro.analytics.crm.custdata.client.VarInfoBriefDO;
import com.ralnoro.analytics.crm.flow.client.VarRefDO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ExecExtractVarInfoID implements SQLExprExecInterface {
	
	private Set<VarRefDO> _varRefDOs = new HashSet<VarRefDO>();
	
	public ExecExtractVarInfoID() {
	}
	
	public boolean isAbort() {
		return false;
	}

	public void executeOn(AbstractNodeDO node) {
		if ( node instanceof FilterNodeDO ) {
			VarRefDO refDO = ((FilterNodeDO)node).getVarRef();
			if ( null != refDO ) {
				_varRefDOs.add( refDO );
			}
			List<Object> values = ((FilterNodeDO)node).getValues();
			// Filters may have no value list, so null is skipped.
			if (values != null) {
				for (Object value : values) {
					if (FilterNodeDO.isValueDataItem(value)) {
						// Values that are data items are turned into references and stored in the
						// same set as the filter's own reference.
						_varRefDOs.add(((VarInfoBriefDO) value).toVarRefDO());
					}
				}
			}	
		}	
	}
	
	
	public List<String> getVarIDList() {
		List<VarRefDO> dedupedList = getVarRefDOList();
		List<String> rv = new ArrayList<String>( dedupedList.size() );
		for ( VarRefDO v : dedupedList ) {
			rv.add(v.getVarInfoId());
		}
		return rv;
	}
	

	public List<VarRefDO> getVarRefDOList() {
		// Returns a fresh copy, so callers can change it without touching the collected set.
		return new ArrayList<VarRefDO>(_varRefDOs);
	}
	

	
}
