/* Stand-in for the session service of the platform (in memory). */
package com.ralnoro.services.session;

public interface RemoteSessionContextStateChangedListener {
}
