/*
 * Extends EventResponseType with the outcome of one test: an optional Fault, a list of handled
 * faults and a required root TraceItem, written in that order. The fault and trace item are plain
 * properties whose isSet methods check for null. The handled-fault list is created lazily and
 * counts as unset when it is empty.
 */
package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "fault",
    "handledFaults",
    "traceItem"
})
@XmlRootElement(name = "TestOutput")
public class TestOutput extends EventResponseType implements Serializable {

    private final static long serialVersionUID = 1L;   
    @XmlElement(name = "Fault")
    protected FaultException fault;
    // The field is named handledFaults, but each entry is written as a HandledFault element.
    @XmlElement(name = "HandledFault")
    protected List<HandledFaultDetails> handledFaults;
    // Single root of the node trace; further TraceItem objects nest beneath it through its own
    // child list.
    @XmlElement(name = "TraceItem", required = true)
    protected TraceItem traceItem;

    public FaultException getFault() {
        return fault;
    }

    public void setFault(FaultException value) {
        this.fault = value;
    }

    public boolean isSetFault() {
        return (this.fault != null);
    }

    public List<HandledFaultDetails> getHandledFaults() {
        if (handledFaults == null) {
            handledFaults = new ArrayList<HandledFaultDetails>();
        }
        return this.handledFaults;
    }

    public boolean isSetHandledFaults() {
        return ((this.handledFaults!= null)&&(!this.handledFaults.isEmpty()));
    }

    public void unsetHandledFaults() {
        this.handledFaults = null;
    }

    public TraceItem getTraceItem() {
        return traceItem;
    }

    public void setTraceItem(TraceItem value) {
        this.traceItem = value;
    }

    public boolean isSetTraceItem() {
        return (this.traceItem!= null);
    }

}
