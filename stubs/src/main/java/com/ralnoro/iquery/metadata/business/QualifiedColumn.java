/* Stand-in for the outside class QualifiedColumn. */
package com.ralnoro.iquery.metadata.business;

public class QualifiedColumn
{
}
