/*
 * Hands out the services held by the WIPBeans singleton. Each getter calls WIPBeans.instance() and
 * returns that bean's current field, with no caching or null check of its own. Because the lookup
 * is repeated on every call, a service set on the singleton after this provider was made is still
 * seen, and a service that was never set comes back as null.
 */
package com.ralnoro.bicommon.alerting.config;

import com.ralnoro.lasr.authorization.service.AuthorizationService;
import com.ralnoro.services.information.InformationServiceInterface;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.session.SessionServiceInterface;
import com.ralnoro.services.storedprocess.StoredProcessServiceInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.user.UserServiceInterface;
import com.ralnoro.svcs.alerts.client.AlertsServiceInterface;
import com.ralnoro.svcs.comments.client.CommentServiceInterface;
import com.ralnoro.svcs.content.objecttype.client.ObjectTypeService;
import com.ralnoro.svcs.events.client.senders.EventSenderInterface;
import com.ralnoro.svcs.identity.client.IdentityInformationService;
import com.ralnoro.svcs.mail.client.MailServiceInterface;
import com.ralnoro.svcs.notifications.client.AlertNotificationRetrievalServiceInterface;
import com.ralnoro.svcs.prefs.client.SASPreferences;
import com.ralnoro.svcs.template.client.NotificationTemplateService;

/**
 *
 * This class serves as a generic pipe between WIP classes that need
 * one of various services offered via WIPBeans.
 *
 */
public class WIPServiceProvider implements WIPServiceProviderInterface
{

	@Override
	public AlertsServiceInterface getAlertServiceInterface()
	{
		// instance() is synchronized and builds the singleton on first use, so calling this before
		// any injection returns null rather than failing.
		return WIPBeans.instance().getAlertServiceInterface();
	}

	@Override
	public AlertNotificationRetrievalServiceInterface getNotificationRetrievalService()
	{
		return WIPBeans.instance().getNotificationRetrievalService();
	}

	@Override
	public NotificationTemplateService getNotificationTemplateService()
	{
		return WIPBeans.instance().getNotificationTemplateService();
	}

	@Override
	public EventSenderInterface getLocalEventSender()
	{
		// The singleton stores a LocalEventSender, which is returned here under the wider
		// EventSenderInterface type.
		return WIPBeans.instance().getLocalEventSender();
	}

	@Override
	public IdentityInformationService getIdentityInformationService()
	{
		return WIPBeans.instance().getIdentityInformationService();
	}

	@Override
	public ObjectTypeService getObjectTypeService()
	{
		return WIPBeans.instance().getObjectTypeService();
	}

	@Override
	public AuthorizationService getLasrAuthorizationService()
	{
		return WIPBeans.instance().getLasrAuthorizationService();
	}

	@Override
	public UserContextInterface getLasrTrustedUser()
	{
		// Returns the user passed to setLasrTrustedUser as given; unlike getTrustedUserContext, no
		// session is opened for it.
		return WIPBeans.instance().getLasrTrustedUser();
	}

	@Override
	public RepositoryInterface getLasrTrustedRepository()
	{
		// The repository is never injected directly: setLasrTrustedUser picks the first
		// OMIRepositoryInterface among that user's repositories. It sets the field to null after a
		// RemoteException, and leaves it unchanged if no repository matches.
		return WIPBeans.instance().getLasrTrustedRepository();
	}

	@Override
	public InformationServiceInterface getLocalInformationService()
	{
		return WIPBeans.instance().getLocalInformationService();
	}

	@Override
	public UserServiceInterface getLocalUserService()
	{
		return WIPBeans.instance().getLocalUserService();
	}


	@Override
	public SessionServiceInterface getLocalSessionService()
	{
		return WIPBeans.instance().getLocalSessionService();
	}

	@Override
	public StoredProcessServiceInterface getLocalStoredProcessService()
	{
		return WIPBeans.instance().getLocalStoredProcessService();
	}

	@Override
	public MailServiceInterface getMailService()
	{
		// The mail, preferences and comment setters ignore null, so these three keep their last
		// non-null value once set.
		return WIPBeans.instance().getMailService();
	}

	@Override
	public SASPreferences getPreferencesService()
	{
		return WIPBeans.instance().getPreferencesService();
	}

	@Override
	public CommentServiceInterface getCommentService()
	{
		return WIPBeans.instance().getCommentService();
	}

}
