/* Stand-in for the report model library (com.ralnoro.bireport): RomAbstractAction, the ROM bean (plain object form) of the AbstractAction report element. */
package com.ralnoro.bireport.models.rom.actions;

import com.ralnoro.bireport.models.rom.RomReportElement;

public abstract class RomAbstractAction extends RomReportElement
{
}
