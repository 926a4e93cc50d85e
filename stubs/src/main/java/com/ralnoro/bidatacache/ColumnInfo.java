/* Stand-in for the outside class ColumnInfo. */
package com.ralnoro.bidatacache;

public class ColumnInfo
{
}
