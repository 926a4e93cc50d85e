/* Stand-in for the report model library (com.ralnoro.bireport): an element with a name. */
package com.ralnoro.bireport.models.names;

public interface NamedElementInterface
{
    String getName();
}
