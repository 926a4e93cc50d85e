package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Represents a value of any data type, along with its name.
 * 
 * <p>
 * Java class for DataType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DataType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;group ref="DataTypeValue"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataType", propOrder = { "string", "stringArray", "_int", "intArray", "_float", "floatArray", "_boolean", "booleanArray", "dateTime", "dateTimeArray", "table", "tableArray" })
public class DataType implements Serializable {

    private static final long serialVersionUID = 1L;
    // The fields are the choices of the DataTypeValue group. Nothing here makes sure only one of
    // them is set; each is set on its own.
    @XmlElement(name = "String")
    protected String string;
    @XmlElement(name = "StringArray")
    protected StringArray stringArray;
    // The leading underscore is needed because int, float and boolean are Java keywords. The XML
    // element names have no underscore.
    @XmlElement(name = "Int")
    protected Int _int;
    @XmlElement(name = "IntArray")
    protected IntArray intArray;
    @XmlElement(name = "Float")
    protected Float _float;
    @XmlElement(name = "FloatArray")
    protected FloatArray floatArray;
    // This Boolean is the Boolean type of this package, not java.lang.Boolean.
    @XmlElement(name = "Boolean")
    protected Boolean _boolean;
    @XmlElement(name = "BooleanArray")
    protected BooleanArray booleanArray;
    @XmlElement(name = "DateTime")
    protected DateTime dateTime;
    @XmlElement(name = "DateTimeArray")
    protected DateTimeArray dateTimeArray;
    @XmlElement(name = "Table")
    protected Table table;
    @XmlElement(name = "TableArray")
    protected TableArray tableArray;
    // This required name attribute is the value's name. It is collapsed by the adapter on read and
    // can be null in memory.
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected java.lang.String name;

    /**
     * Gets the value of the string property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getString() {
        return string;
    }

    /**
     * Sets the value of the string property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setString(String value) {
        this.string = value;
    }

    /**
     * Returns true if property is set
     * 
     * @return true if property is set
     */
    public boolean isSetString() {
        // Each isSet checks only its own field. To find out which value was supplied, check every
        // one.
        return (this.string != null);
    }

    /**
     * Gets the value of the stringArray property.
     * 
     * @return possible object is {@link StringArray }
     * 
     */
    public StringArray getStringArray() {
        return stringArray;
    }

    /**
     * Sets the value of the stringArray property.
     * 
     * @param value
     *            allowed object is {@link StringArray }
     * 
     */
    public void setStringArray(StringArray value) {
        this.stringArray = value;
    }

    /**
     * Returns true if property is set
     * 
     * @return true if property is set
     */
    public boolean isSetStringArray() {
        return (this.stringArray != null);
    }

    /**
     * Gets the value of the int property.
     * 
     * @return possible object is {@link Int }
     * 
     */
    public Int getInt() {
        return _int;
    }

    /**
     * Sets the value of the int property.
     * 
     * @param value
     *            allowed object is {@link Int }
     * 
     */
    public void setInt(Int value) {
        this._int = value;
    }

    /**
     * Returns true if property is set
     * 
     * @return true if property is set
     */
    public boolean isSetInt() {
        return (this._int!= null);
    }

    /**
     * Gets the value of the intArray property.
     * 
     * @return possible object is {@link IntArray }
     * 
     */
    public IntArray getIntArray() {
        return intArray;
    }

    /**
     * Sets the value of the intArray property.
     * 
     * @param value
     *            allowed object is {@link IntArray }
     * 
     */
    public void setIntArray(IntArray value) {
        this.intArray = value;
    }

    /**
     * Returns true if property is set
     * 
     * @return true if property is set
     */
    public boolean isSetIntArray() {
        return (this.intArray!= null);
    }

    /**
     * Gets the value of the float property.
     * 
     * @return possible object is {@link Float }
     * 
     */
    public Float getFloat() {
        return _float;
    }

    /**
     * Sets the value of the float property.
     * 
     * @param value
     *            allowed object is {@link Float }
     * 
     */
    public void setFloat(Float value) {
        this._float = value;
    }

    /**
     * Returns true if property is set
     * 
     * @return true if property is set
     */
    public boolean isSetFloat() {
        return (this._float!= null);
    }

    /**
     * Gets the value of the floatArray property.
     * 
     * @return possible object is {@link FloatArray }
     * 
     */
    public FloatArray getFloatArray() {
        return floatArray;
    }

    /**
     * Sets the value of the floatArray property.
     * 
     * @param value
     *            allowed object is {@link FloatArray }
     * 
     */
    public void setFloatArray(FloatArray value) {
        this.floatArray = value;
    }

    /**
     * Returns true if property is set
     * 
     * @return true if property is set
     */
    public boolean isSetFloatArray() {
        return (this.floatArray!= null);
    }

    /**
     * Gets the value of the boolean property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean getBoolean() {
        return _boolean;
    }

    /**
     * Sets the value of the boolean property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setBoolean(Boolean value) {
        this._boolean = value;
    }

    /**
     * Returns true if property is set
     * 
     * @return true if property is set
     */
    public boolean isSetBoolean() {
        return (this._boolean!= null);
    }

    /**
     * Gets the value of the booleanArray property.
     * 
     * @return possible object is {@link BooleanArray }
     * 
     */
    public BooleanArray getBooleanArray() {
        return booleanArray;
    }

    /**
     * Sets the value of the booleanArray property.
     * 
     * @param value
     *            allowed object is {@link BooleanArray }
     * 
     */
    public void setBooleanArray(BooleanArray value) {
        this.booleanArray = value;
    }

    /**
     * Returns true if property is set
     * 
     * @return true if property is set
     */
    public boolean isSetBooleanArray() {
        return (this.booleanArray!= null);
    }

    /**
     * Gets the value of the dateTime property.
     * 
     * @return possible object is {@link DateTime }
     * 
     */
    public DateTime getDateTime() {
        return dateTime;
    }

    /**
     * Sets the value of the dateTime property.
     * 
     * @param value
     *            allowed object is {@link DateTime }
     * 
     */
    public void setDateTime(DateTime value) {
        this.dateTime = value;
    }

    /**
     * Returns true if property is set
     * 
     * @return true if property is set
     */
    public boolean isSetDateTime() {
        return (this.dateTime!= null);
    }

    /**
     * Gets the value of the dateTimeArray property.
     * 
     * @return possible object is {@link DateTimeArray }
     * 
     */
    public DateTimeArray getDateTimeArray() {
        return dateTimeArray;
    }

    /**
     * Sets the value of the dateTimeArray property.
     * 
     * @param value
     *            allowed object is {@link DateTimeArray }
     * 
     */
    public void setDateTimeArray(DateTimeArray value) {
        this.dateTimeArray = value;
    }

    /**
     * Returns true if property is set
     * 
     * @return true if property is set
     */
    public boolean isSetDateTimeArray() {
        return (this.dateTimeArray!= null);
    }

    /**
     * Gets the value of the table property.
     * 
     * @return possible object is {@link Table }
     * 
     */
    public Table getTable() {
        return table;
    }

    /**
     * Sets the value of the table property.
     * 
     * @param value
     *            allowed object is {@link Table }
     * 
     */
    public void setTable(Table value) {
        this.table = value;
    }

    /**
     * Returns true if property is set
     * 
     * @return true if property is set
     */
    public boolean isSetTable() {
        return (this.table!= null);
    }

    /**
     * Gets the value of the tableArray property.
     * 
     * @return possible object is {@link TableArray }
     * 
     */
    public TableArray getTableArray() {
        return tableArray;
    }

    /**
     * Sets the value of the tableArray property.
     * 
     * @param value
     *            allowed object is {@link TableArray }
     * 
     */
    public void setTableArray(TableArray value) {
        this.tableArray = value;
    }

    /**
     * Returns true if property is set
     * 
     * @return true if property is set
     */
    public boolean isSetTableArray() {
        return (this.tableArray!= null);
    }

    /**
     * Gets the value of the name property.
     * 
     * @return possible object is {@link java.lang.String }
     * 
     */
    public java.lang.String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *            allowed object is {@link java.lang.String }
     * 
     */
    public void setName(java.lang.String value) {
        this.name = value;
    }

    /**
     * Returns true if property is set
     * 
     * @return true if property is set
     */
    public boolean isSetName() {
        return (this.name != null);
    }
}
