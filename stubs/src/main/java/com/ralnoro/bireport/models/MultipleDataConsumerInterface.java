/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models;

import com.ralnoro.bireport.models.data.live.DataDefinition;

public interface MultipleDataConsumerInterface
{
    DataDefinition getDataDefinition(int arg0);
}
