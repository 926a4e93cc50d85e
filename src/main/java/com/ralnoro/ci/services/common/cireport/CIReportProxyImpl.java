/*
 * Runs CI report operations against a metadata repository. Two queries find Report.BI objects
 * marked by hidden extensions, and results are filtered to the session business context. Reports
 * are then grouped into a folder model, and templates into a flat list. Load and create read
 * report content, apply the session business context unless the report is external, and return the
 * report XML in the value object. Save and save-as write that XML with name, author and
 * description, then re-tag the object through setReportExtensions. Mutating operations first pass
 * checkCapabilities, and every Throwable is funnelled through exceptionHandler into a CIException
 * with a localised message.
 */
package com.ralnoro.ci.services.common.cireport;

import com.ralnoro.bicommon.shared.repository.ReportReposHelper;
import com.ralnoro.bicommon.shared.repository.SASReportContent;
import com.ralnoro.bicommon.shared.repository.SASReportContentAsSASReport;
import com.ralnoro.bicommon.shared.repository.SASReportException;
import com.ralnoro.bicommon.shared.repository.SASReportFlags;
import com.ralnoro.bicommon.shared.repository.SASReportMetadata;
import com.ralnoro.bicommon.shared.repository.SASReportUtils;
import com.ralnoro.bicommon.shared.repository.location.ISASReportLocation;
import com.ralnoro.bicommon.shared.repository.location.SASLocationFactory;
import com.ralnoro.bireport.models.SASReport;
import com.ralnoro.ci.services.common.ServiceContext;
import com.ralnoro.ci.services.common.bctx.BcUtil;
import com.ralnoro.ci.services.common.bctx.BusinessContextVO;
import com.ralnoro.ci.services.common.config.ConfigurationService;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.error.ErrorCode;
import com.ralnoro.ci.services.common.error.ServicesException;
import com.ralnoro.ci.services.common.persistence.IdGenerator;
import com.ralnoro.ci.services.common.persistence.UidGenerator;
import com.ralnoro.ci.services.common.persistence.repository.OmrQuery;
import com.ralnoro.ci.services.common.session.SessionAware;
import com.ralnoro.ci.services.common.session.SessionSequence;
import com.ralnoro.ci.services.common.util.Messages;
import com.ralnoro.ci.services.common.util.PathTrie;
import com.ralnoro.ci.services.common.util.PathUtil;
import com.ralnoro.ci.services.common.util.StringUtil;
import com.ralnoro.ci.services.common.util.VAUtil;
import com.ralnoro.framework.commons.holders.LocaleHolder;
import com.ralnoro.metadata.remote.Extension;
import com.ralnoro.metadata.remote.PrimaryType;
import com.ralnoro.report.repository.EntryInterface;
import com.ralnoro.services.information.OMIRepositoryInterface;
import com.ralnoro.services.information.metadata.ExtensionInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.session.SessionContextInterface;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Handles report repository and metadata operations for CI reports.
 */
public class CIReportProxyImpl implements CIReportProxy, SessionAware
{
    private static final Logger logger = Logger.getLogger(CIReportProxyImpl.class);
    
    /**
     * Shared by all instances and used only by createReport. The generated id is not a repository
     * key, so a later saveReport finds no metadata for it and falls back to saveAsReport.
     */
    private static final IdGenerator idGenerator = new UidGenerator();
    
    /*
     * Metadata type for reports and report templates.
     */
    private static final String REPORT_METADATA_TYPE = "Transformation";      

    /*
     * Hidden extensions used when working with reports.
     */
    private static final String TEMPLATE_EXT = "ci.template";            
    /**
     * Written with a null value by setReportExtensions; only its presence matters, both to
     * SELECT_ALL_REPORTS and when telling reports from templates.
     */
    private static final String REPORT_EXT = "ci.report";                             // Identifies a report (vs. template)
    /**
     * isExternalReport tests only whether this extension exists, never its value.
     */
    private static final String EXTERNAL_EXT = "ci.external";                         // An external (non-CI) report if present
    /**
     * Compared by checkBusinessContext with the session business context name; setReportExtensions
     * overwrites it with the current session name on every save.
     */
    private static final String BC_NAME_EXT = "ci.bc.name";                           // BC for this report or template
    /**
     * Read back by updateReportConcise into templateName; it is only overwritten when the
     * extension exists.
     */
    private static final String BC_SOURCE_TEMPLATE_NAME_EXT = "ci.source.template.name";    // Source template for this report
    private static final String BC_SOURCE_TEMPLATE_PATH_EXT = "ci.source.template.path";    // Source template for this report

    /*
     * Queries for the repository hidden artifacts of the same name.
     */
    private static final String SELECT_ALL_TEMPLATES = 
        "<xmlselect search=\"*[@PublicType = 'Report.BI'][Extensions/Extension[@Name='" + TEMPLATE_EXT + "']]\"/>"; 
    /**
     * Same selection as SELECT_ALL_TEMPLATES, except that the object must carry the report marker
     * extension instead of the template one.
     */
    private static final String SELECT_ALL_REPORTS = 
        "<xmlselect search=\"*[@PublicType = 'Report.BI'][Extensions/Extension[@Name='" + REPORT_EXT + "']]\"/>"; 
    

    /*
     * Sequence name for report naming
     */
    private static final String REPORT_SEQ_TYPE = "CIReport";
    
    /*
     * Maps SASReportException reason codes to message key fragments.
     */
    private static Map<Integer,String> errorCodesMap = new HashMap<Integer,String>();
    /**
     * Fills reason codes 1 through 13. Any other code has no entry, so exceptionHandler appends no
     * reason text for it.
     */
    static
    {
        errorCodesMap.put(1, "unknownReason");   // default
        errorCodesMap.put(2, "operationFailed");
        errorCodesMap.put(3, "reportNotFound");
        errorCodesMap.put(4, "invalidParameter");
        errorCodesMap.put(5, "wrongEntryType");
        errorCodesMap.put(6, "folderNotFound");
        errorCodesMap.put(7, "reportAlreadyExists");
        errorCodesMap.put(8, "folderAlreadyExists");
        errorCodesMap.put(9, "resourceNotAvailable");
        errorCodesMap.put(10, "reportCannotBeRead");
        errorCodesMap.put(11, "unauthorized");
        errorCodesMap.put(12, "parseFailed");
        errorCodesMap.put(13, "invalidReportState");
    }


    /**
     * Holds no instance state; every call reads the session through ServiceContext.
     */
    public CIReportProxyImpl()
    {
    }
    
    /**
     * Retrieve a complete report hierarchy.
     */
    public List<?>
    getReportHierarchy()
    throws CIException
    {
        // A CIException thrown inside this block is also routed to exceptionHandler, which returns
        // it unchanged after logging it.
        try
        {
        	OmrQuery<MetadataInterface> q = new OmrQuery<MetadataInterface>(SELECT_ALL_REPORTS);
        	List<MetadataInterface> reports = q.findAll();
        
            // A null or empty query result skips the trie and falls through to the empty list.
            if ((reports != null) && reports.size() > 0)
            {
                List<CIReportConciseVO> reportList = new ArrayList<CIReportConciseVO>();
                
                for(MetadataInterface mi : reports)
                {
                    // With required set to true, reports that have no business context name, or an
                    // empty one, are left out of the hierarchy.
                    if ( checkBusinessContext(mi, true) )
                    {
                        CIReportConciseVO report = new CIReportConciseVO();
                        updateReportConcise(report, mi);
                        reportList.add(report);
                    }
                }
                
                PathTrie root = new PathTrie(null);
                for (CIReportConciseVO vo : reportList)
                {
                    // The report is keyed by its short display folder path from
                    // updateReportConcise, not by fullFolderPath.
                    root.add(vo.folderPath, vo);
                }
                
                // The folder model is built with the caller's locale.
                return root.getFolderModel(LocaleHolder.get());
            }
        } 
        catch (Throwable t)
        {
            // Throwable is caught, so Errors are also logged and wrapped as CIException.
            throw exceptionHandler(t, OperationCalled.GET_HIERARCHY);
        }
        
        return new ArrayList<Object>();
    }
    
    
    /**
     * Load and return detailed information for a single report.
     * Not implementing lock at the moment.
     */
    public CIReportVO 
    loadReport(String reportId, boolean lock)
    throws CIException
    {
        CIReportVO rval = null;
        
        try
        {
            // The incoming id is treated as a repository key, which is what updateReportConcise
            // stores in report.id.
            ISASReportLocation loc = SASLocationFactory.newSASReportLocationAsReportReposKey(reportId);
            SessionContextInterface sc = ServiceContext.get().getSessionContext();
            MetadataInterface mi = SASReportUtils.findReportMetadataInterface(loc, sc);
            // Throwing here inside the try means exceptionHandler logs the error and passes this
            // CIException through with its not-found message intact.
            if ( mi == null )
            {
                logger.warn("Failed to find metadata for report: " + reportId);
                throw new CIException(Messages.getMessage("CIReport.reportNotFound.txt"));  
            }            
            
            rval = new CIReportVO();
            updateReportConcise(rval, mi);
            // Marks the report as already in the repository, unlike the result of createReport.
            rval.saved = true;
            rval.guid = mi.getGUID();      
            rval.external = isExternalReport(mi);
            // getVAViewerURL throws when no viewer URL is configured, so loading fails before any
            // report content is read.
            rval.redirectURL = getVAViewerURL();
               
            ReportReposHelper helper = new ReportReposHelper(sc);
            SASReport report = SASReportUtils.getSasReport(helper.getEntry(mi));
        
            // apply current bc to report, unless it is external
            if (!rval.external)
            {
                BusinessContextVO bcvo = BcUtil.getSessionBcVo();
                // Passes false, where createReport passes true for the same call.
                CIReportUtils.updateReportforCurrentBC(report, bcvo, false);
            }
                
            SASReportContent reportContent = new SASReportContentAsSASReport(report);
            // The caller receives the report as XML in data, after any business context changes
            // were applied to the in-memory report.
            rval.data = reportContent.generateReportXml();
        }
        catch (Throwable t)
        {
            throw exceptionHandler(t, OperationCalled.LOAD);
        }
        
        return rval;
    }

    
    /**
     * Does nothing; locking is not implemented.
     */
    public void 
    releaseReport(String reportId)
    throws CIException
    {
    }
    

    /**
     * Deletes the specified report from a repository.
     */
    public void 
    deleteReport(String reportId)
    throws CIException
    {
        try
        {
            // DELETE needs the CIManageReports capability; see allowOperation.
            checkCapabilities(Operations.DELETE);
            
            SessionContextInterface sc = ServiceContext.get().getSessionContext();            
            ISASReportLocation loc = SASLocationFactory.newSASReportLocationAsReportReposKey(reportId);
            MetadataInterface mi = SASReportUtils.findReportMetadataInterface(loc, sc);
            
            // An id with no metadata is ignored, so deleting a missing report returns normally.
            if (mi != null)
            {
                ReportReposHelper helper = new ReportReposHelper(sc);
                EntryInterface reportEntry = helper.getEntry(mi);
                // A caller with the capability still needs write access on this particular entry.
                if ( !SASReportUtils.canWrite(reportEntry) )
                {
                    throw new CIException(Messages.getMessage("CIReport.deleteNoPermission.txt"));
                }

                mi.delete();
                mi        = null;                
                reportEntry = null;
            }
            
        } 
        catch (Throwable t)
        {
            throw exceptionHandler(t, OperationCalled.DELETE);
        }
    }

    
    public CIReportVO createReport(CIReportTemplateVO template)
    throws CIException
    {
        try
        {
            // The capability check runs before the LASR check, so a user without the capability
            // gets the permission message even if no libref is set.
            checkCapabilities(Operations.CREATE);
            // Creation requires the session business context to have a LASR libref; loading does
            // not.
            validateLASRConfig();

            // template.id comes from getReportTemplates, which fills it with the template's
            // repository key.
            ISASReportLocation loc = SASLocationFactory.newSASReportLocationAsReportReposKey(template.id);
            SessionContextInterface sc = ServiceContext.get().getSessionContext();
           
            MetadataInterface mi = SASReportUtils.findReportMetadataInterface(loc, sc);
            if ( mi == null )
            {
                logger.warn("Failed to find metadata for template: " + template.id);
                throw new CIException(Messages.getMessage("CIReport.templateNotFound.txt"));  
            }            
    
            CIReportVO rval = new CIReportVO();
            // A fresh id rather than the template's key, so the template is never overwritten by a
            // later saveReport.
            rval.id = idGenerator.createId();
            rval.name = createDefaultReportName(); // will be returned, not saved
            rval.type = CIReportTemplateVO.TYPE_BIREPORT;
            rval.templateName = template.name;
            rval.templateFolderPath = template.folderPath;
            // The external flag is taken from the template's metadata; setReportExtensions later
            // copies it onto the saved report.
            rval.external = isExternalReport(mi);
            rval.dateModified = new Date(System.currentTimeMillis());
            rval.whoModified = getUserName();
            rval.redirectURL = getVAViewerURL();
    
            ReportReposHelper helper = new ReportReposHelper(sc);
            SASReport report = SASReportUtils.getSasReport(helper.getEntry(mi));
            
            // apply current bc to report, unless it is external
            if (!rval.external)
            {
                BusinessContextVO bcvo = BcUtil.getSessionBcVo();
                // Passes true, where loadReport passes false.
                CIReportUtils.updateReportforCurrentBC(report, bcvo, true);
            }
                
            SASReportContent reportContent = new SASReportContentAsSASReport(report);
            // Only the XML is produced; saved stays unset because nothing is written to the
            // repository here.
            rval.data = reportContent.generateReportXml();
            
            /*
             * report is not saved in the repository yet.
             */
            return(rval);            
        }
        catch (Throwable t)
        {
            throw exceptionHandler(t, OperationCalled.CREATE);
        }
    }

    
    public CIReportVO 
    saveReport(CIReportVO report)
    throws CIException
    {
        try
        {
            checkCapabilities(Operations.SAVE);
            SessionContextInterface sc = ServiceContext.get().getSessionContext();

            ISASReportLocation loc = SASLocationFactory.newSASReportLocationAsReportReposKey(report.id);
            MetadataInterface mi = SASReportUtils.findReportMetadataInterface(loc, sc);
            // An existing object is updated in place. Otherwise, such as for an id generated by
            // createReport, the report goes through saveAsReport using its current name and
            // fullFolderPath, which also runs the SAVEAS capability check.
            if (mi != null)
            {
                ReportReposHelper helper = new ReportReposHelper(sc);
                EntryInterface reportEntry = helper.getEntry(mi);
                
                // report.data must hold the XML string from load or create; any other type raises
                // ClassCastException, which is wrapped as a save error.
                SASReportContent reportContent = SASReportContent.newSASReportContentAsXml((String)report.data);
                // The author is the current user, not the previous author.
                SASReportMetadata reportMetadata = SASReportMetadata.buildSASReportMetadataWithNameAuthorDescription(
                        report.name,
                        getUserName(),
                        report.description);
                
                reportContent.updateContentAndMetadata(reportEntry, reportMetadata); 
                // Called after the content update; this re-tags the report with the current
                // session business context name.
                setReportExtensions(report, mi);
                report.id = mi.getReposKey(); // probably not needed, why would it change?
                report.saved = true;
                
                return(report);
            }
            else
                return saveAsReport(report, report.name, report.fullFolderPath);
        } 
        catch (Throwable t)
        {
            throw exceptionHandler(t, OperationCalled.SAVE);
        }
    }
    
    
    public CIReportVO 
    saveAsReport(CIReportVO report, String newName, String folder)
    throws CIException
    {
        try
        {
            // SAVEAS needs CIManageReports, the same as SAVE.
            checkCapabilities(Operations.SAVEAS);
            SessionContextInterface sc = ServiceContext.get().getSessionContext();

            SASReportMetadata 
            reportMetadata = SASReportMetadata.buildSASReportMetadataWithNameAuthorDescription(
                    newName,
                    getUserName(),
                    report.description);
            
            // The folder path is converted to the URL form expected by saveReportXml.
            String location = PathUtil.pathToUrl(folder);
            EntryInterface entry = 
                SASReportUtils.saveReportXml((String)report.data, 
                                             reportMetadata,
                                             location,
                                             SASReportFlags.defaultFlags(), 
                                             sc);
            
            // Cast to reach the extensions of the newly written object.
            MetadataInterface mi = (MetadataInterface)entry.getMetadataObject();
            setReportExtensions(report, mi);
            // Replaces report.id with the new repository key and refreshes the folder paths, so a
            // following saveReport updates this object instead of creating another.
            updateReportConcise(report, mi);
            report.saved = true;
            report.guid = mi.getGUID();

            return report;
        } 
        catch (Throwable t)
        {
            throw exceptionHandler(t, OperationCalled.SAVEAS);
        }
    }

    
    /**
     * Get available report templates
     */
    public List<CIReportTemplateVO> 
    getReportTemplates()
    throws CIException
    {
        // Returned empty when the query finds no templates or none match the business context.
        List<CIReportTemplateVO> results = new ArrayList<CIReportTemplateVO>(); 
        
        try
        {
        	OmrQuery<MetadataInterface> q = new OmrQuery<MetadataInterface>(SELECT_ALL_TEMPLATES);
        	List<MetadataInterface> templates = q.findAll();           
            if ((templates != null) && templates.size() > 0)
            {
                for (MetadataInterface mi : templates)
                {
                    // With required set to false, a template with no business context name is
                    // offered in every context, and a named one only in its own context.
                    if ( checkBusinessContext(mi, false) )
                    {
                        CIReportTemplateVO template = new CIReportTemplateVO();
                        template.id = mi.getReposKey();
                        template.name = mi.getName();
                        template.type = CIReportTemplateVO.TYPE_BIREPORT;                    
                        template.description = mi.getDescription();
                        template.dateModified = mi.getModifyDate();
                        template.whoModified = mi.getModifiedBy();
                        
                        FolderInterface folder = mi.getParent();
                        if ( folder != null )
                            template.folderPath = folder.getPath();
                        results.add(template);
                    }
                }
            }
        } 
        catch (Throwable t)
        {
            throw exceptionHandler(t, OperationCalled.GET_TEMPLATE);
        }
        
        return results;
    }

    private void
    setReportExtensions(CIReportVO report, MetadataInterface mi)
    throws Exception
    {
        // A null value is enough because the report marker is only tested for presence.
        setExtension(mi, REPORT_EXT, null);
        setExtension(mi, BC_NAME_EXT, BcUtil.getSessionBcName());
        setExtension(mi, BC_SOURCE_TEMPLATE_NAME_EXT, report.templateName);
        setExtension(mi, BC_SOURCE_TEMPLATE_PATH_EXT, report.templateFolderPath);
        // The external marker is only ever added. When external is false, an existing marker is
        // left in place.
        if ( report.external )
            setExtension(mi, EXTERNAL_EXT, null);
        // setExtension does not call update, so this single call writes all the extensions set
        // above.
        mi.update();  // We're done setting extensions
        mi.refresh(); // ensure that update went through
    }
    
    /**
     * create a default report name that is localised,
     * numbered from the session sequence.
     */
    private String
    createDefaultReportName()
    {
        // SessionSequence supplies a number for REPORT_SEQ_TYPE, which is substituted into the
        // localised pattern for the caller's locale.
        String name = Messages.getMessage("CIReport.defaultName.fmt.txt", 
                LocaleHolder.get(),
                new Object[] { SessionSequence.next(REPORT_SEQ_TYPE) });
        
        return name;
    }
    
    /**
     * Update concise report information from metadata interface.
     */
    private void
    updateReportConcise(CIReportConciseVO report, MetadataInterface mi)
    throws Exception
    {
        report.id = mi.getReposKey();
        report.name = mi.getName();
        report.type = CIReportTemplateVO.TYPE_BIREPORT;                    
        report.description = mi.getDescription();
        report.dateModified = mi.getModifyDate();
        report.whoModified = mi.getModifiedBy();
        
        // Template fields are assigned only when their extensions exist, so values already on the
        // object survive otherwise; saveAsReport relies on this after writing them.
        ExtensionInterface ext = getExtension(mi, BC_SOURCE_TEMPLATE_NAME_EXT);
        if (ext != null) {
            report.templateName = ext.getValue();
        }
        
        ext = getExtension(mi, BC_SOURCE_TEMPLATE_PATH_EXT);
        if (ext != null) {
            report.templateFolderPath = ext.getValue();
        }
        
        FolderInterface folder = mi.getParent();
        // With no parent folder, folderPath and fullFolderPath keep their previous values.
        if ( folder != null )
        {
            String path = folder.getPath();
            
            // The short display form is what getReportHierarchy uses as the trie key.
            report.folderPath = PathUtil.toShortDisplayFormat(path);
            
            // Forces a leading slash, so for example "Shared Data/Reports" becomes "/Shared
            // Data/Reports"; saveReport passes this value as the save-as folder.
            if (!path.startsWith("/"))
                path = "/" + path;
            
            report.fullFolderPath = path;
        }
    }
    
    private boolean
    isExternalReport(MetadataInterface mi)
    throws Exception
    {
        ExtensionInterface ext = getExtension(mi, EXTERNAL_EXT);
        // The extension's value is ignored; its presence alone makes the report external.
        return ((ext != null) ? true : false);
    }
    
        
    private ExtensionInterface
    getExtension(MetadataInterface mi, String name)
    throws Exception
    {
        // A linear scan that returns the first extension whose name matches exactly, case
        // included, or null when none matches.
        for(Object obj : mi.getExtensions())
        {
            ExtensionInterface ext = (ExtensionInterface)obj;
            if ( ext.getName().equals(name) )
            {
                return ext;
            }
        }
        
        return null;
    }
    
    private void
    setExtension(MetadataInterface mi, String name, String value)
    throws Exception
    {
        // Reusing an existing extension keeps names unique, which matters because getExtension
        // only ever sees the first match.
        ExtensionInterface ext = getExtension(mi, name);
        if ( ext == null )
        {            
            OMIRepositoryInterface repo = (OMIRepositoryInterface)mi.getRepository();
            // Extension.class.getSimpleName() gives "Extension", the metadata type passed to
            // createMetadata, with the extension name as the object name.
            com.ralnoro.metadata.remote.Extension re = 
                (com.ralnoro.metadata.remote.Extension)
                    repo.createMetadata(name, Extension.class.getSimpleName());
            
            re.setValue(value);
            
            // The new extension is attached through the repository entity's list; it is only
            // persisted when the caller runs mi.update().
            PrimaryType entity = (PrimaryType)mi.getRepositoryEntity();
            entity.getExtensions().add(re);
        }
        else
        {
            ext.setValue(value);
        }
    }
    
    
    private boolean
    checkBusinessContext(MetadataInterface mi, boolean required)
    throws Exception
    {
        // For example, a report tagged with another context returns false, an untagged one returns
        // false when required, and an untagged template returns true.
        String bcName = null;
        ExtensionInterface ext = getExtension(mi, BC_NAME_EXT);
        if ( ext != null )
            bcName = ext.getValue();
        
        if ((bcName == null) || (bcName.length() == 0))
            return(!required);

        // If the session has no business context name, equals returns false, so only untagged
        // templates pass.
        return(bcName.equals(BcUtil.getSessionBcName()));
    }

    private String
    getUserName()
    throws Exception
    {
    	// The display name is preferred, with the user context name used as a fallback when it is
    	// null.
    	String who = ServiceContext.get().getUserDisplayName();
    	if ( who == null )
    	{
    	    who = ServiceContext.get().getUserContext().getName();
    	}
    	
    	return who;
    }
        
    /**
     * Operation kinds checked against capabilities in allowOperation.
     */
    private enum Operations { CREATE, DELETE, RENAME, SAVE, SAVEAS };
    /**
     * Selects the message prefix in exceptionHandler.
     */
    private enum OperationCalled { CREATE, DELETE, GET_HIERARCHY, GET_TEMPLATE, LOAD, SAVE, SAVEAS };
    
    /*
     * Wrap exceptions as CI exceptions with message text and any logging that is available.
     */
    private CIException
    exceptionHandler(Throwable e, OperationCalled oc)
    throws CIException
    {
        // Every throwable is logged with the operation, including CIExceptions that are then
        // passed through.
        logger.error(oc + " - " + ((e==null) ? "" : e.getMessage()), e);
        
        // CIExceptions raised inside the operations already hold a specific localised message, so
        // they are returned without a prefix or reason.
        if ( e instanceof CIException )
        {
            return(CIException)e;
        }
        
        // Falls back to the JVM default locale when no request locale is set.
        Locale locale = LocaleHolder.get();
        if ( locale == null )
        {
            locale = Locale.getDefault();
        }
        
        // Used unchanged only when oc is null.
        String msg = Messages.getMessage("CIReport.operation.undefinedError.txt", locale);
        if ( oc != null )
        {
            switch (oc)
            {
                case CREATE:
                    msg = Messages.getMessage("CIReport.operation.createError.txt", locale);  
                    break;
                    
                case DELETE:
                    msg = Messages.getMessage("CIReport.operation.deleteError.txt", locale);  
                    break;
    
                case GET_HIERARCHY:
                    msg = Messages.getMessage("CIReport.operation.readHierarchyError.txt", locale);  
                    break;
    
                case GET_TEMPLATE:
                    msg = Messages.getMessage("CIReport.operation.readTemplateError.txt", locale);
                    break;    
                    
                case LOAD:
                    msg = Messages.getMessage("CIReport.operation.readError.txt", locale);                
                    break;
                    
                case SAVE:
                // Save and save-as share one message.
                case SAVEAS:
                    msg = Messages.getMessage("CIReport.operation.saveError.txt", locale);                
                    break;
                    
                default:
                    msg = Messages.getMessage("CIReport.operation.unknownError.fmt.txt", locale,new Object[] {oc.name() } );
                    break;
            }
        }
        
        /*
         * Services exceptions carry an error code; SAS Report exceptions
         * carry a reason code that maps to a localised message.
         */
        if (e instanceof ServicesException)
        {
            // A ServicesException adds its error code, rendered in the locale, in parentheses.
            ServicesException pe = (ServicesException)e;
            ErrorCode ec = pe.getErrorCode();
            if ( ec != null )
                msg += " (" + ec.toString(locale) + ")";
        }
        else
        	if (e instanceof SASReportException)
	        {
        		SASReportException pe = (SASReportException)e;
        		// The reason code picks a message key, for example code 3 gives
        		// "CIReport.reasonCode.reportNotFound.txt".
        		int code = pe.getReasonCode();
	            String key = errorCodesMap.get(code);
	            if ( !StringUtil.isEmpty(key) )
	                msg += " (" + Messages.getMessage("CIReport.reasonCode." + key + ".txt", locale) + ")";
	        }
	        else
	        {
	            // Any other throwable gets the generic unknown-reason text appended.
	            msg += " (" + Messages.getMessage("CIReport.reasonCode.unknownReason.txt", locale) + ")";
	        }
        
        // The original throwable is kept as the cause when present. The exception is returned, not
        // thrown, so callers write throw exceptionHandler(...).
        CIException re = null;
        if (e == null)
            re = new CIException(msg);
        else
            re = new CIException(msg, e);
        
        return(re);
    }
    private void checkCapabilities(Operations operation) throws CIException
    {
        // The Boolean from allowOperation is unboxed here.
        if ( !allowOperation(operation) )
        {
        	logger.warn("User does not have permission to perform operation: " + operation);
            throw new CIException(Messages.getMessage("CIReport.noPermission.txt"));            
        }
    }
    
    private Boolean allowOperation(Operations operation)
    {
        // Capabilities are fetched anew on every check for the named component.
        ConfigurationService config = new ConfigurationService();
        List<String> capabilities = config.getCapabilities("Cust Intel Report Mid-Tier 6.6");

        // CREATE, DELETE, RENAME, SAVE and SAVEAS all require CIManageReports; any other operation
        // would need only CIViewReports.
        Boolean adminRequired;
        switch (operation)
        {
            case CREATE:
            case DELETE:
            case RENAME:
            case SAVE:
            case SAVEAS:
                adminRequired = true;
                break;
            default:
                adminRequired = false;
        }
            
        return adminRequired ? capabilities.contains("CIManageReports") : capabilities.contains("CIViewReports");  	
    }
    
 
    
    /**
     * Ensures the session business context has a LASR libref assigned.
     */
    private void
    validateLASRConfig()
    throws CIException
    {
        // Reads the cisLASRLibref property of the session business context; a null or empty value
        // fails. Only createReport calls this.
        BusinessContextVO bcvo = BcUtil.getSessionBcVo();
        String libref = (String) bcvo.getProperty("cisLASRLibref");
        if ((libref == null) || (libref.length() == 0))
        {
            logger.warn("No LASR libref assigned for BC: " + bcvo.getName());
            throw new CIException(Messages.getMessage("CIReport.noLASRLibref.txt"));
        }
    }
    
    /**
     * Returns the Visual Analytics report viewer URL, failing if none is configured.
     */
    private String getVAViewerURL() throws CIException
    {
        // Only a null URL fails; an empty string is returned as is.
        String url = VAUtil.getVAViewerURL();
        
        if ( url == null )
        {
            throw new CIException(Messages.getMessage("CIReport.noVAViewerURL.txt"));
        }
        
        return url;
    }
}
