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
    void addProperty(IProperty property);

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

    void notify(NotifyEvent ev);

    void setAsInputTemplate(boolean input);

    void setDescription(String sDescription);

    void setMaximum(int max);

    void setMinimum(int min);

    void setName(String sName);

    /**
     * Giving a port an object clears the only reason getReasonsIncomplete can report for it.
     */
    void setObject(T dataObject);

    void setObjectName(String name);

    void setObjectTypes(String[] types);

    /**
     * An optional port reports nothing missing, even when it holds no object.
     */
    void setOptional(boolean optional);

    void setOwningTemplate(ITransformTemplate template);

    void updateIDs(Map mapIDs);

    void setPartnerName(String partnerName);

}
