/*
 * Carries whether a text prompt supports the "all" and "missing" special values, reading them from
 * a definition and writing them back.
 */
package com.ralnoro.ci.services.common.promptbuilder;

import com.ralnoro.ci.services.common.BaseObjectVO;
import com.ralnoro.prompts.definitions.TextDefinition;
import com.ralnoro.util.SupportedSpecialValues;
import com.ralnoro.util.anno.NotNull;

import java.util.Locale;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties( ignoreUnknown = true )
/**
 * Class will contain user value provider related info.
 */
public class UserValueProviderVO  extends BaseObjectVO {
	@JsonIgnore
	private static final long serialVersionUID = 1L;
	public boolean includeAllValue;
	public boolean includeMissingValue;
	
	public UserValueProviderVO(){}
	
	public UserValueProviderVO( TextDefinition def, Locale locale ){
		SupportedSpecialValues ssv = def.getSupportedSpecialValues();
		// Without special values on the definition both flags stay false.
		if( ssv != null ){
			includeAllValue = ssv.isAllSupported();
			includeMissingValue = ssv.isMissingValuesSupported();
		}
	}
	
	public void convertToDefinition( TextDefinition def, @NotNull Locale locale )
    {
		// Conversion always enables user values and replaces the definition's special values with
		// a new object built from the two flags.
		def.setAllowUserValues( true );
		SupportedSpecialValues ssv = new SupportedSpecialValues();
		ssv.setAllSupported( includeAllValue );
		ssv.setMissingValuesSupported( includeMissingValue );
		def.setSupportedSpecialValues( ssv );
    }
}
