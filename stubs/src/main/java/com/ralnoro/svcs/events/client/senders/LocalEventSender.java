/* Stand-in for LocalEventSender: the platform event service's in-process sender: hands each event to its handlers, keeping the events it was given. */
package com.ralnoro.svcs.events.client.senders;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

import com.ralnoro.svcs.events.alerts.Alertable;
import com.ralnoro.svcs.events.client.adapters.AbstractEventDelegate;

public class LocalEventSender implements EventSenderInterface {

    private static final Logger log = Logger.getLogger(LocalEventSender.class);

    private final List<AbstractEventDelegate> handlers = new ArrayList<AbstractEventDelegate>();
    private final List<Alertable> sent = new ArrayList<Alertable>();

    public synchronized void setHandlers(List<AbstractEventDelegate> handlers) {
        this.handlers.clear();
        this.handlers.addAll(handlers);
    }

    public synchronized void addHandler(AbstractEventDelegate handler) {
        handlers.add(handler);
    }

    public void send(Alertable event) {
        List<AbstractEventDelegate> targets;
        synchronized (this) {
            sent.add(event);
            targets = new ArrayList<AbstractEventDelegate>(handlers);
        }
        for (AbstractEventDelegate h : targets) {
            try {
                h.handleEvent(event);
            } catch (Exception e) {
                log.error("Event handler failed on " + event.getEventName(), e);
            }
        }
    }

    /** The events sent so far, oldest first. */
    public synchronized List<Alertable> getSentEvents() {
        return new ArrayList<Alertable>(sent);
    }
}
