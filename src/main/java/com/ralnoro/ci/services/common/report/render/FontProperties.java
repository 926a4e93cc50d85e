package com.ralnoro.ci.services.common.report.render;

import java.awt.Color;
import java.io.Serializable;

/**
 * Font properties to be applied to text in this cell. 
 */
public class FontProperties implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;

	public enum FontFace {
		SANSSERIF,
		COURIER
	}
	
	private FontFace _fontFace;				// font face of content
	private Color _color;					// font color
	private int _size;					    // size of content
	
	private boolean _bold;					// content as bold
	private boolean _italic;				// content as italic
	private boolean _underline;				// content as underline
	
	private String _localGoto;				// the text destination to navigate to in the local document
	private String _localDestination;		// the text destination for this cell from a _localGoto from another cell
	private String _urlLink;				// URL link
	
	/**
	 * Face and color stay null, size is 0, and all flags and links are unset.
	 */
	public FontProperties() {
		
	}
	
	/**
	 * Defaults to not bold and black.
	 */
	public FontProperties(final FontFace fontFace, final int size) {
		this(false, fontFace, size, Color.BLACK);   
	}
	
	/**
	 * Italic, underline and link fields keep their defaults of false and null.
	 */
	public FontProperties(final boolean bold, final FontFace fontFace, final int size, final Color color) {
		_fontFace = fontFace;
		_color = color;
		_size = size;
		_bold = bold;
	}

	/**
	 * Create a FontProperties with a single constructor
	 * @param bold Font Weight
	 * @param fontface Font Face
	 * @param size Font Size 
	 * @param color Font Color String
	 */
	public FontProperties(final boolean bold, final FontFace fontface, final int size, final String color) {
		// The text is turned into a Color by RenderUtils.getColor before use.
		this(bold, fontface, size, RenderUtils.getColor(color));


	}

	/**
	 * Shallow copy. Strings, Color and the enum are immutable, so the copy shares nothing that can
	 * change.
	 */
	public FontProperties clone() {
		try {
			return (FontProperties) super.clone();
		}
		catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}
		
	public FontFace getFontFace() {
		return _fontFace;
	}
	public void setFontFace(final FontFace fontFace) { 
		_fontFace = fontFace;
	}

	public Color getColor() {
		return _color;
	}
	public void setColor(Color color) {
		_color = color;
	}
	
	public int getSize() {
		return _size;
	}
	public void setSize(final int size) {
		_size = size;
	}

	public boolean isBold() {
		return _bold;
	}
	public void setBold(final boolean bold) {
		_bold = bold;
	}
	
	public boolean isItalic() {
		return _italic;
	}
	public void setItalic(final boolean italic) {
		_italic = italic;
	}
	
	public boolean isUnderline() {
		return _underline;
	}
	public void setUnderline(final boolean underline) {
		_underline = underline;
	}

	public String getLocalGoto() {
		return _localGoto;
	}
	public void setLocalGoto(final String localGoto) {
		_localGoto = localGoto;
	}

	public String getLocalDestination() {
		return _localDestination;
	}
	public void setLocalDestination(final String localDestination) {
		_localDestination = localDestination;
	}
	
	public String getUrlLink() {
		return _urlLink;
	}
	public void setUrlLink(String urlLink) {
		_urlLink = urlLink;
	}
	
}
