package com.ralnoro.ci.services.common.promptbuilder;

import com.ralnoro.prompts.definitions.TextDefinition;
import com.ralnoro.util.UserInfo;
import com.ralnoro.util.anno.NotNull;

import java.util.Locale;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * This class represents a read-only descriptive text object in Custom Details
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DescriptiveTextVO extends BaseFieldDefinitionVO {

	@JsonIgnore
	private static final long serialVersionUID = 1L;

	/**
	 * Default constructor
	 */
	public DescriptiveTextVO() {
		// required no-arg constructor
	}

	/**
	 * Constructor
	 * 
	 * @param definition the business object to copy data from
	 */
	public DescriptiveTextVO(TextDefinition definition, @NotNull Locale locale) {
		super(definition, locale);
	}

	/**
	 * Convert to business object 
	 * 
	 * @param def the business object to save data to
	 * @param locale the locale (ie. "US")
	 */
	public void convertToDefinition( TextDefinition def, @NotNull Locale locale) {
		super.convertToDefinition(def, locale);
		// The text is fixed so it shows as a label and cannot be edited.
		def.setFixed(true);
		UserInfo userInfo = (UserInfo)def.getUserInfo();
		// This user info key marks the text as a read-only label; the cast assumes a concrete
		// UserInfo is present.
		userInfo.put("readOnlyLabelType", "true");
		def.setUserInfo(userInfo);
	}
}
