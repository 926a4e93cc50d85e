package com.ralnoro.scheduler.model.lsf;

import java.io.Serializable;

/**
 * Common base for the flow and job event types; JFHandler holds any of them through this type. It
 * is Serializable, so field changes affect serialized forms.
 */
public class JFEvent implements Serializable {
    private final static long serialVersionUID = 1l;

    /**
     Returns the Java representation of an XML Attribute as specified by tag <code>attributes</code>. This value is optionnal.
     
     @return the Java representation of the <code>attributes</code> as a String. 
    */
    public String getAttributes() {
        return attributes;
    }

    /**
     Sets the Java representation of an XML Attribute as specified by tag <code>attributes</code>. This value is optional.
     
     @param value the Java representation of the <code>attributes</code> to be set in Object.
    */
    public void setAttributes(String value) {
        this.attributes = value;
    }

    /**
     * Optional and not set by any constructor, so it stays null until setAttributes is called.
     */
    protected String attributes;
}
