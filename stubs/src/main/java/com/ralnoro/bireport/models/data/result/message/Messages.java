/* Stand-in for the report model library (com.ralnoro.bireport): Messages, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.result.message;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import java.util.List;

public class Messages extends ReportElement
{
    private final List<Message> _messageList = new ChildElementList<Message>(this);

    public void setMessageList(List<Message> messageList)
    {
        _messageList.clear();
        if (messageList != null)
        {
            for (Message e : messageList)
                _messageList.add(adopt(e));
        }
    }
}
