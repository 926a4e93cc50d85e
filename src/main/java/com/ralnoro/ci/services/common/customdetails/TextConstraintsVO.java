package com.ralnoro.ci.services.common.customdetails;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Text constraints value object definition for values.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TextConstraintsVO extends SelectableConstraintsVO {
    /**
     * Adds input-control limits on top of the selection constraints. The password field is
     * primitive, so it defaults to false when absent from JSON.
     */
    private static final long serialVersionUID = 1L;
    /** Minimum length. Only applies to input controls. */
    public Integer minLength;
    /** Maximum length. Only applies to input controls. */
    public Integer maxLength;
    /** Indicates whether to allow multiple lines. */
    public Boolean multiLine;
    /** Maximum number of lines. */
    public Integer maxLines;
    /** Number of rows self contained input display. */
    public Integer rows;
    /** Masked password requirement for generation concatenation. */
    public boolean password;
    /** Column encoding. */
    public String encoding;
    /** Combined attribute name. */
    public String combinedFieldName;
    /** Max length of the combined attribute. */
    public Long combinedMaxLength;
}
