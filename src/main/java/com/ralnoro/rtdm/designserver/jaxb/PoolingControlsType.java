package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PoolingControlsType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="PoolingControlsType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Lifo" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="MaxActive" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="MaxIdle" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="MaxWait" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="MaxTotal" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="MinEvictableIdleTimeMillis" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="MinIdle" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="NumTestsPerEvictionRun" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="TestOnBorrow" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="TestOnReturn" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="TestWhileIdle" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="TimeBetweenEvictionRunsMillis" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="WhenExhaustedAction" type="{http://www.w3.org/2001/XMLSchema}byte" minOccurs="0"/>
 *         &lt;element name="SoftMinEvictableIdleTimeMillis" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PoolingControlsType", propOrder = {
    "lifo",
    "maxActive",
    "maxIdle",
    "maxWait",
    "maxTotal",
    "minEvictableIdleTimeMillis",
    "minIdle",
    "numTestsPerEvictionRun",
    "testOnBorrow",
    "testOnReturn",
    "testWhileIdle",
    "timeBetweenEvictionRunsMillis",
    "whenExhaustedAction",
    "softMinEvictableIdleTimeMillis"
})
public class PoolingControlsType
    implements Serializable
{

    // The serial version is fixed at 1 for every class here, so adding, removing or retyping a
    // field changes the serialized form without the version noticing; Java serialization will then
    // silently drop or default fields across the change.
    private final static long serialVersionUID = 1L;
    // Every element here is optional in the schema, so each field is a wrapper type that stays
    // null when the element is absent; a primitive could not tell "absent" from zero or false.
    @XmlElement(name = "Lifo")
    protected java.lang.Boolean lifo;
    // Field order must follow propOrder on the class; reordering either one changes the element
    // sequence written out and may break validation against the schema sequence.
    @XmlElement(name = "MaxActive")
    protected Integer maxActive;
    @XmlElement(name = "MaxIdle")
    protected Integer maxIdle;
    @XmlElement(name = "MaxWait")
    protected Long maxWait;
    @XmlElement(name = "MaxTotal")
    protected Integer maxTotal;
    @XmlElement(name = "MinEvictableIdleTimeMillis")
    protected Long minEvictableIdleTimeMillis;
    @XmlElement(name = "MinIdle")
    protected Integer minIdle;
    @XmlElement(name = "NumTestsPerEvictionRun")
    protected Integer numTestsPerEvictionRun;
    @XmlElement(name = "TestOnBorrow")
    protected java.lang.Boolean testOnBorrow;
    @XmlElement(name = "TestOnReturn")
    protected java.lang.Boolean testOnReturn;
    @XmlElement(name = "TestWhileIdle")
    protected java.lang.Boolean testWhileIdle;
    @XmlElement(name = "TimeBetweenEvictionRunsMillis")
    protected Long timeBetweenEvictionRunsMillis;
    // The schema types this element as xs:byte, so its range is -128 to 127; JAXB cannot map a
    // larger number in the XML to this field.
    @XmlElement(name = "WhenExhaustedAction")
    protected Byte whenExhaustedAction;
    @XmlElement(name = "SoftMinEvictableIdleTimeMillis")
    protected Long softMinEvictableIdleTimeMillis;

    /**
     * Gets the value of the lifo property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.Boolean }
     *     
     */
    public java.lang.Boolean isLifo() {
        // This returns null when the element was absent, so callers must check isSetLifo or null
        // before unboxing.
        return lifo;
    }

    /**
     * Sets the value of the lifo property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.Boolean }
     *     
     */
    public void setLifo(java.lang.Boolean value) {
        this.lifo = value;
    }

    /**
     * Returns true if the lifo property is not null
     * 
     * @return 
     *     true if a value has been assigned to this property
     */
    public boolean isSetLifo() {
        // A set property counts as one that is not null; there is no unset method, so assigning
        // null through setLifo is the only way to clear it.
        return (this.lifo!= null);
    }

    /**
     * Gets the value of the maxActive property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getMaxActive() {
        // This returns null when MaxActive was absent, so callers must not unbox it without a
        // check.
        return maxActive;
    }

    /**
     * Sets the value of the maxActive property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setMaxActive(Integer value) {
        this.maxActive = value;
    }

    /**
     * Returns true if the maxActive property is not null
     * 
     * @return 
     *     true if a value has been assigned to this property
     */
    public boolean isSetMaxActive() {
        // This reports true only after a value was unmarshalled or set; an explicit null from
        // setMaxActive counts as not set.
        return (this.maxActive!= null);
    }

    /**
     * Gets the value of the maxIdle property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getMaxIdle() {
        return maxIdle;
    }

    /**
     * Sets the value of the maxIdle property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setMaxIdle(Integer value) {
        this.maxIdle = value;
    }

    /**
     * Returns true if the maxIdle property is not null
     * 
     * @return 
     *     true if a value has been assigned to this property
     */
    public boolean isSetMaxIdle() {
        return (this.maxIdle!= null);
    }

    /**
     * Gets the value of the maxWait property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getMaxWait() {
        // MaxWait is a Long while the counts are Integers; this matches the xs:long in the schema.
        return maxWait;
    }

    /**
     * Sets the value of the maxWait property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setMaxWait(Long value) {
        this.maxWait = value;
    }

    /**
     * Returns true if the maxWait property is not null
     * 
     * @return 
     *     true if a value has been assigned to this property
     */
    public boolean isSetMaxWait() {
        // A null MaxWait is left out when marshalling, so an unset value and a cleared value
        // serialize the same way.
        return (this.maxWait!= null);
    }

    /**
     * Gets the value of the maxTotal property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getMaxTotal() {
        return maxTotal;
    }

    /**
     * Sets the value of the maxTotal property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setMaxTotal(Integer value) {
        this.maxTotal = value;
    }

    /**
     * Returns true if the maxTotal property is not null
     * 
     * @return 
     *     true if a value has been assigned to this property
     */
    public boolean isSetMaxTotal() {
        return (this.maxTotal!= null);
    }

    /**
     * Gets the value of the minEvictableIdleTimeMillis property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getMinEvictableIdleTimeMillis() {
        return minEvictableIdleTimeMillis;
    }

    /**
     * Sets the value of the minEvictableIdleTimeMillis property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setMinEvictableIdleTimeMillis(Long value) {
        this.minEvictableIdleTimeMillis = value;
    }

    /**
     * Returns true if the minEvictableIdleTimeMillis property is not null
     * 
     * @return 
     *     true if a value has been assigned to this property
     */
    public boolean isSetMinEvictableIdleTimeMillis() {
        return (this.minEvictableIdleTimeMillis!= null);
    }

    /**
     * Gets the value of the minIdle property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getMinIdle() {
        return minIdle;
    }

    /**
     * Sets the value of the minIdle property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setMinIdle(Integer value) {
        this.minIdle = value;
    }

    /**
     * Returns true if the minIdle property is not null
     * 
     * @return 
     *     true if a value has been assigned to this property
     */
    public boolean isSetMinIdle() {
        return (this.minIdle!= null);
    }

    /**
     * Gets the value of the numTestsPerEvictionRun property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getNumTestsPerEvictionRun() {
        return numTestsPerEvictionRun;
    }

    /**
     * Sets the value of the numTestsPerEvictionRun property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setNumTestsPerEvictionRun(Integer value) {
        this.numTestsPerEvictionRun = value;
    }

    /**
     * Returns true if the numTestsPerEvictionRun property is not null
     * 
     * @return 
     *     true if a value has been assigned to this property
     */
    public boolean isSetNumTestsPerEvictionRun() {
        return (this.numTestsPerEvictionRun!= null);
    }

    /**
     * Gets the value of the testOnBorrow property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.Boolean }
     *     
     */
    public java.lang.Boolean isTestOnBorrow() {
        // The getter is named isTestOnBorrow yet returns a Boolean wrapper that may be null;
        // unboxing it without a check fails when the element was absent.
        return testOnBorrow;
    }

    /**
     * Sets the value of the testOnBorrow property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.Boolean }
     *     
     */
    public void setTestOnBorrow(java.lang.Boolean value) {
        this.testOnBorrow = value;
    }

    /**
     * Returns true if the testOnBorrow property is not null
     * 
     * @return 
     *     true if a value has been assigned to this property
     */
    public boolean isSetTestOnBorrow() {
        return (this.testOnBorrow!= null);
    }

    /**
     * Gets the value of the testOnReturn property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.Boolean }
     *     
     */
    public java.lang.Boolean isTestOnReturn() {
        // This may return null, just as isTestOnBorrow may, when the element was absent.
        return testOnReturn;
    }

    /**
     * Sets the value of the testOnReturn property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.Boolean }
     *     
     */
    public void setTestOnReturn(java.lang.Boolean value) {
        this.testOnReturn = value;
    }

    /**
     * Returns true if the testOnReturn property is not null
     * 
     * @return 
     *     true if a value has been assigned to this property
     */
    public boolean isSetTestOnReturn() {
        return (this.testOnReturn!= null);
    }

    /**
     * Gets the value of the testWhileIdle property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.Boolean }
     *     
     */
    public java.lang.Boolean isTestWhileIdle() {
        // This may return null, just as isTestOnBorrow may, when the element was absent.
        return testWhileIdle;
    }

    /**
     * Sets the value of the testWhileIdle property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.Boolean }
     *     
     */
    public void setTestWhileIdle(java.lang.Boolean value) {
        this.testWhileIdle = value;
    }

    /**
     * Returns true if the testWhileIdle property is not null
     * 
     * @return 
     *     true if a value has been assigned to this property
     */
    public boolean isSetTestWhileIdle() {
        return (this.testWhileIdle!= null);
    }

    /**
     * Gets the value of the timeBetweenEvictionRunsMillis property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getTimeBetweenEvictionRunsMillis() {
        return timeBetweenEvictionRunsMillis;
    }

    /**
     * Sets the value of the timeBetweenEvictionRunsMillis property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setTimeBetweenEvictionRunsMillis(Long value) {
        this.timeBetweenEvictionRunsMillis = value;
    }

    /**
     * Returns true if the timeBetweenEvictionRunsMillis property is not null
     * 
     * @return 
     *     true if a value has been assigned to this property
     */
    public boolean isSetTimeBetweenEvictionRunsMillis() {
        return (this.timeBetweenEvictionRunsMillis!= null);
    }

    /**
     * Gets the value of the whenExhaustedAction property.
     * 
     * @return
     *     possible object is
     *     {@link Byte }
     *     
     */
    public Byte getWhenExhaustedAction() {
        // This returns the raw byte code from the XML, and null when the element was absent.
        return whenExhaustedAction;
    }

    /**
     * Sets the value of the whenExhaustedAction property.
     * 
     * @param value
     *     allowed object is
     *     {@link Byte }
     *     
     */
    public void setWhenExhaustedAction(Byte value) {
        this.whenExhaustedAction = value;
    }

    /**
     * Returns true if the whenExhaustedAction property is not null
     * 
     * @return 
     *     true if a value has been assigned to this property
     */
    public boolean isSetWhenExhaustedAction() {
        return (this.whenExhaustedAction!= null);
    }

    /**
     * Gets the value of the softMinEvictableIdleTimeMillis property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getSoftMinEvictableIdleTimeMillis() {
        return softMinEvictableIdleTimeMillis;
    }

    /**
     * Sets the value of the softMinEvictableIdleTimeMillis property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setSoftMinEvictableIdleTimeMillis(Long value) {
        this.softMinEvictableIdleTimeMillis = value;
    }

    /**
     * Returns true if the softMinEvictableIdleTimeMillis property is not null
     * 
     * @return 
     *     true if a value has been assigned to this property
     */
    public boolean isSetSoftMinEvictableIdleTimeMillis() {
        // Like the other isSet checks, this is a plain null test, so the field only counts as set
        // after a non-null assignment.
        return (this.softMinEvictableIdleTimeMillis!= null);
    }

}
