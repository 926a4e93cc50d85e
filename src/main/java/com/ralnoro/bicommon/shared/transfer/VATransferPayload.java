package com.ralnoro.bicommon.shared.transfer;

import java.io.Serializable;

/**
 * Transfer object for data collected by a source VA for transportation to target VA.
 * <p>
 * <p>The data is low-volume, and is sent in fully broken down form.</p>
 */
public class VATransferPayload  implements Serializable {
  /**
   * Stored in HTTP sessions via SsoHelper, so it is Serializable; changing fields with the same
   * version risks mismatched session data.
   */
  private static final long serialVersionUID = 1L;

  private String sbip;

  private String entityKey;

  private String action;

  /*
   * No-op constructor. Set fields individually.
   */
  public VATransferPayload() {
  }

  /*
   * Convenience constructor for when all fields should be overwritten.
   * @param sbip may be null or empty string
   * @param entityKey may be null or empty string
   * @param action may be null or empty string
   */
  public VATransferPayload(String sbip, String entityKey, String action) {
    setSbip(sbip);
    setEntityKey(entityKey);
    setAction(action);
  }

  @Override
  public String toString() {
    StringBuilder rval = new StringBuilder(200);
    append(rval, "action: ", action);
    append(rval, "sbip: ", sbip);
    append(rval, "entityKey: ", entityKey);

    return rval.toString();
  }

  private void append(StringBuilder buf, String label, String value) {
    // Null or empty values are omitted, and ", " is inserted only between printed entries.
    if ( value != null && value.length() > 0 ) {
      if ( buf.length() > 0 ) {
        buf.append(", ");
      }
      buf.append(label).append(value);
    }
  }

  public String getSbip() {
    return sbip;
  }
  public void setSbip(String sbip) {
    // All setters trim, so stored values are either null or non-blank, never "".
    this.sbip = trim(sbip);
  }
  public String getEntityKey() {
    return entityKey;
  }
  public void setEntityKey(String entityKey) {
    this.entityKey = trim(entityKey);
  }

  public String getAction() {
    return action;
  }

  public void setAction(String action) {
    this.action = trim(action);
  }

  private String trim(String s) {
    if ( s != null ) {
      s = s.trim();
      // Whitespace-only input becomes null, e.g. "  " is stored as null.
      if ( s.length() == 0 ) {
        s = null;
      }
    }

    return s;
  }
}
