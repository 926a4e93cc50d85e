/* Stand-in for the report model library (com.ralnoro.bireport): RomDetailRankItem, the ROM bean (plain object form) of the DetailRankItem report element. */
package com.ralnoro.bireport.models.rom.data.live.definition;


public class RomDetailRankItem extends RomRankItem
{
}
