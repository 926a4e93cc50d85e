/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.result.message;

import com.ralnoro.bireport.models.ReportElement;

public class Message extends ReportElement
{
    private String _key;

    private String _messageKey;

    private String _messageLevel;

    private MessageText _messageText;

    private MessageParameters _parameters;

    public void setKey(String arg0)
    {
        _key = arg0;
    }

    public void setMessageKey(String arg0)
    {
        _messageKey = arg0;
    }

    public void setMessageLevel(String arg0)
    {
        _messageLevel = arg0;
    }

    public void setMessageText(MessageText arg0)
    {
        _messageText = adopt(arg0);
    }

    public void setParameters(MessageParameters arg0)
    {
        _parameters = adopt(arg0);
    }
}
