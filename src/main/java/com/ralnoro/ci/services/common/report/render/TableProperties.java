package com.ralnoro.ci.services.common.report.render;

import java.awt.Color;
import java.io.Serializable;

/**
 * A class used to hold the properties of a table.
 */
public class TableProperties implements Serializable, Cloneable {
	
	/**
	 * Serial version UID for this class.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Select the frame of the table, both the outer border and the line between header and body.
	 */
	public enum TableFrame{
		/**
		 * BOX and BORDER differ only in whether the header/body separator is drawn.
		 */
		BOX,  //The border is drawn on all four sides of the table and the line separating the header from the body is drawn on all sides.
		BORDER //The border is drawn on all four sides of the table and the line separating the header from the body is not drawn.
	}
	
	/**
	 * Select what rules appear between rows and columns in the body of the table. 
	 */
	public enum TableRules{
		NONE,  //no rules
		GROUPS, //solid rule between the header, body and footer
		ROWS,   //solid rules appear between rows
		COLS,   //solid rules appear between columns
		ALL     //solid rules appear between rows and columns
	}
	
	/**
	 * Select justification of the table.
	 */
	public enum TableAlignment{
		LEFT,
		CENTER,
		RIGHT
	}
	
	//The group of straight lines that appear at the outer boundaries of the table.
	private TableFrame _frame;
	
	//Specify the rules that appear inside the table (between columns or rows or both) 
	private TableRules _rules;
	
	//Number of pixels of padding between cell border and content 
	private Integer _cellPadding;
	
	//Number of pixels of separation between two adjacent cells 
	private Integer _cellSpacing;
	
	//set the columns of the table should have a minimal width or not 
	private boolean _minimizeColumnWidths;
	
	//The background color for the table 
	private Color _backgroundColor;
	
	//The color used to display the borders of the table 
	private Color _borderColor;
 
	//The number of pixels that form the outer border of the table 
	private Integer _border;
	
	// HTML alignment (CENTER, LEFT, RIGHT) for the table.
	private TableAlignment _horizontalAlignment = TableAlignment.LEFT;
	
	// Specify the table heading text. 
	private String _tableHeading;

	// Specify the font used to display table heading. 
	private FontProperties _tableHeadingFontProperties;
	
	//Place comments above the table and below the table heading, if there is a table heading.
	private String _comments;
	
	//The number of columns in the table.
	private int _columns;  

	/**
	 * Create a TableProperties object with standard default values.
	 * INPUT
	 * columns is the number of columns in the table.
	 * comments are comments to place above the table.
	 */
	public static TableProperties createStandardTable(int columns, String comments) {
		// The new object carries the standard defaults: one pixel of cell spacing, two of padding,
		// a one-pixel black border and a light grey background. Frame, rules and heading stay
		// unset (null).
		TableProperties myTableProperties = new TableProperties();
        myTableProperties.setColumns(columns);
        myTableProperties.setCellSpacing(1);
        myTableProperties.setCellPadding(2);
        myTableProperties.setBorder(1);
        myTableProperties.setBackgroundColor(RenderUtils.getColor("F0F0F0"));
        myTableProperties.setBorderColor(Color.BLACK);
        myTableProperties.setComments(comments);
        
		return myTableProperties;		
	}
	
	/**
	 * Return a copy of this object.
	 */
	@Override
	public TableProperties clone() {
		// super.clone is a shallow copy, so Color and String fields stay shared with the original;
		// only the heading font is copied deeply below.
		TableProperties newTableProperties = null;

		try {
			newTableProperties = (TableProperties) super.clone();
			
			//If there is a font, then perform a deep clone of it.
			if (newTableProperties.getTableHeadingFontProperties() != null) {
				FontProperties newFontProperties=newTableProperties.getTableHeadingFontProperties().clone();
				newTableProperties.setTableHeadingFontProperties(newFontProperties);
			}
		} catch (CloneNotSupportedException e) {
			// This class implements Cloneable, so super.clone does not throw here; the checked
			// exception is wrapped only to satisfy the compiler.
			throw new RuntimeException(e); //This shouldn't happen.
		}
		
		return newTableProperties;
	}
	
	/**
	 * @return the backgroundColor
	 */
	public Color getBackgroundColor() {
		return _backgroundColor;
	}
	
	/**
	 * @param bgColor the bgColor to set
	 */
	public void setBackgroundColor(Color bgColor) {
		_backgroundColor = bgColor;
	}
	
	/**
	 * @return the border
	 */
	public Integer getBorder() {
		return _border;
	}
	
	/**
	 * @param border the border to set
	 */
	public void setBorder(Integer border) {
		_border = border;
	}
	
	/**
	 * @return the cellPadding
	 */
	public Integer getCellPadding() {
		return _cellPadding;
	}
	
	/**
	 * @param cellPadding the cellPadding to set
	 */
	public void setCellPadding(Integer cellPadding) {
		_cellPadding = cellPadding;
	}
	
	/**
	 * @return the cellSpacing
	 */
	public Integer getCellSpacing() {
		return _cellSpacing;
	}
	
	/**
	 * @param cellSpacing the cellSpacing to set
	 */
	public void setCellSpacing(Integer cellSpacing) {
		_cellSpacing = cellSpacing;
	}
	
	/**
	 * @return the frame
	 */
	public TableFrame getFrame() {
		return _frame;
	}
	
	/**
	 * @param frame the frame to set
	 */
	public void setFrame(TableFrame frame) {
		_frame = frame;
	}
	
	/**
	 * @return the rules
	 */
	public TableRules getRules() {
		return _rules;
	}
	
	/**
	 * @param rules the rules to set
	 */
	public void setRules(TableRules rules) {
		_rules = rules;
	}

	/**
	 * @return whether column widths are minimized
	 */
	public boolean isMinimizeColumnWidths() {
		return _minimizeColumnWidths;
	}
	
	/**
	 * @param minimizeColumnWidths whether column widths are to be minimized
	 */
	public void setMinimizeColumnWidths(boolean minimizeColumnWidths) {
		_minimizeColumnWidths = minimizeColumnWidths;
	}

	/**
	 * @return the borderColor
	 */
	public Color getBorderColor() {
		return _borderColor;
	}
	
	/**
	 * @param borderColor the borderColor to set
	 */
	public void setBorderColor(Color borderColor) {
		_borderColor = borderColor;
	}
	
	/**
	 * @return the horizontalAlignment
	 */
	public TableAlignment getHorizontalAlignment() {
		return _horizontalAlignment;
	}
	
	/**
	 * @param horizontalAlignment the horizontalAlignment to set
	 */
	public void setAlignment(TableAlignment horizontalAlignment) {
		_horizontalAlignment = horizontalAlignment;
	}
	
	/**
	 * @return the tableHeading
	 */
	public String getTableHeading() {
		return _tableHeading;
	}
	
	/**
	 * @param tableHeading the tableHeading to set
	 */
	public void setTableHeading(String tableHeading) {
		_tableHeading = tableHeading;
	}

	/**
	 * @return the tableHeadingFontProperties
	 */
	public FontProperties getTableHeadingFontProperties() {
		return _tableHeadingFontProperties;
	}
	
	/**
	 * @param fontProperties the tableHeadingFontProperties to set
	 */
	public void setTableHeadingFontProperties(FontProperties fontProperties) {
		_tableHeadingFontProperties = fontProperties;
	}

	/**
	 * @return the comments
	 */
	public String getComments() {
		return _comments;
	}
	
	/**
	 * @param s the comments to set
	 */
	public void setComments(String s) {
		_comments = s;
	}
	
	/**
	 * @return the columns
	 */
	public int getColumns() {
		// This is zero until setColumns is called, because the field is a primitive with no
		// initializer.
		return _columns;
	}
	
	/**
	 * @param i the number of columns to set
	 */
	public void setColumns(int i) {
		_columns = i;
	}

}
