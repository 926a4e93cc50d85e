/* Stand-in for the report model library (com.ralnoro.bireport): the DataDefinitionOrResultInterface type, which report elements and ROM beans implement. */
package com.ralnoro.bireport.models.data;


public interface DataDefinitionOrResultInterface
{
    String getName();
}
