/*
 * Holds one role's page setup for a campaign definition: the role id, a same-as-editor flag, and
 * two ordered PageDO lists for design and process pages. toVO turns it into a PageConfigVO with
 * localized labels, dropping budgetPage unless the app config is "CI" and optionally dropping
 * checklistSummaryPage. updateFromVO rebuilds both lists from a VO, while updatePageStatusAndFlag
 * only patches pages already present. migrateNewPages builds the role's default setup through the
 * Editor, Viewer or Approver subtype and copies in listed pages the lists lack. Static helpers
 * return page-id catalogues per campaign type and default pages as PageVOs.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.client.ResourceHelper;
import com.ralnoro.ci.services.common.config.AppConfigHolder;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class PageConfigDO extends BaseDO
{
    /**
     * Catalogue for any campaign type other than the decision and treatment definitions;
     * getLatestAllPages returns it after filterPagesForAppConfig.
     */
    private static final String ALL_AVAILABLE_LISTS[] = {
        "propertiesPage", "budgetPage", "pfdPage", "selectionSummaryPage", 
        "campaignTreatmentsPage", "ciCommonPermissionsPage", 
        "campaignSchedulePage", "controlGroupSettingsPage", 
        "statusVersionsPage", "objectAttachmentsPage", "objectCommentsPage", 
        "optimizationPage", "checklistSummaryPage", "campaignApprovalsPage", 
        "notificationsPage", "campaignExecutionPage"
    };
    
    /**
     * Catalogue for "decisionCampaignDefinition": it adds standardReplyPage, batchTestPage and
     * resultsSummaryPage, and has no schedule, selection summary, control group, optimization or
     * execution page.
     */
    private static final String ALL_DECISION_AVAILABLE_LISTS[] = {
        "propertiesPage", "budgetPage", "pfdPage", 
        "campaignTreatmentsPage", "ciCommonPermissionsPage", 
        "statusVersionsPage", "objectAttachmentsPage", "objectCommentsPage", 
        "checklistSummaryPage", "campaignApprovalsPage", 
        "notificationsPage", "standardReplyPage", "batchTestPage", "resultsSummaryPage"
    }; 
    
    
    /**
     * Catalogue for "treatmentCampaignDefinition": the decision list with usagePage in place of
     * batchTestPage.
     */
    private static final String ALL_DECISION_TREATMENT_AVAILABLE_LISTS[] = {
        "propertiesPage", "budgetPage", "pfdPage", 
        "campaignTreatmentsPage", "ciCommonPermissionsPage", 
        "statusVersionsPage", "objectAttachmentsPage", "objectCommentsPage", 
        "checklistSummaryPage", "campaignApprovalsPage", 
        "notificationsPage", "usagePage", "standardReplyPage","resultsSummaryPage"
    };
    
      
    /**
     * Starting pages for a new general campaign definition, handed out as PageVOs by
     * getCampaignDefinitionDefaultPages.
     */
    private static final String NEW_CAMPAIGN_DEF_DEFAULT[] = {
        "propertiesPage", "pfdPage", "campaignTreatmentsPage", "campaignSchedulePage"
    };
    
    private static final String NEW_DECISION_CAMPAIGN_DEF_DEFAULT[] = {
        "propertiesPage", "pfdPage", "campaignTreatmentsPage", "standardReplyPage"
    };
    
    /**
     * Same ids as the decision defaults, kept as a separate array behind its own getter.
     */
    private static final String NEW_DECISION_TREATMENT_CAMPAIGN_DEF_DEFAULT[] = {
        "propertiesPage", "pfdPage", "campaignTreatmentsPage", "standardReplyPage"
    };

    /**
     * Compared against "viewer", "editor" and "approver"; any other value, null included, matches
     * no role, so setMandatoryPages leaves the VO alone and migrateNewPages returns early.
     */
    public String _roleId;
    
    public boolean _sameAsEditor;
    
    /**
     * List order is display order; the setters accept null, which is why toVO and migrateNewPages
     * check for it.
     */
    public List<PageDO> _designPages = new ArrayList<PageDO>();
    public List<PageDO> _processPages = new ArrayList<PageDO>();
        
    public String getRoleId ()
    {
        return _roleId;
    }
    
    public void setRoleId (String role)
    {
        _roleId = role;
    }
    
    public boolean isViewerRole ()
    {
        // The constant is the receiver, so a null role gives false instead of throwing; the same
        // holds for the editor and approver checks.
        if ("viewer".equals(getRoleId()))
        {
            return true;
        }
        
        return false;
    }
    
    public boolean isEditorRole ()
    {
        if ("editor".equals(getRoleId()))
        {
            return true;
        }
        
        return false;
    }
    
    public boolean isApproverRole ()
    {
        if ("approver".equals(getRoleId()))
        {
            return true;
        }
        
        return false;
    }
    
    public boolean isSameAsEditor ()
    {
        return _sameAsEditor;
    }
    
    public boolean getSameAsEditor ()
    {
        return _sameAsEditor;
    }
    
    public void setSameAsEditor (boolean flag)
    {
        _sameAsEditor = flag;
    }
    
    public List<PageDO> getDesignPages ()
    {
        return _designPages;
    }
    
    public void setDesignPages (List<PageDO> pages)
    {
        _designPages = pages;
    }
    
    public List<PageDO> getProcessPages ()
    {
        return _processPages;
    }
    
    public void setProcessPages (List<PageDO> pages)
    {
        _processPages = pages;
    }
    
    /**
     * Removes the page from both lists, since an id may sit in either one.
     */
    public void removePage (String pageId) {
        removePage ( getDesignPages(), pageId );
        removePage ( getProcessPages(), pageId );
    }
    /**
     * A null list or id does nothing; only the first match goes, so any duplicate stays. The
     * removal comes after the loop because removing inside the for-each would throw
     * ConcurrentModificationException.
     */
    private void removePage (List<PageDO> pages, String pageId) {
        if (pages == null || pageId == null) return;
        PageDO found = null;
        for (PageDO pageDO : pages){
            if (pageId.equals(pageDO.getPageId())) {
                found = pageDO;
                break;
            }
        }
        if (found != null) {
            pages.remove( found );
        }
    }
    
    /**
     * The role picks the holder class and isSelectionCampaign picks its MA_ array, otherwise RDM_.
     * With an unrecognised role, vo.requiredPageIds keeps its old value.
     */
    public void setMandatoryPages (PageConfigVO vo, boolean isSelectionCampaign)
    {
        String[] mandatoryPages = null;
        if ( isEditorRole() ) 
        {
            if (isSelectionCampaign) {
                mandatoryPages = EditorPageConfigDO.MA_MANDATORY_PAGES;
            } else {
                mandatoryPages = EditorPageConfigDO.RDM_MANDATORY_PAGES;
            }
        } 
        else if ( isViewerRole() ) 
        {
            if (isSelectionCampaign) {
                mandatoryPages = ViewerPageConfigDO.MA_MANDATORY_PAGES;
            } else {
                mandatoryPages = ViewerPageConfigDO.RDM_MANDATORY_PAGES;
            } 
        } 
        else if ( isApproverRole() ) 
        {
            if (isSelectionCampaign) {
                mandatoryPages = ApproverPageConfigDO.MA_MANDATORY_PAGES;
            } else {
                mandatoryPages = ApproverPageConfigDO.RDM_MANDATORY_PAGES;
            }
        }
        if (mandatoryPages != null)
        {
            // Arrays.asList gives a fixed-size list backed by the shared constant array.
            vo.requiredPageIds = Arrays.asList(mandatoryPages);
        }
    }
    
    public PageConfigVO toVO ()
    {
        // Keeps checklistSummaryPage.
        return toVO(false);
    }
    
    public PageConfigVO toVO (boolean removeChecklistSummaryPage)
    {
        // Built on each call, so labels use the locale LocaleHolder holds at that moment.
        ResourceHelper resource = new ResourceHelper (
            "com.ralnoro.analytics.crm.cm.client.CmResources", LocaleHolder.getLocale());
        
        PageConfigVO vo = new PageConfigVO();
        vo.roleId = getRoleId();
        // Role "editor" looks up "CampaignDefinition.role.editor.txt"; a null role makes the key
        // "CampaignDefinition.role.null.txt".
        vo.roleLabel = resource.getResource ("CampaignDefinition.role." + vo.roleId + ".txt");
        
        vo.sameAsEditor = isSameAsEditor();
        
        List<PageDO> designPages = getDesignPages();
        // A null DO list leaves vo.designPages at its default null rather than an empty list.
        if (designPages != null)
        {
            List<PageVO> designPageVOs = new ArrayList<PageVO>(designPages.size());
            for (PageDO pageDO : designPages)
            {
                if (removeChecklistSummaryPage && "checklistSummaryPage".equals(pageDO.getPageId()))
                {
                    continue;
                }
                // Uses the same rule as filterPagesForAppConfig. Example: outside CI, with the
                // flag true, [propertiesPage, budgetPage, checklistSummaryPage] becomes just
                // [propertiesPage].
                if (!"CI".equals(AppConfigHolder.getAppConfig()) && "budgetPage".equals(pageDO.getPageId()))
                {
                    continue;
                }
                
                PageVO pageVO = pageDO.toVO(resource);
                designPageVOs.add(pageVO);
            }
            vo.designPages = designPageVOs; 
        }
        
        // Process pages pass through the same two filters as design pages.
        List<PageDO> processPages = getProcessPages();
        if (processPages != null)
        {
            List<PageVO> processPageVOs = new ArrayList<PageVO>(processPages.size());
            for (PageDO pageDO : processPages)
            {
                if (removeChecklistSummaryPage && "checklistSummaryPage".equals(pageDO.getPageId()))
                {
                    continue;
                }
                if (!"CI".equals(AppConfigHolder.getAppConfig()) && "budgetPage".equals(pageDO.getPageId()))
                {
                    continue;
                }
                
                PageVO pageVO = pageDO.toVO(resource);
                
                processPageVOs.add(pageVO);
            }
            vo.processPages = processPageVOs;
        }
        
        return vo;
    }
    
    /**
     * Updates page flags and page statuses in designPages and processPages
     * 
     * This method doesn't add/remove pages.
     */
    public void updatePageStatusAndFlag (PagesVO vo)
    {
        // A null VO is a no-op.
        if (vo == null) return;

        // Each side is touched only when the VO carries that list; a null VO list leaves the
        // matching DO list as it is.
        if (vo.designPages != null)
        {
            List<PageDO> designPageDOs = getDesignPages();
            updateFlagsInPages(designPageDOs, vo.designPages);
        }
        
        if (vo.processPages != null)
        {
            List<PageDO> processPageDOs = getProcessPages();
            updateFlagsInPages(processPageDOs, vo.processPages);
        }
    }
    
    /**
     * Matches VO to DO by page id; VO ids with no DO are skipped. If two DOs share an id, the map
     * keeps the later one and only it is updated; if a VO id repeats, the last VO wins.
     */
    private void updateFlagsInPages (List<PageDO> pageDOs, List<PageVO> pageVOs)
    {
        if (pageDOs == null || pageVOs == null) return;
        
        // Utilize HashMap to increase search performance
        HashMap<String,PageDO> map = new HashMap<String,PageDO>();
        for (PageDO pageDO: pageDOs)
        {
            map.put(pageDO.getPageId(), pageDO);
        }
        
        for (PageVO pageVO: pageVOs)
        {
            PageDO pageDO = map.get(pageVO.pageId);
            if (pageDO != null)
            {
                pageDO.updatePageStatusAndFlag(pageVO);
            }
        }
    }
    
    /**
     * Replaces both lists with new DOs, so each new page starts with the neutral status and flag
     * defaults, because PageDO.updateFromVO copies only id, label and hidden flag. A null VO list
     * becomes an empty list, not null.
     */
    public void updateFromVO (PageConfigVO vo)
    {
        setRoleId(vo.roleId);
        
        setSameAsEditor(vo.sameAsEditor);
        
        List<PageVO> designPages = vo.designPages;
        if (designPages != null)
        {
            List<PageDO> designPageDOs = new ArrayList<PageDO>(designPages.size());
            for (PageVO pageVO: designPages)
            {
                PageDO pageDO;
                // A CustomDetailPageVO yields a CustomDetailPageDO, whose getPageLabel returns its
                // stored label instead of the CampaignHelper one.
                if (pageVO instanceof CustomDetailPageVO)
                {
                    pageDO = new CustomDetailPageDO();
                }
                else
                {
                    pageDO = new PageDO();
                }
                
                pageDO.updateFromVO(pageVO);
                
                designPageDOs.add(pageDO);
            }
            
            setDesignPages(designPageDOs);
        }
        else
        {
            setDesignPages(new ArrayList<PageDO>());
        }
        
        List<PageVO> processPages = vo.processPages;
        if (processPages != null)
        {
            List<PageDO> processPageDOs = new ArrayList<PageDO>(processPages.size());
            for (PageVO pageVO: processPages)
            {
                PageDO pageDO;
                if (pageVO instanceof CustomDetailPageVO)
                {
                    pageDO = new CustomDetailPageDO();
                }
                else
                {
                    pageDO = new PageDO();
                }
                
                pageDO.updateFromVO(pageVO);
                
                processPageDOs.add(pageDO);
            }
            
            setProcessPages(processPageDOs);
        }
        else
        {
            setProcessPages(new ArrayList<PageDO>());
        }
    }
    
    /**
     * Initialize the passed-in pageIds and respective configs 
     */
    protected List<PageDO> initPages (String pageIds[], String hiddenPageIds[])
    {
        // hiddenPageIds must be non-null, since Arrays.asList needs an array.
        List hiddenList = Arrays.asList(hiddenPageIds);
        
        ResourceHelper resource = new ResourceHelper (
            "com.ralnoro.analytics.crm.cm.client.CmResources", LocaleHolder.getLocale());
        
        List<PageDO> pages = new ArrayList<PageDO>();
        
        // budgetPage is filtered out before any label is looked up or any DO built.
        pageIds = filterPagesForAppConfig(pageIds);
        
        for (String pageId: pageIds)
        {
            String pageLabel = resource.getResource("CampaignDefinition.pageLabel." + pageId + ".txt");
            
            // Without a label resource, the raw page id is shown.
            if (pageLabel == null)
            {
                pageLabel = pageId;
            }
            boolean hiddenDefault = hiddenList.contains(pageId);
            
            PageDO pageDO = new PageDO(pageId, pageLabel, hiddenDefault);
            
            pages.add(pageDO);
        }
        
        return pages;
    }
    
   /**
    * Defines the latest set of pages available given a campaign definition 
    * type.
    */
   public static String[] getLatestAllPages (String campaignType)
   {
       // Any other type, null included, gets the general catalogue; "treatmentCampaignDefinition"
       // falls through to the last return.
       if ( ! "decisionCampaignDefinition".equals(campaignType) 
             && ! "treatmentCampaignDefinition".equals(campaignType) )
      {
         return filterPagesForAppConfig(ALL_AVAILABLE_LISTS);
      }
      else 
      {
         if ("decisionCampaignDefinition".equals(campaignType))
         {
            return filterPagesForAppConfig(ALL_DECISION_AVAILABLE_LISTS); 
         }
         return filterPagesForAppConfig(ALL_DECISION_TREATMENT_AVAILABLE_LISTS); 
      }
   }
    
   /**
    * Defines the default set of pages available for a new campaign definition 
    * to start with.
    */
    public static List<PageVO> getCampaignDefinitionDefaultPages ()
    {
        // Unlike the catalogues, default lists are not passed through filterPagesForAppConfig.
        return getAvailablePages(NEW_CAMPAIGN_DEF_DEFAULT);
    }
    
    /**
     * Defines the default set of pages available for a new decision campaign 
     * definition to start with.
     */
     public static List<PageVO> getDecisionCampaignDefinitionDefaultPages ()
     {
         return getAvailablePages(NEW_DECISION_CAMPAIGN_DEF_DEFAULT);
     }
     
     /**
     * Defines the default set of pages available for a new decision campaign 
     * definition for treatmentPlan
     * to start with.
     */

    public static List<PageVO> getDecisionTreatmentCampaignDefinitionDefaultPages ()
    {
       return getAvailablePages(NEW_DECISION_TREATMENT_CAMPAIGN_DEF_DEFAULT);
    }

    /*
     * Utility method for migrateNewPages
     * It adds the new pages as follows to the target
     * 1.) Go through the gallery pages to find out the new pages which are 
     * specified by the newPageList.
     * 2.) Go through the target pages, if a new page already exists, just 
     * remove it (if the user define it, then use the user definition)
     * 3.) Add all the remaining (new) pages to target.
     * 
     */
    private static void updateGalleryPages (List<PageDO> defaultPages, 
        List<PageDO> targetPages, List<String> newPageList)
    {
        // first go through the default pages
        HashMap<String,PageDO> toBeAddedPages = new HashMap<String,PageDO>();
        
        // With null defaults nothing is added, but targetPages and newPageList must both be
        // non-null.
        if (defaultPages != null)
        {
            // Find out the new pages
            for (PageDO pageDO: defaultPages)
            {
                if (newPageList.contains(pageDO.getPageId()))
                {
                    toBeAddedPages.put(pageDO.getPageId(), pageDO);
                }
            }
        }
        
        // Go through the targetPages and if there's a new page already, simply remove it
        // since any implicit assumption isn't useful (the user defined the page)
        for (PageDO pageDO: targetPages)
        {
            // An existing target page with a listed id keeps its own settings, and the default
            // copy is dropped.
            if (newPageList.contains(pageDO.getPageId()))
            {
                toBeAddedPages.remove(pageDO.getPageId());
            }
        }
        
        if (toBeAddedPages != null && toBeAddedPages.size() > 0)
        {
            Collection<PageDO> pages = toBeAddedPages.values();
            // New pages are appended after the existing ones in HashMap value order, not
            // default-list order. Example: with newPageList [usagePage, notificationsPage],
            // defaults holding both and the target already holding notificationsPage, only
            // usagePage is added.
            targetPages.addAll(pages);
        }
    }
    
    /*
     * Add the new gallery pages to a given campaign definition. Two things
     * to look at:
     *  1.) For the newly added gallery pages, use the info from roleDefaultPageConfigDO 
     *      to set the page location (process vs. design), page visibility and
     *      display order.
     *  2.) However, if exist gallery pages are viewed as the user definitions, so that 
     *      try to keep the information as is.
     *  
     */
    public void migrateNewPages (String defType, List<String> newPageList) {
        // A null or empty list does nothing.
        if (newPageList == null || newPageList.size() < 1) return;
        
        PageConfigDO roleDefaultPageConfigDO = null;
        if ( isEditorRole() ) 
        {
            // defType goes to the role subtype's constructor, which builds the default design and
            // process lists this method copies from.
            roleDefaultPageConfigDO = new EditorPageConfigDO(defType);
            
        } else if ( isViewerRole() )
        {
            roleDefaultPageConfigDO = new ViewerPageConfigDO(defType);
            
        } else if ( isApproverRole() ) 
        {
            roleDefaultPageConfigDO = new ApproverPageConfigDO(defType);
        }
        // An unrecognised role returns before the null lists are replaced.
        if (roleDefaultPageConfigDO == null) return; // invalid role
        
        // do Design pages first
        if ( getDesignPages() == null ) 
        {
            setDesignPages(new ArrayList<PageDO> ());
        }
        
        // Each list is checked on its own: a page present in this design list can still be added
        // to the process list if the defaults hold it there.
        updateGalleryPages(roleDefaultPageConfigDO.getDesignPages(), getDesignPages(), newPageList);
        
        // do Process pages 
        if ( getProcessPages() == null ) 
        {
            setProcessPages(new ArrayList<PageDO> ());
        }
        
        updateGalleryPages(roleDefaultPageConfigDO.getProcessPages(), getProcessPages(), newPageList);
    }
    
    public static List<PageVO> getAvailablePages (String campaignType)
    {
        // Gets the type's catalogue already filtered for app config.
        String pageIds[] = PageConfigDO.getLatestAllPages(campaignType);
        
        return getAvailablePages(pageIds);    
    }
    
    /**
     * Each VO gets the localized label or the id, hiddenDefault false, and PageVO's neutral status
     * and flag; the ids are not filtered here.
     */
    private static List<PageVO> getAvailablePages (String pageIds[])
    {
        ResourceHelper resource = new ResourceHelper (
            "com.ralnoro.analytics.crm.cm.client.CmResources", LocaleHolder.getLocale());
        
        List<PageVO> pages = new ArrayList<PageVO>();    
        
        for (String pageId: pageIds)
        {
            String pageLabel = resource.getResource("CampaignDefinition.pageLabel." + pageId + ".txt");
        
            if (pageLabel == null)
            {
                pageLabel = pageId;
            }

            PageVO pageVO = new PageVO();
            pageVO.pageId = pageId;
            pageVO.pageLabel = pageLabel;
            pageVO.hiddenDefault = false;
            
            pages.add(pageVO);
        }
        
        return pages;
    }
    
    /**
     * Keeps input order and drops every budgetPage unless AppConfigHolder gives "CI"; a null array
     * throws. Example: outside CI, [propertiesPage, budgetPage] becomes [propertiesPage].
     */
    public static String[] filterPagesForAppConfig (String pageIds[])
    {
        ArrayList<String> filteredPageIds = new ArrayList<String>(pageIds.length);
        for (String pageId: pageIds)
        {
            if (!"CI".equals(AppConfigHolder.getAppConfig()) && "budgetPage".equals(pageId)) 
            {
                continue;
            }
            filteredPageIds.add(pageId);
        }
        
        return filteredPageIds.toArray(new String[0]);
    }
}
