/*
 * Static helpers that normalize campaign checklist items and resolve their localized labels.
 * migrate rewrites older item types and page ids in place and inserts a budget item after the
 * properties page when none exists. fixCustomDetailLabels and getLabel read CmResources for the
 * locale from LocaleHolder and fall back quietly when lookup fails.
 * reconstructCheckListInfoDefaultStatus resets each item and rebuilds the campaign's
 * CheckListInfoDO from them.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.ResourceHelper;
import com.ralnoro.analytics.crm.client.UUID;
import com.ralnoro.ci.services.common.util.StringUtil;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class CheckListHelper
{
	private static final String CAMPAIGN_GROUP_BRIEF_PG = "campaignGroupBriefPage";
    private static final String CHECKLIST_LABEL_KEY = "campaign.checklist.custom.details.fmt.txt";

	/**
	 * Migrate older to newer check list items.  This includes renaming
	 * 'campaignBriefPage' to 'propertiesPage'.
	 * @param items
	 * @return modified items
	 */
	public static List<CheckListItemDO> migrate(List<CheckListItemDO> items)
	{
		if (items != null && items.size() > 0)
		{
			// Both passes run while holding the list's own monitor, so other code that
			// synchronizes on the same list cannot interleave with the rewrite.
			synchronized (items)
			{
				boolean budgetPageExists = false;
				boolean propsPageExists = false;
				// Last item turned into the properties page; its user, date and status are later
				// copied onto an inserted budget item.
				CheckListItemDO convertedPropsPage = null;
				ListIterator<CheckListItemDO> it = items.listIterator();
				while (it.hasNext())
				{
					CheckListItemDO clDo = it.next();

					// An item with no modifying user also loses its modification date.
					if (StringUtil.isEmpty(clDo.getModifiedUser()))
						clDo.setDateModified(null);

					// If up-level checklist items exist, update the itemType and page id.
					String itemType = clDo.getItemType();
					if ("approv".equalsIgnoreCase(itemType))
					{
						clDo.setPageId("campaignApprovalsPage");
					}
					else if ("brief".equalsIgnoreCase(itemType))
					{
						clDo.setPageId("propertiesPage");
						clDo.setItemType("properties");
						convertedPropsPage = clDo;
					}
					else if ("execute".equalsIgnoreCase(itemType))
					{
						clDo.setPageId("campaignExecutionPage");
					}
					else if ("budget".equalsIgnoreCase(itemType) || "budgetPage".equals(clDo.getPageId()))
					{
						clDo.setPageId("budgetPage");
						clDo.setItemType("budget");
						budgetPageExists = true;
					}
					else if ("test".equalsIgnoreCase(itemType))
					{
						// A null or "testPage" id gets a fresh UUID so each former test item has
						// its own page id; any other id is kept.
						if (clDo.getPageId() == null || clDo.getPageId().equals("testPage"))
						{
							clDo.setPageId(UUID.next());
						}
						clDo.setItemType("user");
						clDo.setStepType("custom");
					}

					String pageId = clDo.getPageId();
			        // Runs after the type mapping, so an item of any type on campaignBriefPage or
			        // the group brief page becomes a properties item.
			        if ("campaignBriefPage".equalsIgnoreCase(pageId) || CAMPAIGN_GROUP_BRIEF_PG.equalsIgnoreCase(pageId))
			        {
			        	clDo.setPageId("propertiesPage");
			        	clDo.setItemType("properties");
						convertedPropsPage = clDo;
			        }
					// The brief branch above also sets propertiesPage, so a converted brief item
					// counts here as well.
					if ("propertiesPage".equalsIgnoreCase(clDo.getPageId()))
					{
						propsPageExists = true;
					}
				}

				// Verify that if the budget page doesn't exist and the properties page does, insert the budget page
				if (propsPageExists && !budgetPageExists)
				{
					// ListIterator.add puts the new item right after the properties item just
					// returned, and the break means only one is inserted, after the first match;
					// the list must support add. Example: [brief, execute] becomes
					// [propertiesPage, budgetPage, campaignExecutionPage].
					it = items.listIterator();
					while (it.hasNext())
					{
						CheckListItemDO clDo = it.next();
						String pageId = clDo.getPageId();
						if ("propertiesPage".equalsIgnoreCase(pageId))
						{
							// The new item is inserted immediately after the properties page.
							CheckListItemDO budgetDO = new CheckListItemDO();
							budgetDO.setPageId("budgetPage");
							budgetDO.setFollowUpFlag("followupFlagNeutral");
							budgetDO.setStatus("itemStatusNeutral");
							budgetDO.setStepType("page");
							budgetDO.setItemType("budget");
							if (convertedPropsPage != null)
							{
								budgetDO.setModifiedUser(convertedPropsPage.getModifiedUser());
								budgetDO.setDateModified(convertedPropsPage.getDateModified());
								// The converted item's status replaces the neutral status set just
								// above.
								budgetDO.setStatus(convertedPropsPage.getStatus());
							}
							it.add(budgetDO);
							break;
						}
					}
				}
			}
		}

		return items;
	}

	public static void fixCustomDetailLabels(CheckListItemDO itemDo)
	{
        // Any exception, such as a missing resource or a null label, leaves the item unchanged.
        try {
            if("customDetailPage".equals(itemDo.getStepType())) {
                ResourceHelper resource = new ResourceHelper("com.ralnoro.analytics.crm.cm.client.CmResources", LocaleHolder.getLocale());
                String label = itemDo.getLabel();
                // The resource text for an empty argument serves as the suffix that a wrapped
                // label ends with.
                String suffix = resource.getResource(CHECKLIST_LABEL_KEY, new String[]{""});
                // A label that already ends with the suffix is left alone, so repeated calls do
                // not wrap it twice.
                if(!label.endsWith(suffix)) {
                    label = resource.getResource(CHECKLIST_LABEL_KEY, new Object[]{label});
                    itemDo.setLabel(label);
                }
            }
        } catch (Exception e) {
            // ignore: can't find resource.
        }

	}

	/**
	 * Get i18n label for page id, if possible, else default to provided label
	 * @param pageId
	 * @param defaultLabel
	 * @return page label
	 */
	public static String getLabel(String pageId, String defaultLabel)
	{
	    try {
			ResourceHelper resource = new ResourceHelper("com.ralnoro.analytics.crm.cm.client.CmResources", LocaleHolder.getLocale());
	        // For pageId "budgetPage" the key is "CampaignDefinition.pageLabel.budgetPage.txt"; a
	        // failed lookup returns defaultLabel.
	        String label = resource.getResource("CampaignDefinition.pageLabel." + pageId + ".txt");
	        return label;
	    } catch (Exception e) {
	        // Fall back to provided default label
	        return defaultLabel;
	    }
	}

    /**
     * Reset all checklist items in the Campaign to the default status.
     */
	public static void reconstructCheckListInfoDefaultStatus(CampaignDO campaignDO)
    {
        if (campaignDO != null)
        {
            CheckListItemDO dummyCheckListItem = new CheckListItemDO();
            // The default comes from a new item, with "incomplete" used when that is null or
            // empty.
            String defaultStatus = dummyCheckListItem.getStatus();
            if (defaultStatus == null || defaultStatus.equals(""))
            {
                defaultStatus = "incomplete";
            }
            List checkListItems = campaignDO.getCheckListItems();
            if (checkListItems != null)
            {
                Iterator it = checkListItems.iterator();
                while (it.hasNext())
                {
                    Object obj = it.next();
                    // Entries that are not CheckListItemDO are skipped and left as they are.
                    if (obj instanceof CheckListItemDO)
                    {
                    	CheckListItemDO checkListItemDO = (CheckListItemDO) obj;
                        checkListItemDO.setStatus(defaultStatus);
                        checkListItemDO.setDateModified(null);
                        checkListItemDO.setModifiedUser(null);
                    }
                }
            }

            // Postcondition: checkListItems are either null or all of their statuses are defaultStatus.
            CheckListInfoDO checkListInfo = CheckListInfoDO.initFromItemDOs(campaignDO.getCheckListItems());

            // The campaign's check list is replaced with one built from the reset items, whose
            // filtering drops execution and approval page steps.
            if (checkListInfo == null)
            {
                checkListInfo = new CheckListInfoDO();
            }
            campaignDO.setCheckList(checkListInfo);
        }
    }


}
