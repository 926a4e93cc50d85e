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
 * Wraps the items inside a single Val element, in the order they appear in the list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "val"
})
@XmlRootElement(name = "BooleanArray")
public class BooleanArray
    implements Serializable
{

    private final static long serialVersionUID = 1L;
    // A null value leaves out the Val element entirely.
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
     * Gets a value indicating whether the val property was set.
     * 
     */
    public boolean isSetVal() {
        return (this.val!= null);
    }


    // Nested type for the Val wrapper; its items are written as repeated Item elements.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "item"
    })
    public static class Val
        implements Serializable
    {

        private final static long serialVersionUID = 1L;
        // Nillable, so a null entry is written as an Item element marked nil, and the list keeps
        // its position.
        @XmlElement(name = "Item", nillable = true)
        protected List<java.lang.Boolean> item;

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
         * {@link java.lang.Boolean }
         * 
         * 
         */
        public List<java.lang.Boolean> getItem() {
            // Lazy creation; the list that is returned is live.
            if (item == null) {
                item = new ArrayList<java.lang.Boolean>();
            }
            return this.item;
        }

        /**
         * Unsets the item property
         * 
         */
        public void unsetItem() {
            this.item = null;
        }

        /**
         * Gets a value indicating whether the item property was set.
         * 
         */
        public boolean isSetItem() {
            // An empty list counts as unset even when the Val wrapper is present.
            return ((this.item != null)&&(!this.item.isEmpty()));
        }

    }

}
