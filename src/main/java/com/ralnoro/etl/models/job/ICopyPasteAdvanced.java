package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.IObject;
import java.util.List;

/**
 * The model of a copy paste advanced.
 */
public interface ICopyPasteAdvanced
{
    /**
     * Each item marks its object as owned (copied) or only referred to.
     */
    List<CopyPasteDependentItem> getAdditionalCopyObjects();

    List<IObject> getDependentObjects();

}
