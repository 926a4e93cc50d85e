package com.ralnoro.etl.models;

import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.IMapping;
import com.ralnoro.metadata.remote.FeatureMap;

/**
 * The model of a filter.
 */
public interface IFilter
{
    IMapping createMapping(OMRAdapter p0, FeatureMap p1);

    boolean pass(Object p0);

}
