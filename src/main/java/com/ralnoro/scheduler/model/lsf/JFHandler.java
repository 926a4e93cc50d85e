package com.ralnoro.scheduler.model.lsf;

import java.io.Serializable;

/**
 * Links a triggering event to its follow-up settings: action, delay, rerun count and an optional
 * alarm job. All of them are plain values with no checks on them.
 */
public class JFHandler implements Serializable {
    private final static long serialVersionUID = 1l;

    /**
     Returns the Java representation of an XML Element as specified by the tag <code>alarmJob</code>. This value is optionnal.
     
     @return the Java representation of the <code>alarmJob</code> as a JFJob. 
    */
    public JFJob getAlarmJob() {
        // Optional, so this is null unless setAlarmJob was called.
        return alarmJob;
    }

    /**
     Sets the Java representation of an XML Element as specified by the tag <code>alarmJob</code>. This value is optional.
     
     @param value the Java representation of the <code>alarmJob</code> to be set in Object.
    */
    public void setAlarmJob(JFJob value) {
        this.alarmJob = value;
    }

    /**
     Returns the Java representation of an XML Attribute as specified by tag <code>action</code> with optional constraints. This value is optionnal. Default= '0' .
     
     @return the Java representation of the <code>action</code> as a int. 
    */
    public int getAction() {
        // Defaults to 0 because it is an int field. No range is checked here.
        return action;
    }

    /**
     Sets the Java representation of an XML Attribute as specified by tag <code>action</code> with optional constraints. This value is optional.
     
     @param value the Java representation of the <code>action</code> to be set in Object.
    */
    public void setAction(int value) {
        this.action = value;
    }

    /**
     Returns the Java representation of an XML Attribute as specified by tag <code>delay</code> with optional constraints. This value is optionnal. Default= '0' .
     
     @return the Java representation of the <code>delay</code> as a int. 
    */
    public int getDelay() {
        // Defaults to 0. Any int is stored, including negatives.
        return delay;
    }

    /**
     Sets the Java representation of an XML Attribute as specified by tag <code>delay</code> with optional constraints. This value is optional.
     
     @param value the Java representation of the <code>delay</code> to be set in Object.
    */
    public void setDelay(int value) {
        this.delay = value;
    }

    /**
     Returns the Java representation of an XML Attribute as specified by tag <code>numberRerun</code> with optional constraints. This value is optionnal.
     
     @return the Java representation of the <code>numberRerun</code> as a int. 
    */
    public int getNumberRerun() {
        // Unlike action and delay, no default is documented. It still reads 0 when unset.
        return numberRerun;
    }

    /**
     Sets the Java representation of an XML Attribute as specified by tag <code>numberRerun</code> with optional constraints. This value is optional.
     
     @param value the Java representation of the <code>numberRerun</code> to be set in Object.
    */
    public void setNumberRerun(int value) {
        this.numberRerun = value;
    }

    /**
     Returns the Java representation of an XML Element as specified by the tag <code>event</code>.
     
     @return the Java representation of the <code>event</code> as a JFEvent. 
    */
    public JFEvent getEvent() {
        // Declared as the base JFEvent, so callers must check the concrete subclass before reading
        // type-specific fields.
        return event;
    }

    /**
     Sets the Java representation of an XML Element as specified by the tag <code>event</code>.
     
     @param value the Java representation of the <code>event</code> to be set in Object.
    */
    public void setEvent(JFEvent value) {
        // This is stored without a copy, so later changes to the caller's object are visible
        // through this handler.
        this.event = value;
    }

    protected JFJob alarmJob;
    protected int action;
    protected int delay;
    protected int numberRerun;
    /**
     * Required by its description, but it is null until setEvent is called.
     */
    protected JFEvent event;
}
