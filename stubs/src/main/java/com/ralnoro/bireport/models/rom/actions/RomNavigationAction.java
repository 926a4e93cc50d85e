/* Stand-in for the report model library (com.ralnoro.bireport): RomNavigationAction, the ROM bean (plain object form) of the NavigationAction report element. */
package com.ralnoro.bireport.models.rom.actions;


public class RomNavigationAction extends RomAbstractAction
{
}
