/* Stand-in for AbstractEventDelegate: the platform event service's base of event handlers (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.events.client.adapters;

/** Handles the events a sender delivers. */
public abstract class AbstractEventDelegate {

    protected final org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(getClass());

    public abstract void handleEvent(Object event);
}
