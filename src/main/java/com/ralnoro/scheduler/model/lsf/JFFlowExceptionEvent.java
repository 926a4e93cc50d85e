package com.ralnoro.scheduler.model.lsf;

import java.io.Serializable;

/**
 * A flow exception event. It carries a single int value instead of the comparison op and value
 * pair that JFFlowEvent has.
 */
public class JFFlowExceptionEvent extends JFEvent implements Serializable {
    private final static long serialVersionUID = 1l;

    /**
     Returns the Java representation of an XML Attribute as specified by tag <code>eventType</code>.
     
     @return the Java representation of the <code>eventType</code> as a int. 
    */
    public int getEventType() {
        // This reads 0 when it was never set.
        return eventType;
    }

    /**
     Sets the Java representation of an XML Attribute as specified by tag <code>eventType</code>.
     
     @param value the Java representation of the <code>eventType</code> to be set in Object.
    */
    public void setEventType(int value) {
        this.eventType = value;
    }

    /**
     Returns the Java representation of an XML Attribute as specified by tag <code>flowName</code>.
     
     @return the Java representation of the <code>flowName</code> as a String. 
    */
    public String getFlowName() {
        // Required by its description, but nothing here rejects null.
        return flowName;
    }

    /**
     Sets the Java representation of an XML Attribute as specified by tag <code>flowName</code>.
     
     @param value the Java representation of the <code>flowName</code> to be set in Object.
    */
    public void setFlowName(String value) {
        this.flowName = value;
    }

    /**
     Returns the Java representation of an XML Attribute as specified by tag <code>value</code> with optional constraints. This value is optionnal. Default= '0' .
     
     @return the Java representation of the <code>value</code> as a int. 
    */
    public int getValue() {
        // The documented default of 0 matches Java's default for an int field, so an unset value
        // and an explicit 0 read the same.
        return value;
    }

    /**
     Sets the Java representation of an XML Attribute as specified by tag <code>value</code> with optional constraints. This value is optional.
     
     @param value the Java representation of the <code>value</code> to be set in Object.
    */
    public void setValue(int value) {
        this.value = value;
    }

    protected int eventType;
    protected String flowName;
    /**
     * The constructor does not initialise this, so the default of 0 comes only from the field
     * being an int.
     */
    protected int value;
}
