package com.ralnoro.analytics.mo.model.inputdata;

import java.io.Serializable;

/**
 * This class represents the type of a communication attribute.
 */
public class CommunicationAttributeType implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The codes stay private; callers compare against the three shared instances or use the is
     * methods.
     */
    private static final int NUMERIC_CODE = 0;
    private static final int CHARACTER_CODE = 1;
    private static final int INTEGER_CODE = 2;

    /**
     * The constructor is private, so these three are the only instances made here. Deserialisation
     * still builds new copies, so compare with the is methods rather than ==.
     */
    public static final CommunicationAttributeType NUMERIC = new CommunicationAttributeType(NUMERIC_CODE);
    public static final CommunicationAttributeType CHARACTER = new CommunicationAttributeType(CHARACTER_CODE);
    public static final CommunicationAttributeType INTEGER = new CommunicationAttributeType(INTEGER_CODE);

    private int code;

    /**
     * Constructor.
     * 
     * @param code The attribute type code.
     */
    private CommunicationAttributeType(int code) {
        this.code = code;
    }

    /**
     * Gets if this attribute is of type numeric.
     * 
     * @return <code>true</code> if this attribute is numeric; <code>false</code> if it is not.
     */
    public boolean isNumeric() {
        return this.code == NUMERIC_CODE;
    }

    /**
     * Gets if this attribute is of type character.
     * 
     * @return <code>true</code> if this attribute is character; <code>false</code> if it is not.
     */
    public boolean isCharater() {
        // Method name keeps its spelling as is; renaming it would break callers.
        return this.code == CHARACTER_CODE;
    }

    /**
     * Gets whether this attribute is of type integer.
     * 
     * @return <code>true</code> if this attribute is of type integer; <code>false</code> if it is not.
     */
    public boolean isInteger() {
        return this.code == INTEGER_CODE;
    }

}
