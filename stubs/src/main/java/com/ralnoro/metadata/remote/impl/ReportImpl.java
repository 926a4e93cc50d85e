/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.Report;

/** In-memory Report object. */
public class ReportImpl extends MdObjectImpl implements Report {
    public ReportImpl() { super("Report"); }
}
