package com.ralnoro.etl.models.job.transforms.loop;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.impl.OMRAdapter;
import java.util.Map;

/**
 * The model of a parameter mapping.
 */
public interface IParameterMapping extends IPersistableObject
{
    void deleteFromOMR(OMRAdapter p0);

    String getName();

    IColumn getSourceColumn();

    boolean isChanged();

    boolean isRowNumber();

    void loadFromOMR(OMRAdapter p0);

    void saveToOMR(OMRAdapter p0);

    void setName(String p0);

    void setSourceColumn(IColumn p0);

    Object updateIDs(Map p0);

}
