package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.IObject;
import java.util.List;

/**
 * ICopyPasteAdvanced
 */
public interface ICopyPasteAdvanced
{
    List<CopyPasteDependentItem> getAdditionalCopyObjects();

    List<IObject> getDependentObjects();

}
