package com.ralnoro.bidata.result.lasr;

import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.result.AbstractSingleResultComposite;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.multiResult.MergeColumnsOfMultipleResults;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 
 * LikeOptionsAggregateQueryRunner is the wrapper class responsible for
 * query-run execution "Like Options" measures.
 * 
 * How this is implemented:
 * 
 * a) divide measures into sets that will be run together
 *    - measures with the same sequence column name are run together
 *    - measures without a sequence column name, and those sharing the first
 *      defined sequence column name, form the default set
 * 
 * b) run an aggregate query for each set, with the measures of the other
 *    sets hidden
 *   
 * c) merge the columns of the results back into a single result
 */
public class LikeOptionsAggregateQueryRunner extends AbstractSingleResultComposite {

  /**
   * Kept unchanged; each option set works on its own copy.
   */
  private QueryProperties _originalQueryProperties = null;
  
  public LikeOptionsAggregateQueryRunner(QueryProperties queryProperties){
    _originalQueryProperties = queryProperties;
    //divide the measures into like option sets
    List<List<String>> listOfAssociatedMeasureIdentifierLists = getListOfLikeOptionSetsByMeasureIdentifier(_originalQueryProperties);
    List<InternalResultInterface> likeOptionQueryResultList = new ArrayList<InternalResultInterface>();
    //this is the set of queries that we need to execute in order and link back
    for(int likeOptionSetIndex = 0; likeOptionSetIndex < listOfAssociatedMeasureIdentifierLists.size(); likeOptionSetIndex++){
      QueryProperties likeOptionQuery = getLikeOptionQueryPropertiesForOptionSet(likeOptionSetIndex, listOfAssociatedMeasureIdentifierLists, _originalQueryProperties);
      InternalResultInterface aggregateResult = new LasrAggregateQueryRunner(likeOptionQuery);
      likeOptionQueryResultList.add(aggregateResult);
    }
    //now combine the results back together via a MultiResult
    _result = new MergeColumnsOfMultipleResults(likeOptionQueryResultList, _originalQueryProperties);
  }

  /**
   * Return the list of measure identifiers associated with the 'like option sets'.
   * 
   * @param queryProperties the query prop objects
   * @return the list of like option sets based on the Measure Identifier
   */
  private List<List<String>> getListOfLikeOptionSetsByMeasureIdentifier(QueryProperties queryProperties){
    Map<String, List<String>> sequenceColumnToMeasureNameMap = new HashMap<String, List<String>>();
    
    List<MeasureColumn> measureColumnList = queryProperties.getMeasureList();
    String firstSequenceListIdentifier = null;
    boolean firstSequenceListIdentifierDefined = false;
    for(MeasureColumn measureColumn : measureColumnList){
      String sequenceColumnName = measureColumn.getSequenceColumnName();
      if(sequenceColumnName == null){
        // A null sequence name is treated as the default set, keyed by the empty string.
        sequenceColumnName = "";
      }
      //the default sequence option should be run on its own
      if(!EqualsUtil.areEquals(sequenceColumnName, "")){
        //the first defined sequence identifier is always just applicable to default
        if(firstSequenceListIdentifierDefined){
          //as a special condition, if a sequence identifier is equal to the first defined element, also put it in the default run
          if(EqualsUtil.areEquals(sequenceColumnName, firstSequenceListIdentifier)){
            sequenceColumnName = "";
          }
        }else{
          firstSequenceListIdentifierDefined = true;
          firstSequenceListIdentifier = sequenceColumnName;
          sequenceColumnName = "";
        }
      }
      
      // Measures keep their input order within a set; the order of sets follows HashMap iteration
      // and is not fixed.
      if(sequenceColumnToMeasureNameMap.containsKey(sequenceColumnName)){
        List<String> measureListAssociatedWithSequence = sequenceColumnToMeasureNameMap.get(sequenceColumnName);
        measureListAssociatedWithSequence.add(measureColumn.getName());
      }else{
        List<String> measureListAssociatedWithSequence = new ArrayList<String>();
        measureListAssociatedWithSequence.add(measureColumn.getName());
        sequenceColumnToMeasureNameMap.put(sequenceColumnName, measureListAssociatedWithSequence);
      }
    }
    
    List<List<String>> likeOptionSetsByMeasureIdentifierList = new ArrayList<List<String>>();
    
    Iterator<Map.Entry<String, List<String>>> iterator = sequenceColumnToMeasureNameMap.entrySet().iterator();
    while ( iterator.hasNext() ) {
      Map.Entry<String, List<String>> pairs = iterator.next();
      List<String> measureIdentifiersAssociatedWithSequenceList = pairs.getValue();
      likeOptionSetsByMeasureIdentifierList.add(measureIdentifiersAssociatedWithSequenceList);
    }

    return likeOptionSetsByMeasureIdentifierList;
  }

  /**
   * Return a copy of the query properties in which the measures of the other
   * option sets are hidden.
   * 
   * @param optionSetIndex index into the measure identifier lists
   * @param listOfAssociatedMeasureIdentifierLists the list of measure identifier lists
   * @param originalQueryProperties original properties object
   * @return single query properties object not including not associated measures
   */
  private QueryProperties getLikeOptionQueryPropertiesForOptionSet(int optionSetIndex, List<List<String>> listOfAssociatedMeasureIdentifierLists, QueryProperties originalQueryProperties){
    
    // A copy, so hiding measures here never touches the original properties or the other sets'
    // queries.
    QueryProperties queryProperties = new QueryProperties(originalQueryProperties);
    //only set needed post aggregates
    for(int indexIntoSets = 0; indexIntoSets < listOfAssociatedMeasureIdentifierLists.size(); indexIntoSets++){
      if(optionSetIndex != indexIntoSets){
        List<String> measuresToHideList = listOfAssociatedMeasureIdentifierLists.get(indexIntoSets);
        if(measuresToHideList != null){
          for(String measureIdentifier : measuresToHideList){
            MeasureColumn measureColumn = queryProperties.getMeasureWithIdentifierName(measureIdentifier);
            // Measures from other sets are neither post-aggregated nor transferred in this set's
            // query; a name not found in the copy would fail here.
            measureColumn.setNeedPostAggregateResult(false);
            measureColumn.setNotForTransfer();
          }  
        }
      }
    } 
    return queryProperties;
  }
}
