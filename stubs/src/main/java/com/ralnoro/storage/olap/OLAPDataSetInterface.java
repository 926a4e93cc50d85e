/* Stand-in for the platform storage layer's OLAP model: an OLAP data set, the model of an OLAP export. */
package com.ralnoro.storage.olap;

public interface OLAPDataSetInterface extends ResultSetInterface
{
}
