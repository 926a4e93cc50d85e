/*
 * Lists the Java client kinds that UniqueClientTypeHolder can store for a thread.
 */
package com.ralnoro.ci.services.common.session;

public enum UniqueJavaClientID {CI_MIGRATION_DRIVER, MA_LAUNCHER, MA_INT_UTILS}
