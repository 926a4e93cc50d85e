/* Stand-in for the platform's sign-in of a one-time password: the metadata server that issued the password (OMIServer.generatePassword) takes it, once. */
package com.ralnoro.services.information;

import java.util.Collections;

import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.authority.SimpleGrantedAuthority;

/** Signs in a user with a one-time password that the metadata server issued to that user. */
public class OneTimePasswordAuthenticationProvider implements AuthenticationProvider {

    public Authentication authenticate(Authentication authentication) {
        String user = authentication.getName();
        Object password = authentication.getCredentials();
        if (!(password instanceof String) || !((String) password).startsWith("{otp}")) {
            return null;
        }
        if (!OMIServer.consumePassword(user, (String) password)) {
            throw new BadCredentialsException("Bad credentials");
        }
        return new UsernamePasswordAuthenticationToken(user, password, Collections.singletonList(new SimpleGrantedAuthority("ROLE_USER")));
    }

    public boolean supports(Class<?> authentication) {
        return UsernamePasswordAuthenticationToken.class.isAssignableFrom(authentication);
    }
}
