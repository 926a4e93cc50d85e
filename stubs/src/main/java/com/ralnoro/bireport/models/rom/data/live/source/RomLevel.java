/* Stand-in for the report model library (com.ralnoro.bireport): RomLevel, the ROM bean (plain object form) of the Level report element. */
package com.ralnoro.bireport.models.rom.data.live.source;

import com.ralnoro.bireport.models.rom.data.live.RomAbstractDataItem;
import com.ralnoro.bireport.models.rom.iface.data.RomBusinessItemReferentInterface;
import com.ralnoro.bireport.models.util.ElementWalker;

public class RomLevel extends RomAbstractDataItem
{
    private RomBusinessItemReferentInterface _referenceObject;

    public RomBusinessItemReferentInterface getReferenceObject()
    {
        return ElementWalker.resolve(this, getReference(), RomBusinessItemReferentInterface.class);
    }
}
