/* Stand-in for the report model library (com.ralnoro.bireport): the RomArgumentGroupChildInterface type, which report elements and ROM beans implement. */
package com.ralnoro.bireport.models.rom.iface.data.live.query;


public interface RomArgumentGroupChildInterface
{
}
