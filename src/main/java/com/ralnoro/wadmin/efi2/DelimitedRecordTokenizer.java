package com.ralnoro.wadmin.efi2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * DelimitedRecordTokenizer is used for splitting a record into its separate fields. The fields are
 * identified as character sequences that are separated by delimiters. Field values can be quoted
 * with either single or double quotes, in which case all embedded characters are taken as field
 * data until the end quote is reached.
 */
public class DelimitedRecordTokenizer implements RecordTokenizerInterface {
    private static final String QUOTING_PATTERN = "[\"\']"; //$NON-NLS-1$
    private static final String DOUBLE_QUOTE = "\"";  //$NON-NLS-1$
    private static final String SINGLE_QUOTE = "\'";  //$NON-NLS-1$

    protected String      m_record;

    protected int         m_index  = 0;

    protected StringBuffer m_field  = new StringBuffer();
    protected ArrayList    m_fields = new ArrayList();
    private String m_delimiters;
    private String m_delimiterPattern;
    private boolean m_skipConsecutiveDelimiters;
    private boolean m_stripQuotes;
    private HashMap m_quotePatterns;

    /**
     * Initialize an empty DelimitedRecordTokenizer with the specified delimiters.
     * 
     * @param strDelimiters
     *          a String containing all characters that should be considered field delimiters.
     * @param skipConsecutiveDelimiters
     *          should multiple consecutive delimiters be considered as just one.
     */
    public DelimitedRecordTokenizer(String strDelimiters, boolean skipConsecutiveDelimiters) {
        // Escaping keeps delimiter characters such as ^, - or ] from changing the meaning of the
        // character class built below.
        m_delimiters = escapeString(strDelimiters);
        m_delimiterPattern = "[" + m_delimiters + "]";
        m_skipConsecutiveDelimiters = skipConsecutiveDelimiters;
        // Quote stripping is tied to the opposite of delimiter collapsing, so a tokenizer that
        // merges consecutive delimiters never treats quotes specially.
        m_stripQuotes = !skipConsecutiveDelimiters;
        // A closing quote counts only when a delimiter or the end of the record follows it, so
        // with comma delimiters "a"b",c yields the single field a"b.
        Pattern endDoubleQuote = Pattern.compile(DOUBLE_QUOTE + "(?:[" + m_delimiters + "]|$)");
        Pattern endSingleQuote = Pattern.compile(SINGLE_QUOTE + "(?:[" + m_delimiters + "]|$)");
        m_quotePatterns = new HashMap();
        m_quotePatterns.put(SINGLE_QUOTE, endSingleQuote);
        m_quotePatterns.put(DOUBLE_QUOTE, endDoubleQuote);
    }

    /**
     * Initialize a DelimitedRecordTokenizer with a record containing field data.
     * 
     * @param strRecord
     *          the record whose fields should be parsed.
     * @param strDelimiters
     *          a String containing all characters that should be considered field delimiters.
     * @param skipConsecutiveDelimiters
     *          should multiple consecutive delimiters be considered as just one.
     */
    public DelimitedRecordTokenizer(String strRecord, String strDelimiters, boolean skipConsecutiveDelimiters) {
        this(strDelimiters, skipConsecutiveDelimiters);
        // Does not call reset. The fields start empty from construction.
        m_record = strRecord;
     }

    /**
     * Reset the tokenizer in preparation to split a new record.
     */
    public void reset() {
        m_index = 0;
        m_field.setLength(0);
        m_fields.clear();
    }

    /**
     * Set the record that should be tokenized.
     * @param strRecord the record whose fields should be parsed.
     */
    @Override
    public void setRecord(String strRecord) {
        m_record = strRecord;
        reset();
    }

    /**
     * Split the tokenizer's current record into fields. The fields are returned as a List of Strings.
     * @return the List of Strings that contain the record fields.
     */
    @Override
    public List splitRecord() {
        // start with the first character of the line
        String ch = beginLine();

        // process all characters in the line
        while (!endOfLine()) {
            // find the beginning of the next field
            String strField = null;

            // A quote opens a quoted field only at the start of the record or right after a
            // delimiter, so a quote inside a field such as ab"c stays field data. If no closing
            // quote is found, getQuotedField returns null and the quote character is handled as
            // ordinary data.
            if (m_stripQuotes && isQuote(ch) && ((beginningOfLine()) || (isDelimiter(peekPreviousCharacter())))
                    && ((strField = getQuotedField(ch)) != null)) {
                addField(strField);
            }

            else if (isDelimiter(ch)) {
                //skip any consecutive delimiters
                if (m_skipConsecutiveDelimiters) {
                    skipDelimiters();
                }
                // A delimiter closes the pending field even when it is empty, so without skipping,
                // "a,,b" gives a, empty, b. A trailing delimiter adds no empty field after it.
                addField();
            }
            else {
                // add the next character to the current field
                m_field.append(ch);

                // if the character is the last on the line, the field is complete
                if (lastCharacterOnLine()) {
                    // The last field has no trailing delimiter, so it must be closed here or it
                    // would be lost.
                    addField();
                }
            }

            // get the next character
            ch = nextCharacter();
        }

        // The same list object is returned on every call and is cleared by reset, so callers that
        // keep it see it change.
        return m_fields;
    }

    private boolean isQuote(String character) {
        return character.matches(QUOTING_PATTERN);
    }

    private boolean isDelimiter(String character) {
        return character.matches(m_delimiterPattern);
    }

    private String getQuotedField(String quote) {
        Pattern quotePattern = (Pattern) m_quotePatterns.get(quote);
        Matcher matcher = quotePattern.matcher(m_record);
        int startPosition = m_index + 1;
        String quotedField;
        if(matcher.find(startPosition)) {
            // Step past the last quote so the next call to nextCharacter() in splitRecord() gets the next character
            // (An unquoted character will be added to m_field and a quoted string to m_fields)
            m_index = matcher.end() - 1; 

            // For "abc", at index 0 with end quote at 4, this yields characters 1 to 3: abc.
            quotedField = m_record.substring(startPosition, matcher.start());
        } else {
            quotedField = null;
        }
        return quotedField;
    }
    
    private void skipDelimiters() {
        String ch = getCharacter();
        while (ch != null && isDelimiter(ch)) {
            ch = nextCharacter();
        }
        
        // The scan stops on the first non-delimiter, which the caller's nextCharacter would
        // otherwise skip, so the index steps back onto the last delimiter.
        if (!(endOfLine() || beginningOfLine())) {
            // The current char at this point does NOT contain a delimiter. Step back to the previous char.
            previousCharacter();
        }
    }

    /**
     * Escape all occurrences of backslash, carat, hyphen, and square brackets in the specified String.
     * 
     * @param inputString
     *          the input String whose characters should be escaped.
     * @return the String in which all backslashes, carets, hyphens, and square brackets in the input String have
     *         been escaped with a \.
     */
    protected String escapeString(String inputString) {

        // Backslashes are escaped first so that the backslashes added by later replacements are
        // not doubled again.
        String outputString = inputString.replaceAll("\\\\", "\\\\\\\\");
        outputString = outputString.replaceAll("\\^", "\\\\^");
        outputString = outputString.replaceAll("-", "\\\\-");
        outputString = outputString.replaceAll("\\[", "\\\\[");
        outputString = outputString.replaceAll("\\]", "\\\\]");

        return outputString;
    }

    /**
     * Return the current character.
     */
    protected String getCharacter() {
        // Returns null past the end, which callers use as the end-of-record signal.
        if (m_index < m_record.length()) {
            return String.valueOf(m_record.charAt(m_index));
        }
        return null;
    }

    /**
     * Advance to the next character and return it.
     */
    protected String nextCharacter() {
        // The index may advance to exactly the record length, one past the last character, which
        // endOfLine treats as done. It never goes further.
        if (m_index < m_record.length()) {
            m_index++;
            return getCharacter();
        }
        return null;
    }

    /**
     * Rewind to the previous character and return it.
     */
    protected String previousCharacter() {
        if (m_index > 0) {
            m_index--;
            return getCharacter();
        }
        return null;
    }

    /**
     * Peek at the next character.
     */
    protected String peekNextCharacter() {
        if (m_index < m_record.length() - 1) {
            return String.valueOf(m_record.charAt(m_index + 1));
        }
        return null;

    }

    /**
     * Peek at the previous character.
     */
    protected String peekPreviousCharacter() {
        // Null at index 0 lets callers treat the start of the record separately from a preceding
        // delimiter.
        if (m_index > 0 && m_record.length() > 0) {
            return String.valueOf(m_record.charAt(m_index - 1));
        }
        return null;

    }

    /**
     * Return whether the current index is at the first character in the current line.
     * 
     * @return true at beginning of line.
     */
    protected boolean beginningOfLine() {
        return (m_index == 0);
    }

    /**
     * Return whether the current index is at the last character in the current line.
     * 
     * @return true at the last character of the line.
     */
    protected boolean lastCharacterOnLine() {
        return (m_index == m_record.length() - 1);
    }

    /**
     * Return whether the current index is past the end of the current line.
     * 
     * @return true at end of line.
     */
    protected boolean endOfLine() {
        return (m_index >= m_record.length());
    }

    /**
     * Get the length of the current record.
     */
    protected int getRecordLength() {
        return (m_record.length());
    }

    /**
     * Get ready to process the next line that should be examined.
     * 
     * @return the first character in the line.
     */
    protected String beginLine() {
        // Only the position and pending field are cleared here, not collected fields, so calling
        // splitRecord twice without setRecord or reset appends the fields again.
        m_index = 0;
        m_field.setLength(0);
        return getCharacter();
    }

    /**
     * Add the temporary field to the list of fields.
     */
    protected void addField() {

        addField(m_field.toString());
    }

    protected void addField(String strField) {
        m_fields.add(strField);
        m_field.setLength(0);
    }

}
