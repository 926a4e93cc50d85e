/* Stand-in for the outside class OLAPExportCommandInterface. */
package com.ralnoro.commands.export;

public interface OLAPExportCommandInterface
{
}
