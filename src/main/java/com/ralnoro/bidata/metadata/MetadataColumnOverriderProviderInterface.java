/*
 * Contract for a source of column overrides: it says whether any overrides exist and returns an
 * overridden array for a given column array.
 */
package com.ralnoro.bidata.metadata;

import com.ralnoro.bidatacache.MetadataColumnInfo;

public interface MetadataColumnOverriderProviderInterface {
  public MetadataColumnInfo[] getOverriddenMetadataColumnArray(MetadataColumnInfo[] columnArray);
  public boolean hasOverrides();
}
