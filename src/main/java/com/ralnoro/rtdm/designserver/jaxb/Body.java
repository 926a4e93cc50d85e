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
 * Anonymous type bound to the root element Body; it holds only the repeated Data elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "data"
})
@XmlRootElement(name = "Body")
public class Body
    implements Serializable
{

    private final static long serialVersionUID = 1L;
    @XmlElement(name = "Data")
    protected List<DataType> data;

    /**
     * Gets the value of the data property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the data property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getData().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DataType }
     * 
     * 
     */
    public List<DataType> getData() {
        // Lazy creation; the getter never returns null, and changes to the list it returns change
        // this object.
        if (data == null) {
            data = new ArrayList<DataType>();
        }
        return this.data;
    }

    /**
     * Unsets the data property
     * 
     */
    public void unsetData() {
        // The next getter call creates a new empty list.
        this.data = null;
    }

    /**
     * Gets a value indicating whether the data property was set.
     * 
     */
    public boolean isSetData() {
        // An empty list counts as unset and marshals with no Data elements.
        return ((this.data != null)&&(!this.data.isEmpty()));
    }

}
