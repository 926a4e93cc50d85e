package com.ralnoro.bidata.embeddeddata;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Minimal comma-separated reader: records are read one at a time and each is returned as an array
 * of fields.
 */
public class ParseCSV {

    public static final char SEPARATOR = ','; 
    public static final char QUOTE = '"';

    private PushbackReader _inputReader = null;

    /**
     * Creates a Object from the InputStream, this InputStream 
     * will be closed when this Object is closed.
     *
     * @param csvInputStream the stream to CSV data.
     */
    public ParseCSV(InputStream csvInputStream) throws UnsupportedEncodingException {
	
        if (csvInputStream != null) {
            InputStreamReader inputStreamReader = null;
                // The bytes are always decoded as UTF-8, whatever encoding the stream really uses.
                inputStreamReader = new InputStreamReader(csvInputStream, "UTF-8");
            
            _inputReader = new PushbackReader(new BufferedReader(inputStreamReader));
        } else {
            throw new IllegalArgumentException("Parameter must be non null");
        }
    }

    /**
     * Close the parser and the stream.
     * 
     * @throws IOException Something when wrong with the stream reading or closing
     */
    public void close() throws IOException {
        _inputReader.close();
    }

    /**
     * Returns the next line of the CSV. The first
     * time it is called it will return the header
     * of the CSV.
     *
     * @return the next line in the CSV.
     */
    public String[] parseNextLine()  throws IOException {
        String[] result = null;
        List<String> tokensFoundList = new ArrayList<String>();
        int currentChar;
        currentChar = _inputReader.read();
        
        // remove whitespace
        while ((currentChar != -1) && Character.isWhitespace(currentChar)) {
        	currentChar = _inputReader.read();
        	
        }
        
        // end of file
        if (currentChar == -1) {
        	return null;
        }
        
        StringBuffer  currentToken = new StringBuffer();
        
        boolean inQuotedString = false;
        
        // Quote characters mark where quoting starts and stops but are never copied into the
        // field. A doubled quote inside quotes becomes one literal quote, so "a""b" gives a"b.
        while (currentChar != -1)  {  //EOF
    	    if (currentChar == QUOTE) {
    	    	if (inQuotedString) {
    	    		boolean escapedQuote = false;
	    	    	int readAheadChar = _inputReader.read();
	    	    	if (readAheadChar == QUOTE) {
	    	    		escapedQuote= true;
		    	    	currentToken.append(Character.toChars(currentChar));//append the first of the double quotes. 
	    	    	} else if (readAheadChar != -1) {
	    	    		// Push the character back so the next pass of the loop handles it as
	    	    		// ordinary input.
	    	    		_inputReader.unread(readAheadChar);	    	    		
	    	    	}
	    	    	if (!escapedQuote) {
	    	    		inQuotedString=false;
	    	    	}
	    	    } else {
	    	    	inQuotedString = true;
	    	    }
    	    	
    	    } else if ((currentChar == SEPARATOR) && !inQuotedString) {
    	    	tokensFoundList.add(currentToken.toString());
    	    	currentToken = new StringBuffer();
    	    	
    	    } else if (((currentChar == '\n') || (currentChar == '\r')) && ! inQuotedString) { // line terminates token and line (unless in quoted string)
    	    	tokensFoundList.add(currentToken.toString());
    	    	currentToken = new StringBuffer();
    	    	break;
    	    	
    	    } else { // Just add the char to current String and do nothing else 
    	        // The low surrogate is read straight away so the whole code point is appended. An
    	        // end of stream at that point yields an invalid pair.
    	        if(Character.isHighSurrogate((char)currentChar)){
    	            int codePoint = Character.toCodePoint((char) currentChar, (char) _inputReader.read());
    	            currentToken.appendCodePoint(codePoint);
    	        }else{
    	            currentToken.appendCodePoint(currentChar);
    	        }
    	    }
    	    
    	    currentChar = _inputReader.read();
        }
        // At end of input the last field is added, even if it is empty. A quote that was never
        // closed is an error.
        if (currentChar == -1) {
        	if (inQuotedString) {
        		throw new IOException("String left unquoted");
        	} else {
        		tokensFoundList.add(currentToken.toString());
        	}
        }
        
        result = tokensFoundList.toArray(new String[tokensFoundList.size()]);
        
	    
		return result;
    }
}
