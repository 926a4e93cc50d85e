package com.ralnoro.scheduler.model.lsf;

import java.io.Serializable;

/**
 * A job exception event. It carries a single int value instead of a comparison op and value pair.
 */
public class JFJobExceptionEvent extends JFEvent implements Serializable {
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
	       // Returns the stored JFJob reference, or null if none was set.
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
     Returns the Java representation of an XML Attribute as specified by tag <code>value</code> with optional constraints. This value is optionnal. Default= '0' .
     
     @return the Java representation of the <code>value</code> as a int. 
    */
    public int getValue() {
        // The documented default of 0 comes from Java's int field default, not from any code here.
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
    protected JFJob eventJob;
    /**
     * Nothing initialises this explicitly, so it starts at 0.
     */
    protected int value;
}
