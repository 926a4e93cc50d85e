package com.ralnoro.metadata.logical;

import java.util.List;

/**
 * ActionContextInterface
 */
public interface ActionContextInterface
{
    String getActionContext();

    List getResources();

    Object getStringResource(String p0);

}
