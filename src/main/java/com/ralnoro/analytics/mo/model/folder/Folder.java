package com.ralnoro.analytics.mo.model.folder;

import java.io.Serializable;
import java.util.regex.Pattern;

/**
 * This class represents a folder.
 */
public class Folder implements Serializable {
    private static final long serialVersionUID = 1L;
    /** The Constant CONTENT_PATH_ELEMENT_SEPARATOR. */
    public static final String CONTENT_PATH_ELEMENT_SEPARATOR = "/";

    private String name = "";
    private String contentFullPathName = "";
    private String bcRelativePathName = "";
    private String omrFullPathName = "";

    /**
     * Gets the name of the Folder.
     * 
     * @return The name of the Folder.
     */
    public String getName() {
        // Name is derived lazily from the content path when not set, so a folder set up by path
        // alone still reports a name.
        if (this.name.isEmpty() && !(this.contentFullPathName.isEmpty())) {
            setName(contentFullPathName);
        }

        return name;
    }

    /**
     * Sets the Name of the Folder.
     * 
     * @param name The name of the Folder.
     */
    public void setName(String name) {
        // Strips one leading and one trailing separator, then keeps the last path element.
        // Example: "/a/b/" gives "b". A null argument throws, and an empty string is stored as is.
        if (!name.isEmpty()) {
            String firstChar = name.substring(0, 1);
            if (firstChar.equals(CONTENT_PATH_ELEMENT_SEPARATOR)) {
                String newPathName = name.substring(1);
                StringBuilder b = new StringBuilder();
                b.append(newPathName);
                name = b.toString();
            }
            String lastChar = name.isEmpty() ? "" : name.substring(name.length() - 1);
            if (lastChar.equals(CONTENT_PATH_ELEMENT_SEPARATOR)) {
                String newPathName = name.substring(0, name.length() - 1);
                StringBuilder b = new StringBuilder();
                b.append(newPathName);
                name = b.toString();
            }
            String delimiter = CONTENT_PATH_ELEMENT_SEPARATOR;
            // String.split takes a regex, so the separator is escaped before use; a literal "/"
            // would work too, but other separators might not.
            if (delimiter.equals("/")) {
                delimiter = "\\" + delimiter;
            }

            String[] results = name.split(delimiter);
            // A name made only of separators, such as "//", splits to an empty array, so the
            // trimmed string is kept.
            if (results.length > 0) {
                name = results[results.length - 1];
            }
        }
        this.name = name;
    }

    /**
     * Gets the ContentPathName of the Folder.
     * 
     * @return The content path name of the Folder.
     */
    public String getContentFullPathName() {
        // Falls back to the OMR path, which the content setter then normalises to a leading "/"
        // and no trailing "/".
        if (contentFullPathName.isEmpty() && !omrFullPathName.isEmpty()) {
            setContentFullPathName(omrFullPathName);
        }

        return contentFullPathName;
    }

    /**
     * Sets the Content Path Name of the Folder.
     * 
     * @param contentFullPathName The Content Path Name of the Folder.
     */
    public void setContentFullPathName(String contentFullPathName) {

        // Content paths always start with "/" and never end with one. Example: "a/b/" becomes
        // "/a/b". Only one trailing separator is removed.
        if (!contentFullPathName.isEmpty()) {
            String firstChar = contentFullPathName.substring(0, 1);
            if (!firstChar.equals(CONTENT_PATH_ELEMENT_SEPARATOR)) {
                StringBuilder b = new StringBuilder();
                b.append(CONTENT_PATH_ELEMENT_SEPARATOR);
                b.append(contentFullPathName);
                contentFullPathName = b.toString();
            }

            String lastChar = contentFullPathName.substring(contentFullPathName.length() - 1);

            if (lastChar.equals(CONTENT_PATH_ELEMENT_SEPARATOR)) {
                String newPathName = contentFullPathName.substring(0, contentFullPathName.length() - 1);
                StringBuilder b = new StringBuilder();
                b.append(newPathName);
                contentFullPathName = b.toString();
            }
        }

        this.contentFullPathName = contentFullPathName;
    }

    /**
     * Gets the BC Relative Path Name of the Folder.
     * 
     * @return The BC Relative Path Name of the Folder.
     */
    public String getBcRelativePathName() {
        return bcRelativePathName;
    }

    /**
     * Sets the BC Relative Path Name of the Folder.
     * 
     * @param bcRelativePathName The BC Relative Path Name of the Folder.
     */
    public void setBcRelativePathName(String bcRelativePathName) {
        // Relative paths have neither a leading nor a trailing separator. Example: "/a/b/" becomes
        // "a/b".
        if (!bcRelativePathName.isEmpty()) {
            String firstChar = bcRelativePathName.substring(0, 1);
            if (firstChar.equals(CONTENT_PATH_ELEMENT_SEPARATOR)) {
                String newPathName = bcRelativePathName.substring(1);
                StringBuilder b = new StringBuilder();
                b.append(newPathName);
                bcRelativePathName = b.toString();
            }

            String lastChar = bcRelativePathName.substring(bcRelativePathName.length() - 1);

            if (lastChar.equals(CONTENT_PATH_ELEMENT_SEPARATOR)) {
                String newPathName = bcRelativePathName.substring(0, bcRelativePathName.length() - 1);
                StringBuilder b = new StringBuilder();
                b.append(newPathName);
                bcRelativePathName = b.toString();
            }
        }

        this.bcRelativePathName = bcRelativePathName;
    }

    /**
     * Sets the BC Relative Path Name based on the given content full path name and BC full path name.
     * 
     * @param contentPathName The content full path name.
     * @param bcPathName The BC full path name.
     */
    public void setBcRelativePathName(String contentPathName, String bcPathName) {
        // Stays empty when either input is empty or both paths normalise to the same folder.
        String bcRelativePathName = "";

        if (!contentPathName.isEmpty() && !bcPathName.isEmpty()) {

            String firstChar = contentPathName.substring(0, 1);
            if (!firstChar.equals(CONTENT_PATH_ELEMENT_SEPARATOR)) {
                StringBuilder b = new StringBuilder();
                b.append(CONTENT_PATH_ELEMENT_SEPARATOR);
                b.append(contentPathName);
                contentPathName = b.toString();
            }

            String lastChar = contentPathName.substring(contentPathName.length() - 1);

            if (lastChar.equals(CONTENT_PATH_ELEMENT_SEPARATOR)) {
                String newPathName = contentPathName.substring(0, contentPathName.length() - 1);
                StringBuilder b = new StringBuilder();
                b.append(newPathName);
                contentPathName = b.toString();
            }

            firstChar = bcPathName.substring(0, 1);
            if (!firstChar.equals(CONTENT_PATH_ELEMENT_SEPARATOR)) {
                StringBuilder b = new StringBuilder();
                b.append(CONTENT_PATH_ELEMENT_SEPARATOR);
                b.append(bcPathName);
                bcPathName = b.toString();
            }

            lastChar = bcPathName.substring(bcPathName.length() - 1);

            if (lastChar.equals(CONTENT_PATH_ELEMENT_SEPARATOR)) {
                String newPathName = bcPathName.substring(0, bcPathName.length() - 1);
                StringBuilder b = new StringBuilder();
                b.append(newPathName);
                bcPathName = b.toString();
            }

            // Example: content "/r/x/y" with BC path "/r" splits on the quoted prefix "/r/" into
            // "" and "x/y", giving "x/y".
            if (!contentPathName.trim().equals(bcPathName.trim())) {
                lastChar = bcPathName.substring(bcPathName.length() - 1);
                if (!lastChar.equals(CONTENT_PATH_ELEMENT_SEPARATOR)) {
                    StringBuilder b = new StringBuilder();
                    b.append(bcPathName);
                    b.append(CONTENT_PATH_ELEMENT_SEPARATOR);
                    bcPathName = b.toString();
                }
                // Pattern.quote keeps regex characters in the path from being read as a pattern.
                String delimiter = Pattern.quote(bcPathName);

                String[] results = contentPathName.split(delimiter);

                // Any other split count, such as when the BC path is not a prefix or occurs more
                // than once, falls back to the whole content path.
                if (results.length == 2) {
                    bcRelativePathName = results[1];
                } else {
                    bcRelativePathName = contentPathName;
                }
            }
        }

        this.bcRelativePathName = bcRelativePathName;
    }

    /**
     * Gets the OMR Full Path Name of the Folder.
     * 
     * @return The OMR Full Path Name of the Folder.
     */
    public String getOmrFullPathName() {
        return omrFullPathName;
    }

    /**
     * Sets the OMR Full Path Name of the Folder.
     * 
     * @param omrFullPathName The OMR Full Path Name of the Folder.
     */
    public void setOmrFullPathName(String omrFullPathName) {
        // Unlike content paths, OMR paths keep both a leading and a trailing separator. Example:
        // "a/b" becomes "/a/b/".
        if (!omrFullPathName.isEmpty()) {
            String firstChar = omrFullPathName.substring(0, 1);
            if (!firstChar.equals(CONTENT_PATH_ELEMENT_SEPARATOR)) {
                StringBuilder b = new StringBuilder();
                b.append(CONTENT_PATH_ELEMENT_SEPARATOR);
                b.append(omrFullPathName);
                omrFullPathName = b.toString();
            }

            String lastChar = omrFullPathName.substring(omrFullPathName.length() - 1);
            if (!lastChar.equals(CONTENT_PATH_ELEMENT_SEPARATOR)) {
                StringBuilder b = new StringBuilder();
                b.append(omrFullPathName);
                b.append(CONTENT_PATH_ELEMENT_SEPARATOR);
                omrFullPathName = b.toString();
            }
        }

        this.omrFullPathName = omrFullPathName;
    }
}
