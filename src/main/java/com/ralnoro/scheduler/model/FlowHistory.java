/*
 * Carries one run's record as a JAXB bean. Fields are bound directly, through field access, to the
 * element names in their annotations and written in the propOrder sequence. Each accessor pair
 * only reads or replaces its field, with no checks or conversion.
 */
package com.ralnoro.scheduler.model;

import com.ralnoro.svcs.commons.webservice.jaxb.JaxbCalendarXmlAdapter;

import java.io.Serializable;
import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * 
 * @class FlowHistory.java
 * 
 * <p><code>FlowHistory</code> One run of a flow on its scheduling server: instance, times, state,
 * status and error code, as the server reported them.
 * <br>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FlowHistory", propOrder = {
    "idDataBinding",
    "startTimeDataBinding",
    "finishTimeDataBinding",
    "stateDataBinding",
    "statusDataBinding",
    "instanceNameDataBinding",
    "flowNameDataBinding",
    "schedulerFlowNameDataBinding",
    "errorCodeDataBinding"
})
public class FlowHistory implements Serializable {

	// Fixed, so that serialized instances stay readable while the fields stay compatible.
	private static final long serialVersionUID = 1L;

    @XmlElement(name="Id")
    protected int idDataBinding;
    // The element is declared as a string with schema type date, and the adapter converts between
    // that text and the Calendar.
    @XmlElement(name="StartTime", type=String.class)
    @XmlJavaTypeAdapter(JaxbCalendarXmlAdapter.class)
    @XmlSchemaType(name="date")
    protected Calendar startTimeDataBinding;
    @XmlElement(name="FinishTime", type=String.class)
    @XmlJavaTypeAdapter(JaxbCalendarXmlAdapter.class)
    @XmlSchemaType(name="date")
    protected Calendar finishTimeDataBinding;
    // A bare int; it is 0 until set, like the id and error code.
    @XmlElement(name="State")
    protected int stateDataBinding;
    // String fields are null until set, and JAXB leaves an element out when its field is null.
    @XmlElement(name="Status")
    protected String statusDataBinding;
    @XmlElement(name="InstanceName")
    protected String instanceNameDataBinding;
    @XmlElement(name="FlowName")
    protected String flowNameDataBinding;
    @XmlElement(name="SchedulerFlowName")
    protected String schedulerFlowNameDataBinding;
    @XmlElement(name="ErrorCode")
    protected int errorCodeDataBinding;

    public int getIdDataBinding() { return idDataBinding; }
    public void setIdDataBinding(int value) { idDataBinding = value; }
    public Calendar getStartTimeDataBinding() { return startTimeDataBinding; }
    // Stores the Calendar passed in itself, so later changes the caller makes to that object show
    // in this record.
    public void setStartTimeDataBinding(Calendar cal) { startTimeDataBinding = cal; }
    public Calendar getFinishTimeDataBinding() { return finishTimeDataBinding; }
    public void setFinishTimeDataBinding(Calendar cal) { finishTimeDataBinding = cal; }
    public int getStateDataBinding() { return stateDataBinding; }
    public void setStateDataBinding(int value) { stateDataBinding = value; }
    public String getStatusDataBinding() { return statusDataBinding; }
    public void setStatusDataBinding(String value) { statusDataBinding = value; }
    public String getInstanceNameDataBinding() { return instanceNameDataBinding; }
    public void setInstanceNameDataBinding(String value) { instanceNameDataBinding = value; }
    public String getFlowNameDataBinding() { return flowNameDataBinding; }
    public void setFlowNameDataBinding(String value) { flowNameDataBinding = value; }
    public String getSchedulerFlowNameDataBinding() { return schedulerFlowNameDataBinding; }
    public void setSchedulerFlowNameDataBinding(String value) { schedulerFlowNameDataBinding = value; }
    public int getErrorCodeDataBinding() { return errorCodeDataBinding; }
    public void setErrorCodeDataBinding(int value) { errorCodeDataBinding = value; }
}
