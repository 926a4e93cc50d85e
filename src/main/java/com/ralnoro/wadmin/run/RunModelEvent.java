package com.ralnoro.wadmin.run;

import java.util.EventObject;

/**
 * A change of a {@link RunModel}: its type is one of "AffiliatedChanged", "AppServerChanged",
 * "RunStateChanged" and "ModelDisposed".
 */
public class RunModelEvent extends EventObject {
  private static final long serialVersionUID = 1L;
  private final String m_type;

  /**
   * The source is the model that changed; listeners read the new value from it, since the event
   * holds only the type.
   */
  public RunModelEvent(RunModel source, String type) {
    super(source);
    m_type = type;
  }

  /** The type of the change; the types are interned strings. */
  public String getType() {
    return m_type;
  }
}
