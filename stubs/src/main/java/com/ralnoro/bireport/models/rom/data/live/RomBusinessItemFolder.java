/* Stand-in for the report model library (com.ralnoro.bireport): RomBusinessItemFolder, the ROM bean (plain object form) of the BusinessItemFolder report element. */
package com.ralnoro.bireport.models.rom.data.live;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.iface.data.live.RomBusinessItemFolderContentInterface;
import java.util.List;

public class RomBusinessItemFolder extends RomReportElement implements RomBusinessItemFolderContentInterface
{
    private final List<RomBusinessItemFolderContentInterface> _businessItemFolderContentList = new RomChildElementList<RomBusinessItemFolderContentInterface>(this);

    private String _label;

    public List<RomBusinessItemFolderContentInterface> getBusinessItemFolderContentList()
    {
        return _businessItemFolderContentList;
    }

    public void setLabel(String label)
    {
        _label = label;
    }
}
