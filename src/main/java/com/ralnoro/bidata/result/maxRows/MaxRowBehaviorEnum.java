/*
 * Lists the behaviors a max rows definition can carry; the helper tests for truncate and noData.
 */
package com.ralnoro.bidata.result.maxRows;

public enum MaxRowBehaviorEnum
{
	nothing,
	truncate,
	noData
}
