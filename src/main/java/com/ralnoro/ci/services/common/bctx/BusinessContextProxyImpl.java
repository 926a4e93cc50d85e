/*
 * Serves client requests to list, select, load, create, copy, validate, save, rename, release and
 * delete business contexts. Each request reads or writes records through a shared business context
 * service, turns records into value objects through a BcPair, and passes each change through the
 * licensed plugins as a one-operation Command whose returned VO replaces the caller's. Shared
 * state is the static service pair, the per-instance cached plugin list and the session's current
 * context kept by BcUtil. A save first runs validateBusinessContext, which needs the same session
 * to hold the context's lock for any context already in metadata. Prompt values are packed into a
 * cache entry and an HTML group on load and create, and unpacked again on validate. Every failure
 * is converted to a CIException by exceptionHandler.
 */
package com.ralnoro.ci.services.common.bctx;

import com.ralnoro.ci.services.common.ServiceContext;
import com.ralnoro.ci.services.common.admin.AdminProxy;
import com.ralnoro.ci.services.common.admin.AdminProxyImpl;
import com.ralnoro.ci.services.common.admin.UserSessionVO;
import com.ralnoro.ci.services.common.bctx.ops.BeforeSelectingBusinessContextOperation;
import com.ralnoro.ci.services.common.bctx.ops.BusinessContextOperation;
import com.ralnoro.ci.services.common.bctx.ops.CountObjectsBusinessContextOperation;
import com.ralnoro.ci.services.common.bctx.ops.CreateBusinessContextOperation;
import com.ralnoro.ci.services.common.bctx.ops.LoadBusinessContextOperation;
import com.ralnoro.ci.services.common.bctx.ops.SaveBusinessContextOperation;
import com.ralnoro.ci.services.common.bctx.ops.SelectBusinessContextOperation;
import com.ralnoro.ci.services.common.bctx.ops.ValidateBusinessContextOperation;
import com.ralnoro.ci.services.common.cireport.CIReportingPromptAdapter;
import com.ralnoro.ci.services.common.config.ConfigurationService;
import com.ralnoro.ci.services.common.customdetails.PromptsConverter;
import com.ralnoro.ci.services.common.customdetails.PromptsGroupVO;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.error.ErrorCode;
import com.ralnoro.ci.services.common.error.Errors;
import com.ralnoro.ci.services.common.error.ServicesException;
import com.ralnoro.ci.services.common.permissions.AccessControlSortUtil;
import com.ralnoro.analytics.mo.smartobject.permissions.client.AccessControlVO;
import com.ralnoro.analytics.mo.smartobject.permissions.client.BaseAccessControlSubjectVO;
import com.ralnoro.ci.services.common.permissions.PermissionUtil;
import com.ralnoro.ci.services.common.permissions.PermissionsBean;
import com.ralnoro.ci.services.common.permissions.UserSubjectVO;
import com.ralnoro.ci.services.common.persistence.IdGenerator;
import com.ralnoro.ci.services.common.persistence.PersistenceException;
import com.ralnoro.ci.services.common.persistence.Transfer;
import com.ralnoro.ci.services.common.persistence.UidGenerator;
import com.ralnoro.ci.services.common.persistence.ValueContainer;
import com.ralnoro.ci.services.common.persistence.entity.BusinessContextRecord;
import com.ralnoro.ci.services.common.persistence.repository.BusinessContextPathAnalyzer;
import com.ralnoro.ci.services.common.persistence.repository.OmrUtil;
import com.ralnoro.ci.services.common.persistence.search.OmrSearch;
import com.ralnoro.ci.services.common.plugins.CIPlugin;
import com.ralnoro.ci.services.common.plugins.CIPluginService;
import com.ralnoro.ci.services.common.plugins.Command;
import com.ralnoro.ci.services.common.plugins.CommandImpl;
import com.ralnoro.ci.services.common.plugins.Operation;
import com.ralnoro.ci.services.common.prompts.CIPromptCache;
import com.ralnoro.ci.services.common.prompts.PromptValuesBuilder;
import com.ralnoro.ci.services.common.services.AuthorizationServiceImpl;
import com.ralnoro.ci.services.common.services.GlobalLockService;
import com.ralnoro.ci.services.common.services.Lock;
import com.ralnoro.ci.services.common.session.ActiveClientsCache;
import com.ralnoro.ci.services.common.session.SessionAware;
import com.ralnoro.ci.services.common.session.UIClientTypeHolder;
import com.ralnoro.ci.services.common.session.UIClientTypes;
import com.ralnoro.ci.services.common.util.CollectionUtil;
import com.ralnoro.ci.services.common.util.HttpRequestUtil;
import com.ralnoro.ci.services.common.util.Messages;
import com.ralnoro.ci.services.common.util.PathUtil;
import com.ralnoro.ci.services.common.util.ReflectionUtil;
import com.ralnoro.ci.services.common.util.StringUtil;
import com.ralnoro.framework.commons.holders.LocaleHolder;
import com.ralnoro.nls.collator.SASCollator;
import com.ralnoro.nls.collator.SASCollatorFactory;
import com.ralnoro.nls.collator.SASStringComparator;
import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.information.metadata.AuthorizationUtil;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;

import flex.messaging.FlexContext;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Per-instance state is only the lazily cached plugin list; the two service objects are static and
 * shared by every instance.
 */
public class BusinessContextProxyImpl implements BusinessContextProxy, SessionAware
{
    private static Logger logger = Logger.getLogger(BusinessContextProxyImpl.class);

    /**
     * Couples a persisted record with the VO built from it, so plugin operations that need both
     * can be given them together.
     */
    static class BcPair 
    {
        /**
         * Record as returned by the business context service; load never builds a pair with this
         * null.
         */
        BusinessContextRecord bcr;
        /**
         * VO transferred from bcr, with id, description, code and date fields set from the record.
         */
        BusinessContextVO bcvo;
        
        BcPair (BusinessContextRecord bcRec, BusinessContextVO bcVO) 
        {
            bcr = bcRec;
            bcvo = bcVO;
        }
    }
    
    /**
     * Created by the first constructor call and reused by all later instances; volatile so a value
     * written by one thread is visible to others.
     */
    private volatile static BusinessContextService svc;
    /**
     * Reads and writes access controls and the subject list; shared in the same way as svc.
     */
    private volatile static AuthorizationServiceImpl authSvc;
    
    // properties whose values are java.util.Date, not java.lang.Long        
    private final static String[] dateProps = new String[] {
        "dateModified",
        "createdDate"
    };
    
    /**
     * Source of the ids given to new and copied contexts; an id the service cannot load makes
     * saveBusinessContext treat the context as new.
     */
    private static final IdGenerator idGenerator = new UidGenerator();

    /**
     * Appended to a folder identifier to form rootDataFolderIdForUI; validateBusinessContext
     * strips the same suffix from rootDataFolderUID before looking the folder up.
     */
    private static final String TREE = "/Tree";

    /**
     * Only the first construction creates the services; the conditional assignment keeps whichever
     * instance already exists.
     */
    public BusinessContextProxyImpl() 
    {
        svc = svc == null ? new BusinessContextServiceImpl() : svc;
        authSvc = authSvc == null ? new AuthorizationServiceImpl() : authSvc;
    }

    /**
     * Runs two refusals before notifying plugins, so plugins never hear of a switch that is
     * refused. getCurrentBusinessContext also calls this before selecting a context implicitly.
     */
    @Override
    public void beforeSelectingBusinessContext() throws CIException 
    {
        // do not allow switch bc for "many" flex clients
        if ((FlexContext.getFlexSession() != null) 
                && (CollectionUtil.nonNullList(FlexContext.getFlexSession().getFlexClients()).size() > 1)) 
        {
            // Refuses when the Flex session carries more than one Flex client; the message is
            // localized for the caller's locale.
            ErrorCode ec = Errors.noSwitchBCTooManySessions();
            String message = ec.toString(LocaleHolder.get());
            throw new CIException(message);
        }
        
        // do not allow switch bc for "many" clients with the same sharedKey
        boolean multipleClients = false;
        // A failure while checking is only logged, and multipleClients stays false, so the switch
        // is then allowed.
        try {
            // Without a service context the shared key is null, and that null is still passed to
            // the client cache check.
            ServiceContext sc = ServiceContext.getNoCreate();
            String sessionId = sc == null ? null : sc.getSharedKey();
            multipleClients = ActiveClientsCache.isMultipleClients(sessionId, HttpRequestUtil.getClientId());
        } catch (Throwable e) {
            logger.error("Could not check for multiple clients in session", e);
        }
        if (multipleClients) {
            ErrorCode ec = Errors.noSwitchBCTooManySessions();
            String message = ec.toString(LocaleHolder.get());
            throw new CIException(message);
        }

        // notify plugins of intention to change business context
        executeCommand(new CommandImpl(null, new BeforeSelectingBusinessContextOperation()));
    }
    
    /**
     * Returns only contexts the user may write; getCurrentBusinessContext uses this list to decide
     * whether a context can be chosen implicitly.
     */
    @Override
    public List<BusinessContextConciseVO> getAllConcise() throws CIException 
    {
        try {
            return svc.loadAllConcise("Write");
        } catch (Throwable e) {
            throw exceptionHandler(e);
        }        
    }
    
    /**
     * Same concise listing as getAllConcise but filtered on Read, so the result can include
     * contexts the user may see but not write.
     */
    @Override
    public List<BusinessContextConciseVO> getManagedConcise() throws CIException 
    {
        try {
            List<BusinessContextConciseVO> filtered = svc.loadAllConcise("Read");
            return filtered;
        } catch (Throwable e) {
            throw exceptionHandler(e);
        }
    }
    
    /**
     * Returns the session's context or, when none is set, the single writable context if exactly
     * one exists. With zero or two or more writable contexts and no session context, it returns
     * null. A found VO gets rootDataFolderIdForUI and the integration flag before returning.
     */
    @Override
    public BusinessContextVO getCurrentBusinessContext() throws CIException 
    {
        try {    
            logger.debug("getCurrentBusinessContext: Retrieving session BCVO");
            BusinessContextVO bcvo = BcUtil.getSessionBcVo();
            if (bcvo == null) {
                logger.debug("getCurrentBusinessContext: NO session BCVO found");
                // getAllConcise already wraps its own failures, so any exception reaching the
                // catch below is converted a second time.
                List<BusinessContextConciseVO> conciseList = getAllConcise();
                if (conciseList != null && conciseList.size() == 1) {
                    // Since there is no current session BC, only one concise BC returned
                    // then it is safe to select that business context
                    this.beforeSelectingBusinessContext();
                    BusinessContextConciseVO conciseVO = conciseList.get(0);
                    // Loaded read-only; the pre-selection checks above run first and throw if
                    // several clients share the session.
                    BcPair bp = load(conciseVO.getId(), true);
                    bcvo = bp.bcvo;
                    modifyFolderPathForClient(bcvo);

                    logger.debug("getCurrentBusinessContext: User only has permission to"
                                    + "a single BC: " + bcvo.getName()     
                               );
                } 
            }
            
            String foundBC = bcvo == null ? "NULL no VO found" : bcvo.getName();
            logger.debug("getCurrentBusinessContext: Returning current business context VO : " + foundBC);
            
            if (bcvo != null) {
                // Parent folder of the context's metadata; an identifier "F1" gives "F1/Tree" for
                // the UI.
                MetadataInterface mi = BcUtil.getBcMetadata(bcvo.getId());
                if (mi != null) {
                    FolderInterface folder = mi.getParent();
                    if (folder != null) {
                        bcvo.rootDataFolderIdForUI = folder.getIdentifier() + TREE;
                    }
                }
                // Set the default value on every turn
                if ( Boolean.getBoolean("sas.ci.disable.digital.marketing.integration") ) {
                	// Boolean.getBoolean is true only when the JVM system property equals "true",
                	// ignoring case. Writing both the field and the property map keeps both in
                	// step, and the value is reset on every call.
                	bcvo.disableDigitalMarketingIntegration = Boolean.TRUE;
                	bcvo.setProperty( "disableDigitalMarketingIntegration", Boolean.TRUE );
                } else {
                	bcvo.disableDigitalMarketingIntegration = Boolean.FALSE; 
                	bcvo.setProperty( "disableDigitalMarketingIntegration", Boolean.FALSE );
                }                
            }
            return bcvo;
        } catch (Throwable e) {
            throw exceptionHandler(e);
        }        
    }
    
    /**
     * Sets the selected Business Context as the current business context
     * @param uid the uid of the business context to set as the current business context
     * @return the VO of the current business context
     */
    @Override
    public BusinessContextVO setCurrentBusinessContext(String uid) throws CIException 
    {
        BusinessContextVO bcvo = null;
        try {
            // A null uid skips everything and returns null, leaving the session's context
            // unchanged.
            if ( uid != null ) {
                // Ensure the user has permission to work with this business context before proceeding
                MetadataInterface mi = BcUtil.getBcMetadata(uid);
                // Both ReadMetadata and Write are required. Missing metadata and missing rights
                // are both reported as a failure to load this uid.
                if ( mi == null || (!mi.isAuthorized("ReadMetadata") || !mi.isAuthorized("Write")) ) {
                    throw new ServicesException(com.ralnoro.ci.services.common.persistence.Errors.failedToLoad(uid));
                }

                // load throws when the record is absent, so from here on bp.bcr is set.
                BcPair bp = load(uid, true);
                bcvo = bp.bcvo;

                if (bcvo != null) {
                    if (bp.bcr != null) {
                        logger.debug("Notify plugins current BC: " + bcvo.getName());
                        // Plugins see the record and VO together; the VO read back from the single
                        // operation may differ from the one passed in.
                        Command cmd = new CommandImpl(null, new SelectBusinessContextOperation(bp.bcr, bcvo));
                        cmd = executeCommand(cmd);
                        bcvo = ((BusinessContextOperation) cmd.getOperations().get(0)).getBcvo();
                    }

                    // Stored in the session after the plugins have run, so the session receives
                    // the plugin-adjusted VO.
                    BcUtil.setSessionBc(bcvo);
                    // mi cannot be null here, because the permission check above throws when it
                    // is.
                    FolderInterface folder = mi.getParent();
                    if (folder != null) {
                        bcvo.rootDataFolderIdForUI = folder.getIdentifier() + TREE;
                    }
					// Set the default value on every turn
                    if (Boolean.getBoolean("sas.ci.disable.digital.marketing.integration")) {
                        bcvo.disableDigitalMarketingIntegration = Boolean.TRUE;
                        bcvo.setProperty("disableDigitalMarketingIntegration", Boolean.TRUE);
                    } else {
                        bcvo.disableDigitalMarketingIntegration = Boolean.FALSE;
                        bcvo.setProperty("disableDigitalMarketingIntegration", Boolean.FALSE);
                    }
                }
            }
        } catch (Throwable e) {
            throw exceptionHandler(e);
        }
        return bcvo;
    }

    /**
     * Returns null for a null uid. Otherwise it loads the pair, runs the Load operation through
     * the plugins, packs prompts for transport, and attaches sorted access controls and subjects
     * plus UI flags taken from metadata.
     */
    @Override
    public BusinessContextVO loadBusinessContext(String uid, boolean readOnly) throws CIException 
    {
        String sid = null;
        try {
            if (uid == null) {
                return null;
            }
    
            // load throws when the record is missing rather than returning null; readOnly is
            // passed straight to the service.
            BcPair bp = load(uid, readOnly);
            
            if (bp == null) {
                return null;
            }

            // sid stays null, so the Load command carries no session id.
            Command cmd = executeCommand(new CommandImpl(sid, new LoadBusinessContextOperation(bp.bcr, bp.bcvo)));
            
            BusinessContextVO bcvo = ((BusinessContextOperation) cmd.getOperations().get(0)).getBcvo();            
            // Removes the list of prompt values from the VO and replaces it with a cache id and an
            // HTML prompt group; see preparePromptsForTransport.
            preparePromptsForTransport(bcvo);
            
            MetadataInterface mi = BcUtil.getBcMetadata(uid);
            if (mi != null) {
                // Only read here and then discarded; saveBusinessContext builds the same helper
                // and commits it instead.
                AuthorizationUtil au = new AuthorizationUtil(mi, false);
                List<AccessControlVO> acvos = authSvc.getAccessControls(au);
                // Sorted before being attached so the client receives controls and subjects in a
                // stable order.
                AccessControlSortUtil.sortAccessControls(acvos);
                bcvo.setProperty("accessControls", acvos);
    
                List<BaseAccessControlSubjectVO> subs = (List<BaseAccessControlSubjectVO>) authSvc.getBcUsers(au);
                AccessControlSortUtil.sortSubjects(subs);
                bcvo.setProperty("subjects", subs);
    
                au.discard();
                // Loaded contexts report a fixed root folder; create and copy set this to TRUE.
                bcvo.setProperty("folderEditable", Boolean.FALSE);
                bcvo.setProperty("multipleBusinessContextsExist", BcUtil.multipleBusinessContextsExist());
            }
            
			// Set the default value on every turn
            if (bcvo != null) {
                if (Boolean.getBoolean("sas.ci.disable.digital.marketing.integration")) {
                    bcvo.disableDigitalMarketingIntegration = Boolean.TRUE;
                    bcvo.setProperty("disableDigitalMarketingIntegration", Boolean.TRUE);
                } else {
                    bcvo.disableDigitalMarketingIntegration = Boolean.FALSE;
                    bcvo.setProperty("disableDigitalMarketingIntegration", Boolean.FALSE);
                }
            }
            
            return bcvo;
        } catch (Throwable e) {
            throw exceptionHandler(e);
        }        
    }

    /**
     * Releases the business context from the session.
     * If the current session is the lock owner of the business context, it releases the lock.
     * @param bcId the Id of business context to be released from the session.
     */
    @Override
    public void releaseBusinessContext(String bcId) throws CIException 
    {
        try {
            Lock lockInfo = svc.getLockInfo(bcId);
            if (lockInfo != null) {
                String sessId = ServiceContext.get().getSessionId();
                // Unlocks only when this session owns the lock. A lock held by another session, or
                // no lock at all, is left alone without error.
                if (sessId != null && sessId.equals(lockInfo.getLockOwner())) {
                    svc.unlock(bcId);
                }
            }
        } catch (Throwable e) {
            throw exceptionHandler(e);
        }
    }
    
    /**
     * Runs three refusals in order, each of which throws: the context is the caller's current one,
     * it is locked by another session, or it is in use or still owns objects. Only when all pass
     * does the service delete it.
     */
    @Override
    public void deleteBusinessContext(String uid) throws CIException 
    {
        try { 
            // bad if currently selected
            {
                // Deleting the context selected in this session is refused, with its name in the
                // message.
                String currentBcId = BcUtil.getSessionBcUid();
                if (currentBcId != null && currentBcId.equals(uid)) {
                    String bcName = BcUtil.getSessionBcName();
                    PersistenceException.logAndThrow(com.ralnoro.ci.services.common.persistence.Errors.deleteCurrentBC(bcName));
                }                
            }

            // Check for locks by other sessions
            { 
                Lock lock = svc.getLockInfo(uid);
                String lockOwner = lock == null ? null : lock.getLockOwner();
                // A lock held by this session does not block deletion; a lock held by any other
                // session does. The message carries the current user's name.
                if ( lockOwner != null &&  !lockOwner.equals(ServiceContext.get().getSessionId()) ) {
                    throw new ServicesException(com.ralnoro.ci.services.common.persistence.Errors.deleteLockedBCAttempt(
                            ServiceContext.get().getUserContext().getName()));
                }
            }

            // Check if in use by a session
            {
                MetadataInterface mi = BcUtil.getBcMetadata(uid);
                if (mi != null) {
                    // Without metadata or a concise VO, the in-use and object-count checks are
                    // skipped and deletion goes ahead.
                    BusinessContextConciseVO bcvo = svc.loadOneConcise(mi);
                    if (bcvo != null) {
                        AdminProxy admin = new AdminProxyImpl();
                        List<UserSessionVO> sessions = admin.getUserSessions();
                        // Sessions are matched by context name, not id, so any active session
                        // showing the same name blocks deletion.
                        for (UserSessionVO session : sessions) {
                            if ((session.businessContextName != null) 
                            && (session.businessContextName.equals(bcvo.getName())) ) {
                                throw new ServicesException(com.ralnoro.ci.services.common.persistence.Errors.deleteBCInUse()); 
                            }
                        }
                        
                        // not allowed to delete a business context which actively owns objects
                        String sid = null;
                        // Plugins fill in the object count; a count of 3, for example, produces
                        // the not-empty message formatted with 3.
                        Command cmd = new CommandImpl(sid, new CountObjectsBusinessContextOperation(bcvo)); 
                        cmd = executeCommand(cmd);
                        int count = ((CountObjectsBusinessContextOperation)cmd.getOperations().get(0)).getBCObjectsCount();
                        if (count > 0) {
                            throw new CIException(Messages.getMessage("BusinessContext.notEmpty.fmt.txt", count));
                        }
                    }
                }
            }
            
            // time to delete
            svc.delete(uid);
        } catch (Throwable e) {
            throw exceptionHandler(e);
        }
    }

    /**
     * Builds a new VO in memory: a fresh id, a default name, the modification stamp and creator
     * permissions, then passes it through the Create operation. This method makes no service call;
     * saveBusinessContext later persists it as new because its id is not found.
     */
    @Override
    public BusinessContextVO createBusinessContext() throws CIException 
    {
        String sessionId = null;
        try {
            BusinessContextVO bcvo = new BusinessContextVO();
            bcvo.setId(idGenerator.createId());
            bcvo.setName(BcUtil.createDefaultBCName());

            bcvo.setDateModified(new Date(System.currentTimeMillis()));
            String who = ServiceContext.get().getUserDisplayName();
            // Falls back to the login name when no display name is available.
            who = who == null ? ServiceContext.get().getUserContext().getName() : who;
            bcvo.setWhoModified(who);
            // Makes sure the creator has an EDIT access control and a subject entry, creating both
            // lists when they are absent.
            addCreatorPermissions(bcvo);
            bcvo.setProperty("notifications", new ArrayList<CINotificationVO>());
    
            // create is an operation
            Command cmd = new CommandImpl(sessionId, new CreateBusinessContextOperation(bcvo));           
            cmd = executeCommand(cmd);
            bcvo = ((BusinessContextOperation)cmd.getOperations().get(0)).getBcvo();
            
            preparePromptsForTransport(bcvo);

            // UI indicators
            bcvo.setProperty("folderEditable", Boolean.TRUE);
            bcvo.setProperty("notificationSystemEnabled", Boolean.TRUE);
            // Set to true directly, whereas loaded contexts ask BcUtil.
            bcvo.setProperty("multipleBusinessContextsExist", true);
            
            if ( Boolean.getBoolean("sas.ci.disable.digital.marketing.integration") ) {
            	bcvo.disableDigitalMarketingIntegration = Boolean.TRUE;
            	bcvo.setProperty( "disableDigitalMarketingIntegration", Boolean.TRUE );
            } else {
            	bcvo.disableDigitalMarketingIntegration = Boolean.FALSE;
            	bcvo.setProperty( "disableDigitalMarketingIntegration", Boolean.FALSE );
            }
            return bcvo;
        } catch (Throwable e) {
            throw exceptionHandler(e);
        }
    }
    
    /**
     * Loads the source read-only and returns an unsaved copy with a new id. Code, root folder path
     * and URL, and display code are cleared, and the folder is made editable. Access controls,
     * subjects and the name are kept, so saving the copy with the same name fails the
     * duplicate-name check for new contexts.
     */
    @Override
    public BusinessContextVO copyBusinessContext(String bcId) throws CIException 
    {
        try {
            BusinessContextVO bcvo = loadBusinessContext(bcId, true);
            if (bcvo == null) {
                return null;
            }
            
            bcvo.setId(idGenerator.createId());
            // Clearing the code lets setAvailableCode assign one when the copy is first saved.
            bcvo.setProperty("code", null);
            // With no root folder path, validateBusinessContext rejects the copy until the client
            // supplies a folder again.
            bcvo.setRootDataFolderPath(null);
            bcvo.setRootDataFolderUrl(null);
            bcvo.setProperty("folderEditable", Boolean.TRUE);
            bcvo.setProperty("readOnly", Boolean.FALSE);
            bcvo.setDisplayCode(null);
            addCreatorPermissions(bcvo);
    
            if ( Boolean.getBoolean("sas.ci.disable.digital.marketing.integration") ) {
            	bcvo.disableDigitalMarketingIntegration = Boolean.TRUE;
            	bcvo.setProperty( "disableDigitalMarketingIntegration", Boolean.TRUE );
            } else {
            	bcvo.disableDigitalMarketingIntegration = Boolean.FALSE;
            	bcvo.setProperty( "disableDigitalMarketingIntegration", Boolean.FALSE );
            }
            
            return bcvo;
        } catch (Throwable e) {
            throw exceptionHandler(e);
        }
    }
    
    @Override
    public void saveBusinessContext(BusinessContextVO bcvo) throws CIException
    {
        // Checked outside the try block, so the missing-capability CIException reaches the caller
        // directly, not through exceptionHandler.
        if (!hasBusinessContextCapability()) {
            throw new CIException(Messages.getMessage("Admin.noPermission.txt"));
        }

        try {
            // The VO's own readOnly flag is checked first; the stored record's flag is checked
            // separately below.
            if ( bcvo.readOnly ) {
                ServicesException.logAndThrow(com.ralnoro.ci.services.common.persistence.Errors.saveOnReadOnly(bcvo.getName()));
            }

            // Validation enforces the lock, name and folder rules. It also fills the folder path
            // and BCInterfaceKeyPromptValues on this same VO and runs the Validate operation
            // through the plugins.
            validateBusinessContext(bcvo);

            BusinessContextVOWrapper bcvoWrapper = new BusinessContextVOWrapper(bcvo);
            bcvoWrapper.normalizeNotificationLists();
            
            // Loaded writable; null means the id is unknown, and that alone decides whether the
            // context is treated as new.
            BusinessContextRecord bcr = svc.load(bcvo.getId(), false);
            boolean newBc = (bcr == null);
            if (bcr != null)
            {    
                if ( bcr.isReadOnly() ) {
                    PersistenceException.throwNew(com.ralnoro.ci.services.common.persistence.Errors.notWritable(bcr));
                }
            }
            else {
                // check for duplicate name, but ONLY for NEW business contexts
                OmrSearch omrSearch = new OmrSearch("Group", "CIBusinessContextRecord");
                // Only the first search hit is compared, ignoring case, against the new name.
                List<MetadataInterface> vals = omrSearch.equals("Name", bcvo.getName()).execute();
                if (vals != null && vals.size() > 0) {
                    // there may be a different business context (ID is different) with the same name
                    if ( bcvo.getName().equalsIgnoreCase(vals.get(0).getName()) ) {                    
                        ServicesException.throwNew(com.ralnoro.ci.services.common.persistence.Errors.duplicateName(bcvo.getName()));
                    }
                }
            }

            // Stores an Integer code from BcUtil.updatedCode. For an existing record this is
            // overwritten below with the stored code after the plugins have seen it.
            setAvailableCode(bcvo);

            // Kept so the id can be put back on whatever VO the Save operation returns.
            String id = bcvo.getId();
            String sessionId = ServiceContext.get().getSessionId();
            
            // notify plug-ins
            Command cmd = new CommandImpl(sessionId, new SaveBusinessContextOperation(bcvo));
            cmd = executeCommand(cmd);
            bcvo = ((BusinessContextOperation)cmd.getOperations().get(0)).getBcvo();
            bcvo.setId(id);
            if ( null != bcr ) {
            	bcvo.setProperty("code", bcr.getCode());
            }
            // Strips the transient prompt and code-settings properties and stamps the modifier, so
            // they do not reach the record through asMap.
            prepareForSave( bcvo );

            if (null == bcr) {
                bcr = svc.createBusinessContext(bcvo);
            } else {                
                // The whole VO property map replaces the record's properties. The description is
                // then copied from that map into the record's own field.
                bcr.setProperties((Object)bcvo.asMap());
                bcr.setDesc( (String)bcr.getProperty( "description" ) );
                bcr.setBcType( "CI" );//this field is for picking default business context
                svc.merge(bcr);
            }

            // Looked up after persisting, so a newly created context also has metadata here.
            MetadataInterface mi = BcUtil.getBcMetadata(bcvo.getId());
            AuthorizationUtil au = new AuthorizationUtil(mi, false);

            // Access controls and then the subject list are written through the same helper;
            // neither takes effect before commit below.
            authSvc.setAccessControls(au, mi.getName(), bcvo.accessControls);

            authSvc.setBcUsers(au, mi.getName(), bcvo.subjects);

            // add to the Customer Intelligence server template ACT, if this is a new BC
            if (newBc)
            {
                PermissionUtil permUtil = new PermissionUtil();
                // Only new contexts are added to the named access control template.
                permUtil.addToAct(au, "Customer Intelligence Common Server Template");
            }

            au.commit();
        } catch (Throwable e) {
            throw exceptionHandler(e);
        }
    }

    /****************************************************************************
     * Validates a pre-save instance of BC, throwing if not valid;
     * returns the CING tenant name of the validated BC
     */
    @Override
    public String validateBusinessContext(BusinessContextVO bcvo) throws CIException
    {
        try {
            // no saving a record unless it is currently locked by the same session
            String sessionId = ServiceContext.get().getSessionId();
            Lock bcLock = GlobalLockService.getLock(bcvo.getId());
            if (bcLock == null) {
                if (BcUtil.getBcMetadata(bcvo.getId()) != null) {
                    PersistenceException.throwNew(com.ralnoro.ci.services.common.persistence.Errors.saveWithoutLock(bcvo.getName()));
                }
            } else {
                String owner = bcLock.getLockOwner();
                if (!StringUtil.equals(owner, sessionId)) {
                    PersistenceException.throwNew(com.ralnoro.ci.services.common.persistence.Errors.alreadyLocked(bcLock.getLockingUserDisplayName()));
                }
            }

            // blank names are not allowed
            if (!StringUtil.validateName(bcvo.getName())) {
                // Names rejected by StringUtil.validateName, such as blank ones, stop validation
                // here.
                PersistenceException.throwNew(com.ralnoro.ci.services.common.persistence.Errors.invalidName());
            }

            
            // some values are required
            if (bcvo.getRootDataFolderPath() == null) {
                // The root folder path is checked before the id, so a VO missing both reports the
                // invalid state.
                PersistenceException.throwNew(com.ralnoro.ci.services.common.persistence.Errors.invalidState(bcvo));
            } else if (bcvo.getId() == null) {
                PersistenceException.throwNew(com.ralnoro.ci.services.common.persistence.Errors.noId(bcvo));
            }
            
            // Only contexts not yet in metadata resolve their folder from rootDataFolderUID.
            // Existing contexts keep the path they already have.
            MetadataInterface mi = BcUtil.getBcMetadata(bcvo.getId());
            if (mi == null) {
                // Fill in the properties for a newly created business context from the 
                // front, but only the rootdatafolder
                String folderID = (String)bcvo.getProperty("rootDataFolderUID");
                if (folderID != null) {
                    // "F1/Tree", for example, becomes "F1", the plain folder identifier
                    // OmrUtil.getFolder is given together with the path.
                    if(folderID.endsWith("/Tree")) {
                        folderID = folderID.substring(0, folderID.length()-"/Tree".length()); 
                    }
                    FolderInterface fi = OmrUtil.getFolder(bcvo.getRootDataFolderPath(), folderID);
                    if (fi == null) {
                        PersistenceException.throwNew(com.ralnoro.ci.services.common.persistence.Errors.invalidState(bcvo));
                    } else {
                        // The path is stored with backslash delimiters and the URL as "/" followed
                        // by the folder's own path.
                        bcvo.setRootDataFolderPath(PathUtil.setDelimiters(fi.getPath(), '\\'));
                        bcvo.setRootDataFolderUrl("/" + fi.getPath());
                    }
                } else {
                    PersistenceException.throwNew(com.ralnoro.ci.services.common.persistence.Errors.invalidState(bcvo));
                }

                // PATH VALIDATION                    
                ErrorCode ec = BusinessContextPathAnalyzer.validate(bcvo.getName(), bcvo.getRootDataFolderPath());
                // Path rules are checked only for new contexts, against the name and the path just
                // resolved.
                if (ec != null) {
                    PersistenceException.logAndThrow(ec);
                }
            }
    
            // Turns the cached prompt id back into prompt values under BCInterfaceKeyPromptValues
            // before the plugins validate.
            preparePromptsForConsumption(bcvo);
            
            // as a final step, ensure all plugins will save the data
           
            Command cmd = new CommandImpl(sessionId, new ValidateBusinessContextOperation(bcvo));
            // The VO returned by the plugins is read for the tenant name below; the caller's
            // reference keeps the object it passed in.
            cmd = executeCommand(cmd);
            bcvo = ((BusinessContextOperation)cmd.getOperations().get(0)).getBcvo();

        } catch (Throwable e) {
            throw exceptionHandler(e);
        }
        // Returns the tenant name property of the VO the plugins returned, or null when none was
        // set.
        return (String)bcvo.getProperty("CINGTenantName");
    }
    
    /**
     * Rejects a missing capability, then rejects the new name if the search returns any hit,
     * including a hit on this same context and without a case comparison. The record is loaded by
     * id, renamed and merged; a null bcId does nothing.
     */
    @Override
    public void renameBusinessContext(String bcId, String newName) throws CIException
    {
        if (!hasBusinessContextCapability()) {
            throw new CIException(Messages.getMessage("Admin.noPermission.txt"));
        }

        try {
            if (bcId != null) {
                OmrSearch omrSearch = new OmrSearch("Group", "CIBusinessContextRecord");
                List<?> vals = omrSearch.equals("Name", newName).execute();            
                if (!vals.isEmpty()) {
                    PersistenceException.throwNew(com.ralnoro.ci.services.common.persistence.Errors.duplicateName(newName));
                }
                
                BusinessContextRecord bcr = svc.load(bcId);
                bcr.setName(newName);
                svc.merge( bcr );
            }            
        } catch (Throwable e) {
            throw exceptionHandler(e);
        }
    }
    
    /**
     * Loads the record, throws when it is absent, and builds the VO with Transfer. It then
     * overrides id, description and code, sets notification and reporting defaults, converts
     * numeric date fields and adds a leading slash to the folder path. Failures are converted by
     * exceptionHandler, so callers receive a CIException.
     */
    private BcPair load(String uid, boolean rdOnly) throws Exception
    {
        BusinessContextVO bcvo = null;
        BusinessContextRecord bcr = null;

        try {
            bcr = svc.load(uid, rdOnly);
            if (bcr == null) {
                throw new ServicesException(com.ralnoro.ci.services.common.persistence.Errors.failedToLoad(uid));
            }         
            // The VO is built from the record; the id and description are then set from the
            // record's own uid and desc fields.
            bcvo = (BusinessContextVO)new Transfer(bcr).to(BusinessContextVO.class);
            bcvo.setId(bcr.getUid());
            bcvo.setDescription( bcr.getDesc() );
            bcvo.setProperty("code",  bcr.getProperty( "code" ));
            // Asked on every load, so the flag reflects the contexts existing at that moment.
            bcvo.setProperty("multipleBusinessContextsExist", BcUtil.multipleBusinessContextsExist());

            
            Collection<CINotificationVO> notifs = bcvo.notifications;
            // A null or empty notification list is replaced by an empty one and marks the
            // notification system as enabled.
            if (CollectionUtil.isEmpty(notifs))
            {
                bcvo.setProperty("notificationSystemEnabled", Boolean.TRUE);
                bcvo.notifications = new ArrayList<>();
            }
            
            // Reporting settings
            bcvo.setProperty("showReportsWorkspace", bcr.getProperty("showReportsWorkspace"));
            // Reporting settings are copied from the record's property map, and a missing value is
            // copied as null.
            bcvo.setProperty("reportingLibref", bcr.getProperty("reportingLibref"));
            bcvo.setProperty("cisLASRLibref", bcr.getProperty("cisLASRLibref"));
            
            // Get properties as a map, in order to extract date(time) "date" values
            Map<String, Serializable> props = ReflectionUtil.asSerializableMap(bcvo);

            // Date fields held as numbers are turned into Date objects: 1000 becomes a Date one
            // second after the epoch. Values that are already dates, or null, are left as they
            // are.
            for (String pn : dateProps) {
                Object ob = props.get(pn);
                if (ob instanceof Number) {
                    Object dt = new java.util.Date(((Number) ob).longValue()); 
                    ReflectionUtil.setFieldValue(bcvo, pn, dt, true);
                }
            }

            // bcvo is never null at this point, so the folder path is always adjusted here.
            if (bcvo != null) {
                modifyFolderPathForClient(bcvo);
            }
            
        } catch (Throwable e) {
            throw exceptionHandler(e);
        }

        return new BcPair(bcr, bcvo);
    }
    
    
    /**
     * Prefixes the root data folder path with a forward slash if it lacks one.  
     * 
     * @param bcvo
     */
    private void modifyFolderPathForClient(BusinessContextVO bcvo) {
        // "Data\\Sales" becomes "/Data\\Sales"; a null path or one already starting with "/" is
        // left unchanged.
        if (bcvo != null) {
            String rootFolder = bcvo.getRootDataFolderPath();
            if (rootFolder != null && !rootFolder.startsWith("/")) {
                bcvo.setRootDataFolderPath('/' + rootFolder);
            }
        }
    }

    
    /**
     * Add the current user to the newly created Business Context as EDIT.
     * 
     * @param bcvo
     * @throws Exception 
     */
    private void addCreatorPermissions(BusinessContextVO bcvo) throws Exception
    {
        // The login name is the key compared with each access control's subjectId and each
        // subject's id.
        String currentUser = ServiceContext.get().getUserContext().getName();

        boolean addAccessControl = true;
        boolean addSubject = true;
        
        List<AccessControlVO> acvos = (List<AccessControlVO>)bcvo.getProperty("accessControls");
        if (acvos != null) {
            for (AccessControlVO acvo : acvos) {
                // An existing entry for the user is raised to EDIT; only the first match is
                // changed.
                if (acvo.subjectId.equals(currentUser)) {
                    acvo.permissionId = "Permission.EDIT";
                    addAccessControl = false;
                    break;
                }
            }
        } else {
            acvos = new ArrayList<AccessControlVO>();
            bcvo.setProperty("accessControls", acvos);
        }
        if (addAccessControl) {
            acvos.add(getCurrentUserAcvo());
        }
    
        List<BaseAccessControlSubjectVO> subs = (List<BaseAccessControlSubjectVO>)bcvo.getProperty("subjects");
        if (subs != null) {
            for (BaseAccessControlSubjectVO subVo : subs) {
                if (subVo.id.equals(currentUser)) {
                    addSubject = false;
                    break;
                }
            }
        } else {
            subs = new ArrayList<BaseAccessControlSubjectVO>();
            bcvo.setProperty("subjects", subs);
        }
        if (addSubject) {
            UserSubjectVO vo = getCurrentSubjectVo();
            // Membership is judged against the session's current context, not the context being
            // built.
            MetadataInterface mi = BcUtil.getBcMetadata(BcUtil.getSessionBcUid());
            if (mi != null && mi.isAuthorized("Write")) {
                vo.memberOfCurrentBC = true;
            }
            subs.add(vo);
        }
    }

    /**
     * Describes the calling user as a subject, marked as the current user and keyed by login name.
     */
    private UserSubjectVO getCurrentSubjectVo() throws Exception 
    {
        UserSubjectVO vo = new UserSubjectVO();
        vo.displayName = ServiceContext.get().getUserDisplayName();
        vo.currentUser = true;
        vo.id = ServiceContext.get().getUserContext().getName();
        return vo;
    }
    
    /**
     * An EDIT access control for the calling user, marked as not changeable and typed as a user
     * subject.
     */
    private AccessControlVO getCurrentUserAcvo() throws Exception 
    {
        AccessControlVO vo = new AccessControlVO();
        vo.subjectDisplayName = ServiceContext.get().getUserDisplayName();
        vo.subjectId = ServiceContext.get().getUserContext().getName();
        vo.canChange = false;
        vo.subjectType = "AccessControlSubjectTypes.USER";
        vo.permissionId = "Permission.EDIT";
        return vo;
    }   
    
    /**
     * Passes the command through each licensed plugin in list order, each plugin receiving the
     * previous one's output. The first failed result stops the chain and its failure is rethrown
     * through exceptionHandler. The first operation's type is logged on failure.
     */
    private Command executeCommand(Command cmd) throws CIException 
    {
        String pluginName = null;
        String probableOp = null;
        try {
            probableOp = cmd.getOperations().get(0).getOperationType();
            for (CIPlugin plugin : getPlugins()) {
                cmd = plugin.processCommand(cmd);
                if (cmd.failed()) {
                    throw cmd.failure();
                }
            }
            return cmd;
        } catch (Throwable e) {
            logger.error("Plugin '" + pluginName + "' failed. Probable op=" + probableOp);
            throw exceptionHandler(e);
        } 
    }
    
    /**
     * Filled on first use and kept for this instance's lifetime; access goes through the
     * synchronized getter.
     */
    private List<CIPlugin> plugins = null;

    private synchronized List<CIPlugin> getPlugins() throws CIException 
    {
        try {
            if (plugins == null) {
                // A null list from the plugin service is an error and is not cached, so the next
                // call asks again.
                plugins = CIPluginService.getLicensedPlugins();
                if (plugins == null) {
                    PersistenceException.throwNew(com.ralnoro.ci.services.common.persistence.Errors.generalError());
                }
            }
        } catch (Throwable e) {
            logger.error("Failed while sending plugin notifications", e);
            throw exceptionHandler(e);
        } 
        return plugins;
    }

    /**
     * Returns the converted exception rather than throwing it, so callers write "throw
     * exceptionHandler(e)". Every exception is logged. A ServicesException becomes a new
     * CIException with its localized message, a CIException is returned unchanged, and anything
     * else is wrapped with its localized message.
     */
    private CIException exceptionHandler(Throwable e) throws CIException 
    {
        CIException re = null;
        logger.error(e.getMessage(), e);
        if (e instanceof ServicesException) {
            ServicesException pe = (ServicesException)e;
            re = new CIException(pe.getLocalizedMessage());
        } else if (e instanceof CIException){
            return (CIException) e;
        } else {
            String msg = e.getLocalizedMessage();
            if (StringUtil.isEmpty(msg)) {
                msg = e.getMessage();
            }
            re = new CIException(e.getLocalizedMessage());            
        }
        return re;
    }
    
    /**
     * Removes BCInterfaceKeyListPromptValues from the VO and sorts that list by prompt group label
     * in the caller's locale. It then builds one prompt values object, stores it in CIPromptCache
     * under settingsPromptLoaderId, and attaches an HTML prompt group. Without that property the
     * VO is left unchanged.
     */
    private void preparePromptsForTransport(BusinessContextVO bcvo) throws CIException
    {
        if (null == bcvo) {
            return;
        }
        List<PromptValuesInterface> promptValues = 
            (List<PromptValuesInterface>)bcvo.getProperty("BCInterfaceKeyListPromptValues");
        if ( null != promptValues ) {
            // No longer pass this to the ui directly
            bcvo.props.remove("BCInterfaceKeyListPromptValues");
            PromptValuesBuilder builder = new PromptValuesBuilder(LocaleHolder.get());
            // Sorting happens in place on the list just removed from the VO, before it is handed
            // to the builder.
            Collections.sort(promptValues, new PromptLabelComparator(LocaleHolder.get()));
            PromptValuesInterface pvi = builder.destructiveAddPromptDefinitions(promptValues).constructPromptValues();
            if ( null != pvi ) {
                // NOTE a reference is being passed as a property, which is risky since it may be tampered with.
                bcvo.setProperty("settingsPromptLoaderId", CIPromptCache.storePrompt(null, pvi));                
                PromptsConverter.setNormalModeView(Boolean.TRUE);
                PromptsGroupVO htmlVO = PromptsConverter.getPromptsGroupVO(pvi);
                bcvo.setProperty("BCInterfaceKeyPromptsHTML", htmlVO);
            }
        }
    }
    
    private void updateReportingPrompts(BusinessContextVO bcvo, PromptValuesInterface pvi)
    {
        // Copies the prompt values into the VO's reporting settings through the adapter.
        CIReportingPromptAdapter adapter = new CIReportingPromptAdapter(bcvo);
        adapter.updateFromPromptValues(pvi);
    }
    
    /**
     * Reverses preparePromptsForTransport. It looks up the cached prompt values by
     * settingsPromptLoaderId and, for HTML clients, merges the edited HTML group back into them.
     * Reporting settings are updated, and the result is stored under BCInterfaceKeyPromptValues,
     * as null when no loader id is present.
     */
    private void preparePromptsForConsumption(BusinessContextVO bcvo) throws CIException
    {
        if (null == bcvo) {
            return;
        }
        String loaderId = (String)bcvo.getProperty("settingsPromptLoaderId");
        PromptValuesInterface pvi = null;
        if ( loaderId instanceof String ) {
            pvi = CIPromptCache.getPrompt(loaderId);
            if (UIClientTypes.HTML.equals(UIClientTypeHolder.get())) {
                PromptsGroupVO htmlVO = (PromptsGroupVO)bcvo.getProperty("BCInterfaceKeyPromptsHTML");
                PromptsConverter.updatePromptValues(pvi, htmlVO);
            }
            updateReportingPrompts(bcvo, pvi);
        }
        bcvo.setProperty("BCInterfaceKeyPromptValues", pvi);
    }
    
    /**
     * Removes every transient prompt key and codeSettings, then stamps the modification date and
     * the user's display name. Called just before the VO's map is written to a record.
     */
    private void prepareForSave(ValueContainer container) throws Exception 
    {
        container.removeProperty("BCInterfaceKeyListPromptValues");
        container.removeProperty("BCInterfaceKeyPromptValues");
        container.removeProperty("settingsPromptLoaderId");
        container.removeProperty("BCInterfaceKeyPromptsHTML");
        container.removeProperty("codeSettings");
        container.setProperty("dateModified", new Date());
        container.setProperty("whoModified", ServiceContext.get().getUserDisplayName());
    }

    private boolean hasBusinessContextCapability()
    {
        // The capability is looked up among the capabilities granted for the configured
        // application.
        return hasCapability("CIUseBusinessContextsPlugin");
    }
    
    private boolean hasCapability(String capability)
    {
        // If user is a member of the correct ACT/ACL then return true;
        // else return false
        ConfigurationService cs = new ConfigurationService();
        PermissionsBean pBean = new PermissionsBean();
        // The capability must appear exactly in the list returned for the configured application's
        // name.
        List<String> caps = pBean.getCapabilitiesByAppName(cs.getCIApp().getName());
        logger.debug("hasCapability(): Check if user has capability: " + capability + "=" + caps.contains(capability));
        if ( caps.contains(capability)) {
            return true;
        }
        return false;
    }

    /**
     * A code that is not an Integer, including null, is passed to BcUtil.updatedCode as null; the
     * result replaces the code property.
     */
    private void setAvailableCode(BusinessContextVO bcvo) throws CIException
    {
        try {
            Object o = bcvo.getProperty("code");
            Integer code = BcUtil.updatedCode(o instanceof Integer ? (Integer) o : null);
            bcvo.setProperty("code", code);
        } catch (Exception e) {
            throw exceptionHandler(e);
        }
    }
    
    /**
     * Orders prompt values by their group label with a locale collator; preparePromptsForTransport
     * uses it to sort the list before building prompts.
     */
    private class PromptLabelComparator implements Comparator<PromptValuesInterface>
    {
        private final SASStringComparator comparator;
        private final Locale locale;
        
        /**
         * Constructor. 
         * 
         * @param locale
         */
        public PromptLabelComparator(Locale locale)
        {
            this.locale = locale;
            // When the factory returns the settable collator type, its strength is set to 0 before
            // any comparison.
            this.comparator = SASCollatorFactory.createCollator(locale);
            if (this.comparator instanceof SASCollator) {
                SASCollator collator = (SASCollator) this.comparator;
                collator.setStrength(0); 
            }
        }

        /* (non-Javadoc)
         * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
         */
        @Override
        public int compare(PromptValuesInterface o1, PromptValuesInterface o2)
        {
            // Nulls sort last: a null o1 against a non-null o2 gives 1, and two nulls compare
            // equal. Null prompt groups are ordered the same way.
            if (null == o1 || null == o2) {
                return null == o1 && null == o2 ? 0 : (null == o1 ? 1 : -1);
            }
            PromptGroupInterface g1 = o1.getPromptGroup();
            PromptGroupInterface g2 = o2.getPromptGroup();
            if(null == g1 || null == g2 ) {
                return null == g1 && null == g2 ? 0 : (null == g1 ? 1 : -1);
            }
            // Labels are read in the constructor's locale, the same locale the collator was built
            // for.
            return this.comparator.compare(g1.getPromptGroupLabel(this.locale), g2.getPromptGroupLabel(this.locale));
        } 
    }
}
