package com.ralnoro.ci.services.common.customdetails;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Special field value for an all or missing value.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SpecialFieldValueVO extends BaseFieldValueVO {
    /**
     * Built for All or Missing entries that are inserted ahead of regular values.
     */
    private static final long serialVersionUID = 1L;
    /** The field name of the special value for internal or trans key. */
    public String name;
    /** The display text of the special value. */
    public String displayName;
}
