/*
 * String and flag constants for building table metadata queries. Each PRE template ends with an
 * open "<Column " tag that the matching POST template closes.
 */
package com.ralnoro.bidata.cache;

public class TableSearchConst
{
    // search flags and templates used for table metadata queries
    public final static int BROWSESEARCH_TABLE_SEARCH_FLAGS = -2080374396;
    /**
     * The _EXT pair also asks for extensions and column hierarchies; the plain pair asks only for
     * columns.
     */
    public final static String BROWSESEARCH_TABLE_TEMPLATE_PRE_EXT = "<Templates><PhysicalTable MetadataUpdated=\"\"><Extensions/><Columns/><ColumnHierarchies/></PhysicalTable><Extension Name=\"\" Value=\"\"/><Column ";
    public final static String BROWSESEARCH_TABLE_TEMPLATE_PRE = "<Templates><PhysicalTable MetadataUpdated=\"\"><Columns/></PhysicalTable><Column ";

    public final static String BROWSESEARCH_TABLE_TEMPLATE_POST_EXT="/><ColumnHierarchy Name=\"\"><FeatureTargets><Column Name=\"\"/></FeatureTargets></ColumnHierarchy></Templates>"; 
    public final static String BROWSESEARCH_TABLE_TEMPLATE_POST = "/></Templates>"; 
    public final static String BROWSESEARCH_TABLE_SEARCH_STRING_PRE = "<XMLSelect search=\"*[@Id='"; 
    public final static String BROWSESEARCH_TABLE_SEARCH_STRING_POST = "']\"/>";

    public final static String BROWSESEARCH_TABLE_TEMPLATE_MISC = "<Templates><PhysicalTable><Extensions/><ColumnHierarchies/></PhysicalTable><Extension Name=\"\" Value=\"\"/><ColumnHierarchy Name=\"\"><FeatureTargets><Column Name=\"\"/></FeatureTargets></ColumnHierarchy></Templates>";
}
