/*
 * Adds no members of its own; it only names a kind of SharedServiceRegistry.
 */
package com.ralnoro.ci.services.common.services.registry;

public interface CachingServiceRegistry extends SharedServiceRegistry {
}
