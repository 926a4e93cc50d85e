package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.transforms.lookup.LookupMappingsContainer;
import java.util.List;
import java.util.Map;

/**
 * IMapping
 */
public interface IMapping extends com.ralnoro.etl.models.IObject, com.ralnoro.etl.models.IPersistableObject
{
    void addNotifyListener(LookupMappingsContainer p0);

    Object addSource(IColumn p0);

    void addTarget(IColumn p0);

    void clearTargets();

    boolean containsInSources(IColumn p0);

    boolean containsInTargets(IColumn p0);

    Object deleteFromOMR(OMRAdapter p0);

    IExpression getExpression();

    String getName();

    Object getReasonsIncomplete();

    int getSourceCount();

    List getSources();

    int getTargetCount();

    List getTargets();

    String getType();

    int indexInSources(IColumn p0);

    int indexInTargets(IColumn p0);

    boolean isComplete();

    boolean isDead();

    boolean isOrdinary();

    boolean isReplacing();

    boolean isSpecial();

    void removeNotifyListener(LookupMappingsContainer p0);

    Object removeSource(IColumn p0);

    void removeTarget(IColumn p0);

    Object replaceSourceColumn(IColumn p0, IColumn p1);

    void replaceTargetColumn(IColumn p0, IColumn p1);

    void saveToOMR(OMRAdapter p0);

    void setDescription(String p0);

    void setExpression(IExpression p0);

    void setName(Object p0);

    void setType(String p0);

    Object updateIDs(Map p0);

}
