/*
 * Declares read-only access to the alerting code's shared services as sixteen getters, one per
 * service, with no setters, so callers can read the services but not replace them.
 * WIPServiceProvider implements each getter by reading the WIPBeans singleton.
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
 * This interface serves as a generic pipe between WIP classes that need
 * one of various services offered via WIPBeans.
 *
 */
public interface WIPServiceProviderInterface
{
	/**
	 * No method here declares checked exceptions, so an implementation cannot throw
	 * RemoteException or ServiceException from these getters. WIPServiceProvider returns null for
	 * a service that was never set.
	 */
	public AlertsServiceInterface getAlertServiceInterface();

	public AlertNotificationRetrievalServiceInterface getNotificationRetrievalService();

	public NotificationTemplateService getNotificationTemplateService();

	/**
	 * Typed as EventSenderInterface, so implementations may return any sender, not only the
	 * LocalEventSender that WIPBeans holds.
	 */
	public EventSenderInterface getLocalEventSender();

	public IdentityInformationService getIdentityInformationService();

	public ObjectTypeService getObjectTypeService();

	public AuthorizationService getLasrAuthorizationService();

	public UserContextInterface getLasrTrustedUser();

	/**
	 * In WIPBeans this value is derived from the repositories of the user behind
	 * getLasrTrustedUser rather than set on its own, so the two belong together.
	 */
	public RepositoryInterface getLasrTrustedRepository();

	public InformationServiceInterface getLocalInformationService();

	public UserServiceInterface getLocalUserService();

	public SessionServiceInterface getLocalSessionService();

	public StoredProcessServiceInterface getLocalStoredProcessService();

	public MailServiceInterface getMailService();

	public SASPreferences getPreferencesService();

	public CommentServiceInterface getCommentService();

}
