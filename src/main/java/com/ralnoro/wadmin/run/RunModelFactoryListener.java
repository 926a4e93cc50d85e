package com.ralnoro.wadmin.run;

import java.util.EventListener;

/**
 * Listens to the {@link RunModelFactory} for the run models it creates.
 */
public interface RunModelFactoryListener extends EventListener {

  /**
   * Called on the creating thread, before createRunModel returns the model.
   */
  public void runModelCreated(RunModelCreatedEvent ev);
}
