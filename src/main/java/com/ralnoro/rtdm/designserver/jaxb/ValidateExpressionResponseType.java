package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ValidateExpressionResponseType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ValidateExpressionResponseType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ParserError" type="ParserErrorType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ValidateExpressionResponseType", propOrder = { "parserErrors" })
public class ValidateExpressionResponseType
        implements Serializable
{

    // Fixed version id; field changes need care to keep old serialized forms readable.
    private final static long serialVersionUID = 1L;
    @XmlElement(name = "ParserError")
    protected List<ParserErrorType> parserErrors;

    /**
     * Gets the value of the parserErrors property.
     * <p> This accessor method returns a reference to the live list, we do not "get"
     * the values in this list. Any modification you make
     * to this list will be present inside the JAXB object. This
     * is why there is not a <CODE>set</CODE> method
     * for the parserErrors property.
     * <p> For example, to add a new item, do as follows:
     * 
     * <pre>
     *    getParserErrors().add(newItem);
     * </pre>
     * 
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the parserErrors property.
     * 
     * <p> For example, to add a new item, do as follows:
     * <pre>
     *    getParserErrors().add(newItem);
     * </pre>
     * 
     * <p> Objects of the following type(s) are allowed in the list
     * {@link ParserErrorType }
     * 
     * 
     * @return
     *     The value of the parserErrors property.
     */
    public List<ParserErrorType> getParserErrors() {
        // Lazily created so the getter never returns null; an error-free response reads as an
        // empty list.
        if (parserErrors == null) {
            parserErrors = new ArrayList<ParserErrorType>();
        }
        return this.parserErrors;
    }

    /**
     * Gets a value indicating whether the parserErrors property is set.
     * 
     * @return true if property was set, otherwise false.
     */
    public boolean isSetParserErrors() {
        // True only when at least one parser error is present, which makes this the quick test for
        // a failed validation.
        return ((this.parserErrors!= null)&&(!this.parserErrors.isEmpty()));
    }

    /**
     * Sets the value of the parserErrors property to not set.
     * 
     */
    public void unsetParserErrors() {
        // Any list obtained earlier stays detached after this; later additions to it are not
        // marshalled.
        this.parserErrors = null;
    }

}
