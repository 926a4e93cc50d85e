/* Stand-in for the report model library (com.ralnoro.bireport): the RomBusinessItemsContentInterface type, which report elements and ROM beans implement. */
package com.ralnoro.bireport.models.rom.iface.data.live.definition;


public interface RomBusinessItemsContentInterface
{
}
