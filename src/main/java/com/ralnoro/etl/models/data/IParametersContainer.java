package com.ralnoro.etl.models.data;

import java.util.List;

/**
 * The model of a parameters container.
 */
public interface IParametersContainer
{
    List getParameters();

}
