package com.ralnoro.scheduler.model.lsf;

import java.io.Serializable;

/**
 * A job-based event. It carries both a nested JFJob and a jobName, and the two are set
 * independently, so nothing keeps them consistent.
 */
public class JFJobEvent extends JFEvent implements Serializable {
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
      Returns the Java representation of an XML Element as specified by the tag <code>eventJob</code>.
      
      @return the Java representation of the <code>eventJob</code> as a JFJob. 
     */
     public JFJob getEventJob() {
         // This returns the stored reference itself, so mutating it changes this event.
         return eventJob;
     }

     /**
      Sets the Java representation of an XML Element as specified by the tag <code>eventJob</code>.
      
      @param value the Java representation of the <code>eventJob</code> to be set in Object.
     */
     public void setEventJob(JFJob value) {
         this.eventJob = value;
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
        // This reads 0 when unset, which looks the same as a comparison against 0.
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
     Returns the Java representation of an XML Attribute as specified by tag <code>jobName</code>.
     
     @return the Java representation of the <code>jobName</code> as a String. 
    */
    public String getJobName() {
        // Required by its description, but the setter stores null without complaint.
        return jobName;
    }

    /**
     Sets the Java representation of an XML Attribute as specified by tag <code>jobName</code>.
     
     @param value the Java representation of the <code>jobName</code> to be set in Object.
    */
    public void setJobName(String value) {
        this.jobName = value;
    }

    protected int eventType;
    /**
     * Holds the reference passed to setEventJob, not a copy of it.
     */
    protected JFJob eventJob;
    protected String comparisonOp;
    protected int comparisonValue;
    protected String eventGeneratorType;
    protected String jobName;
}
