/* Stand-in for HyperlinkInterface: the prompt framework's hyperlink value contract (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.models;

import java.util.Locale;

public interface HyperlinkInterface {

    String getLinkLocation();

    String getLinkLabel(Locale locale);
}
