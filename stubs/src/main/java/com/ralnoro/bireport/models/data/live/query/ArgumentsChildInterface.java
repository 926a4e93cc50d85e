/* Stand-in for the report model library (com.ralnoro.bireport): the ArgumentsChildInterface type, which report elements and ROM beans implement. */
package com.ralnoro.bireport.models.data.live.query;


public interface ArgumentsChildInterface
{
}
