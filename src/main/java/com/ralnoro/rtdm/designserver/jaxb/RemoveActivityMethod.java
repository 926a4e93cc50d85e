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
 * <div class="en">Java class for anonymous complex type.
 *
 * <p>
 * Contains the RepositoryName, ActivityName and MethodName elements, in that order.
 * </div>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "repositoryName",
    "activityName",
    "methodName"
})
@XmlRootElement(name = "RemoveActivityMethod")
public class RemoveActivityMethod implements Serializable {

    // Keep this fixed, or previously serialized instances will not deserialize.
    private final static long serialVersionUID = 1L;
    // Unlike the other two names, this field has no adapter, so its whitespace arrives exactly as
    // sent.
    @XmlElement(name = "RepositoryName", required = true)
    protected java.lang.String repositoryName;
    // On unmarshal, every tab, carriage return and line feed becomes a single space, keeping the
    // length; for example, "x\r\ny" arrives as "x  y", with two spaces. Leading and trailing
    // spaces are kept.
    @XmlElement(name = "ActivityName", required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected java.lang.String activityName;
    // This field gets the same normalization as activityName, applied only when reading XML. A
    // value set through the setter is marshalled unchanged, line breaks included. If the field is
    // null, the element is omitted even though it is marked required.
    @XmlElement(name = "MethodName", required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected java.lang.String methodName;

    /**
     * <div class="en">Gets the value of the repositoryName property.
     *
     * @return
     *     possible object is
     *     {@link java.lang.String }
     * </div>
     */
    public java.lang.String getRepositoryName() {
        return repositoryName;
    }

    /**
     * <div class="en">Sets the value of the repositoryName property.
     *
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     * </div>
     */
    public void setRepositoryName(java.lang.String value) {
        this.repositoryName = value;
    }

    /**
     * <div class="en">Checks whether the repositoryName property is set.
     *
     * @return
     *     true if the repositoryName property is not null
     * </div>
     */
    public boolean isSetRepositoryName() {
        return (this.repositoryName != null);
    }

    /**
     * <div class="en">Gets the value of the activityName property.
     *
     * @return
     *     possible object is
     *     {@link java.lang.String }
     * </div>
     */
    public java.lang.String getActivityName() {
        return activityName;
    }

    /**
     * <div class="en">Sets the value of the activityName property.
     *
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     * </div>
     */
    public void setActivityName(java.lang.String value) {
        this.activityName = value;
    }

    /**
     * <div class="en">Checks whether the activityName property is set.
     *
     * @return
     *     true if the activityName property is not null
     * </div>
     */
    public boolean isSetActivityName() {
        return (this.activityName != null);
    }

    /**
     * <div class="en">Gets the value of the methodName property.
     *
     * @return
     *     possible object is
     *     {@link java.lang.String }
     * </div>
     */
    public java.lang.String getMethodName() {
        return methodName;
    }

    /**
     * <div class="en">Sets the value of the methodName property.
     *
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     * </div>
     */
    public void setMethodName(java.lang.String value) {
        this.methodName = value;
    }

    /**
     * <div class="en">Checks whether the methodName property is set.
     *
     * @return
     *     true if the methodName property is not null
     * </div>
     */
    public boolean isSetMethodName() {
        // An empty method name still counts as set; only null does not.
        return (this.methodName != null);
    }

}
