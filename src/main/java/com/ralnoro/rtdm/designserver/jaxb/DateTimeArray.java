package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Root element DateTimeArray whose single optional Val child carries the items; with field access,
 * JAXB reads and writes the fields directly, not the getters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "val"
})
@XmlRootElement(name = "DateTimeArray")
public class DateTimeArray
    implements Serializable
{

    private final static long serialVersionUID = 1L;
    // Optional element; when null, no Val element is written and isSetVal reports false.
    @XmlElement(name = "Val")
    protected DateTimeArray.Val val;

    /**
     * Gets the value of the val property.
     * 
     * @return
     *     possible object is
     *     {@link DateTimeArray.Val }
     *     
     */
    public DateTimeArray.Val getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     * 
     * @param value
     *     allowed object is
     *     {@link DateTimeArray.Val }
     *     
     */
    public void setVal(DateTimeArray.Val value) {
        this.val = value;
    }

    /**
     * Gets a value indicating whether val is set (has a value).
     *
     * @return
     *     true if val is set (has a value); false otherwise.
     */
    public boolean isSetVal() {
        // Reports only presence; a Val holding an empty item list still counts as set.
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
     *         &lt;element name="Item" type="{http://www.w3.org/2001/XMLSchema}normalizedString" maxOccurs="unbounded" minOccurs="0"/>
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
    public static class Val
        implements Serializable
    {

        private final static long serialVersionUID = 1L;
        // nillable lets a null entry in the list be written as an Item element marked nil, so
        // nulls keep their position instead of being dropped.
        @XmlElement(name = "Item", nillable = true)
        @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
        @XmlSchemaType(name = "normalizedString")
        protected List<java.lang.String> item;

        /**
         * Gets the value of the item property.
         * 
         * <p>This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the item property.
         * 
         * <p>For example, to add a new item, do as follows:
         * <pre>
         *    getItem().add(newItem);
         * </pre>
         * 
         * 
         * <p>Objects of the following type(s) are allowed in the list
         * {@link java.lang.String }
         * 
         * 
         * @return
         *     The value of the item property.
         */
        public List<java.lang.String> getItem() {
            // Created lazily, so callers never get null; calling this getter alone leaves an empty
            // list that isSetItem still treats as unset.
            if (item == null) {
                item = new ArrayList<java.lang.String>();
            }
            return this.item;
        }

        /**
         * Gets a value indicating whether item is set (has a value).
         *
         * @return
         *     true if item is set (has a value); false otherwise.
         */
        public boolean isSetItem() {
            // An empty list counts as unset, the same as null, so both marshal with no Item
            // elements.
            return ((this.item!= null)&&(!this.item.isEmpty()));
        }

        /**
         * Unsets the item property.
         * 
         */
        public void unsetItem() {
            // Drops the reference; a list obtained earlier from getItem stays live for its holder
            // but is no longer attached to this object.
            this.item = null;
        }

    }

}
