/* Stand-in for the report model library (com.ralnoro.bireport): Level, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live.source;

import com.ralnoro.bireport.models.data.live.AbstractDataItem;

public class Level extends AbstractDataItem
{
}
