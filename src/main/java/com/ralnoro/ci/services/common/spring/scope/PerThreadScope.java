/*
 * A Spring Scope that holds one instance per bean name for each thread, in a map created lazily by
 * a thread local. get builds through the factory on a miss and caches the result. remove and
 * resolveContextualObject touch only the calling thread's map. registerDestructionCallback keeps
 * nothing, so cached objects live as long as their thread's map.
 */
package com.ralnoro.ci.services.common.spring.scope;

import java.util.HashMap;

import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.config.Scope;
import org.springframework.core.NamedThreadLocal;

public class PerThreadScope implements Scope {
	private static ThreadLocal<StoredObjects> objects = new NamedThreadLocal<StoredObjects>("PerThreadScope") {
		@Override
		protected StoredObjects initialValue() {
			return new StoredObjects();
		}
	};
	
	@Override
	public Object get(String objectName, ObjectFactory<?> factory) {
		StoredObjects so = objects.get();
		Object value = so.get(objectName);
		// A factory that returns null is not cached, so the next get calls the factory again.
		if (null == value) {
			value = factory.getObject();
			so.put(objectName, value);
		}
		return value;
	}

	@Override
	public String getConversationId() {
		// Two threads with the same name report the same id, though their stored objects stay
		// separate.
		return Thread.currentThread().getName();
	}

	@Override
	public void registerDestructionCallback(String objectName, Runnable callback) {
		// Not implemented
	}

	@Override
	public Object remove(String objectName) {
		StoredObjects so = objects.get();
		Object value = so.remove(objectName);
		return value;
	}

	@Override
	public Object resolveContextualObject(String objectName) {
		StoredObjects so = objects.get();
		return so.get(objectName);
	}

	
	private static class StoredObjects extends HashMap<String, Object> {
		/**
		 * initialValue runs on the thread that first calls objects.get(), so this records the
		 * owning thread's name.
		 */
		private final String objName = Thread.currentThread().getName();
		private static final long serialVersionUID = 1L;
		@Override
		public String toString() {
			return "StoredObject(" + objName + "):" + super.toString();
		}
	}

}
