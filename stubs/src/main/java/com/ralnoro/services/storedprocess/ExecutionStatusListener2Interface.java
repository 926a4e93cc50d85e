/* Stand-in for the stored process service (no workspace server is reached). */
package com.ralnoro.services.storedprocess;

public interface ExecutionStatusListener2Interface {
}
