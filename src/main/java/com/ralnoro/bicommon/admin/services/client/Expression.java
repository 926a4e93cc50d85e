package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;

/**
 * The right-hand side of a row filter or the formula of a calculated column: the expression text.
 */
public class Expression implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String m_text;

	public Expression()
	{
	}

	public Expression(String text)
	{
		m_text = text;
	}

	public String getText()
	{
		return m_text;
	}

	public void setText(String text)
	{
		m_text = text;
	}

	@Override
	public String toString()
	{
		// This gives null when no text is set, and string concatenation then shows "null".
		return m_text;
	}
}
