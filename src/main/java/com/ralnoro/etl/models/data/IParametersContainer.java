package com.ralnoro.etl.models.data;

import java.util.List;

/**
 * IParametersContainer
 */
public interface IParametersContainer
{
    List getParameters();

}
