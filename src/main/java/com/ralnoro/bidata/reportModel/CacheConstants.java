/*
 * Holds two string constants: a name for the pluggable CDATA block and the prefix used for CDATA
 * keys.
 */
package com.ralnoro.bidata.reportModel;

/*******************************************************************************
 * The cache constants
 ******************************************************************************/
public class CacheConstants {

    public static final String PLUGGABLE_CDATA_BLOCK = "pluggableCdataBlock";
    public static final String CDATA_KEY_PREFIX = "cdata";
}
