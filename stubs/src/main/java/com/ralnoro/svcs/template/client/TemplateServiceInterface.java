/* Stand-in for TemplateServiceInterface: the platform template service client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.template.client;

import java.util.Locale;
import java.util.Map;

/** Finds text templates by path, name, extension and locale, and fills them in. */
public interface TemplateServiceInterface {

    /** The text of the template, or null when there is none. */
    String getTemplate(String path, String name, String extension, Locale locale);

    /** The template filled in with the variables. */
    String applyTemplate(String path, String name, String extension, Locale locale, Map<String, Object> variables);
}
