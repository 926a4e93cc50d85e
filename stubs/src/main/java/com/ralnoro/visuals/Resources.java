/* Stand-in for the platform's shared image resources: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.visuals;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * Loads the images of the user interface. A name is looked up as a class path resource (as given
 * when it holds a '/', else under com/ralnoro/visuals/images/). An image that is not there is
 * replaced by a blank (transparent) placeholder of the asked size.
 */
public class Resources {
    private static final String IMAGE_DIR = "com/ralnoro/visuals/images/";
    private static final Map<String, ImageIcon> s_cache = new HashMap<String, ImageIcon>();

    public static synchronized ImageIcon getImageIcon(String name, int size) {
        String key = name + "@" + size;
        ImageIcon icon = s_cache.get(key);
        if (icon == null) {
            icon = loadImageIcon(Resources.class.getClassLoader(), name == null ? null
                : (name.indexOf('/') >= 0 ? name : IMAGE_DIR + name), size);
            s_cache.put(key, icon);
        }
        return icon;
    }

    /** The image at the class path resource, scaled to size (when size > 0), else a blank placeholder. */
    public static ImageIcon loadImageIcon(ClassLoader loader, String resource, int size) {
        int s = size > 0 ? size : 16;
        if (resource != null) {
            String path = resource.startsWith("/") ? resource.substring(1) : resource;
            URL url = loader == null ? null : loader.getResource(path);
            if (url != null) {
                ImageIcon icon = new ImageIcon(url);
                if (size > 0 && (icon.getIconWidth() != size || icon.getIconHeight() != size) && icon.getIconWidth() > 0) {
                    return new ImageIcon(icon.getImage().getScaledInstance(size, size, java.awt.Image.SCALE_SMOOTH));
                }
                if (icon.getIconWidth() > 0) {
                    return icon;
                }
            }
        }
        return new ImageIcon(new BufferedImage(s, s, BufferedImage.TYPE_INT_ARGB));
    }
}
