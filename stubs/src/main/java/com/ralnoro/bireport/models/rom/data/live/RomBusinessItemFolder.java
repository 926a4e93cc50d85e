/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live;

import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.iface.data.live.RomBusinessItemFolderContentInterface;
import java.util.ArrayList;
import java.util.List;

public class RomBusinessItemFolder extends RomReportElement implements RomBusinessItemFolderContentInterface
{
    private final List<RomBusinessItemFolderContentInterface> _businessItemFolderContentList = new ArrayList<RomBusinessItemFolderContentInterface>();

    public List<RomBusinessItemFolderContentInterface> getBusinessItemFolderContentList()
    {
        return _businessItemFolderContentList;
    }
}
