/*
 * Extends NamedObjectType with a rule and the name of a destination node, written as a Rule
 * element followed by a DestinationNodeName element. Both are required in the schema and exposed
 * through get, set and null-checking isSet methods.
 */
package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransitionType", propOrder = {
    "rule",
    "destinationNodeName"
})
public class TransitionType extends NamedObjectType implements Serializable {

    private final static long serialVersionUID = 1L;    
    // Unlike the destination name, the rule text has no adapter, so its line breaks and tabs
    // survive unmarshalling unchanged.
    @XmlElement(name = "Rule", required = true)
    protected java.lang.String rule;
    // Tab, carriage return and line feed characters become spaces on unmarshal. The name is only
    // stored here and is not resolved to a node.
    @XmlElement(name = "DestinationNodeName", required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected java.lang.String destinationNodeName;

    public java.lang.String getRule() {
        return rule;
    }

    public void setRule(java.lang.String value) {
        this.rule = value;
    }

    public boolean isSetRule() {
        return (this.rule!= null);
    }

    public java.lang.String getDestinationNodeName() {
        return destinationNodeName;
    }

    
    public void setDestinationNodeName(java.lang.String value) {
        this.destinationNodeName = value;
    }

    
    public boolean isSetDestinationNodeName() {
        return (this.destinationNodeName!= null);
    }

}
