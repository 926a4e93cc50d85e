package com.ralnoro.etl.models.data.dbmstypes;

import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IKey;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.MdException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The DBMS type of the tables of a Scalable Performance Data Server library. It gives the
 * SPD Server table loader the steps it generates: emptying the table, creating its indexes and
 * updating the rows that match on the primary key.
 */
public class SASSPDSType extends BaseDBMSType
{
    /**
     * Generates the creation of the given indexes of the table.
     *
     * @param codeSegment the code segment.
     * @param inParallel if the loader runs its steps in parallel.
     * @param parallelGroup the parallel group of the steps, or null.
     * @param indexList the indexes to create.
     * @param createIndexesSelected if the loader is set to create the indexes.
     * @param table the table.
     * @return the code segment.
     */
    public ICodeSegment createIndexes(ICodeSegment codeSegment, boolean inParallel, Integer parallelGroup, List indexList,
        boolean createIndexesSelected, IPhysicalTable table) throws RemoteException, MdException,
        BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, ServerException
    {
        // With no indexes, the segment is returned unchanged and no code is generated.
        if (indexList == null || indexList.isEmpty())
            return codeSegment;
        return createIndexes2(codeSegment, table, indexList, null);
    }

    /**
     * Generates the emptying of the table by truncation before it is loaded. The loader drops and
     * recreates the indexes around the load itself.
     *
     * @return the code segment.
     */
    public ICodeSegment loadWithTruncate(ICodeSegment codeSegment, IPhysicalTable table, List matchColumnList,
        boolean unmappedEqMissingInUpdate, List unmappedColumnList, String additionalTableOptions, boolean inParallel,
        Integer parallelGroup, boolean dropRecreateIndexesBefore, boolean dropRecreateIndexesAfter, List indexList)
        throws RemoteException, MdException, BadLibraryDefinitionException, BadServerDefinitionException,
        CodegenException, ServerException
    {
        // This differs from removeAllRows only in passing true to deleteAllRows.
        return deleteAllRows(codeSegment, table, true);
    }

    /**
     * Generates the removal of all the rows of the table.
     *
     * @return the code segment.
     */
    public ICodeSegment removeAllRows(ICodeSegment codeSegment, IPhysicalTable table, String additionalTableOptions)
        throws RemoteException, MdException, BadLibraryDefinitionException, BadServerDefinitionException,
        CodegenException, ServerException
    {
        return deleteAllRows(codeSegment, table, false);
    }

    /**
     * Generates the update of the rows of the table that match the loaded rows on the columns of
     * the table's primary key, and the insert of the others.
     *
     * @return the code segment.
     */
    public ICodeSegment loadWithUpsert(ICodeSegment codeSegment, IPhysicalTable table, boolean unmappedEqMissingInUpdate,
        String additionalTableOptions, ITransformTableOptions targetOptions) throws RemoteException, MdException,
        BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, ServerException
    {
        // Only the first primary key found is used, and its columns keep the key's order. With no
        // primary key the list stays empty and is still passed on.
        List matchColumnList = new ArrayList();
        List keys = table.getKeysList();
        for (int i = 0; i < keys.size(); i++)
        {
            IKey key = (IKey) keys.get(i);
            if (key.isPrimary())
            {
                IColumn[] columns = key.getColumns();
                matchColumnList.addAll(Arrays.asList(columns));
                break;
            }
        }
        // This calls the seven-argument overload with the match columns filled in; it is not a
        // call to itself.
        return loadWithUpsert(codeSegment, table, matchColumnList, unmappedEqMissingInUpdate, null,
            additionalTableOptions, null);
    }

}
