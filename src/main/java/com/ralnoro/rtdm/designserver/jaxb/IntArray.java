package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Represents an integer array.
 * 
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 *  &lt;xs:complexType xmlns:xs="http://www.w3.org/2001/XMLSchema">
 *     &lt;xs:sequence>
 *       &lt;xs:element name="Val" minOccurs="0">
 *         &lt;xs:complexType>
 *           &lt;xs:sequence>
 *             &lt;xs:element name="Item" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *           &lt;/xs:sequence>
 *         &lt;/xs:complexType>
 *       &lt;/xs:element>
 *     &lt;/xs:sequence>
 *  &lt;/xs:complexType>
 * </pre>
 */
@XmlRootElement(name="IntArray")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "val"
})
public class IntArray
    implements Serializable
{

    // Changing this id breaks reading Java-serialized instances written under the old value.
    private static final long serialVersionUID = 1L;
    // An absent Val element and a Val with no items are different states: null versus an empty
    // Val.
    @XmlElement(name = "Val")
    protected IntArray.Val val;

    /**
     * Gets the value of the val property.
     * 
     * @return
     *     possible object is
     *     {@link IntArray.Val }
     *     
     */
    public IntArray.Val getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     * 
     * @param value
     *     allowed object is
     *     {@link IntArray.Val }
     *     
     */
    public void setVal(IntArray.Val value) {
        this.val = value;
    }

    /**
     * Returns true if val is set.
     * 
     */
    public boolean isSetVal() {
        return (this.val!= null);
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     *  &lt;xs:complexType xmlns:xs="http://www.w3.org/2001/XMLSchema">
     *     &lt;xs:sequence>
     *       &lt;xs:element name="Item" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
     *     &lt;/xs:sequence>
     *  &lt;/xs:complexType>
     * </pre>
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "item"
    })
    public static class Val
        implements Serializable
    {

        // Changing this id breaks reading Java-serialized instances written under the old value.
        private static final long serialVersionUID = 1L;
        // Nillable items let null entries live in the list; each null marshals as an Item with
        // xsi:nil, which keeps positions. Elements are read as Long.
        @XmlElement(name = "Item", nillable = true)
        protected List<Long> item;

        /**
         * Gets the value of the item property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the item property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getItem().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link Long }
         * 
         * 
         */
        public List<Long> getItem() {
            // Lazy creation means the getter never returns null, though entries inside may be
            // null.
            if (item == null) {
                item = new ArrayList<Long>();
            }
            return this.item;
        }

        /**
         * Returns true if item is set.
         * 
         */
        public boolean isSetItem() {
            // A list holding only null entries still counts as set, since only emptiness is
            // checked.
            return ((this.item!= null)&&(!this.item.isEmpty()));
        }

        /**
         * Unsets item by setting its value to null.
         * 
         */
        public void unsetItem() {
            this.item = null;
        }

    }

}
