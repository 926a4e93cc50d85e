package com.ralnoro.scheduler.api.oma;

/** Holds the {@link MetaUtilitiesContext} of the current thread (falling back to the last one set on any thread). */
public class MetaUtilitiesContextHolder {

	private static final ThreadLocal<MetaUtilitiesContext> CONTEXT = new ThreadLocal<MetaUtilitiesContext>();
	private static volatile MetaUtilitiesContext s_last;

	public static void setMetaUtilitiesContext(MetaUtilitiesContext context) {
		CONTEXT.set(context);
		s_last = context;
	}

	/** The context of this thread, else the last one set; null when none was ever set. */
	public static MetaUtilitiesContext getMetaUtilitiesContext() {
		MetaUtilitiesContext c = CONTEXT.get();
		return c != null ? c : s_last;
	}

	public static void clear() {
		CONTEXT.remove();
	}
}
