/*
 * Holds the identifiers that link a scheduled flow to its definition, user, schedule and optional
 * trigger, with the display name kept in the DisplayInfo superclass. JAXB maps it to XML straight
 * from its fields, and it is serializable as a plain bean.
 */
package com.ralnoro.scheduler.model;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ScheduledFlowInfo", propOrder = { "flowDefinitionIdDataBinding", "scheduledUserIdDataBinding", "scheduleIdDataBinding", "triggerIdDataBinding"})
public class ScheduledFlowInfo extends DisplayInfo implements Serializable {
    private static final long serialVersionUID =1L;

	@XmlElement(name = "FlowDefinitionId", required = true)
    protected String flowDefinitionIdDataBinding;
	@XmlElement(name = "ScheduledUserId", required = true)
    protected String scheduledUserIdDataBinding;    
	@XmlElement(name = "ScheduleId", required = true)
	protected String scheduleIdDataBinding;
	@XmlElement(name = "TriggerId")
	protected String triggerIdDataBinding;
    
    // JAXB needs this no-argument constructor to build instances while unmarshalling.
    public ScheduledFlowInfo() {
    }
        
    // Only the name goes to the superclass, and its other two values are passed as null; the
    // schedule id stays null until setScheduleIdDataBinding is called.
    public ScheduledFlowInfo(String name, String definitionid, String user, String triggerid) {
        super(name, null, null);
        this.flowDefinitionIdDataBinding = definitionid;
        this.scheduledUserIdDataBinding = user;
        this.triggerIdDataBinding = triggerid;
    }
        
    // Appends the definition id in parentheses only when a trigger id is set: name "Nightly",
    // definition "D1" and any trigger give "Nightly (D1)", while with no trigger the result is
    // just "Nightly".
    public String toString() {
        String rc = this.nameDataBinding;
        if (this.triggerIdDataBinding != null)
            rc += " (" + this.flowDefinitionIdDataBinding + ")";
        
        return(rc);
    }

    public String getScheduleDefinitionIdDataBinding() {
        return(this.flowDefinitionIdDataBinding);
    }

    // Writes the same field as setFlowDefinitionIdDataBinding and always returns true.
    public boolean setScheduleDefinitionId(String definitionid) {
        this.flowDefinitionIdDataBinding = definitionid;
        
        return true;
    }

    public String getFlowDefinitionIdDataBinding() {
        return(this.flowDefinitionIdDataBinding);
    }
    
    public void setFlowDefinitionIdDataBinding(String value) {
        this.flowDefinitionIdDataBinding = value;
    }
    
    public String getScheduledUserIdDataBinding() {
        return(this.scheduledUserIdDataBinding);
    }

    public void setScheduledUserIdDataBinding(String value) {
        this.scheduledUserIdDataBinding = value;
    }
    
    public String getTriggerIdDataBinding() {
        return(this.triggerIdDataBinding);
    }

    public void setTriggerId(String value) {
        this.triggerIdDataBinding = value;
    }
    
    public String getScheduleIdDataBinding() {
        return(this.scheduleIdDataBinding);
    }
    
    public boolean setScheduleIdDataBinding(String scheduleId) {
        this.scheduleIdDataBinding = scheduleId;
        return (true);
    }

}
