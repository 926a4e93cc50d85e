package com.ralnoro.wadmin.validate;

import java.util.ArrayList;
import java.util.List;

import com.ralnoro.workspace.WsAppServer;
import com.ralnoro.workspace.models.SimpleObject;

/**
 * The state of one validate of a job: the job (its affiliate), the application server it is validated on
 * and its state (0 idle, 1 validating, 2 stopping). Listeners hear of each change and of each event of the validate.
 */
public class ValidateModel {
  private final List m_listeners = new ArrayList();
  private SimpleObject m_affiliate;
  private WsAppServer m_server;
  /**
   * Starts at 0, idle, until a state is set.
   */
  private int m_state = 0;

  public ValidateModel(SimpleObject affiliate, WsAppServer server) {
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

  public int getValidateState() {
    return m_state;
  }

  public void setValidateState(int state) {
    // Any int is stored and reported, even one equal to the current state.
    m_state = state;
    fireModelChanged("ValidateStateChanged");
  }

  /** Tells the listeners that something happened in the validate, now. */
  public void fireValidateEvent(String type) {
    ValidateEvent ev = new ValidateEvent(this, type, System.currentTimeMillis());
    Object[] listeners;
    // Listeners are copied under the lock and told outside it, so a listener may add or remove
    // listeners while it is told, and no lock is held while listener code runs.
    synchronized (m_listeners) {
      listeners = m_listeners.toArray();
    }
    for (int i = 0; i < listeners.length; i++) {
      ((ValidateModelListener) listeners[i]).validateEventHappened(ev);
    }
  }

  /** Ends the model: the listeners are told that it is disposed. */
  public void dispose() {
    // Only tells the listeners; they stay registered and the fields keep their values.
    fireModelChanged("ModelDisposed");
  }

  public void addListener(ValidateModelListener listener) {
    synchronized (m_listeners) {
      // A listener added twice is kept once, so it hears each event once.
      if (!m_listeners.contains(listener))
        m_listeners.add(listener);
    }
  }

  public void removeListener(ValidateModelListener listener) {
    synchronized (m_listeners) {
      // Removing a listener that was never added does nothing.
      m_listeners.remove(listener);
    }
  }

  protected void fireModelChanged(String type) {
    ValidateModelEvent ev = new ValidateModelEvent(this, type);
    Object[] listeners;
    synchronized (m_listeners) {
      listeners = m_listeners.toArray();
    }
    for (int i = 0; i < listeners.length; i++) {
      ((ValidateModelListener) listeners[i]).modelChanged(ev);
    }
  }
}
