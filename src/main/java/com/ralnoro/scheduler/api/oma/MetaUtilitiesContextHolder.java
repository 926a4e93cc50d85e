package com.ralnoro.scheduler.api.oma;

/** Holds the {@link MetaUtilitiesContext} of the current thread. */
public class MetaUtilitiesContextHolder {

	private static final ThreadLocal<MetaUtilitiesContext> CONTEXT = new ThreadLocal<MetaUtilitiesContext>();

	public static void setMetaUtilitiesContext(MetaUtilitiesContext context) {
		CONTEXT.set(context);
	}

	/** The context of this thread; null when none was set on this thread. */
	public static MetaUtilitiesContext getMetaUtilitiesContext() {
		// Each thread sees only what it set itself. A new thread, or one after clear, gets null.
		MetaUtilitiesContext c = CONTEXT.get();
		return c;
	}

	/**
	 * This removes the entry rather than storing null, so a reused thread keeps no context or
	 * session.
	 */
	public static void clear() {
		CONTEXT.remove();
	}
}
