/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata.prompt;

import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.util.xmlpersist.PromptsReadingContext;

public class PersistenceFactoryWithServices {
    public static PromptsReadingContext newReadingContext(UserContextInterface v0) {
        return null; /* S1-TODO */
    }
}
