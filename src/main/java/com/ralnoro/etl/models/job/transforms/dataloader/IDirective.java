package com.ralnoro.etl.models.job.transforms.dataloader;

import com.ralnoro.etl.models.data.IFolder;

/**
 * IDirective
 */
public interface IDirective extends com.ralnoro.etl.models.IPersistableObject, com.ralnoro.etl.models.data.IPhysicalTable
{
    IFolder getFolder();

    String getName();

    StringBuffer getRestExecutionUrl();

}
