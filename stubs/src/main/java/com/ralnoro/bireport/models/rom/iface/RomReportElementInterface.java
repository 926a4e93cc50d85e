/* Stand-in for the report model library (com.ralnoro.bireport): what every ROM bean offers. */
package com.ralnoro.bireport.models.rom.iface;

public interface RomReportElementInterface
{
    RomReportElementInterface getParent();
}
