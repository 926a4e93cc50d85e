/*
 * Builds repository query filters: one matching all objects of a metadata type, one matching a
 * named property value, and an association filter for a subtype. The last copies the type of a
 * given filter and the key and value of its component.
 */
package com.ralnoro.ci.services.common.persistence.repository;

import com.ralnoro.framework.services.metadata.BaseAssociationFilter;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterComponent;

/**
 * Create useful filters for the OMIR
 */
public class FilterFactory {
	
	
	/**
	 * @param mdType
	 * @param subTypeFilter
	 * @throws Exception
	 */
	public static Filter createSubTypeFilter(String mdType, Filter subTypeFilter) throws Exception {
		try {
			BaseAssociationFilter filter = new BaseAssociationFilter();
			filter.setType(mdType);
			// subTypeFilter and its component must be non-null, or this throws a
			// NullPointerException, which the catch rethrows.
			filter.setSubType(subTypeFilter.getType());
			FilterComponent fc = subTypeFilter.getFilterComponent();
			filter.setSubTypeAttribute(fc.getKey());
			filter.setName(fc.getValue());
			return filter;
		} catch (Exception e) {
			throw e;
		}
	}

	
	/**
	 * @param mdType
	 * @throws Exception
	 */
	public static Filter createTypeFilter(String mdType) throws Exception {
		Filter filter = new Filter();
		filter.setType(mdType);
		FilterComponent fc = new FilterComponent();
		// Nothing but aggregation 0 is set on the component.
		fc.setAggregation(0);
		filter.setFilterComponent(fc);
		return filter;
	}
	
	/**
	 * @param mdType
	 * @param propName
	 * @param value
	 */
	public static Filter createPropertyFilter(String mdType, String propName, String value) {
		// Aggregation and relation are both 0.
		return createComponentFilter(mdType, 0, 0, propName, value);
	}
	
	
	/**
	 * @param aggregation
	 * @param relation
	 * @param propName
	 * @param value
	 */
	private static Filter createComponentFilter(String mdType, int aggregation, int relation, String propName, String value) {
		Filter filter = new Filter();
		filter.setType(mdType);
		FilterComponent fc = new FilterComponent(propName, relation, value);
		fc.setAggregation(aggregation);
		filter.setFilterComponent(fc);
		// Every call prints the filter's XML select string to standard output.
		System.out.println(filter.getXMLSelectString());
		return filter;
	}
}
