/*
 * Result envelope holding a return code, a message, a count and a list of DisplayInfo entries,
 * bound to XML through its fields in the propOrder sequence. The count is stored as given and
 * never derived from the list size. Two sets of accessors, the *DataBinding getters and
 * getReturnValue, getMessage, getCount and getSources, read the same fields.
 */
package com.ralnoro.scheduler.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SchedulerResultSet", propOrder = { "returnCodeDataBinding", "messageDataBinding", "countDataBinding", "sourcesDataBinding"})
public class SchedulerResultSet implements Serializable {
    private static final long serialVersionUID =1L;

    @XmlElement(name = "ReturnCode")
    protected int returnCodeDataBinding;
    @XmlElement(name = "Message", required = true)
    protected String messageDataBinding;
    @XmlElement(name = "Count")
    protected int countDataBinding;
    @XmlElement(name = "Sources")    
    protected List<DisplayInfo> sourcesDataBinding;
    
    // Message severity codes; ERROR_MESSAGE is 0, the same value the no-argument constructor
    // stores as the return code.
    public static final int INFORMATION_MESSAGE = 1;
    public static final int WARNING_MESSAGE = 2;
    public static final int ERROR_MESSAGE = 0;

    
    /**
     * Gets the value of the returnCode property.
     * 
     */
    public int getReturnCodeDataBinding() {
        return returnCodeDataBinding;
    }

    /**
     * Sets the value of the returnCode property.
     * 
     */
    public void setReturnCodeDataBinding(int value) {
        this.returnCodeDataBinding = value;
    }
    
    public String getMessageDataBinding() {
        return messageDataBinding;
    }

    public void setMessageDataBinding(String value) {
        this.messageDataBinding = value;
    }
 
    public int getCountDataBinding() {
        return countDataBinding;
    }

    public void setCountDataBinding(int value) {
        this.countDataBinding = value;
    }
 
    // Creates an empty list on first access if the field is null, so callers can add to the result
    // directly; getSources returns the field as it is and may give null.
    public List<DisplayInfo> getSourcesDataBinding() {
    	if (sourcesDataBinding == null) {
    		sourcesDataBinding = new ArrayList<DisplayInfo>();
    	}
        return this.sourcesDataBinding;
    }

    public void setSourcesDataBinding(List<DisplayInfo> sourcesDataBinding) {
		this.sourcesDataBinding = sourcesDataBinding;
	}    
	
    
    public SchedulerResultSet() {
        this.returnCodeDataBinding = 0;
        this.messageDataBinding = "";
        this.countDataBinding = 0;
        this.sourcesDataBinding = new ArrayList<DisplayInfo>();
    }

    public SchedulerResultSet(int rc, String message) {
        this.returnCodeDataBinding = rc;
        this.messageDataBinding = message;
        this.countDataBinding = 0;
        this.sourcesDataBinding = new ArrayList<DisplayInfo>();
    }

    // The count is set to 1 even when info is null, and in that case the list stays empty.
    public SchedulerResultSet(int rc, String message, DisplayInfo info) {
        this.returnCodeDataBinding = rc;
        this.messageDataBinding = message;
        this.countDataBinding = 1;
        this.sourcesDataBinding = new ArrayList<DisplayInfo>();
        if (info != null)
            this.sourcesDataBinding.add(info);
    }

    // Stores the caller's list reference itself, so later changes to that list show in this
    // result; a null list stays null until getSourcesDataBinding is called.
    public SchedulerResultSet(int rc, String message, int count, List<DisplayInfo> sources) {
        this.returnCodeDataBinding = rc;
        this.messageDataBinding = message;
        this.countDataBinding = count;
        this.sourcesDataBinding = sources;
    }
    
    public int getReturnValue() {
    	return(this.returnCodeDataBinding);
        
    }

    public String getMessage() {
        return(this.messageDataBinding);
    }
    
    public int getCount() {
    	return(this.countDataBinding);
    }

    public java.util.List<DisplayInfo> getSources() {
        return(this.sourcesDataBinding);
    }
    
}
