package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Represents the properties that are required for a JNDI connection.
 * 
 * <p>Java class for JDBCConnectionJNDIType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 *  &lt;xs:complexType name="JDBCConnectionJNDIType" xmlns:xs="http://www.w3.org/2001/XMLSchema">
 *     &lt;xs:sequence>
 *       &lt;xs:element name="DSN" type="{http://www.w3.org/2001/XMLSchema}normalizedString"/>
 *       &lt;xs:element name="ConnectionPoolControls" type="{}PoolingControlsType" minOccurs="0"/>
 *       &lt;xs:element name="StatementPoolControls" type="{}PoolingControlsType" minOccurs="0"/>
 *     &lt;/xs:sequence>
 *  &lt;/xs:complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JDBCConnectionJNDIType", propOrder = {
    "dsn",
    "connectionPoolControls",
    "statementPoolControls"
})
public class JDBCConnectionJNDIType
    implements Serializable
{

    // Changing this id breaks reading Java-serialized instances written under the old value.
    private static final long serialVersionUID = 1L;
    // Required in the schema; the name is stored as given with whitespace normalized, and no
    // lookup is done here.
    @XmlElement(name = "DSN", required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    @XmlSchemaType(name = "normalizedString")
    protected java.lang.String dsn;
    // Optional and independent of the statement pool settings.
    @XmlElement(name = "ConnectionPoolControls")
    protected PoolingControlsType connectionPoolControls;
    // Elements marshal in the order DSN, then connection pool, then statement pool, as propOrder
    // sets.
    @XmlElement(name = "StatementPoolControls")
    protected PoolingControlsType statementPoolControls;

    /**
     * Gets the value of the dsn property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getDSN() {
        return dsn;
    }

    /**
     * Sets the value of the dsn property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setDSN(java.lang.String value) {
        this.dsn = value;
    }

    /**
     * Returns true if dsn is set.
     * 
     */
    public boolean isSetDSN() {
        return (this.dsn!= null);
    }

    /**
     * Gets the value of the connectionPoolControls property.
     * 
     * @return
     *     possible object is
     *     {@link PoolingControlsType }
     *     
     */
    public PoolingControlsType getConnectionPoolControls() {
        return connectionPoolControls;
    }

    /**
     * Sets the value of the connectionPoolControls property.
     * 
     * @param value
     *     allowed object is
     *     {@link PoolingControlsType }
     *     
     */
    public void setConnectionPoolControls(PoolingControlsType value) {
        this.connectionPoolControls = value;
    }

    /**
     * Returns true if connectionPoolControls is set.
     * 
     */
    public boolean isSetConnectionPoolControls() {
        return (this.connectionPoolControls!= null);
    }

    /**
     * Gets the value of the statementPoolControls property.
     * 
     * @return
     *     possible object is
     *     {@link PoolingControlsType }
     *     
     */
    public PoolingControlsType getStatementPoolControls() {
        return statementPoolControls;
    }

    /**
     * Sets the value of the statementPoolControls property.
     * 
     * @param value
     *     allowed object is
     *     {@link PoolingControlsType }
     *     
     */
    public void setStatementPoolControls(PoolingControlsType value) {
        this.statementPoolControls = value;
    }

    /**
     * Returns true if statementPoolControls is set.
     * 
     */
    public boolean isSetStatementPoolControls() {
        return (this.statementPoolControls!= null);
    }

}
