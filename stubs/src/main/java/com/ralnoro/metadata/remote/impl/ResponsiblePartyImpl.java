/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.ResponsibleParty;

/** In-memory ResponsibleParty object. */
public class ResponsiblePartyImpl extends MdObjectImpl implements ResponsibleParty {
    public ResponsiblePartyImpl() { super("ResponsibleParty"); }
}
