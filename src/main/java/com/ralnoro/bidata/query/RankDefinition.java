package com.ralnoro.bidata.query;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the ranks defined for a query.
 *
 */
public class RankDefinition
{
    /**
     * The list of rank definitions. There can be multiple definitions,
     * each for its own group by.
     */
    private List<RankForGroupBy> _rankForGroupByList = new ArrayList<RankForGroupBy>();

    /**
     * Default constructor; the list of ranks starts empty
     */
    public RankDefinition()
    {
    }

    @Override
    public String toString()
    {
        StringBuilder stringBuilder = new StringBuilder();

        // The list is only null if a subclass or reflection clears it, but toString then still
        // returns an empty string.
        if(this._rankForGroupByList != null)
        {
            stringBuilder.append(this._rankForGroupByList.toString());
        }
        return(stringBuilder.toString());
    }

    /**
     * Did any of the defined ranks truncate the data.
     * @return true if ANY RankForGroupBy object showed that the data was truncated
     */
    public boolean didAnyRankTruncateData()
    {
        boolean result = false;

        for (RankForGroupBy rankForGroupBy : this._rankForGroupByList)
        {
            if (rankForGroupBy != null)
            {
                // The loop does not stop at the first true, so every non-null rank is asked; with
                // no ranks the result is false.
                result |= rankForGroupBy.getWasDataTruncatedForRank();
            }
        }
        return(result);
    }

    /**
     * Keeps only ranks that do not compute Other, replacing the list with a new one, so references
     * to the old list keep every rank.
     */
    public void eliminateRanksWithOther()
    {
        List<RankForGroupBy> remainingRankForGroupByList = new ArrayList<RankForGroupBy>();

        List<RankForGroupBy> startingRankForGroupByList = this.getRankForGroupByList();
        for (RankForGroupBy rankForGroupBy : startingRankForGroupByList)
        {
            if (rankForGroupBy != null)
            {
                if (!rankForGroupBy.computeOther())
                {
                    remainingRankForGroupByList.add(rankForGroupBy);
                }
            }
        }
        // Null entries are dropped along with the ranks that compute Other.
        this._rankForGroupByList = remainingRankForGroupByList;
    }

    /**
     * Turns off Other on every rank in place, keeping all ranks in the list.
     */
    public void clearAllOthers()
    {
        for (RankForGroupBy rankForGroupBy : this._rankForGroupByList)
        {
            if (rankForGroupBy != null)
            {
                rankForGroupBy.setComputeOther(false);
            }
        }
    }

    /**
     * True only if every non-null rank computes Other; an empty list or one with only nulls also
     * gives true.
     */
    public boolean doAllRanksHaveAllOther()
    {
        boolean foundRankWithoutOther = false;
        if(this._rankForGroupByList != null)
        {
            for (RankForGroupBy rankOnItem : this._rankForGroupByList)
            {
                if (rankOnItem != null)
                {
                    if (!rankOnItem.computeOther())
                    {
                        foundRankWithoutOther = true;
                    }
                }
            }
        }
        return(!foundRankWithoutOther);
    }

    /**
     * True only with two or more entries; nulls are counted.
     */
    public boolean multipleRanksDefined()
    {
        boolean result = false;

        if (this._rankForGroupByList.size() > 1)
        {
            result = true;
        }
        return(result);
    }

    /**
     * The RankDefinition may include the overall Rank and a Rank for particular items.
     * The Overall rank is also called a detail rank.
     *
     * @return true if there is a Rank for details defined.
     */
    public boolean hasDetailRank()
    {
        boolean result = false;

        if(_rankForGroupByList != null)
        {
            for (RankForGroupBy rank : _rankForGroupByList)
            {
                // A null entry throws NullPointerException here, unlike the other loops, which
                // skip nulls.
                result |= rank.isDetailRank();
            }
        }
        return(result);
    }

    /**
     * The RankDefinition may include the overall Rank and a Rank for particular items.
     * The Overall rank is also called a detail rank.
     *
     * @return the first detail rank in the list, or null if there is none
     */
    public RankForGroupBy getDetailRank()
    {
        // Returns the first non-null entry for which isDetailRank is true.
        if(_rankForGroupByList != null)
        {
            for (RankForGroupBy rank : _rankForGroupByList)
            {
                if (rank != null && rank.isDetailRank())
                {
                    return(rank);
                }
            }
        }
        return(null);
    }

    /**
     * Copies each rank of the other definition.
     *
     * @param otherRankDefinition
     */
    public RankDefinition(RankDefinition otherRankDefinition)
    {
        this._rankForGroupByList = new ArrayList<RankForGroupBy>();
        if(otherRankDefinition != null)
        {
            for (RankForGroupBy rankOnItem : otherRankDefinition._rankForGroupByList)
            {
                if(rankOnItem != null)
                {
                    // Each rank is copied, so changes to the copy do not reach the other
                    // definition; null entries are not copied.
                    RankForGroupBy copyOfRankOnItem = new RankForGroupBy(rankOnItem);
                    this._rankForGroupByList.add(copyOfRankOnItem);
                }
            }
        }
    }

    /**
     * Only ranks whose group by is a single identifier are returned, in list order.
     */
    public List<RankForGroupBy> getRanksForIndividualGroupBys()
    {
        List<RankForGroupBy> groupByListWithSingleItems = new ArrayList<RankForGroupBy>();

        for (RankForGroupBy rankForGroupBy : this._rankForGroupByList)
        {
            if(rankForGroupBy != null)
            {
                if(rankForGroupBy.isGroupByASingleIdentifier())
                {
                    groupByListWithSingleItems.add(rankForGroupBy);
                }
            }
        }
        return(groupByListWithSingleItems);
    }

    /**
     * Only ranks grouped across all identifiers are returned, in list order.
     */
    public List<RankForGroupBy> getRankForAllGroupBys()
    {
        List<RankForGroupBy> groupByListAcrossAllItems = new ArrayList<RankForGroupBy>();

        for (RankForGroupBy rankForGroupBy : this._rankForGroupByList)
        {
            if(rankForGroupBy != null)
            {
                if(rankForGroupBy.isGroupAcrossAllIdentifiers())
                {
                    groupByListAcrossAllItems.add(rankForGroupBy);
                }
            }
        }
        return(groupByListAcrossAllItems);
    }

    public RankForGroupBy getFirstRankItem()
    {
        if(this._rankForGroupByList.size() > 0)
        {
            return(this._rankForGroupByList.get(0));
        }
        // With no ranks, a new default rank is returned instead of null; it is not added to this
        // definition.
        return(new RankForGroupBy());
    }

    /**
     * Null is accepted and stored; most methods here skip null entries.
     */
    public void addRankForItem(RankForGroupBy rankOnItem)
    {
        this._rankForGroupByList.add(rankOnItem);
    }

    /**
     * Returns the live list, so changes made by callers alter this definition.
     */
    public List<RankForGroupBy> getRankForGroupByList()
    {
        return(this._rankForGroupByList);
    }

    /**
     * True when at least one entry exists, even if every entry is null.
     */
    public boolean isRankRequested()
    {
        boolean result = false;

        if(this._rankForGroupByList != null)
        {
            if(this._rankForGroupByList.size() > 0)
            {
                result = true;
            }
        }
        return(result);
    }

    /**
     * Iterate through the rankForGroupByList and replace any instances of 'replaceThisDataItemIdentifier' with
     * 'withThisIdentifier'.
     * @param replaceThisDataItemIdentifier the old identifier
     * @param withThisIdentifier the new identifier
     */
    public void replaceIdentifierWithNewIdentifier(String replaceThisDataItemIdentifier, String withThisIdentifier)
    {
        if(this._rankForGroupByList != null)
        {
            for (RankForGroupBy rankItem : this._rankForGroupByList)
            {
                if(rankItem != null)
                {
                    rankItem.replaceIdentifierWithNewIdentifier(replaceThisDataItemIdentifier, withThisIdentifier);
                }
            }
        }
    }

    /**
     * @return true if any of the RankForGroupBy have been set to compute Other. We do not
     *  make any distinction which items are used in the Limit since another method determines
     *  if there are multiple rank.
     */
    public boolean hasRankWithOther()
    {
        boolean result = false;

        if(this.isRankRequested())
        {
            if(this._rankForGroupByList != null)
            {
                for (RankForGroupBy rankForGroupBy : this._rankForGroupByList)
                {
                    if(rankForGroupBy != null)
                    {
                        if(rankForGroupBy.computeOther())
                        {
                            return(true);
                        }
                    }
                }
            }
        }
        return(result);
    }

    /**
     * True as soon as one non-null rank groups across all identifiers; false with no ranks.
     */
    public boolean hasRankAcrossAllIdentifiers()
    {
        boolean result = false;

        if(this.isRankRequested())
        {
            if(this._rankForGroupByList != null)
            {
                for (RankForGroupBy rankForGroupBy : this._rankForGroupByList)
                {
                    if(rankForGroupBy != null)
                    {
                        if(rankForGroupBy.isGroupAcrossAllIdentifiers())
                        {
                            return(true);
                        }
                    }
                }
            }
        }
        return(result);
    }
}
