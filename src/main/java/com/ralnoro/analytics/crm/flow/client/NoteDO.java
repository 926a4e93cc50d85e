/*
 * Holds a diagram note whose id is fixed at construction, while its text and position change
 * through setters.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;

/**
 * A note placed on a diagram: its id, text and position.
 */
public class NoteDO extends BaseDO
{
	private static final long serialVersionUID = 1L;

	private final String _id;
	/**
	 * Starts empty rather than null, so getText returns a string until setText(null) is called.
	 */
	private String _text = "";
	/**
	 * Boxed, so a note that has no position yet keeps null coordinates.
	 */
	private Integer _x;
	private Integer _y;

	public NoteDO(String id)
	{
		_id = id;
	}

	public String getId()
	{
		return _id;
	}

	public String getText()
	{
		return _text;
	}

	public void setText(String text)
	{
		_text = text;
	}

	public Integer getX()
	{
		return _x;
	}

	public void setX(Integer x)
	{
		_x = x;
	}

	public Integer getY()
	{
		return _y;
	}

	public void setY(Integer y)
	{
		_y = y;
	}
}
