package com.ralnoro.etl.models.job.transforms.sql;

import com.ralnoro.etl.models.impl.OMRAdapter;
import java.util.Map;

/**
 * ICaseStatement
 */
public interface ICaseStatement
{
    void saveToOMR(OMRAdapter p0);

    void updateIDs(Map p0);

}
