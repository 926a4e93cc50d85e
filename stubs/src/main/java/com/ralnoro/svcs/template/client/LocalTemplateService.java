/* Stand-in for LocalTemplateService: the platform template service: keeps the templates given to it in memory and fills them in with Velocity. */
package com.ralnoro.svcs.template.client;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

/**
 * Templates are kept by path, name, extension and (optionally) locale; a template for the locale
 * wins over one for its language, which wins over one without a locale. Filling in is done by
 * Velocity, with each variable as $NAME.
 */
public class LocalTemplateService implements TemplateServiceInterface {

    private final Map<String, String> templates = new HashMap<String, String>();
    private final VelocityEngine velocity = new VelocityEngine();

    public LocalTemplateService() {
        velocity.init();
    }

    private static String key(String path, String name, String extension, String locale) {
        return path + "/" + name + (locale == null ? "" : "_" + locale) + "." + extension;
    }

    /** Keeps the template; a null locale makes it the fallback of every locale. */
    public synchronized void addTemplate(String path, String name, String extension, Locale locale, String text) {
        templates.put(key(path, name, extension, locale == null ? null : locale.toString()), text);
    }

    public synchronized String getTemplate(String path, String name, String extension, Locale locale) {
        if (locale != null) {
            String t = templates.get(key(path, name, extension, locale.toString()));
            if (t == null) {
                t = templates.get(key(path, name, extension, locale.getLanguage()));
            }
            if (t != null) {
                return t;
            }
        }
        return templates.get(key(path, name, extension, null));
    }

    public String applyTemplate(String path, String name, String extension, Locale locale, Map<String, Object> variables) {
        String template = getTemplate(path, name, extension, locale);
        if (template == null) {
            return null;
        }
        VelocityContext context = new VelocityContext();
        if (variables != null) {
            for (Map.Entry<String, Object> e : variables.entrySet()) {
                context.put(e.getKey(), e.getValue());
            }
        }
        StringWriter out = new StringWriter();
        velocity.evaluate(context, out, key(path, name, extension, null), template);
        return out.toString();
    }
}
