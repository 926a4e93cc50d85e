package com.ralnoro.ci.services.common.report.render;

import java.awt.Color;
import java.io.Serializable;

/**
 * Properties of a cell in the table.  Cell Properties can also be set on a table to apply to
 * all cells in the table.
 */
public class CellProperties implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;

	/**
	 * Cell alignment of the text within the cell.
	 */
	public enum CellAlignment {
		
		/**
		 * Cell alignment to the left.
		 */
		LEFT,
		
		/**
		 * Cell alignment to the center.
		 */
		CENTER,
		
		/**
		 * Cell alignment to the right.
		 */
		RIGHT
	}
	
	private CellAlignment _alignment;			// alignment of cell contents
	private Color _backgroundColor;				// background color
	private int _indent;						// number of characters to indent all text in the cell and subsequent newlines
	private boolean _spanColumns;				// if text width is greater than the maximum column size, allow it to span columns
	private boolean _minimumColumnSizeRequired;	// if the minimum column size is required for the text of this cell
	
	/**
	 * Alignment and background stay null, indent is 0 and both flags are false.
	 */
	public CellProperties() {
	}
	
	public CellProperties(final CellAlignment align, final int indent) {
		this(align, (Color)null, indent);
	}
	
	/**
	 * bgColor may be null. The two-argument constructor passes null.
	 */
	public CellProperties(final CellAlignment align, final Color bgColor, final int indent) {
		_alignment = align;
		_backgroundColor = bgColor;
		_indent = indent;
	}

	/**
	 * Create a CellProperties with a single constructor
	 * @param align Cell Alignment
	 * @param bgColor Background Color String e.g. "#11EEFF"
	 * @param indent indent	number of characters to indent all text in the cell and subsequent newlines
	 */
	public CellProperties(final CellAlignment align, final String bgColor, final int indent) {
		// The text is turned into a Color by RenderUtils.getColor before use.
		this(align, RenderUtils.getColor(bgColor), indent);
	}
	
	/**
	 * Shallow copy. The fields are an enum, an immutable Color and primitives, so the copy shares
	 * nothing that can change.
	 */
	public CellProperties clone() {
		try {
			return (CellProperties) super.clone();
		}
		catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}
	
	public CellAlignment getAlignment() {
		return _alignment;
	}
	public void setAlignment(final CellAlignment align) { 
		_alignment = align;
	}

	public Color getBackgroundColor() {
		return _backgroundColor;
	}
	/**
	 * Because this name differs from getBackgroundColor, JavaBeans introspection treats
	 * backgroundColor as read-only.
	 */
	public void setBgColor(Color bgColor) {
		_backgroundColor = bgColor;
	}

	public int getIndent() {
		return _indent;
	}
	/**
	 * Counted in characters and applied to every line of the cell. No range check is made here.
	 */
	public void setIndent(final int indent) {
		_indent = indent;
	}
	
	/**
	 * Allow cells to span two or more columns if the text takes more room than will fit in one column.
	 * 
	 * @return <code>true</code> if spanning columns is allowed.
	 */
	public boolean isSpanColumns() {
		return _spanColumns;
	}
	public void setSpanColumns(final boolean spanColumns) {
		_spanColumns = spanColumns;
	}
	
	/**
	 * Indicates if the minimum column size is required for all text for this cell.
	 */
	public boolean isMinimumColumnSizeRequired() {
		return _minimumColumnSizeRequired;
	}
	public void setMinimumColumnSizeRequired(final boolean b) {
		_minimumColumnSizeRequired = b;
	}

}
