package com.ralnoro.wadmin.run;

import java.util.ArrayList;
import java.util.List;

import com.ralnoro.workspace.WsAppServer;
import com.ralnoro.workspace.models.SimpleObject;

/**
 * Creates the run models of the jobs that are run, and tells its listeners of each one. There is one
 * factory per application.
 */
public class RunModelFactory {
  /**
   * Made when the class loads, so getInstance needs no lock.
   */
  private static final RunModelFactory s_instance = new RunModelFactory();
  private final List m_listeners = new ArrayList();

  private RunModelFactory() {
  }

  public static RunModelFactory getInstance() {
    return s_instance;
  }

  /** Creates the run model of a job that is run on a server, and tells the listeners. */
  public RunModel createRunModel(SimpleObject affiliate, WsAppServer server) {
    // Listeners are told before the model is returned, so they can attach to it before the caller
    // changes its state.
    RunModel model = new RunModel(affiliate, server);
    RunModelCreatedEvent ev = new RunModelCreatedEvent(this, model);
    Object[] listeners;
    // Copied under the lock and told outside it, so listeners may register or leave while being
    // told.
    synchronized (m_listeners) {
      listeners = m_listeners.toArray();
    }
    for (int i = 0; i < listeners.length; i++) {
      ((RunModelFactoryListener) listeners[i]).runModelCreated(ev);
    }
    return model;
  }

  public void addFactoryListener(RunModelFactoryListener listener) {
    synchronized (m_listeners) {
      // A listener added twice is kept once.
      if (!m_listeners.contains(listener))
        m_listeners.add(listener);
    }
  }

  public void removeFactoryListener(RunModelFactoryListener listener) {
    synchronized (m_listeners) {
      m_listeners.remove(listener);
    }
  }
}
