/* Stand-in for the report model library (com.ralnoro.bireport): the RomMultidimensionalRankItemsChildInterface type, which report elements and ROM beans implement. */
package com.ralnoro.bireport.models.rom.data.live.definition;


public interface RomMultidimensionalRankItemsChildInterface
{
}
