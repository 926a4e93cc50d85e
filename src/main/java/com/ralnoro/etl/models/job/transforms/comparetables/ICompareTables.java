package com.ralnoro.etl.models.job.transforms.comparetables;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.impl.ModelList;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.job.IMapping;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;

/**
 * The model of a compare tables.
 */
public interface ICompareTables extends IPersistableObject
{
    IMapping addNewCompareColumnsMapping(IColumn p0, boolean p1);

    IMapping addNewCompareColumnsMapping(IColumn p0, IColumn p1);

    IMapping addNewMatchKeyMapping(IColumn p0, boolean p1);

    IMapping addNewMatchKeyMapping(IColumn p0, IColumn p1);

    boolean compareToDigestColumn();

    IMapping createNewCompareColumnsMapping();

    IMapping createNewMatchKeyMapping();

    void deleteFromOMR(OMRAdapter p0) throws MdException, RemoteException;

    IColumn findMatchCompareColumn(IColumn p0, boolean p1);

    String getChangeDigestVersion();

    IPhysicalTable getChangedRcdsTable();

    IMapping[] getCompareColumnsMappings();

    ModelList getCompareColumnsMappingsList();

    IPhysicalTable getComparisonTable();

    IColumn getDigestColumn();

    ICodeSegment getGeneratedCode(ICodeSegment p0) throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException;

    int getHashInternalTableSize();

    IMapping[] getMatchKeyMappings();

    ModelList getMatchKeyMappingsList();

    IPhysicalTable getMissingRcdsTable();

    IPhysicalTable getNewRcdsTable();

    IDataTransform getOwner();

    List getReasonsIncomplete();

    IPhysicalTable getSourceTable();

    IPhysicalTable getUnchangedRcdsTable();

    List getWarnings();

    boolean hasWarnings();

    boolean isChanged();

    boolean isComplete();

    void loadFromOMR(OMRAdapter p0) throws MdException, RemoteException;

    void moveCompareColumnsMapping(IMapping p0, int p1);

    void moveMatchKeyMapping(IMapping p0, int p1);

    void removeCompareColumnsMapping(IMapping p0);

    void removeMatchKeyMapping(IMapping p0);

    void saveToOMR(OMRAdapter p0) throws MdException, RemoteException;

    void setChangeDigestVersion(String p0);

    void setChanged(boolean p0);

    void setChangedRcdsTable(IPhysicalTable p0);

    void setCompareToDigestColumn(boolean p0);

    void setComparisonTable(IPhysicalTable p0, boolean p1);

    void setComparisonTable(IPhysicalTable p0);

    void setDigestColumn(IColumn p0);

    void setHashInternalTableSize(int p0);

    void setMissingRcdsTable(IPhysicalTable p0);

    void setNewRcdsTable(IPhysicalTable p0);

    void setOwner(IDataTransform p0);

    void setSourceTable(IPhysicalTable p0);

    void setUnchangedRcdsTable(IPhysicalTable p0);

    void setUseDataHashStep(boolean p0);

    boolean useDataHashStep();

}
