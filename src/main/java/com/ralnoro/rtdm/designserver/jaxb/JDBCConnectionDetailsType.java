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
 * Defines the properties that are required for a connection based on the driver.
 * 
 * <p>Java class for JDBCConnectionDetailsType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 *  &lt;xs:complexType name="JDBCConnectionDetailsType" xmlns:xs="http://www.w3.org/2001/XMLSchema">
 *     &lt;xs:sequence>
 *       &lt;xs:element name="DriverClassName" type="{http://www.w3.org/2001/XMLSchema}normalizedString"/>
 *       &lt;xs:element name="ServerURL" type="{http://www.w3.org/2001/XMLSchema}anyURI"/>
 *       &lt;xs:element name="ConOpts" type="{http://www.w3.org/2001/XMLSchema}normalizedString" minOccurs="0"/>
 *       &lt;xs:element name="User" type="{http://www.w3.org/2001/XMLSchema}normalizedString" minOccurs="0"/>
 *       &lt;xs:element name="Password" type="{http://www.w3.org/2001/XMLSchema}normalizedString" minOccurs="0"/>
 *       &lt;xs:element name="ConnectionPoolControls" type="{}PoolingControlsType" minOccurs="0"/>
 *       &lt;xs:element name="StatementPoolControls" type="{}PoolingControlsType" minOccurs="0"/>
 *     &lt;/xs:sequence>
 *  &lt;/xs:complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JDBCConnectionDetailsType", propOrder = {
    "driverClassName",
    "serverURL",
    "conOpts",
    "user",
    "password",
    "connectionPoolControls",
    "statementPoolControls"
})
public class JDBCConnectionDetailsType
    implements Serializable
{

    // Changing this id breaks reading Java-serialized instances written under the old value.
    private static final long serialVersionUID = 1L;
    // Required in the schema; the class name is stored as text and not loaded or checked here.
    @XmlElement(name = "DriverClassName", required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    @XmlSchemaType(name = "normalizedString")
    protected java.lang.String driverClassName;
    // No normalizing adapter here, unlike the other strings, so the URL keeps its whitespace as
    // given.
    @XmlElement(name = "ServerURL", required = true)
    @XmlSchemaType(name = "anyURI")
    protected java.lang.String serverURL;
    // Kept as one opaque normalized string; no parsing into separate options happens here.
    @XmlElement(name = "ConOpts")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    @XmlSchemaType(name = "normalizedString")
    protected java.lang.String conOpts;
    // User and Password are optional, so a null leaves the element out entirely.
    @XmlElement(name = "User")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    @XmlSchemaType(name = "normalizedString")
    protected java.lang.String user;
    // Held and marshalled as plain text in this object; the adapter also folds tabs and line
    // breaks into spaces.
    @XmlElement(name = "Password")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    @XmlSchemaType(name = "normalizedString")
    protected java.lang.String password;
    // Optional; both pool controls share PoolingControlsType but are set independently.
    @XmlElement(name = "ConnectionPoolControls")
    protected PoolingControlsType connectionPoolControls;
    // Output order follows propOrder, so this element always comes last.
    @XmlElement(name = "StatementPoolControls")
    protected PoolingControlsType statementPoolControls;

    /**
     * Gets the value of the driverClassName property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getDriverClassName() {
        return driverClassName;
    }

    /**
     * Sets the value of the driverClassName property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setDriverClassName(java.lang.String value) {
        this.driverClassName = value;
    }

    /**
     * Returns true if driverClassName is set.
     * 
     */
    public boolean isSetDriverClassName() {
        return (this.driverClassName!= null);
    }

    /**
     * Gets the value of the serverURL property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getServerURL() {
        return serverURL;
    }

    /**
     * Sets the value of the serverURL property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setServerURL(java.lang.String value) {
        this.serverURL = value;
    }

    /**
     * Returns true if serverURL is set.
     * 
     */
    public boolean isSetServerURL() {
        return (this.serverURL!= null);
    }

    /**
     * Gets the value of the conOpts property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getConOpts() {
        return conOpts;
    }

    /**
     * Sets the value of the conOpts property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setConOpts(java.lang.String value) {
        this.conOpts = value;
    }

    /**
     * Returns true if conOpts is set.
     * 
     */
    public boolean isSetConOpts() {
        return (this.conOpts!= null);
    }

    /**
     * Gets the value of the user property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getUser() {
        return user;
    }

    /**
     * Sets the value of the user property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setUser(java.lang.String value) {
        this.user = value;
    }

    /**
     * Returns true if user is set.
     * 
     */
    public boolean isSetUser() {
        return (this.user!= null);
    }

    /**
     * Gets the value of the password property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getPassword() {
        return password;
    }

    /**
     * Sets the value of the password property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setPassword(java.lang.String value) {
        this.password = value;
    }

    /**
     * Returns true if password is set.
     * 
     */
    public boolean isSetPassword() {
        return (this.password!= null);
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
