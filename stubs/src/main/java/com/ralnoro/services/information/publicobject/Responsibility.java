/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.publicobject;

import com.ralnoro.services.information.metadata.IdentityInterface;

/** A person and the role they hold for an object (owner, administrator...). */
public class Responsibility {
    private final IdentityInterface _person;
    private final String _role;

    public Responsibility(IdentityInterface person, String role) {
        _person = person;
        _role = role;
    }

    public IdentityInterface getPerson() { return _person; }
    public String getRole() { return _role; }
}
