/*
 * Builds count-distinct identifiers by appending the suffix "#countDistinct" and recovers the
 * original by stripping it; also builds internal identifiers from an index.
 */
package com.ralnoro.bidata.util;

public class IdentifierHelper {
    
    public static String generateCorrespondingCountDistinctIdentifier(String id) {
        String ret = null;
        if (id != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(id);
            // Example: "sales" becomes "sales#countDistinct"; a null id yields null.
            sb.append(getCountDistinctSuffix());
            ret = sb.toString();
        }
        return ret;
    }
    
    public static String extractOriginalIdentifierFromCountDistinctName(String idWithCountDistinct) {
        String ret = null;
        // Null input, or a name without the exact suffix, gives null. So "sales#countDistinct"
        // gives "sales" but "sales#CountDistinct" gives null.
        if (idWithCountDistinct != null && idWithCountDistinct.endsWith(getCountDistinctSuffix())) {
            return (idWithCountDistinct.substring(0, 
                        idWithCountDistinct.length() - getCountDistinctSuffix().length() ) );
        }
        return ret;
    }
    private static String getCountDistinctSuffix() {
        StringBuilder sbCountDistinct = new StringBuilder();
        sbCountDistinct.append(DATA_COUNT_DISTINCT_SUFFIX_SEPARATOR);
        sbCountDistinct.append(DATA_COUNT_DISTINCT_SUFFIX);
        return sbCountDistinct.toString();
    }
    
    public static String generateInternalIdentifier(int index) {
        StringBuilder sb = new StringBuilder();
        sb.append(HIDDEN_ID_START);
        // Example: index 3 gives "_local_id_3"; a negative index keeps its minus sign.
        sb.append(Integer.toString(index));
        return sb.toString();
    }
    
    
    // used for "countDistinct" column identifiers
    private final static String DATA_COUNT_DISTINCT_SUFFIX = "countDistinct";
    private final static String DATA_COUNT_DISTINCT_SUFFIX_SEPARATOR = "#";
    private final static String HIDDEN_ID_START = "_local_id_";
}
