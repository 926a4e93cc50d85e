/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.iface.data.live.query;


public interface RomArgumentsChildInterface
{

}
