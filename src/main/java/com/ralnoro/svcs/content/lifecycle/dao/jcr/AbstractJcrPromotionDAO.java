/*
 * Supplies the injected JCR template and navigation service, the package settings fields and the
 * logging helpers shared by the JCR promotion DAOs. Every logging helper ends in the private
 * four-argument logMessage, which passes packageType to the superclass logger, so each entry
 * carries the subclass's package type. Heading and footnote messages both log at priority 400 with
 * no throwable.
 */
package com.ralnoro.svcs.content.lifecycle.dao.jcr;

import com.ralnoro.svcs.common.client.dao.CustomResolver;
import com.ralnoro.svcs.common.client.dao.jcr.JcrContentUtils;
import com.ralnoro.svcs.content.commons.springextensions.jcr.JcrTemplate;
import com.ralnoro.svcs.content.lifecycle.client.TransportOperation;
import com.ralnoro.svcs.content.lifecycle.dao.AbstractPromotionDAO;
import com.ralnoro.svcs.content.navigation.client.NavigationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public abstract class AbstractJcrPromotionDAO extends AbstractPromotionDAO {
	/**
	 * The export subclass uses this pair for its transport metadata item: the file name becomes
	 * the item's content name, and the item name is matched later to find that item again after
	 * the package update.
	 */
	protected static final String TRANSPORT_FILE_NAME = "TransportMetadata.xml";
	protected static final String TRANSPORT_ITEM_NAME = "TransportMetadata";

	protected NavigationService navigationService;
	protected String packageType;
	protected String mappingFile;
	protected String rootElement;
	protected String mappingTypeName;

	/**
	 * Subclasses attach this resolver to each Castor Mapping before loading a mapping file.
	 */
	protected CustomResolver customResolver = new CustomResolver();	
	private JcrTemplate template;
	private JcrContentUtils jcrUtils = new JcrContentUtils();


	@Autowired 
	public void setTemplate(JcrTemplate template){
		this.template = template;
	}

	
	@Autowired 
	public void setNavigationService(@Qualifier("navigationContentService")
		NavigationService navigationService) {
		this.navigationService = navigationService;
	}

	protected JcrTemplate getTemplate(){
		return this.template;
		
	}
	protected JcrContentUtils getJcrContentUtils(){
		return jcrUtils;
	}
	
	protected void logMessage(TransportOperation<?> operation, int priority, String text) {
		logMessage(operation, text, priority, null);
	}
	
	/**
	 * This overload takes priority before text, while the private overload takes text before
	 * priority, so the argument types alone pick the private target and the call does not recurse.
	 */
	protected void logMessage(TransportOperation<?> operation, int priority, String text, Throwable t) {
		logMessage(operation, text, priority, t);
	}
	
	protected void logHeadingMessage(TransportOperation<?> operation, String text) {
		logMessage(operation, text, 400, null);
	}
	
	protected void logFootnoteMessage(TransportOperation<?> operation, String text) {
		logMessage(operation, text, 400, null);
	}
	
	protected final void logEnumerationMessages(TransportOperation<?> operation, int priority, List<String> messages) {
		super.logEnumerationMessages(operation, priority, messages, packageType);
	}
	private void logMessage(TransportOperation<?> operation, String text, int priority, Throwable t) {
		super.logMessage(operation, text, priority, t, packageType);
	}

}
