/* Stand-in for the web application framework of the platform. */
package com.ralnoro.framework.webapp.servlet.sanitizers;

import java.util.regex.Pattern;

import com.ralnoro.framework.commons.util.Sanitizer;

/** Removes markup that could run script in a page: tags, and the characters that open them. */
public class DefaultCrossSiteScriptingSanitizer implements Sanitizer {
    private static final Pattern SCRIPT = Pattern.compile("(?is)<\\s*script.*?>.*?<\\s*/\\s*script\\s*>");
    private static final Pattern TAG = Pattern.compile("(?s)<[^>]*>");
    private static final Pattern SUSPECT = Pattern.compile("(?i)[<>\"']|javascript:|on\\w+\\s*=");

    public boolean matches(String value) {
        return value != null && SUSPECT.matcher(value).find();
    }

    public String sanitize(String name, String value) {
        if (value == null) return null;
        String v = SCRIPT.matcher(value).replaceAll("");
        v = TAG.matcher(v).replaceAll("");
        return v.replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;").replaceAll("(?i)javascript:", "");
    }
}
