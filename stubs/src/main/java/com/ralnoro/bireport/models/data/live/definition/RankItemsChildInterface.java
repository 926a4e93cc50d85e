/* Stand-in for the report model library (com.ralnoro.bireport): the RankItemsChildInterface type, which report elements and ROM beans implement. */
package com.ralnoro.bireport.models.data.live.definition;


public interface RankItemsChildInterface
{
}
