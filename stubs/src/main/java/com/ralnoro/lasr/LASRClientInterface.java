/* Stand-in for the in-memory analytic server client's interface that action handlers receive. */
package com.ralnoro.lasr;

import com.ralnoro.lasr.messages.LASRColInfo;
import com.ralnoro.lasr.messages.LASRFetchInfo;
import com.ralnoro.lasr.messages.LASRVarInfo;

import java.io.IOException;

public interface LASRClientInterface
{
    LASRColInfo[] getColumnInfo(String tableName, LASRActionOptions options) throws LASRException, IOException;

    LASRFetchInfo fetchRows(String tableName, LASRFetchOptions options) throws LASRException, IOException;

    LASRVarInfo[] getSummary(String tableName, LASRSummaryOptions options) throws LASRException, IOException;

    Object getAttribute(String tableName, String key);
}
