/*
 * Converts an integer or double prompt definition into a flat JSON object and back. Each
 * constructor copies one definition into the public fields. An extreme bound becomes null, and a
 * minimum of 0 decimal places becomes -1. The matching convertToDefinition overload writes the
 * fields back, turning null into the extreme bound and -1 into 0, so a round trip keeps the
 * original limits. A private pair of helpers moves width and inline hint in both directions. The
 * inherited required flag is written as a minimum value count.
 */
package com.ralnoro.ci.services.common.promptbuilder;

import com.ralnoro.ci.services.common.customdetails.PromptsConverter;
import com.ralnoro.ci.services.common.util.StringUtil;
import com.ralnoro.prompts.definitions.DoubleDefinition;
import com.ralnoro.prompts.definitions.IntegerDefinition;
import com.ralnoro.prompts.definitions.PromptDefinition;
import com.ralnoro.util.UserInfo;
import com.ralnoro.util.UserInfoInterface;
import com.ralnoro.util.anno.NotNull;

import java.util.Locale;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NumericFieldVO extends CommonValueProviderFieldsVO {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    public String width;
    
    public String inFieldHint;

    /**
     * True when built from an IntegerDefinition and false from a DoubleDefinition; neither
     * convertToDefinition overload reads it.
     */
    public boolean allowIntegerOnly;

    /**
     * -1 means unset; on write -1 becomes 0, so 0 and unset round-trip to the same definition.
     */
    public int minDecimalPlaces = -1;

    /**
     * Copied unchanged in both directions for doubles; the integer paths leave it at -1.
     */
    public int maxDecimalPlaces = -1;

    /**
     * Null means no lower bound; on write it becomes Integer.MIN_VALUE or -Double.MAX_VALUE,
     * depending on the target type.
     */
    public Double minValue = null;

    public Double maxValue = null;

    public NumericFieldVO() {
    }

    /**
     * The base class receives the definition's value retriever configuration and value provider
     * before this class reads bounds and decimal places.
     */
    public NumericFieldVO(DoubleDefinition definition, Locale locale) {
        super(definition, locale, definition.getValueRetrieverConfiguration(), definition.getValueProvider());

        allowIntegerOnly = false;
        populateCommonFieldsFromDefinition((PromptDefinition)definition, locale);
        // an extreme bound means no limit, represented as null
        if (definition.getMinimum() == -Double.MAX_VALUE) {
            minValue = null;
        } else {
            // For example, a minimum of 2.5 is stored as 2.5, while -Double.MAX_VALUE leaves
            // minValue null.
            minValue = new Double(definition.getMinimum());
        }
        if (definition.getMaximum() == Double.MAX_VALUE) {
            maxValue = null;
        } else {
            maxValue = new Double(definition.getMaximum());
        }
        minDecimalPlaces = definition.getMinimumDecimalPlaces();
        if (minDecimalPlaces == 0) {
            // 0 is represented as unset (-1)
            minDecimalPlaces = -1;
        }
        // No sentinel mapping here; the value passes through as the definition reports it.
        maxDecimalPlaces = definition.getMaximumDecimalPlaces();
    }

    /**
     * Decimal-place fields are not touched on this path and keep their default of -1.
     */
    public NumericFieldVO(IntegerDefinition definition, Locale locale) {
        super(definition, locale, definition.getValueRetrieverConfiguration(), definition.getValueProvider());

        allowIntegerOnly = true;
        populateCommonFieldsFromDefinition((PromptDefinition)definition, locale);
        // an extreme bound means no limit, represented as null
        if (definition.getMinimum() == Integer.MIN_VALUE) {
            minValue = null;
        } else {
            // The int widens to double exactly; for example, 10 becomes 10.0.
            minValue = new Double((double)definition.getMinimum());
        }
        if (definition.getMaximum() == Integer.MAX_VALUE) {
            maxValue = null;
        } else {
            maxValue = new Double((double)definition.getMaximum());
        }

    }

    /**
     * The base conversion runs first, then bounds, width and hint, then the value count.
     */
    public void convertToDefinition(IntegerDefinition ret, @NotNull Locale locale) {
        super.convertToDefinition(ret, locale);

        if (minValue == null) {
            ret.setMinimum(Integer.MIN_VALUE);
        } else {
            // intValue truncates toward zero, so 2.7 becomes 2 and -2.7 becomes -2; a value
            // outside the int range saturates at Integer.MIN_VALUE or Integer.MAX_VALUE.
            ret.setMinimum(minValue.intValue());
        }
        if (maxValue == null) {
            ret.setMaximum(Integer.MAX_VALUE);
        } else {
            ret.setMaximum(maxValue.intValue());
        }

        populateCommonFieldsToDefinition((PromptDefinition)ret, locale);
        // A required field is written as a minimum value count of 1; otherwise -1 is written.
        if (required) {
            ret.setMinimumValueCount(1);
        } else {
            ret.setMinimumValueCount(-1);
        }
    }

    /**
     * Mirrors the double constructor, restoring the extreme bounds and the 0 decimal-place
     * minimum.
     */
    public void convertToDefinition(DoubleDefinition ret, @NotNull Locale locale) {
        super.convertToDefinition(ret, locale);

        if (minValue == null) {
            ret.setMinimum(-Double.MAX_VALUE);
        } else {
            ret.setMinimum(minValue.doubleValue());
        }
        if (maxValue == null) {
            ret.setMaximum(Double.MAX_VALUE);
        } else {
            ret.setMaximum(maxValue.doubleValue());
        }
        if (minDecimalPlaces == -1) {
            ret.setMinimumDecimalPlaces(0);
        } else {
            ret.setMinimumDecimalPlaces(minDecimalPlaces);
        }
        ret.setMaximumDecimalPlaces(maxDecimalPlaces);

        populateCommonFieldsToDefinition((PromptDefinition)ret, locale);
        if (required) {
            ret.setMinimumValueCount(1);
        } else {
            ret.setMinimumValueCount(-1);
        }
    }

    /**
     * Called by both constructors after the superclass constructor has run, so width and hint are
     * set before any bound is read.
     */
    private void populateCommonFieldsFromDefinition(PromptDefinition definition, Locale locale) {
        // The default is the "medium" entry; a textInputWidth key in the user info replaces it
        // with the entry for that key.
        width = PromptsConverter.inputWidthMap.get("medium");
        UserInfoInterface userInfo = definition.getUserInfo();
        if (userInfo != null && !StringUtil.isEmpty(userInfo.get("textInputWidth"))) {
            width = PromptsConverter.inputWidthMap.get(userInfo.get("textInputWidth"));
        }
        // The hint is read for the given locale, so a later locale change needs a new object.
        inFieldHint = definition.getInlineHint(locale);
    }
    
    /**
     * Width goes back into user info only when a key is found for it; the inline hint is always
     * written, even when null.
     */
    private void populateCommonFieldsToDefinition(PromptDefinition ret, Locale locale) {
        String key;
        if ((key = BuilderPromptsConverter.getKeyByValue(PromptsConverter.inputWidthMap, width)) != null) {
            // The cast requires the definition's user info to be a UserInfo instance, because it
            // is changed in place and then set again.
            UserInfo userInfo = (UserInfo)ret.getUserInfo();
            userInfo.put("textInputWidth", key);
            ret.setUserInfo(userInfo);
        }
        ret.setInlineHint(inFieldHint, locale);
    }
}
