/* Stand-in for the report model library (com.ralnoro.bireport): the OlapVariableInterface type, which report elements and ROM beans implement. */
package com.ralnoro.bireport.models.data.result;


public interface OlapVariableInterface
{
    String getReference();

    String getVarname();

    void setReference(String reference);

    void setVarname(String varname);
}
