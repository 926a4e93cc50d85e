/* Stand-in for the report model library (com.ralnoro.bireport): the LevelListChildInterface type, which report elements and ROM beans implement. */
package com.ralnoro.bireport.models.data.result;


public interface LevelListChildInterface
{
}
