package com.ralnoro.console.utils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.UIManager;

/**
 * Simple helper class for managing fonts.
 */
public class FontUtil 
{
	public static void bold(Component component) 
	{
		Font font = component.getFont();
		// Bold is added to the existing style, so italic is kept.
		if (!font.isBold()) 
		{
			Font boldFont = new Font(font.getName(), font.getStyle() | Font.BOLD, font.getSize());
			component.setFont(boldFont);
		}
	}
	
	/**
	 * Method isHighContrast.
	 * @return boolean
	 */
	public static boolean isHighContrast(){
		
		// The theme counts as high contrast only when the button background is exactly black.
		if (UIManager.getColor("Button.background").equals(Color.BLACK))
			return true;
		
			return false;	
	}
	
	/**
	 * Sets HC font for component to a default value of 28.
	 * @param component
	 */
	public static void setFontForHC(Component component){
		
		// Only in high contrast is the font size set to 28 points; name and style are kept.
		if (UIManager.getColor("Button.background").equals(Color.BLACK))
		{
			Font font = component.getFont();
		
			Font largerFont = new Font(font.getName(), font.getStyle(), 28);
			component.setFont(largerFont);
		}
	}
    	
	/**
	* Sets HC font for component with desired point size passed in.
	* @param component
	* @param fontSize int
	*/
		public static void setFontForHC(Component component, int fontSize){
	
			// Only in high contrast is the size set to the given points; otherwise the font is
			// left unchanged.
			if (UIManager.getColor("Button.background").equals(Color.BLACK))
			{
				Font font = component.getFont();
			
				Font largerFont = new Font(font.getName(), font.getStyle(), fontSize);
				component.setFont(largerFont);
			}
		}
}
