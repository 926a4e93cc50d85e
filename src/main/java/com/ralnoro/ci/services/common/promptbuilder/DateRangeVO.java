/*
 * Converts a date range prompt definition to and from a value object, without the value-provider
 * handling that single date fields get. Names and tags for the range's second column travel in the
 * definition's user info under three keys. Bounds are formatted into GMT strings on the way in and
 * parsed back into Date values on the way out, after the date type is set and the parent
 * conversion has run.
 */
package com.ralnoro.ci.services.common.promptbuilder;

import com.ralnoro.ci.services.common.customdetails.PromptsConverter;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.util.Messages;
import com.ralnoro.prompts.definitions.DateDefinition;
import com.ralnoro.prompts.definitions.DateRangeDefinition;
import com.ralnoro.util.DateTypes;
import com.ralnoro.util.UserInfo;
import com.ralnoro.util.UserInfoInterface;
import com.ralnoro.util.anno.NotNull;

import java.util.Date;
import java.util.Locale;

import org.apache.log4j.Logger;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.SimpleTimeZone;

/**
 * This class represents a Date Range prompt object in Custom Details
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DateRangeVO extends CommonFieldDefinitionVO {

	private static final Logger logger = Logger.getLogger(DateRangeVO.class);
	@JsonIgnore
	private static final long serialVersionUID = 1L;
	
	/**
	 * These three are copied from and to user info keys of the same name, and they are null when
	 * the definition has no user info.
	 */
	public String columnName2;
	public String customDetailTagId2;
	public String customDetailTagName2;
	public String dateType;
	/**
	 * Left null when the definition's minimum equals DateDefinition.minimumMinimum or its minMin;
	 * maxValue follows the same rule against maximumMaximum and maxMax.
	 */
	public Object minValue;
	public Object maxValue;
	public Object minMin;
	public Object maxMax;
	
	public DateRangeVO() {
		// required no-arg constructor
	}
	
	/**
	 * A constructor used to convert from a DateRangeDefinition to DateRangeVO
	 * 
	 * @param def
	 * @param locale
	 */
	public DateRangeVO(DateRangeDefinition def, Locale locale) {
		super(def, locale);
		UserInfoInterface userInfo = def.getUserInfo();
		// Empty or absent user info leaves all three second-column fields null.
		if (userInfo != null && !userInfo.isEmpty()) {
			this.columnName2 			= userInfo.get("columnName2"); 
			this.customDetailTagId2 	= userInfo.get("customDetailTagId2");
			this.customDetailTagName2 	= userInfo.get("customDetailTagName2");
		}
		this.dateType 				= BuilderPromptsConverter.dateTypeMap.get(def.getDateType());
		
		// Some prompts don't have min and max so attribute is null
		if( (def.getMinimum() == null || def.getMinimum().compareTo( DateDefinition.minimumMinimum ) != 0) && 
			(def.getMinMin() == null || def.getMinimum() == null || def.getMinimum().compareTo( def.getMinMin() ) != 0) ) {
			// Reached unless the minimum equals minimumMinimum or a non-null minMin; for example,
			// a minimum equal to minMin leaves minValue null.
			this.minValue			= PromptsConverter.getFormatedDate(def.getMinimum(), PromptsConverter.getDateRangePromptDataType(def.getPromptDataType()), new SimpleTimeZone(0, "GMT") ,locale);
		}

		// Some prompts don't have min and max so attribute is null
		if( (def.getMaximum() == null || def.getMaximum().compareTo( DateDefinition.maximumMaximum ) != 0) &&
			(def.getMaxMax() == null || def.getMaximum() == null || def.getMaximum().compareTo( def.getMaxMax() ) != 0) ) {
			this.maxValue			= PromptsConverter.getFormatedDate(def.getMaximum(), PromptsConverter.getDateRangePromptDataType(def.getPromptDataType()), new SimpleTimeZone(0, "GMT") ,locale);
		}
		
		// minMin and maxMax may be missing on some prompts, so a failure here is only logged
		try {
			// One try covers both limits, so a failure on minMin also skips maxMax.
			this.minMin			= PromptsConverter.getFormatedDate(def.getMinMin(), PromptsConverter.getDateRangePromptDataType(def.getPromptDataType()), new SimpleTimeZone(0, "GMT") ,locale);
			this.maxMax			= PromptsConverter.getFormatedDate(def.getMaxMax(), PromptsConverter.getDateRangePromptDataType(def.getPromptDataType()), new SimpleTimeZone(0, "GMT") ,locale);
		}
		catch( Throwable t ) {
			logger.warn("Date range minMin or maxMax could not be read: " + name + " - " + minMin + " - " + maxMax, t);
		}
	}

	/**
	 * Method that converts from this object to a DateRangeDefinition
	 * 
	 * @param def	DateRangeDefinition to save DateRangeVO information to 
	 */
	public void convertToDefinition( DateRangeDefinition def, @NotNull Locale locale) {
		// Set UserInfo
		if (this.columnName2 != null || this.customDetailTagId2 != null || this.customDetailTagName2 != null) {
			// User info is changed only when at least one field is set, and a null field leaves
			// any existing key as it is instead of removing it; the definition's user info must be
			// a UserInfo for this cast.
			UserInfo userInfo = (UserInfo)def.getUserInfo();
			if (this.columnName2 != null)			userInfo.put("columnName2", this.columnName2);
			if (this.customDetailTagId2 != null)	userInfo.put("customDetailTagId2", this.customDetailTagId2);
			if (this.customDetailTagName2 != null)	userInfo.put("customDetailTagName2", this.customDetailTagName2);
			def.setUserInfo(userInfo);
		}
		
		// Set Date Type
		DateTypes dateType = BuilderPromptsConverter.getKeyByValue(BuilderPromptsConverter.dateTypeMap, this.dateType);
		// Checked before the date type, the parent fields or the bounds are written, so an unknown
		// value leaves all of them unchanged; only the user info above has been updated at this
		// point.
		if (dateType == null) {
			logger.error("Could not find "+this.dateType+"in BuilderPromptsConverter.dateTypeMap");
			throw new CIException( Messages.getMessage( "CustomDetails.failedConvertingDateValue.fmt.txt", this.dateType ));
		}
		def.setDateType( dateType );
		
		// Set Basic PromptDefinition attributes
		super.convertToDefinition(def, locale);
		
		// The getDatePeriod result is cast to Date here, and a result of any other class throws
		// inside the try and is only logged.
		try {
			if (this.minMin != null && !this.minMin.toString().trim().equals("") ) {
				Object updValue = PromptsConverter.getDatePeriod(this.minMin, dateType, new SimpleTimeZone(0, "GMT") ,locale );
				def.setMinMin((Date) updValue);
			}
			if (this.maxMax != null && !this.maxMax.toString().trim().equals("") ) {
				Object updValue = PromptsConverter.getDatePeriod(this.maxMax, dateType, new SimpleTimeZone(0, "GMT") ,locale );
				def.setMaxMax((Date) updValue);
			}
		}
		catch( Throwable t ) {
			logger.warn("Date range minMin or maxMax could not be updated: " + name + " - " + minMin + " - " + maxMax, t);
		}
		
		// Bounds use the same cast outside the try, so a failed parse or cast here stops the
		// conversion.
		if (this.minValue != null) {
			Object updValue = PromptsConverter.getDatePeriod(this.minValue, dateType, new SimpleTimeZone(0, "GMT") ,locale );
			def.setMinimum((Date) updValue);
		}
		if (this.maxValue != null) {
			Object updValue = PromptsConverter.getDatePeriod(this.maxValue, dateType, new SimpleTimeZone(0, "GMT") ,locale );
			def.setMaximum((Date) updValue);
		}
		
		// A range records required directly, while DateFieldVO sets a minimum value count instead.
		def.setRequired(this.required);
	}
}
