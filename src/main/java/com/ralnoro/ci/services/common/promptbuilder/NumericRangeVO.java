/*
 * Converts integer and double range definitions into a flat JSON object and back, including the
 * identifiers of a second column. Each constructor maps extreme bounds to null and a 0 minimum
 * decimal count to -1. It then reads the second-column names from the definition's user info.
 * convertToDefinition writes the extreme bounds and 0 back, passes the required flag straight to
 * the definition, and puts only the non-null second-column entries into user info. All other
 * shared fields are handled by CommonFieldDefinitionVO.
 */
package com.ralnoro.ci.services.common.promptbuilder;

import com.ralnoro.prompts.definitions.DoubleRangeDefinition;
import com.ralnoro.prompts.definitions.IntegerRangeDefinition;
import com.ralnoro.prompts.definitions.PromptDefinition;
import com.ralnoro.util.UserInfo;
import com.ralnoro.util.UserInfoInterface;
import com.ralnoro.util.anno.NotNull;

import java.util.Locale;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NumericRangeVO extends CommonFieldDefinitionVO {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * Read from user info under the key columnName2; null means it is not written back.
     */
    public String columnName2;
    
    public String customDetailTagId2;
    
    public String customDetailTagName2;

    /**
     * True only when built from an IntegerRangeDefinition.
     */
    public boolean allowIntegerOnly;

    /**
     * -1 means unset and becomes 0 when written to a DoubleRangeDefinition.
     */
    public int minDecimalPlaces = -1;

    public int maxDecimalPlaces = -1;

    /**
     * Null means no lower bound and becomes Integer.MIN_VALUE or -Double.MAX_VALUE on write.
     */
    public Double minValue = null;

    public Double maxValue = null;

    public NumericRangeVO() {
    }

    /**
     * Bounds and decimal places are read before user info; each step depends only on the
     * definition, so the order does not change the result.
     */
    public NumericRangeVO(DoubleRangeDefinition definition, Locale locale) {
        super(definition, locale);

        allowIntegerOnly = false;
        // an extreme bound means no limit, represented as null
        if (definition.getMinimum() == -Double.MAX_VALUE) {
            minValue = null;
        } else {
            minValue = new Double(definition.getMinimum());
        }
        if (definition.getMaximum() == Double.MAX_VALUE) {
            maxValue = null;
        } else {
            maxValue = new Double(definition.getMaximum());
        }
        // Example: 0 is stored as -1 and 3 stays 3.
        minDecimalPlaces = definition.getMinimumDecimalPlaces();
        if (minDecimalPlaces == 0) {
            // 0 is represented as unset (-1)
            minDecimalPlaces = -1;
        }
        maxDecimalPlaces = definition.getMaximumDecimalPlaces();
        populateCommonFieldsFromDefinition((PromptDefinition)definition, locale);
    }

    /**
     * Decimal places are not read here, so both stay -1.
     */
    public NumericRangeVO(IntegerRangeDefinition definition, Locale locale) {
        super(definition, locale);

        allowIntegerOnly = true;
        // an extreme bound means no limit, represented as null
        if (definition.getMinimum() == Integer.MIN_VALUE) {
            minValue = null;
        } else {
            // Widening is exact; for example, -5 becomes -5.0.
            minValue = new Double((double)definition.getMinimum());
        }
        if (definition.getMaximum() == Integer.MAX_VALUE) {
            maxValue = null;
        } else {
            maxValue = new Double((double)definition.getMaximum());
        }
        populateCommonFieldsFromDefinition((PromptDefinition)definition, locale);
    }

    /**
     * Restores the sentinels that the double range constructor removed, then sets the required
     * flag and the second-column user info.
     */
    public void convertToDefinition(DoubleRangeDefinition ret, @NotNull Locale locale) {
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

        // Unlike the single-value field, a range takes the required flag directly instead of a
        // minimum value count.
        ret.setRequired(required);
        populateCommonFieldsToDefinition((PromptDefinition)ret, locale);
    }

    public void convertToDefinition(IntegerRangeDefinition ret, @NotNull Locale locale) {
        super.convertToDefinition(ret, locale);

        if (minValue == null) {
            ret.setMinimum(Integer.MIN_VALUE);
        } else {
            // Truncates toward zero, so 4.9 becomes 4; values beyond the int range saturate.
            ret.setMinimum(minValue.intValue());
        }
        if (maxValue == null) {
            ret.setMaximum(Integer.MAX_VALUE);
        } else {
            ret.setMaximum(maxValue.intValue());
        }

        ret.setRequired(required);
        populateCommonFieldsToDefinition((PromptDefinition)ret, locale);
    }
    
    /**
     * When user info is null or empty, the three second-column fields keep their current values,
     * which are null on a new object.
     */
    private void populateCommonFieldsFromDefinition(PromptDefinition definition, Locale locale) {
        UserInfoInterface userInfo = definition.getUserInfo();
        if (userInfo != null && !userInfo.isEmpty()) {
            columnName2 = userInfo.get("columnName2");
            customDetailTagId2 = userInfo.get("customDetailTagId2");
            customDetailTagName2 = userInfo.get("customDetailTagName2");
        }
    }
    
    private void populateCommonFieldsToDefinition(PromptDefinition ret, Locale locale) {
        // User info is only fetched and replaced when at least one second-column field is set.
        if (columnName2 != null || customDetailTagId2 != null || customDetailTagName2 != null) {
            UserInfo userInfo = (UserInfo)ret.getUserInfo();
            // A null field is skipped rather than written, so any entry already in the target's
            // user info stays as it was.
            if (columnName2 != null) {
                userInfo.put("columnName2", columnName2);
            }
            if (customDetailTagId2 != null) {
                userInfo.put("customDetailTagId2", customDetailTagId2);
            }
            if (customDetailTagName2 != null) {
                userInfo.put("customDetailTagName2", customDetailTagName2);
            }
            // The changed user info is set back onto the definition after all puts.
            ret.setUserInfo(userInfo);
        }
    }

}
