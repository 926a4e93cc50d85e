/*
 * Holds PromptValues in serializable form as two XML strings, one for the values and one for their
 * prompt group. getPromptValues rebuilds an object from both through PromptHelper on every call.
 */
package com.ralnoro.analytics.crm.util.client;

import com.ralnoro.prompts.PromptValues;

import java.io.Serializable;
import java.util.prefs.BackingStoreException;

import javax.xml.parsers.ParserConfigurationException;

public class PromptValuesHolder implements Serializable {

	private static final long serialVersionUID = 1L;
	private String _promptValuesXML;
	private String _promptGroupXML;
	
	public PromptValuesHolder(PromptValues pv) {
		// A null pv, a missing group or a serialization error leaves both strings null.
		if ((pv != null) && (pv.getPromptGroup() != null)) {
			try {
				_promptValuesXML = PromptHelper.getXMLForObject(pv);
				_promptGroupXML = PromptHelper.getXMLForObject(pv.getPromptGroup());
			} catch (ParserConfigurationException | BackingStoreException e) {
			}
		}
	}
	
	public PromptValues getPromptValues() {
		return PromptHelper.clonePromptValues(_promptValuesXML, _promptGroupXML);
	}
	
}
