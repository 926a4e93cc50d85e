/* Stand-in for the report model library (com.ralnoro.bireport): BusinessItemFolder, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.ReportElementListInterface;
import java.util.List;

public class BusinessItemFolder extends ReportElement implements BusinessItemFolderContentInterface, ReportElementListInterface
{
    private final List<BusinessItemFolderContentInterface> _businessItemFolderContentList = new ChildElementList<BusinessItemFolderContentInterface>(this);

    private String _label;

    public BusinessItemFolderContentInterface get(int index)
    {
        return index < getBusinessItemFolderContentList().size() ? getBusinessItemFolderContentList().get(index) : null;
    }

    public List<BusinessItemFolderContentInterface> getBusinessItemFolderContentList()
    {
        return _businessItemFolderContentList;
    }

    public List<BusinessItemFolderContentInterface> getList()
    {
        return getBusinessItemFolderContentList();
    }

    public void setLabel(String label)
    {
        _label = label;
    }

    public int size()
    {
        return getBusinessItemFolderContentList().size();
    }
}
