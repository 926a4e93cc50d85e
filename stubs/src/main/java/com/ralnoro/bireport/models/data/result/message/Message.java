/* Stand-in for the report model library (com.ralnoro.bireport): Message, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.result.message;

import com.ralnoro.bireport.models.ReportElement;

public class Message extends ReportElement
{
    private String _key;

    private String _messageKey;

    private String _messageLevel;

    private MessageText _messageText;

    private MessageParameters _parameters;

    public void setKey(String key)
    {
        _key = key;
    }

    public void setMessageKey(String messageKey)
    {
        _messageKey = messageKey;
    }

    public void setMessageLevel(String messageLevel)
    {
        _messageLevel = messageLevel;
    }

    public void setMessageText(MessageText messageText)
    {
        _messageText = adopt(messageText);
    }

    public void setParameters(MessageParameters parameters)
    {
        _parameters = adopt(parameters);
    }
}
