/* Stand-in for the report model library (com.ralnoro.bireport): the AlertableClauseInterface type, which report elements and ROM beans implement. */
package com.ralnoro.bireport.models.conditions;


public interface AlertableClauseInterface
{
}
