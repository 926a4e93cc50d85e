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
 * Root wrapper for a string array; the items are nested one level down in the Val element rather
 * than held directly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "val"
})
@XmlRootElement(name = "StringArray")
public class StringArray implements Serializable {

    private final static long serialVersionUID = 1L;
    // Null when the Val element is absent, which differs from a present Val holding no items.
    @XmlElement(name = "Val")
    protected Val val;

    /**
     * Gets the value of the val property.
     * 
     * @return
     *     possible object is
     *     {@link Val }
     *     
     */
    public Val getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     * 
     * @param value
     *     allowed object is
     *     {@link Val }
     *     
     */
    public void setVal(Val value) {
        this.val = value;
    }

    /**
     * Checks whether the val property is set.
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
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="Item" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "item"
    })
    public static class Val implements Serializable {

        // Holds zero or more Item strings; nillable lets an item be written as an explicit nil
        // entry.
        private final static long serialVersionUID = 1L;
        // Entries in this list may be null, each standing for a nil Item, so readers must check
        // each element.
        @XmlElement(name = "Item", nillable = true)
        protected List<java.lang.String> item;

        /**
         * Gets the value of the item property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is no <CODE>set</CODE> method for the item property.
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
         * {@link java.lang.String }
         * 
         * 
         */
        public List<java.lang.String> getItem() {
            // Created on first access so callers can add items directly without a null check.
            if (item == null) {
                item = new ArrayList<java.lang.String>();
            }
            return this.item;
        }

        /**
         * Checks whether the item property is set.
         * 
         */
        public boolean isSetItem() {
            // A list holding only null entries still counts as set, since only an empty list is
            // treated as unset.
            return ((this.item!= null)&&(!this.item.isEmpty()));
        }

        /**
         * Unsets the value of the item property.
         * 
         */
        public void unsetItem() {
            this.item = null;
        }

    }

}
