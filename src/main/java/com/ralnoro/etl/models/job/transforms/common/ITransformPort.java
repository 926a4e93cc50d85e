package com.ralnoro.etl.models.job.transforms.common;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IGeneratedTable;
import com.ralnoro.etl.models.data.IGeneratedTableColumn;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.other.IProperty;
import java.util.List;
import java.util.Map;

/**
 * The model of a transform port.
 */
public interface ITransformPort<T> extends IPersistableObject
{
    void addProperty(IProperty p0);

    boolean canPropagateColumns();

    String getDescription();

    IGeneratedTable<? extends IGeneratedTableColumn> getGeneratedTable();

    int getMaximum();

    int getMinimum();

    String getName();

    T getObject();

    /** The template whose source or target list holds this port. */
    ITransformTemplate getOwningTemplate();

    String getPartnerName();

    /** What the port lacks: an object, when it is not optional. The columns are not looked at. */
    List getReasonsIncomplete(IColumn[] columns);

    /** This port's position in its template's source or target list, or -1. */
    int getPortIndex();

    ITransformTableOptions getTransformTableOption();

    boolean isInUndoOrRedo();

    boolean isInputTemplate();

    boolean isOptional();

    void notify(NotifyEvent p0);

    void setAsInputTemplate(boolean p0);

    void setDescription(String p0);

    void setMaximum(int p0);

    void setMinimum(int p0);

    void setName(String p0);

    void setObject(T p0);

    void setObjectName(String p0);

    void setObjectTypes(String[] p0);

    void setOptional(boolean p0);

    void setOwningTemplate(ITransformTemplate template);

    void updateIDs(Map mapIDs);

    void setPartnerName(String p0);

}
