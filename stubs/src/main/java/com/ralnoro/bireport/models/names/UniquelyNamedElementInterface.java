/* Stand-in for the report model library (com.ralnoro.bireport): an element whose name is unique within its report. */
package com.ralnoro.bireport.models.names;

public interface UniquelyNamedElementInterface extends NamedElementInterface
{
    void setName(String name);
}
