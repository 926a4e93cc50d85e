/* Stand-in for UtilitiesServiceInterface: the platform workspace server client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.workspace.client;

import com.ralnoro.svcs.workspace.client.types.OptionType;

/** The session's options. */
public interface UtilitiesServiceInterface {

    /** The option of that name; OptionErrorHolder when the session has no such option. */
    OptionType getOption(String name) throws GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder, OptionErrorHolder;

    void destroy() throws GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder;
}
