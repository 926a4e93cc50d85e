package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Complex type for defining one or more dataStep methods.
 * 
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
 *         &lt;element name="DataStepMethod" maxOccurs="unbounded">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="Input">
 *                     &lt;complexType>
 *                       &lt;complexContent>
 *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                           &lt;sequence>
 *                             &lt;element ref="{}DataStepVariable" maxOccurs="unbounded" minOccurs="0"/>
 *                           &lt;/sequence>
 *                           &lt;attribute name="count" use="required" type="{http://www.w3.org/2001/XMLSchema}long" />
 *                         &lt;/restriction>
 *                       &lt;/complexContent>
 *                     &lt;/complexType>
 *                   &lt;/element>
 *                   &lt;element name="Output">
 *                     &lt;complexType>
 *                       &lt;complexContent>
 *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                           &lt;sequence>
 *                             &lt;element ref="{}DataStepVariable" maxOccurs="unbounded" minOccurs="0"/>
 *                           &lt;/sequence>
 *                           &lt;attribute name="count" use="required" type="{http://www.w3.org/2001/XMLSchema}long" />
 *                         &lt;/restriction>
 *                       &lt;/complexContent>
 *                     &lt;/complexType>
 *                   &lt;/element>
 *                   &lt;element name="DataStepCode" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                 &lt;/sequence>
 *                 &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "dataStepMethod" })
@XmlRootElement(name = "DataStepPackage")
public class DataStepPackage implements Serializable {

    private static final long serialVersionUID = 1L;
    // At least one DataStepMethod is needed by the schema, but an empty or null list is allowed in
    // memory. isSetDataStepMethod treats both as unset.
    @XmlElement(name = "DataStepMethod", required = true)
    protected List<DataStepPackage.DataStepMethod> dataStepMethod;
    // A required attribute, collapsed by the adapter on read. Null here means it is absent and the
    // instance does not satisfy the schema.
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected java.lang.String name;

    /**
     * Gets the value of the dataStepMethod property.
     * 
     */
    public List<DataStepPackage.DataStepMethod> getDataStepMethod() {
        // The caller gets the live list and adds methods to it. Each call returns the same
        // instance until unsetDataStepMethod clears it.
        if (dataStepMethod == null) {
            dataStepMethod = new ArrayList<DataStepPackage.DataStepMethod>();
        }
        return dataStepMethod;
    }

    /**
     * Returns true if property is set
     * 
     * @return true if property is set
     */
    public boolean isSetDataStepMethod() {
        return ((this.dataStepMethod!= null)&&(!this.dataStepMethod.isEmpty()));
    }

    /**
     * Unsets the value of the dataStepMethod property.
     * 
     */
    public void unsetDataStepMethod() {
        // After this, the next getDataStepMethod call creates a new empty list. References to the
        // old list no longer reach this object.
        this.dataStepMethod = null;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return possible object is {@link java.lang.String }
     * 
     */
    public java.lang.String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *            allowed object is {@link java.lang.String }
     * 
     */
    public void setName(java.lang.String value) {
        this.name = value;
    }

    /**
     * Returns true if property is set
     * 
     * @return true if property is set
     */
    public boolean isSetName() {
        return (this.name != null);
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
     *         &lt;element name="Input">
     *           &lt;complexType>
     *             &lt;complexContent>
     *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *                 &lt;sequence>
     *                   &lt;element ref="{}DataStepVariable" maxOccurs="unbounded" minOccurs="0"/>
     *                 &lt;/sequence>
     *                 &lt;attribute name="count" use="required" type="{http://www.w3.org/2001/XMLSchema}long" />
     *               &lt;/restriction>
     *             &lt;/complexContent>
     *           &lt;/complexType>
     *         &lt;/element>
     *         &lt;element name="Output">
     *           &lt;complexType>
     *             &lt;complexContent>
     *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *                 &lt;sequence>
     *                   &lt;element ref="{}DataStepVariable" maxOccurs="unbounded" minOccurs="0"/>
     *                 &lt;/sequence>
     *                 &lt;attribute name="count" use="required" type="{http://www.w3.org/2001/XMLSchema}long" />
     *               &lt;/restriction>
     *             &lt;/complexContent>
     *           &lt;/complexType>
     *         &lt;/element>
     *         &lt;element name="DataStepCode" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *       &lt;/sequence>
     *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "input", "output", "dataStepCode" })
    public static class DataStepMethod implements Serializable {

        private static final long serialVersionUID = 1L;
        // Input and Output are separate element types with identical structure. Neither is checked
        // against the other.
        @XmlElement(name = "Input", required = true)
        protected DataStepPackage.DataStepMethod.Input input;
        @XmlElement(name = "Output", required = true)
        protected DataStepPackage.DataStepMethod.Output output;
        @XmlElement(name = "DataStepCode", required = true)
        protected java.lang.String dataStepCode;
        // The method name attribute is independent of the package name. Nothing here checks names
        // for uniqueness across methods.
        @XmlAttribute(required = true)
        @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
        protected java.lang.String name;

        /**
         * Gets the value of the input property.
         * 
         * @return possible object is {@link DataStepPackage.DataStepMethod.Input }
         * 
         */
        public DataStepPackage.DataStepMethod.Input getInput() {
            return input;
        }

        /**
         * Sets the value of the input property.
         * 
         * @param value
         *            allowed object is {@link DataStepPackage.DataStepMethod.Input }
         * 
         */
        public void setInput(DataStepPackage.DataStepMethod.Input value) {
            this.input = value;
        }

        /**
         * Returns true if property is set
         * 
         * @return true if property is set
         */
        public boolean isSetInput() {
            return (this.input != null);
        }

        /**
         * Gets the value of the output property.
         * 
         * @return possible object is {@link DataStepPackage.DataStepMethod.Output }
         * 
         */
        public DataStepPackage.DataStepMethod.Output getOutput() {
            return output;
        }

        /**
         * Sets the value of the output property.
         * 
         * @param value
         *            allowed object is {@link DataStepPackage.DataStepMethod.Output }
         * 
         */
        public void setOutput(DataStepPackage.DataStepMethod.Output value) {
            this.output = value;
        }

        /**
         * Returns true if property is set
         * 
         * @return true if property is set
         */
        public boolean isSetOutput() {
            return (this.output != null);
        }

        /**
         * Gets the value of the dataStepCode property.
         * 
         * @return possible object is {@link java.lang.String }
         * 
         */
        public java.lang.String getDataStepCode() {
            return dataStepCode;
        }

        /**
         * Sets the value of the dataStepCode property.
         * 
         * @param value
         *            allowed object is {@link java.lang.String }
         * 
         */
        public void setDataStepCode(java.lang.String value) {
            this.dataStepCode = value;
        }

        /**
         * Returns true if property is set
         * 
         * @return true if property is set
         */
        public boolean isSetDataStepCode() {
            return (this.dataStepCode != null);
        }

        /**
         * Gets the value of the name property.
         * 
         * @return possible object is {@link java.lang.String }
         * 
         */
        public java.lang.String getName() {
            return name;
        }

        /**
         * Sets the value of the name property.
         * 
         * @param value
         *            allowed object is {@link java.lang.String }
         * 
         */
        public void setName(java.lang.String value) {
            this.name = value;
        }

        /**
         * Returns true if property is set
         * 
         * @return true if property is set
         */
        public boolean isSetName() {
            return (this.name != null);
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
         *         &lt;element ref="{}DataStepVariable" maxOccurs="unbounded" minOccurs="0"/>
         *       &lt;/sequence>
         *       &lt;attribute name="count" use="required" type="{http://www.w3.org/2001/XMLSchema}long" />
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = { "dataStepVariable" })
        public static class Input implements Serializable {

            private static final long serialVersionUID = 1L;
            @XmlElement(name = "DataStepVariable")
            protected List<DataStepVariable> dataStepVariable;
            // count is a separate required attribute. Nothing ties it to the size of the
            // dataStepVariable list; for example, count 3 with two variables is stored as given.
            @XmlAttribute(required = true)
            protected long count;

            /**
             * Gets the value of the dataStepVariable property.
             * 
             */
            public List<DataStepVariable> getDataStepVariable() {
                // The live list is created lazily. Variables may be absent (minOccurs 0), so an
                // empty list is valid.
                if (dataStepVariable == null) {
                    dataStepVariable = new ArrayList<DataStepVariable>();
                }
                return dataStepVariable;
            }

            /**
             * Returns true if property is set
             * 
             * @return true if property is set
             */
            public boolean isSetDataStepVariable() {
                return ((this.dataStepVariable!= null)&&(!this.dataStepVariable.isEmpty()));
            }

            /**
             * Unsets the value of the dataStepVariable property.
             * 
             */
            public void unsetDataStepVariable() {
                this.dataStepVariable = null;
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
             * Returns true if property is set
             * 
             * @return true if property is set
             */
            public boolean isSetCount() {
                // Always true, because a primitive long cannot be unset. An absent attribute reads
                // as 0.
                return true;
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
         *         &lt;element ref="{}DataStepVariable" maxOccurs="unbounded" minOccurs="0"/>
         *       &lt;/sequence>
         *       &lt;attribute name="count" use="required" type="{http://www.w3.org/2001/XMLSchema}long" />
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = { "dataStepVariable" })
        public static class Output implements Serializable {

            private static final long serialVersionUID = 1L;
            @XmlElement(name = "DataStepVariable")
            protected List<DataStepVariable> dataStepVariable;
            // Like Input.count, this is not derived from or checked against the number of
            // variables.
            @XmlAttribute(required = true)
            protected long count;

            /**
             * Gets the value of the dataStepVariable property.
             * 
             */
            public List<DataStepVariable> getDataStepVariable() {
                // Live list, created lazily; an empty list is allowed.
                if (dataStepVariable == null) {
                    dataStepVariable = new ArrayList<DataStepVariable>();
                }
                return dataStepVariable;
            }

            /**
             * Returns true if property is set
             * 
             * @return true if property is set
             */
            public boolean isSetDataStepVariable() {
                return ((this.dataStepVariable!= null)&&(!this.dataStepVariable.isEmpty()));
            }

            /**
             * Unsets the value of the dataStepVariable property.
             * 
             */
            public void unsetDataStepVariable() {
                this.dataStepVariable = null;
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
             * Returns true if property is set
             * 
             * @return true if property is set
             */
            public boolean isSetCount() {
                // Always true, because the primitive count has no unset state; if absent it is 0.
                return true;
            }
        }
    }
}
