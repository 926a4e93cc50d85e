/* Stand-in for the outside class RelationalExportCommandV2Interface. */
package com.ralnoro.commands.export;

public interface RelationalExportCommandV2Interface
{
    Object /*TODO*/ execute(int arg0, int arg1, boolean arg2, int[] arg3, String[] arg4, String[] arg5);
}
