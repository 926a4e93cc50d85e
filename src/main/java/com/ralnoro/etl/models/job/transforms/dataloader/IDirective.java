/*
 * Describes a persistable directive by its folder, name and REST execution URL, which is kept as a
 * mutable buffer.
 */
package com.ralnoro.etl.models.job.transforms.dataloader;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.data.IFolder;

/**
 * The model of a directive.
 */
public interface IDirective extends IPersistableObject
{
    IFolder getFolder();

    String getName();

    StringBuffer getRestExecutionUrl();

}
