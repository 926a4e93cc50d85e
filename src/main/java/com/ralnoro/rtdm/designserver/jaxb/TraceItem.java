/*
 * Records one step of an execution trace as a tree. Each item carries a node name, start and end
 * times, a TraceItemType attribute, lists of input and output data, and a list of nested TraceItem
 * children. The three lists share one pattern: the getter creates an empty list on first use and
 * returns the live list, isSet reports false for null or empty, and unset sets the field to null.
 * The four attributes are plain properties whose isSet methods check for null.
 */
package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "nodeInput",
    "nodeOutput",
    "traceItem"
})
@XmlRootElement(name = "TraceItem")
public class TraceItem implements Serializable {

    private final static long serialVersionUID = 1L;            
    @XmlElement(name = "NodeInput")
    protected List<DataType> nodeInput;
    @XmlElement(name = "NodeOutput")
    protected List<DataType> nodeOutput;
    // Recursive: each child is a full TraceItem, so walking a trace means recursing through
    // getTraceItem() until a child's list is empty.
    @XmlElement(name = "TraceItem")
    protected List<TraceItem> traceItem;
    // On unmarshal the adapter turns tab, carriage return and line feed characters in the
    // attribute into spaces, so a node name read from XML carries no line breaks.
    @XmlAttribute(name = "NodeName", required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    @XmlSchemaType(name = "normalizedString")
    protected java.lang.String nodeName;
    // Times are stored as normalized strings and never parsed in this class, so comparing or
    // ordering them is left to callers.
    @XmlAttribute(name = "StartTime", required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    @XmlSchemaType(name = "normalizedString")
    protected java.lang.String startTime;
    @XmlAttribute(name = "EndTime", required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    @XmlSchemaType(name = "normalizedString")
    protected java.lang.String endTime;
    // Mapped through the XmlEnumValue strings of TraceItemType; for example, an attribute
    // type="SubFlow" unmarshals to SUBFLOW.
    @XmlAttribute(required = true)
    protected TraceItemType type;

    public List<DataType> getNodeInput() {
        if (nodeInput == null) {
            nodeInput = new ArrayList<DataType>();
        }
        return this.nodeInput;
    }

    public boolean isSetNodeInput() {
        return ((this.nodeInput!= null)&&(!this.nodeInput.isEmpty()));
    }

    public void unsetNodeInput() {
        this.nodeInput = null;
    }

    public List<DataType> getNodeOutput() {
        if (nodeOutput == null) {
            nodeOutput = new ArrayList<DataType>();
        }
        return this.nodeOutput;
    }

    public boolean isSetNodeOutput() {
        return ((this.nodeOutput!= null)&&(!this.nodeOutput.isEmpty()));
    }

    public void unsetNodeOutput() {
        this.nodeOutput = null;
    }

    public List<TraceItem> getTraceItem() {
        if (traceItem== null) {
            traceItem= new ArrayList<TraceItem>();
        }
        return this.traceItem;
    }

    // False both before the first getTraceItem() call and after every child has been removed, so
    // it marks a leaf item in either case.
    public boolean isSetTraceItem() {
        return ((this.traceItem!= null)&&(!this.traceItem.isEmpty()));
    }

    public void unsetTraceItem() {
        this.traceItem= null;
    }

    public java.lang.String getNodeName() {
        return nodeName;
    }

    public void setNodeName(java.lang.String value) {
        this.nodeName = value;
    }

    public boolean isSetNodeName() {
        return (this.nodeName!= null);
    }

    public java.lang.String getStartTime() {
        return startTime;
    }

    public void setStartTime(java.lang.String value) {
        this.startTime = value;
    }

    public boolean isSetStartTime() {
        return (this.startTime!= null);
    }

    public java.lang.String getEndTime() {
        return endTime;
    }

    public void setEndTime(java.lang.String value) {
        this.endTime = value;
    }

    public boolean isSetEndTime() {
        return (this.endTime!= null);
    }

    public TraceItemType getType() {
        return type;
    }

    public void setType(TraceItemType value) {
        this.type = value;
    }

    public boolean isSetType() {
        return (this.type!= null);
    }

}
