/*
 * Serializable event description model that adds one boolean flag to the inherited display data,
 * mapped by JAXB field access to the DepCheckAlwaysFalse XML element.
 */
package com.ralnoro.scheduler.model;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AbstractEventInfo", propOrder = { "depCheckAlwaysFalseDataBinding" })
public class AbstractEventInfo extends DisplayInfo implements
		AbstractEventInterface, Serializable {

	private static final long serialVersionUID = 1L;
	// Field access means JAXB reads and writes this field directly rather than through the
	// accessors below; when the element is absent on unmarshalling the flag keeps its default of
	// false.
	@XmlElement(name = "DepCheckAlwaysFalse")
    protected boolean depCheckAlwaysFalseDataBinding;	
	/*
	 * Constructor
	 */
	public AbstractEventInfo() {
		super();
	}

	public AbstractEventInfo(String name, String description, String iconFound) {
		super(name, description, iconFound);
	}
	
	public boolean getDepCheckAlwaysFalse (){
		return this.depCheckAlwaysFalseDataBinding;
	}

	public void setDepCheckAlwaysFalse (boolean flag){
		this.depCheckAlwaysFalseDataBinding = flag;
	}	

	/**
	 * @see com.ralnoro.scheduler.model.AbstractEventInterface#generateXML()
	 */

	public String generateXML() {
		return null;
	}

	/**
	 * @see com.ralnoro.scheduler.model.AbstractEventInterface#generateXML(boolean)
	 */

	public String generateXML(boolean multilineOutput) {
		return null;
	}
}
