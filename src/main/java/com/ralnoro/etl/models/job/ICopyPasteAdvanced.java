package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.IObject;

/**
 * ICopyPasteAdvanced
 */
public interface ICopyPasteAdvanced
{
    java.util.List<CopyPasteDependentItem> getAdditionalCopyObjects();

    java.util.List<IObject> getDependentObjects();

}
