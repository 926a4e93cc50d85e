/* Stand-in for SASPreferences (a platform service client type): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.svcs.prefs.client;

public interface SASPreferences {
}
