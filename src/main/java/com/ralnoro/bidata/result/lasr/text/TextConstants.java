package com.ralnoro.bidata.result.lasr.text;

import java.util.List;
import java.util.regex.Pattern;

/**
 * This contains the text constants and helper functions for
 * the LASR SQL Analytics options.
 * 
 *
 */
public class TextConstants {

    // Logical table name
    public static final String PARENTS_TABLE_NAME = "parents";
    public static final String TERMS_TABLE_NAME = "terms";
    public static final String TOPICS_TABLE_NAME = "topics";
    public static final String PROJECTION_TABLE_NAME = "projection";
    public static final String TERMS_BY_TOPIC_TABLE_NAME = "termsByTopic";
    public static final String SENTIMENT_TABLE_NAME = "sentiment";
    public static final String PROJECTION_WITH_SENTIMENT_TABLE_NAME = "projectionWithSentiment";
    
    // Column names in the table (other than the dimension columns)
    public static final String COL_POSITION_DOCUMENT_ID = "_Document_";
    
    public static final String COL_PARENTS_TERM_ID = "_TermNum_";
    public static final String COL_PARENTS_DOCUMENT_ID = "_document_";
    public static final String COL_PARENTS_ID = "_id_";
    public static final String COL_PARENTS_WEIGHT = "_Count_";
    
    public static final String COL_TOPIC_NAME = "_name";
    public static final String COL_TOPIC_ID = "_topicid";
    public static final String COL_PROJECTION_TOPIC_PREFIX = "Col";
    public static final String COL_CUTOFF_PREFIX = "_Cutoff";
    public static final String COL_PROJECTION_TEXT_TOPIC_PREFIX = "_TextTopic_";
    public static final String COL_PROJECTION_TOPIC_SUFFIX = "";
    public static final Pattern COL_PROJECTION_WEIGHT_PATTERN = Pattern.compile("Col(\\d+)");
    
    
    public static final String COL_SENTIMENT_SENTIMENT = "_sentiment_";
    public static final String COL_SENTIMENT_PROBABLILITY = "SentimentProb";
    public static final String SENTIMENT_PROBABLILITY_UI = "probability";
    
    
    public static final String COL_TERM_TERM = "Term";
    public static final String COL_TERM_ROLE = "Role";
    public static final String COL_TERM_TERM_ID = "Key";
    public static final String COL_TERM_NUMDOCS = "NumDocs";
    public static final String COL_TERM_ISPAR = "_isPar_";
    /**
     * This WHERE fragment is lower-case _ispar, while COL_TERM_ISPAR is "_isPar_"; it keeps rows
     * where the flag is empty or "+".
     */
    public static final String UNIQUE_TERM_FILTER = " (_ispar='' or _ispar='+') ";
    

    
    public static final String COL_TERMTOPIC_TERM_ID = "_termid";
    public static final String COL_TERMTOPIC_TOPIC_ID = "_topicid";
    public static final String COL_TERMTOPIC_WEIGHT = "_weight";

    
    // These are the values in the gtInfo (generated table) list.
    public static final int GTI_PARENTS = 0;
    /**
     * These are the positions in the generated table list from the cache entry, and readers index
     * that list directly by these values.
     */
    public static final int GTI_TERMS = 1;
    public static final int GTI_TOPICS = 2;
    public static final int GTI_PROJECTION = 3;
    public static final int GTI_TERMS_BY_TOPIC = 4;
    

    // Dimension names (first part of table qualified column names).
    public static final String DIM_SENTIMENT = "s";
    public static final String DIM_ORIG = "o";
    public static final String DIM_TERM = "t";
    public static final String DIM_PARENTS = "p";
    public static final String DIM_PROJECTION = "j";
    public static final String DIM_TERM_BY_TOPIC = "b";
    
    /**
     * Create a 'dim table qualified' column name.
     * 
     * @param dimName
     * @param colName
     * @return
     */
    public static String getDimColumnName (String dimName, String colName) {
        // Example: dim "t" and column "Term" give "t_Term", the qualified name that the joined and
        // summary tables use.
        return dimName + '_' + colName;
    }
    
    /**
     * Create the column name used in the projection table, that corresponds
     * to a topic
     * @param topicId
     * @return
     */
    public static String getProjectionTopicColumnName(int topicId) {
        // Example: topic 5 gives "Col5", which matches COL_PROJECTION_WEIGHT_PATTERN.
        String name = COL_PROJECTION_TOPIC_PREFIX + topicId;
        return name;
    }
    
    /**
     * @param topics
     * @param topicName
     * @return - The topic ID, if the topic name is valid.
     */
    public static Integer getTopicId(List<Topic> topics, String topicName) {
        Integer topicId = null;
        // A null list or name returns null, the same as when no topic matches; the first topic
        // with a matching name wins.
        if ((topics == null) || (topicName == null)) {
            return topicId;
        }
        
        for ( Topic topic : topics) {
            String thisTopicName = topic.getName();
            // The name is compared to getName(), which is the possibly sorted name and not
            // originalName.
            if (topicName.equals(thisTopicName)) {
                topicId = topic.getId();
                break;
            }
        }
        return topicId;
    }

    /**
     * Remove the single quotes from the start and end of this parameter, if present.
     * 
     * @param inStr
     * @return - the input string with quotes removed.
     */
    public static String removeQuotes(String inStr) {
        String retval = inStr;
        if (retval != null) {
            retval = retval.trim();
            // Removes at most one quote from each end, after trimming; "'" alone becomes the empty
            // string.
            if (retval.startsWith("'")) {
                retval = retval.substring(1);
            }
            if (retval.endsWith("'")) {
                retval = retval.substring(0, retval.length() - 1);
            }
        }
        return retval;
    }

}
