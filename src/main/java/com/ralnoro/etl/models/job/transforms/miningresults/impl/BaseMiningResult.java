package com.ralnoro.etl.models.job.transforms.miningresults.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IOMRPersistable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.transforms.miningresults.IMiningResult;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MiningResult;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Text;
import com.ralnoro.metadata.remote.TextStore;
import java.rmi.RemoteException;
import java.util.List;

/**
 * Base implementation of {@link IMiningResult}: a mining result of the metadata, with the score
 * code (its source code text and the kind of that text) and the table the model was built from
 * (its transformation source). Its key is its metadata ID.
 */
public class BaseMiningResult extends AbstractPersistableObject implements IMiningResult
{
    private ITable m_inputTable;

    private String m_sModelKey;

    private String m_sSourceCode;

    private String m_sSourceCodeType;

    public BaseMiningResult(String sID, IModel model)
    {
        super(sID, model);
    }

    public ITable getInputTable()
    {
        return m_inputTable;
    }

    /** The key of the mining result: its metadata ID. */
    public String getKey()
    {
        return getID();
    }

    /** The key of the model that made the result, when the metadata names one. */
    public String getModelKey()
    {
        return m_sModelKey;
    }

    public String getSourceCode()
    {
        return m_sSourceCode;
    }

    public String getSourceCodeType()
    {
        // This never returns null; a missing text type reads as an empty string.
        return m_sSourceCodeType != null ? m_sSourceCodeType : ""; //$NON-NLS-1$
    }

    public String getOMRType()
    {
        return "MiningResult"; //$NON-NLS-1$
    }

    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.loadFromOMR(omr);
        MiningResult mdoResult = (MiningResult) omr.acquireOMRObject(this);
        setName(mdoResult.getName());

        Text mdoCode = mdoResult.getSourceCode();
        // With no source code, the type and code keep whatever values they already had.
        if (mdoCode != null)
        {
            m_sSourceCodeType = mdoCode.getTextType();
            // Only a TextStore holds the text itself; any other kind of Text leaves the code null.
            m_sSourceCode = mdoCode instanceof TextStore ? ((TextStore) mdoCode).getStoredText() : null;
        }

        List lSources = mdoResult.getTransformationSources();
        // Only the first transformation source is used, which matches saveToOMR writing at most
        // one.
        m_inputTable = lSources.isEmpty() ? null : (ITable) omr.acquireObject((Root) lSources.get(0));
        m_sModelKey = loadStringOptionFromOMR(omr, "ModelKey", null); //$NON-NLS-1$
        setChanged(false);
    }

    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        // An unchanged result skips the whole save, including the superclass save.
        if (!isChanged())
            return;
        super.saveToOMR(omr);
        MiningResult mdoResult = (MiningResult) omr.acquireOMRObject(this);
        List lSources = mdoResult.getTransformationSources(false);
        lSources.clear();
        // A table that is not OMR-persistable is not written, which leaves the source list empty.
        if (m_inputTable instanceof IOMRPersistable)
            lSources.add(omr.acquireOMRObject((IOMRPersistable) m_inputTable));
        // A null key writes nothing, so a key saved earlier stays in the metadata.
        if (m_sModelKey != null)
            saveStringOptionToOMR(omr, "ModelKey", m_sModelKey); //$NON-NLS-1$
        setChanged(false);
    }

}
