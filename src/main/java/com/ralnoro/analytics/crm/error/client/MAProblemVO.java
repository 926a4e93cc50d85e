/*
 * Carries one problem's text and exception metadata to clients; toString returns just the message.
 */
package com.ralnoro.analytics.crm.error.client;

import com.ralnoro.analytics.crm.client.BaseVO;

public class MAProblemVO extends BaseVO
{

    public String message;
    public int exceptionMetadata;

    @Override
    public String toString() {
        return message;
    }

}
