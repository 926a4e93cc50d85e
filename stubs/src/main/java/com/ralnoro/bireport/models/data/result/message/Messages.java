/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.result.message;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import java.util.List;

public class Messages extends ReportElement
{
    private final List<Message> _messageList = new ChildElementList<Message>(this);

    public void setMessageList(List<Message> arg0)
    {
        _messageList.clear();
        if (arg0 != null)
        {
            for (Message e : arg0)
                _messageList.add(adopt(e));
        }
    }
}
