package com.ralnoro.etl.models;

/**
 * Listens to the notifications that a model object sends when it changes.
 */
public interface INotifyListener
{
    /**
     * A model object this listener was added to has changed.
     * @param ev the notification.
     */
    void notify(NotifyEvent ev);
}
