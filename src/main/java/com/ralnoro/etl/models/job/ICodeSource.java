package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.impl.UserWrittenCodeContainer;
import java.util.List;
import java.util.Map;

/**
 * ICodeSource
 */
public interface ICodeSource extends com.ralnoro.etl.models.IPersistableObject
{
    void addNotifyListener(UserWrittenCodeContainer p0);

    void deleteFromOMR(OMRAdapter p0);

    void dispose();

    String getCode();

    List getReasonsIncomplete();

    boolean isChanged();

    boolean isComplete();

    void removeNotifyListener(UserWrittenCodeContainer p0);

    void saveToOMR(OMRAdapter p0);

    void setCode(String p0);

    void updateIDs(Map p0);

}
