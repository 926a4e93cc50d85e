package com.ralnoro.ci.services.common.prompts;

import com.ralnoro.ci.services.common.ServiceContext;
import com.ralnoro.ci.services.common.util.StringUtil;
import com.ralnoro.prompts.PromptIdentifierFactory;
import com.ralnoro.prompts.PromptValuesInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.apache.log4j.Logger;

/**
 * The in-memory prompts' cache used to stage prompts across multiple requests.
 */
public final class CIPromptCache {
	/**
	 * Static maps shared by all requests; entries live until clearSessionPrompts runs for their
	 * session.
	 */
	private static Logger logger = Logger.getLogger(CIPromptCache.class);
	
	private static final String PREFIX = "Prompt";
	private static ConcurrentMap<String, PromptValuesInterface> promptsCache = new ConcurrentHashMap<String, PromptValuesInterface>();
	private static ConcurrentMap<String, List<String>> sessionsCache = new ConcurrentHashMap<String, List<String>>();

	/**
	 * Stage the prompt in the in-memory cache for the provided session or current one.
	 * 
	 * @param sid name of session for prompt to be cached on
	 * @param pvi PromptValuesInterface to be stored
	 * 
	 * @return stored prompt Id
	 */
	public static String storePrompt(final String sid, final PromptValuesInterface pvi) {
		// Passing a null session id makes the current session's key be used, which the log shows
		// as "retrieved".
		if (logger.isTraceEnabled())
			logger.trace("Storing prompt: (" + (sid == null? "retrieved": sid) + ") - " + (pvi != null));
		if (pvi == null)
			return null;
		
		String sessionId = sid;
		String promptId = PromptIdentifierFactory.getPromptIdentifier(PREFIX);
		try {
			// The prompt is cached before the session lookup, so a prompt with no session can be
			// fetched but is never cleared by session.
			promptsCache.put(promptId, pvi);
			if (StringUtil.isEmpty(sid))
				sessionId = getSessionId();
			if (!StringUtil.isEmpty(sessionId)) {
				final List<String> addSessionPromptIds = new ArrayList<String>();
				// putIfAbsent makes two threads starting the same session share one list; the list
				// itself is a plain ArrayList.
				List<String> sessionPromptIds = sessionsCache.putIfAbsent(sessionId, addSessionPromptIds);
				if (sessionPromptIds == null)
					sessionPromptIds = addSessionPromptIds;
				sessionPromptIds.add(promptId);
			}
		} catch (Exception e) {
			// On any failure the caller gets null, even though the prompt may already be in the
			// cache.
			promptId = null;
			logger.error("Error adding prompts to cache: " + sessionId, e);
		}
		if (logger.isTraceEnabled())
			logger.trace("Stored prompt id: " + promptId);
		return promptId;
	}
	
	/**
	 * Retrieve the prompt Id from the in-memory cache.
	 * 
	 * @param promptId id of prompt to be retrieved
	 * 
	 * @return retrieved PromptValuesInterface or null if prompt id was not found
	 */
	public static PromptValuesInterface getPrompt(final String promptId) {
		if (logger.isTraceEnabled())
			logger.trace("Retrieving prompt for id: " + promptId);
		// Empty or null ids return null without touching the map.
		if (StringUtil.isEmpty(promptId))
			return null;
		
		final PromptValuesInterface pvi = promptsCache.get(promptId);
		if (logger.isTraceEnabled())
			logger.trace("Prompt for id retrieved: " + promptId + " - " + (pvi != null));
		return pvi;
	}
	
	/**
	 * clear all staged prompts on the provided session or current one.
	 * 
	 * @param sid name of session for prompt to be cached on
	 */
	public static void clearSessionPrompts(final String sid) {
		String sessionId = sid;
		if (StringUtil.isEmpty(sid))
			sessionId = getSessionId();
		try {
			if (!StringUtil.isEmpty(sessionId)) {
				// Removing the session entry first means later stores for that session start a new
				// list.
				final List<String> sessionPromptIds = sessionsCache.remove(sessionId);
				if (sessionPromptIds != null) {
					for (String promptId : sessionPromptIds) {
						promptsCache.remove(promptId);
					}
				}
				if (logger.isTraceEnabled())
					logger.trace("Cleared prompts: (" + (sid == null ? "retrieved" : sid) + ") - " + sessionId + " - " + (sessionPromptIds == null? "-1" : sessionPromptIds.size()));
			}
		} catch (Exception e) {
			logger.warn("Error clearing prompts for session: " + sid, e);
		}
	}
	
	/**
	 * Retrieve the current session id.
	 * 
	 * @return current session id
	 */
	private static String getSessionId() {
		String sessionId = null;
		try {
			final ServiceContext sc = ServiceContext.getNoCreate();
			if (sc != null)
				sessionId = sc.getSharedKey();
			if (logger.isTraceEnabled())
				logger.trace("Retrieved current session id: " + sessionId);
			else if (StringUtil.isEmpty(sessionId) && logger.isDebugEnabled())
				logger.debug("Missing current session id: " + sessionId);
		} catch (Exception e) {
			logger.warn("Current session id was not found", e);
		}
		return sessionId;
	}
}
