package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

@SuppressWarnings({"rawtypes", "unchecked"})
public class CellSizingReportDO extends BaseDO implements ReportInterface
{
    private static final long serialVersionUID = 2L;

    private final static String PROP_CELL_ID = "CellSizingReportDO.cellID";

    private List _cellIdList = new ArrayList();

    public List getCellIdList()
    {
        return _cellIdList;
    }

    public void setCellIdList(List cellIdList)
    {
        _cellIdList = cellIdList;
    }

    @Override
    public String getReportType()
    {
        return "cellSizing";
    }

    /**
     * Helper method to determine the output format
     * 
     * @return the output format
     */
    @Override
    public String getDataType()
    {
        return "html";
    }

    @Override
    public void saveProperties(Properties props)
    {
        // Keys are numbered by position, e.g. ids a and b become CellSizingReportDO.cellID0 and
        // CellSizingReportDO.cellID1. Stale higher-numbered keys already in props are not removed.
        for (int i = 0; i < getCellIdList().size(); i++)
        {
            // A non-String element makes this cast throw ClassCastException.
            final String cellId = (String) getCellIdList().get(i);
            props.setProperty(PROP_CELL_ID + i, cellId);
        }
    }

    /**
     * Adds the cell ids found in the given properties to the cell id list.
     * 
     * @param props
     *           - the properties holding the cell ids
     */
    @Override
    public void loadProperties(Properties props)
    {
        // Properties iteration order is unspecified, so loaded ids need not follow their saved
        // index order. Ids are appended to whatever the list already holds, so loading twice
        // duplicates them.
        Iterator iter = props.keySet().iterator();
        String propName;
        String propValue;

        while (iter.hasNext())
        {
            propName = (String) iter.next();
            propValue = props.getProperty(propName);

            // A prefix match, so any key starting with the base name is accepted, whatever follows
            // it.
            if (propName.startsWith(PROP_CELL_ID))
                getCellIdList().add(propValue);

        } // end-of-while
    } // end-of-method
}
