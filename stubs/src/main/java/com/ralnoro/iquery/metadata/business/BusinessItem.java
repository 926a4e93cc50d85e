/* Stand-in for the outside class BusinessItem. */
package com.ralnoro.iquery.metadata.business;

public class BusinessItem
{
}
