/*
 * Subclasses the shared authentication client without adding behavior. Both constructors pass the
 * CAS URL, and optionally a request factory, straight to the superclass.
 */
package com.ralnoro.ci.services.common.authentication;

import com.ralnoro.svcs.security.authentication.client.AuthenticationClient;

import org.springframework.http.client.ClientHttpRequestFactory;

/**
 * Authentication client for CI services
 */
public class CIAuthenticationClient extends AuthenticationClient {
    public CIAuthenticationClient(String casUrl) {
        super(casUrl);
    }

    public CIAuthenticationClient(String casUrl, ClientHttpRequestFactory factory) {
        super(casUrl, factory);
    }
}
