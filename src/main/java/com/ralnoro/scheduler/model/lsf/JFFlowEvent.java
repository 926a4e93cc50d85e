package com.ralnoro.scheduler.model.lsf;

import java.io.Serializable;

/**
 * A flow-based event. It redeclares its own fields rather than sharing them with the job event
 * classes, so changes here do not carry over to them.
 */
public class JFFlowEvent extends JFEvent implements Serializable {
    /**
     * This must stay fixed while the serialized form stays compatible. Each subclass keeps its own
     * value.
     */
    private final static long serialVersionUID = 1l;

    /**
     Returns the Java representation of an XML Attribute as specified by tag <code>eventType</code>.
     
     @return the Java representation of the <code>eventType</code> as a int. 
    */
    public int getEventType() {
        // An int field that has never been set reads as Java's default of 0, so an unset eventType
        // cannot be told apart from an explicit 0.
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
     Returns the Java representation of an XML Attribute as specified by tag <code>comparisonOp</code>. This value is optionnal.
     
     @return the Java representation of the <code>comparisonOp</code> as a String. 
    */
    public String getComparisonOp() {
        // This is null when the optional attribute was never set.
        return comparisonOp;
    }

    /**
     Sets the Java representation of an XML Attribute as specified by tag <code>comparisonOp</code>. This value is optional.
     
     @param value the Java representation of the <code>comparisonOp</code> to be set in Object.
    */
    public void setComparisonOp(String value) {
        this.comparisonOp = value;
    }

    /**
     Returns the Java representation of an XML Attribute as specified by tag <code>comparisonValue</code>.
     
     @return the Java representation of the <code>comparisonValue</code> as a int. 
    */
    public int getComparisonValue() {
        // Like eventType, this reads 0 when unset. It is not tied to comparisonOp, so a 0 here
        // does not show whether a comparison was given.
        return comparisonValue;
    }

    /**
     Sets the Java representation of an XML Attribute as specified by tag <code>comparisonValue</code>.
     
     @param value the Java representation of the <code>comparisonValue</code> to be set in Object.
    */
    public void setComparisonValue(int value) {
        this.comparisonValue = value;
    }

    /**
     Returns the Java representation of an XML Attribute as specified by tag <code>eventGeneratorType</code>. This value is optionnal.
     
     @return the Java representation of the <code>eventGeneratorType</code> as a String. 
    */
    public String getEventGeneratorType() {
        // This is null when the optional attribute was never set.
        return eventGeneratorType;
    }

    /**
     Sets the Java representation of an XML Attribute as specified by tag <code>eventGeneratorType</code>. This value is optional.
     
     @param value the Java representation of the <code>eventGeneratorType</code> to be set in Object.
    */
    public void setEventGeneratorType(String value) {
        this.eventGeneratorType = value;
    }

    /**
     Returns the Java representation of an XML Attribute as specified by tag <code>flowName</code>.
     
     @return the Java representation of the <code>flowName</code> as a String. 
    */
    public String getFlowName() {
        // Required by its description, but the setter accepts null without any check.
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
     * These fields are protected, so subclasses in this package can reach them directly without
     * going through the setters.
     */
    protected int eventType;
    protected String comparisonOp;
    protected int comparisonValue;
    protected String eventGeneratorType;
    protected String flowName;
}
