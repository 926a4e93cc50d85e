/*
 * Contract for a cache entry: a held value plus an expiry that can be checked or forced.
 */
package com.ralnoro.lasr.authorization.cache;

public interface Cachable<T> {
    boolean isExpired();

    T getValue();

    void setExpired();
}
