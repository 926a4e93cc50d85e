/*
 * Saves a field or group DTO through PromptBuilder after first removing script entries from each
 * mutable prompt definition held in the prompt storage found by the DTO's internal id.
 */
package com.ralnoro.ci.services.common.prompts;

import com.ralnoro.prompts.definitions.MutablePromptDefinitionV2Interface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.script.ScriptHolder;
import com.ralnoro.svcs.form.PromptStorage;
import com.ralnoro.svcs.form.builder.PromptBuilder;
import com.ralnoro.svcs.form.dto.FieldDTO;
import com.ralnoro.svcs.form.dto.GroupDTO;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CIPromptBuilder extends PromptBuilder {

	@SuppressWarnings("rawtypes")
	public static Object save( Object object, Map context, String locale ){
		// Objects of any other type leave the id null, and the storage lookup still runs with it.
		String destValuesId = null;
		if( object instanceof FieldDTO )
			destValuesId = ((FieldDTO)object).internalId;
		else if( object instanceof GroupDTO )
			destValuesId = ((GroupDTO)object).internalId;
		
		PromptStorage destPromptStorage = PromptBuilder.getPromptStorage( destValuesId );
		
		// No storage or no prompt values means nothing is removed before the save.
		if( destPromptStorage != null && destPromptStorage.promptValues != null ){
			List<PromptDefinitionInterface> pvis = destPromptStorage.promptValues.getPromptGroup().getPromptDefinitions( true );
			for( PromptDefinitionInterface pdi : pvis ){
				if(pdi instanceof MutablePromptDefinitionV2Interface){
					MutablePromptDefinitionV2Interface mpdvi = (MutablePromptDefinitionV2Interface)pdi;
					Collection scripts = mpdvi.getScripts();
					for (Iterator iterator = scripts.iterator(); iterator.hasNext();) {
						Object object2 = iterator.next();
						// Only ScriptHolder entries are removed, by their action; other script
						// entries are left in place.
						if( object2 instanceof ScriptHolder ){
							ScriptHolder oScriptHolder = (ScriptHolder)object2;
							mpdvi.removeScript(oScriptHolder.getAction());
						}
							
					}
		        }
			}
		}
		
		// Reached on every path, whether or not scripts were stripped.
		return PromptBuilder.save(object, context, locale);
	}
}
