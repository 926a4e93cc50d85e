package com.ralnoro.bidata.query.lasr;

/**
 * provides supported commands. 
 * 
 *
 */
public enum LasrCommand {
	//asks for a column summary
    SUMMARY,
    COUNT_DISTINCT;//asks for distinct values of a column
}
