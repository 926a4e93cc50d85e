/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.live;

import com.ralnoro.bireport.models.ReportElement;
import java.util.ArrayList;
import java.util.List;

public class BusinessItemFolder extends ReportElement implements BusinessItemFolderContentInterface
{
    private final List<BusinessItemFolderContentInterface> _businessItemFolderContentList = new ArrayList<BusinessItemFolderContentInterface>();

    private String _label;

    private final List<BusinessItemFolderContentInterface> _list = new ArrayList<BusinessItemFolderContentInterface>();

    public BusinessItemFolderContentInterface get(int arg0)
    {
        // S2-TODO
        return null;
    }

    public List<BusinessItemFolderContentInterface> getBusinessItemFolderContentList()
    {
        return _businessItemFolderContentList;
    }

    public List<BusinessItemFolderContentInterface> getList()
    {
        return _list;
    }

    public void setLabel(String arg0)
    {
        _label = arg0;
    }

    public int size()
    {
        // S2-TODO
        return 0;
    }
}
