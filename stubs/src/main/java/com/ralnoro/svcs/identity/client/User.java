/* Stand-in for User: a client type of the platform identity service (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.identity.client;

import java.util.ArrayList;
import java.util.List;

/** A user, with the e-mail addresses to reach the user at. */
public class User extends Identity implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private List<String> emailAddresses = new ArrayList<String>();

    public User(String id, String displayName) {
        super(id, displayName);
    }

    public List<String> getEmailAddresses() {
        return emailAddresses;
    }
}
