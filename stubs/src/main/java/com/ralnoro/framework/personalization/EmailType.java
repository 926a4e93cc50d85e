/* Stand-in for the web application framework of the platform: users' e-mail preferences. */
package com.ralnoro.framework.personalization;

/** The kinds of e-mail a user can choose to receive, with the key stored in their preferences. */
public enum EmailType {
    HTML("html"), TEXT("text");

    private final String _key;

    EmailType(String key) { _key = key; }

    public String getKey() { return _key; }
}
