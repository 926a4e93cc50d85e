/*
 * Reacts to a business context being selected by copying its id, name and root data folder into a
 * BusinessContextInformationVO and handing that to the login service for the current session. It
 * also answers object counts for a business context through the same service. The login service
 * must be injected through setLoginService before either method runs. Both methods keep
 * CIExceptions from the service from reaching the caller.
 */
package com.ralnoro.analytics.mo.client.util;

import com.ralnoro.analytics.mo.client.model.BusinessContextInformationVO;
import com.ralnoro.analytics.mo.client.model.folder.FolderVO;
import com.ralnoro.analytics.mo.client.proxyservices.LoginServiceProxy;
import com.ralnoro.ci.services.common.bctx.BusinessContextComponent;
import com.ralnoro.ci.services.common.bctx.BusinessContextConciseVO;
import com.ralnoro.ci.services.common.bctx.BusinessContextVO;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.persistence.entity.BusinessContextRecord;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * Business context component that passes the selected business context on to the MO session.
 *
 */
public class MOBusinessContextComponent extends BusinessContextComponent {

    private static Logger log = Logger.getLogger(MOBusinessContextComponent.class);
    private LoginServiceProxy loginService;

    /**
     * Constructor
     */
    public MOBusinessContextComponent() {
        super();
    }

    /**
     * Implementation of the Component method.
     *
     * @see com.ralnoro.ci.services.common.plugins.Component#selecting(com.ralnoro.ci.services.common.persistence.entity.BusinessContextRecord,
     *      com.ralnoro.ci.services.common.bctx.BusinessContextVO)
     */
    @Override
    public BusinessContextVO selecting(BusinessContextRecord bcr, BusinessContextVO bcvo) {
        BusinessContextInformationVO bcInfoVO = new BusinessContextInformationVO();

        bcInfoVO.businessContextExternalId = bcr.getUid();
        bcInfoVO.businessContextName = bcr.getName();

        FolderVO folder = new FolderVO();
        folder.omrFullPathName = bcr.getRootDataFolderPath();
        // The folder name is the last element of the root data folder path, so "/data/bc1" gives
        // "bc1". A null path makes the File constructor throw NullPointerException.
        File f = new File(bcr.getRootDataFolderPath());
        folder.name = f.getName();
        folder.bcRelativePathName = "";
        folder.contentFullPathName = "";

        // repository id and name are left empty
        bcInfoVO.businessContextFolder = folder;
        bcInfoVO.businessContextRepositoryMetadataId = "";
        bcInfoVO.businessContextRepositoryName = "";

        try {
            // Register this new business context with the server.
            loginService.setSessionBusinessContextInfo(bcInfoVO);
        } catch (CIException e) {
            // log the problem and continue
            log.debug("Problem encountered in businessContextSelected. Unable to update MO session. ", e);
        }
        // The incoming business context is returned unchanged whether or not the session update
        // worked.
        return bcvo;
    }

    public LoginServiceProxy getLoginService() {
        return this.loginService;
    }

    public void setLoginService(LoginServiceProxy loginService) {
        this.loginService = loginService;
    }

    @Override
    public int count(BusinessContextConciseVO bcvo) throws CIException {
        int count = 0;
        try {
            count = this.loginService.getBCObjectCount(bcvo.getId());
        } catch (CIException cie) {
            // A failed lookup is reported as zero objects rather than rethrown, even though the
            // method declares CIException.
            return 0;
        }
        return count;
    }
}
