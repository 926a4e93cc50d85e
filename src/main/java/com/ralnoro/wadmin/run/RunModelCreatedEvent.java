package com.ralnoro.wadmin.run;

import java.util.EventObject;

/**
 * Tells that the {@link RunModelFactory} created a run model.
 */
public class RunModelCreatedEvent extends EventObject {
  private static final long serialVersionUID = 1L;
  private final RunModel m_model;

  /**
   * The source is the factory; the model is the one just created, not yet returned.
   */
  public RunModelCreatedEvent(RunModelFactory source, RunModel model) {
    super(source);
    m_model = model;
  }

  public RunModel getRunModel() {
    return m_model;
  }
}
