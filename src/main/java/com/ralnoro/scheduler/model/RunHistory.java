package com.ralnoro.scheduler.model;

import com.ralnoro.svcs.commons.webservice.jaxb.JaxbCalendarXmlAdapter;

import java.io.Serializable;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * 
 * @class RunHistory.java
 * 
 * <p><code>RunHistory</code> Class that keeps track of information for the log and for completion information  
 * <br>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RunHistory", propOrder = {
    "startTimeDataBinding",
    "finishTimeDataBinding",
    "userNameDataBinding",
    "completionCodeDataBinding",
    "uniqueItemIdDataBinding",     
    "itemNameDataBinding",
    "parentNameDataBinding",
    "retryAttemptsDataBinding",
    "rendererDataBinding",
})
public class RunHistory
    implements Serializable
{
	private static final long serialVersionUID = 1L;
	
    @XmlElement(name="StartTime", required=true, type=String.class)
    @XmlJavaTypeAdapter(JaxbCalendarXmlAdapter.class)
    @XmlSchemaType(name="date")   
    protected Calendar startTimeDataBinding;
    @XmlElement(name="FinishTime", required=true, type=String.class)
    @XmlJavaTypeAdapter(JaxbCalendarXmlAdapter.class)
    @XmlSchemaType(name="date") 
    protected Calendar finishTimeDataBinding;
    @XmlElement(name="UserName")                     
    protected String userNameDataBinding = "";
    @XmlElement(name="CompletionCode")   
    protected int completionCodeDataBinding;
    @XmlElement(name="UniqueItemId")    
    protected String uniqueItemIdDataBinding = "";
    @XmlElement(name = "ItemName")
    protected String itemNameDataBinding;
    @XmlElement(name = "ParentName")        
    protected String parentNameDataBinding;
    @XmlElement(name = "RetryAttempts")         
    protected int retryAttemptsDataBinding; 
    @XmlElement(name = "Renderer")     
    protected String rendererDataBinding;

	
    // The terminator goes on its own line after a record written by toSerializedForm().
    public static final String TopLevelFlowTerminatorLine = "#"; // Line starting with sharp means terminator

    public static final String ItemSeparator = "," ; // Separator for the Items in the RunHistory line

    // The codes are single bits, but an item holds one value at a time. getCompletionAsString
    // matches exact values only, so a combination reads as Unknown.
    public static final int COMPLETION_CODE_UNSET = 0x0000;
    public static final int COMPLETION_CODE_KILLED = 0x0001;
    public static final int COMPLETION_CODE_EXIT = 0x0002;
    public static final int COMPLETION_CODE_DONE = 0x0004;
    public static final int COMPLETION_CODE_RUNNING = 0x0008;      
    public static final int COMPLETION_CODE_WAITING = 0x0010;
    public static final int COMPLETION_CODE_NOTRUN = 0x0020;  
    public static final int COMPLETION_CODE_HELD = 0x0040;   
    public static final int COMPLETION_CODE_FAILED_RUN = 0x0080;      

    
    /**
    * Version string for RunHistory.
    */ 
    protected static final String m_version = "2";


    /**
    * Sequence used to escape special characters in stored strings.
    * default:\\char
    */ 
    public static String	EscapeSequence = "\\char";

    
    /**
    * Character used to separate the fields of a run history line. 
    * Default:<code>JobRendererInfo.Separator</code>
    */ 
    public static char HistorySeparator = JobRendererInfo.Separator;

  

    
	
    /**
    *User name part of history tag.
    */ 
    private static final String UserName_Tag     = HistorySeparator + "UserName="    ;
    
    /**
    * Start time part of history tag.
    */ 
    private static final String StartTime_Tag    = HistorySeparator + "StartTime="   ;

    /**
    *Finish Time part of history tag.
    */ 
    private static final String FinishTime_Tag   = HistorySeparator + "FinishTime="  ;
    /**
    * Time zone part of history tag.
    */ 
    private static final String TimeZoneTag   = HistorySeparator + "TimeZone="  ;
    /**
    * Finish state code tag.
    */ 
    private static final String FinishState_Tag  = HistorySeparator + "FinishState=" ;
    /**
     * Unique ID tag.
     */ 
     private static final String UniqueID_Tag  = HistorySeparator + "UniqueID=" ;
    /**
    * Item name part of history tag.
    */ 
    private static final String ItemName_Tag  = HistorySeparator + "ItemName=" ;

    /**
    * Version tag
    */ 
    private static final String Version_Tag  = HistorySeparator + "Version=" ;

    /**
     * Retry Attempts tag
     */    
    private static final String RetryAttempts_Tag  = HistorySeparator + "Retries=" ;
    
    private static final String Renderer_Tag  = HistorySeparator + "Renderer=" ;
    

    public RunHistory() {
    	startTimeDataBinding = null;
    	finishTimeDataBinding = null;
        completionCodeDataBinding = COMPLETION_CODE_UNSET ;
        itemNameDataBinding = "" ;
        parentNameDataBinding = "" ;
        retryAttemptsDataBinding = 0;
        rendererDataBinding = null;        
    }
 
    
    // The times are cloned so that later changes to the running item do not change this record.
    // The parent name, unique ID and renderer keep their defaults.
    public RunHistory(RunningItemInfo completedItem) {
    	this();
    	
    	if (completedItem.getStartTime() != null) {
        	startTimeDataBinding = (Calendar) completedItem.getStartTime().clone();
    	} else {
        	startTimeDataBinding = null;
    	}
    	
    	if (completedItem.getFinishTime() != null) {
        	finishTimeDataBinding = (Calendar) completedItem.getFinishTime().clone();
    	} else {
        	finishTimeDataBinding = null;
    	}
        userNameDataBinding = completedItem.getUserName();
        itemNameDataBinding = completedItem.getName();             
        completionCodeDataBinding = completedItem.getCompletionCode();
        retryAttemptsDataBinding = completedItem.getRetryAttempts();
    }

    /**
     * 
     * @return the finishTimeDataBinding
     */
    public Calendar getFinishTimeDataBinding() {
        return finishTimeDataBinding;
    }

    /**
     * 
     * @param cal value to set
     */
    public void setFinishTimeDataBinding(Calendar cal) {
        finishTimeDataBinding = cal;
    }

    /**
     * 
     * @return the startTimeDataBinding
     */
    public Calendar getStartTimeDataBinding() {
        return startTimeDataBinding;
    }

    /**
     * 
     * @param cal value to set
     */
    public void setStartTimeDataBinding(Calendar cal) {
        startTimeDataBinding = cal;
    }

    /**
     * 
     * @return the userNameDataBinding
     */
    public String getUserNameDataBinding() {
        return userNameDataBinding;
    }

    /**
     * 
     * @param name value to set
     */
    public void setUserNameDataBinding(String name) {
        userNameDataBinding = name;
    }

    /**
     * 
     * @return the completionCodeDataBinding
     */
    public int getCompletionCodeDataBinding() {
        return completionCodeDataBinding;
    }

    /**
     * 
     * @param value the completionCodeDataBinding to set
     */
    public void setCompletionCodeDataBinding(int value) {
        this.completionCodeDataBinding = value;
    }


    /**
     * 
     * @return The itemNameDataBinding
     */
    public String getItemNameDataBinding() {
        return itemNameDataBinding;
    }

    /**
     * 
     * @param value the itemNameDataBinding to set
     */
    public void setItemNameDataBinding(String value) {
        this.itemNameDataBinding = value;
    }


    /**
     * 
     * @return the parentNameDataBinding
     */
    public String getParentNameDataBinding() {
        return parentNameDataBinding;
    }

    /**
     * 
     * @param value the parentNameDataBinding to set
     */
    public void setParentNameDataBinding(String value) {
        this.parentNameDataBinding = value;
    }

    /**
     * 
     * @return the uniqueItemIdDataBinding
     */
    public String getUniqueIdDataBinding() {
        return uniqueItemIdDataBinding;
    }

    /**
     * 
     * @param value the uniqueItemIdDataBinding to set
     */
    public void setUniqueIdDataBinding(String value) {
        this.uniqueItemIdDataBinding = value;
    }

    /**
     * 
     * @return the retryAttemptsDataBinding
     */
    public int getRetryAttemptsDataBinding() {
        return retryAttemptsDataBinding;
    }

    /**
     * 
     * @param value the retryAttemptsDataBinding to set
     */
    public void setRetryAttemptsDataBinding(int value) {
        this.retryAttemptsDataBinding = value;
    }

    /**
     * 
     * @return rendererDataBinding
     */
    public String getRendererDataBinding() {
        return rendererDataBinding;
    }

    /**
     * 
     * @param value the rendererDataBinding to set
     */
    public void setRendererDataBinding(String value) {
        this.rendererDataBinding = value;
    }    
    
    /**
     * 
     * @return completionStringDataBinding
     */
    public String getCompletionStringDataBinding() {
        return getCompletionAsString(getCompletionCodeDataBinding());
    }     

    // Convert the items in this class to a serialized form which we can use to store as a string.
    public String toSerializedForm() {
        StringBuffer	buffer = new StringBuffer();
        toSerializedForm( buffer );
        buffer.append( "\n" );
        buffer.append( TopLevelFlowTerminatorLine );
        buffer.append( "\n" );
        return buffer.toString();
    }

    // Convert the items in this class to a serialized form that we can use to store in a string
    public void toSerializedForm( StringBuffer buffer ) {

        // Store the version field
        buffer.append(Version_Tag);
        buffer.append(m_version);
        buffer.append(UserName_Tag);
        buffer.append( getEscapedString(userNameDataBinding)) ;
        buffer.append(StartTime_Tag);
        // A null time writes nothing after its tag, and createCalendarFromString turns that empty
        // value back into null.
        calendarToBuffer(buffer, startTimeDataBinding);
        buffer.append(FinishTime_Tag);
        calendarToBuffer(buffer, finishTimeDataBinding);
        buffer.append(TimeZoneTag);
        // The time zone comes from the start time only. With no start time it is written empty,
        // and on reading the finish time is then given the zone of an empty ID.
        if (startTimeDataBinding != null) {
            buffer.append(getEscapedString(startTimeDataBinding.getTimeZone().getID()));          
        }
        buffer.append(FinishState_Tag);
        buffer.append(completionCodeDataBinding) ;
        buffer.append(UniqueID_Tag);
        buffer.append(getEscapedString(uniqueItemIdDataBinding));        
        buffer.append(ItemName_Tag);
        buffer.append( getEscapedString(itemNameDataBinding)) ;
        buffer.append(RetryAttempts_Tag);
        buffer.append(Integer.toString(retryAttemptsDataBinding));        
        buffer.append(Renderer_Tag);
        if (rendererDataBinding != null) {
            buffer.append(getEscapedString(rendererDataBinding));
        }
    }

    
    static public String getUnescapedString(String escapedName)
    {
        // Strings without the escape sequence come back unchanged, as the same instance.
        if (escapedName.indexOf(EscapeSequence) < 0)
        {
            // No escape sequence, just return the result
            return escapedName;
        }
        
        StringBuffer    buffer = new StringBuffer(escapedName.length());
        // Copy over each string
        String  characterCodeString;
        char    character;
        int i = 0;
        int stringLength = escapedName.length();
        
        while (i < stringLength)
        {
            character = escapedName.charAt(i);
            boolean         characterCodeProcessed = false;
            
            // The escape form is the sequence, a decimal char code, then a closing backslash, for
            // example a comma with code 44 becomes "\char44\". A non-numeric code throws
            // NumberFormatException.
            if (character == '\\' &&
                escapedName.startsWith(EscapeSequence, i))
            {
                // Search for the next matching \\
                int nextSlash = escapedName.indexOf('\\', i + EscapeSequence.length());
                if (nextSlash >= 0)
                {
                    // we found the end of the escape characters, now process them 
                    characterCodeString = escapedName.substring(i + EscapeSequence.length(),
                                                                nextSlash);
                    
                    int characterCode = Integer.parseInt(characterCodeString);
        
                    characterCodeProcessed = true;
                    // Update the start position
                    int newStart = nextSlash;
                    
                    // Moving i to the closing backslash lets the i++ below step past it, so the
                    // terminator is never copied.
                    i = newStart;
                    buffer.append((char) characterCode);
                }
                // If we didnt find a next slash, just treat the \ as any other character
            }

            if (!characterCodeProcessed)
            {
                buffer.append(character);
            }
    
            // go to the next character
            i++;
        }

        return buffer.toString();
    }


    static public String getEscapedString (String name) {
    	
        // Only the separator, carriage return, newline and a backslash that starts the escape
        // sequence are escaped, so the value can neither split a field, end the line nor be
        // misread. A null name throws NullPointerException.
        if ( name.indexOf (HistorySeparator) < 0 && 
             name.indexOf (EscapeSequence) < 0 &&
             name.indexOf ('\r') < 0 && 
             name.indexOf ('\n') < 0 )
        {
            // Fast path: we didn't find one of the \r \n or historySeparator characters in the string
            // so we know we won't need to do anything to it.
            return name;
        }
        
        StringBuffer buffer = new StringBuffer( name.length() + 5 );
        for ( int i = 0 ; i < name.length(); i++ ) {
            // get the ith character, and see if we need to escape it.
            char character = name.charAt(i);
            if ( character == '\r' ||
                 character == '\n' ||
                 character == HistorySeparator ||
                 ( character == '\\' && name.startsWith( EscapeSequence, i ) ) ) {
                // Each escaped character grows the output by the sequence length plus its code
                // digits and one backslash, so the initial capacity is only a hint.
                buffer.append( EscapeSequence + (int) character + "\\" );
            } else {
                buffer.append( character );
            }
        }

        return buffer.toString();
    }

    private void calendarToBuffer(StringBuffer buffer, Calendar time) {
        if (time != null) {
        	//Store time in ms since epoch to decouple format from locale
            buffer.append(Long.toString(time.getTimeInMillis()));
        }
    }

    // Returns the number of sub elements
    public int getFullSubItemCount() {
        return 0;
    }

    // This matches the first occurrence of the tag anywhere in the line, and the value runs to the
    // next separator or to the end of the line. A missing tag gives an empty string, which callers
    // read as "absent".
    public static String GetParameterFromHistoryLine(String historyLine, String parmName) {

        int index = historyLine.indexOf(parmName);
        if (index < 0) {
            return "";
        }

        // This works only because escaped values never contain a raw separator. Unescaping is left
        // to the caller.
        int separatorIndex = historyLine.indexOf(HistorySeparator, index + parmName.length());
        if (separatorIndex < 0) {
            separatorIndex = historyLine.length();
        }
        String dataString = historyLine.substring(index + parmName.length(), separatorIndex);
        return dataString;
    }

    // Fields whose tags are absent end up empty rather than null. A bad completion code falls back
    // to unset. A bad retry value keeps whatever was there before.
    protected void createFromData(String flowLine) {

         // get the user name
        userNameDataBinding = getUnescapedString(GetParameterFromHistoryLine(flowLine, UserName_Tag));
       
        // get the start and finish time
        String startTime = GetParameterFromHistoryLine(flowLine, StartTime_Tag);
        String finishTime = GetParameterFromHistoryLine(flowLine, FinishTime_Tag);
        String timeZone = getUnescapedString(GetParameterFromHistoryLine(flowLine, TimeZoneTag));

        startTimeDataBinding = createCalendarFromString(startTime, timeZone) ;
        finishTimeDataBinding = createCalendarFromString(finishTime, timeZone) ;
        
        // Get the completion code
        String completionCode = GetParameterFromHistoryLine(flowLine, FinishState_Tag);
        try {
            completionCodeDataBinding = Integer.parseInt(completionCode);
        } catch (Exception e) {
            completionCodeDataBinding = COMPLETION_CODE_UNSET;
        }

        itemNameDataBinding = getUnescapedString(GetParameterFromHistoryLine(flowLine, ItemName_Tag));
        uniqueItemIdDataBinding = getUnescapedString(GetParameterFromHistoryLine(flowLine, UniqueID_Tag));
        rendererDataBinding = getUnescapedString(GetParameterFromHistoryLine(flowLine, Renderer_Tag));

//      Retry Attempts. History lines may not have this field.
         String attemptsString = GetParameterFromHistoryLine(flowLine, RetryAttempts_Tag);
         if (!attemptsString.isEmpty()){
                try {
                	retryAttemptsDataBinding = Integer.parseInt(attemptsString);
                } catch (Exception e) {
                    System.err.println(e.getMessage());
                }
         }         
    }

    // An unparseable number leaves the time at 0 ms, the epoch, rather than null.
    // TimeZone.getTimeZone never returns null and gives GMT for IDs it does not know, so the null
    // check never fires.
    private Calendar createCalendarFromString(String timeString, String timeZoneID) {
        if (timeString.length() == 0) {
            return null;
        } else {
            Calendar cal = new GregorianCalendar();
            long utcValue = 0;
            try {
                utcValue = Long.parseLong(timeString);
            } catch (Exception e) {
                System.err.println(e.getMessage());
            }
            cal.setTimeInMillis(utcValue);
            TimeZone timeZone = TimeZone.getTimeZone(timeZoneID);
            if (timeZone != null) {
                cal.setTimeZone(timeZone);
            }
            return cal;
        }
    }

    @Override
    public String toString() {
    	return toSerializedForm();
    }

    // Unset and any combined or unknown code return "Unknown".
    static public String getCompletionAsString(int code) {
        switch (code) {
            case COMPLETION_CODE_KILLED: return "Killed";
            case COMPLETION_CODE_EXIT: return "Exited";
            case COMPLETION_CODE_DONE: return "Done";
            case COMPLETION_CODE_RUNNING: return "Running";
            case COMPLETION_CODE_WAITING: return "Waiting";
            case COMPLETION_CODE_NOTRUN: return "NotRun";
            case COMPLETION_CODE_HELD: return "Held";
            case COMPLETION_CODE_FAILED_RUN: return "FailedToRun";
        }
        return "Unknown";
    }    
}
