package com.ralnoro.ci.services.common.tableviewer;

import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.util.CollectionUtil;
import com.ralnoro.ci.services.common.util.Messages;
import com.ralnoro.ci.services.common.util.StringUtil;
import com.ralnoro.commons.antlr.ParseException;
import com.ralnoro.commons.expr.Expression;
import com.ralnoro.commons.expr.SortKey;
import com.ralnoro.commons.rest.expr.QueryExpression;
import com.ralnoro.commons.rest.expr.SortBy;
import com.ralnoro.services.util.XMLUtil;
import com.ralnoro.util.anno.NotNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Provide utilities to access REST parameters in HttpServletRequest
 *
 */
public class QueryFilterParser
{
	private static final String SPACE = " ";
	private static final String COMMA = ",";
	private static final String STAR = "*";
	private static final String SINGLE_QUOTE = "'";
	private static final String N = "n";

	static final String COUNT = "COUNT";
	private static final String COUNT_STAR = "count(*)";

	private static final String AS = "AS";
	private static final String SELECT = "SELECT";
	private static final String FROM = "FROM";
	private static final String ORDER_BY = "ORDER BY";
	private static final String ASCENDING = "ASCENDING";
	private static final String DESCENDING = "DESCENDING";

	public static final String FIELDS = "fields";
	public static final String FILTER = "filter";
	public static final String SORT_BY = "sortBy";
	public static final String START = "start";
	public static final String LIMIT = "limit";

	/**
	 * Public and mutable, so any caller can change which parameter names are listed; the static
	 * block below fills it once at class load.
	 */
	public static List<String> allFields = new ArrayList<String>();

	static
	{
		allFields.add(FIELDS);
		allFields.add(FILTER);
		allFields.add(SORT_BY);
		allFields.add(START);
		allFields.add(LIMIT);
	}

	private static final String FIRST_OBS_EQ = "firstobs=";
	private static final String OBS_EQ = "obs=";
	private static final String BY = "BY";
	private static final String OPEN_PAREN = "(";
	private static final String CLOSE_PAREN = ")";

	/**
	 * Parse the filter parameter from the given query and return the sql where clause
	 * @param request - http servlet request
	 * @param colTypes - column type information used by the expression visitor
	 * @return string
	 * @throws ParseException
	 */
	static String parseFilters(@NotNull HttpServletRequest request, List<Map<String, String>> colTypes) throws ParseException
	{
		// Annotated NotNull, but a null request still yields null rather than an exception.
		if (request == null)
		{
			return null;
		}

		ViewerExpressionVisitor visitor = new ViewerExpressionVisitor(colTypes);

		// Get the query expression
		QueryExpression qExpr = new QueryExpression();
		// With no filter parameter the visitor is never run, so the result is whatever the visitor
		// returns without input.
		Expression expr = qExpr.build(request, FILTER);
		if (expr != null)
		{
			expr.accept(visitor);
		}
		
        return visitor.getSearchString();
	}

	/**
	 * @param tableName
	 * @param fieldsList - parameter fields from request (starting point)
	 * @param tableFields - table fields, used when parameter fields param is missing
	 * @param start
	 * @param size
	 * @param maxResult
	 */
	static String getQueryFieldsLimitSql(String tableName, List<String> fieldsList, List<String> tableFields, long start, int size, int maxResult)
	{
		StringBuilder sb = new StringBuilder();

		String query;
		
			// Falls back to the table fields, or to "*", when no fields were requested, and throws
			// if a requested field is not in the table.
			query = getQueryFieldsSql(fieldsList, tableFields, tableName);
	
		sb.append(query);

		// The observation window is appended after the table name, so it applies to the table as a
		// data set option.
		String limitQuery = getLimitQuery(start, size, maxResult);

		sb.append(limitQuery);

		return sb.toString();
	}

	/**
	 * Get query sql statement to count the number of rows in a query.
	 * @param tableName - sas physical table name
	 * @param criteria - rest request criteria
	 * @return String select count(*) as count from fileName.tableName ...
	 */
	static String getQueryCountSql(String tableName, String criteria)
	{
		StringBuilder sb = new StringBuilder();

		sb.append(SELECT).append(SPACE).append(COUNT_STAR).append(SPACE);
		sb.append(AS).append(SPACE).append(COUNT).append(SPACE);
		sb.append(FROM).append(SPACE).append(tableName);

		if (!StringUtil.isEmpty(criteria))
		{
			// Appended with no separating space, so criteria must begin with its own leading
			// space.
			sb.append(criteria);
		}

		return sb.toString();
	}


	/**
	 * @param request
	 * @param tableName
	 * @param fieldsList
	 * @param tableFields
	 */
	static String getQuerySortSql(HttpServletRequest request, String tableName, List<String> fieldsList, List<String> tableFields)
	{
		// An empty or null request list means every table field is selected and can be sorted on.
		List<String> useFields = fieldsList;
		if (CollectionUtil.isEmpty(useFields))
		{
			useFields = tableFields;
		}

		StringBuilder sb = new StringBuilder();

		String queryStr = getQueryFieldsSql(useFields, tableName);
		sb.append(queryStr);

		// With no request, no sort clause is added at all, not even the trailing space.
		if (request != null)
		{
			String sort = parseSortFieldsSql(useFields, request);
			sb.append(sort);
		}

		return sb.toString();
	}


	/**
	 * Builds a SAS BY clause, not an SQL ORDER BY; fields fall back to the table fields as in
	 * getQuerySortSql.
	 */
	static String getQuerySortSas( HttpServletRequest request, List<String> fieldsList, List<String> tableFields)
	{
		List<String> useFields = fieldsList;
		if (CollectionUtil.isEmpty(useFields))
		{
			useFields = tableFields;
		}
		
		return parseSortFieldsSas(useFields,request);
	}



    /**
     * Get query field names from the request as a list
     * 
     * @param request - http servlet request
     * @return List of field names
     */
	static List<String> parseFields( @NotNull HttpServletRequest request)
	{
		List<String> fieldsList = new ArrayList<String>();
		// Empty entries are dropped, so "a,,b" gives [a, b]; entries are not trimmed, so spaces
		// after commas stay in the names.
		String fields = request.getParameter(FIELDS);
		if (!StringUtil.isEmpty(fields))
		{
			String[] fieldsArr = fields.split(COMMA);
			for (int i = 0; i < fieldsArr.length; i++)
			{
				if (!StringUtil.isEmpty(fieldsArr[i]))
				{
					fieldsList.add(fieldsArr[i]);
				}
			}
		}
		return fieldsList;
	}


	/**
	 * Format query string for SQL/SAS "fields= f1,f2,f3" => SELECT f1,f2,f3 from tablename
	 *
	 * @param useFields - fields to filter query
	 * @param tableName - name of SAS table
	 * @return String - select f1, f2, f3 from tablename....
	 */
	static String getQueryFieldsSql(List<String> useFields, String tableName)
	{
		StringBuilder sb = new StringBuilder( SELECT );

		for (String field : useFields)
		{
			// A comma is needed only once a field has been appended past the SELECT keyword.
			if (sb.length() > SELECT.length())
			{
				sb.append(COMMA);
			}
			sb.append(SPACE).append(quoteSpaces(field));
		}
		sb.append(SPACE).append(FROM);
		sb.append(SPACE).append(tableName);

		return sb.toString();
	}

	
	/**
	 * Get query fields sql statement from the requested fields.
	 * If there are no fields and no table fields return *
	 *
	 * @param fieldsList - fields in query
	 * @param tableFields - fields of the table
	 * @param tableName - name of table
	 */
	static String getQueryFieldsSql(List<String> fieldsList, List<String> tableFields, String tableName)
	{
		String fields = parseQueryFields( tableFields, fieldsList );

		StringBuilder sb = new StringBuilder();

		sb.append(SELECT).append(fields).append(SPACE).append(FROM).append(SPACE).append(tableName);

		return sb.toString();
	}

	private static String getLimitQuery(long start, int size, int maxResult)
	{
		// Converts a zero-based start to the one-based firstobs. The obs option is an end row, not
		// a count: start 0 with size 10 gives firstobs=1 obs=10. Size is capped at maxResult.
		long startObs =  start + 1;

		long endObs = size -1;

		if (size > maxResult)
		{
			endObs = maxResult - 1;
		}

		endObs = startObs + endObs;

		// A size of zero or less would put the end before the start; this clamps it so at least
		// one row is read.
		if (endObs < startObs)
		{
			endObs = startObs;
		}

		StringBuilder sb = new StringBuilder();

		sb.append(SPACE).append(OPEN_PAREN).append(FIRST_OBS_EQ).append(startObs);
		sb.append(SPACE).append(OBS_EQ).append(endObs).append(CLOSE_PAREN);

		return sb.toString();
	}

	/**
	 * Build the select field list from the requested fields or the table fields.
	 * @param tableFields
	 * @param fieldsList
	 */
	private static String parseQueryFields(List<String> tableFields, List<String> fieldsList)
	{
		// Each field is preceded by a space, so the result always begins with a space, which
		// SELECT relies on.
		StringBuilder sb = new StringBuilder();

		if( CollectionUtil.isEmpty(fieldsList) )
		{
			if( CollectionUtil.hasEntries(tableFields) )
			{
				 Iterator<String> tfIter = tableFields.iterator();
				 while( tfIter.hasNext() )
				 {
					 String field = tfIter.next();
					 if( sb.length() > 0 )
					 { 
						 sb.append(COMMA);
					 }
					 sb.append( SPACE ).append( quoteSpaces( field ));
				 }
			}
			else // no table fields known
			{
				sb.append( SPACE ).append( STAR );					
			}
		}
		else // list of fields to return was provided
		{
			// Requested fields are matched case-insensitively after decoding; one unknown field
			// rejects the whole request.
			boolean fieldsValid = containsAll( tableFields, fieldsList );

			if( !fieldsValid )
			{
				Object[] args = { fieldsList.toString() };
				String msg = Messages.getMessage( "TableViewer.invalidQueryFieldsSelected.fmt.txt", args );
				throw new CIException( msg );
			}
			
			Iterator<String> fiIter = fieldsList.iterator();
			while( fiIter.hasNext() )
			{		
				String field = fiIter.next();
				if( sb.length() > 0 )
				{
					sb.append( COMMA );
				}
				// Only requested fields are normalized; the table fields come from metadata.
				sb.append( SPACE ).append( quoteSpaces( XMLUtil.normalize( field ) ));
			}

		}

		return sb.toString();
	}


	/**
	 * Parse the sort fields from the request parameters (sql)
	 * @param fieldsList
	 * @param request
	 */
	private static String parseSortFieldsSql(List<String> fieldsList, @NotNull HttpServletRequest request)
	{
		List<SortKey> sortKeys; 
		sortKeys = SortBy.parseSortKeys( request, SORT_BY );

		if( CollectionUtil.isEmpty( sortKeys ))
		{
			// A single space, not an empty string, is returned when there are no sort keys.
			return( SPACE );
		}

		StringBuilder sb = new StringBuilder();

		sb.append( SPACE ).append( ORDER_BY );

		boolean entryAdded = false;
		Iterator<SortKey> keyIter = sortKeys.iterator();
		while( keyIter.hasNext() )
		{
			if( entryAdded )
			{
				sb.append( COMMA );
			}
			boolean found = false;

			SortKey sortKey = keyIter.next();

			// Sort names are decoded and compared case-insensitively with the fields, but the raw
			// key name is what gets written to the clause.
			String unqSortField = ViewerExpressionVisitor.decodeString(sortKey.getKeyName());

			Iterator<String> fieldsIter = fieldsList.iterator();
			while( fieldsIter.hasNext() )
			{
				String tableField = fieldsIter.next();

				String unqTableField = ViewerExpressionVisitor.decodeString(tableField);

				if( StringUtil.equalsIgnoreCase(unqSortField, unqTableField) )
				{
					found = true;
					break;
				}
			}
			if( !found )
			{
				Object[] args = { sortKey.getKeyName() };
				String msg = Messages.getMessage( "TableViewer.invalidSortFieldsSelected.fmt.txt", args );
				throw new CIException( msg );
			}	

			sb.append(SPACE).append(XMLUtil.normalize(sortKey.getKeyName()));
			sb.append(SPACE);
			if( sortKey.isDescending() )
			{
				sb.append(DESCENDING);
			}
			else
			{
				sb.append(ASCENDING);   
			}
			
			// Only sort strength 2 is supported
			if( sortKey.getStrength() != 2 )
			{
				String msg = Messages.getMessage("TableViewer.sortStrengthNotSupported.txt");
				throw new CIException( msg );
			}

			entryAdded = true;	
		}

		return( sb.toString() );
	}

	
	/**
	 * Parse the sort field from the request parameter (sas)
	 * @param fieldsList
	 * @param request
	 */
	private static String parseSortFieldsSas(List<String> fieldsList,  @NotNull HttpServletRequest request)
	{
		List<SortKey> sortKeys;
		sortKeys = SortBy.parseSortKeys( request, SORT_BY );
		
		if( CollectionUtil.isEmpty( sortKeys ))
		{
			return( SPACE );
		}

		StringBuilder sb = new StringBuilder();

		// SAS BY syntax puts DESCENDING before the variable, and ascending is the default with no
		// keyword.
		sb.append( SPACE ).append( BY );

		Iterator<SortKey> keyIter = sortKeys.iterator();
		while( keyIter.hasNext() )
		{
			boolean found = false;

			SortKey sortKey = keyIter.next();

			String unqSortField = ViewerExpressionVisitor.decodeString(sortKey.getKeyName());

			Iterator<String> fieldsIter = fieldsList.iterator();
			while( fieldsIter.hasNext() )
			{
				String tableField = fieldsIter.next();

				String unqTableField = ViewerExpressionVisitor.decodeString(tableField);

				if( StringUtil.equalsIgnoreCase(unqSortField, unqTableField) )
				{
					found = true;
					break;
				}
			}
			if( !found )
			{
				Object[] args = { sortKey.getKeyName() };
				String msg = Messages.getMessage( "TableViewer.invalidSortFieldsSelected.fmt.txt", args );
				throw new CIException( msg );
			}	

		    if( sortKey.isDescending() )
			{
				sb.append(SPACE).append(DESCENDING);
			}

			sb.append(SPACE).append(XMLUtil.normalize(sortKey.getKeyName()));
			// Only sort strength 2 is supported
			if( sortKey.getStrength() != 2 )
			{
				String msg = Messages.getMessage("TableViewer.sortStrengthNotSupported.txt");
				throw new CIException( msg );
			}

		}
		return( sb.toString() );
	}
    
    
    
	/**
	 * Determine whether the given list contains all of the elements of the specified list
	 * @param list   - first list
	 * @param subList - sublist to match contents within the first list
	 * @return returns true if the first list contains all of the elements in the specified list
	 */
	private static boolean containsAll( @NotNull List<String> list, @NotNull List<String> subList )
	{
		// An empty request list passes; a null table list with a non-empty request throws
		// NullPointerException.
		if( CollectionUtil.isEmpty( subList ))
		{
			return( true );
		}
		
		boolean allValid = true;

		Iterator<String> iter = subList.iterator();
		while( iter.hasNext())
		{
			String reqField = iter.next();

			boolean found = false;

			String unqReqField = ViewerExpressionVisitor.decodeString(reqField);

			Iterator<String> fieldsIter = list.iterator();
			while( fieldsIter.hasNext() )
			{
				String tableField = fieldsIter.next();

				String unqTableField = ViewerExpressionVisitor.decodeString(tableField);

				if( StringUtil.equalsIgnoreCase(unqReqField, unqTableField) )
				{
					found = true;
					break;
				}
			}
			if( !found )
			{
				allValid = false;
				break;	
			}
		}
		return( allValid );
	}

	/**
	 * Wrap a field name containing spaces as a SAS name literal ('name'n).
	 */
	private static String quoteSpaces(String field)
	{
		String useField = field;
		if( !StringUtil.isEmpty(field) )
		{
			// Only names with inner spaces and no single quote become name literals, e.g. my col
			// becomes 'my col'n. A name holding a quote is left as is, since quoting it would
			// break the literal.
			if( field.trim().contains(" ") && !field.trim().contains("'") )
			{
				useField = new StringBuilder(SINGLE_QUOTE).append(field).append(SINGLE_QUOTE).append(N).toString();
			}
		}
		return useField;
	}

}
