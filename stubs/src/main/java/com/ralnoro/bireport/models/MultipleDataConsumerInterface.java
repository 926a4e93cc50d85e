/* Stand-in for the report model library (com.ralnoro.bireport): the MultipleDataConsumerInterface type, which report elements and ROM beans implement. */
package com.ralnoro.bireport.models;

import com.ralnoro.bireport.models.data.live.DataDefinition;

public interface MultipleDataConsumerInterface
{
    DataDefinition getDataDefinition(int index);
}
