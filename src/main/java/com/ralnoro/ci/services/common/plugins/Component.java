/*
 * Exposes only a name, which registries use as its key.
 */
package com.ralnoro.ci.services.common.plugins;

public interface Component {

   public String getName();
}
