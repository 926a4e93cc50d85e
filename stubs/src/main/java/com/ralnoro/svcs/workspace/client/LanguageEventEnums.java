/* Stand-in for LanguageEventEnums: the platform workspace server client's event kinds (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.workspace.client;

import java.util.Arrays;
import java.util.List;

import com.ralnoro.svcs.workspace.client.types.LanguageEventEnum;

public final class LanguageEventEnums {

    private LanguageEventEnums() {
    }

    /** Every kind of event a language service can report. */
    public static List<LanguageEventEnum> getLanguageEventTypes() {
        return Arrays.asList(LanguageEventEnum.values());
    }
}
