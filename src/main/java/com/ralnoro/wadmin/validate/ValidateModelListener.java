package com.ralnoro.wadmin.validate;

import java.util.EventListener;

/**
 * Listens to a {@link ValidateModel}: its changes and the events of the validate.
 */
public interface ValidateModelListener extends EventListener {

  /**
   * Called after the model's field has been set, on the thread that set it.
   */
  public void modelChanged(ValidateModelEvent ev);

  public void validateEventHappened(ValidateEvent ev);
}
