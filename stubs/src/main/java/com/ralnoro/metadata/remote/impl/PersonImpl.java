/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.Person;

/** In-memory Person object. */
public class PersonImpl extends MdObjectImpl implements Person {
    public PersonImpl() { super("Person"); }
}
