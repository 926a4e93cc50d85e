package com.ralnoro.metadata.logical.table;

/**
 * TableConnectionType
 */
public class TableConnectionType
{

}
