/*
 * Declares an empty interface with no methods, which SecurityManagerImpl implements.
 */
package com.ralnoro.analytics.mo.security;

public interface SecurityManager {
}
