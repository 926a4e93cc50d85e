/* Stand-in for the desktop application framework's resource bundles: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

import com.ralnoro.visuals.Resources;

/**
 * The texts and images of a class: read from the "Resources" properties bundle of the class's
 * package, then from those of the enclosing packages (so that shared "Common." keys may sit higher
 * up). Image keys name an image file beside the bundle; missing images are blank placeholders.
 */
public class WAdminResource {
    private final Class<?> m_class;
    private final List<ResourceBundle> m_bundles = new ArrayList<ResourceBundle>();

    public WAdminResource(Class<?> c) {
        m_class = c;
        String pkg = c.getPackage() == null ? "" : c.getPackage().getName();
        while (pkg.length() > 0) {
            try {
                m_bundles.add(ResourceBundle.getBundle(pkg + ".Resources", Locale.getDefault(), c.getClassLoader()));
            } catch (MissingResourceException e) {
                // no bundle at this level
            }
            int dot = pkg.lastIndexOf('.');
            pkg = dot < 0 ? "" : pkg.substring(0, dot);
        }
    }

    public static WAdminResource getBundle(Class<?> c) {
        return new WAdminResource(c);
    }

    /** The text of the key as stored, or null when no bundle has it. */
    public String getRawString(String key) {
        for (ResourceBundle b : m_bundles) {
            if (b.containsKey(key)) {
                return b.getString(key);
            }
        }
        return null;
    }

    /** The text of the key; the key itself when no bundle has it. */
    public String getString(String key) {
        String s = getRawString(key);
        if (s == null) {
            Workspace.getDefaultLogger().debug("Missing resource " + key + " for " + m_class.getName());
            return key;
        }
        return s;
    }

    /** The text of the key with {0}, {1}... replaced by the arguments. */
    public String formatString(String key, Object... args) {
        return MessageFormat.format(getString(key), args);
    }

    /** As above; an array argument gives the arguments. */
    public String formatString(String key, Object arg) {
        return MessageFormat.format(getString(key), arg instanceof Object[] ? (Object[]) arg : new Object[] { arg });
    }

    /** The image the key names, at its own size (16 pixels for a placeholder). */
    public ImageIcon getImageIcon(String key) {
        return getImageIcon(key, -1);
    }

    /** The image the key names, at the given size. */
    public ImageIcon getImageIcon(String key, int size) {
        String name = getRawString(key);
        String resource = null;
        if (name != null) {
            resource = name.indexOf('/') >= 0 ? name
                : (m_class.getPackage() == null ? "" : m_class.getPackage().getName().replace('.', '/') + "/") + name;
        }
        return Resources.loadImageIcon(m_class.getClassLoader(), resource, size);
    }
}
