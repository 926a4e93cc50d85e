/* Stand-in for the outside class OLAPExportCommandV2Interface. */
package com.ralnoro.commands.export;

public interface OLAPExportCommandV2Interface
{
    Object /*TODO*/ execute(int arg0, int arg1, boolean arg2, boolean arg3, String[] arg4, String[] arg5);
}
