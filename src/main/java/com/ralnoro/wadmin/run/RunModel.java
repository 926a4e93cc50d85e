package com.ralnoro.wadmin.run;

import java.util.ArrayList;
import java.util.List;

import com.ralnoro.workspace.WsAppServer;
import com.ralnoro.workspace.models.SimpleObject;

/**
 * The state of one run of a job: the job (its affiliate), the application server it runs on
 * and its state (0 idle, 1 running, 2 paused, 3 stopping). Listeners hear of each change and of each event of the run.
 */
public class RunModel {
  private final List m_listeners = new ArrayList();
  private SimpleObject m_affiliate;
  private WsAppServer m_server;
  /**
   * Starts at 0, idle, until a state is set.
   */
  private int m_state = 0;

  public RunModel(SimpleObject affiliate, WsAppServer server) {
    m_affiliate = affiliate;
    m_server = server;
  }

  public SimpleObject getAffiliate() {
    return m_affiliate;
  }

  public void setAffiliate(SimpleObject affiliate) {
    m_affiliate = affiliate;
    // The event is fired after the field is set, so listeners read the new value from the model.
    fireModelChanged("AffiliatedChanged");
  }

  public WsAppServer getSASAppServer() {
    return m_server;
  }

  public void setSASAppServer(WsAppServer server) {
    m_server = server;
    fireModelChanged("AppServerChanged");
  }

  public int getRunState() {
    return m_state;
  }

  public void setRunState(int state) {
    // Any int is stored and reported, even one equal to the current state.
    m_state = state;
    fireModelChanged("RunStateChanged");
  }

  /** Tells the listeners that something happened in the run, now. */
  public void fireRunEvent(String type) {
    RunEvent ev = new RunEvent(this, type, System.currentTimeMillis());
    Object[] listeners;
    // Listeners are copied under the lock and told outside it, so a listener may add or remove
    // listeners while it is told, and no lock is held while listener code runs.
    synchronized (m_listeners) {
      listeners = m_listeners.toArray();
    }
    for (int i = 0; i < listeners.length; i++) {
      ((RunModelListener) listeners[i]).runEventHappened(ev);
    }
  }

  /** Ends the model: the listeners are told that it is disposed. */
  public void dispose() {
    // Only tells the listeners; they stay registered and the fields keep their values.
    fireModelChanged("ModelDisposed");
  }

  public void addListener(RunModelListener listener) {
    synchronized (m_listeners) {
      // A listener added twice is kept once, so it hears each event once.
      if (!m_listeners.contains(listener))
        m_listeners.add(listener);
    }
  }

  public void removeListener(RunModelListener listener) {
    synchronized (m_listeners) {
      // Removing a listener that was never added does nothing.
      m_listeners.remove(listener);
    }
  }

  protected void fireModelChanged(String type) {
    RunModelEvent ev = new RunModelEvent(this, type);
    Object[] listeners;
    synchronized (m_listeners) {
      listeners = m_listeners.toArray();
    }
    for (int i = 0; i < listeners.length; i++) {
      ((RunModelListener) listeners[i]).modelChanged(ev);
    }
  }
}
