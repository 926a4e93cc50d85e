package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;extension base="SystemResourceDefinitionType">
 *       &lt;sequence>
 *         &lt;element name="Details" type="JDBCConnectionDetailsType" minOccurs="0"/>
 *         &lt;element name="JNDI" type="JDBCConnectionJNDIType" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="JDBCConnectionTarget" use="required" type="JDBCConnectionTargetType" />
 *       &lt;attribute name="connectionTimeoutInMilliseconds" type="{http://www.w3.org/2001/XMLSchema}long" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "details",
    "jndi"
})
@XmlRootElement(name = "JDBCConnectionResource")
public class JDBCConnectionResource
    extends SystemResourceDefinitionType
    implements Serializable
{

    // Version 1 of the serialized form, so adding or retyping a field breaks reading instances
    // that were serialized earlier.
    private final static long serialVersionUID = 1L;
    @XmlElement(name = "Details")
    protected JDBCConnectionDetailsType details;
    @XmlElement(name = "JNDI")
    protected JDBCConnectionJNDIType jndi;
    // Required by the schema, but a null stays null when set in code; JAXB marshals whatever the
    // field holds.
    @XmlAttribute(name = "JDBCConnectionTarget", required = true)
    protected JDBCConnectionTarget jdbcConnectionTarget;
    // A boxed Long so that "absent" can be told apart from an explicit value; the absent case is
    // what makes the getter's default apply.
    @XmlAttribute
    protected Long connectionTimeoutInMilliseconds;

    /**
     * Gets the value of the details property.
     * 
     * @return
     *     possible object is
     *     {@link JDBCConnectionDetailsType }
     *     
     */
    public JDBCConnectionDetailsType getDetails() {
        return details;
    }

    /**
     * Sets the value of the details property.
     * 
     * @param value
     *     allowed object is
     *     {@link JDBCConnectionDetailsType }
     *     
     */
    public void setDetails(JDBCConnectionDetailsType value) {
        this.details = value;
    }

    /**
     * Returns true if details is set.
     * 
     */
    public boolean isSetDetails() {
        return (this.details!= null);
    }

    /**
     * Gets the value of the jndi property.
     * 
     * @return
     *     possible object is
     *     {@link JDBCConnectionJNDIType }
     *     
     */
    public JDBCConnectionJNDIType getJNDI() {
        return jndi;
    }

    /**
     * Sets the value of the jndi property.
     * 
     * @param value
     *     allowed object is
     *     {@link JDBCConnectionJNDIType }
     *     
     */
    public void setJNDI(JDBCConnectionJNDIType value) {
        this.jndi = value;
    }

    /**
     * Returns true if jndi is set.
     * 
     */
    public boolean isSetJNDI() {
        return (this.jndi!= null);
    }

    /**
     * Gets the value of the jdbcConnectionTarget property.
     * 
     * @return
     *     possible object is
     *     {@link JDBCConnectionTarget }
     *     
     */
    public JDBCConnectionTarget getJDBCConnectionTarget() {
        return jdbcConnectionTarget;
    }

    /**
     * Sets the value of the jdbcConnectionTarget property.
     * 
     * @param value
     *     allowed object is
     *     {@link JDBCConnectionTarget }
     *     
     */
    public void setJDBCConnectionTarget(JDBCConnectionTarget value) {
        this.jdbcConnectionTarget = value;
    }

    /**
     * Returns true if jdbcConnectionTarget is set.
     * 
     */
    public boolean isSetJDBCConnectionTarget() {
        return (this.jdbcConnectionTarget!= null);
    }

    /**
     * Gets the value of the connectionTimeoutInMilliseconds property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public long getConnectionTimeoutInMilliseconds() {
        // An absent attribute reads as 10000 ms (10 seconds) without being stored, so
        // isSetConnectionTimeoutInMilliseconds still returns false afterwards.
        if (connectionTimeoutInMilliseconds == null) {
            return  10000L;
        } else {
            return connectionTimeoutInMilliseconds;
        }
    }

    /**
     * Sets the value of the connectionTimeoutInMilliseconds property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setConnectionTimeoutInMilliseconds(long value) {
        // Auto-boxing stores a non-null value, so after this call the default no longer applies,
        // even if the value equals 10000.
        this.connectionTimeoutInMilliseconds = value;
    }

    /**
     * Returns true if connectionTimeoutInMilliseconds is set.
     * 
     */
    public boolean isSetConnectionTimeoutInMilliseconds() {
        return (this.connectionTimeoutInMilliseconds!= null);
    }

    /**
     * Unsets the value of the connectionTimeoutInMilliseconds property.
     * 
     */
    public void unsetConnectionTimeoutInMilliseconds() {
        // Sets the field back to absent, so the getter again returns the 10000 ms default and the
        // attribute is left out on marshalling.
        this.connectionTimeoutInMilliseconds = null;
    }

}
