/* Stand-in for the report model library (com.ralnoro.bireport): DefaultValueCollection, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.prompts.values;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import java.util.List;

public class DefaultValueCollection extends ReportElement implements AbstractPromptValueInterface, CollectionMemberInterface, DefaultValueCollectionMemberInterface
{
    private final List<DefaultValueCollectionMemberInterface> _memberList = new ChildElementList<DefaultValueCollectionMemberInterface>(this);

    public List<DefaultValueCollectionMemberInterface> getMemberList()
    {
        return _memberList;
    }
}
