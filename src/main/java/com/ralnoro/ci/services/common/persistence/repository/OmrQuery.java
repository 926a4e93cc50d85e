package com.ralnoro.ci.services.common.persistence.repository;

import com.ralnoro.services.information.Filter;

import java.util.List;

/**
 * A search of the foundation metadata repository by an XML select expression, such as
 * &lt;xmlselect search="TextStore[@Name='x']"/&gt;. The metadata type searched is the one that the
 * expression starts with ("*" searches every type).
 */
public class OmrQuery<T>
{
	private static final String SEARCH_ATTRIBUTE = "search=\"";

	private final String xmlSelect;

	public OmrQuery(String xmlSelect)
	{
		this.xmlSelect = xmlSelect;
	}

	/**
	 * @return every object that matches, or an empty list
	 */
	@SuppressWarnings("unchecked")
	public List<T> findAll() throws Exception
	{
		Filter filter = new Filter();
		String type = metadataType();
		if (type != null)
			filter.setType(type);
		// The whole expression goes to the search. The type filter only narrows it.
		filter.setExplicitSearchString("omi", xmlSelect);
		// The elements are not checked against T.
		return (List<T>) (List<?>) OmrUtil.search(filter);
	}

	/**
	 * @return the first object that matches, or null
	 */
	public T findOne() throws Exception
	{
		List<T> all = findAll();
		return all == null || all.isEmpty() ? null : all.get(0);
	}

	private String metadataType()
	{
		int start = xmlSelect == null ? -1 : xmlSelect.indexOf(SEARCH_ATTRIBUTE);
		if (start < 0)
			return null;
		start += SEARCH_ATTRIBUTE.length();
		// For search="TextStore[@Name='x']" the scan stops at '[' and gives "TextStore". For
		// search="*" the first character is not part of an identifier, so no type is set and every
		// type is searched.
		int end = start;
		while (end < xmlSelect.length() && Character.isJavaIdentifierPart(xmlSelect.charAt(end)))
			end++;
		return end > start ? xmlSelect.substring(start, end) : null;
	}
}
