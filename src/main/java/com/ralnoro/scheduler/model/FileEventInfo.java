/*
 * Holds one file-based scheduler condition: a file name, a condition type (exists, size, arrives
 * or age), a comparison operator, a numeric value and an optional scheduler server. It converts
 * that condition to and from several text forms. The static block loads the resource bundle that
 * both the constructors and toString need. generateDefinition writes a tagged
 * "Name:...||Event:...||" string that initFromDefinition reads back. generateXML writes an Event
 * element of type File that initFromNode reads back. The static helpers pull the type, operator
 * and value out of a free-text condition string, and JAXB binds the five fields directly as XML
 * elements.
 */
package com.ralnoro.scheduler.model;

import java.io.Serializable;
import java.security.InvalidParameterException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.ralnoro.services.util.XMLUtil;

/**
 * FIELD access makes JAXB read and write the fields themselves and ignore the getters. propOrder
 * fixes the element order as SchedulerServer, Filename, Type, Operator and Value.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FileEventInfo", propOrder = {
    "schedulerDataBinding",
    "filenameDataBinding",
    "typeDataBinding",
    "operatorDataBinding",
    "valueDataBinding"
})
public class FileEventInfo
	extends AbstractEventInfo
	implements Serializable, FlowEventInterface, AbstractEventInterface
{
    // The fixed version number lets serialized instances stay compatible while the class keeps the
    // same field layout.
    private static final long serialVersionUID = 1L;
	
	// Set only by the five-argument constructor and the scheduler setters. Neither
	// generateDefinition nor generateXML writes it, and neither init method reads it.
	@XmlElement(name = "SchedulerServer", required = true)
	protected SchedulerServerInfo schedulerDataBinding;
    // A null file name makes generateDefinition return "" and generateXML return null, and makes
    // toString return "".
    @XmlElement(name = "Filename", required = true)
    protected String filenameDataBinding;
    // Holds one of FILE_EXIST to FILE_AGE (0 to 3), or NO_OP (-1) when no condition is set.
    @XmlElement(name = "Type", required = true)
    protected int typeDataBinding;
    // Holds OP_EQ to OP_NEGATION (21 to 27) or NO_OP. Exists and arrives events normally carry
    // NO_OP.
    @XmlElement(name = "Operator")
    protected int operatorDataBinding;
    // For exists events, 1 means "exists" and any other value means "does not exist". For size and
    // age events it is the compared amount.
    @XmlElement(name = "Value")
    protected long valueDataBinding;

    // Shared by every static and instance method for format strings and labels. It is loaded once,
    // for the default locale current when the class initializes.
    private static final ResourceBundle m_bundle;

    //String segments for parsing an event definition from the GUI or API
    private static final String FileEventTag				= "PlatformIndependentFileEventV1:";
    // Marks the end of both the Name and the Event segment. getString cuts each segment at the
    // first "||" after its tag, so neither segment can hold "||" itself.
    private static final String FileEventDefinitionSeparator	= "||";
    private static final String FileEventName				= "Name:";
    private static final String FileEventEvent				= "Event:";

    //String segments for parsing a type from an event definition
    private static final String FILE_EXISTS_STRING			= "exist";
    private static final String FILE_SIZE_STRING			= "size";
    private static final String FILE_ARRIVES_STRING			= "arrives";
    private static final String FILE_AGE_STRING				= "age";

    public static final String IconName;

    //File Event Types
    public static final int FILE_MIN			= 0;
    public static final int FILE_LOW			= 1;
    // FILE_MIN to FILE_MAX (0 to 3) is the range the constructor and setEventType accept.
    public static final int FILE_MAX			= 3;
    public static final int FILE_Unknown		= -1;
    // FILE_Unknown and NO_OP are both -1, so an event made by the default constructor reports an
    // unknown type.
    public static final int FILE_EXIST			= 0;
    public static final int FILE_SIZE			= 1;
    public static final int FILE_ARRIVES		= 2;
    public static final int FILE_AGE			= 3;

    //File Event Operators
    public static final int OP_MIN				= FileEventInfo.OP_EQ;
    // OP_MIN and OP_MAX can refer to constants declared below because they are qualified with the
    // class name and are compile-time constants. They resolve to 21 and 27.
    public static final int OP_MAX				= FileEventInfo.OP_NEGATION;
    public static final int NO_OP				= -1;
    // The operator codes form the contiguous block 21 to 27. OP_NE (22) lies inside that block
    // even though it is declared after OP_LTE.
    public static final int OP_EQ				= 21;
    public static final int OP_GT				= 23;
    public static final int OP_GTE				= 24;
    public static final int OP_LT				= 25;
    public static final int OP_LTE				= 26;
    public static final int OP_NE				= 22;
    public static final int OP_NEGATION         = 27;
    
    // VAL_NONE and VAL_FALSE are both 0, so a new event that is later given the exists type reads
    // as "does not exist".
    public static final long VAL_NONE			= 0;
    public static final long VAL_TRUE			= 1;
    public static final long VAL_FALSE			= 0;

    // Runs once when the class is first used. If the bundle or the image key is missing,
    // ResourceBundle throws MissingResourceException here and class initialization fails.
    static
    {
        String strClassName = FileEventInfo.class.getName();
        // Removes the simple class name to get the package, so the bundle is looked up as
        // com.ralnoro.scheduler.model.PropertyBundle.
        String strPackageName = strClassName.substring(0, strClassName.lastIndexOf('.'));
        String strBundlePath = strPackageName + ".PropertyBundle";
        m_bundle = ResourceBundle.getBundle(strBundlePath, Locale.getDefault());
        IconName				= m_bundle.getString("FileEvent.image");
    }



    // Makes an empty event. It has no file and its type is NO_OP, so generateDefinition and
    // generateXML produce nothing until fields are filled in.
    public FileEventInfo()
    {
		//initialize with an empty file event
		super("",null,IconName);
		
		// The filename stays null here, so the superclass gets "" and null rather than a formatted
		// description.
		schedulerDataBinding	= null;
		filenameDataBinding		= null;
		// Using NO_OP (-1) as the type keeps it outside 0 to 3 and equal to FILE_Unknown.
		typeDataBinding			= FileEventInfo.NO_OP;
        operatorDataBinding		= FileEventInfo.NO_OP;
		valueDataBinding		= FileEventInfo.VAL_NONE;
    }

	
	
    // Validates the type and operator and throws InvalidParameterException with a localized
    // message when either is out of range. The scheduler is left null.
    public FileEventInfo(String file, int type, int operator, long value)
	{
		// The description is formatted before any validation runs, because super must be called
		// first. An invalid type reaches the static toString, whose switch matches nothing, so it
		// formats the empty pattern.
		super(file,FileEventInfo.toString(file, type, operator, value, Locale.getDefault()),IconName);
		
		// Checks the type first, so a call with both a bad type and a bad operator reports the
		// type. An operator outside 21 to 27 is accepted only when it is NO_OP and the type is
		// exists or arrives.
		if ((type < FileEventInfo.FILE_MIN) || (type > FileEventInfo.FILE_MAX))
		{
			//The event type is invalid
			Object[] args = { new Object[1] };
			args[0] = String.valueOf(type);
			String message      = MessageFormat.format(m_bundle.getString("FileEventInfo.InvalidType.fmt"), args);
			InvalidParameterException ex = new InvalidParameterException(message);
			throw ex;
		}
		else if ((operator < FileEventInfo.OP_MIN || operator > FileEventInfo.OP_MAX)
					&& !(operator == FileEventInfo.NO_OP && (type == FILE_EXIST || type == FILE_ARRIVES)))
		{
			//The operator value is wrong
			Object[] args = { new Object[1] };
			// Reached, for example, by type FILE_SIZE with NO_OP, or by any type with operator 20.
			args[0] = GeneralUtilities.getOperatorString(operator);
			String message      = MessageFormat.format(m_bundle.getString("FileEventInfo.InvalidOperator.fmt"), args);
			InvalidParameterException ex = new InvalidParameterException(message);
			throw ex;
		}
		else
		{
			// All fields are assigned only after both checks pass, so a failed construction never
			// yields a half-filled object.
			schedulerDataBinding	= null;
			filenameDataBinding		= file;
			typeDataBinding			= type;
			operatorDataBinding		= operator;
			valueDataBinding		= value;
		}
	}

	
	
	// The delegated constructor validates first, so invalid arguments throw before the scheduler
	// is stored.
	public FileEventInfo(SchedulerServerInfo scheduler, String file, int type, int operator, long value)
	{
		this(file,type,operator,value);
		schedulerDataBinding = scheduler;
	}


	
	/******************************************
	**      REQUIRED INTERFACE METHODS       **
	******************************************/
	public String getType()
		{ return "FileEvent"; }
    
    /*
    **  The toString method overrides the Object method
    **  and has no corresponding set method
    */
    @Override
    public String toString()
    {
		// Always uses the JVM default locale in effect at the time of the call.
		return toString(Locale.getDefault());
    }
    
    /*
    **  Locale specific variant of toString,
    **  has no corresponding set method
    */
    public String toString(Locale locale)
    {
        return FileEventInfo.toString(filenameDataBinding, typeDataBinding, operatorDataBinding, valueDataBinding, locale);
    }
    
    // Builds a description from a pattern chosen by type, using arguments {0} for the file name,
    // {1} for the operator text and {2} for the value. It returns "" when the filename is null or
    // the type is not 0 to 3, because formatting the empty pattern gives "".
    public static String toString(String filename, int type, int operator, long value, Locale locale)
    {
        String formatString, text;
        text = null;
        formatString = "";
        if (filename != null)
        {
            switch (type)
            {
                case FileEventInfo.FILE_ARRIVES:
                    formatString = m_bundle.getString("FileEventInfo.toString.Arrives.fmt");
                    break;
                case FileEventInfo.FILE_AGE:
                    formatString = m_bundle.getString("FileEventInfo.toString.Ages.fmt");
                    break;
                case FileEventInfo.FILE_SIZE:
                    formatString = m_bundle.getString("FileEventInfo.toString.Size.fmt");
                    break;
                case FileEventInfo.FILE_EXIST:
                    // Only a value of exactly 1 picks the "exists" pattern. Value 0, or any other
                    // number such as 5, picks "not exists".
                    if (value == FileEventInfo.VAL_TRUE)
                        formatString = m_bundle.getString("FileEventInfo.toString.Exists.fmt");
                    else
                        formatString = m_bundle.getString("FileEventInfo.toString.NotExists.fmt");
                    break;
            }
            
            // The value is passed as text, so MessageFormat does not apply locale number grouping.
            // For example, 1000 stays "1000" instead of becoming "1,000".
            Object[] args = 
            {
                filename,
                GeneralUtilities.getOperatorString(operator),
                String.valueOf(value)
            };
            text = MessageFormat.format(formatString, args);
            
            return text;
        }
        else
        {
            return "";
        }
    }
    
    

	/******************************************
	**  Class specific Getter/Setter methods **
	******************************************/
	public SchedulerServerInfo getScheduler()
		{ return schedulerDataBinding; }
	
    // Accepts any value, including null, and always reports success.
    public boolean setScheduler(SchedulerServerInfo scheduler)
    {
		schedulerDataBinding = scheduler;
		return true;
    }
	
    public String getFileName()
	{
		return filenameDataBinding;
	}


    // Takes null without complaint, and that empties the output of toString, generateDefinition
    // and generateXML.
    public boolean setFileName(String name)
	{
		filenameDataBinding = name;
		return true;
	}

	
    public int getEventType()
	{
		return typeDataBinding;
	}

	
    // Rejects values outside 0 to 3 by returning false and leaves the field unchanged. For
    // example, 4 fails, while 3 sets the type to age.
    public boolean setEventType(int type)
	{
		if (type >= FileEventInfo.FILE_MIN && type <= FileEventInfo.FILE_MAX)
		{
			typeDataBinding = type;
			return true;
		}
		else
		{
			return false;
		}
	}

	
    public int getOperator()
	{
		return operatorDataBinding;
	}
	
    // Accepts NO_OP for any type, which is looser than the constructor, where NO_OP is allowed
    // only for exists and arrives. Values such as 20 or 28 return false.
    public boolean setOperator(int operator)
    {
		if ((operator == FileEventInfo.NO_OP) || (operator >= FileEventInfo.OP_MIN && operator <= FileEventInfo.OP_MAX))
		{
			operatorDataBinding = operator;
			return true;
		}
		else
		{
			return false;
		}
    }


    public long getValue()
	{
		return valueDataBinding;
	}


    // No range check: negative sizes or ages are stored as given.
    public boolean setValue(long value)
	{
		valueDataBinding = value;
		return true;
	}



	/***************************************
	**  Other specific Getter/Setter methods **
	****************************************/
    public static String getTypeString(int type, long value)
    {
        // Returns the localized label for a type. The numeric cases 0 to 3 match FILE_EXIST to
        // FILE_AGE.
        String typeStr = null;
        switch (type)
        {
            // For exists, the value decides between the "exist" and "notexist" labels in the same
            // way as in toString.
            case 0:
                if (value == FileEventInfo.VAL_TRUE)
                    typeStr = m_bundle.getString("FileEventInfo.exist.txt");
                else
                    typeStr = m_bundle.getString("FileEventInfo.notexist.txt");
                break;
            case 1:
                typeStr = m_bundle.getString("FileEventInfo.size.txt");
                break;
            case 2:
                typeStr = m_bundle.getString("FileEventInfo.arrives.txt");
                break;
            case 3:
                typeStr = m_bundle.getString("FileEventInfo.age.txt");
                break;
            default:
                // Unknown types fall back to the number as text, so 7 gives "7".
                typeStr = String.valueOf(type);
                break;
        }
        
        return typeStr;
    }
    
    //  get the File type from the dependent step's condition
    //  Return the corresponding type, or -1 if none found
    public static int getFileTypeFromConditionString(String conditionString)
    {
        //  Need to build an array of strings rather than hard code each.
        String age		= m_bundle.getString("FileEventInfo.age.txt");
        // All five labels are fetched before the try block, so a missing bundle key throws
        // MissingResourceException out of the method instead of returning FILE_Unknown.
        String arrives	= m_bundle.getString("FileEventInfo.arrives.txt");
        String exist	= m_bundle.getString("FileEventInfo.exist.txt");
        String notexist	= m_bundle.getString("FileEventInfo.notexist.txt");
        String size		= m_bundle.getString("FileEventInfo.size.txt");
        
        try
        {
            // Takes the first word of the condition. With no space, indexOf gives -1 and substring
            // throws. A null condition throws NullPointerException. Both are RuntimeExceptions and
            // lead to FILE_Unknown.
            String type = conditionString.substring(0, conditionString.indexOf(' '));
            
            // The comparisons are exact matches, so order does not matter. The "notexist" label
            // also maps to FILE_EXIST, and getFileValueFromConditionString tells the two apart.
            if (type.compareTo(age) == 0)
                return FILE_AGE;
            else if (type.compareTo(arrives) == 0)
                return FILE_ARRIVES;
            else if (type.compareTo(exist) == 0)
                return FILE_EXIST;
            else if (type.compareTo(size) == 0)
                return FILE_SIZE;
            else if (type.compareTo(notexist) == 0)
                return FILE_EXIST;
            else
                return FILE_Unknown;
        }
        catch (RuntimeException ex)
        {
            return FILE_Unknown;
        }
    }
    
    //  Translate the operator in the file event condition string
    public static int getFileOperatorFromConditionString(String conditionString)
    {
        // The first symbol found decides the result, in the order listed. The arithmetic symbols
        // must appear after position 0, but negation also counts at position 0. A null condition
        // is not caught and throws NullPointerException.
        if (conditionString.indexOf(FlowInfo.ArithmeticOperator_Equal_Symbol) > 0)
            return OP_EQ;
        else if (conditionString.indexOf(FlowInfo.ArithmeticOperator_GreaterThan_Symbol) > 0)
            return OP_GT;
        else if (conditionString.indexOf(FlowInfo.ArithmeticOperator_GreaterThanEqual_Symbol) > 0)
            return OP_GTE;
        else if (conditionString.indexOf(FlowInfo.ArithmeticOperator_LessThan_Symbol) > 0)
            return OP_LT;
        else if (conditionString.indexOf(FlowInfo.ArithmeticOperator_LessThanEqual_Symbol) > 0)
            return OP_LTE;
        else if (conditionString.indexOf(FlowInfo.ArithmeticOperator_NotEqual_Symbol) > 0)
            return OP_NE;
        else if (conditionString.indexOf(FlowInfo.ArithmeticOperator_Negation_Symbol) >= 0) 
            return OP_NEGATION;
        else 
            return NO_OP;
    }
    
    //  Translate the value in the file event condition string
    public static long getFileValueFromConditionString(String conditionString)
    {
        // Any RuntimeException in the parsing, such as a null condition, a missing number or a
        // number that does not fit in an int, makes the method return 0.
        try
        {
            String value = null;
            int index = -1;
            
            // Uses the same symbol order as getFileOperatorFromConditionString. The number is read
            // from two characters past the start of the symbol, so a symbol at index 5 means
            // parsing starts at index 7.
            if ((index = conditionString.indexOf(FlowInfo.ArithmeticOperator_Equal_Symbol)) > 0)
                value = conditionString.substring(index + 2);
            else if ((index = conditionString.indexOf(FlowInfo.ArithmeticOperator_GreaterThan_Symbol)) > 0)
                value = conditionString.substring(index + 2);
            else if ((index = conditionString.indexOf(FlowInfo.ArithmeticOperator_GreaterThanEqual_Symbol)) > 0)
                value = conditionString.substring(index + 2);
            else if ((index = conditionString.indexOf(FlowInfo.ArithmeticOperator_LessThan_Symbol)) > 0)
                value = conditionString.substring(index + 2);
            else if ((index = conditionString.indexOf(FlowInfo.ArithmeticOperator_LessThanEqual_Symbol)) > 0)
                value = conditionString.substring(index + 2);
            else if ((index = conditionString.indexOf(FlowInfo.ArithmeticOperator_NotEqual_Symbol)) > 0)
                value = conditionString.substring(index + 2);
            else
            {
                // With no arithmetic symbol, only an exists condition has a value. A "!" anywhere
                // in the string gives 0 (not exists) and otherwise 1, while every other type gives
                // 0.
                switch (FileEventInfo.getFileTypeFromConditionString(conditionString))
                {
                    case FileEventInfo.FILE_EXIST:
                        if ((conditionString.indexOf("!")) >= 0)
                            return 0;
                        return 1;
                    default:
                        return 0;
                }
            }
            
            // Integer.parseInt needs the rest of the string to be only digits with an optional
            // sign. Trailing text makes it throw, which leads to 0.
            return Integer.parseInt(value);
        }
        catch (RuntimeException ex)
        {
            return 0;
        }
    }

	
    // Produces a string of the form Tag + "Name:<file Name=\"f\"/>||Event:<size Operator=\"GT\"
    // Value=\"10\"/>||". initFromDefinition reads back exactly this layout, so the tags and the
    // "||" separators must stay in step with it.
    public String generateDefinition()
	{
        // Both guards return "" rather than null, so callers cannot tell a missing file name from
        // a type of NO_OP.
        if (filenameDataBinding == null)	return "";
        if (typeDataBinding == FileEventInfo.NO_OP)			return "";
        
        // StringBuffer starts with the tag that initFromDefinition checks with startsWith.
        StringBuffer fileDefinition = new StringBuffer(FileEventTag);
        
        fileDefinition.append(FileEventName);
        fileDefinition.append("<file Name=\"" + filenameDataBinding + "\"/>");
        
		fileDefinition.append(FileEventDefinitionSeparator);
		
        fileDefinition.append(FileEventEvent);
        // The numeric cases 0 to 3 match FILE_EXIST to FILE_AGE. Any other type appends nothing,
        // which leaves "Event:||" at the end.
        switch (typeDataBinding)
        {
            case 0:			//File Exists
                // Writes "true" only for a value of exactly 1. This matches initFromDefinition,
                // which treats anything but "false" as true.
                if (valueDataBinding == 1)
                    fileDefinition.append("<exist Value=\"true\"/>");
                else
                    fileDefinition.append("<exist Value=\"false\"/>");
                break;
            case 1:			//File Size
                // Only the six arithmetic operators write an element. NO_OP or OP_NEGATION leaves
                // the Event segment empty.
                switch (operatorDataBinding)
                {
                    case FileEventInfo.OP_EQ:   //Equal To
                        fileDefinition.append("<size Operator=\"EQ\" Value=\"" + valueDataBinding + "\"/>");
                        break;
                    case FileEventInfo.OP_GT:   //Greater Than
                        fileDefinition.append("<size Operator=\"GT\" Value=\"" + valueDataBinding + "\"/>");
                        break;
                    case FileEventInfo.OP_GTE:  //Greater Than Or Equal To
                        fileDefinition.append("<size Operator=\"GTE\" Value=\"" + valueDataBinding + "\"/>");
                        break;
                    case FileEventInfo.OP_LT:   //Less Than
                        fileDefinition.append("<size Operator=\"LT\" Value=\"" + valueDataBinding + "\"/>");
                        break;
                    case FileEventInfo.OP_LTE:  //Less Than Or Equal To
                        fileDefinition.append("<size Operator=\"LTE\" Value=\"" + valueDataBinding + "\"/>");
                        break;
                    case FileEventInfo.OP_NE:   //Not Equal To
                        fileDefinition.append("<size Operator=\"NE\" Value=\"" + valueDataBinding + "\"/>");
                        break;
                    default:
                        break;
                }
                break;
            // Arrives has neither an operator nor a value, so none is written.
            case 2:			//File Arrives
                fileDefinition.append("<arrives/>");
                break;
            case 3:			//File Age
                switch (operatorDataBinding)
                {
                    case FileEventInfo.OP_EQ:   //Equal To
                        fileDefinition.append("<age Operator=\"EQ\" Value=\"" + valueDataBinding + "\"/>");
                        break;
                    case FileEventInfo.OP_GT:   //Greater Than
                        fileDefinition.append("<age Operator=\"GT\" Value=\"" + valueDataBinding + "\"/>");
                        break;
                    case FileEventInfo.OP_GTE:  //Greater Than Or Equal To
                        fileDefinition.append("<age Operator=\"GTE\" Value=\"" + valueDataBinding + "\"/>");
                        break;
                    case FileEventInfo.OP_LT:   //Less Than
                        fileDefinition.append("<age Operator=\"LT\" Value=\"" + valueDataBinding + "\"/>");
                        break;
                    case FileEventInfo.OP_LTE:  //Less Than Or Equal To
                        fileDefinition.append("<age Operator=\"LTE\" Value=\"" + valueDataBinding + "\"/>");
                        break;
                    case FileEventInfo.OP_NE:   //Not Equal To
                        fileDefinition.append("<age Operator=\"NE\" Value=\"" + valueDataBinding + "\"/>");
                        break;
                    default:
                        break;
                }
                break;
        }
        
		// This closing separator is required, because getString returns null when no "||" follows
		// the Event tag.
		fileDefinition.append(FileEventDefinitionSeparator);
		
        return fileDefinition.toString();
    }
    
	
    // Returns false without changing any field when the content is null, lacks the tag, or is
    // missing either segment. It also returns false when the XML in a segment cannot be parsed or
    // needed attributes are missing.
    public boolean initFromDefinition(String content)
	{
		if (content == null)				return false;
		
        //Check to see if this is a File definition generated internally
        boolean isFileEvent = content.startsWith(FileEventTag);
        if (isFileEvent == false)	return false;
        
        String nameString = getString(content, FileEventName);
        if (nameString ==  null)	return false;
        String fileString = getString(content, FileEventEvent);
        if (fileString ==  null)	return false;
        
		// Results are collected in locals so that a failed parse leaves the object as it was. The
		// operator stays NO_OP for exists and arrives, and the value stays 0 for arrives.
		String filename	= null;
		int type		= FileEventInfo.NO_OP;
		int operator	= FileEventInfo.NO_OP;
		long value		= 0;
		
		//Extract the filename
        try
        {
            // If there is no file element, item(0) is null and the NullPointerException that
            // follows returns false. A file element without a Name attribute leaves the filename
            // null but does not fail.
            Document doc = GeneralUtilities.parseXML(nameString);
            NodeList nodes = doc.getElementsByTagName("file");
            Node node = nodes.item(0);
            NamedNodeMap map = node.getAttributes();
            Node node1 = map.getNamedItem("Name");
            if (node1 != null)
            {
                filename = node1.getNodeValue();
            }
        }
		catch (SchedulerException ex)	{ return false; }
		catch (NullPointerException ex)	{ return false; }
        
		//Extract the event
        try
        {
            // The tags are tried in the order exist, size, age, arrives, and the first one present
            // wins. If none is present, the type stays NO_OP and the method still returns true.
            Document doc = GeneralUtilities.parseXML(fileString);
			NodeList nodes = null;
			
			if(((nodes = doc.getElementsByTagName("exist")) != null) && (nodes.getLength() > 0))
			{
				Node node = nodes.item(0);
				NamedNodeMap map = node.getAttributes();
				type = FileEventInfo.FILE_EXIST;
				String flag = map.getNamedItem("Value").getNodeValue();
				// Only "false", in any letter case, gives VAL_FALSE. Any other text, such as
				// "yes", gives VAL_TRUE.
				if(flag.equalsIgnoreCase("FALSE"))
				{
					value = FileEventInfo.VAL_FALSE;
				}
				else
				{
					value = FileEventInfo.VAL_TRUE;
				}
			}
			else if (((nodes = doc.getElementsByTagName("size")) != null) && (nodes.getLength() > 0))
			{
				Node node = nodes.item(0);
				NamedNodeMap map = node.getAttributes();
				type = FileEventInfo.FILE_SIZE;
				// An operator name other than the six known ones leaves the operator at NO_OP
				// without failing. A missing Operator or Value attribute causes a
				// NullPointerException and the method returns false.
				String opName = map.getNamedItem("Operator").getNodeValue();
				if (opName.equals("LT"))
				{
					operator = FileEventInfo.OP_LT;
				}
				else if (opName.equals("GT"))
				{
					operator = FileEventInfo.OP_GT;
				}
				else if (opName.equals("LTE"))
				{
					operator = FileEventInfo.OP_LTE;
				}
				else if (opName.equals("GTE"))
				{
					operator = FileEventInfo.OP_GTE;
				}
				else if (opName.equals("EQ"))
				{
					operator = FileEventInfo.OP_EQ;
				}
				else if (opName.equals("NE"))
				{
					operator = FileEventInfo.OP_NE;
				}
				// Parsed as a long, so a value outside the long range fails with
				// NumberFormatException and the method returns false.
				value = Long.parseLong(map.getNamedItem("Value").getNodeValue());
			}
			else if (((nodes = doc.getElementsByTagName("age")) != null) && (nodes.getLength() > 0))
			{
				Node node = nodes.item(0);
				NamedNodeMap map = node.getAttributes();
				type = FileEventInfo.FILE_AGE;
				String opName = map.getNamedItem("Operator").getNodeValue();
				if (opName.equals("LT"))
				{
					operator = FileEventInfo.OP_LT;
				}
				else if (opName.equals("GT"))
				{
					operator = FileEventInfo.OP_GT;
				}
				else if (opName.equals("LTE"))
				{
					operator = FileEventInfo.OP_LTE;
				}
				else if (opName.equals("GTE"))
				{
					operator = FileEventInfo.OP_GTE;
				}
				else if (opName.equals("EQ"))
				{
					operator = FileEventInfo.OP_EQ;
				}
				else if (opName.equals("NE"))
				{
					operator = FileEventInfo.OP_NE;
				}
				// Age values go through Integer.parseInt, so anything outside the int range gives
				// NumberFormatException and the method returns false.
				value = Integer.parseInt(map.getNamedItem("Value").getNodeValue());
			}
			else if (((nodes = doc.getElementsByTagName("arrives")) != null) && (nodes.getLength() > 0))
			{
				// The arrives element needs no attributes, so the operator stays NO_OP and the
				// value stays 0.
				type = FileEventInfo.FILE_ARRIVES;
			}
        }
		catch (SchedulerException ex)	{ return false; }
		catch (NullPointerException ex)	{ return false; }
		catch (NumberFormatException ex)	{ return false; }
        
		// Reached only after both segments have been parsed. The scheduler is not part of the
		// definition and keeps its current value.
		filenameDataBinding	= filename;
		typeDataBinding		= type;
        operatorDataBinding	= operator;
        valueDataBinding	= value;
        
        return true;
    }
	
	/**
     * This method populates this File Event from the XML snippet
     * provided by the node parameter
     *
     * @param   node    DOM node containing file event XML
     * @exception   SchedulerException
     *                Thrown if there is a problem reading the event
     */
    public void initFromNode(Node node) throws SchedulerException
    {
        // Unlike initFromDefinition, fields are written as each child is read. A failure partway
        // through therefore leaves the fields that were set before the failure.
        try
		{
            NamedNodeMap map = node.getAttributes();
            
            // Only the exact text "File" is accepted, so "file" or a missing Type attribute fails.
            String type = map.getNamedItem("Type").getNodeValue();
            if (!(type.compareTo("File") == 0))
            {
                SchedulerException se = new SchedulerException("Invalid Type");
                throw se;
            }
            
            //Populate the file event with the information from the XML snippet
            NodeList cnodes = node.getChildNodes();
            // Children include the whitespace text nodes that generateXML's line breaks produce.
            // Their name "#text" matches no branch, so their null attribute map is never used.
            int numCNodes = cnodes.getLength();
            for (int x = 0; x < numCNodes; ++x)
            {
                // When several condition elements appear, each overwrites the type, so the last
                // one wins. Exists and arrives do not reset an operator or value that was set
                // earlier.
                Node cnode = cnodes.item(x);
                String ctagname = cnode.getNodeName();
                NamedNodeMap cmap = cnode.getAttributes();
                if (ctagname.compareTo("file") == 0)
                {
                    //Event has the name of the file
                    filenameDataBinding = cmap.getNamedItem("Name").getNodeValue();
                }
                else if (ctagname.compareTo("exist") == 0)
                {
                    //Event is a file exists event
                    typeDataBinding = FileEventInfo.FILE_EXIST;
                    String value = cmap.getNamedItem("Value").getNodeValue();
                    // Only "true", in any letter case, gives VAL_TRUE. Anything else gives
                    // VAL_FALSE, which is the opposite default to initFromDefinition.
                    if (value.compareToIgnoreCase("true") == 0)
					{
                        valueDataBinding = FileEventInfo.VAL_TRUE;
					}
                    else
					{
                        valueDataBinding = FileEventInfo.VAL_FALSE;
					}
                }
                else if (ctagname.compareTo("size") == 0)
                {
                    //Event is a file size event
                    typeDataBinding = FileEventInfo.FILE_SIZE;
                    // An unknown operator name is stored as NO_OP and does not throw. Size values
                    // are parsed as long.
                    operatorDataBinding = getOperatorFromXML(cmap.getNamedItem("Operator").getNodeValue());
                    valueDataBinding = Long.parseLong(cmap.getNamedItem("Value").getNodeValue());
                }
                else if (ctagname.compareTo("arrives") == 0)
                {
                    //Event is a file arrives event
                    typeDataBinding = FileEventInfo.FILE_ARRIVES;
                }
                else if (ctagname.compareTo("age") == 0)
                {
                    //Event is a file age event
                    typeDataBinding = FileEventInfo.FILE_AGE;
                    operatorDataBinding = getOperatorFromXML(cmap.getNamedItem("Operator").getNodeValue());
                    // Age values are parsed as int, so a number beyond the int range throws
                    // NumberFormatException, which is wrapped in a SchedulerException.
                    valueDataBinding = Integer.parseInt(cmap.getNamedItem("Value").getNodeValue());
                }
            }
        }
        catch (NullPointerException npe)
		{
            // The NullPointerException handler must come before the RuntimeException handler,
            // because the reverse order would not compile. Both wrap the cause in a
            // SchedulerException.
            SchedulerException se = new SchedulerException();
            se.initCause(npe);
            throw se;
        }
        catch (RuntimeException rte)
		{
            SchedulerException se = new SchedulerException();
            se.initCause(rte);
            throw se;
        }
    }
	

    /**
     * This method creates an XML snippet of type File that represents
     * this event object and returns it
     *
     */
    @Override
    public String generateXML(boolean exportFormat)
	{
		// The exportFormat flag does not change the output.
		return generateXML();
	}


    @Override
    public String generateXML()
	{
        // Returns null, unlike the "" from generateDefinition, when there is no file name or the
        // type is NO_OP.
        if (filenameDataBinding == null)	return null;
        if (typeDataBinding == FileEventInfo.NO_OP)			return null;
        
        StringBuffer fileXML = new StringBuffer();
        
		// A description containing "<" is dropped rather than placed inside the Description
		// attribute; it and the file name are XML escaped.
		String desc = toString();
		if(desc == null || desc.contains("<"))
		{
			desc = "";
		}
        // For a size event on a.txt with GT 10, the output is an Event line, a file line, the line
        // <size Operator="GT" Value="10"/> and a closing </Event>, each ending in a newline.
        // initFromNode reads this layout back.
        fileXML.append("<Event Type=\"File\" Description=\"" + XMLUtil.normalize(desc) + "\">\n");

        fileXML.append("<file Name=\"" + XMLUtil.normalize(filenameDataBinding) + "\"/>\n");

        // A size or age event with NO_OP or OP_NEGATION writes no condition element, so
        // initFromNode would read back only the file name.
        switch (typeDataBinding)
        {
            case FileEventInfo.FILE_EXIST:			//File Exists
                if (valueDataBinding == FileEventInfo.VAL_TRUE)
                    fileXML.append("<exist Value=\"true\"/>\n");
                else
                    fileXML.append("<exist Value=\"false\"/>\n");
                break;
            case FileEventInfo.FILE_SIZE:			//File Size
                switch (operatorDataBinding)
                {
                    case FileEventInfo.OP_EQ:   //Equal To
                        fileXML.append("<size Operator=\"EQ\" Value=\"" + valueDataBinding + "\"/>\n");
                        break;
                    case FileEventInfo.OP_GT:   //Greater Than
                        fileXML.append("<size Operator=\"GT\" Value=\"" + valueDataBinding + "\"/>\n");
                        break;
                    case FileEventInfo.OP_GTE:  //Greater Than Or Equal To
                        fileXML.append("<size Operator=\"GTE\" Value=\"" + valueDataBinding + "\"/>\n");
                        break;
                    case FileEventInfo.OP_LT:   //Less Than
                        fileXML.append("<size Operator=\"LT\" Value=\"" + valueDataBinding + "\"/>\n");
                        break;
                    case FileEventInfo.OP_LTE:  //Less Than Or Equal To
                        fileXML.append("<size Operator=\"LTE\" Value=\"" + valueDataBinding + "\"/>\n");
                        break;
                    case FileEventInfo.OP_NE:   //Not Equal To
                        fileXML.append("<size Operator=\"NE\" Value=\"" + valueDataBinding + "\"/>\n");
                        break;
                    default:
                        break;
                }
                break;
            case FileEventInfo.FILE_ARRIVES:			//File Arrives
                fileXML.append("<arrives/>\n");
                break;
            case FileEventInfo.FILE_AGE:			//File Age
                switch (operatorDataBinding)
                {
                    case FileEventInfo.OP_EQ:   //Equal To
                        fileXML.append("<age Operator=\"EQ\" Value=\"" + valueDataBinding + "\"/>\n");
                        break;
                    case FileEventInfo.OP_GT:   //Greater Than
                        fileXML.append("<age Operator=\"GT\" Value=\"" + valueDataBinding + "\"/>\n");
                        break;
                    case FileEventInfo.OP_GTE:  //Greater Than Or Equal To
                        fileXML.append("<age Operator=\"GTE\" Value=\"" + valueDataBinding + "\"/>\n");
                        break;
                    case FileEventInfo.OP_LT:   //Less Than
                        fileXML.append("<age Operator=\"LT\" Value=\"" + valueDataBinding + "\"/>\n");
                        break;
                    case FileEventInfo.OP_LTE:  //Less Than Or Equal To
                        fileXML.append("<age Operator=\"LTE\" Value=\"" + valueDataBinding + "\"/>\n");
                        break;
                    case FileEventInfo.OP_NE:   //Not Equal To
                        fileXML.append("<age Operator=\"NE\" Value=\"" + valueDataBinding + "\"/>\n");
                        break;
                    default:
                        break;
                }
                break;
			default:
				break;
        }
        
        // The closing tag is always written, so the result is a complete element even when no
        // condition element was added.
        fileXML.append("</Event>\n");
        
        return fileXML.toString();
    }

	
	// Matching is exact and case-sensitive. For example, "gt" or an empty string returns NO_OP
	// rather than failing.
	private int getOperatorFromXML(String xml)
	{
		if (xml.compareTo("EQ") == 0)
			return FileEventInfo.OP_EQ;
		else if (xml.compareTo("GT") == 0)
			return FileEventInfo.OP_GT;
		else if (xml.compareTo("GTE") == 0)
			return FileEventInfo.OP_GTE;
		else if (xml.compareTo("LT") == 0)
			return FileEventInfo.OP_LT;
		else if (xml.compareTo("LTE") == 0)
			return FileEventInfo.OP_LTE;
		else if (xml.compareTo("NE") == 0)
			return FileEventInfo.OP_NE;
		else
			return FileEventInfo.NO_OP;
	}
	
	/**
	 * @desc	Used by initFromDefinition to parse the various segments of the API and GUI definition
	 */
	private String getString(String definition, String type)
	{
		// The search starts at index 0 and finds the first occurrence of the tag anywhere in the
		// definition.
		int start = definition.indexOf(type, 0);
		if (start < 0)
		{
			return null;
		}
		
		// The search for the separator starts at the tag itself, so the segment ends at the first
		// "||" after the tag.
		int end = definition.indexOf(FileEventInfo.FileEventDefinitionSeparator, start);
		if (end < 0)
		{
			return null;
		}
		
		String result = definition.substring((start + type.length()), end);

		return result.trim();
	}

    /**
     * Gets the value of the schedulerDataBinding property.
     * 
     * @return
     *     possible object is
     *     {@link SchedulerServerInfo }
     *     
     */
    public SchedulerServerInfo getSchedulerDataBinding() {
        return schedulerDataBinding;
    }

    /**
     * Sets the value of the schedulerDataBinding property.
     * 
     * @param value
     *     allowed object is
     *     {@link SchedulerServerInfo }
     *     
     */
    public void setSchedulerDataBinding(SchedulerServerInfo value) {
        // This and the other data-binding setters skip the range checks that setEventType and
        // setOperator apply.
        this.schedulerDataBinding = value;
    }

    /**
     * Gets the value of the filenameDataBinding property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFilenameDataBinding() {
        return filenameDataBinding;
    }

    /**
     * Sets the value of the filenameDataBinding property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFilenameDataBinding(String value) {
        this.filenameDataBinding = value;
    }

    /**
     * Gets the value of the typeDataBinding property.
     * 
     */
    public int getTypeDataBinding() {
        return typeDataBinding;
    }

    /**
     * Sets the value of the typeDataBinding property.
     * 
     */
    public void setTypeDataBinding(int value) {
        // Any int is stored, including values outside 0 to 3. generateXML then writes no condition
        // element for such a value.
        this.typeDataBinding = value;
    }

    /**
     * Gets the value of the operatorDataBinding property.
     * 
     */
    public int getOperatorDataBinding() {
        return operatorDataBinding;
    }

    /**
     * Sets the value of the operatorDataBinding property.
     * 
     */
    public void setOperatorDataBinding(int value) {
        // Stores any int. A value outside the six arithmetic operators makes both generators omit
        // the size or age element.
        this.operatorDataBinding = value;
    }

    /**
     * Gets the value of the valueDataBinding property.
     * 
     */
    public long getValueDataBinding() {
        return valueDataBinding;
    }

    /**
     * Sets the value of the valueDataBinding property.
     * 
     */
    public void setValueDataBinding(long value) {
        this.valueDataBinding = value;
    }

}
