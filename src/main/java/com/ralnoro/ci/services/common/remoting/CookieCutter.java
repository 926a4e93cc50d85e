package com.ralnoro.ci.services.common.remoting;

import com.ralnoro.ci.services.common.cache.SharedCacheUtil;
import com.ralnoro.ci.services.common.util.CollectionUtil;
import com.ralnoro.ci.services.common.util.HttpRequestUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import javax.servlet.http.Cookie;

/**
 * Holds cookies by name, either per thread or globally, and converts
 * them to and from a serializable store.
 */
public class CookieCutter {

	public static enum Mode {
		/** the default */
		THREAD_LOCAL,
		/** one storage per jvm */
		GLOBAL;	
	}

	/**
	 * Backing storage for THREAD_LOCAL mode.
	 */
	private final static ThreadLocal<CookieCutter> tlInstance = new ThreadLocal<CookieCutter>();
	private final static ThreadLocalCache tlCache = new ThreadLocalCache();
	private final static Cache<CookieCutter> globalCache = new GlobalCache();
	/**
	 * Volatile so a setMode switch is seen by every thread.
	 */
	private static volatile Cache<CookieCutter> instance = tlCache;

	/**
	 * Keyed by name, so a later cookie replaces an earlier one with the same name.
	 */
	private Map<String, Cookie> cookies = new HashMap<String, Cookie>();

	private CookieCutter(final List<Cookie> cookies) {
		if (null != cookies) {
			for(Cookie c: cookies) {
				addCookieToStore(c);
			}
		}
	}

	/** whether storage has been initialized */
	public static boolean hasStorage() {
		return instance.get() != null;
	}

	private void addCookieToStore(final Cookie c) {
		// nameless cookies are ignored
		if (null != c && null != c.getName()) {		
			// store a clone so later changes by the caller don't affect the store
			cookies.put(c.getName(), (Cookie) c.clone());
		}
	}
	
	/**
	 * Store another cookie, if storage is enabled.
	 * Note, this will overwrite an existing cookie
	 * with the same name.
	 * 
	 * @param c the cookie to be stored, ignored if null
	 */
	public static void addCookie(final Cookie c) {
		CookieCutter cc = instance.get();
		if (null != cc) {
			// Locks on the instance because in GLOBAL mode several threads share it.
			synchronized(cc) {
				 cc.addCookieToStore(c);
			}
		}
	}

	/**
	 * Retrieve clones of all of the currently stored cookies.
	 * 
	 * @return a List of the current clones. Never null; empty if there
	 * isn't any storage (hasStorage() == false)
	 */
	public static List<Cookie> getCookies() {
		List<Cookie> rv = null;
		CookieCutter cc = instance.get();
		if (null != cc) {
			synchronized(cc) {
				rv = new ArrayList<Cookie>(cc.cookies.values());
				ListIterator<Cookie> iter = rv.listIterator();
				while(iter.hasNext()) {
					Cookie c = iter.next();
					if (null == c) {
						iter.remove();
					} else {
						// hand out clones so callers can't change stored values
						iter.set((Cookie) c.clone());
					}
				}
			}
		}
		// Gives an empty list instead of null when there is no storage.
		return CollectionUtil.nonNullList(rv);
	}

	/**
	 * Initialize the storage from the current http request's cookies
	 * (or empty).
	 * 
	 * @see #store()
	 * @see #initFromStore(Serializable)
	 */
	public static void init() {
		// Replaces any existing storage in the current mode.
		instance.set(new CookieCutter(HttpRequestUtil.getRequestCookies()));
	}

	/** 
	 * Initialize the storage from a store produced by #store(),
	 * typically in another thread.
	 * 
	 * @param store the serialized store; if null, #init() is used
	 * @see #store()
	 * @see #init()
	 * @see #fromStore(Collection) */
	public static void initFromStore(final Serializable store) {
		if (null == store) {
			// no store: start from the current request's cookies
			init();
		} else {
			// The store must come from store(); other contents fail the cast or the
			// deserialization.
			instance.set(new CookieCutter(fromStore((List<CookieStore>) SharedCacheUtil.deserialize(store))));
		}
	}

	/**
	 * Remove this cookie storage.
	 * 
	 * @see #init()
	 * @see #initFromStore(Serializable)
	 */
	public static void clear() {
		// In GLOBAL mode this clears the storage for every thread.
		instance.remove();
	}

	/**
	 * Extract our cookies into a serializable store for
	 * later re-assembly (usually in another thread).
	 * 
	 * @return a Serializable store
	 * @see #initFromStore(Serializable)
	 */
	public static Serializable store() {
		// a serialized empty list is safer than a null
		List<Cookie> cookies = CollectionUtil.nonNullList(
				// stored cookies, or if there is no storage,
				// the cookies from the current http request
				null == instance.get() ? 
						HttpRequestUtil.getRequestCookies() :
							new ArrayList<Cookie>(instance.get().cookies.values()));
		// Reads the map without locking, unlike getCookies().
		return SharedCacheUtil.serialize((Serializable) toStore(cookies));
	}

	public static String toString(final Cookie c) {
		if (c == null) { return "Cookie: null"; }
		return new StringBuilder()
		.append("Cookie: ")   .append(c.getName())
		.append(';')          .append(c.getPath())
		.append(';')          .append(c.getDomain())
		.append(';')          .append(c.getMaxAge())
		.append(';')          .append(c.getValue())
		.toString();
	}

	public static String toString(final org.apache.commons.httpclient.Cookie c) {
		if (c == null) { return "Cookie: null"; }
		return new StringBuilder()
		.append("Cookie: ")   .append(c.getName())
		.append(';')          .append(c.getPath())
		.append(';')          .append(c.getDomain())
		.append(';')          .append(c.getExpiryDate())
		.append(';')          .append(c.getValue())
		.toString();
	}

	/**
	 * Dumps all stored cookies to a string, each on its
	 * own line. Primarily used for debugging.
	 */
	public static String currentToString() {
		StringBuilder sb = new StringBuilder();
		for(Cookie c: getCookies()) {
			sb.append('\n')
			.append(toString(c));
		}
		return sb.toString();
	}

	/**
	 * Configure the storage mode.
	 */
	public static void setMode(final Mode m) {
		// A null mode throws NullPointerException at the switch.
		switch(m) {
		case GLOBAL: instance = globalCache; break;
		case THREAD_LOCAL: instance = tlCache; break;
		// Unreachable with the two current constants.
		default: /* no change (null-op) */ break;
		}
	}

	/**
	 * Bridge from the Cookie class to the serializable
	 * CookieStore class.
	 */
	public static List<CookieStore> toStore(final Collection<Cookie> cookies) {
		if (null == cookies) return new ArrayList<CookieStore>(0);
		List<CookieStore> rv = new ArrayList<CookieStore>(cookies.size());
		for(Cookie c: cookies) {
			// Fails with NullPointerException on a null cookie.
			rv.add(new CookieStore(c));
		}
		return rv;
	}

	/**
	 * Bridge from the serializable CookieStore class back to
	 * the Cookie class.
	 */
	public static List<Cookie> fromStore(final Collection<CookieStore> cookieStore) {
		if (null == cookieStore) return new ArrayList<Cookie>(0);
		List<Cookie> rv = new ArrayList<Cookie>(cookieStore.size());
		for(CookieStore c: cookieStore) {
			rv.add(c.toCookie());
		}
		return rv;
	}

	/** use a ThreadLocal for storage */
	private static class ThreadLocalCache implements Cache<CookieCutter> {
		public void set(final CookieCutter value) {
			tlInstance.set(value);
		}
		public CookieCutter get() {
			return tlInstance.get();
		}
		public void remove() {
			tlInstance.remove();
		}
	}

	/** Use a volatile field as storage */
	private static class GlobalCache implements Cache<CookieCutter> {
		private volatile CookieCutter cache;
		public void set(final CookieCutter value) {
			cache = value;
		}
		public CookieCutter get() {
			return cache;
		}
		public void remove() {
			cache = null;
		}
	}

	/**
	 * Holder of the current storage
	 */
	private static interface Cache<T> {
		public void set(T value);
		public T get();
		public void remove();
	}

	/**
	 * Serializable copy of a cookie's fields.
	 * 
	 * @see Cookie
	 */
	private static class CookieStore implements Serializable {
		private static final long serialVersionUID = 1L;

		private final String comment, domain, name, path, value;
		private final int maxAge, version;
		private final boolean secure;

		CookieStore(final Cookie c) {
			comment = c.getComment();
			domain  = c.getDomain();
			name    = c.getName();
			path    = c.getPath();
			value   = c.getValue();
			maxAge  = c.getMaxAge();
			version = c.getVersion();
			secure  = c.getSecure();
		}

		public Cookie toCookie() {
			Cookie c = new Cookie(name, value);
			c.setComment(comment);
			// A null domain is left unset instead of being passed to setDomain.
			if (domain != null) {
				c.setDomain(domain);
			}
			c.setPath(path);
			c.setMaxAge(maxAge);
			c.setVersion(version);
			c.setSecure(secure);
			return c;
		}
	}
}
