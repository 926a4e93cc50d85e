/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.actions;

import com.ralnoro.bireport.models.rom.RomReportElement;

public class RomAbstractAction extends RomReportElement
{

}
