package com.ralnoro.scheduler.model;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * This class represent dependencies of a job (parent to several of its predecessors)
 * 
 * <p>Java class for JobDependency complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="JobDependency">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="NodeId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Event" type="AbstractEventInfo"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JobDependency", propOrder = {
    "nodeId",
    "event"
})
public class JobDependency implements Serializable {

    // Fixed version, so serialized instances stay readable only while the field layout is kept
    // compatible.
    private static final long serialVersionUID = 1L;

	// Field access means JAXB reads these fields directly, and propOrder fixes NodeId before Event
	// in the output.
	@XmlElement(name = "NodeId", required = true)
    protected String nodeId;

    @XmlElement(name = "Event", required = true)
    protected AbstractEventInfo event;

    /**
     * Gets the value of the nodeId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNodeId() {
        return nodeId;
    }

    /**
     * Sets the value of the nodeId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNodeId(String value) {
        this.nodeId = value;
    }

    /**
     * Gets the value of the event property.
     * 
     * @return
     *     possible object is
     *     {@link JobEventInfo }
     *     {@link FileEventInfo }
     *     {@link TimeEventInfo }
     *     
     */
    public AbstractEventInfo getEvent() {
        return event;
    }

    /**
     * Sets the value of the event property.
     * 
     * @param value
     *     allowed object is
     *     {@link JobEventInfo }
     *     {@link FileEventInfo }
     *     {@link TimeEventInfo }
     *     
     */
    public void setEvent(AbstractEventInfo value) {
        this.event = value;
    }

}
