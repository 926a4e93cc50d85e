/* Stand-in for the outside class QueryItemInterface. */
package com.ralnoro.storage.retriever.dto;

public interface QueryItemInterface
{
    Object /*TODO*/ getUniqueName();

    Object /*TODO*/ getDataType();

    the getFormat();

    boolean isFormattedValues();
}
