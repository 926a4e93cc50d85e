/*
 * Holds a link target and its label, and turns them into display text, an HTML anchor, or a
 * LinkVO. Both setters hand the old and new value to checkFieldPublish before storing. toString
 * prefers the label and falls back to the link. getLabelAndLink escapes both parts, and equals
 * compares link and label with nulls allowed.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.Arrays;
import java.util.List;

public class LinkDO extends BaseDO {

	private static final long serialVersionUID = 1L;
	
	private String _label = "";
	private String _link = "";
	
	/**
	 * Names appended after the inherited concise fields.
	 */
	private static List<String> fieldsInConciseDO = Arrays.asList( "link", "label" );
	@Override
	public List<String> getFieldsInConciseDO() {

		// The two names are added to whatever list the superclass returns, so inherited names come
		// first.
		List<String> list = super.getFieldsInConciseDO();

		list.addAll( fieldsInConciseDO );

		return list;
	}

	public LinkDO() {
		super();
	}

	public LinkDO( String link, String label ) {
		super();
		_link = link;
		_label = label;
	}

	public String getLink() {
		return _link;
	}
	public void setLink( String link ) {
		// The old value must be read before the assignment, otherwise checkFieldPublish would
		// receive the new value twice.
		checkFieldPublish( "change publish state", _link, link );
		_link = link;
	}
	public String getLabel() {
		return _label;
	}
	public void setLabel( String label ) {
		checkFieldPublish( "change publish state", _label, label );
		_label = label;
	}
	/** 
	* This is a stringified representation of the object.
	* 
	* @see <code>Object.toString</code>
	*
	* @return String
	*/
	@Override
	public String toString() {
		
		// An empty or null label falls back to the link, and both null gives "".
		String rval = "";
		if( null != _label && !_label.equals( "" )) {
			rval = _label;
		} else if( null != _link ) {
			rval = _link;
		}
		return rval;
	}
	
	/**
	 * Gets the label and link in an HTML Tag
	 * @return the HTML 'a' Tag 
	 */
	public String getLabelAndLink() {
		String result = "";
		// A null or empty link yields "" even when a label is set.
		if (this.getLink() != null && this.getLink().length() != 0) {
			StringBuffer buf = new StringBuffer();
			buf.append("<a href=\"");
			buf.append(escapeHtml(this.getLink()));
			buf.append("\">");
			// With no label the escaped link is used as the anchor text, e.g. link "a&b" gives <a
			// href="a&amp;b">a&amp;b</a>.
			if (this.getLabel() != null && this.getLabel().length() != 0) {
				buf.append(escapeHtml(this.getLabel()));
			} else {
				buf.append(escapeHtml(this.getLink()));
			}
			buf.append("</a>");
			
			result = buf.toString();
		}
		return result;
	}

	/**
	 * Replaces the five HTML-sensitive characters, so "Tom's <b>" becomes "Tom&#39;s &lt;b&gt;".
	 * The value must be non-null, which both callers check first.
	 */
	private static String escapeHtml(String value) {
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	@Override
	public boolean equals( Object o ) {
		if( null == o ) {
			return false;
		}
		if( !( o instanceof LinkDO ) ) {
			return false;
		}
		LinkDO otherLink = (LinkDO) o;
		
		// Two null links count as equal. The link is checked before the label, and "" and null
		// differ.
		if( null != getLink() ) {
			if( !getLink().equals(otherLink.getLink())) {
				return false;
			}
		} else if( null != otherLink.getLink() ) {
			return false;
		}
		if( null != getLabel() ) {
			if( !getLabel().equals(otherLink.getLabel())) {
				return false;
			}
		} else if( null != otherLink.getLabel() ) {
			return false;
		}
		return true;
	}

	public LinkVO toLinkVO() {
		LinkVO result = new LinkVO();
		result.label = this.getLabel();
		result.link = this.getLink();
		return result;
	}
}
