/* Stand-in for the outside class RelationalTableModelExporter. */
package com.ralnoro.storage.jdbc.export;

public class RelationalTableModelExporter
{
}
