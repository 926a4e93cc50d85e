package com.ralnoro.bidata.query.procedural;

import com.ralnoro.bidata.query.sort.AxisSortDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

/**
 * @exclude Definition of an interface to be used to instantiate an {@link AxisSortDefinition}.
 */
public interface AxisSortInstantiatorInterface {

    /**
     * Return the {@link AxisSortDefinition} that is to be used for the results.
     * 
     * @param romDataDefinition The {@link RomDataDefinition}
     * @return The {@link AxisSortDefinition}
     */
    public AxisSortDefinition getAxisSortDefinition(final RomDataDefinition romDataDefinition);
}
