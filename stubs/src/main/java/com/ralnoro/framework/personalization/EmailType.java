/* Stand-in for the web application framework of the platform. */
package com.ralnoro.framework.personalization;

import com.ralnoro.services.user.UserContextInterface;

public class EmailType {
    public static final UserContextInterface HTML = null;
}
