/* Stand-in for the report model library (com.ralnoro.bireport): DrillLevel, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.result;


public class DrillLevel extends Level
{
}
