package com.ralnoro.metadata.logical.visuals.search;

import com.ralnoro.services.information.search.KeywordFilter;

/**
 * FilterComponentInterface
 */
public interface FilterComponentInterface
{
    void setEditable(boolean p0);

    void setPreviousValues(KeywordFilter p0);

}
