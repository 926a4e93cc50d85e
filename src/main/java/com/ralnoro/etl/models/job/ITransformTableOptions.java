package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.impl.PhysicalTablePromptModelCollection;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.transforms.lookup.LookupMapping;
import java.util.Map;

/**
 * ITransformTableOptions
 */
public interface ITransformTableOptions extends com.ralnoro.etl.models.IPersistableObject
{
    void delete();

    void deleteFromOMR(OMRAdapter p0);

    void dispose();

    PhysicalTablePromptModelCollection getOptionModel();

    Object getOptionTable();

    String getTableOptions(boolean p0, Object p1);

    String getTableOptions(Object p0);

    boolean isAccessTypeInput();

    boolean isChanged();

    IPhysicalTable loadAssociatedObject(OMRAdapter p0, String p1);

    void loadFromOMR(OMRAdapter p0);

    void saveToOMR(OMRAdapter p0);

    void setAccessTypeInput(boolean p0);

    void setDisplayName(String p0);

    Object setGenerateTransformSpecificOptions(boolean p0);

    void setOptionTable(IPhysicalTable p0);

    void setOwner(LookupMapping p0);

    Object setShowTransformSpecificOptions();

    void updateIDs(Map p0);

}
