/* Stand-in for the outside class RelationalDelimitedValuesExporter. */
package com.ralnoro.storage.jdbc.export;

public class RelationalDelimitedValuesExporter
{
}
