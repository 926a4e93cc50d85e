/*
 * Gathers numeric validation settings in a PropertyXMLConverter and writes them, with the
 * validator class name, into a prompt's user info. Each setter overwrites one property key.
 */
package com.ralnoro.ci.services.common.prompts;

import com.ralnoro.ci.services.common.util.PropertyXMLConverter;
import com.ralnoro.util.UserInfo;

/**
 * A convenience object to generate validator information
 * that can be applied to prompt user info objects.
 *
 */
public class CustomNumericValidator implements CustomValidator {

	protected static final String VALIDATOR_NUMBER = "com.ralnoro.ci.common.util.NumberValidator";
	protected static final String PROP_NUMBER_MINEXCLUSIVE = "minValueExclusive";
	protected static final String PROP_MIN_VALUE = "minValue";
	protected static final String PROP_MAX_VALUE = "maxValue";
	protected static final String PROP_PRECISION = "precision";
	protected static final String PROP_REQUIRED = "required";
	
	private final PropertyXMLConverter properties = new PropertyXMLConverter();
	
	
	/**
	 * Required starts false so the serialized properties always carry it, even if setRequired is
	 * never called.
	 */
	public CustomNumericValidator() {
		// by default, not required:
		properties.put(PROP_REQUIRED, false);
	}
	
	public void setRequired(boolean b) {
		properties.put(PROP_REQUIRED, b);
	}
	
	public void setMinValue( double minValue ) {
		properties.put( PROP_MIN_VALUE, minValue );
	}
	
	public void setMaxValue( double maxValue ) {
		properties.put( PROP_MAX_VALUE, maxValue );
	}
	
	public void setPrecision( int precision ) {
		properties.put( PROP_PRECISION, precision);
	}
	
	public void setMinBoundExclusive( boolean exclusive ) {
		properties.put(PROP_NUMBER_MINEXCLUSIVE, exclusive ); 
	}


	/**
	 * Properties are serialized as text at this call, so setters invoked afterwards do not change
	 * the user info already updated; both keys in ui are overwritten.
	 */
	@Override
	public void updateUserProperties(UserInfo ui) {
		ui.put(USERINFO_KEY_VALIDATORCLASS, VALIDATOR_NUMBER);
		ui.put(USERINFO_KEY_VALIDATORPROPERTIES, properties.toString());
	}
}
