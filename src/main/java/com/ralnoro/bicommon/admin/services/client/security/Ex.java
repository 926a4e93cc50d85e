package com.ralnoro.bicommon.admin.services.client.security;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A node of a formula tree, as used by security (row-level permission) conditions: an operator or function
 * name with its operands, or a leaf that holds a value. The tree is exchanged as XML.
 */
@XmlRootElement(name = "Ex")
public class Ex implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String m_name;
	private String m_value;
	private List<Ex> m_operands = new ArrayList<Ex>();

	public Ex()
	{
	}

	/**
	 * The operand list is left empty, as for a leaf.
	 */
	public Ex(String name, String value)
	{
		m_name = name;
		m_value = value;
	}

	/**
	 * This is written as the attribute n, so a node reads as <Ex n="..." v="...">.
	 */
	@XmlAttribute(name = "n")
	public String getName()
	{
		return m_name;
	}

	public void setName(String name)
	{
		m_name = name;
	}

	@XmlAttribute(name = "v")
	public String getValue()
	{
		return m_value;
	}

	public void setValue(String value)
	{
		m_value = value;
	}

	/**
	 * Each operand is a nested <Ex> element, in list order. A leaf has an empty list and writes no
	 * child elements.
	 */
	@XmlElement(name = "Ex")
	public List<Ex> getOperands()
	{
		return m_operands;
	}

	public void setOperands(List<Ex> operands)
	{
		m_operands = operands;
	}
}
