/*
 * Binds a TableArray root element that holds an optional Val wrapper, which in turn holds
 * TableType tables as repeated Item children. To read the tables, call getVal() and then getItem()
 * on the result, guarding against a null Val.
 */
package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "val"
})
@XmlRootElement(name = "TableArray")
public class TableArray implements Serializable {

    private final static long serialVersionUID = 1L;            
    @XmlElement(name = "Val")
    protected Val val;

    public Val getVal() {
        return val;
    }
    public void setVal(Val value) {
        this.val = value;
    }
    
    public boolean isSetVal() {
        return (this.val != null);
    }

    // Anonymous nested type whose list is created lazily. Through isSetItem, a Val with no items
    // and a Val whose list was never touched look the same.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "item"
    })
    public static class Val
        implements Serializable
    {

    private final static long serialVersionUID = 1L;            
        // Because the element is nillable, a null entry in the list is written as an Item element
        // marked xsi:nil instead of being dropped.
        @XmlElement(name = "Item", nillable = true)
        protected List<TableType> item;

        // Returns the live list, not a copy, so callers add or remove tables directly on it.
        public List<TableType> getItem() {
            if (item == null) {
                item = new ArrayList<TableType>();
            }
            return this.item;
        }

        public boolean isSetItem() {
            return ((this.item!= null)&&(!this.item.isEmpty()));
        }

        public void unsetItem() {
            this.item = null;
        }

    }

}
