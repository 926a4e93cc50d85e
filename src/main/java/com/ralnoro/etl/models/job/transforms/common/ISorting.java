/*
 * Declares an ordered list of sort columns that can also be saved to and deleted from OMR through
 * an OMRAdapter, write its generated code into a parent code segment, and swap columns when a
 * table is replaced. Columns can be asked about either as sort column objects or as the plain
 * columns they sort on.
 */
package com.ralnoro.etl.models.job.transforms.common;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

/**
 * The model of a sorting.
 */
public interface ISorting extends IPersistableObject
{
    /**
     * Inserts at the given position; indexOfSortColumn reports positions in the same list.
     */
    void addSortColumn(int index, ISortColumn sortColumn);

    boolean containsColumn(IColumn column);

    void deleteFromOMR(OMRAdapter omr) throws MdException, RemoteException;

    void dispose();

    IColumn[] getColumnObjects();

    /**
     * Can fail with the library, server, codegen, metadata and remote exceptions listed, so
     * callers handle each one.
     */
    ICodeSegment getGeneratedCode(ICodeSegment parentSegment, boolean passthru) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException;

    IModel getModel();

    ISortColumn getSortColumnContainingColumn(IColumn column);

    List getSortColumnList();

    ISortColumn[] getSortColumns();

    int indexOfSortColumn(ISortColumn sortColumn);

    /**
     * A change to the sorting or its columns is what makes saveToOMR worth calling.
     */
    boolean isChanged();

    void removeSortColumn(ISortColumn sortColumn);

    void replaceSortColumns(ITable oldTable, ITable newTable);

    void saveToOMR(OMRAdapter omr) throws MdException, RemoteException;

    void setNotSorted(String sNotSorted);

    void updateIDs(Map mapIDs);

}
