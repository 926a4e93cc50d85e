package com.ralnoro.etl.models.job.transforms.businessrules.mapping;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IMapping;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.FeatureMap;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;

/**
 * The model of a business rule mappings container.
 */
public interface IBusinessRuleMappingsContainer extends ITransformTableOptions
{
    Object addSourceCode(String p0);

    void addToDeletedObjects(IMapping p0);

    String createIDForNewObject();

    IMapping createMapping(OMRAdapter p0, FeatureMap p1);

    void debug(RemoteException p0);

    void endCompoundUndoable();

    void error(String p0, RemoteException p1);

    void fireModelChangedEvent(String p0, Object p1, String p2);

    void fireModelChangedEvent(String p0, Object p1);

    void genTableDelete(ICodeSegment p0, Object p1);

    ClassifierMap getClassifierMapObject(OMRAdapter p0);

    String getID();

    List getListOfColumnsExcludedFromMapping();

    List getMappingsList();

    IModel getModel();

    String getName();

    Collection getSourceColumnsExcludedFromMapping();

    ITransformTableOptions getTableOptionObject(IPhysicalTable p0, boolean p1);

    boolean isUndoSupported();

    boolean loadBooleanOptionFromOMR(OMRAdapter p0, String p1, boolean p2);

    void loadFromOMR();

    String loadStringOptionFromOMR(OMRAdapter p0, String p1, Object p2);

    void saveBooleanOptionToOMR(OMRAdapter p0, String p1, boolean p2);

    void saveStringOptionToOMR(OMRAdapter p0, String p1, String p2);

    void setClassifierMapId(String p0);

    void startCompoundUndoable();

    void undoableEditHappened(Object p0);

    void warn(String p0);

}
