package com.ralnoro.wadmin.validate;

import java.util.EventObject;

/**
 * Something that happened while a job was validated, such as "ValidateStarted" or
 * "ValidateCompleted", with the time it happened.
 */
public class ValidateEvent extends EventObject {
  /**
   * The time is taken as given, so the caller decides when the event counts as having happened.
   */
  private static final long serialVersionUID = 1L;
  private final String m_type;
  private final long m_time;

  /**
   * The source is the validate model the event belongs to; the time is supplied by the caller.
   */
  public ValidateEvent(ValidateModel source, String type, long time) {
    super(source);
    m_type = type;
    m_time = time;
  }

  /** The type of the event; the types are interned strings. */
  public String getType() {
    return m_type;
  }

  /** When the event happened, in milliseconds since the epoch. */
  public long getTime() {
    return m_time;
  }
}
