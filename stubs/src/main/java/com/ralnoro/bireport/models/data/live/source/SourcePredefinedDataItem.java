/* Stand-in for the report model library (com.ralnoro.bireport): SourcePredefinedDataItem, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live.source;

import com.ralnoro.bireport.models.data.live.definition.PredefinedDataItem;

public class SourcePredefinedDataItem extends PredefinedDataItem
{
}
