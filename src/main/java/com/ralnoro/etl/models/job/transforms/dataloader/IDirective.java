package com.ralnoro.etl.models.job.transforms.dataloader;

import com.ralnoro.etl.models.data.IFolder;

/**
 * IDirective
 */
public interface IDirective extends com.ralnoro.etl.models.IObject
{
    IFolder getFolder();

    String getName();

    String getRestExecutionUrl();

}
