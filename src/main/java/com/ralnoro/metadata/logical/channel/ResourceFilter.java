package com.ralnoro.metadata.logical.channel;

import java.util.List;
import java.util.Map;

/**
 * Interface for controlling setting of publish channel properties.
 *
 *
 */
public interface ResourceFilter {
   /**
    * Returns a List of properties that this filter is willing to modify.
    *
    * @return The String list of properties.
    */
   public List getPropertyList();

   /**
    * Decides whether to return the given resource that reports exposing the given settings.
    *
    * @param settings  The settings map.
    * @return A boolean value indicating whether the resource should be included in the return list.
    */
   public boolean accept(final Map settings);
}
