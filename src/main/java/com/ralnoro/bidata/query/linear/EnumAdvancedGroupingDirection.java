package com.ralnoro.bidata.query.linear;

/**
 * Contains a list of possible direction values for an advanced group by statement.
 * <p>
 * Valid values are: top or bottom.
 */
public enum EnumAdvancedGroupingDirection
{
	/**
	 * The default direction is top.
	 */
	top, bottom;
}
