/*
 * Plugs this module into a host plugin framework. It registers two components fetched from the
 * application context and reports capabilities only when the product license check passes for the
 * current user. Session and lock administration are forwarded to two injected service proxies:
 * session events go to the login service proxy, and lock listing, release and warnings go to the
 * locking service proxy. Both proxies must be set through their setters before those callbacks
 * arrive. Failures are handled per method: some are logged or swallowed and return an empty
 * result, others are rethrown as CIException.
 */
package com.ralnoro.analytics.mo.client.util;

import com.ralnoro.analytics.mo.client.model.locking.LockResultItemVO;
import com.ralnoro.analytics.mo.client.model.locking.LockVO;
import com.ralnoro.analytics.mo.client.proxyservices.LockingServiceProxy;
import com.ralnoro.analytics.mo.client.proxyservices.LoginServiceProxy;
import com.ralnoro.ci.services.common.ServiceContext;
import com.ralnoro.ci.services.common.admin.LockedObjectVO;
import com.ralnoro.ci.services.common.admin.UserSessionVO;
import com.ralnoro.ci.services.common.bctx.BusinessContextVO;
import com.ralnoro.ci.services.common.config.ConfigurationService;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.persistence.entity.BusinessContextRecord;
import com.ralnoro.ci.services.common.plugins.BasePlugin;
import com.ralnoro.ci.services.common.plugins.CIPlugin;
import com.ralnoro.ci.services.common.plugins.Component;
import com.ralnoro.ci.services.common.plugins.PluginInformationVO;
import com.ralnoro.ci.services.common.util.ContextHolder;
import com.ralnoro.ci.services.common.util.Messages;
import com.ralnoro.framework.commons.holders.SessionHolder;
import com.ralnoro.services.user.UserContextInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;

public class MOFlexPlugin extends BasePlugin implements CIPlugin {

    private LoginServiceProxy loginService;
    private LockingServiceProxy lockingService;

    private static Logger log = Logger.getLogger(MOFlexPlugin.class);
    private static final String PLUGIN_NAME = "MO";
    public static final String PLUGIN_ID = "com.ralnoro.ci.mo.MOPlugin";
    /**
     * Product number used both for the license check in getCapabilities and as the only product
     * number in getProductInformation.
     */
    private static final String MO_PROD = "PRODNUM152";

    public MOFlexPlugin() {
        // Both components are looked up by bean name at construction, so the application context
        // must already hold these beans when the plugin is created.
        super(PLUGIN_NAME, new Component[] { (Component) ContextHolder.getBean("MOBusinessContextComponent"), (Component) ContextHolder.getBean("MODebugComponent") });
    }

    /**
     * Gets the list of capabilities if the MO product is licensed
     * @return List of Strings
     */
    @Override
    public List<String> getCapabilities() {
        ArrayList<String> allCapabilities = new ArrayList<String>();
        try {
            // Restores the business context component if the component list has been emptied. Only
            // that component is re-registered, not the debug one.
            if (this.getComponents().isEmpty()) {
                this.registerComponent((Component) ContextHolder.getBean("MOBusinessContextComponent"));
            }
            ConfigurationService configurationService = new ConfigurationService();
            UserContextInterface user = ServiceContext.get().getUserContext();
            // When the product is not licensed the empty list is returned, so the host sees no
            // capabilities at all.
            boolean moIsLicensed = configurationService.checkProductLicense(user, MO_PROD);
            if (moIsLicensed) {
                allCapabilities.addAll(configurationService.getCapabilities("Marketing Optimization 6.6"));
                // The extra marker capability is added after the configured ones, and only for
                // licensed users.
                allCapabilities.add("MktoptMOAvailable");
            }
        } catch (Exception e) {
            // Any failure is logged and the list built so far is returned instead of an exception.
            log.error("Failure retrieving capabilities", e);
        }
        return allCapabilities;
    }

    @Override
    public String getAboutInfo() {
        return null;
    }

    @Override
    public void sessionCreated() {
        log.info("MOFlexPlugin.sessionCreated() - calling login() MO    SessionHolder.get() == " + SessionHolder.get());
        this.loginService.login();
    }

    @Override
    public void sessionDestroyed() {
        SecurityContext sc = SecurityContextHolder.getContext();
        // Logoff is attempted only while a security context is present. Its errors are logged at
        // debug level so session teardown continues.
        if (sc != null) {
            try {
                log.info("MOFlexPlugin.sessionDestroyed() - calling log() MO");
                this.loginService.logoff();
            } catch (Exception e) {
                log.debug("Problem encountered in SessionListener. Unable to clean up MO session. ", e);
            }
        }
    }

    @Override
    public void sessionRemovedByAdmin(String sharedKey) {
        log.info("MOFlexPlugin.sessionRemovedByAdmin(" + sharedKey + ")");
        this.loginService.logoutByAdministrator(sharedKey);
    }

    @Override
    public Map<String, UserSessionVO> getAllUserSessions(List<String> filterIds) {
        // Starts as an empty map so a failing session lookup returns an empty result instead of an
        // error.
        Map<String, UserSessionVO> sessions = new HashMap<String, UserSessionVO>();
        try {
            sessions = this.loginService.getMOUserSessions(filterIds);
        } catch (Exception e) {
            // swallow the exception
        }
        return sessions;
    }

    @Override
    public List<LockedObjectVO> getLockedObjects() throws CIException {
        try {
            List<LockedObjectVO> lockedObjects = this.lockingService.getMOLocks();
            return lockedObjects;
        } catch (Exception e) {
            // Only the message of the original exception is carried over into the CIException.
            throw new CIException(e.getMessage());
        }
    }

    @Override
    public void releaseLockedObjects(List<LockedObjectVO> locks) throws CIException {
        // keep track of any problems so that we can send them back together
        ArrayList<String> problems = new ArrayList<String>();
        // When the release call itself throws, every requested lock is reported as a problem;
        // otherwise failures are reported through the per-lock results.
        try {
            // For example, results where A succeeded, B failed without write access and C failed
            // with write access leave problems as "B: " plus the localized no-edit message, then
            // "C". A null result list leaves no problems, and nothing is thrown.
            List<LockResultItemVO> lockingResult = this.lockingService.releaseMOLocks(locks);
            if (lockingResult != null) {
                for (LockResultItemVO item : lockingResult) {
                    if (item.success == true) {
                        continue;
                    }
                    LockVO lock = item.lock;
                    // create a string to represent the problem
                    if (!item.writeAccess) { // if you can't write then this is the problem
                        problems.add(lock.lockedItemName + ": " + Messages.getMessage("Admin.lockNotReleaseNoEdit.txt"));
                    }
                    else { // otherwise just include the name and let the sender generate dialog text
                        problems.add(lock.lockedItemName);
                    }
                }
            }
        } catch (Exception e) {
            log.debug("Error performing admin lock release", e);
            // Entries from a partially processed result are discarded and replaced by the name of
            // every requested lock. With an empty request list nothing is recorded and the failure
            // is not rethrown.
            problems.clear();
            for (LockedObjectVO lock : locks) {
                problems.add(lock.name);
            }
        } finally {
            // The failures travel back as the arguments of a single CIException keyed
            // "lockReleaseFailures".
            if (problems.size() > 0) { // if any problems occurred set up and throw an exception that can be caught at the
                // higher level
                CIException cie = new CIException("lockReleaseFailures", problems);
                throw cie;
            }
        }
    }

    @Override
    public String getName() {
        log.info("MOFlexPlugin.getName() MO");
        return PLUGIN_NAME;
    }

    public LoginServiceProxy getLoginService() {
        return this.loginService;
    }

    public void setLoginService(LoginServiceProxy loginService) {
        this.loginService = loginService;
    }

    public LockingServiceProxy getLockingService() {
        return this.lockingService;
    }

    public void setLockingService(LockingServiceProxy lockingService) {
        this.lockingService = lockingService;
    }

    @Override
    public void businessContextSelected(String sessionKey, BusinessContextRecord bcr, BusinessContextVO bcvo) {
        // Selection is only logged here; the session update for a selected business context is
        // done in MOBusinessContextComponent.selecting.
        log.info("MOFlexPlugin.businessContextSelected(" + sessionKey + ", " + bcr + ", " + bcvo + ")");
    }

    @Override
    public List<String> getReleaseWarnings(List<LockedObjectVO> selectedLocks) throws CIException {
        try {
            List<String> warnings = this.lockingService.getReleaseLocksWarnings(selectedLocks);
            return warnings;
        } catch (Exception e) {
            // As in getLockedObjects, only the exception message survives the rewrap.
            throw new CIException(e.getMessage());
        }
    }

    @Override
    public PluginInformationVO getProductInformation() throws CIException {
        PluginInformationVO plinfoVO = new PluginInformationVO();
        plinfoVO.localizedName = "SAS Marketing Optimization";
        plinfoVO.id = PLUGIN_ID;
        plinfoVO.productNums = new ArrayList<String>();
        plinfoVO.productNums.add(MO_PROD);
        plinfoVO.licenseCheckType = "all";
        return plinfoVO;
    }
}
