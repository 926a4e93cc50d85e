/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live.source;

import com.ralnoro.bireport.models.rom.data.live.RomAbstractDataItem;
import com.ralnoro.bireport.models.rom.iface.data.RomBusinessItemReferentInterface;
import com.ralnoro.bireport.models.util.ElementWalker;

public class RomLevel extends RomAbstractDataItem
{
    private RomBusinessItemReferentInterface _referenceObject;

    public RomBusinessItemReferentInterface getReferenceObject()
    {
        return com.ralnoro.bireport.models.util.ElementWalker.resolve(this, getReference(), RomBusinessItemReferentInterface.class);
    }
}
