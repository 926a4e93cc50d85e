/* Stand-in for the platform security service. */
package com.ralnoro.services.security;

public interface AuthenticationServiceInterface {
}
