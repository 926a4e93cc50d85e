/* Stand-in for the report model library (com.ralnoro.bireport): the RomDefaultValuePromptValueInterface type, which report elements and ROM beans implement. */
package com.ralnoro.bireport.models.rom.iface.prompts.values;


public interface RomDefaultValuePromptValueInterface
{
}
