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
    void addSortColumn(int p0, ISortColumn p1);

    boolean containsColumn(IColumn p0);

    void deleteFromOMR(OMRAdapter p0) throws MdException, RemoteException;

    void dispose();

    IColumn[] getColumnObjects();

    ICodeSegment getGeneratedCode(ICodeSegment p0, boolean p1) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException;

    IModel getModel();

    ISortColumn getSortColumnContainingColumn(IColumn p0);

    List getSortColumnList();

    ISortColumn[] getSortColumns();

    int indexOfSortColumn(ISortColumn p0);

    boolean isChanged();

    void removeSortColumn(ISortColumn p0);

    void replaceSortColumns(ITable p0, ITable p1);

    void saveToOMR(OMRAdapter p0) throws MdException, RemoteException;

    void setNotSorted(String p0);

    void updateIDs(Map p0);

}
