/*
 * Declares the grid options set type name, which the export listener inherits by implementing the
 * interface.
 */
package com.ralnoro.metadata.logical.option.GridOptionsSet;

public interface GridOptionsSetInterface
{
	public static final String GOSTYPE = "GridOptionsSet";
}
