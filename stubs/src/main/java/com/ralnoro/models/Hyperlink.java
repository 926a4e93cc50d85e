/* Stand-in for Hyperlink: the prompt framework's hyperlink value (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.models;

import java.io.Serializable;
import java.util.Locale;

import com.ralnoro.util.LocalizableString;

/** A link location with a label per locale. */
public class Hyperlink implements HyperlinkInterface, Serializable {

    private static final long serialVersionUID = 1L;

    private String linkLocation;
    private LocalizableString linkLabel;

    public Hyperlink() {
    }

    public Hyperlink(String linkLocation, String label, Locale locale) {
        this.linkLocation = linkLocation;
        setLinkLabel(label, locale);
    }

    public String getLinkLocation() {
        return linkLocation;
    }

    public void setLinkLocation(String linkLocation) {
        this.linkLocation = linkLocation;
    }

    public LocalizableString getLinkLabel() {
        return linkLabel;
    }

    public String getLinkLabel(Locale locale) {
        return linkLabel == null ? null : linkLabel.getText(locale);
    }

    public void setLinkLabel(String label, Locale locale) {
        if (label == null) {
            return;
        }
        if (linkLabel == null) {
            linkLabel = new LocalizableString();
        }
        linkLabel.setText(locale, label);
    }

    @Override
    public String toString() {
        return linkLocation;
    }
}
