/* Stand-in for the outside class Table. */
package com.ralnoro.iquery.metadata.physical;

public class Table
{
}
