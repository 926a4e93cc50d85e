/* Stand-in for the report model library (com.ralnoro.bireport): Collection, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.prompts.values;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import java.util.List;

public class Collection extends ReportElement implements AbstractPromptValueInterface, CollectionMemberInterface, DefaultValueCollectionMemberInterface
{
    private final List<CollectionMemberInterface> _memberList = new ChildElementList<CollectionMemberInterface>(this);

    public List<CollectionMemberInterface> getMemberList()
    {
        return _memberList;
    }
}
