/*
 * Declares the settings and operations of a compare-tables step: a source table checked against a
 * comparison table through match-key mappings and compare-column mappings, optionally through a
 * digest column, with output tables for changed, new, missing and unchanged records. It also
 * covers change tracking, completeness and warnings, persistence to the metadata repository
 * through an OMRAdapter, and generating code into an ICodeSegment.
 */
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
    /**
     * Each mapping list has two add forms: one is given the compare column, the other only the
     * source column and a useMapping flag, the same arguments findMatchCompareColumn takes.
     */
    IMapping addNewCompareColumnsMapping(IColumn sourceColumn, boolean useMapping);

    IMapping addNewCompareColumnsMapping(IColumn sourceColumn, IColumn compareColumn);

    IMapping addNewMatchKeyMapping(IColumn sourceColumn, boolean useMapping);

    IMapping addNewMatchKeyMapping(IColumn sourceColumn, IColumn compareColumn);

    boolean compareToDigestColumn();

    IMapping createNewCompareColumnsMapping();

    IMapping createNewMatchKeyMapping();

    /**
     * Save, load and delete against the repository each take an OMRAdapter and may fail with
     * MdException or RemoteException.
     */
    void deleteFromOMR(OMRAdapter omr) throws MdException, RemoteException;

    IColumn findMatchCompareColumn(IColumn sourceColumn, boolean useMapping);

    String getChangeDigestVersion();

    IPhysicalTable getChangedRcdsTable();

    /**
     * Both mapping lists are exposed as an array and as a ModelList; the move methods take a
     * mapping and the new position iTo to put it at.
     */
    IMapping[] getCompareColumnsMappings();

    ModelList getCompareColumnsMappingsList();

    IPhysicalTable getComparisonTable();

    IColumn getDigestColumn();

    /**
     * Takes a code segment and returns one; failures surface as code-generation, metadata, remote,
     * server-definition or library-definition exceptions.
     */
    ICodeSegment getGeneratedCode(ICodeSegment codeSegment) throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException;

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

    void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException;

    void moveCompareColumnsMapping(IMapping map, int iTo);

    void moveMatchKeyMapping(IMapping map, int iTo);

    void removeCompareColumnsMapping(IMapping map);

    void removeMatchKeyMapping(IMapping map);

    void saveToOMR(OMRAdapter omr) throws MdException, RemoteException;

    void setChangeDigestVersion(String sOption);

    void setChanged(boolean bChanged);

    void setChangedRcdsTable(IPhysicalTable changedRcdsTable);

    void setCompareToDigestColumn(boolean compareToDigest);

    void setComparisonTable(IPhysicalTable comparisonTable, boolean isReplace);

    void setComparisonTable(IPhysicalTable comparisonTable);

    void setDigestColumn(IColumn column);

    void setHashInternalTableSize(int size);

    void setMissingRcdsTable(IPhysicalTable missingRcdsTable);

    void setNewRcdsTable(IPhysicalTable newRcdsTable);

    void setOwner(IDataTransform owner);

    void setSourceTable(IPhysicalTable source);

    void setUnchangedRcdsTable(IPhysicalTable unchangedRcdsTable);

    void setUseDataHashStep(boolean bUseDataHashStep);

    boolean useDataHashStep();

}
