/*
 * Binds a Test root element that names a repository and carries optional lists of flow definitions
 * and test inputs, written in the order RepositoryName, FlowDefinition, TestInput. Each list
 * getter creates an empty list on first call and returns the live list for callers to fill. The
 * isSet methods treat null and empty the same, and the unset methods drop the list so the next
 * getter call starts afresh.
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
    "repositoryName",
    "flows",
    "testInput"
})
@XmlRootElement(name = "Test")
public class Test implements Serializable {

    private final static long serialVersionUID = 1L;   
    // Required in the schema, but isSetRepositoryName checks only for null.
    @XmlElement(name = "RepositoryName", required = true)
    protected java.lang.String repositoryName;
    // The Java name flows differs from the element name FlowDefinition; the annotation, not the
    // field name, decides what is written to XML.
    @XmlElement(name = "FlowDefinition")
    protected List<FlowDefinition> flows;
    @XmlElement(name = "TestInput")
    protected List<TestInput> testInput;

    public java.lang.String getRepositoryName() {
        return repositoryName;
    }

    public void setRepositoryName(java.lang.String value) {
        this.repositoryName = value;
    }

    public boolean isSetRepositoryName() {
        return (this.repositoryName!= null);
    }

    public List<FlowDefinition> getFlows() {
        if (flows == null) {
            flows = new ArrayList<FlowDefinition>();
        }
        return this.flows;
    }

    public boolean isSetFlows() {
        return ((this.flows!= null)&&(!this.flows.isEmpty()));
    }

    public void unsetFlows() {
        this.flows = null;
    }

    public List<TestInput> getTestInput() {
        if (testInput== null) {
            testInput= new ArrayList<TestInput>();
        }
        return this.testInput;
    }

    public boolean isSetTestInput() {
        return ((this.testInput!= null)&&(!this.testInput.isEmpty()));
    }

    public void unsetTestInput() {
        this.testInput= null;
    }

}
