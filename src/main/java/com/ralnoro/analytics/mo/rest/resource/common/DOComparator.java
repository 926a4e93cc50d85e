/*
 * Orders rep objects by one field chosen through a sort key. The constructor finds the field by
 * the key's name through the sort KeyMapper of the rep class, makes it readable and creates a
 * locale collator. compare then reads that field by reflection from both objects. String values go
 * through the collator and other values through their own compareTo, and the result is multiplied
 * by +1 or -1 for the key's direction.
 */
package com.ralnoro.analytics.mo.rest.resource.common;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.rest.mapper.KeyMapper;
import com.ralnoro.analytics.mo.rest.reps.RepBase;
import com.ralnoro.commons.expr.SortKey;
import com.ralnoro.nls.collator.SASCollator;
import com.ralnoro.nls.collator.SASCollatorFactory;
import com.ralnoro.nls.collator.SASStringComparator;

import java.lang.reflect.Field;
import java.util.Comparator;
import java.util.Locale;

import org.apache.log4j.Logger;

public class DOComparator<T extends RepBase, V> implements Comparator<V> {

	private static final Logger log = Logger.getLogger(DOComparator.class);

	private Field              sortField;

	private SASStringComparator stringComparator;
	/**
	 * Holds 1 for ascending and -1 for descending and is multiplied into every non-null result, so
	 * a compareTo of -1 becomes 1 when descending.
	 */
	private int                 ascending;
	private boolean             isStringField;

	public DOComparator(Class<T> repClass, Locale locale, SortKey sortKey) throws MOException {
		try {
			KeyMapper mapper    = KeyMapper.getSortInstance(repClass);
			sortField           = mapper.getDOField(sortKey.getKeyName());
			sortField.setAccessible(true);

			isStringField       = sortField.getType().equals(String.class);
			ascending     		= sortKey.isAscending() ? 1 : -1;

			// The collator is created for every field type but used only for String fields; its
			// strength is set to 0 only when it is a SASCollator.
			stringComparator    = SASCollatorFactory.createCollator(locale, 0);

			if (stringComparator instanceof SASCollator) {
				SASCollator collator = (SASCollator) stringComparator;
				collator.setStrength(0);
			}
		}
		catch (Exception e) {
			// Any failure while resolving the field or creating the collator is logged and
			// rethrown as MOException.
			log.error(e.getMessage());
			throw new MOException(e);
		}
	}

	public int compare     (V value1, V value2) {
		// Field values are read only when both objects are non-null; a read or compare failure is
		// logged and the two objects are treated as equal.
		if (value1 != null && value2 != null) {
			try {
				Comparable value1Comp = (Comparable) sortField.get(value1);
				Comparable value2Comp = (Comparable) sortField.get(value2);

				// A null field value sorts after a non-null one and two nulls are equal; this
				// result is not multiplied by the direction, so null values stay last in
				// descending order too.
				if (value1Comp == null || value2Comp == null) {
					return value1Comp == value2Comp ? 0 : (value1Comp == null ? 1 : -1);
				}

				if (isStringField) {
					return stringComparator.compare(value1Comp, value2Comp) * ascending;
				}
				else {
					return value1Comp.compareTo(value2Comp) * ascending;
				}
			}
			catch (Exception e) {
				log.error(e);
				return 0;
			}
		}

		if (value1 == null && value2 == null) {
			return 0;
		}

		// Null objects sort after non-null ones whatever the sort direction.
		if (value1 == null) {
			return 1;
		}

		return -1;
	}

	@SuppressWarnings({ "unused", "unchecked", "rawtypes" })
	private int compareNumbers(Object value1, Object value2) {
		if (value1 instanceof Integer) {
			Integer val1 = (Integer)value1;
			Integer val2 = (Integer)value2;
			return val1.compareTo(val2);
		}
		if (value1 instanceof Long) {
			Long val1 = (Long)value1;
			Long val2 = (Long)value2;
			return val1.compareTo(val2);
		}
		if (value1 instanceof Short) {
			Short val1 = (Short)value1;
			Short val2 = (Short)value2;
			return val1.compareTo(val2);
		}
		Double val1 = Number.class.cast(value1).doubleValue();
		Double val2 = Number.class.cast(value2).doubleValue();
		return val1.compareTo(val2);
	}
}
