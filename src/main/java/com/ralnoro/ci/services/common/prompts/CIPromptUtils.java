package com.ralnoro.ci.services.common.prompts;

import com.ralnoro.ci.services.common.persistence.ValueContainerImpl;
import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.prompts.definitions.DateDefinition;
import com.ralnoro.prompts.definitions.DateRangeDefinition;
import com.ralnoro.prompts.definitions.DoubleDefinition;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.util.UserInfo;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** 
 * A general utility class used to provide prompt-related utility functions
 * 
 */
public class CIPromptUtils {

	/**	Returns the list of prompts from the provided value container under the provided key
	 * 
	 * If not found, this will return an empty, addressable list.
	 * 
	 * Warning: this method will create and store an empty list if none was previously initialized!
	 * 
	 * @param container the container to check
	 * @param key the key the list is stored under
	 * 
	 * @return list of PromptValuesInterface objects that were found stored in the value container
	 */
	public static List<PromptValuesInterface> getPromptValuesList( ValueContainerImpl container, @NonNull String key ) {
		Object o = container.getProperty(key);
        if (null != o && ! ( o instanceof List) ) {
        	throw new RuntimeException( key + " is not an instanceof List!" );
        }
        if (o == null) {
	        o = new ArrayList<PromptValuesInterface>();
	        container.setProperty(key, o);
        }
        @SuppressWarnings("unchecked")
        List<PromptValuesInterface> saved = (List<PromptValuesInterface>) o;
        return saved;
	}
	
	/**
	 * Whole numbers are modeled as a double prompt plus a number validator with precision 0, so
	 * limits are held twice, on the definition and in user info.
	 */
	public static DoubleDefinition createSurrogateInteger(String name, String label, Locale locale, long minimum, long maximum ) {
		DoubleDefinition def = new DoubleDefinition( name );
		CustomNumericValidator cnv = new CustomNumericValidator();
		def.setPromptLabel(label, locale);
		def.setMinimum( minimum );
		def.setMaximum( maximum );
		
		cnv.setMinValue( minimum );
		cnv.setMaxValue( maximum );
		cnv.setPrecision(0);
		
		UserInfo ui = (UserInfo) def.getUserInfo();
		cnv.updateUserProperties( ui );
		def.setUserInfo(ui);
		
		return def;
	}
	
	/**
	 * Truncates any Number to int, for example 3.9 gives 3; non-numbers and null give null.
	 */
	public static Integer coerceSurrogateInteger( Object value ) {
		if ( value instanceof Number )
			return ((Number)value).intValue();
		else
			return null;
	}

	/*
	 * Sets the date relativity of all date and date range prompts to 'All'
	 * 
	 */
	public static void setRelativeDateFlags( PromptValuesInterface pvi ) {
		if (null == pvi)
			return;
		
		if (null == pvi.getPromptGroup())
			return;
		
			
		List<PromptDefinitionInterface> definitions = pvi.getPromptGroup().getPromptDefinitions(true);
		
		if ( null != definitions ) {
			for( PromptDefinitionInterface pdi : definitions ) {
				if ( pdi instanceof DateDefinition ) {
					DateDefinition dd = (DateDefinition) pdi;
					dd.setDateRelativity( "All" );
				}
				else if ( pdi instanceof DateRangeDefinition ) {
					DateRangeDefinition drd = (DateRangeDefinition) pdi;
					drd.setDateRelativity( "All" );
					
				}
			}
		}
		
	}
}
