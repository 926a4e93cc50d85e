/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.Login;

/** In-memory Login object. */
public class LoginImpl extends MdObjectImpl implements Login {
    public LoginImpl() { super("Login"); }
}
