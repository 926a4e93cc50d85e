package com.ralnoro.analytics.crm.export.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.client.DOHelper;
import com.ralnoro.analytics.crm.client.LockableDO;
import com.ralnoro.analytics.crm.client.PropInfo;
import com.ralnoro.analytics.crm.cm.client.CampaignDO;
import com.ralnoro.analytics.crm.cm.client.CommunicationDO;
import com.ralnoro.analytics.crm.cm.client.LinkDO;
import com.ralnoro.analytics.crm.cm.client.PublishConst;
import com.ralnoro.analytics.crm.cm.client.VersionEntryDO;
import com.ralnoro.analytics.crm.custdata.client.DataPatternDO;
import com.ralnoro.analytics.crm.custdata.client.VarInfoDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.flow.client.CellNodeDataDO;
import com.ralnoro.analytics.crm.flow.client.MarketingCellNodeDataDOHelper;
import com.ralnoro.analytics.crm.flow.client.VarRefDO;
import com.ralnoro.analytics.crm.schedule.client.ScheduleDO;
import com.ralnoro.services.util.Names;
import com.ralnoro.text.SASDateTimeFormat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Pattern;

/**
 *   ExportHelper is a helper class for exports and contains export-specific DO utility methods.
 *   
 *   @see com.ralnoro.analytics.crm.export.client.ExportDO
 */
public class ExportHelper 
{
    // Max field name is 32 bytes in length for all data types except numeric, which is 26 characters
    public static final int MAX_FIELDNAME_LENGTH = 32;
    
    /**
     * The max field name for CI360 is 127 characters.
     */
    public static final int MAX_CI360_FIELDNAME_LENGTH = 127;
    
    /**
    * Max field name is 26 characters for numeric columns, e.g. : FIELDNAME26 , FIELDNAME26_1, FIELDNAME26_2, ..
    * Short name to accomodate the _1 , _2, etc.
    */
   public static final int MAX_NUMERIC_FIELDNAME_LENGTH = 26;
	
    public static final char UNDERSCORE = '_';
    
    public static final boolean DEFAULT_EXTENDED_CHAR_SUPPORT = true;
    
    /**
     * Static names which should not be used for output column names when using SDM.
     */
    public static final String[] INVALID_SDM_COLUMN_NAMES = { "S1", "S2", "S3", "S4", "S5", "RTC" };
    
    /**
     * Returns true iff the name has valid characters and can fit within the default MAX_FIELDNAME_LENGTH.
     * @param name Prospective output column name.
     * @return Whether or not the name is a valid one.
     */
    public static boolean isValidOutputColumnName( String name )
    {
        return isValidOutputColumnName( name, DEFAULT_EXTENDED_CHAR_SUPPORT );
    }
    
    /**
     * Returns true iff the name has valid characters and can fit within the default MAX_FIELDNAME_LENGTH.
     * @param name Prospective output column name.
     * @param allowExtendedChars Whether or not extended characters are allowed.
     * @return Whether or not the name is a valid one.
     */
    public static boolean isValidOutputColumnName( String name, boolean allowExtendedChars )
    {
        return isValidOutputColumnName(name, allowExtendedChars, MAX_FIELDNAME_LENGTH);
    }

    /* Pattern for simple word names, used when extended characters are not allowed. */
    private static Pattern WORD = Pattern.compile( "[_a-zA-Z0-9]+" );
    
    /**
     * Returns true iff the name has valid characters and can fit within MAX_LENGTH bytes.
     * @param name Prospective output column name.
     * @param allowExtendedChars Whether or not extended characters are allowed.
     * @return Whether or not the name is a valid one.
     */
    public static boolean isValidOutputColumnName( String name, boolean allowExtendedChars, int MAX_LENGTH )
    {
        boolean valid = true;
        
        if( name == null || name.length() == 0 )
        {
            valid = false;
        }
        else 
        {
            /* Without extended character support, a simple regexp test on the string is done */
            if ( !allowExtendedChars && valid )
            {
                
                // The character loop below still runs, so the byte-length limit applies in this
                // mode as well.
                valid = WORD.matcher( name ).matches();
            }
           
            int cBytesUsed = 0;
            // Steps by code point rather than char so a surrogate pair counts as one character of
            // 4 UTF-8 bytes.
            for( int i = 0, codePoint, numChars; i < name.length() && valid; i += numChars )
            {
               codePoint = name.codePointAt( i );
               numChars = Character.charCount( codePoint );
               
               if ( 0 == i )
               {
                   if( !Character.isLetter(codePoint) && (UNDERSCORE != codePoint) )
                   {
                       valid = false;
                       // Continue ends the loop, since valid is now false and is part of the loop
                       // condition.
                       continue;
                   }
               }
               if( !Character.isDigit(codePoint) && !Character.isLetter(codePoint) && (UNDERSCORE != codePoint) )
               {
                   valid = false;
                   continue;
               }
               
               cBytesUsed += bytesUsedCP(codePoint);
            }
            
            // Names holding '&' or '%' skip the length limit, because macro text can resolve to a
            // different length.
            if (cBytesUsed > MAX_LENGTH && !nameContainsSASMacroEscapeCharacter(name) )
            {
                valid = false;
            }
        }
        
        return valid;
    }
    
    /**
     * @return the number of bytes in UTF-8 that represents a particular unicode codepoint.
     */
    public static int bytesUsedCP(int codePoint)
    {
        int bytesUsed = 1;
        // UTF-8 bands: up to 0x7F is 1 byte, up to 0x7FF is 2, up to 0xFFFF is 3, above that 4;
        // for example 'é' (0xE9) is 2 and '€' (0x20AC) is 3.
        if( codePoint > 0xFFFF )
        {
            bytesUsed = 4;
        }
        else if( codePoint > 0x7FF )
        {
            bytesUsed = 3;
        }
        else if( codePoint > 0x7F )
        {
            bytesUsed = 2;
        }
        return bytesUsed;
    }
    
    /**
     * Returns true iff the parameterized string requires _more than_ 'maxAllowableBytes'
     * when represented in utf-8.
     * 
     * @see java.lang.String#getBytes(String)
     */
    public static boolean tooManyBytes(String utfStr, int maxAllowableBytes )
    {
    	if( utfStr == null )
    	{
    	    return false;
    	}
    	int numBytes = 0;
    	try
    	{
    		numBytes = utfStr.getBytes( "utf8" ).length;
    	}
    	catch(Exception e )
    	{
    		// If the encoding lookup fails, this falls back to the char count, which undercounts
    		// non-ASCII text.
    		numBytes = utfStr.length();
    	}
    	return numBytes > maxAllowableBytes;
    }
    
    /**
     * Given a unicode string, return a version of the input string that would not require
     * more than 'maxAllowableBytes' bytes to represent.
     * @param utfStr A unicode string.
     * @param maxAllowableBytes The limit written in UTF8.
     * @return A shortened version of the input string whose length when written in UTF8 is
     *          at most 'maxAllowableBytes' bytes. 
     */
    public static String truncateBytes(String utfStr, int maxAllowableBytes )
    {
    	// A null input is not too long, so null is returned as it is.
    	if( !tooManyBytes(utfStr, maxAllowableBytes ) )
    	{
    		return utfStr;
    	}
    	
    	StringBuffer result = new StringBuffer();
    	int bytesUsed = 0;
        for( int i = 0, codePoint, numChars; i < utfStr.length(); i += numChars )
        {
           codePoint = utfStr.codePointAt( i );
           numChars = Character.charCount( codePoint );
           
           bytesUsed += bytesUsedCP(codePoint);
           // Stops at the first code point that does not fit, so a multi-byte character is never
           // split; a 31-byte prefix followed by a 2-byte char with a 32-byte limit gives 31
           // bytes.
           if( bytesUsed > maxAllowableBytes )
           {
        	   break;
           }
           result.appendCodePoint( codePoint );
        }
    	return result.toString();
    }
    
    /**
     * Returns true iff string may be used in an SAS INDEX procedure to optimize table/access queries.
     */
    public static boolean validCodeForOptimization( String code )
    {
        return ( null != code && !code.equals("") && !code.startsWith(" ") && code.indexOf(" ") == -1 && !tooManyBytes(code,MAX_FIELDNAME_LENGTH));
    }
    
    /**
     * makes the field name valid by replacing invalid characters with '_' and truncating the length.  Other charaters
     * are preserved.  One should call this method only if they can live with the possibility that the resulting
     * name is not unique to a set.
     */
    public static String makeValidOutputColumnName( String name )
    {
        return makeFieldNameValid( name, null, MAX_FIELDNAME_LENGTH );
    }
    
    /**
     * makes the field name valid by replacing invalid characters with '_' and ensuring length.  Other charaters
     * are preserved.  If the name is already in the names list, a numeric value is appended to the name to 
     * make it unique.  all names in the names list are upper case.
     * 
     * @param fieldName the field name to be validated.
     * @param usedNames the set of used names.
     */
    public static String makeFieldNameValid( String fieldName, Set<String> usedNames, int maxLength )
    {
        return makeFieldNameValid(fieldName, usedNames, maxLength, DEFAULT_EXTENDED_CHAR_SUPPORT);
    }
    
    /**
     * makes the field name valid by replacing invalid characters with '_' and ensuring length.  Other charaters
     * are preserved.  If the name is already in the names list, a numeric value is appended to the name to 
     * make it unique.  all names in the names list are upper case.
     * 
     * @param fieldName the field name to be validated.
     * @param usedNames the set of used names.
     */
    public static String makeFieldNameValid( String fieldName, Set<String> usedNames, int maxLength, boolean allowExtendedChars )
    {
    	String name = null;    
    	
    	if( !allowExtendedChars )
    	{
    		// In this branch usedNames is ignored, so the result is not made unique.
    		name = mapNameToMOMAFieldName( fieldName, maxLength );
    	    if( null != name )
            {
            	// force case
                name = name.toUpperCase();
            }
    	}
    	else
    	{
    		name = mapNameToSASVariableName(fieldName, maxLength);
	        if( null != usedNames )
	        {
                int curAdd = 0;
                String current = name;
                
                String append = "";
                int lastLength = 0;
                
	            // Appends _1, _2, ... until the candidate is unused; the names in usedNames are
	            // upper case, so the candidate is compared in upper case.
	            while( usedNames.contains( current.toUpperCase() ) )
	            {
	            	append = UNDERSCORE + "" + (++curAdd);
	            	// The base is shortened again only when the suffix gains a digit (_9 to _10),
	            	// so room is always left for the longest suffix so far.
	            	if( append.length() > lastLength )
                    {
                        lastLength = append.length();
                        // This re-maps the already shortened name, so each new cut keeps the
                        // earlier prefix.
                        name = mapNameToSASVariableName(name,  maxLength - append.length() );
                    }
	            	current = name + append;
	               
	               // This compares the char count with maxLength, while the base was cut by bytes,
	               // so multi-byte names are measured differently here than in the MOMA variant.
	               if( current.length() > maxLength )
	               {
                       throw new IllegalStateException("Unable to create name");
                   }
	            }
	            name = current;
	        }
    	}
    	return name;
    }
    
    
    /**
     * Returns true iff the name has valid characters and can fit within the MOMA 32 byte limit.
     * @param name Prospective output column name.
     * @return Whether or not the name is a valid one.
     */
    public static boolean isValidMOMAColumnName( String name )
    {
        return isValidOutputColumnName( name );
    }
    
    /**
     * makes the field name valid by replacing invalid characters with '_' and ensuring length.  Other charaters
     * are preserved.  If the name is already in the names list, a numeric value is appended to the name to 
     * make it unique.  all names in the names list are upper case.
     * 
     * @param fieldName the field name to be validated.
     * @param usedNames the set of used names.
     */
    public static String makeValidMOMAColumnName( String fieldName, Set usedNames )
    {
        return makeValidMOMAColumnName( fieldName, usedNames, MAX_FIELDNAME_LENGTH );
    }
    
    /**
     * makes the field name valid by replacing invalid characters with '_' and ensuring length.  Other charaters
     * are preserved.  If the name is already in the names list, a numeric value is appended to the name to 
     * make it unique.  all names in the names list are upper case.
     * 
     * @param fieldName the field name to be validated.
     * @param usedNames the set of used names.
     */
    public static String makeValidMOMAColumnName( String fieldName, Set usedNames, int maxLength )
    {
        String name = mapNameToMOMAFieldName( fieldName, maxLength );
        
        if( null != usedNames )
        {
            int curAdd = 0;
            String current = name;
            String append = "";
            int lastLength = 0;
            while( usedNames.contains( current.toUpperCase() ) )
            {
                append = UNDERSCORE + "" + (++curAdd);
                if( append.length() > lastLength )
                {
                    lastLength = append.length();
                    // Same rule as the SAS variant, but here overflow is checked in UTF-8 bytes
                    // with tooManyBytes.
                    name = mapNameToMOMAFieldName(name,  maxLength - append.length() );
                }
                current = name + append;
               
                // With a maxLength too small to hold the suffix, the base maps to "" or "_", and
                // this throw stops the loop.
                if( tooManyBytes(current,maxLength) )
                {
                    throw new IllegalStateException("Unable to create name");
                }
            }
            name = current;
        }
        return name;
    }  
    
    
    /**
     * makes the field name valid by replacing invalid characters with '_' and ensuring length.  Other charaters
     * are preserved.
     */
    public static String mapNameToMOMAFieldName( String name )
    {
        return mapNameToMOMAFieldName( name, MAX_FIELDNAME_LENGTH );
    }
    
    public static String mapNameToMOMAFieldName( String name, int maxLength )
    {
    	return mapNameToSASVariableName( name, maxLength, true );
    }
    
    public static String mapNameToSASVariableName(String name, int maxLength)
    {
    	return mapNameToSASVariableName(name, maxLength, false);	
    }
    
    
    /**
     * makes the field name valid by replacing invalid characters with '_' and ensuring length.  Other charaters
     * are preserved.
     * @param name The name to map.
     * @param maxLength The maximum number of bytes of the result.
     * @param mapToLowerCase Whether to map letters to lower case instead of upper case.
     */
    private static String mapNameToSASVariableName( String name, int maxLength, boolean mapToLowerCase )
    {
    	StringBuilder rv;
    	
    	if( null == name )
    	{
    		throw new IllegalArgumentException("null name");
    	}
    	// An empty name is returned as it is, before the maxLength check, so it never becomes "_".
    	if( name.length() == 0 )
    	{
    		return name;
    	}
    	// A maxLength of zero or less gives "", not "_", so callers that shorten for a suffix can
    	// get an empty base.
    	if( maxLength < 1 ) 
    	{
    		return "";
    	}
    	
        rv = new StringBuilder(40);
        int length = name.length();
        int cBytesAvail =  maxLength;
        
        for( int i = 0, codePoint, numChars, codePointSize, cBytesUsed = 0; i < length; i += numChars )
        {
           codePoint = name.codePointAt( i );
           numChars = Character.charCount( codePoint );

           // check first character
           if( ( 0 == i ) )
           {
                // prefix a leading character that is neither a letter nor '_' with '_'
                if( !Character.isLetter( codePoint ) && ( UNDERSCORE != codePoint ) )
                {
                    // A leading digit or symbol gets an '_' in front and is then still kept;
                    // "1ABC" maps to "_1ABC".
                    rv.append( UNDERSCORE );
                    cBytesUsed += bytesUsedCP( (int)UNDERSCORE );
                    // If the '_' alone uses up the budget (maxLength 1), the result is just "_".
                    if( cBytesUsed >= cBytesAvail )
                    {
                    	break;
                    }
                }
           }	     
           if( !Character.isLetter( codePoint )
                && !Character.isDigit( codePoint )
                    && ( UNDERSCORE != codePoint ) )
            {
                // Every character other than a letter, digit or '_' becomes '_'; "a-b c" maps to
                // "A_B_C" in upper case.
                codePoint = UNDERSCORE;
            }
            else
            {
                if (mapToLowerCase) 
                {
                    codePoint = Character.toLowerCase(codePoint);
                }
                else
                {
                    codePoint = Character.toUpperCase( codePoint );
                }
            }
           codePointSize = bytesUsedCP( codePoint );
           // The check uses the byte size after case mapping, since upper and lower forms can
           // differ in UTF-8 size.
           if( (cBytesUsed + codePointSize) > cBytesAvail )
           {   
        	   break;
           }
           
           rv.appendCodePoint( codePoint );
           cBytesUsed += codePointSize;
        }
        
        // If no character fits, a single '_' is returned so the name is never empty.
        if( rv.length() == 0 )
        {
            rv.append(UNDERSCORE);
        }

        return rv.toString();
    }
    
    /**
     * returns a boolean indicating whether the output column names are unique or not, ignoring case. Uses a Set
     * of the upper-cased output column names.
     */
    public static boolean areOutputColumnNamesUnique( List exportItems )
    {
        if( null == exportItems )
        {
            return true;
        }

        Set<String> usedNames = new HashSet<String>();
        
        for( Iterator iter = exportItems.iterator(); iter.hasNext(); )
        {
            ExportDefinitionLineItemDO mainItem = (ExportDefinitionLineItemDO) iter.next();
            if( null == mainItem )
            {
                continue;
            }
            
            String mainName = mainItem.getOutputColumnName();
            
            if( null != mainName )
            {
            	mainName = mainName.toUpperCase();
            	if( usedNames.contains( mainName ) )
            	{
            		return false;
                }
            	else
                {
                    usedNames.add( mainName );
                }
            }
        }
        return true;
    }
    
    /**
     * the index of the first non-unique output column name, ignoring case, or the last index if all are unique.
     * Uses a Set of the upper-cased output column names.
     */
    public static int getFirstNonUniqueOutputColumnName( List exportItems )
    {
        if( null == exportItems )
        {
            return 0;
        }

        Set<String> usedNames = new HashSet<String>();
        List<ExportDefinitionLineItemDO> eItems = exportItems;
        for( int i = 0; i < eItems.size(); i++ )
        {
            ExportDefinitionLineItemDO mainItem = eItems.get(i);
            if( null == mainItem )
            {
                continue;
            }
            
            String mainName = mainItem.getOutputColumnName();
            
            if( null != mainName )
            {
                mainName = mainName.toUpperCase();
                if( usedNames.contains( mainName ) )
                {
                    return i;
                }
                else
                {
                    usedNames.add( mainName );
                }
            }
        }
        
        // When all names are unique this returns size-1, which is -1 for an empty list and 0 for a
        // null list, so a return value cannot tell a duplicate from the last index.
        return eItems.size()-1;

    }
    
    
    /**
     * Returns a default extract definition schedule which will run immediately with a 24-hour duration.
     * 
     * @param startDate The start date or if null, then the current date will be used.
     * 
     * @return properly constructed schedule DO  
     */
    public static ScheduleDO createDefaultExtractDefinitionSchedule( Date startDate )
    {
        ScheduleDO schedule = new ScheduleDO();

        // set the start date to current date if the passed parameter is null.
        if ( startDate == null ) startDate = new Date();        

        // set the end date to 24 hours from start date.
        Calendar cal = Calendar.getInstance();
        cal.setTime( startDate );
        cal.add( Calendar.HOUR, 24 );
        Date endDate = cal.getTime();
        
        schedule.setStartDate( startDate );
        schedule.setEndDate( endDate );
        
        return schedule;
    }
   
    /**
     * Tests the lineItem format in the context of the field type.  For character type fields the format must begin
     * with a "$" sign.  All other types must not begin with "$".  All formats must include a "."
     * 
     * @param lineItem the lineitem to verify
     * 
     * @return true if the format is valid, false otherwise.
     */
    public static boolean isValidFormat( ExportDefinitionLineItemDO lineItem )
    {
        boolean valid = true;
        
        String format = lineItem.getFormat();
        boolean charType = false;
        boolean isList = false;
        boolean validate = true;
        
        if ( format != null && format.length() > 0 )
        {
            ExportFieldKeyDO key = lineItem.getExportFieldKey();
            if ( key.isFieldDB() )
            {
                // The key's var ref and type are read without a null check, so a DB field key must
                // carry a VarRefDO with a type.
                charType = (key.getVarRefDO()).getType().equals( "Char" );
            }
            else if( key.isFieldExportTodaysDate() )
            {
                /* There is no need for special date formatting */
                charType = false;
            }
            else if ( key.isFieldPropInfo() )
            {
                // All strings are character type, all LinkDO's are character type, everything else a numeric
                charType = ( key.getPropInfo().getPropClass().equals(String.class) 
                            || key.getPropInfo().getPropClass().equals(LinkDO.class) );
            }
            else if ( key.isFieldText() )
            {
                charType = true;
                // Text fields are treated as character fields, but the '$' prefix is not checked;
                // the '.' check below still applies.
                validate = false;
            }
            else if ( key.isFieldUDF() )
            {
               int dataType = (key.getFieldInfoDO()).getDataType();
               charType = ( dataType == 2
                            || dataType == 6
                            || dataType == 3 );
               // Lists pass the '$' check, yet they must still contain '.' because of the check
               // below.
               isList = ( dataType == 5 );
            }
            else if ( key.isFieldTag() )
            {
               int dataType = (key.getFieldInfoTagDO()).getDataType();
               charType = ( dataType == 2
                            || dataType == 6 );
               isList = ( dataType == 5 );
            }
            
            if ( charType )
            {
                if ( validate ) 
                    valid = format.startsWith("$");
                
            }
            else if ( isList )
            {
               // Lists have no specified format
               valid = true;
            }
            else
            {
                valid = !( format.startsWith("$") );
            }
            
            // Adding this check after the charType checks so logic remains clear from above.
            if ( valid )
            {   
                // An empty or null format is valid; any other format needs a '.', so "$20" fails
                // and "$20." passes.
                valid = ( format.indexOf(".") > -1 );
            }            
        }

        return valid;
    }
    
    
    /**
     * Validates that a position value is positive.
     */
    public static boolean isValidPosition( int position )
    {
    return ( position > 0 );
    }

    /**
     * Indicates if a position value will force an UNASSIGNED position.
     */
    public static boolean isEmptyPosition( int position )
    {
    // Both 0 and -1 are treated as unassigned; neither is a valid position.
    return ( position == 0 || position == -1 );
    }

    /**
     * Returns true iff no two line items share the same valid position.
     */
    public static boolean arePositionsUnique( List exportItems )
    {
        boolean unique = true;
        
        int lastOne = exportItems.size();
        // Only positive positions are compared, so several items left at 0 or -1 do not break
        // uniqueness.
        for( int i = 0; ( i < lastOne-1 ) && unique; i++ )
        {
            ExportDefinitionLineItemDO mainItem = (ExportDefinitionLineItemDO)exportItems.get(i);
            int position = mainItem.getFieldPosition();
            if( isValidPosition(position) )
            {
                for( int j = i+1; j < lastOne; j++ )
                {
                    if( position == ((ExportDefinitionLineItemDO)exportItems.get(j)).getFieldPosition() )
                    {
                        unique = false;
                        break;
                    }
                }
            }
        }
        return unique;
        
    }  
    
    /**
     * Returns the first position value shared by more than one line item; if all positions are
     * unique, the position of the last line item checked.
     */
    public static int getFirstNonUniquePosition( List exportItems )
    {
        boolean unique = true;
        
        int lastOne = exportItems.size();
        int i = 0;
        int position = 0;
        // Unlike arePositionsUnique, this also compares non-positive positions, so two items at 0
        // are reported as a duplicate 0.
        for( i = 0; i < lastOne-1; i++ )
        {
            ExportDefinitionLineItemDO mainItem = (ExportDefinitionLineItemDO)exportItems.get(i);
            position = mainItem.getFieldPosition();
            for( int j = i+1; j < lastOne; j++ )
            {
                if( position == ((ExportDefinitionLineItemDO)exportItems.get(j)).getFieldPosition() )
                {
                    unique = false;
                    break;
                }
            }
            if (!unique)
                return position;
        }
        // With no duplicate, this returns the position of item size-2, or 0 when the list has
        // fewer than two items.
        return position;
    }  
    
    /**
     * Validate the destination name based on the output type.
     * 
     * @param outputType The ExportDefinitionDO output type.
     * @param name The destination name.
     * 
     * @return true if the name is valid, false if not.
     */
    public static boolean isValidDestinationName( int outputType, String name )
    {
        // A null name is accepted for every output type.
        if ( name == null ) return true;
        
        boolean valid = true;
        
        switch ( outputType )
        {
            // cases where SAS variable names requirements apply           
            case 3:
                // if there are macro reference characters then just ignore validating the name
                if (!nameContainsSASMacroEscapeCharacter(name))
                    valid = isValidOutputColumnName( name );
                break;
            case 5:
                // if there are macro reference characters then just ignore validating the name
                if (!nameContainsSASMacroEscapeCharacter(name))
                    valid = Names.validateSASVariableName( name, false );
                else
                   valid = true;
                break;
            case 6:
                // if there are macro reference characters then just ignore validating the name
                if (!nameContainsSASMacroEscapeCharacter(name))
                    valid = isValidOutputColumnName( name );
                break;           
            // Output types other than 3, 5 and 6 are not validated.
            default:
                valid = true;
        }
        
        return valid;
    }
   
   /**
     * Splits line items into two lists of valid and invalid line items. When data has changed,
     * some line items may not be valid anymore. Compares the old data definitions against the
     * new data definitions for valid DB field line items in export. Call this method in the
     * client to split valid and invalid line items, and let the user decide what to do with
     * the invalid line items.
     *
     * @param subjectId Subject ID
     * @param oldDataPatterns list of old DataPatternDO objects
     * @param newDataPatterns list of new DataPatternDO objects
     * @param lineItems list of export line items
     */
    public static List splitLineItems( String subjectId, List oldDataPatterns, List newDataPatterns, List lineItems )
    {
        VarInfoDO infoDO;
        List retList = null;
        
        List validItems = new ArrayList();
        List invalidItems = new ArrayList();
        int oldSize = oldDataPatterns.size();

        int itemSize = lineItems.size();
        for ( int j = 0; j < itemSize; j++ )
        {
            boolean validItem = false;
            ExportDefinitionLineItemDO lineItem =
                    (ExportDefinitionLineItemDO)lineItems.get(j);
            ExportFieldKeyDO key = lineItem.getExportFieldKey();
            
            if ( key != null )
            {
                // check for variables in database
                if ( key.isFieldDB() )
                {
                    int size = newDataPatterns.size();
                    for ( int	index = 0; index < size; index++ )
                    {
                        infoDO = getMatchingVarInfo(subjectId,
                                    (DataPatternDO)newDataPatterns.get( index ), key );
                        if ( infoDO != null )
                        {
                            VarInfoDO oldInfoDO = null;
                            // The first old pattern that holds a match is used; later old patterns
                            // are not searched.
                            for ( int index1 = 0; index1 < oldSize; index1++ )
                            {
                                oldInfoDO = getMatchingVarInfo( subjectId,
                                    (DataPatternDO)oldDataPatterns.get( index1 ), key );
                                if ( oldInfoDO != null )
                                {
                                    break;
                                }
                            }
                            // An item is valid only if the variable exists in both the old and new
                            // data with an equal parent chain; its format is then replaced with
                            // the new SAS format.
                            if ( oldInfoDO != null &&
                                 varInfoParentsMatch( oldInfoDO, infoDO ) )
                            {
                                lineItem.setFormat(infoDO.getSasFormat());
                                validItem = true;
                                break;
                            }
                        }
                    }
                }
                // properties and 'Custom' values are always valid
                else if ( key.isFieldPropInfo() ||
                          key.isFieldText() )
                {
                    validItem = true;
                }
            }
            
            if ( validItem )
            {
                validItems.add( lineItem );
            }
            else
            {
                invalidItems.add( lineItem );
            }            
        }
        // Index 0 holds the valid items and index 1 the invalid ones, each keeping the input
        // order.
        retList = new ArrayList();
        retList.add( validItems );
        retList.add( invalidItems );
        return retList;
    }
    
    /**
     * This method determines if a VarInfoDO in a root DO hierarchy
     * matches the export key passed in.  A DO is found if the field key
     * matches the variable and their variable names are equal ignoring case.
     * The variable must be valid for the subject for this method to return it.
     */
    private static VarInfoDO getMatchingVarInfo( String subjectId, DataPatternDO dataPattern,
            ExportFieldKeyDO key )
    {
        VarInfoDO retDO = null;
        
        if ( key.isFieldDB() )
        {       
            Iterator iter = dataPattern.getChildren().iterator();
            while ( iter.hasNext() )
            {
                Object child = iter.next();
                if ( child instanceof DataPatternDO )
                {
                    // Searches depth first; the first match found in any nested pattern wins.
                    retDO = getMatchingVarInfo( subjectId, (DataPatternDO)child, key );
                    if ( retDO != null )
                    {
                        break;
                    }
                }
                else if ( child instanceof VarInfoDO )
                {
                    VarInfoDO varInfo = (VarInfoDO)child;
                    // The variable must be valid for the subject, and the field key must
                    // still match a var ref for it.
                    if ( varInfo.getValidSubjects().contains(subjectId) &&
                            ExportFieldKeyDO.isKeyMatch( new VarRefDO(varInfo), key ) )
                    {
                        if (key.getVarRefDO().getVarName().equalsIgnoreCase(varInfo.getName()) )
                        {
                            retDO = varInfo;   
                            break;
                        }                     
                    }
                }
            }
        }
        return retDO;
    }
    
    /**
     * This method compares two VarInfoDO instances to see if their parent
     * structures match.  This is important to verify export field keys match.
     * Two export field keys may point to variables with the same name, but their
     * parent structure may be completely different.
     */
    private static boolean varInfoParentsMatch( VarInfoDO oldInfoDO, VarInfoDO newInfoDO )
    {
        boolean retVal = false;
        
        VarInfoDO oldVI = oldInfoDO;
        VarInfoDO newVI = newInfoDO;
        DataPatternDO oldParent = oldVI.getDataPattern();
        DataPatternDO newParent = newVI.getDataPattern();
        // Walks both parent chains step by step; they match only if every level is equal and both
        // end at the same depth.
        while ( oldParent != null && newParent != null && oldParent.equals(newParent) )
        {
            oldParent = oldParent.getParent();
            newParent = newParent.getParent();
        }
        retVal = oldParent == null && newParent == null;
        
        return retVal;
    }
    
    /**
     * This methode returns a list of ExportDO objects which represent the
     * export definitions for classes which the Publish and Reconciliation
     * processes require.
     * 
     * @return DOs that represent the classes to publish to the CI database.
     */
    public static List<ExportDO> getExportDOsForPublish() throws ApplicationException
    {
        List<ExportDO> list = new ArrayList<ExportDO>();
        
        ExportDO campaignExportDO = getExportDOForPublish( CampaignDO.class );
        ExportDO communicationExportDO = getExportDOForPublish( CommunicationDO.class );
        ExportDO cellExportDO = getExportDOForPublish( CellNodeDataDO.class);
        ExportDO versionEntryExportDO = getExportDOForPublish( VersionEntryDO.class );
        
        list.add( campaignExportDO );
        list.add( communicationExportDO );
        list.add( cellExportDO );
        list.add( versionEntryExportDO );
        
        return list;
    }
    
    /**
     * Returns the name of the publish table for a DO.
     * @param object The BaseDO to use.
     * @return The publish table name.
     */
    public static String getPublishTableNameFor( BaseDO object ) throws ApplicationException
    {
        String returnValue = null;
        
        if (object != null)
        {
            Class cls = object.getClass();
            returnValue = getPublishTableNameFor(cls);
        }
        
        return returnValue;
    }
    
    /**
     * Returns the name of the publish table for a DO.
     * @param object The LockableDO to use.
     * @return The publish table name.
     */
    public static String getPublishTableNameFor( LockableDO object ) throws ApplicationException
    {
        String returnValue = null;
        
        if (object != null)
        {
            Class cls = object.getClass();
            returnValue = getPublishTableNameFor(cls);
        }
        
        return returnValue;
    }
    
    /**
     * Returns the name of the publish table for a DO.
     * @param className The fully qualified class name to use.
     * @return The publish table name.
     */
    public static String getPublishTableNameFor( String className ) throws ApplicationException
    {
        String returnValue = null;
        boolean addCIPrefix = true;
        
        if (className != null)
        {
            try
            {
               Class  cls = Class.forName( className );
               // A loadable class goes through the Class overload, which adds its own prefix and
               // returns before the prefix step below.
               return getPublishTableNameFor(cls);
               
            }
            catch (ClassNotFoundException cnfe)
            {
                // Pseudo table names listed in PublishConst are not given the "CI_" prefix; the
                // match is exact and case-sensitive against the original class name.
                for (String tableName : PublishConst.PUBLISH_PSEUDO_TABLES) {
                    if ( className.equals( tableName ) ) {
                        addCIPrefix = false;
                    }
                }
                returnValue = className.toUpperCase();
                int pos = returnValue.lastIndexOf(".");
                if (pos >= 0)
                {
                    returnValue = returnValue.substring(pos + 1);
                }
                // strip off trailing "DO"
                if (returnValue.endsWith("DO"))
                {
                    returnValue = returnValue.substring(0, returnValue.length() - 2);
                }
            }
        }
        
        // Pseudo table names are not prefixed
        if( addCIPrefix ) returnValue = prefixWithCI(returnValue);
        
        return returnValue;
    }
    
    /**
     * Returns the name of the publish table for a DO.
     * @param cls The Class to use.
     * @return The publish table name.
     */
    public static String getPublishTableNameFor( Class cls ) throws ApplicationException
    {
        String returnValue = null;
        
        if (cls != null)
        {
            String className = cls.getName();
            
            // Marketing cell DOs are checked first, so they get CI_MARKETING_CELL even if the name
            // also fits a later suffix.
            if ( MarketingCellNodeDataDOHelper.isMarketingCellNodeDataDO( className ) ) 
            {
               returnValue = "CI_MARKETING_CELL"; 
            }
            else if (className.endsWith("VersionEntryDO"))
            {
               returnValue = "CI_CHANGE_LOG"; 
            } 
            else if (className.endsWith("AudienceDO"))
            {
                returnValue = "CI_CELL_PACKAGE"; 
            }
            else if (className.endsWith("ResponseListItemDO"))
            {
                returnValue = "CI_RESPONSE"; 
            }
            else if (className.endsWith("ResponseChannelCode")) 
            {
                returnValue = "CI_RESPONSE_CHANNEL_RESPONSE"; 
            }
            else if (className.endsWith("ReplyNodeDataDO"))
            {
                returnValue = "CI_COMMUNICATION"; 
            } 
            else if (className.endsWith("CampaignGroupDO"))
            {
                returnValue = "CI_CAMPAIGN_GROUP"; 
            }
            else if (className.endsWith("TreatmentCampaignSetDO"))
            {
                returnValue = "CI_TREATMENT_CAMPAIGN_SET"; 
            }
            else if (className.endsWith("ChannelDefinitionDO"))
            {
                returnValue = "CI_CHANNEL"; 
            }
            else if (className.endsWith("ContactRuleDO"))
            {
                returnValue = "CI_CONTACT_RULE"; 
            }
            else
            {
                returnValue = className;
                
                // Strip of class name prefixes
                int pos = returnValue.lastIndexOf(".");
                if (pos >= 0)
                {
                    returnValue = returnValue.substring(pos + 1);
                }
                
                returnValue = returnValue.toUpperCase();
                
                // strip off trailing "DO"
                if (returnValue.endsWith("DO"))
                {
                    // "com.x.CampaignDO" becomes "CAMPAIGN" and then "CI_CAMPAIGN".
                    returnValue = prefixWithCI(returnValue.substring(0, returnValue.length() - 2));
                }
                else 
                {
                    returnValue = prefixWithCI(returnValue);
                }
            }
            
            
        }
        
        return returnValue;
    }
    
    /**
     * Returns the name of the key field for a DO's corresponding publish table.
     * @param className The DO name to use.
     * @return The name of the key field for that table.
     */
    public static String getPublishTableKeyNameFor( String className ) throws ApplicationException
    {
        String keyName = null;
        
        if (className != null)
        {
            if ( MarketingCellNodeDataDOHelper.isMarketingCellNodeDataDO( className ) ) 
            {
               keyName = "MARKETING_CELL_ID"; 
            }
            else if (className.endsWith("AudienceDO"))
            {
               keyName = "CELL_PACKAGE_ID"; 
            }
            else if (className.endsWith("VersionEntryDO"))
            {
               keyName = "CHANGED_TABLE_NM_ID"; 
            }
            else if (className.endsWith("ReplyNodeDataDO"))
            {
                keyName = "COMMUNICATION_ID";
            }
            else if (className.endsWith("CampaignGroupDO"))
            {
                keyName = "CAMPAIGN_GROUP_ID";
            }
            else if (className.endsWith("TreatmentCampaignSetDO"))
            {
                keyName = "TREATMENT_CAMPAIGN_SET_ID";
            }
            else if (className.endsWith("ContactRuleDO"))
            {
                keyName = "CONTACT_RULE_ID";
            }

            if ( keyName == null )
            {
                keyName = className.toUpperCase();
                
                int periodPos = keyName.lastIndexOf(".");
                // Uses > 0 rather than >= 0, so a name that starts with '.' keeps its period.
                if ( periodPos > 0 )
                {
                    keyName = keyName.substring(periodPos + 1);
                }
                
                if ( keyName.endsWith("DO") )
                {
                    keyName = keyName.substring(0,keyName.length() - 2);
                }
                
                // "com.x.CampaignDO" gives "CAMPAIGN_ID"; the special cases above already end in
                // _ID.
                keyName += "_ID";
            }

        }
        
        return keyName;
    }

    /**
     * Returns true if a field same appears to be an ID field.  Returns true if the name ends with the string "_ID".
     * @param fieldName
     * @return boolean
     */
    public static boolean looksLikeIDField( String fieldName )
    {
        boolean returnValue = false;
        if( fieldName != null )
        {
            returnValue = fieldName.endsWith("_ID");
        }
        return returnValue;
    }
    
    /*
     * Returns an ExportDO object that includes a set of generic line items, all of character datatype.
     */
    public static ExportDO getExportDOForPublish( Class cls ) throws ApplicationException
    {
        Properties classProps = DOHelper.getProperties(cls);
        
        // Create the top level ExportDO structure
        ExportDO exportDO = new ExportDO();
        exportDO.setPublishClassName(cls.getName());
        ExportDefinitionDO exportDefinitionDO = new ExportDefinitionDO();
        exportDefinitionDO.setName( cls.getName() ); 
         exportDefinitionDO.setOutputType(5);  
        
        // create the ExportDefinitionLineItemDO elements
        List lineItems = new ArrayList();

        // Get the list of fields to export. If the DO does not have a field defined then it will
        // not be exported
        List<String> fieldsToPublish = null;
        try 
        {
            Method method = cls.getMethod("getFieldsToPublish");
            // Invoked with a null target, so getFieldsToPublish must be static; if it is missing
            // or fails, the export has no line items.
            fieldsToPublish = (List<String>)method.invoke(null);
        } 
        catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) { }
        
        if (fieldsToPublish != null)
        {
            // Field positions are not set on the line items; i is passed but not used by the
            // helper.
            int i = 1;
            for (String fieldName : fieldsToPublish)
            {
                String publishName = (String) classProps.get(fieldName+".publish.defaultColumnName");
                if (publishName == null) {
                    // Try to get the name for the exports.
                    publishName = (String) classProps.get( fieldName + ".export.defaultColumnName" );
                }
                if (publishName == null) {
                    // Fall back on just using the fieldname alone.
                    publishName = fieldName;
                }

                String exportFormat = (String) classProps.get( fieldName + ".export.format");
                if (exportFormat == null || exportFormat.equals("")) 
                    exportFormat = "$20.";
                
                ExportDefinitionLineItemDO lineItem = addExportLineItemFromDOAttribute(cls, fieldName, 
                        i++, exportFormat, publishName);
                
                lineItems.add(lineItem); 
            }
        }

        exportDefinitionDO.setLineItems(lineItems);
        exportDO.setExportDefinitionDO(exportDefinitionDO);

        return exportDO;
    }
    
    /*
     * Helper routine for taking attribute data from the DO to create a line item.
     * Only the field key and the output column name are set.
     */
    private static ExportDefinitionLineItemDO addExportLineItemFromDOAttribute(Class cls, String name, int index, 
            String format, String columnName ) throws ApplicationException
    {
        ExportDefinitionLineItemDO exportDefinitionLineItemDO = new ExportDefinitionLineItemDO();            
        // use the property name to get property info
        PropInfo propInfo = DOHelper.getPropInfo( cls, name );
        ExportFieldKeyDO exportFieldKeyDO = new ExportFieldKeyDO( propInfo );
                            
        exportDefinitionLineItemDO.setExportFieldKey( exportFieldKeyDO );

        exportDefinitionLineItemDO.setOutputColumnName( columnName );

        return exportDefinitionLineItemDO;
    }
    
    // Map for the names of fields; key is the classname and fieldname (separated by |),
    // value is the name of the publish column.
    private static HashMap _publishFieldNames = new HashMap();
    /**
     * Returns the name that is or will be used when publishing a particualr field on a particular class.
     * @param className The fully qualified class name.
     * @param fieldName The attribute of the field.
     * @return String that name of the column used in the publish and reconcile.
     */
    public static String getPublishColumnName( String className, String fieldName ) throws ApplicationException
    {
        String publishColumn = null;
        
        if (className != null && fieldName != null)
        {
            String key = className + "|" + fieldName;
            
            // Results are cached per class and field for the life of the class, including names
            // found by fallback; the HashMap has no synchronization.
            Object nameObject = _publishFieldNames.get(key);
            
            if (nameObject != null && nameObject instanceof String)
            {
                publishColumn = (String)nameObject;
            }
            else
            {
                String propKey;
                Object valObj;
                
                try
                {
                    // A class that cannot be loaded falls through to the upper-cased field name.
                    Class cls = Class.forName( className );

                    // Try to get the export default column name of the field.
                    Properties classProps = DOHelper.getProperties(cls);
                    propKey = fieldName + ".export.defaultColumnName";
                    valObj = classProps.get(propKey);
                    if (valObj != null && valObj instanceof String) 
                        publishColumn = (String)valObj;

                } 
                // it is ok to eat exceptions from bad class names in this case since the
                // name is computed by convention when it isn't available from the properties
                catch( Exception e ) {        }

                if( null == publishColumn )
                {
                    publishColumn = fieldName.toUpperCase();   
                }
                if ( MarketingCellNodeDataDOHelper.isMarketingCellNodeDataDO( className ) )
                {
                    // For marketing cells every column except CAMPAIGN_ID gets a "CAMPAIGN_"
                    // prefix, and the cell id is renamed to MARKETING_CELL_ID.
                    if ( publishColumn.equals("CELLNODEDATA_ID") )
                        publishColumn = "MARKETING_CELL_ID";
                    else if ( !publishColumn.equals( "CAMPAIGN_ID") )
                        publishColumn = "CAMPAIGN_" + publishColumn;
                }
                _publishFieldNames.put( key, publishColumn );
            }
        }
        
        // The cached value is stored untrimmed and trimmed on each return.
        if (publishColumn != null) 
            publishColumn = publishColumn.trim();

        
        return publishColumn;
    }

    /**
     * A convenience method transforms a boolean value into a valid output for requestScope or Export access.
     * 
     * @see convertValueToStringTrim
     */
    public static String convertValueToStringTrim( boolean value )
    {
        return convertValueToStringTrim( new Boolean(value) );
    }

    
    /**
     * This is a static method that will convert a field which is not a string (i.e. an int, double or
     * date) and return the value as a string value.  This is used when building filter parameter ValueInfoDO
     * instances as well as the ExportUtil when converting data to InputStream objects.
     * 
     * @param value The object to convert as a String value.  If the passed in value is null, null is returned.
     * @return String The "trimmed" value as a String.
     */
    public static String convertValueToStringTrim( Object value )
    {
       String rval = null;
        
       if ( value != null )
       {
          if ( value instanceof java.util.Date )
          {
             rval = convertDateTimeArg( (java.util.Date) value );
          }
          else if ( value instanceof Boolean )
          {
             if ( ((Boolean)value).booleanValue() == true )
             {
                rval = "Y";
             }
             else
             {
                rval = "N";               
             }
          }
          else
          {
             // value is already known to be non-null here, so the "" branch is never taken.
             rval = ( value != null ? value.toString().trim() : "" );
          }
       }
       
       return rval;
    }
    
    
    /**
     * Convert a DateTime value to a String value.
     * 
     * @param d a Date value
     * 
     * @return String A value of the Date argument.
     */
    public static String convertDateTimeArg( Date d )
    {
       String rval = null;
       
       if ( d != null )
       {
          // Dates become a SAS datetime number as a double string; java.sql.Date and Timestamp
          // also go this way as Date subclasses.
          rval = Double.toString( SASDateTimeFormat.javaDateToSASDateTime(d.getTime()) );
       }
       
       return rval;
    }
    
    /**
     * This method will prefix a table name with the 'CI_' prefix. This method does not perform
     * a toUpperCase() conversion, so make sure the incoming is in upper case, or simply 
     * use getPublishTableNameFor() to add the prefix
     * @param inString
     * @return String
     */
    private static String prefixWithCI( String inString )
    {
        if (inString != null)
        {
            // A name that already starts with "CI_" is not prefixed twice.
            if (inString.indexOf("CI_") != 0)
            {
                return "CI_" + inString;
            }
        }
        
        return inString;
    }
    
    /**
     * This method verifies that the field names for the SDM dataset definition
     * contain an EMAIL or SMS field, a SUBJECT_ID field and a RESPTRACKING_CD field.
     */
    public static boolean containsRequiredSDMColumnNames( List exportItems )
    {
        // Subject columns must be SUBJECT_ID followed by at least one digit; a bare SUBJECT_ID
        // does not match.
        final String SUBJECT_PATTERN = "^SUBJECT_ID[0-9]+";
        boolean containsEmail = false;
        boolean containsSMS = false;
        boolean containsSubject = false;
        boolean containsRespTracking = false;
        
        int lastOne = exportItems.size();
        Pattern p = Pattern.compile( SUBJECT_PATTERN, Pattern.CASE_INSENSITIVE );
        for( int i = 0; i < lastOne; i++ )
        {
            ExportDefinitionLineItemDO mainItem = (ExportDefinitionLineItemDO)exportItems.get(i);
            String mainName = mainItem.getOutputColumnName();

            if( BaseDO.compareStrings(mainName,"EMAIL") == 0 )
            {
                containsEmail = true;
            }
            if( BaseDO.compareStrings(mainName,"SMS") == 0 )
            {
                containsSMS = true;
            }
            if( BaseDO.compareStrings(mainName,"RESPTRACKING_CD") == 0 )
            {
                containsRespTracking = true;
            }
            
            // A null output column name makes the matcher throw.
            if( p.matcher(mainName).matches() )
            {
                containsSubject = true;
            }
        }
        
        // Either EMAIL or SMS is enough, but the subject and response tracking columns are both
        // required.
        return ((containsEmail || containsSMS) && containsSubject && containsRespTracking) ? true : false;   
    }
    
    public static boolean hasInvalidSDMColumnNames( List exportItems )
    {
        int lastOne = exportItems.size();
        List invalidColumnNames = Arrays.asList(INVALID_SDM_COLUMN_NAMES);
        
        for( int i = 0; i < lastOne; i++ )
        {
            ExportDefinitionLineItemDO mainItem = (ExportDefinitionLineItemDO)exportItems.get(i);
            String mainName = mainItem.getOutputColumnName();
            
            // Matched in upper case, so "s1" is also rejected; a null column name throws.
            if ( invalidColumnNames.contains( mainName.toUpperCase() ) )
            {
                return true;
            }
        }
        
        return false;
    }

    /**
     * Finds all occurrences of definitions using the SDM output type and resets them back to the default.
     * @param exports A list of exports.
     * @return The number of occurrences found and reset.
     */
    public static int resetSDMOutput( List<ExportDO> exports )
    {
        int count = 0;

        if( exports == null ) return count;

        for( ExportDO expDO : exports )
        {
            if( expDO == null ) continue;

            ExportDefinitionDO expDefDO = expDO.getExportDefinitionDO();

            if( expDefDO != null )
            {
                // Only definitions with output type 8 are reset; their destination fields are
                // cleared and the type is set to -1.
                if( 8 == expDefDO.getOutputType() )
                {
                    expDefDO.setOutputType(-1);
                    expDO.setDestinationPath(null);
                    expDO.setDestinationName(null);
                    expDO.setBroadcast(null);

                    count++;
                }
            }
        }

        return count;
    }

     /**
     * Returns the name of the publish status table for a Do
     * @param cls The DO class to use
     * @return The publish status table name
     */
    public static String getStatusTableNameFor( Class cls ) throws ApplicationException
    {
        String tableName = null;

        if( cls != null )
        {
            tableName = getPublishTableNameFor(cls) + "_STATUS";
        }

        return tableName;
    }
    
    /**
     * Given a PSLA field key, return a string identifier for the link and variable.  This is used
     * by the export db design component to send effective values for the runtime UI for campaign segments.
     * 
     * @param key The ExportFieldKeyDO as a key.
     * 
     * @return The key as a string value.
     */
    public static String getKeyAsString( ExportFieldKeyDO key )
    {
       StringBuilder builder = new StringBuilder();
       
       VarRefDO varRef = key.getVarRefDO();
       
       // If there is no variable then we assume this is a PropInfo field
       if ( varRef == null )
       {
          builder.append( key.getUniqueName() );
       }
       
       String linkType = key.getLinkType();
       if ( linkType != null )
       {
          // If the user stipulated a specific link type then there are potentially some
          // extra link types tacked onto this value.
          for( String testString : ExportFieldKeyDO.ALL_LINK_TYPES )
          {
             int lastIndex;
             // Only a link type that sits at the very end of the builder is trimmed; the builder
             // holds only the unique name at this point, or is empty when a variable ref exists.
             if( (lastIndex = builder.lastIndexOf( testString )) == builder.length() - testString.length() )
             {
                // walk back over directly repeated occurrences of the link type
                while( true )
                {
                   // Walks back while the previous occurrence sits directly before the current
                   // one, so "ABAB" with link type "AB" stops at index 0 and the repeats are cut
                   // off.
                   int testIndex = builder.lastIndexOf( testString, lastIndex - 1 );
                   if ( -1 == testIndex || testIndex != lastIndex - testString.length() )
                   {
                      break;
                   }
                   lastIndex = testIndex;
                }
               
                // Keeps exactly one trailing copy of the link type and drops everything after it.
                builder.setLength( lastIndex + testString.length() );
                // Only the first link type in ALL_LINK_TYPES that matches the end is handled.
                break;
             }
          }
       }
       
       // If a variable exists then its varInfoId is the unique identifier
       if ( varRef != null )
       {
          builder.append( "varRefId:" + varRef.getVarInfoId() );
       }

       return builder.toString();
    }

    /** 
    * Check if a name contains a SAS macro escape character '&' or '%' that would 
    * make it impossible to determine if the variable contains a valid SAS name.
    * @param name to check for escape characters
    * @return true if one of the escape characters is found, false otherwise.
    */
   private static boolean nameContainsSASMacroEscapeCharacter(String name)
   {
       return name.indexOf('&') > -1 || name.indexOf('%') > -1;
   }

    
}
