/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata.prompt;

import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.util.log.log4j.Log4JFactory;
import com.ralnoro.util.xmlpersist.PromptsReadingContext;
import com.ralnoro.util.xmlpersist.impl.PersistenceFactory;

/** Reading contexts for prompts that log through log4j. */
public final class PersistenceFactoryWithServices {
    private PersistenceFactoryWithServices() {}

    public static PromptsReadingContext newReadingContext(UserContextInterface user) {
        return PersistenceFactory.newReadingContext(new Log4JFactory());
    }
}
