/* Stand-in for NotificationTemplateService: the platform notification template service client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.template.client;

import java.rmi.RemoteException;
import java.util.Locale;

import com.ralnoro.services.ServiceException;
import com.ralnoro.svcs.content.framework.client.ObjectNotFoundException;

/** Finds the notification template of an event. */
public interface NotificationTemplateService {

    String getTemplate(String eventName, Locale locale) throws ObjectNotFoundException, ServiceException, RemoteException;
}
