package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.IObject;

/**
 * The model of a copy paste advanced.
 */
public interface ICopyPasteAdvanced
{
    java.util.List<CopyPasteDependentItem> getAdditionalCopyObjects();

    java.util.List<IObject> getDependentObjects();

}
