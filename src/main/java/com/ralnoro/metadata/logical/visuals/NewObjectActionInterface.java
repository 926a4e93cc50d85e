package com.ralnoro.metadata.logical.visuals;

import java.util.List;

/**
 * NewObjectActionInterface
 */
public interface NewObjectActionInterface
{
    String getActionLabel();

    List getResources();

    StringBuffer getStringResource(String p0);

}
