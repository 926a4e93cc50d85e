package com.ralnoro.svcs.content.search.client;

/** The type of the values of an index data attribute. */
public enum IndexDataType {
	STRING, STRINGLIST, NUMERIC
}
