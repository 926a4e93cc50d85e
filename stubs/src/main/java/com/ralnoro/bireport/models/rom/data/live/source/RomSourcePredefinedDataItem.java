/* Stand-in for the report model library (com.ralnoro.bireport): RomSourcePredefinedDataItem, the ROM bean (plain object form) of the SourcePredefinedDataItem report element. */
package com.ralnoro.bireport.models.rom.data.live.source;

import com.ralnoro.bireport.models.rom.data.live.definition.RomPredefinedDataItem;

public class RomSourcePredefinedDataItem extends RomPredefinedDataItem
{
}
