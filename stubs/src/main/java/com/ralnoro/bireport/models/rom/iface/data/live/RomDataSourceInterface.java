/* Stand-in for the report model library (com.ralnoro.bireport): the RomDataSourceInterface type, which report elements and ROM beans implement. */
package com.ralnoro.bireport.models.rom.iface.data.live;

import com.ralnoro.bireport.models.rom.data.live.RomBusinessItemFolder;

public interface RomDataSourceInterface
{
    RomBusinessItemFolder getBusinessItemFolder();
}
