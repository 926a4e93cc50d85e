/* Stand-in for the report model library (com.ralnoro.bireport): the RomPromptValueReferenceInterface type, which report elements and ROM beans implement. */
package com.ralnoro.bireport.models.rom.iface.data;


public interface RomPromptValueReferenceInterface
{
}
