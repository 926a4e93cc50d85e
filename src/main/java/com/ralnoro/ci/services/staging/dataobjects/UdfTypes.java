/*
 * Value kinds for Udf instances; a ListUdf is built with LIST.
 */
package com.ralnoro.ci.services.staging.dataobjects;

public enum UdfTypes {
	STRING,
	NUMERIC,
	BOOLEAN,
	DATE,
	LINK,
	LIST;
}
