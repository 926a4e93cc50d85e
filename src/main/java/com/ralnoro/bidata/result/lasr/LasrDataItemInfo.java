/*
 * Declares an empty public class that has no fields or methods.
 */
package com.ralnoro.bidata.result.lasr;

public class LasrDataItemInfo
{
}
