/* Stand-in for the campaign server's CalculatedItemManagerProxy: the calculated items of the business context
   and their categories, kept in the shared store. An expression refers to data items as <<id>>; it is valid
   when it is not empty, its parentheses and quotes pair up and every item it refers to is a data item of the
   information map (custdata/test/DataPatternManagerTest) or a calculated item. */
package com.ralnoro.campaignserver;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.custdata.client.CalculatedItemDO;
import com.ralnoro.analytics.crm.custdata.client.CalculatedItemManagerProxy;
import com.ralnoro.analytics.crm.custdata.client.CalculatedItemVO;
import com.ralnoro.analytics.crm.error.client.MAProblemVO;
import com.ralnoro.analytics.crm.error.client.ProblemReportVO;
import com.ralnoro.analytics.crm.ma.client.FolderTreeVO;
import com.ralnoro.analytics.crm.ma.client.FolderVO;
import com.ralnoro.ci.services.common.error.CIException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CalculatedItemManagerProxyStandIn implements CalculatedItemManagerProxy
{
    static final String TYPE = "calculatedItem";
    private static final String CATEGORY = "calculatedItemCategory";

    private final CampaignServerStore store;
    private final DataPatternManagerProxyStandIn dataPatterns;

    public CalculatedItemManagerProxyStandIn(CampaignServerStore store)
    {
        this.store = store;
        dataPatterns = new DataPatternManagerProxyStandIn(store);
    }

    /** The items by category: a FolderTreeVO for each category holding its items, items of none at the top. */
    public List<?> getCalculatedItemsHierarchy() throws CIException
    {
        List<BaseVO> top = new ArrayList<BaseVO>();
        Map<String, FolderTreeVO> folders = new LinkedHashMap<String, FolderTreeVO>();
        for (FolderVO category : store.<FolderVO>list(CATEGORY))
        {
            FolderTreeVO folder = new FolderTreeVO();
            folder.id = key(category);
            folder.name = category.name;
            folder.children = new ArrayList<BaseVO>();
            folders.put(folder.id, folder);
            top.add(folder);
        }
        for (CalculatedItemVO item : store.<CalculatedItemVO>list(TYPE))
        {
            FolderTreeVO folder = item.category == null ? null : folders.get(key(item.category));
            (folder == null ? top : folder.children).add(item);
        }
        return top;
    }

    public CalculatedItemVO createCalculatedItem() throws CIException
    {
        CalculatedItemVO item = new CalculatedItemVO();
        item.type = CalculatedItemDO.EXP_TYPE_PASSTHRU;
        item.validSubjects = new ArrayList<String>();
        store.create(TYPE, item);
        item.name = "Calculated item " + item.id;
        return item;
    }

    /** Refused while another calculated item refers to it. */
    public void deleteCalculatedItem(String id) throws CIException
    {
        CalculatedItemVO item = store.get(TYPE, id);
        List<BaseVO> referencing = getReferencingObjects(item);
        if (!referencing.isEmpty())
        {
            throw new CIException("The calculated item " + item.name + " is used by "
                                  + ((CalculatedItemVO) referencing.get(0)).name + ".");
        }
        store.delete(TYPE, id);
    }

    /** The controller passes whether the item is opened read-only; otherwise loading locks it for the user. */
    public CalculatedItemVO getCalculatedItem(String id, Boolean readOnly) throws CIException
    {
        CalculatedItemVO item = store.load(TYPE, id, !Boolean.TRUE.equals(readOnly));
        item.referencedBy = new ArrayList<String>();
        for (BaseVO user : getReferencingObjects(item))
        {
            item.referencedBy.add(((CalculatedItemVO) user).name);
        }
        item.usageCount = item.referencedBy.size();
        return item;
    }

    /** The calculated items whose expression refers to this one. */
    public List<BaseVO> getReferencingObjects(CalculatedItemVO calculatedItem) throws CIException
    {
        List<BaseVO> referencing = new ArrayList<BaseVO>();
        for (CalculatedItemVO item : store.<CalculatedItemVO>list(TYPE))
        {
            if (CalculatedItemDO.getReferencedIdsFromExpression(item.expression).contains(calculatedItem.id))
            {
                referencing.add(item);
            }
        }
        return referencing;
    }

    public void releaseCalculatedItem(String id) throws CIException
    {
        store.get(TYPE, id);
        store.release(id);
    }

    /** Refused where the expression is not valid. */
    public CalculatedItemVO saveCalculatedItem(CalculatedItemVO calculatedItem) throws CIException
    {
        ProblemReportVO problems = problems(calculatedItem);
        if (problems != null)
        {
            throw new CIException(problems.headerMessage);
        }
        return store.save(TYPE, calculatedItem);
    }

    public CalculatedItemVO saveAsCalculatedItem(CalculatedItemVO calculatedItem, String newId) throws CIException
    {
        CalculatedItemVO copy = CampaignServerStore.copy(calculatedItem);
        copy.id = null;
        copy.name = newId;
        copy.lockedBy = null;
        copy.readOnly = false;
        return saveCalculatedItem(copy);
    }

    public ProblemReportVO validateExpression(CalculatedItemVO calculatedItem) throws CIException
    {
        return problems(calculatedItem);
    }

    /** The problems of the item's expression, or null where it is valid. */
    ProblemReportVO problems(CalculatedItemVO item)
    {
        List<String> messages = new ArrayList<String>();
        String expression = item.expression == null ? "" : item.expression.trim();
        if (expression.isEmpty())
        {
            messages.add("The expression of " + item.name + " is empty.");
        }
        int depth = 0;
        boolean quoted = false;
        for (char c : expression.toCharArray())
        {
            if (c == '"')
            {
                quoted = !quoted;
            }
            else if (!quoted && c == '(')
            {
                depth++;
            }
            else if (!quoted && c == ')' && --depth < 0)
            {
                break;
            }
        }
        if (quoted)
        {
            messages.add("A quoted text of the expression is not closed.");
        }
        if (depth != 0)
        {
            messages.add("The parentheses of the expression do not pair up.");
        }
        for (String id : CalculatedItemDO.getReferencedIdsFromExpression(expression))
        {
            if (dataPatterns.dataItem(id) == null && store.find(TYPE, id) == null)
            {
                messages.add("The expression refers to <<" + id + ">>, which is no data item.");
            }
            else if (id.equals(item.id))
            {
                messages.add("The expression refers to its own item.");
            }
        }
        if (messages.isEmpty())
        {
            return null;
        }
        ProblemReportVO report = CampaignServerStore.problem(messages.get(0));
        for (String message : messages.subList(1, messages.size()))
        {
            MAProblemVO problem = new MAProblemVO();
            problem.message = message;
            report.problemList.add(problem);
        }
        return report;
    }

    // ---- categories

    private static String key(FolderVO category)
    {
        return category.fullPathName != null ? category.fullPathName : category.name;
    }

    public List<FolderTreeVO> getCategories() throws CIException
    {
        List<FolderTreeVO> categories = new ArrayList<FolderTreeVO>();
        for (FolderVO category : store.<FolderVO>list(CATEGORY))
        {
            FolderTreeVO folder = new FolderTreeVO();
            folder.id = key(category);
            folder.name = category.name;
            folder.children = new ArrayList<BaseVO>();
            categories.add(folder);
        }
        return categories;
    }

    public void createCategory(FolderVO categoryFolderVO) throws CIException
    {
        if (categoryFolderVO == null || key(categoryFolderVO) == null || store.find(CATEGORY, key(categoryFolderVO)) != null)
        {
            throw new CIException("A category needs a name of its own.");
        }
        store.put(CATEGORY, key(categoryFolderVO), categoryFolderVO);
    }

    /** Refused while a calculated item is in the category. */
    public void deleteCategory(FolderVO categoryFolderVO) throws CIException
    {
        String key = key(categoryFolderVO);
        for (CalculatedItemVO item : store.<CalculatedItemVO>list(TYPE))
        {
            if (item.category != null && key.equals(key(item.category)))
            {
                throw new CIException("The category " + categoryFolderVO.name + " holds " + item.name + ".");
            }
        }
        store.remove(CATEGORY, key);
    }
}
