package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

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
 *         &lt;element name="WsdlURI" type="{http://www.w3.org/2001/XMLSchema}anyURI" minOccurs="0"/>
 *         &lt;element name="EndpointAddress" type="{http://www.w3.org/2001/XMLSchema}anyURI" minOccurs="0"/>
 *         &lt;element name="ClientProvider" type="{}WSClientProviderTypes" minOccurs="0"/>
 *         &lt;element name="Timeout" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="AuthUser" type="{http://www.w3.org/2001/XMLSchema}normalizedString" minOccurs="0"/>
 *         &lt;element name="AuthPassword" type="{http://www.w3.org/2001/XMLSchema}normalizedString" minOccurs="0"/>
 *         &lt;element name="AuthDomain" type="{http://www.w3.org/2001/XMLSchema}normalizedString" minOccurs="0"/>
 *         &lt;element name="AuthPreemptive" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="ProxyHost" type="{http://www.w3.org/2001/XMLSchema}normalizedString" minOccurs="0"/>
 *         &lt;element name="ProxyPort" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="ProxyUser" type="{http://www.w3.org/2001/XMLSchema}normalizedString" minOccurs="0"/>
 *         &lt;element name="ProxyPassword" type="{http://www.w3.org/2001/XMLSchema}normalizedString" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "wsdlURI", "endpointAddress", "clientProvider", "timeout", "authUser", "authPassword", "authDomain", "authPreemptive", "proxyHost", "proxyPort", "proxyUser", "proxyPassword" })
@XmlRootElement(name = "WSConnection")
public class WSConnection
        implements Serializable
{

    // Fixed version id; changing fields breaks older serialized instances.
    private final static long serialVersionUID = 1L;
    // Held as a plain string; anyURI is only the declared schema type, so the value is not parsed
    // or checked as a URI here.
    @XmlElement(name = "WsdlURI")
    @XmlSchemaType(name = "anyURI")
    protected java.lang.String wsdlURI;
    @XmlElement(name = "EndpointAddress")
    @XmlSchemaType(name = "anyURI")
    protected java.lang.String endpointAddress;
    // The Java enum name differs from the schema type name WSClientProviderTypes; the XmlType on
    // the enum carries the schema name.
    @XmlElement(name = "ClientProvider")
    protected WSProviderTypes clientProvider;
    // Wrapper type so an absent element stays null instead of reading as zero; the unit is not
    // fixed by this class.
    @XmlElement(name = "Timeout")
    protected Integer timeout;
    // The normalizedString adapter turns tabs and line breaks into spaces on unmarshal, which
    // changes credentials containing them.
    @XmlElement(name = "AuthUser")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    @XmlSchemaType(name = "normalizedString")
    protected java.lang.String authUser;
    // Stored and marshalled as plain text; the value appears as-is in any XML produced from this
    // object.
    @XmlElement(name = "AuthPassword")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    @XmlSchemaType(name = "normalizedString")
    protected java.lang.String authPassword;
    @XmlElement(name = "AuthDomain")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    @XmlSchemaType(name = "normalizedString")
    protected java.lang.String authDomain;
    // Wrapper Boolean; the getter returns null when the element was absent, so callers must handle
    // null before unboxing.
    @XmlElement(name = "AuthPreemptive")
    protected java.lang.Boolean authPreemptive;
    @XmlElement(name = "ProxyHost")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    @XmlSchemaType(name = "normalizedString")
    protected java.lang.String proxyHost;
    // Null when absent; no range check is made on the port number.
    @XmlElement(name = "ProxyPort")
    protected Integer proxyPort;
    @XmlElement(name = "ProxyUser")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    @XmlSchemaType(name = "normalizedString")
    protected java.lang.String proxyUser;
    // Stored and marshalled as plain text, and normalized like the other credential fields.
    @XmlElement(name = "ProxyPassword")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    @XmlSchemaType(name = "normalizedString")
    protected java.lang.String proxyPassword;

    /**
     * Gets the value of the wsdlURI property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getWsdlURI() {
        return wsdlURI;
    }

    /**
     * Sets the value of the wsdlURI property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setWsdlURI(java.lang.String value) {
        this.wsdlURI = value;
    }

    /**
     * Gets a value indicating whether the wsdlURI property is set.
     * 
     * @return true if property was set, otherwise false.
     */
    public boolean isSetWsdlURI() {
        return (this.wsdlURI!= null);
    }

    /**
     * Gets the value of the endpointAddress property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getEndpointAddress() {
        return endpointAddress;
    }

    /**
     * Sets the value of the endpointAddress property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setEndpointAddress(java.lang.String value) {
        this.endpointAddress = value;
    }

    /**
     * Gets a value indicating whether the endpointAddress property is set.
     * 
     * @return true if property was set, otherwise false.
     */
    public boolean isSetEndpointAddress() {
        return (this.endpointAddress!= null);
    }

    /**
     * Gets the value of the clientProvider property.
     * 
     * @return
     *     possible object is
     *     {@link WSProviderTypes }
     *     
     */
    public WSProviderTypes getClientProvider() {
        return clientProvider;
    }

    /**
     * Sets the value of the clientProvider property.
     * 
     * @param value
     *     allowed object is
     *     {@link WSProviderTypes }
     *     
     */
    public void setClientProvider(WSProviderTypes value) {
        this.clientProvider = value;
    }

    /**
     * Gets a value indicating whether the clientProvider property is set.
     * 
     * @return true if property was set, otherwise false.
     */
    public boolean isSetClientProvider() {
        return (this.clientProvider!= null);
    }

    /**
     * Gets the value of the timeout property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getTimeout() {
        return timeout;
    }

    /**
     * Sets the value of the timeout property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setTimeout(Integer value) {
        this.timeout = value;
    }

    /**
     * Gets a value indicating whether the timeout property is set.
     * 
     * @return true if property was set, otherwise false.
     */
    public boolean isSetTimeout() {
        return (this.timeout!= null);
    }

    /**
     * Gets the value of the authUser property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getAuthUser() {
        return authUser;
    }

    /**
     * Sets the value of the authUser property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setAuthUser(java.lang.String value) {
        this.authUser = value;
    }

    /**
     * Gets a value indicating whether the authUser property is set.
     * 
     * @return true if property was set, otherwise false.
     */
    public boolean isSetAuthUser() {
        return (this.authUser!= null);
    }

    /**
     * Gets the value of the authPassword property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getAuthPassword() {
        return authPassword;
    }

    /**
     * Sets the value of the authPassword property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setAuthPassword(java.lang.String value) {
        this.authPassword = value;
    }

    /**
     * Gets a value indicating whether the authPassword property is set.
     * 
     * @return true if property was set, otherwise false.
     */
    public boolean isSetAuthPassword() {
        return (this.authPassword!= null);
    }

    /**
     * Gets the value of the authDomain property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getAuthDomain() {
        return authDomain;
    }

    /**
     * Sets the value of the authDomain property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setAuthDomain(java.lang.String value) {
        this.authDomain = value;
    }

    /**
     * Gets a value indicating whether the authDomain property is set.
     * 
     * @return true if property was set, otherwise false.
     */
    public boolean isSetAuthDomain() {
        return (this.authDomain!= null);
    }

    /**
     * Gets the value of the authPreemptive property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.Boolean }
     *     
     */
    public java.lang.Boolean isAuthPreemptive() {
        // Returns the wrapper, not a primitive, so an unboxed use on an absent value throws a
        // NullPointerException.
        return authPreemptive;
    }

    /**
     * Sets the value of the authPreemptive property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.Boolean }
     *     
     */
    public void setAuthPreemptive(java.lang.Boolean value) {
        this.authPreemptive = value;
    }

    /**
     * Gets a value indicating whether the authPreemptive property is set.
     * 
     * @return true if property was set, otherwise false.
     */
    public boolean isSetAuthPreemptive() {
        return (this.authPreemptive!= null);
    }

    /**
     * Gets the value of the proxyHost property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getProxyHost() {
        return proxyHost;
    }

    /**
     * Sets the value of the proxyHost property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setProxyHost(java.lang.String value) {
        this.proxyHost = value;
    }

    /**
     * Gets a value indicating whether the proxyHost property is set.
     * 
     * @return true if property was set, otherwise false.
     */
    public boolean isSetProxyHost() {
        return (this.proxyHost!= null);
    }

    /**
     * Gets the value of the proxyPort property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getProxyPort() {
        return proxyPort;
    }

    /**
     * Sets the value of the proxyPort property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setProxyPort(Integer value) {
        this.proxyPort = value;
    }

    /**
     * Gets a value indicating whether the proxyPort property is set.
     * 
     * @return true if property was set, otherwise false.
     */
    public boolean isSetProxyPort() {
        return (this.proxyPort!= null);
    }

    /**
     * Gets the value of the proxyUser property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getProxyUser() {
        return proxyUser;
    }

    /**
     * Sets the value of the proxyUser property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setProxyUser(java.lang.String value) {
        this.proxyUser = value;
    }

    /**
     * Gets a value indicating whether the proxyUser property is set.
     * 
     * @return true if property was set, otherwise false.
     */
    public boolean isSetProxyUser() {
        return (this.proxyUser!= null);
    }

    /**
     * Gets the value of the proxyPassword property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getProxyPassword() {
        return proxyPassword;
    }

    /**
     * Sets the value of the proxyPassword property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setProxyPassword(java.lang.String value) {
        this.proxyPassword = value;
    }

    /**
     * Gets a value indicating whether the proxyPassword property is set.
     * 
     * @return true if property was set, otherwise false.
     */
    public boolean isSetProxyPassword() {
        return (this.proxyPassword!= null);
    }

}
