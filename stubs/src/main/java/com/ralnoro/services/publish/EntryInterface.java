/* Stand-in for the publishing service of the platform (in memory). */
package com.ralnoro.services.publish;

public interface EntryInterface {
}
