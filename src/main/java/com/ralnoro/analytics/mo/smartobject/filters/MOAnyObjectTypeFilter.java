/*
 * Repository filter that matches objects of a configurable metadata type, Group by default, whose
 * name, or whose extension's name, equals any of a set of ids. Each constructor stores its
 * settings and then builds the XMLSelect string once into a cached field, which getXMLSelectString
 * returns unchanged.
 */
package com.ralnoro.analytics.mo.smartobject.filters;

import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterInterface;
import com.ralnoro.services.util.XMLUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Retrieves any model object of any type stored in repository using several
 * search criteria.
 * 
 */
public class MOAnyObjectTypeFilter extends Filter implements FilterInterface {

	private static final long serialVersionUID = 1L;

	private static final int BUFFER_INIT = 256;

	private List<String> _ids = null;
	private boolean _useExtension = true;
	private String _metadataType = "Group";
	private String _xmlSelectString = null;

	public MOAnyObjectTypeFilter() {
		setXMLSelectString();
	}

	public MOAnyObjectTypeFilter(String id) {
		setId(id);
		setXMLSelectString();
	}

	public MOAnyObjectTypeFilter(String id, String metadataType) {
		setId(id);
		_metadataType = metadataType;
		setXMLSelectString();
	}

	public MOAnyObjectTypeFilter(String id, String metadataType, boolean useExtension) {
		setId(id);
		_useExtension = useExtension;
		_metadataType = metadataType;
		setXMLSelectString();
	}

	public MOAnyObjectTypeFilter(List<String> ids, String metadataType) {
		// The caller's list is kept by reference, so later edits to it have no effect until
		// setXMLSelectString runs again.
		_ids = ids;
		_metadataType = metadataType;
		setXMLSelectString();
	}

	/**
	 * Replaces any earlier ids with this single one but does not rebuild the cached select string,
	 * so setXMLSelectString must be called afterwards.
	 */
	public void setId(String id) {
		_ids = new ArrayList<String>(1);
		_ids.add(id);
	}

	public void setMetadataType(String metadataType) {
		_metadataType = metadataType;
	}

	public int getOMRFlags() {
		// OMR retrieval flags for this query
		return 640;
	}

	public String getOMRType() {
		return _metadataType;
	}

	/**
	 * Builds the XMLSelect string matching the configured ids by name,
	 * optionally through their extensions.
	 */
	public void setXMLSelectString() {

		String baseSelect = component2Select(this._component);
		StringBuilder buffer = new StringBuilder(BUFFER_INIT);

		// With ids A and B and extensions on, the result is <XMLSelect
		// Search="*[Extensions/Extension[@Name='A' or @Name='B']] "/>. With extensions off, the
		// Extensions step and its closing bracket are left out. With no ids and an empty component
		// select, the cached string is empty.
		if ((this._ids != null && this._ids.size() > 0) || baseSelect.length() > 0) {
			buffer.append("<XMLSelect Search=\"");
			
			if (this._ids != null) {
				buffer.append("*");
				if (this._useExtension) {
					buffer.append("[Extensions/Extension");
				}
				buffer.append('[');
				boolean isFirst = true;
				for (String name : this._ids) {
					if (isFirst) {
						isFirst = false;
					} else {
						buffer.append(" or ");
					}
					buffer.append("@Name='");
					buffer.append(XMLUtil.normalize(name));
					buffer.append('\'');
				}
				if (this._useExtension) {
					buffer.append(']');
				}
				buffer.append(']');
			} 
			buffer.append(" \"/>\n");
		}
		
		this._xmlSelectString = buffer.toString();
	}

	public String getXMLSelectString(){
		return this._xmlSelectString;
	}

}
