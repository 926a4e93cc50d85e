package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * A decision flow ConcurrentWaitNode
 * 
 * <p>
 * Java class for ConcurrentWaitNodeType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ConcurrentWaitNodeType">
 *   &lt;complexContent>
 *     &lt;extension base="ForwardingNodeType">
 *       &lt;sequence>
 *         &lt;group ref="ResultControl" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="maxWaitPercent" type="{http://www.w3.org/2001/XMLSchema}int" default="100" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConcurrentWaitNodeType", propOrder = { "autoMerge", "required", "firstN", "atLeastN" })
public class ConcurrentWaitNodeType extends ForwardingNodeType implements Serializable {

    private static final long serialVersionUID = 1L;
    // These four optional elements are independent fields. Nothing here stops several of them
    // being set at once.
    @XmlElement(name = "AutoMerge")
    protected ConcurrentWaitNodeType.AutoMerge autoMerge;
    @XmlElement(name = "Required")
    protected ConcurrentWaitNodeType.Required required;
    @XmlElement(name = "FirstN")
    protected ConcurrentWaitNodeType.FirstN firstN;
    @XmlElement(name = "AtLeastN")
    protected ConcurrentWaitNodeType.AtLeastN atLeastN;
    // A boxed Integer keeps an absent attribute (null) distinct from an explicit value. The getter
    // hides this by returning the default.
    @XmlAttribute
    protected Integer maxWaitPercent;

    /**
     * Gets the value of the autoMerge property.
     * 
     * @return possible object is {@link ConcurrentWaitNodeType.AutoMerge }
     * 
     */
    public ConcurrentWaitNodeType.AutoMerge getAutoMerge() {
        return autoMerge;
    }

    /**
     * Sets the value of the autoMerge property.
     * 
     * @param value
     *            allowed object is {@link ConcurrentWaitNodeType.AutoMerge }
     * 
     */
    public void setAutoMerge(ConcurrentWaitNodeType.AutoMerge value) {
        this.autoMerge = value;
    }

    /**
     * Returns true if property is set
     * 
     * @return true if property is set
     */
    public boolean isSetAutoMerge() {
        return (this.autoMerge != null);
    }

    /**
     * Gets the value of the required property.
     * 
     * @return possible object is {@link ConcurrentWaitNodeType.Required }
     * 
     */
    public ConcurrentWaitNodeType.Required getRequired() {
        return required;
    }

    /**
     * Sets the value of the required property.
     * 
     * @param value
     *            allowed object is {@link ConcurrentWaitNodeType.Required }
     * 
     */
    public void setRequired(ConcurrentWaitNodeType.Required value) {
        this.required = value;
    }

    /**
     * Returns true if property is set
     * 
     * @return true if property is set
     */
    public boolean isSetRequired() {
        return (this.required != null);
    }

    /**
     * Gets the value of the firstN property.
     * 
     * @return possible object is {@link ConcurrentWaitNodeType.FirstN }
     * 
     */
    public ConcurrentWaitNodeType.FirstN getFirstN() {
        return firstN;
    }

    /**
     * Sets the value of the firstN property.
     * 
     * @param value
     *            allowed object is {@link ConcurrentWaitNodeType.FirstN }
     * 
     */
    public void setFirstN(ConcurrentWaitNodeType.FirstN value) {
        this.firstN = value;
    }

    /**
     * Returns true if property is set
     * 
     * @return true if property is set
     */
    public boolean isSetFirstN() {
        return (this.firstN != null);
    }

    /**
     * Gets the value of the atLeastN property.
     * 
     * @return possible object is {@link ConcurrentWaitNodeType.AtLeastN }
     * 
     */
    public ConcurrentWaitNodeType.AtLeastN getAtLeastN() {
        return atLeastN;
    }

    /**
     * Sets the value of the atLeastN property.
     * 
     * @param value
     *            allowed object is {@link ConcurrentWaitNodeType.AtLeastN }
     * 
     */
    public void setAtLeastN(ConcurrentWaitNodeType.AtLeastN value) {
        this.atLeastN = value;
    }

    /**
     * Returns true if property is set
     * 
     * @return true if property is set
     */
    public boolean isSetAtLeastN() {
        return (this.atLeastN != null);
    }

    /**
     * Gets the value of the maxWaitPercent property.
     * 
     */
    public int getMaxWaitPercent() {
        // The schema default of 100 applies only when the attribute is absent. For example, when
        // it is unset, getMaxWaitPercent returns 100 and isSetMaxWaitPercent returns false. The
        // setter does not check the range, so values above 100 or below 0 are stored as given.
        if (maxWaitPercent == null) {
            return  100;
        } else {
            return maxWaitPercent;
        }
    }

    /**
     * Sets the value of the maxWaitPercent property.
     * 
     */
    public void setMaxWaitPercent(int value) {
        this.maxWaitPercent = value;
    }

    /**
     * Returns true if property is set
     * 
     * @return true if property is set
     */
    public boolean isSetMaxWaitPercent() {
        return (this.maxWaitPercent!= null);
    }

    /**
     * Unsets the value of the maxWaitPercent property.
     * 
     */
    public void unsetMaxWaitPercent() {
        // After this, the getter falls back to 100 again, and the attribute is left out when
        // marshalled.
        this.maxWaitPercent = null;
    }

    /**
     * <p>
     * Java class for anonymous complex type.
     * 
     * <p>
     * The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="NodeRef" type="{http://www.w3.org/2001/XMLSchema}normalizedString" maxOccurs="unbounded"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "nodeRef" })
    public static class AtLeastN implements Serializable {

        private static final long serialVersionUID = 1L;
        @XmlElement(name = "NodeRef", required = true)
        @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
        protected List<java.lang.String> nodeRef;

        /**
         * Gets the value of the nodeRef property.
         * 
         */
        public List<java.lang.String> getNodeRef() {
            // Lazy creation returns the live list, so callers add to it directly; there is no
            // setter. The first call on an unset list creates an empty one, which still counts as
            // unset until it has an element.
            if (nodeRef == null) {
                nodeRef = new ArrayList<java.lang.String>();
            }
            return nodeRef;
        }

        /**
         * Returns true if property is set
         * 
         * @return true if property is set
         */
        public boolean isSetNodeRef() {
            // An empty list counts as unset, the same as null, although the schema needs at least
            // one NodeRef.
            return ((this.nodeRef!= null)&&(!this.nodeRef.isEmpty()));
        }

        /**
         * Unsets the value of the nodeRef property.
         * 
         */
        public void unsetNodeRef() {
            this.nodeRef = null;
        }
    }

    /**
     * <p>
     * Java class for anonymous complex type.
     * 
     * <p>
     * The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="MergeRef" type="{http://www.w3.org/2001/XMLSchema}normalizedString" maxOccurs="unbounded" minOccurs="0"/>
     *       &lt;/sequence>
     *       &lt;attribute name="mergeAll" type="{http://www.w3.org/2001/XMLSchema}boolean" default="true" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "mergeRef" })
    public static class AutoMerge implements Serializable {

        private static final long serialVersionUID = 1L;
        // MergeRef may occur zero times, so an empty list is valid for AutoMerge.
        @XmlElement(name = "MergeRef")
        @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
        protected List<java.lang.String> mergeRef;
        @XmlAttribute
        protected java.lang.Boolean mergeAll;

        /**
         * Gets the value of the mergeRef property.
         * 
         */
        public List<java.lang.String> getMergeRef() {
            // Returns the live list and creates it on first access. An empty list still reports
            // isSetMergeRef false.
            if (mergeRef == null) {
                mergeRef = new ArrayList<java.lang.String>();
            }
            return mergeRef;
        }

        /**
         * Returns true if property is set
         * 
         * @return true if property is set
         */
        public boolean isSetMergeRef() {
            return ((this.mergeRef!= null)&&(!this.mergeRef.isEmpty()));
        }

        /**
         * Unsets the value of the mergeRef property.
         * 
         */
        public void unsetMergeRef() {
            this.mergeRef = null;
        }

        /**
         * Gets the value of the mergeAll property.
         * 
         */
        public boolean isMergeAll() {
            // An absent attribute means true, following the schema default. Only an explicit false
            // turns it off.
            if (mergeAll == null) {
                return true;
            } else {
                return mergeAll;
            }
        }

        /**
         * Sets the value of the mergeAll property.
         * 
         */
        public void setMergeAll(boolean value) {
            this.mergeAll = value;
        }

        /**
         * Returns true if property is set
         * 
         * @return true if property is set
         */
        public boolean isSetMergeAll() {
            return (this.mergeAll!= null);
        }

        /**
         * Unsets the value of the mergeAll property.
         * 
         */
        public void unsetMergeAll() {
            this.mergeAll = null;
        }
    }

    /**
     * <p>
     * Java class for anonymous complex type.
     * 
     * <p>
     * The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="NodeRef" type="{http://www.w3.org/2001/XMLSchema}normalizedString" maxOccurs="unbounded"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "nodeRef" })
    public static class FirstN implements Serializable {

        private static final long serialVersionUID = 1L;
        @XmlElement(name = "NodeRef", required = true)
        @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
        protected List<java.lang.String> nodeRef;

        /**
         * Gets the value of the nodeRef property.
         * 
         */
        public List<java.lang.String> getNodeRef() {
            // Live list, created lazily; callers change it in place.
            if (nodeRef == null) {
                nodeRef = new ArrayList<java.lang.String>();
            }
            return nodeRef;
        }

        /**
         * Returns true if property is set
         * 
         * @return true if property is set
         */
        public boolean isSetNodeRef() {
            return ((this.nodeRef!= null)&&(!this.nodeRef.isEmpty()));
        }

        /**
         * Unsets the value of the nodeRef property.
         * 
         */
        public void unsetNodeRef() {
            this.nodeRef = null;
        }
    }

    /**
     * <p>
     * Java class for anonymous complex type.
     * 
     * <p>
     * The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="NodeRef" type="{http://www.w3.org/2001/XMLSchema}normalizedString" maxOccurs="unbounded"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "nodeRef" })
    public static class Required implements Serializable {

        private static final long serialVersionUID = 1L;
        @XmlElement(name = "NodeRef", required = true)
        @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
        protected List<java.lang.String> nodeRef;

        /**
         * Gets the value of the nodeRef property.
         * 
         */
        public List<java.lang.String> getNodeRef() {
            // Live list, created lazily; callers change it in place.
            if (nodeRef == null) {
                nodeRef = new ArrayList<java.lang.String>();
            }
            return nodeRef;
        }

        /**
         * Returns true if property is set
         * 
         * @return true if property is set
         */
        public boolean isSetNodeRef() {
            return ((this.nodeRef!= null)&&(!this.nodeRef.isEmpty()));
        }

        /**
         * Unsets the value of the nodeRef property.
         * 
         */
        public void unsetNodeRef() {
            this.nodeRef = null;
        }
    }
}
