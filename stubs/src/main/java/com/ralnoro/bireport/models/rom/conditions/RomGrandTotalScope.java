/* Stand-in for the report model library (com.ralnoro.bireport): RomGrandTotalScope, the ROM bean (plain object form) of the GrandTotalScope report element. */
package com.ralnoro.bireport.models.rom.conditions;

import com.ralnoro.bireport.models.rom.RomReportElement;

public class RomGrandTotalScope extends RomReportElement
{
}
