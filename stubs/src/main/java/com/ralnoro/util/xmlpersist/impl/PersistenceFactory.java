/* Stand-in for the platform library class PersistenceFactory: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.util.xmlpersist.impl;

import com.ralnoro.util.log.CommonLoggerFactoryInterface;
import com.ralnoro.util.xmlpersist.PersistenceInterface;
import com.ralnoro.util.xmlpersist.PromptsReadingContext;
import com.ralnoro.util.xmlpersist.PromptsWritingContext;

/** Makes the contexts of reads and writes of persisted objects. */
public class PersistenceFactory {
    public static PromptsWritingContext newWritingContext(PersistenceInterface root, CommonLoggerFactoryInterface loggerFactory) {
        return new PromptsWritingContext(root, loggerFactory);
    }

    public static PromptsReadingContext newReadingContext(CommonLoggerFactoryInterface loggerFactory) {
        return new PromptsReadingContext(loggerFactory);
    }
}
