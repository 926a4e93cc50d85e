/* Stand-in for the report model library (com.ralnoro.bireport): MultidimensionalRankItem, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live.definition;

import com.ralnoro.bireport.models.ChildElementList;
import java.util.List;

public class MultidimensionalRankItem extends RankItem
{
    private final List<RankLevel> _rankLevelList = new ChildElementList<RankLevel>(this);

    public List<RankLevel> getRankLevelList()
    {
        return _rankLevelList;
    }
}
