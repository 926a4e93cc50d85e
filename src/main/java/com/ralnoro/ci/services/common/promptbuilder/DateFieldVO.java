/*
 * Adds a date type and date bounds to the shared value-provider conversion for a single date
 * prompt. The constructor formats the definition's bounds into GMT strings for display, and
 * convertToDefinition parses them back into DatePeriod values after it sets the date type and runs
 * the parent conversion.
 */
package com.ralnoro.ci.services.common.promptbuilder;

import com.ralnoro.ci.services.common.customdetails.PromptsConverter;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.util.Messages;
import com.ralnoro.prompts.definitions.DateDefinition;
import com.ralnoro.util.DatePeriod;
import com.ralnoro.util.DateTypes;
import com.ralnoro.util.anno.NotNull;

import java.util.Locale;

import org.apache.log4j.Logger;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.SimpleTimeZone;

/**
 * This class represents a Date object in Custom Details
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DateFieldVO extends CommonValueProviderFieldsVO {

	private static final Logger logger = Logger.getLogger(DateFieldVO.class);
	@JsonIgnore
	private static final long serialVersionUID = 1L;
	
	/**
	 * A display value from BuilderPromptsConverter.dateTypeMap; convertToDefinition throws if it
	 * has no reverse entry.
	 */
	public String dateType;
	/**
	 * Left null when the definition's minimum equals DateDefinition.minimumMinimum or its own
	 * minMin, so a bound sitting at its limit is treated as unset and is not written back.
	 */
	public Object minValue;
	public Object maxValue;
	public Object minMin;
	public Object maxMax;
	
	public DateFieldVO() {
		// required no-arg constructor
	}
	
	/**
	 * A constructor used to convert from a DateDefinition to DateFieldVO
	 * 
	 * @param def
	 * @param locale
	 */
	public DateFieldVO(DateDefinition def, Locale locale) {
		// The definition's own retriever configuration and provider decide how the parent
		// classifies the provider.
		super(def, locale, def.getValueRetrieverConfiguration(), def.getValueProvider());
		this.dateType 				= BuilderPromptsConverter.dateTypeMap.get(def.getDateType());
		
		// Both tests must pass: a minimum equal to minimumMinimum fails the first, and a minimum
		// equal to a non-null minMin fails the second, and either case leaves minValue null.
		if( (def.getMinimum() == null || def.getMinimum().compareTo( DateDefinition.minimumMinimum ) != 0) &&
			(def.getMinimum() == null || def.getMinMin() == null || def.getMinimum().compareTo( def.getMinMin() ) != 0) ) {
			this.minValue			= PromptsConverter.getFormatedDate(def.getMinimum(), PromptsConverter.getDateRangePromptDataType(def.getPromptDataType()), new SimpleTimeZone(0, "GMT") ,locale);
		}
		
		if( (def.getMaximum() == null || def.getMaximum().compareTo( DateDefinition.maximumMaximum ) != 0) && 
			(def.getMaximum() == null || def.getMaxMax() == null || def.getMaximum().compareTo( def.getMaxMax() ) != 0) ) {
			this.maxValue			= PromptsConverter.getFormatedDate(def.getMaximum(), PromptsConverter.getDateRangePromptDataType(def.getPromptDataType()), new SimpleTimeZone(0, "GMT") ,locale);
		}
		
		// minMin and maxMax may be missing on some prompts, so a failure here is only logged
		try {
			// Both limits share one try block, so if formatting minMin throws, maxMax is not read
			// and stays null.
			this.minMin			= PromptsConverter.getFormatedDate(def.getMinMin(), PromptsConverter.getDateRangePromptDataType(def.getPromptDataType()), new SimpleTimeZone(0, "GMT") ,locale);
			this.maxMax			= PromptsConverter.getFormatedDate(def.getMaxMax(), PromptsConverter.getDateRangePromptDataType(def.getPromptDataType()), new SimpleTimeZone(0, "GMT") ,locale);
		}
		catch( Throwable t ) {
			logger.warn("Date minMin or maxMax could not be read: " + name + " - " + minMin + " - " + maxMax, t);
		}
	}

	/**
	 * Method that converts from this object to a DateDefinition
	 * 
	 * @param def	DateDefinition to save DateFieldVO information to 
	 */
	public void convertToDefinition( DateDefinition def, @NotNull Locale locale) {
		// Set Date Type
		DateTypes dateType = BuilderPromptsConverter.getKeyByValue(BuilderPromptsConverter.dateTypeMap, this.dateType);
		// The date type is resolved before anything is written, so an unknown value stops the
		// conversion without touching the definition.
		if (dateType == null) {
			logger.error("Could not find "+this.dateType+"in BuilderPromptsConverter.dateTypeMap");
			throw new CIException( Messages.getMessage( "CustomDetails.failedConvertingDateValue.fmt.txt", this.dateType ));
		}
		def.setDateType( dateType );
		
		// Set Basic PromptDefinition attributes
		super.convertToDefinition(def, locale);
		
		// Limits that are null or blank are skipped, and a parse failure is only logged, so a
		// limit set before the failure stays in place.
		try {
			if (this.minMin != null && !this.minMin.toString().trim().equals("") ) {
				DatePeriod updValue = PromptsConverter.getDatePeriod(this.minMin, dateType, new SimpleTimeZone(0, "GMT") ,locale );
				def.setMinMin(updValue);
			}
			if (this.maxMax != null && !this.maxMax.toString().trim().equals("") ) {
				DatePeriod updValue = PromptsConverter.getDatePeriod(this.maxMax, dateType, new SimpleTimeZone(0, "GMT") ,locale );
				def.setMaxMax(updValue);
			}
		}
		catch( Throwable t ) {
			logger.warn("Date minMin or maxMax could not be updated: " + name + " - " + minMin + " - " + maxMax, t);
		}
		
		// Unlike the limits, a bound that cannot be parsed lets its exception propagate.
		if (this.minValue != null) {
			DatePeriod updValue = PromptsConverter.getDatePeriod(this.minValue, dateType, new SimpleTimeZone(0, "GMT") ,locale );
			def.setMinimum(updValue);
		}
		if (this.maxValue != null) {
			DatePeriod updValue = PromptsConverter.getDatePeriod(this.maxValue, dateType, new SimpleTimeZone(0, "GMT") ,locale );
			def.setMaximum(updValue);
		}
		
		// A required field needs at least one value
		if (this.required) {
			// Set after the parent conversion; otherwise -1, the same value the parent uses to
			// reset the maximum count.
			def.setMinimumValueCount(1);
		} else {
			def.setMinimumValueCount(-1);
		}
	}
}
