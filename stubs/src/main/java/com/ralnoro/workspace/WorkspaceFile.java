/* Stand-in for the desktop application framework's settings file: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/** Named settings kept in a properties file; every change is written back at once. */
public class WorkspaceFile {
    private static final Logger LOG = Logger.getLogger(WorkspaceFile.class);
    private final File file;
    private final Properties props = new Properties();

    public WorkspaceFile(File file) {
        this.file = file;
        if (file.isFile()) {
            InputStream in = null;
            try {
                in = new FileInputStream(file);
                props.load(in);
            } catch (IOException e) {
                LOG.warn("Cannot read settings " + file, e);
            } finally {
                close(in);
            }
        }
    }

    public File getFile() {
        return file;
    }

    public String getPropertyString(String key) {
        return props.getProperty(key);
    }

    public String getPropertyString(String key, String defaultValue) {
        return props.getProperty(key, defaultValue);
    }

    public void setPropertyString(String key, String value) {
        if (value == null) {
            props.remove(key);
        } else {
            props.setProperty(key, value);
        }
        save();
    }

    public int getPropertyInt(String key, int defaultValue) {
        String s = props.getProperty(key);
        if (s == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public void setPropertyInt(String key, int value) {
        setPropertyString(key, Integer.toString(value));
    }

    public boolean getPropertyBoolean(String key, boolean defaultValue) {
        String s = props.getProperty(key);
        return s == null ? defaultValue : Boolean.parseBoolean(s.trim());
    }

    public void setPropertyBoolean(String key, boolean value) {
        setPropertyString(key, Boolean.toString(value));
    }

    public void removeProperty(String key) {
        if (props.remove(key) != null) {
            save();
        }
    }

    private void save() {
        OutputStream out = null;
        try {
            File dir = file.getAbsoluteFile().getParentFile();
            if (dir != null && !dir.isDirectory()) {
                dir.mkdirs();
            }
            out = new FileOutputStream(file);
            props.store(out, null);
        } catch (IOException e) {
            LOG.warn("Cannot write settings " + file, e);
        } finally {
            close(out);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }
}
