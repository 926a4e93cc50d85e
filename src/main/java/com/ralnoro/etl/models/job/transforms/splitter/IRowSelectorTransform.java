package com.ralnoro.etl.models.job.transforms.splitter;

import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.other.IServer;

/**
 * The model of a row selector transform.
 */
public interface IRowSelectorTransform extends ITransformTableOptions, IServer
{

}
