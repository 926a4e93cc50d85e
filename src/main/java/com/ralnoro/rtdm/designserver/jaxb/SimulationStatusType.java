package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Progress report for a simulation run: per-event and per-node counts, activity mappings, and
 * transaction totals, with the three lists written in the order EventCount, ActivityMap,
 * NodeCount.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SimulationStatusType", propOrder = {
    "eventCounts",
    "activityMaps",
    "nodeCounts"
})
public class SimulationStatusType implements Serializable {

    private final static long serialVersionUID = 1L;
    // The three lists are optional repeated elements; none of them is required, so each may be
    // absent or empty.
    @XmlElement(name = "EventCount")
    protected List<EventCount> eventCounts;
    @XmlElement(name = "ActivityMap")
    protected List<ActivityMap> activityMaps;
    @XmlElement(name = "NodeCount")
    protected List<NodeCount> nodeCounts;
    // All scalar attributes except state are primitives, so missing values read as 0 or false and
    // their isSet methods always return true.
    @XmlAttribute(required = true)
    protected long id;
    @XmlAttribute(required = true)
    protected BatchJobStateType state;
    @XmlAttribute(required = true)
    protected boolean error;
    // The three totals are separate counters and nothing here keeps completed plus error within
    // total.
    @XmlAttribute(required = true)
    protected long totalTransactions;
    @XmlAttribute(required = true)
    protected long completedTransactions;
    @XmlAttribute(required = true)
    protected long errorTransactions;

    /**
     * Gets the value of the eventCounts property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is no <CODE>set</CODE> method for the eventCounts property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEventCounts().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SimulationStatusType.EventCount }
     * 
     * 
     */
    public List<EventCount> getEventCounts() {
        // Created lazily so the getter never returns null; additions go straight into this object
        // and are marshalled with it.
        if (eventCounts == null) {
            eventCounts = new ArrayList<EventCount>();
        }
        return this.eventCounts;
    }

    /**
     * Checks whether the eventCounts property is set.
     * 
     */
    public boolean isSetEventCounts() {
        // An empty list is reported as unset, the same as a list that was never created.
        return ((this.eventCounts!= null)&&(!this.eventCounts.isEmpty()));
    }

    /**
     * Unsets the value of the eventCounts property.
     * 
     */
    public void unsetEventCounts() {
        // After unsetting, earlier references to the old list are detached from this object.
        this.eventCounts = null;
    }

    /**
     * Gets the value of the activityMaps property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is no <CODE>set</CODE> method for the activityMaps property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getActivityMaps().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SimulationStatusType.ActivityMap }
     * 
     * 
     */
    public List<ActivityMap> getActivityMaps() {
        // Lazily created like eventCounts; callers fill it through the returned reference.
        if (activityMaps == null) {
            activityMaps = new ArrayList<ActivityMap>();
        }
        return this.activityMaps;
    }

    /**
     * Checks whether the activityMaps property is set.
     * 
     */
    public boolean isSetActivityMaps() {
        // Empty counts as unset, so nothing is written for an empty list.
        return ((this.activityMaps!= null)&&(!this.activityMaps.isEmpty()));
    }

    /**
     * Unsets the value of the activityMaps property.
     * 
     */
    public void unsetActivityMaps() {
        this.activityMaps = null;
    }

    /**
     * Gets the value of the nodeCounts property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is no <CODE>set</CODE> method for the nodeCounts property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getNodeCounts().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SimulationStatusType.NodeCount }
     * 
     * 
     */
    public List<NodeCount> getNodeCounts() {
        // Lazily created; there is no setter, so replacing the list means clearing it and adding
        // entries.
        if (nodeCounts == null) {
            nodeCounts = new ArrayList<NodeCount>();
        }
        return this.nodeCounts;
    }

    /**
     * Checks whether the nodeCounts property is set.
     * 
     */
    public boolean isSetNodeCounts() {
        // True only with at least one entry.
        return ((this.nodeCounts!= null)&&(!this.nodeCounts.isEmpty()));
    }

    /**
     * Unsets the value of the nodeCounts property.
     * 
     */
    public void unsetNodeCounts() {
        this.nodeCounts = null;
    }

    /**
     * Gets the value of the id property.
     * 
     */
    public long getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     */
    public void setId(long value) {
        this.id = value;
    }

    /**
     * Checks whether the id property is set.
     * 
     */
    public boolean isSetId() {
        // Always true: id is a primitive long, and zero may mean it was never supplied.
        return true;
    }

    /**
     * Gets the value of the state property.
     * 
     * @return
     *     possible object is
     *     {@link BatchJobStateType }
     *     
     */
    public BatchJobStateType getState() {
        return state;
    }

    /**
     * Sets the value of the state property.
     * 
     * @param value
     *     allowed object is
     *     {@link BatchJobStateType }
     *     
     */
    public void setState(BatchJobStateType value) {
        this.state = value;
    }

    /**
     * Checks whether the state property is set.
     * 
     */
    public boolean isSetState() {
        // The only scalar here that can be reported missing, since state is an object reference.
        return (this.state!= null);
    }

    /**
     * Gets the value of the error property.
     * 
     */
    public boolean isError() {
        return error;
    }

    /**
     * Sets the value of the error property.
     * 
     */
    public void setError(boolean value) {
        this.error = value;
    }

    /**
     * Checks whether the error property is set.
     * 
     */
    public boolean isSetError() {
        // Primitive flag, so always true whether or not the attribute arrived.
        return true;
    }

    /**
     * Gets the value of the totalTransactions property.
     * 
     */
    public long getTotalTransactions() {
        return totalTransactions;
    }

    /**
     * Sets the value of the totalTransactions property.
     * 
     */
    public void setTotalTransactions(long value) {
        this.totalTransactions = value;
    }

    /**
     * Checks whether the totalTransactions property is set.
     * 
     */
    public boolean isSetTotalTransactions() {
        return true;
    }

    /**
     * Gets the value of the completedTransactions property.
     * 
     */
    public long getCompletedTransactions() {
        return completedTransactions;
    }

    /**
     * Sets the value of the completedTransactions property.
     * 
     */
    public void setCompletedTransactions(long value) {
        this.completedTransactions = value;
    }

    /**
     * Checks whether the completedTransactions property is set.
     * 
     */
    public boolean isSetCompletedTransactions() {
        return true;
    }

    /**
     * Gets the value of the errorTransactions property.
     * 
     */
    public long getErrorTransactions() {
        return errorTransactions;
    }

    /**
     * Sets the value of the errorTransactions property.
     * 
     */
    public void setErrorTransactions(long value) {
        this.errorTransactions = value;
    }

    /**
     * Checks whether the errorTransactions property is set.
     * 
     */
    public boolean isSetErrorTransactions() {
        return true;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         &lt;element name="count" type="{http://www.w3.org/2001/XMLSchema}long"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "name",
        "count"
    })
    public static class EventCount implements Serializable {

        // Pairs an event name with its count; name is a required element and count a plain long
        // that defaults to 0.
        private final static long serialVersionUID = 1L;
        @XmlElement(required = true)
        protected java.lang.String name;
        protected long count;

        /**
         * Gets the value of the name property.
         * 
         * @return
         *     possible object is
         *     {@link java.lang.String }
         *     
         */
        public java.lang.String getName() {
            return name;
        }

        /**
         * Sets the value of the name property.
         * 
         * @param value
         *     allowed object is
         *     {@link java.lang.String }
         *     
         */
        public void setName(java.lang.String value) {
            this.name = value;
        }

        /**
         * Checks whether the name property is set.
         * 
         */
        public boolean isSetName() {
            return (this.name!= null);
        }

        /**
         * Gets the value of the count property.
         * 
         */
        public long getCount() {
            return count;
        }

        /**
         * Sets the value of the count property.
         * 
         */
        public void setCount(long value) {
            this.count = value;
        }

        /**
         * Checks whether the count property is set.
         * 
         */
        public boolean isSetCount() {
            // Always true for the primitive count; a count of 0 may mean the element was absent.
            return true;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         &lt;element name="activityName" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         &lt;element name="activityMethodName" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "name",
        "activityName",
        "activityMethodName"
    })
    public static class ActivityMap implements Serializable {

        // Ties a name to an activity name and an activity method name; all three elements are
        // required strings.
        private final static long serialVersionUID = 1L;
        @XmlElement(required = true)
        protected java.lang.String name;
        @XmlElement(required = true)
        protected java.lang.String activityName;
        @XmlElement(required = true)
        protected java.lang.String activityMethodName;

        /**
         * Gets the value of the name property.
         * 
         * @return
         *     possible object is
         *     {@link java.lang.String }
         *     
         */
        public java.lang.String getName() {
            return name;
        }

        /**
         * Sets the value of the name property.
         * 
         * @param value
         *     allowed object is
         *     {@link java.lang.String }
         *     
         */
        public void setName(java.lang.String value) {
            this.name = value;
        }

        /**
         * Checks whether the name property is set.
         * 
         */
        public boolean isSetName() {
            return (this.name!= null);
        }

        /**
         * Gets the value of the activityName property.
         * 
         * @return
         *     possible object is
         *     {@link java.lang.String }
         *     
         */
        public java.lang.String getActivityName() {
            return activityName;
        }

        /**
         * Sets the value of the activityName property.
         * 
         * @param value
         *     allowed object is
         *     {@link java.lang.String }
         *     
         */
        public void setActivityName(java.lang.String value) {
            this.activityName = value;
        }

        /**
         * Checks whether the activityName property is set.
         * 
         */
        public boolean isSetActivityName() {
            return (this.activityName!= null);
        }

        /**
         * Gets the value of the activityMethodName property.
         * 
         * @return
         *     possible object is
         *     {@link java.lang.String }
         *     
         */
        public java.lang.String getActivityMethodName() {
            return activityMethodName;
        }

        /**
         * Sets the value of the activityMethodName property.
         * 
         * @param value
         *     allowed object is
         *     {@link java.lang.String }
         *     
         */
        public void setActivityMethodName(java.lang.String value) {
            this.activityMethodName = value;
        }

        /**
         * Checks whether the activityMethodName property is set.
         * 
         */
        public boolean isSetActivityMethodName() {
            return (this.activityMethodName!= null);
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         &lt;element name="count" type="{http://www.w3.org/2001/XMLSchema}long"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "name",
        "count"
    })
    public static class NodeCount implements Serializable {

        // Same shape as EventCount but counts nodes; it is kept a separate class so the two lists
        // stay typed apart.
        private final static long serialVersionUID = 1L;
        @XmlElement(required = true)
        protected java.lang.String name;
        protected long count;

        /**
         * Gets the value of the name property.
         * 
         * @return
         *     possible object is
         *     {@link java.lang.String }
         *     
         */
        public java.lang.String getName() {
            return name;
        }

        /**
         * Sets the value of the name property.
         * 
         * @param value
         *     allowed object is
         *     {@link java.lang.String }
         *     
         */
        public void setName(java.lang.String value) {
            this.name = value;
        }

        /**
         * Checks whether the name property is set.
         * 
         */
        public boolean isSetName() {
            return (this.name!= null);
        }

        /**
         * Gets the value of the count property.
         * 
         */
        public long getCount() {
            return count;
        }

        /**
         * Sets the value of the count property.
         * 
         */
        public void setCount(long value) {
            this.count = value;
        }

        /**
         * Checks whether the count property is set.
         * 
         */
        public boolean isSetCount() {
            // Always true; a zero count and a missing count look the same.
            return true;
        }

    }

}
