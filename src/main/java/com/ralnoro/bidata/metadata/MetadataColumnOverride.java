/*
 * Wraps another column description and forwards every getter to it unchanged, except getSasFormat.
 * That method first looks up the wrapped column's name in a name-to-format map and returns the
 * mapped format when the name is present. The map starts empty and can be replaced at any time, so
 * only columns needing a different format have to be listed.
 */
package com.ralnoro.bidata.metadata;

import com.ralnoro.bidatacache.MetadataColumnInfo;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * This class alters the format by column name
 * 
 * Only columns that need to be modified are listed
 *
 */
public class MetadataColumnOverride implements MetadataColumnInfo {
  private static final long serialVersionUID = 1L;
  /**
   * Keyed by column name exactly as the wrapped column returns it. The lookup is case-sensitive,
   * as usual for a HashMap.
   */
  private Map<String, String> _nameToFormatOverrideMap = new HashMap<String, String>();
  private MetadataColumnInfo _metadataColumnInfo = null;

  /**
   * The wrapped column is not checked here; every getter dereferences it, so it must not be null.
   */
  public MetadataColumnOverride(MetadataColumnInfo metadataColumnInfo) {
    super();
    this._metadataColumnInfo = metadataColumnInfo;
  }

  public void setFormatOverrideMap(Map<String, String> nameToFormatOverrideMap) {
    // Keeps the caller's map itself, so later changes to it are seen by getSasFormat; null is
    // allowed and simply disables overrides.
    this._nameToFormatOverrideMap = nameToFormatOverrideMap;
  }

  @Override
  public Date getLastUpdate() {
    return _metadataColumnInfo.getLastUpdate();
  }

  @Override
  public String getName() {
    return _metadataColumnInfo.getName();
  }

  @Override
  public String getLabel() {
    return _metadataColumnInfo.getLabel();
  }

  @Override
  public String getSasColumnType() {
    return _metadataColumnInfo.getSasColumnType();
  }

  @Override
  public int getSasColumnLength() {
    return _metadataColumnInfo.getSasColumnLength();
  }

  @Override
  public String getSasFormat() {

    // containsKey is used, so a name mapped to null returns null instead of the wrapped format.
    // For example, with {"SALES" -> "DOLLAR12.2"}, column SALES reports DOLLAR12.2 and any other
    // column falls through to its own format.
    if (_nameToFormatOverrideMap != null && _nameToFormatOverrideMap.containsKey(this.getName())) {
      return _nameToFormatOverrideMap.get(this.getName());
    }
    return _metadataColumnInfo.getSasFormat();
  }

  @Override
  public String getSasInformat() {
    return _metadataColumnInfo.getSasInformat();
  }

  @Override
  public boolean isNullable() {
    return _metadataColumnInfo.isNullable();
  }

}
