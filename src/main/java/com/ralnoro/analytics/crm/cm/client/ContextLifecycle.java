/*
 * Lifecycle contract whose begin, end and terminate steps each return an int.
 */
package com.ralnoro.analytics.crm.cm.client;

public interface ContextLifecycle {
    public int begin();

    public int end();

    public int terminate();

}
