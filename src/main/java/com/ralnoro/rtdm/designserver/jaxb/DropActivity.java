package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Request root element naming the activity to drop and its repository; propOrder fixes
 * RepositoryName before ActivityName on the wire.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "repositoryName",
    "activityName"
})
@XmlRootElement(name = "DropActivity")
public class DropActivity
    implements Serializable
{

    private final static long serialVersionUID = 1L;
    // Unlike ActivityName, this value has no normalizing adapter, so its whitespace is kept as
    // sent.
    @XmlElement(name = "RepositoryName", required = true)
    protected java.lang.String repositoryName;
    // NormalizedStringAdapter turns tabs, carriage returns and line feeds into spaces when
    // reading, so the name may differ from the raw XML text.
    @XmlElement(name = "ActivityName", required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected java.lang.String activityName;

    /**
     * Gets the value of the repositoryName property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getRepositoryName() {
        return repositoryName;
    }

    /**
     * Sets the value of the repositoryName property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setRepositoryName(java.lang.String value) {
        this.repositoryName = value;
    }

    /**
     * Gets a value indicating whether repositoryName is set (has a value).
     *
     * @return
     *     true if repositoryName is set (has a value); false otherwise.
     */
    public boolean isSetRepositoryName() {
        // required only shapes the schema; a null here is not rejected by the setter and simply
        // reads as unset.
        return (this.repositoryName!= null);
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
     * Gets a value indicating whether activityName is set (has a value).
     *
     * @return
     *     true if activityName is set (has a value); false otherwise.
     */
    public boolean isSetActivityName() {
        return (this.activityName!= null);
    }

}
