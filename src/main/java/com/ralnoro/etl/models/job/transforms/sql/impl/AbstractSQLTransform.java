package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.dbmstypes.IDBMSType;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IMapping;
import com.ralnoro.etl.models.job.impl.AbstractDataTransform;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.sql.IQuery;
import com.ralnoro.etl.models.job.transforms.sql.ISQLTransform;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;

/**
 * Base of the SQL transforms (join, set operators): the pass-through settings and the DBMS type
 * the query's code is written for.
 */
public abstract class AbstractSQLTransform extends AbstractDataTransform implements ISQLTransform
{
    /** The OMR type of the object that holds an SQL transform's query. */
    private static final String CLASSIFIER_MAP_TYPE = "Select";

    /**
     * Null means no type has been set, and getDBMSType derives one from the targets or sources.
     */
    protected IDBMSType m_dBMSType;

    protected boolean m_passThru;

    protected boolean m_passThruEnabled;

    public AbstractSQLTransform(String sID, IModel model)
    {
        super(sID, model);
    }

    /**
     * @return the OMR type of the object that holds this transform's query.
     */
    public String getClassifierMapType()
    {
        return CLASSIFIER_MAP_TYPE;
    }

    /**
     * @return the DBMS type the query is written for: the one set (from the sources when they
     *         run in the database), else the first target's, else the first source's.
     */
    public IDBMSType getDBMSType()
    {
        // A type that has been set always wins.
        if (m_dBMSType != null) return m_dBMSType;
        // Only the first target and the first source are checked. Example: if the first target is
        // a physical table, its type is used even when a source has another type.
        IDataObject[] targets = getDataTargets();
        if (targets.length > 0 && targets[0] instanceof IPhysicalTable)
            return ((IPhysicalTable) targets[0]).getDBMSType();
        IDataObject[] sources = getDataSources();
        if (sources.length > 0 && sources[0] instanceof IPhysicalTable)
            return ((IPhysicalTable) sources[0]).getDBMSType();
        // Null when there are no targets or sources, or when neither first element is a physical
        // table.
        return null;
    }

    public void setDBMSType(IDBMSType dbmsType)
    {
        m_dBMSType = dbmsType;
    }

    public boolean isPassThru()
    {
        return m_passThru;
    }

    public void setPassThru(boolean bPassThru)
    {
        // Setting the same value is a no-op, so the transform is not marked changed and no event
        // fires.
        if (m_passThru == bPassThru) return;
        m_passThru = bPassThru;
        setChanged(true);
        fireModelChangedEvent(PASS_THRU_CHANGED, null);
    }

    /**
     * @return true when the query can be passed through to the database of its sources.
     */
    public boolean isPassThruEnabled()
    {
        return m_passThruEnabled;
    }

    public void setPassThruEnabled(boolean bPassThruEnabled)
    {
        // Unlike setPassThru, this does not mark the transform changed. Only listeners are told.
        if (m_passThruEnabled == bPassThruEnabled) return;
        m_passThruEnabled = bPassThruEnabled;
        fireModelChangedEvent(PASS_THRU_ENABLED_CHANGED, null);
    }


    /**
     * Writes the common start of the SQL step's body; the transform writes its query after it.
     */
    public ICodeSegment getGeneratedCode(ICodeSegment codeSegment, boolean validateCode) throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException
    {
        return super.getGeneratedCode(codeSegment, validateCode);
    }

    /**
     * @return the mappings of the query's select list: an SQL transform maps through them.
     */
    public IMapping[] getMappings()
    {
        IQuery query = getQuery();
        // Both the query and its select list can be null. In that case the transform's own
        // mappings are used.
        if (query != null && query.getSelectResults() != null)
            return query.getSelectResults().getMappings();
        return super.getMappings();
    }
}
