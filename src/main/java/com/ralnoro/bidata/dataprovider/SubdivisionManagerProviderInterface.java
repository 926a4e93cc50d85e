/*
 * Read-only access to a subdivision manager, which may be null.
 */
package com.ralnoro.bidata.dataprovider;

import com.ralnoro.bicommon.shared.geomap.ISubdivisionManager;

public interface SubdivisionManagerProviderInterface {
  public ISubdivisionManager getSubdivisionManager();
}
