/*
 * Wraps GenericOperand as a data step operand and offers static factories that normalise a value
 * before building one. Timeframe and plain identifiers are rewritten through
 * AbstractExpressionParser, and integers become their decimal string.
 * getInstanceFromDataItemIdentifier encodes only values not already recognised as data item
 * identifiers. Every factory hands the resulting string and the error handler to the string
 * constructor.
 */
package com.ralnoro.bidata.query.datastep;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.AbstractExpressionParser;
import com.ralnoro.bidata.query.abstractExpression.GenericOperand;
import com.ralnoro.bidata.util.StringUtil;

public class GenericDataStepOperand extends GenericOperand implements DataStepOperandInterface {

	
	// -------------------------------------------------------------------------------------------------
	
	
	public GenericDataStepOperand(GenericOperand operand) {
		super(operand);
	}
	
	public GenericDataStepOperand(String value, DataErrorHandlerInterface dataErrorHandler) {
		super(value, dataErrorHandler);
	}

	
	// -------------------------------------------------------------------------------------------------
	
	
	public static GenericDataStepOperand getTimeframeIdentifierInstance(String value, DataErrorHandlerInterface dataErrorHandler) {
		
		// convert to Timeframe identifier ...
		value = AbstractExpressionParser.makeTimeframeDataItemIdentifier(value);
		
		return new GenericDataStepOperand(value, dataErrorHandler);
	}
	
	

	public static GenericDataStepOperand getIdentifierInstance(String value, DataErrorHandlerInterface dataErrorHandler) {
		
		// convert to Data Item identifier ...
		value = AbstractExpressionParser.makeDataItemIdentifier(value);
		
		return new GenericDataStepOperand(value, dataErrorHandler);
	}
	
	
	/**
	 * value must be non-null; calling toString on a null Integer throws NullPointerException
	 * before any operand is built.
	 */
	public static GenericDataStepOperand getIntegerInstance(Integer value, DataErrorHandlerInterface dataErrorHandler) {
		

		// convert to string value ...
		String stringValue = value.toString();
		
		return new GenericDataStepOperand(stringValue, dataErrorHandler);
	}
	
	
	public static GenericDataStepOperand getInstanceFromDataItemIdentifier(String dataItemIdentifier, DataErrorHandlerInterface dataErrorHandler) {
		
		String encodedIdentifier = dataItemIdentifier;
		// Values that AbstractExpressionParser already recognises as data item identifiers pass
		// through unchanged, and others go through StringUtil.encodeDataItemReference.
		// getIdentifierInstance instead always applies makeDataItemIdentifier.
		if (!AbstractExpressionParser.isDataItemIdentifier(dataItemIdentifier)) {
			encodedIdentifier = StringUtil.encodeDataItemReference(dataItemIdentifier);
		}
		
		return new GenericDataStepOperand(encodedIdentifier, dataErrorHandler);
	}
	
	
	
	
}
