package com.ralnoro.bidata.lasr;

/**
 * This class contains constants for use with the lasrClient.
 * Some values come back from the server with an underscore around them
 * (e.g. PRICE_Max_), so these constants add the underscores to the verbiage just for
 * convenience. However, for Trunc column information, a column returned from the server
 * looks like this "column1_Trunc_", so these constants can't be used directly. But they can
 * be used for prefix and suffix values to detect those values.
 * <p>
 * Trunc columns will look like this: "xxx_Trunc_" where "xxx" could be anything
 * and is the column name.
 */
public class LasrClientConstants
{
    public final static String COLUMN = "Column";

    public final static String CV = "CV";

    public final static String MAX = "Max";

    public final static String MEAN = "Mean";

    public final static String MIN = "Min";

    public final static String N = "N";

    public final static String N_DISTINCT = "NDistinct";

    public final static String N_MISS = "NMiss";

    // Matrix_ShortString_0_Trunc_
    public final static String TRUNC = "Trunc";

    public final static String STD = "Std";

    public final static String STD_ERR = "StdErr";

    public final static String SUM = "Sum";

    public final static String VAR = "Var";

    public final static String USS = "USS";

    public final static String CSS = "CSS";

    public final static String T = "T";

    public final static String INDEXED = "Indexed";

    /**
     * Separator used by getColumnNameForConstant; changing it changes every name matched against
     * server output.
     */
    public final static String UNDERSCORE = "_";

    /**
     * Get the column name that has an underscore before and after the word provided
     *
     * @param columnTypeIdentifier - any of the constants already defined above
     * @return a string version of the name with underscores
     */
    public static String getColumnNameForConstant( String columnTypeIdentifier )
    {
        // Wraps the word on both sides, so MAX gives "_Max_" as the server returns it. Trunc
        // column names like "column1_Trunc_" carry the column name in front, so match them with
        // UNDERSCORE + TRUNC + UNDERSCORE as a suffix.
        return UNDERSCORE + columnTypeIdentifier + UNDERSCORE;
    }
}
