/*
 * Builds and sends notification emails by rendering named templates through a template service
 * with a map of merge variables. The class is a Spring component, and Spring must call
 * setApplicationContext before getTemplate, applyTemplate or driveTestNotificationTemplate run,
 * because they look up beans through the stored context. driveTestSendEmail renders a text body
 * and, optionally, an HTML body. It then resolves a sender address from configuration settings and
 * hands a Mail built from the given address list to the mail service.
 */
package com.ralnoro.bicommon.alerting.templates;

import com.ralnoro.bicommon.alerting.config.LogHelper;
import com.ralnoro.bicommon.alerting.config.WIPBeans;
import com.ralnoro.bicommon.alerting.report.ReportChangeType;
import com.ralnoro.bicommon.shared.logging.LogLevel;
import com.ralnoro.framework.personalization.EmailType;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.svcs.config.client.ConfigurationServiceInterface;
import com.ralnoro.svcs.content.framework.client.ObjectNotFoundException;
import com.ralnoro.svcs.identity.client.Identity;
import com.ralnoro.svcs.mail.client.Mail;
import com.ralnoro.svcs.mail.client.MailAddress;
import com.ralnoro.svcs.template.client.NotificationTemplateService;
import com.ralnoro.svcs.template.client.TemplateServiceInterface;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@Component(value = "emailTemplate")
public class EmailTemplate implements ApplicationContextAware {
	/**
	 * Stays null until Spring injects it; any lookup made through it before then throws
	 * NullPointerException.
	 */
	private ApplicationContext applicationContext;

	public ApplicationContext getApplicationContext() {
		return applicationContext;
	}

	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}

	/**
	 * These four fields are set only by the four-argument constructor and read only by
	 * getTemplate; the protected constructor leaves them all null.
	 */
	private String path = null;
	private String filename = null;
	private String ext = null;
	private Locale locale = null;

	protected EmailTemplate() {
		/**
		 * Prevent instantiation using the default constructor
		 */
	}

	public EmailTemplate(String path, String filename, String ext, Locale locale) {
		this.path = path;
		this.filename = filename;
		this.ext = ext;
		// A null locale falls back to the JVM default locale at construction time.
		this.locale = (locale == null) ? Locale.getDefault() : locale;
	}

	public String getTemplate() {
		String ret = null;
		// Fetches the "templateService" bean on every call and asks it for the raw template that
		// the four fields identify.
		ret = ((TemplateServiceInterface) this.getApplicationContext().getBean("templateService")).getTemplate(path, filename, ext, locale);
		return ret;
	}

	/**
	 * Ignores the instance fields and renders a fixed template in the US locale, with only the TO
	 * and MSG variables set.
	 */
	public String applyTemplate() {
		/**
		 * Merge variable list
		 */
		Map<String, Object> val = new HashMap<String, Object>();
		val.put("TO", "trashbin@mail.example");
		val.put("MSG", "[empty message]");

		/**
		 * Email template file
		 */
		String path = "Templates/notification";
		String name = "SAS_Email_Message";
		String ext = ".txt";

		/**
		 * Locate suitable template file based on locale
		 */
		Locale locale = Locale.US;

		/**
		 * Get the template service interface
		 */
		TemplateServiceInterface tsvc = (TemplateServiceInterface) this.getApplicationContext().getBean("templateService");

		/**
		 * Run the template through the template service
		 */
		String rv = tsvc.applyTemplate(path, name, ext, locale, val);

		return rv;
	}

	public void driveTestSendEmail(Identity user, String emailType, List<String> addresses) {
		// HTML is chosen only when emailType equals the key of EmailType.HTML, so a null emailType
		// throws NullPointerException here.
		boolean useHtmlEmail = emailType.equals(EmailType.HTML.getKey());
		Map<String, Object> mergeVariables = new HashMap<String, Object>();
		mergeVariables.put("TO", user.getDisplayName());
		mergeVariables.put("MSG", "You are being notified that something happened in SAS.");
		mergeVariables.put("DESC", "SAS Notification");

		TemplateServiceInterface template = WIPBeans.instance().getTemplateService();

		// The text body is always rendered, and the HTML body comes from a different template.
		// Both use the same merge variables and the default locale.
		String textMessage = template.applyTemplate("Templates/notification", "SAS_Email_Message", "txt", Locale.getDefault(), mergeVariables);

		String htmlMessage = null;
		if (useHtmlEmail) {
			htmlMessage = template.applyTemplate("Templates/notification", "VisualAnalytics_Metric_Event", "html", Locale.getDefault(), mergeVariables);
		}

		// With no text body, the method logs the user's id and returns without sending, even when
		// an HTML body was rendered.
		if (null == textMessage) {
			String id = null;
			id = user.getId();
			new LogHelper(this.getClass()).log(LogLevel.ERROR, new Object[] { "Unable to format an email message for '", id, "'; ", "mail was not sent to this recipient." });
			return;
		}

		String from = "sender@mail.example";
		// Prefers the configuration service from WIPBeans and falls back to the context bean only
		// when that returns null.
		ConfigurationServiceInterface cfgService = WIPBeans.instance().getConfigurationService();
		if (cfgService == null) {
			cfgService = (ConfigurationServiceInterface) getApplicationContext().getBean("configurationService");
		}

		if (cfgService != null) {
			Properties props = cfgService.getSettings("SAS Application Infrastructure");
			if (props != null) {
				// Once settings are found, this property replaces the default sender address.
				from = props.getProperty("Email.DefaultFrom");
			}
		}

		Mail mail = new Mail();

		// The array keeps the list's size and order, and a null list entry leaves its slot unset.
		MailAddress[] mailaddy = new MailAddress[addresses.size()];

		for (int i = 0; i < addresses.size(); i++) {
			String addstr = addresses.get(i);
			if (addstr != null) {
				mailaddy[i] = new MailAddress(addstr, null);
			}
		}
		mail.setToAddresses(mailaddy);
		mail.setFromAddress(new MailAddress(from, null));
		mail.setSubject("Hard-Coded Subject");
		mail.setTextMessage(textMessage);
		// The HTML part is attached only when HTML was requested and rendered.
		if (htmlMessage != null) {
			mail.setHtmlMessage(htmlMessage);
		}
		WIPBeans.instance().getMailService().send(mail);
	}

	public void driveTestNotificationTemplate(SessionContextInterface sessionContext) {
		// Looks up the template for the save event in the session user's locale and discards the
		// result. The four listed exceptions are printed, not rethrown.
		NotificationTemplateService ntService = (NotificationTemplateService) applicationContext.getBean("notificationTemplateService");
		try {
			ntService.getTemplate(ReportChangeType.save.getEventName(), sessionContext.getUserContext().getLocale());
		} catch (ObjectNotFoundException e) {
			e.printStackTrace();
		} catch (ServiceException e) {
			e.printStackTrace();
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

}
