/*
 * Connects outside callers to the marketing automation services. Each call replaces a null locale
 * with the JVM default where it handles locales, forwards to IMarketingAutomationService,
 * ILoginService or ILockingHelper, and rethrows MOException as CIException. createInputData and
 * optimize register a session with AsyncCommunicationService, run the work on a new thread and
 * return the AsyncKey at once. The thread stores its result, or a CIException, in the results
 * cache and then sends a message, so callers poll getAsyncResult with that key to collect the
 * outcome. Calls on one campaign group share a lock key made by getMOLockKey.
 */
package com.ralnoro.analytics.mo.services.impl;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.ralnoro.analytics.crm.cm.client.CampaignGroupDO;
import com.ralnoro.analytics.crm.error.client.ProblemReport;
import com.ralnoro.analytics.mo.configmanager.Configuration;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.inputdata.SASLibraryDO;
import com.ralnoro.analytics.mo.model.moma.MOMAInputData;
import com.ralnoro.analytics.mo.model.user.LoginInfo;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.ILockingHelper;
import com.ralnoro.analytics.mo.services.ILockingService;
import com.ralnoro.analytics.mo.services.ILoginService;
import com.ralnoro.analytics.mo.services.IMarketingAutomationService;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.ci.services.common.communication.AsyncCommunicationService;
import com.ralnoro.ci.services.common.communication.AsyncKey;
import com.ralnoro.ci.services.common.communication.AsyncMessage;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.permissions.PermissionSet;
import com.ralnoro.ci.services.common.persistence.UidGenerator;
import com.ralnoro.ci.services.common.plugins.bridge.MOMABridgeServiceInterface;
import com.ralnoro.ci.services.common.session.SessionAware;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * Marketing Optimization Marketing Automation Bridge service implementation
 *
 */
public class MOMABridgeServiceImpl implements MOMABridgeServiceInterface,
    SessionAware
{
  private static final Logger log = Logger.getLogger(MOMABridgeServiceImpl.class.getName());

  /**
   * The collaborators below are injected through setters and are null until set; the methods use
   * them without null checks.
   */
  private Configuration configuration;
  private WorkspaceConnectionFactory workspaceConnectionFactory;
  private ILoginService loginService;
  private IMarketingAutomationService marketingAutomationService;
  private MarketingAutomationServiceUtil marketingAutomationServiceUtil;
  private ILockingService lockingService;
  private ILockingHelper lockingHelper;
  private AsyncCommunicationService asyncCommunicationService;
  /**
   * One lock key per campaign group id, made on first use and reused by later calls for that
   * group. A plain HashMap, so all access goes through the synchronized getMOLockKey.
   */
  private final Map<String,String> moLockKeyMap = new HashMap<String, String>();


  /**
   * Holds each async call's outcome by key: the returned value, or a CIException on failure.
   * Entries expire 60 minutes after they are written, so a caller polling later than that finds
   * nothing and gets the generic error from getAsyncResult.
   */
  final Cache<AsyncKey, Object> results =  CacheBuilder.newBuilder().expireAfterWrite(60, TimeUnit.MINUTES).build();

  public MOMABridgeServiceImpl() {
  }

  public Configuration getConfiguration() {
    return configuration;
  }

  public void setConfiguration(Configuration configuration) {
    this.configuration = configuration;
  }

  public WorkspaceConnectionFactory getWorkspaceConnectionFactory() {
    return workspaceConnectionFactory;
  }

  public void setWorkspaceConnectionFactory(
      WorkspaceConnectionFactory workspaceConnectionFactory) {
    this.workspaceConnectionFactory = workspaceConnectionFactory;
  }

  public ILoginService getLoginService() {
    return loginService;
  }

  public void setLoginService(ILoginService loginService) {
    this.loginService = loginService;
  }

  public IMarketingAutomationService getMarketingAutomationService() {
    return marketingAutomationService;
  }

  public void setMarketingAutomationService(
      IMarketingAutomationService marketingAutomationService) {
    this.marketingAutomationService = marketingAutomationService;
  }

  public MarketingAutomationServiceUtil getMarketingAutomationServiceUtil() {
    return marketingAutomationServiceUtil;
  }

  public void setMarketingAutomationServiceUtil(
      MarketingAutomationServiceUtil marketingAutomationServiceUtil) {
    this.marketingAutomationServiceUtil = marketingAutomationServiceUtil;
  }

  public AsyncCommunicationService getAsyncCommunicationService() {
    return asyncCommunicationService;
  }

  public void setAsyncCommunicationService(AsyncCommunicationService asyncCommunicationService) {
    this.asyncCommunicationService = asyncCommunicationService;
  }

  @Override
  public String createInputDataLibrary(String cgName, String cgDescription,
      Locale locale) throws CIException {
    // Example: a call with a null locale creates the library using Locale.getDefault().
    if (locale == null) {
      locale = Locale.getDefault();
    }
    String inputDataLibraryMetadataId = "";
    SASLibraryDO momaInputDataLibraryDO;
    try {
      momaInputDataLibraryDO = marketingAutomationService.createMOMAInputDataLibrary(cgName, cgDescription, locale);
      inputDataLibraryMetadataId = momaInputDataLibraryDO.getMetadataId();
      return inputDataLibraryMetadataId;
    } catch (MOException e) {
      // Only the localized message is passed on; the MOException itself is not attached as the
      // cause.
      throw new CIException(e.getLocalizedMessage());
    }
  }

  @Override
  public Object getCampaignGroupScenarios(String cgId, Locale locale)
      throws CIException {

    // Unlike most methods here, a null locale is passed to the service unchanged.
    Object optScenariosVO = null;

    try {
      optScenariosVO = marketingAutomationService.getOptimizationScenariosVOwithCampaignGroupId(cgId, locale);
      return optScenariosVO;
    } catch (MOException e) {
      log.error(WebAppContext.getContextService().getCurrentUserName() + "Exception getting Scenarios for CampaignGroupId: " + cgId);
      throw new CIException(e.getLocalizedMessage());
    }

  }

  @Override
  public AsyncKey createInputData(Object campaignGroupDO,
      Object momainputdata, Locale inputLocale, boolean refresh) throws CIException {
    // The casts run before the null checks; casting null is legal, so a null argument reaches the
    // checks below, while an object of the wrong type throws ClassCastException straight out of
    // this method.
    final CampaignGroupDO cgDO = (CampaignGroupDO)campaignGroupDO;
    final MOMAInputData momaInputData = (MOMAInputData)momainputdata;
    final AsyncKey key = this.asyncCommunicationService.registerNewSession();
    // Copied into a final local so the Runnable below can capture it.
    final Locale locale = inputLocale == null ? Locale.getDefault() : inputLocale;

    if (campaignGroupDO == null) {
      log.error(WebAppContext.getContextService().getCurrentUserName() + "campaignGroup object is null");
      throw new CIException(new NullPointerException("campaignGroupDO is null")); //$NON-NLS-1$
    }
    if (momainputdata == null) {
      log.error(WebAppContext.getContextService().getCurrentUserName() + "momaInputData object is null");
      throw new CIException(new NullPointerException("momaInputDataObject is null")); //$NON-NLS-1$
    }

    try {
      // The worker stores any failure as a CIException, and the finally block still completes the
      // execution.
      Runnable run = new Runnable() {
        @Override
        public void run() {
          try {
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " In MOMABridgeCreateInputData start" + key); //$NON-NLS-1$
            // The lock key is looked up by group id on the worker thread, so this run shares its
            // key with optimize, deleteInputData and the upload lock calls for the same group.
            results.put(key, marketingAutomationService.createMOMAInputData(cgDO, momaInputData, locale, refresh, getMOLockKey(cgDO.getId())));
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " In MOMABridgeCreateInputData success" + key); //$NON-NLS-1$
            // Sent only after the result is cached, so a caller woken by this message finds the
            // value already stored.
            asyncCommunicationService.sendMessage(key,"CreateInputDataComplete"); //$NON-NLS-1$
          } catch (MOException me) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + "Exception occurred while creating MOMA Input Data", me); //$NON-NLS-1$
            results.put(key, new CIException(me.getMessage()));
            asyncCommunicationService.sendMessage(key,"CreateInputDataException"); //$NON-NLS-1$
          } catch (RuntimeException re) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + "Exception occurred while creating MOMA Input Data", re); //$NON-NLS-1$
            results.put(key, new CIException(re));
            asyncCommunicationService.sendMessage(key,"CreateInputDataException"); //$NON-NLS-1$
          }
          finally {
            // Runs whether the work succeeded or failed, so the session is completed even after an
            // exception.
            asyncCommunicationService.completeExecution(key);
          }
        }
      };

      // Starts a new, unpooled thread for each call; the key in the thread name links a thread
      // dump to its async session.
      Thread t = new Thread(run,"MOMACreateInputDataThread_" + key.toString());
      t.start();

      return key;
    }
    catch (Exception e) {
      // Covers failures while building or starting the thread; failures inside the work are
      // handled by the Runnable itself.
      throw new CIException(e);
    }
  }

  @Override
  public AsyncKey optimize(Object sid, Object campaignGroupDO, boolean scheduled, Locale locale) throws CIException {
    final AsyncKey key = this.asyncCommunicationService.registerNewSession();
    if (locale == null) {
      locale = Locale.getDefault();
    }
    // LocaleHolder is set on the calling thread before the worker thread is started.
    LocaleHolder.set(locale);
    if (campaignGroupDO != null) {
      try {
        final CampaignGroupDO cgDO = (CampaignGroupDO)campaignGroupDO;
        Runnable run = new Runnable() {
          @Override
          public void run() {
            try {
              log.debug(WebAppContext.getContextService().getCurrentUserName() + " In MOMABridgeOptimize start" + key); //$NON-NLS-1$

              // On success the cache holds whatever marketingAutomationService.optimize returned,
              // under this call's key.
              results.put(
                  key,
                  marketingAutomationService.optimize(sid, cgDO.getId(),
                      cgDO.getName(), scheduled,
                      getMOLockKey(cgDO.getId())));

              log.debug(WebAppContext.getContextService().getCurrentUserName() + " In MOMABridgeOptimize success" + key);    //$NON-NLS-1$
              asyncCommunicationService.sendMessage(key,"OptimizationComplete"); //$NON-NLS-1$
            } catch (MOException me) {
              log.error(WebAppContext.getContextService().getCurrentUserName() + "Exception occurred while Optimizing and Promoting Preferred Scenario", me); //$NON-NLS-1$
              results.put(key, new CIException(me.getMessage()));
              asyncCommunicationService.sendMessage(key,"OptimizationException"); //$NON-NLS-1$
            } catch (RuntimeException re) {
              log.error(WebAppContext.getContextService().getCurrentUserName() + "Exception occurred while Optimizing and Promoting Preferred Scenario", re); //$NON-NLS-1$
              results.put(key, new CIException(re));
              asyncCommunicationService.sendMessage(key,"OptimizationException"); //$NON-NLS-1$
            }
            finally {
              asyncCommunicationService.completeExecution(key);
            }
          }
        };
        Thread t = new Thread(run,"MOMAOptimizeThread_" + key.toString());
        t.start();

        return key;
      }
      catch (Exception e) {
        throw new CIException(e);
      }
    }
    else {
      // A null campaign group starts no worker and raises the generic error message instead.
      throw new CIException(Messages.getInstance().getValue("ERROR_OCCURRED_MESSAGE_fmt_txt","")); //$NON-NLS-1$
    }
  }

  /**
   * Waits up to timeoutSecs for messages on the key and returns null if none arrive, so callers
   * poll again. When a message does arrive, the cached outcome decides the result: a value is
   * returned once and then removed, and a CIException is thrown. Example: a failed optimize caches
   * a CIException and sends "OptimizationException", and the next poll throws that CIException.
   */
  @Override
  public Object getAsyncResult(AsyncKey key, int timeoutSecs) throws CIException {
    List<AsyncMessage> message = this.asyncCommunicationService.receiveMessage(key, timeoutSecs);
    if (null != message && !message.isEmpty()) {
      // The guard avoids building a log string for each message when debug logging is off.
      if (log.isDebugEnabled()) {
        for (AsyncMessage msg : message) {
          log.debug(WebAppContext.getContextService().getCurrentUserName() + " message: " + msg.getMessage() + " from asyncCommunicationService for " + key);
        }
      }
    } else {
      log.debug(WebAppContext.getContextService().getCurrentUserName() + " null message received from asyncCommunicationService for " + key);
      return null;
    }

    Object o = null;
    o = results.getIfPresent(key);
    // A missing entry, because it expired or was already removed, ends in the generic error rather
    // than null.
    if (o == null) {
      throw new CIException(Messages.getInstance().getValue("ERROR_OCCURRED_MESSAGE_fmt_txt",""));
    } else if (o instanceof CIException) {
      // failures of the background thread are stored as CIException
      throw (CIException)o;
    }

    // Only successful values are removed here; a cached CIException is thrown above and stays
    // until the cache expires it.
    results.invalidate(key);
    return o;
  }

  @Override
  public Object getAssignedPreferredScenario(String cgId) throws CIException {
    Object scenarioVO = null;

    // A null or empty id skips the service and returns null.
    if ((cgId != null) && (!cgId.isEmpty())) {
      try {
        scenarioVO = marketingAutomationService.getAssignedPreferredScenario(cgId);
      } catch (MOException e) {
        log.error(WebAppContext.getContextService().getCurrentUserName() + "Exception occurred while retrieving Assigned Preferred Scenario", e); //$NON-NLS-1$
        throw new CIException(e.getLocalizedMessage());
      }
    }

    return scenarioVO;
  }

  @Override
  public void deleteInputData(String cgId) throws CIException {
    // A null or empty id does nothing and throws nothing; otherwise the delete uses the same
    // per-group lock key as createInputData and optimize.
    if ((cgId != null) && (!cgId.isEmpty())) {
      try {
        marketingAutomationService.deleteMOMAInputData(cgId,
            getMOLockKey(cgId));
      } catch (MOException e) {
        log.error(WebAppContext.getContextService().getCurrentUserName() + "Exception occurred while retrieving Assigned Preferred Scenario", e); //$NON-NLS-1$
        throw new CIException(e.getLocalizedMessage());
      }
    }
  }

  @Override
  public void syncInputDataPermissions(String cgId, List<PermissionSet> permissions, Locale locale)
      throws CIException {
    if ((cgId != null) && (!cgId.isEmpty())) {
      if (locale == null) {
        locale = Locale.getDefault();
      }
      // The locale is only set when the id is valid; for a null or empty id the method returns
      // without touching LocaleHolder.
      LocaleHolder.set(locale);
      try {
        marketingAutomationService.syncInputDataPermissions(cgId, permissions);
      } catch (MOException e) {
        log.error(WebAppContext.getContextService().getCurrentUserName() + "Exception occurred while retrieving Assigned Preferred Scenario", e); //$NON-NLS-1$
        throw new CIException(e.getLocalizedMessage());
      }
    }
  }

  @Override
  public void logout() throws CIException {
    log.info("MOMA logout()");
    // The name is read before the logout call, and both log lines use this saved value.
    String userName = WebAppContext.getContextService().getCurrentUserName();
    try {
      this.loginService.logout();
      log.debug(userName + "Logout Successful for User: " + userName); //$NON-NLS-1$
    } catch (MOException e) {
      log.error(userName + "Exception occurred while logging out of Marketing Optimization", e); //$NON-NLS-1$
      throw new CIException(e.getLocalizedMessage());
    }
  }

  @Override
  public void login() throws CIException {
    log.info("MOMA login()");
    try {
      LoginInfo loginInfo = this.loginService.login(false);
      log.debug(WebAppContext.getContextService().getCurrentUserName() + "Login Successful for User: " + loginInfo.getUser().getDisplayName() + " SessionId: " + loginInfo.getUserSessionId()); //$NON-NLS-1$
    } catch (MOException e) {
      log.error(WebAppContext.getContextService().getCurrentUserName() + "Exception occurred while logging into Marketing Optimization", e); //$NON-NLS-1$
      throw new CIException(e.getLocalizedMessage());
    }
  }

  @Override
  public Object getCampaignGroupMigrationData(String cgId, Locale locale) throws CIException {
    Object momaMigration = null;
    // A null or empty id returns null without calling the service.
    if (cgId != null && !cgId.isEmpty()) {
      try {
        momaMigration = marketingAutomationService.getCampaignGroupMigrationData(cgId);
      } catch (MOException e) {
        log.error(WebAppContext.getContextService().getCurrentUserName() + "Exception occurred while retrieving MOMA Campaign Group Migration Data", e); //$NON-NLS-1$
        throw new CIException(e.getLocalizedMessage());
      }
    }
    return momaMigration;
  }

  public ILockingService getLockingService() {
    return lockingService;
  }

  public void setLockingService(ILockingService lockingService) {
    this.lockingService = lockingService;
  }

  public ILockingHelper getLockingHelper() {
    return lockingHelper;
  }

  public void setLockingHelper(ILockingHelper lockingHelper) {
    this.lockingHelper = lockingHelper;
  }

  /**
   * Passes the scheduled flag and the group's shared lock key to the helper and returns its result
   * unchanged; there is no MOException handling here.
   */
  public Object lockForUpload(String campaignGroupId, Boolean scheduled, Locale locale) {
    if (locale == null) {
      locale = Locale.getDefault();
    }
    LocaleHolder.set(locale);
    return lockingHelper.lockForMAUpload(campaignGroupId, scheduled, getMOLockKey(campaignGroupId));
  }

  public void unlockForUpload(String campaignGroupId, Boolean scheduled, Locale locale) {
    if (locale == null) {
      locale = Locale.getDefault();
    }
    LocaleHolder.set(locale);
    lockingHelper.unlockForMAUpload(campaignGroupId, scheduled,  getMOLockKey(campaignGroupId));
  }

  public Object validateForOptimization(String campaignGroupId, Locale locale) throws CIException {
    if (locale == null) {
      locale = Locale.getDefault();
    }
    LocaleHolder.set(locale);
    try {
      // The cast means a result that is not a ProblemReport fails with ClassCastException, which
      // is not wrapped in CIException.
      ProblemReport pr = (ProblemReport) marketingAutomationService.validateForOptimization(campaignGroupId);
      return pr;
    } catch (MOException e) {
      log.error(WebAppContext.getContextService().getCurrentUserName() + "Exception occurred while validating Campaign Group for Optimzation", e);
      throw new CIException(e.getLocalizedMessage());
    }
  }

  /**
   * Synchronized, so check-then-put is atomic and each group gets a single key. Keys are never
   * removed, so the map grows by one entry per campaign group id.
   */
  private synchronized String getMOLockKey(String campaignGroupId) {
    String moLockKey = moLockKeyMap.get(campaignGroupId);
    // HashMap allows a null key, so a null campaignGroupId also gets one stored key that all
    // null-id calls share.
    if (moLockKey == null ) {
      // Example: the first call for group "A" creates and stores a new id, and every later call
      // for "A" returns that same id, while group "B" gets its own.
      UidGenerator uidGen = new UidGenerator();
      moLockKey = uidGen.createId();
      moLockKeyMap.put(campaignGroupId, moLockKey);
    }
    return moLockKey;
  }
}
