/*
 * Builds an EmbeddedResult from a Result's variable metadata and fills its columns with values
 * read from a CSV stream. parse first derives one EmbeddedColumn per relational variable through
 * createRelationalData. It then reads the stream line by line, splitting each line with parseLine
 * and appending each token to the column at the same index, as a double or as a string depending
 * on the column type. Problems are recorded as Severe parseError entries in an internal
 * DataErrorHandler, which this class also exposes through DataErrorHandlerInterface, so callers
 * check getErrors or severeErrorExists after parse instead of catching exceptions.
 */
package com.ralnoro.bidata.embeddeddata;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.format.FormatUtil;
import com.ralnoro.bireport.models.data.result.AbstractRelationalVariable;
import com.ralnoro.bireport.models.data.result.NumericVariable;
import com.ralnoro.bireport.models.data.result.Result;
import com.ralnoro.bireport.models.data.result.StringVariable;
import com.ralnoro.bireport.models.data.result.Variables;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/*
 * This utility class parses a CSV file into an EmbeddedResult object
 */
public class ParseCSVIntoEmbeddedResult implements DataErrorHandlerInterface
{
    /**
     * Created with the no-argument constructor, so it logs through the class-wide log4j logger;
     * each error this class adds is stored here and, when accepted, logged.
     */
    DataErrorHandler _dataErrorHandler = new DataErrorHandler();

  public ParseCSVIntoEmbeddedResult()
    {
    }
    
  /**
   * A separator inside a quoted section is kept as ordinary text by parseLine.
   */
  public static final char SEPARATOR = ',';
  /**
   * Opens and closes quoted sections; two in a row inside a quoted section give one literal quote
   * character.
   */
  public static final char QUOTE = '"';


  /**
    * @param csvInputStream - CSV formated input stream
    * @param result - the dataResult to be populated
    * */
  public EmbeddedResult parse(InputStream csvInputStream,Result result)
  {
      
    // Starts empty so a non-null object is returned even when result is null or its type is
    // flattenedMultidimensional; in those cases no columns are derived from variables.
    EmbeddedResult embeddedResult = new EmbeddedResult();
    if(result != null)
    {
        String type = result.getType();
        if(!"flattenedMultidimensional".equals(type))
        {
            embeddedResult = createRelationalData(result);
        }    
        
        if(csvInputStream != null)
        {
            try
            {
                // The internal handler is passed in, so numeric conversion problems reported by
                // the columns land in the same error list as the parse errors.
                traverseCSVRowsAndBuildEmbeddedColumns(result,embeddedResult,csvInputStream,_dataErrorHandler);
            }
            catch(IOException e)
            {
                // A read failure keeps the values already appended to the columns, but setRowCount
                // is skipped because the exception leaves the traversal before it.
                String exceptionString = ""; //$NON-NLS-1$
                DataError error = new DataError(ErrorLevel.Severe,ErrorType.parseError,new Exception(exceptionString));
                this.addError(error);
            }
        }            
    }           
    else
    {
        // A null result yields the empty EmbeddedResult plus one Severe parseError.
        String exceptionString = ""; //$NON-NLS-1$
        DataError error = new DataError(ErrorLevel.Severe,ErrorType.parseError,new Exception(exceptionString));
        this.addError(error);
    }
    return embeddedResult;
  }

  public void traverseCSVRowsAndBuildEmbeddedColumns(Result result,
                                                     EmbeddedResult embeddedResult,
                                                     InputStream csvInputStream,
                                                     DataErrorHandlerInterface dataErrorHandler)
    throws IOException
  {
    int columnCount = 0;
    int rowCount = 0;
     
    if(embeddedResult != null)
    {   
        columnCount = embeddedResult.getColumnCount();
        
        InputStreamReader inputStreamReader = null;
        try 
        {
            // If creating the reader throws, the error is recorded instead of propagating and no
            // line is read, so the row count set below is 0.
            inputStreamReader = new InputStreamReader(csvInputStream, "UTF-8");
        }
        catch (Exception e) 
        {
            DataError error = new DataError(ErrorLevel.Severe,ErrorType.parseError,new Exception("Encoding of CSV is not UTF-8 failed to parse"));
            this.addError(error);
        }
        if(inputStreamReader != null)
        {
            BufferedReader inputBufferedReader = new BufferedReader(inputStreamReader);
                   
            String inputLine = inputBufferedReader.readLine();
            while(inputLine != null)
            {
                //Parse
                String[] tokensOnLine = null;
                // parseLine returns null only for a null line, which the loop never passes, so
                // every line is counted; an empty line gives zero tokens and fails the width check
                // unless there are no columns.
                tokensOnLine = parseLine(inputLine);
                
                if(tokensOnLine!=null)
                {
                    rowCount++;
    
                    // check column count cconsistency ...
                    if (tokensOnLine.length != columnCount)
                    {   
                        // Goes to this object's handler, while values handed to addDouble report
                        // through the dataErrorHandler argument; in parse both are the same
                        // instance.
                        DataError error = new DataError(ErrorLevel.Severe,ErrorType.parseError,new Exception("Parse error missing column on line" + inputLine));
                        this.addError(error);
                    }
                    else
                    {
                        // Traverse columns and build column parameter object
                        for (int col = 0; col < columnCount; ++col)
                        {
                            // A null entry skips just that cell; the other columns of the line are
                            // still filled.
                            EmbeddedColumn embeddedColumn = embeddedResult.getEmbeddedColumn(col);
                            if(embeddedColumn!=null)
                            {
                                //Cast and make sure type in CSV is same as type in metadata    
                                if(embeddedColumn.isNumericType())
                                {

                                    embeddedColumn.addDouble(tokensOnLine[col], dataErrorHandler);
                                }
                                else
                                {
                                    embeddedColumn.addString(tokensOnLine[col]);
                                }
                            }                        
                        }
                        

                    }
                }
                inputLine = inputBufferedReader.readLine();
            }
        }
        // Runs even when no reader could be made, recording 0 rows.
        embeddedResult.setRowCount(rowCount);
    } 

    
}
  /**
   * Splits one CSV line into tokens. Quote characters toggle quoting wherever they appear and are
   * never copied, except as the doubled form inside quotes. Example: a,"b,""c""",d gives a, then
   * b,"c", then d. A trailing separator adds an empty last token (a, gives a and an empty string),
   * an empty line gives an empty array and null gives null.
   */
  public static String[] parseLine(String line) 
  {
      String[] result = null;
      if(line != null)
      {

          List<String> tokensFoundList = new ArrayList<String>();
          // Without this check an empty line would still yield one empty token; with it, it yields
          // none.
          if (line.length() > 0) 
          {
            // a buffer for the next token
            StringBuffer currentToken = new StringBuffer();
    
            // a flag telling us if we are in a quoted string
            boolean inQuotedString = false;
    
            // loop through all characters
            for (int charIndex = 0; charIndex < line.length(); ++charIndex) 
            {
              final char currentChar = line.charAt(charIndex);
              if (currentChar == QUOTE) 
              {
                if (inQuotedString) 
                {
                  // The quote character may denote the end of a quoted string
                  // in any case we have to lookahead one char.
                  boolean escapedQuote = false;
                  // The lookahead is bounds-checked, so a quote as the last character of the line
                  // simply ends quoting.
                  if (charIndex + 1 < line.length()) 
                  {
                    final char nextChar = line.charAt(charIndex + 1);
                    if (nextChar == QUOTE) 
                    {
                      // double quotes indicate a literal
                      escapedQuote = true;
                      // append the quote character
                      currentToken.append(currentChar);
                      // one extra char has been read
                      ++charIndex;
                    }
                  }
                  if (!escapedQuote) {
                    inQuotedString = false;
                  }
                } else 
                {
                  // quote start a quoted string
                  inQuotedString = true;
                }
              } else if (currentChar == SEPARATOR && !inQuotedString) 
              {
                // a new token starts here
                // end the current token
                tokensFoundList.add(currentToken.toString());
                // Each token needs a fresh buffer; reusing the old one would carry text into the
                // next token.
                currentToken = new StringBuffer();
              } 
              else 
              {
                // append the character to the currentToken
                currentToken.append(currentChar);
              }
            }
            // add the last token to the list
            tokensFoundList.add(currentToken.toString()); 
              
              
          }
          String[] tokenArray = new String[0];
          result = tokensFoundList.toArray(tokenArray);
      }
      
    return result;
  }

    /**
     * @param result - of type relational
     * @return EmbeddedResult object
     * */
    public EmbeddedResult createRelationalData(Result result)
    {
       // The table name comes from result.getReference(); if the variables or their list are null,
       // the returned object has neither columns nor a name set.
       EmbeddedResult data = new EmbeddedResult();
        Variables variables = result.getVariables(); 
        if(variables != null)
        {
            List<? extends AbstractRelationalVariable> variableChildrenList = variables.getVariableList();
            if(variableChildrenList!=null)
            {
                List<EmbeddedColumn> embeddedColumnList = createRelationalColumns(variableChildrenList);
                data.setEmbeddedColumns(embeddedColumnList);
                //set the dataTable name to the result reference name
                data.setName(result.getReference());
            }
        }
        return data;
    }
    private List<EmbeddedColumn> createRelationalColumns(List<? extends AbstractRelationalVariable> variableChildrenList)
    {
        int columnCount = 0;
        List<EmbeddedColumn> embeddedColumnList = new ArrayList<EmbeddedColumn>();
        if(variableChildrenList != null)
        {
            columnCount = variableChildrenList.size();
        } 
         
        // One column is added per variable even when it is neither numeric nor string, so column
        // indexes stay aligned with CSV column positions.
        for (int varIndex = 0; varIndex < columnCount; ++varIndex)
        {
            EmbeddedColumn column = new EmbeddedColumn();
            embeddedColumnList.add(column);
             
            Object variableItem = variableChildrenList.get(varIndex);
            if(variableItem instanceof NumericVariable)
            {
                // Numeric columns take format, usage and aggregation from the variable; string
                // columns get the fixed usage categorical and no format.
                column.setType(EmbeddedColumn.EmbeddedColumnType.TYPE_NUMBER);
                NumericVariable numericVariable = (NumericVariable) variableItem;
                    
                String format = numericVariable.getFormat();
                format = FormatUtil.cleanFlexFormat(format, "BEST.");
                column.setFormat(format);
                column.setName(numericVariable.getVarname());
                column.setLabel(numericVariable.getLabel());
                column.setUsage(numericVariable.getUsage());
                column.setDefinedAggregation(numericVariable.getDefinedAggregation());
                column.setDataType("double");
                 
            }
            else if(variableItem instanceof StringVariable)
            {
                column.setType(EmbeddedColumn.EmbeddedColumnType.TYPE_STRING);
                StringVariable stringVariable = (StringVariable) variableItem;
                column.setName(stringVariable.getVarname());
                column.setLabel(stringVariable.getLabel());
                column.setUsage("categorical");
                column.setDataType("character");
                    
            }
            
        }
        
        return embeddedColumnList;
    }
   

    @Override
    public boolean addError(DataError error)
    {
        return _dataErrorHandler.addError(error);
    }

    @Override
    public List<DataError> getErrors()
    {
        return _dataErrorHandler.getErrors();
    }

    @Override
    public boolean severeErrorExists()
    {
        return _dataErrorHandler.severeErrorExists();
    }

    @Override
    public DataError getFirstSevereError()
    {
        return _dataErrorHandler.getFirstSevereError();
    }

    /**
     * Leaves the collected errors in place; nothing is removed.
     */
    @Override
    public void clearErrors()
    {
    }

    /**
     * This class returns false for both failure checks whatever errors it holds.
     */
    @Override
    public boolean doesAuthorizationFailureExist()
    {
        return false;
    }

    @Override
    public boolean doesAuthenticationFailureExist()
    {
        return false;
    }

    @Override
    public boolean addErrorWithoutLog(DataError error)
    {
        // Stores the error without a log entry or listener records, as DataErrorHandler does for
        // this call.
        return _dataErrorHandler.addErrorWithoutLog(error);
    }

    @Override
    public boolean doesErrorOfTypeExist(ErrorType errorType) 
    {
        return _dataErrorHandler.doesErrorOfTypeExist(errorType);
    }

}
