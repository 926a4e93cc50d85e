/* Stand-in for the report model library (com.ralnoro.bireport): the RomArgumentValueInterface type, which report elements and ROM beans implement. */
package com.ralnoro.bireport.models.rom.iface.data.live.query;


public interface RomArgumentValueInterface
{
}
