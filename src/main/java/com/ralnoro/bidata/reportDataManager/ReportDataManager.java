/*
 * Keeps one report data manager per HTTP session and remembers the SBIP URL taken from the latest
 * non-null report location handed to createCurrentMasterMidtierReport. instance looks up the
 * manager under ReportDataManagerContextUtil.REPORT_DATA_MANAGER and stores a new one when none is
 * found. Callers share state within a session only if they obtain the manager through instance
 * rather than the constructor.
 */
package com.ralnoro.bidata.reportDataManager;

import com.ralnoro.bicommon.shared.repository.location.ISASReportLocation;

import java.io.InputStream;

import javax.servlet.http.HttpSession;

public class ReportDataManager implements ReportDataManagerInterface {

    /**
     * Stays null until createCurrentMasterMidtierReport receives a non-null location.
     */
    private String _sbipUrl = null;

    @Override
    public String getReportSBIPUrl() {
        return _sbipUrl;
    }

    // one instance per HTTP session, stored as a session attribute
    public synchronized static ReportDataManager instance( HttpSession httpSession )
    {
        // The method is synchronized on the class, so lookups for all sessions run one at a time,
        // and two requests in one session cannot each store their own manager. With a null session
        // the lookup yields null and the store is skipped, so every such call returns a fresh,
        // unshared manager.
        ReportDataManager reportDataManager = null;

        Object sessionAttribute =
            ReportDataManagerContextUtil.getSessionAttribute( httpSession,
                                               ReportDataManagerContextUtil.REPORT_DATA_MANAGER );

        if ( sessionAttribute != null && sessionAttribute instanceof ReportDataManager )
        {
            reportDataManager = (ReportDataManager) sessionAttribute;
        }
        else
        {
            // If an attribute of some other type sits under the key, it is replaced by this new
            // manager.
            reportDataManager = new ReportDataManager();

            ReportDataManagerContextUtil.setSessionAttribute( httpSession,
                                               ReportDataManagerContextUtil.REPORT_DATA_MANAGER,
                                               reportDataManager );
        }

        return reportDataManager;
    }

    @Override
    public void createCurrentMasterMidtierReport(ISASReportLocation sasReportLocation) {
        // A null location leaves the previously stored URL in place.
        if (sasReportLocation != null) {
            _sbipUrl = sasReportLocation.getSbipUrl();
        }
    }

    @Override
    public String getPluggableQueryDefinition(String dataDefinitionName) {
        String queryDefinition = null;

        return queryDefinition;
    }

    @Override
    public InputStream getEmbeddedDataInputStream(String dataDefinitionIdentifier) {
        InputStream embeddedDataInputStream = null;

        return embeddedDataInputStream;
    }

}
