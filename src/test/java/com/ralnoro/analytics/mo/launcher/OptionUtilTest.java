/*
 * Checks that OptionUtil turns launcher argument arrays into Request objects, one array of short
 * flags for buildRequest and one with a URL and media type for buildRestRequest.
 */
package com.ralnoro.analytics.mo.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralnoro.analytics.mo.spring.Request;

import java.util.Locale;

import org.junit.Test;

/**
 * The command line of the optimization batch launcher, as LauncherApp and MORestClient read it.
 */
public class OptionUtilTest {

    @Test
    public void buildsAnOptimizeAndPromoteRequest() throws Exception {
        // The data set name arrives split over three elements, the first opening and the last
        // closing with a single quote, so the parser has to join them.
        Request request = OptionUtil.buildRequest(new String[] { "-u", "mouser", "-p", "secret",
                "-t", "optimize-promote", "-i", "42", "-l", "fr_CA", "-w", "http://registry/wip",
                "-n", "'Spring", "solution", "set'" });
        assertEquals("mouser", request.getUsername());
        assertEquals("secret", request.getPassword());
        assertTrue(request.getType().isOptimizeAndPromote());
        assertEquals("42", request.getIdentifier());
        // "fr_CA" is split at the underscore into language and country.
        assertEquals(new Locale("fr", "CA"), request.getLocale());
        assertEquals("http://registry/wip", request.getWipServiceRegistryLocation());
        // The three pieces are joined with single spaces and the quotes are dropped.
        assertEquals("Spring solution set", request.getSolutionDataSetName());
        // A description that is not given comes back as an empty string, not null.
        assertEquals("", request.getSolutionDataSetDescription());
    }

    @Test
    public void buildsARestRequest() throws Exception {
        // The REST form takes long flags such as -url and -mediaType besides the short ones.
        Request request = OptionUtil.buildRestRequest(new String[] { "-url", "http://localhost:8080/mo/scenarios",
                "-u", "mouser", "-p", "secret", "-t", "refresh", "-i", "7", "-mediaType", "application/json" });
        assertEquals("http://localhost:8080/mo/scenarios", request.getUrl());
        assertEquals("application/json", request.getMediaType());
        assertTrue(request.getType().isRefresh());
        assertEquals("7", request.getIdentifier());
    }
}
