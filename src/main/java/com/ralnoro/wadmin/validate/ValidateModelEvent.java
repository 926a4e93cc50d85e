package com.ralnoro.wadmin.validate;

import java.util.EventObject;

/**
 * A change of a {@link ValidateModel}: its type is one of "AffiliatedChanged", "AppServerChanged",
 * "ValidateStateChanged" and "ModelDisposed".
 */
public class ValidateModelEvent extends EventObject {
  private static final long serialVersionUID = 1L;
  private final String m_type;

  /**
   * The source is the model that changed; listeners read the new value from it, since the event
   * holds only the type.
   */
  public ValidateModelEvent(ValidateModel source, String type) {
    super(source);
    m_type = type;
  }

  /** The type of the change; the types are interned strings. */
  public String getType() {
    return m_type;
  }
}
