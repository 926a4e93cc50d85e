/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.Job;

/** In-memory Job object. */
public class JobImpl extends MdObjectImpl implements Job {
    public JobImpl() { super("Job"); }
}
