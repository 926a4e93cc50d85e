package com.ralnoro.etl.models.data.externalfile;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import java.util.Map;

/**
 * IFormatFileColumnImport
 */
public interface IFormatFileColumnImport extends IPersistableObject
{
    void deleteFromOMR(OMRAdapter p0);

    boolean isChanged();

    void saveToOMR(OMRAdapter p0);

    void updateIDs(Map p0);

}
