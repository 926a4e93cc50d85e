/*
 * JAXB binding for a FloatArray root element that wraps one optional Val child, which holds a list
 * of Item values read as Double. Field access is used, so the annotated fields, not the getters,
 * drive marshalling. getVal returns null until setVal is called or unmarshalling fills it.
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
@XmlType(name="", propOrder={"val"})
@XmlRootElement(name="FloatArray")
public class FloatArray implements Serializable
{
	private static final long serialVersionUID = 1L;
	@XmlElement(name="Val")
	protected FloatArray.Val val;

	public FloatArray.Val getVal()
	{
		return val;
	}

	public void setVal(FloatArray.Val value)
	{
		val = value;
	}

	public boolean isSetVal()
	{
		return val != null;
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name="", propOrder={"item"})
	public static class Val implements Serializable
	{
		private static final long serialVersionUID = 1L;
		// With nillable, a null entry in the list is written as an Item marked xsi:nil, and such
		// an Item is read back as a null entry.
		@XmlElement(name="Item", nillable=true)
		protected List<Double> item;

		public List<Double> getItem()
		{
			if (item == null)
			{
				item = new ArrayList<Double>();
			}
			return item;
		}

		// An empty list counts as unset, so this is false both before getItem creates the list and
		// after every item is removed.
		public boolean isSetItem()
		{
			return (item != null) && (!item.isEmpty());
		}

		public void unsetItem()
		{
			item = null;
		}
	}
}
