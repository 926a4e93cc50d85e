/*
 * Contract for two-way conversion between a representation T and a domain object V, plus per-field
 * conversion of representation values, which may fail with MOException.
 */
package com.ralnoro.analytics.mo.rest.converter;

import com.ralnoro.analytics.mo.exceptions.MOException;

public interface RestConverter<T, V> {

	public T convertToRep(V valueObject);

	public V convertToDO(T representation);

	public Object convertRepValue(String fieldName, Object value) throws MOException;

}
