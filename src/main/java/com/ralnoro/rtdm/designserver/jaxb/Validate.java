/*
 * Binds a Validate root element that carries a repository name and a list of flow definitions,
 * written as RepositoryName followed by repeated FlowDefinition elements. The list getter creates
 * the list lazily and returns it live, and isSetFlowDefinitions treats null and empty alike.
 * unsetFlowDefinitions sets it to null, so the next getter call starts a new empty list.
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
    "flowDefinitions"
})
@XmlRootElement(name = "Validate")
public class Validate implements Serializable{

    private final static long serialVersionUID = 1L; 
    @XmlElement(name = "RepositoryName", required = true)
    protected java.lang.String repositoryName;
    @XmlElement(name = "FlowDefinition")
    protected List<FlowDefinition> flowDefinitions;

    public java.lang.String getRepositoryName() {
        return repositoryName;
    }

    public void setRepositoryName(java.lang.String value) {
        this.repositoryName = value;
    }

    public boolean isSetRepositoryName() {
        return (this.repositoryName!= null);
    }

    // Callers add the flows to validate to this live list, because the class has no setter that
    // replaces the whole list.
    public List<FlowDefinition> getFlowDefinitions() {
        if (flowDefinitions == null) {
            flowDefinitions= new ArrayList<FlowDefinition>();
        }
        return this.flowDefinitions;
    }

    public boolean isSetFlowDefinitions() {
        return ((this.flowDefinitions!= null)&&(!this.flowDefinitions.isEmpty()));
    }

    public void unsetFlowDefinitions() {
        this.flowDefinitions= null;
    }

}
