/*
 * An HttpClient that moves servlet cookies across an outgoing call. Before each attempt, the
 * three-argument executeMethod copies cookies into the HttpState: from CookieCutter storage when
 * it exists, otherwise from the current request. When storage exists, it copies the state's
 * cookies back into that storage after the call. Failed attempts are retried on a fresh state, up
 * to three attempts in all. When a system property is set, a static map records which thread holds
 * each state, and an error is logged when another thread already holds it. The other two overloads
 * pass straight to the superclass.
 */
package com.ralnoro.ci.services.common.remoting;

import com.ralnoro.ci.services.common.util.HttpRequestUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.servlet.http.Cookie;

import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpConnectionManager;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpState;
import org.apache.commons.httpclient.URI;
import org.apache.log4j.Logger;

/**
 * Subclass to allow cookies to be set on the underlying request, and retrieved
 * when the request is complete. The cookies are captured from an inbound request
 * using {@link CookieCutter}. If not set, the cookies of the current request
 * from {@link HttpRequestUtil} are used.
 *
 */
@SuppressWarnings("deprecation")
public class CookieSnipingHttpClient extends HttpClient {
	private static final String SYSPROP_DEBUG_CHECK_SHAREDSTATE = "sas.ci.httpclient.sharedstate.validate"; //$NON-NLS-1$
	private static final String SYSPROP_COOKIE_VALUE_PATTERN = "sas.ci.cookie.routeValuePattern"; //$NON-NLS-1$
    /**
     * Matched with find() and without case, so any cookie name containing, say, "_CLUSTER12" is
     * treated as a route cookie.
     */
    private static final String SYSPROP_COOKIE_VALUE_PATTERN_DEFAULT = "_cluster[0-9]+";
	private static final Logger log = Logger.getLogger(CookieSnipingHttpClient.class);
	/**
	 * Compiled once at class load, so changing the property afterwards has no effect.
	 */
	private static final Pattern routePattern = Pattern.compile(
			getCookieValuePattern(), Pattern.CASE_INSENSITIVE);
    /**
     * A one-shot switch: executeMethod clears it after its first pass over the cookies, so
     * rejected names are skipped only on the first attempt of the next call.
     */
    private boolean filterCookies = false;
    private Set<String> rejectInitialCookies = new HashSet<String>();

	/**
	 * Default constructor
	 */
	public CookieSnipingHttpClient() {
		super();
		log.debug("CookieSnipingHttpClient instantiated"); //$NON-NLS-1$
    }

	/**
	 * Default constructor with HttpConnectionManager
	 * @param connectionManager
	 */
	public CookieSnipingHttpClient(HttpConnectionManager connectionManager) {
		super(connectionManager);
		log.debug("CookieSnipingHttpClient with connectionManager instantiated"); //$NON-NLS-1$
	}

    public void setFilterInitialCookies(boolean filter) {
        filterCookies = filter;
        // Passing false turns the filter off but leaves JSESSIONID in the reject set.
        if (filter) rejectInitialCookies.add("JSESSIONID");
    }

	private String getId() {
		return Integer.toHexString(super.hashCode()).toUpperCase();
	}

	private static String sysHash(Object o) {
		return Integer.toHexString(System.identityHashCode(o)).toUpperCase();
	}

	@Override
	public int executeMethod(HostConfiguration hostconfig, HttpMethod method,
			HttpState state) throws IOException, HttpException {
		if (log.isDebugEnabled()) {
			log.debug(getId() + ": Parameter HASH: hc=" + sysHash(hostconfig) + "/me=" + sysHash(method) + "/st=" + sysHash(state)); //$NON-NLS-1$,  $NON-NLS-2$,  $NON-NLS-3$,  $NON-NLS-4$
		}
		// A fresh state gives the copied cookies somewhere to live and keeps null away from
		// reserveState.
		if (null == state) {
            state = new HttpState();
        }
		// Returns the name of the thread already holding this state, or null when the debug check
		// is off; a clash is only logged and the call goes on.
		String otherThread = reserveState(state);
		if (null != otherThread) {
			log.error("State shared between cThread(" + Thread.currentThread().getName() + ") and (" + otherThread + ")"); //$NON-NLS-1$,  $NON-NLS-2$,  $NON-NLS-3$
		}
		try {
			Set<String> nullDomainCookies = new HashSet<String>();
			Exception tryAgain = null;
			int rv = 0;
			// The counter is raised inside the try just before each call, so it counts attempts.
			// The loop ends by break on success or by a throw after the third failure.
			for (int i=0; ;) {
				// Read again on every attempt, so a retry on a fresh state gets the same cookies.
				List<Cookie> cookies = CookieCutter.hasStorage() ?
							CookieCutter.getCookies() :
							HttpRequestUtil.getRequestCookies();
				for (Cookie c : cookies) {
		            if (filterCookies && rejectInitialCookies.contains(c.getName())) continue;
					URI uri = method.getURI();
					// Names remembered so that, on the way back, these cookies are stored without
					// the domain the library filled in.
					if (null == c.getDomain()) {
						nullDomainCookies.add(c.getName());
					}
					// A missing domain falls back to the request host, or stays null when the
					// method has no URI.
					String domain = null == c.getDomain() ?
										null == uri ? null : uri.getHost() :
										c.getDomain();
					// Cookie route strings match the route pattern and many paths
					// are set when the cookie comes to the browser.  We do not
					// know here what a path will be on the proxying thread, so
					// we always set the root context.
					String path;
					if (null != c.getName() && routePattern.matcher(c.getName()).find()) {
						path = "/"; //$NON-NLS-1$
					} else {
						path = null == c.getPath() ? "/" : c.getPath(); //$NON-NLS-1$
					}
					org.apache.commons.httpclient.Cookie apacheCookie =
		                    new org.apache.commons.httpclient.Cookie(
		                            domain, c.getName(), c.getValue(), path, c.getMaxAge(), c.getSecure());
		            if (log.isDebugEnabled()) {
		                log.debug(getId() + ": Setting cookie on state[" + sysHash(state) + "]: "
								+ CookieCutter.toString(apacheCookie));
		            }
		            state.addCookie(apacheCookie);
				}
	            filterCookies = false;
	            if (log.isDebugEnabled()) {
	            	log.debug("Invoking " + method.getURI()); //$NON-NLS-1$
	            }
				try {
					i++;
					rv = super.executeMethod(hostconfig, method, state);
					if (CookieCutter.hasStorage()) {
			            org.apache.commons.httpclient.Cookie[] aCookies = state.getCookies();
			            if (null != aCookies) {
			                for (org.apache.commons.httpclient.Cookie ac : aCookies) {
								Cookie c = new Cookie(ac.getName(), ac.getValue());
								if (null != ac.getDomain() && !nullDomainCookies.contains(c.getName())) {
									c.setDomain(ac.getDomain());
								}
								if (null != ac.getPath()) {
									c.setPath(ac.getPath());
								}
								if (null != ac.getExpiryDate()) {
									// Milliseconds left, divided down to whole seconds. For
									// example, an expiry 90,500 ms away gives 90; an expiry
									// already past gives a negative age.
									int timeToLive = (int)((ac.getExpiryDate().getTime() - System.currentTimeMillis()) / 1000l);
									c.setMaxAge(timeToLive);
								}
								CookieCutter.addCookie(c);
				                if (log.isDebugEnabled()) {
				                	log.debug(getId() + ": Storing cookie after call: " + CookieCutter.toString(c)); //$NON-NLS-1$
				                }
			                }
			            }
					}
					break;
				} catch (IllegalStateException e) {
					// On the third attempt this exception is rethrown at once; earlier attempts
					// drop the state and retry.
					if (i >= 3) { throw e; }
					tryAgain = e;

					state = new HttpState();
				} catch (IOException e) {
					tryAgain = e;
				}
				if (null != tryAgain) {
					// Before the third attempt, a new state also becomes the client's default, and
					// idle pooled connections are closed so the retry reconnects. After three
					// attempts, the saved exception is rethrown with its own type.
					if (i < 3) {
						/*
						 * make new state from any cookies used before re-connect, and
						 * reset the managed connection as well.
						 */
						state = new HttpState();
						this.setState(state);
						this.getHttpConnectionManager().closeIdleConnections(1);
					} else if (tryAgain instanceof RuntimeException) {
						throw (RuntimeException) tryAgain;
					} else if (tryAgain instanceof IOException) {
						throw (IOException) tryAgain;
					}
					tryAgain = null;
				}
			}

			return rv;
		} finally {
			// Releases whichever state is current at this point.
			releaseState(state);
		}
	}

	@Override
	public int executeMethod(HostConfiguration hostConfiguration,
			HttpMethod method) throws IOException, HttpException {
		return super.executeMethod(hostConfiguration, method);
	}

	@Override
	public int executeMethod(HttpMethod method) throws IOException,
			HttpException {
			return super.executeMethod(method);
	}

	private static String getCookieValuePattern() {
		return System.getProperty(SYSPROP_COOKIE_VALUE_PATTERN, SYSPROP_COOKIE_VALUE_PATTERN_DEFAULT);
	}

	// debug only
	private static final Map<String, String> stateToThread = new HashMap<String, String>();

	/**
	 * Any value for the property turns the check on. The current thread is recorded only when no
	 * holder exists, and any earlier holder is returned. The monitor is reentrant, so releaseState
	 * can call this while already holding the lock.
	 */
	private static String reserveState(HttpState state) {
		if (null == System.getProperty(SYSPROP_DEBUG_CHECK_SHAREDSTATE)) return null;

		synchronized (CookieSnipingHttpClient.class) {
			if (null == state) throw new IllegalArgumentException("null state");
			String stateString = getStateString(state);
			String rv = stateToThread.get(stateString);
			if (null == rv) stateToThread.put(stateString, Thread.currentThread().getName());
			return rv;
		}
	}

	private static void releaseState(HttpState state) {
		if (null == System.getProperty(SYSPROP_DEBUG_CHECK_SHAREDSTATE)) return;

		synchronized (CookieSnipingHttpClient.class) {
			// Removes the entry only when the recorded holder is the current thread.
			if (state != null && Thread.currentThread().getName().equals(reserveState(state))) {
				stateToThread.remove(getStateString(state));
			}
		}
	}

	private static String getStateString(HttpState state) {
		if (null == state) return "null";
		return Integer.toHexString(System.identityHashCode(state));
	}

}
