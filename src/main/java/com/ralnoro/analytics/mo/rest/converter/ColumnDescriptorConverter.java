/*
 * Declares a converter class that has no fields or methods.
 */
package com.ralnoro.analytics.mo.rest.converter;

public class ColumnDescriptorConverter {
}
