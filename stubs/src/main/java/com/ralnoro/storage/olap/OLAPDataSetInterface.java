/* Stand-in for the outside class OLAPDataSetInterface. */
package com.ralnoro.storage.olap;

public interface OLAPDataSetInterface
{
}
