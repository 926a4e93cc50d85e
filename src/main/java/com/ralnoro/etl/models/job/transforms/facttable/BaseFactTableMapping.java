package com.ralnoro.etl.models.job.transforms.facttable;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.job.impl.BaseMapping;

/**
 * Base implementation of {@link IFactTableMapping}: a key lookup of the fact table transform. The
 * source column is the mapping's first source, the target column its first target; the
 * translation columns are the lookup table's key and value columns.
 */
public class BaseFactTableMapping extends BaseMapping implements IFactTableMapping
{
    /**
     * Starts as an empty string rather than null.
     */
    protected String m_action = ""; //$NON-NLS-1$

    protected IColumn m_translationSourceColumn;

    protected IColumn m_translationTargetColumn;

    public BaseFactTableMapping(String sID, IModel model)
    {
        super(sID, model);
    }

    public String getAction()
    {
        return m_action;
    }

    public IColumn getSourceColumn()
    {
        // Only the first source counts; further sources are ignored, and null comes back when
        // there are none.
        IColumn[] sources = getSources();
        return sources.length > 0 ? sources[0] : null;
    }

    public IColumn getTargetColumn()
    {
        // Only the first target counts; null when the mapping has no target.
        IColumn[] targets = getTargets();
        return targets.length > 0 ? targets[0] : null;
    }

    public IColumn getTranslationSourceColumn()
    {
        return m_translationSourceColumn;
    }

    public IColumn getTranslationTargetColumn()
    {
        return m_translationTargetColumn;
    }

}
