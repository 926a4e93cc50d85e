/* Stand-in for the metadata server's security interface (no server is reached). */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.meta.SASOMI.ISecurity_1_1;

/** Answers identity questions for the connected user of the in-memory server. */
public class SecurityImpl implements ISecurity_1_1 {
}
