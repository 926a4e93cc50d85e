/*
 * Static helpers for cross-axis totals. Two of them record, in a list the caller owns, total types
 * that were not requested explicitly and so may be removed later; only the first also requests the
 * total on the query. The third marks which axis members are the parent of another member.
 */
package com.ralnoro.bidata.result.postAggregate.CrossAxis;

import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.result.postAggregate.TotalType;

import java.util.ArrayList;
import java.util.List;

public class CrossAxisHiddenTotalHelper {

    private CrossAxisHiddenTotalHelper() {
    }

    /**
     * Requests the total only when it was not already requested explicitly. It is queued for
     * removal only if the query will not ignore it for lack of an axis categorical, so an explicit
     * request is never queued.
     */
    public static void prepareSpecificHiddenTotal(TotalType totalType, QueryProperties partiallyAggregatedQueryDefinition, List<TotalType> listOfRequestedTotalsToRemove) {
        // make sure that we do not remove totals that we did not add.
        if (partiallyAggregatedQueryDefinition.totalAlreadyRequestedExplicitly(totalType) == false) {
            partiallyAggregatedQueryDefinition.requestTotal(totalType);
            
            if ( partiallyAggregatedQueryDefinition.doesTotalTypeGetIgnoredBecauseOfMissingAxisCategorical(totalType) == false) {
                listOfRequestedTotalsToRemove.add(totalType);
            }   
        }       
    }
    
    /**
     * Unlike prepareSpecificHiddenTotal, this never requests the total; it only queues it for
     * removal under the same two conditions.
     */
    public static void hideTotalThatExistInSupportOfLinkedColumns(TotalType totalType, QueryProperties partiallyAggregatedQueryDefinition, List<TotalType> listOfRequestedTotalsToRemove) {
        if ((partiallyAggregatedQueryDefinition.totalAlreadyRequestedExplicitly(totalType) == false) && ( partiallyAggregatedQueryDefinition.doesTotalTypeGetIgnoredBecauseOfMissingAxisCategorical(totalType) == false) ) {
            listOfRequestedTotalsToRemove.add(totalType);
        }
    }
    
    /**
     * Entry i is true when another member names i as its parent. Example: indices [0, 0, 1] give
     * [true, true, false], because member 1 points at 0 and member 2 points at 1.
     */
    public static List<Boolean> constructedReferredToBooleanList(List<Integer> parentMemberIndices) { 
        List<Boolean> referredToBooleanList = new ArrayList<Boolean>();
        int memberCount = parentMemberIndices.size();
        for (int memberIndex = 0; memberIndex < memberCount; memberIndex++) {
            referredToBooleanList.add(false);
        }
        for (int memberIndex = 0; memberIndex < memberCount; memberIndex++) {
            Integer referredIndex = parentMemberIndices.get(memberIndex);
            // A member that points at itself counts as having no parent. An index outside
            // 0..size-1 makes set throw IndexOutOfBoundsException.
            if (referredIndex != memberIndex) {
                referredToBooleanList.set(referredIndex, true);
            }
        }
        return referredToBooleanList;
    }
}
