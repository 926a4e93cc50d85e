package com.ralnoro.console;

import java.util.EventObject;

/**
 *
 * This class is the event definition for ConsoleChangeListeners.
 *
 */
public class ConsoleChangeEvent extends EventObject {
    /**
     * The serial form depends on this value, so change it only when the fields change in a way
     * older serialized events cannot be read.
     */
    private static final long serialVersionUID = 9200000001L;

    /**
     * Event type this console change event represents.
     */
    protected int m_eventType;


    /**
     * Event type constant indicating the repositories in the repository list
     * may have changed. This is sent when any one or more repositories have been
     * added or deleted from the current repository list view.
     */
    public static final int REPOSITORY_CHANGED = 0;

    /**
     * Event type constant indicating the repository list has had a repository added to it.
     */
    public static final int REPOSITORY_ADDED = 1;

    /**
     * Event type constant indicating a repository has been completely deleted from the SAS Server.
     */
    public static final int REPOSITORY_DELETED = 2;

    /**
     * Event type constant indicating a connection has been made to the SAS Server.
     */
    public static final int SERVER_CONNECTED = 3;

    /**
     * Event type constant indicating the user has disconnected from the SAS Server.
     */
    public static final int SERVER_DISCONNECTED = 4;

    /**
     * Event type constant indicating that the connection to the server was lost for some reason.
     */
    public static final int SERVER_CHANGED = 5;

    /**
     * Event type constant indicating that the server was paused gracefully.
     */
    public static final int SERVER_PAUSED = 6;

    /**
     * Event type constant indicating that the server was resumed gracefully.
     */
    public static final int SERVER_RESUMED = 7;

    /**
     * Event type constant indicating that the current view has changed.
     */
    public static final int VIEW_CHANGED = 8;

    /**
     * Event type constant indicating that the console is exitting.
     */
    public static final int CONSOLE_EXIT = 9;

    /**
     * Event type constant indicating the repository was formatted.
     */
    public static final int REPOSITORY_FORMATTED = 10;

    /**
     * Event type constant indicating the repositories were restarted on the OMA.
     */
    public static final int REPOSITORY_REINITIALIZED = 11;

    /**
     * Event type constant indicating that the server disconnect process is beginning.
     */
    public static final int SERVER_DISCONNECTING = 12;

    /**
     * Event type constant indicating that a tab in the Main View has changed.
     */
    public static final int TAB_CHANGED = 13;

    /**
     * Event type constant indicating that the server was paused gracefully at the request of the administrator.
     */
    public static final int SERVER_PAUSED_ADMIN = 14;

    /**
     * Event type constant indicating that the current view is going to be changed.
     */
    public static final int VIEW_SHOULD_CHANGE = 15;

    /**
     * Event type constant indicating that the current view wants to have its current
     * tree node refreshed
     */
    public static final int NODE_REFRESH = 16;


    /**
     * Create a new Console Change Event of the specified type.
     *
     * @param source The source (always a console manager)
     * @param eventType One of the console event types listed in this class.
     */
    public ConsoleChangeEvent(ConsoleInterface source, int eventType) {
        // EventObject rejects a null source with IllegalArgumentException, so every event must
        // name the console that raised it.
        super(source);
        // The type is stored as given and never checked against the constants below, so listeners
        // must tolerate values outside 0 to 16.
        m_eventType = eventType;
    }


    /**
     * Get the event type for this console change event.
     *
     * @return The event type.
     */
    public int getEventType() {
        // Listeners switch on this value; the constants are dense from 0 to 16, and a new type
        // should take the next free number so existing values keep their meaning.
        return m_eventType;
    }
}
