/* Stand-in for the report model library (com.ralnoro.bireport): MeasureSortItem, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live.definition;

import com.ralnoro.bireport.models.data.live.SortItem;

public class MeasureSortItem extends SortItem
{
}
