/* Stand-in for the platform storage layer: a column that a value retriever queries. */
package com.ralnoro.storage.retriever.dto;

import com.ralnoro.storage.vr.dto.ValueDataTypeEnum;

public interface QueryItemInterface
{
    String getUniqueName();

    ValueDataTypeEnum getDataType();

    String getFormat();

    boolean isFormattedValues();
}
