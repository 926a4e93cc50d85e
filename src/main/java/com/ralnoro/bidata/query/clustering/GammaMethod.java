/*
 * Lists the gamma method choices: none, auto and user.
 */
package com.ralnoro.bidata.query.clustering;

    public enum GammaMethod {
        none,
        auto,
        user
    }
