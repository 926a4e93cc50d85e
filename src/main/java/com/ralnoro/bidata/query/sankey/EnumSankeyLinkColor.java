/*
 * Declares three link color choices: dropOff, frequency and path.
 */
package com.ralnoro.bidata.query.sankey;

public enum EnumSankeyLinkColor {
	dropOff, frequency, path;

}
