/* Stand-in for the outside class LASRAddSortOrderInfo. */
package com.ralnoro.lasr.messages;

public class LASRAddSortOrderInfo
{
}
