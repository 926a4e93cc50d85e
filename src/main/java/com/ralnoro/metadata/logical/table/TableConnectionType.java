package com.ralnoro.metadata.logical.table;

/**
 * The table connection type of the logical types.
 */
public class TableConnectionType
{

}
