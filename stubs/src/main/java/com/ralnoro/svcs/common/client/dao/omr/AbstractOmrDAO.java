/* Stand-in for AbstractOmrDAO: the platform's base of DAOs over the metadata server (outside code that no registry serves). */
package com.ralnoro.svcs.common.client.dao.omr;

/** A DAO that works against the metadata server through a metadata template. */
public abstract class AbstractOmrDAO {
}
