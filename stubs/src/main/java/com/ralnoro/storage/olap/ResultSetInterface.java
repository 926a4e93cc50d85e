/* Stand-in for the outside class ResultSetInterface. */
package com.ralnoro.storage.olap;

public interface ResultSetInterface
{
}
