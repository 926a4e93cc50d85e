package com.ralnoro.metadata.logical;

import com.ralnoro.services.information.publicobject.PublicObjectContainerInterface;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;

import java.util.EventObject;

/**
 * <p>
 * An instance of this class describes a change in a
 * PublicObjectContainerInterface (member added, member removed, member
 * modified).
 * </p>
 * <p>
 * The following elements comprise a container change event:
 * </p>
 * <ul>
 * <li> the object on which the change occurred</li>
 * <li> the type of change (an EventType constant)</li>
 * </ul>
 * A container change event always has an associated container. If the change
 * event is the result of adding or removing a child, the container describes
 * the parent object. If the change event is a result of modifying the
 * container, the container describes the container.
 * <p>
 * <br>
 * The change event may also contain an associated member. If the change event
 * results from adding or removing a container member, the associated member
 * describes the object being added or removed.
 */
public class ContainerChangeEvent extends EventObject {
    /**
     * Fixed so that serialized events stay compatible; change it only if the serialized form
     * changes incompatibly.
     */
    private static final long serialVersionUID = -8617146816300559075L;
    /**
     * Name under which listeners and dispatchers identify this kind of event.
     */
    public static final String EVENT_NAME = "CONTAINER_CHANGE_EVENT";

    public enum EventType {
        MEMBER_ADDED, MEMBER_REMOVED, MEMBER_MODIFIED
    }

    /**
     * None of these fields is checked for null; the member may be null when the change is to the
     * container itself.
     */
    private EventType _type;
    private PublicObjectContainerInterface _container;
    private PublicObjectInterface _member;

    /**
     * Creates a new container change event with the object on which the event
     * occurred and the type of change to the container (MEMBER_ADDED,
     * MEMBER_REMOVED or MEMBER_MODIFIED).
     * 
     * @param source the object on which the event occurred
     * @param type the type of change to the container
     * @param container the associated container
     * @param member the member that was added, removed or modified
     */
    public ContainerChangeEvent(Object source, EventType type, PublicObjectContainerInterface container, PublicObjectInterface member) {
        // EventObject rejects a null source with IllegalArgumentException, so source must be
        // non-null even though the other arguments may be null.
        super(source);
        _type = type;
        _container = container;
        _member = member;
    }

    /**
     * Returns the event type.
     * 
     * @return the event type.
     */
    public EventType getEventType() {
        return _type;
    }

    /**
     * Returns the public object container.
     * 
     * @return the public object container.
     */
    public PublicObjectContainerInterface getContainer() {
        return _container;
    }

    /**
     * Returns the public object that was added, removed or modified.
     * 
     * @return the public object that was added, removed or modified.
     */
    public PublicObjectInterface getMember() {
        return _member;
    }
}
