/*
 * Turns Google Analytics query results into the text of a SAS program. executeDataQuery pages
 * through the Analytics reporting API and merges the pages into one GaData. getColumnAttrs then
 * derives a SAS type, length, format and informat for each column from the headers and from the
 * widths of string values. genGADatsetCreateCode uses that GaData and GAColumns pair to write a
 * DATA step with the rows inlined as DATALINES4, and it adds genGACurrencyFormatCode's
 * currency-format step when the options ask for it. The GAOptions helpers build the type-specific
 * options subclass by reflection and copy connection and date settings between options objects.
 */
package com.ralnoro.bicommon.admin.services.server.codegen;

import com.google.api.services.analytics.model.GaData;
import com.ralnoro.bicommon.admin.services.client.GAColumns;
import com.ralnoro.bicommon.admin.services.client.GAObject;
import com.ralnoro.bicommon.admin.services.client.GAOptions;
import com.ralnoro.metadata.remote.MdException;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/*
 * This class contains the logic necessary to generate SAS programs that will
 * 1. Retrieve Google Analytics data using the Google Analytics Data Java API library, and
 * 2. Create SAS dataset(s) based on the Google Analytics data retrieved
 */
public class GACode {
  /**
   * When the libref equals this value, no LIBNAME statement is generated. It is also the library
   * for the temporary currency frequency table.
   */
  public static final String DEFAULT_WORK_LIBREF = "work";
  /**
   * Separates values on each generated data line; any occurrence of it inside a value is replaced
   * with the replacement delimiter below, so it can never split a value.
   */
  public static final String DEFAULT_DATALINES_DELIMITER = "^";
  public static final String DEFAULT_DATALINES_REPLACEMENT_DELIMITER = "*";

  /*
   * Get a list of standard query options (i.e. report templates) for Google Analytics
   */
  public static List<String> getStandardQueryList() {
    // A new list is built on each call, in a fixed order, so callers may change it without
    // affecting later calls.
    List<String> queryList = new ArrayList<String>();
    queryList.add("Acquisition");
    queryList.add("Behavior");
    queryList.add("Ecommerce");
    queryList.add("Geography");
    queryList.add("Mobile");
    queryList.add("Searches");
    queryList.add("Technology");
    return queryList;
  }

  /**
   * Appends the type with its first letter upper-cased and the rest lower-cased: "acquisition" or
   * "ACQUISITION" both give the base name followed by "Acquisition". An empty type yields the base
   * GAOptions class itself.
   */
  public static String getGAOptionsClassFromGAType(String gaType) {
    String optionsClassBase = "com.ralnoro.bicommon.admin.services.client.GAOptions";
    if (gaType.length() == 0)
      return optionsClassBase;
    else
      return optionsClassBase + gaType.substring(0,1).toUpperCase() + gaType.toLowerCase().substring(1);
  }

  /**
   * Console dump of a query result, used for inspection only; it does not feed the code
   * generation.
   */
  public static void printGaData(GaData results) {
    System.out.println("Printing results for profile: " + results.getProfileInfo().getProfileName());

    // A null or empty row list prints only the message and skips the query details and table.
    if (results.getRows() == null || results.getRows().isEmpty()) {
      System.out.println("No results Found.");
    }
    else {
      System.out.println();
      System.out.println("Query:");
      System.out.println("   Dimensions: " + results.getQuery().getDimensions());
      System.out.println("   Metrics: " + results.getQuery().getMetrics());
      System.out.println("   Sort: " + results.getQuery().getSort());
      System.out.println("   Interval: " + results.getQuery().getStartDate() + " thru " + results.getQuery().getEndDate());
      System.out.println("   Filters: " + results.getQuery().getFilters());
      System.out.println();
      System.out.println("Results contain sampled data: " + results.getContainsSampledData().toString());
      System.out.println();

      // Print Column Headers
      for (GaData.ColumnHeaders header : results.getColumnHeaders()) {
        // Each header is right-aligned in 30 characters; longer names are not cut, so the columns
        // can drift out of line.
        System.out.printf("%30s", header.getName());
      }
      System.out.println();

      // Print actual data.
      for (List<String> row : results.getRows()) {
        for (String column : row) {
          System.out.printf("%30s", column);
        }
        System.out.println();
      }
      System.out.println();
    }
  }

  /*
   * Retrieve the attributes of all columns from the GaData dataset
   */
  public static GAColumns getColumnAttrs(GaData results) {
    // Every column starts at length 8, the numeric default; only string columns may grow later.
    int numCols = results.getColumnHeaders().size();
    GAColumns gaColumns= new GAColumns(numCols);
    boolean hasStrings = false;
    for(int indx = 0; indx < numCols; indx++) {
      gaColumns.setColName(indx, results.getColumnHeaders().get(indx).getName());
      gaColumns.setColSize(indx, 8);
      // The column name is checked before the data type, and indexOf must be greater than 0, so
      // "DATE" has to appear after the first character. For example, "ga:date" matches at index 3,
      // but a name starting with "date" does not. The informat reads eight-digit year-month-day
      // values.
      if(results.getColumnHeaders().get(indx).getName().toUpperCase().indexOf("DATE") > 0) {
        gaColumns.setColType(indx, "DATE");
        gaColumns.setColFormat(indx, "NLDATE20.");
        gaColumns.setColInformat(indx, "YYMMDD8.");
      }
      else if(results.getColumnHeaders().get(indx).getDataType().equalsIgnoreCase("TIME")) {
        gaColumns.setColType(indx, "TIME");
        gaColumns.setColFormat(indx, "TIME20.0");
      }
      else if(results.getColumnHeaders().get(indx).getDataType().equalsIgnoreCase("PERCENT")) {
        gaColumns.setColType(indx, "PERCENT");
        gaColumns.setColFormat(indx, "PERCENT32.2");
      }
      else if(results.getColumnHeaders().get(indx).getDataType().equalsIgnoreCase("CURRENCY")) {
        gaColumns.setColType(indx, "CURRENCY");
        gaColumns.setColFormat(indx, "32.2");
      }
      else {
        // All other types keep the API's data type name as given; only STRING later gets a
        // character length.
        gaColumns.setColType(indx, results.getColumnHeaders().get(indx).getDataType());
        if(gaColumns.getColType(indx).equalsIgnoreCase("STRING") && !hasStrings)
          hasStrings = true;
      }
    }

    // The second pass runs only when a string column exists. It widens each string column to its
    // longest value, never below 8: values of 3 and 14 characters give length 14.
    if(hasStrings && results.getRows() != null) {
      // We must check through the data for each column which will be a string to determine the column length
      for(int rowIndx = 0; rowIndx < results.getRows().size(); rowIndx++) {
        List<String> row = results.getRows().get(rowIndx);
        for(int colIndx = 0; colIndx < numCols; colIndx++) {
          if(gaColumns.getColType(colIndx).equalsIgnoreCase("STRING") && row.get(colIndx).length() > gaColumns.getColSize(colIndx)) {
            gaColumns.setColSize(colIndx, row.get(colIndx).length());
          }
        }
      }
    }

    return gaColumns;
  }
  
  /*
   * Determine the correct constructor for GAOptions subclasses
   */
  public static GAOptions createGAOptionsSpecificFromGAOptionsGeneric(GAOptions gaOptions) {
    try {
      // Requires a class named from the GA type with a public constructor taking a GAOptions. Any
      // failure, such as a missing class or a throwing constructor, is printed and null is
      // returned, so callers must handle null.
      Constructor<?> constructor = Class.forName(getGAOptionsClassFromGAType(gaOptions.getGaType())).getConstructor(GAOptions.class);
      GAOptions gaOptionsNew = (GAOptions)constructor.newInstance(gaOptions);
      return gaOptionsNew;
    } 
    catch (Exception e) {
      e.printStackTrace();
    } 
    return null;
  }
  
  /*
   * Copy selected attributes of from one GAOptions object to another
   */
  public static void setOptionAttributes(GAOptions gaOptionsTarget, GAOptions gaOptionsSource) {
    // Dates, account, property, profile and access token are copied even when null or empty. The
    // table name, proxy host and port are copied only when set, so the target keeps its own values
    // otherwise.
    gaOptionsTarget.setStart_date(gaOptionsSource.getStart_date());
    gaOptionsTarget.setEnd_date(gaOptionsSource.getEnd_date());
    gaOptionsTarget.setAccount(gaOptionsSource.getAccount());
    gaOptionsTarget.setWebProperty(gaOptionsSource.getWebProperty());
    gaOptionsTarget.setProfile(gaOptionsSource.getProfile());
    // Only overwrite the table name if the source provides one
    if(gaOptionsSource.getTableName() != null && !gaOptionsSource.getTableName().isEmpty())
      gaOptionsTarget.setTableName(gaOptionsSource.getTableName());
    gaOptionsTarget.setAccess_token(gaOptionsSource.getAccess_token());
    if(gaOptionsSource.getHttpProxyHost() != null && !gaOptionsSource.getHttpProxyHost().isEmpty())
      gaOptionsTarget.setHttpProxyHost(gaOptionsSource.getHttpProxyHost());
    if(gaOptionsSource.getHttpProxyPort() > 0)
      gaOptionsTarget.setHttpProxyPort(gaOptionsSource.getHttpProxyPort());
  }

  /*
   * Execute a Data Query via the Google Analytics Java API.  Handle cases where a "chunked" approach is necessary
   */
  public static GaData executeDataQuery(GAOptions gaOptions, GAObject gaObject) throws IOException {
    // Ensure the IDs attribute is set correctly
    gaOptions.setIDs("ga:" + gaOptions.getProfile());
    // Ensure start_index is set to default value
    gaOptions.setStart_index(1);

    // The first page's row list becomes the accumulator, and later pages are appended to it in
    // place.
    GaData resultData = new GaData();
    List<List<String>> totalResultData = null;

    // Each request asks for max_results rows from the 1-based start_index, which is reset to 1
    // above so reused options start at the first row. With 2500 total rows and a maximum of 1000,
    // requests start at 1, 1001 and 2001; then 3001 exceeds the total and the loop ends. A maximum
    // of 0 or less makes exactly one request.
    do {
      resultData = gaObject.getAnalytics().data().ga()
          .get(gaOptions.getIDs(),
               gaOptions.getStart_date(),
               gaOptions.getEnd_date(),
               gaOptions.getMetrics())
          .setDimensions(gaOptions.getDimensions())
          .setSegment(gaOptions.getSegment())
          .setSort(gaOptions.getSort())
          .setMaxResults(gaOptions.getMax_results())
          .setStartIndex(gaOptions.getStart_index())
          .execute();

      // Pages that report no items add nothing; if none do, the rows end up null.
      if(resultData.getItemsPerPage() > 0) {
        if(totalResultData == null)
          totalResultData = resultData.getRows();
        else {
          // The upper bound is start plus maximum minus 1, so the last page's message can name
          // rows beyond the total.
          System.out.println("Appending rows " + gaOptions.getStart_index() + " to " + (gaOptions.getStart_index() + gaOptions.getMax_results() - 1)); 
          totalResultData.addAll(resultData.getRows());
        }
      }
      // Set start_index to position for the next data call where appropriate
      gaOptions.setStart_index(gaOptions.getStart_index() + gaOptions.getMax_results());
    } while(gaOptions.getMax_results() > 0 && gaOptions.getStart_index() <= resultData.getTotalResults());

    // The returned object is the last page's response, with its rows replaced by the merged list;
    // all other fields come from that last page.
    resultData.setRows(totalResultData);

    if(gaOptions.getMax_results() > 0)
      System.out.println("Total number of rows to be loaded in GA dataset: " + (totalResultData == null ? 0 : totalResultData.size()));

    return resultData;
  }

  /*
   * Generate code to create a DATA step to create a Google Analytics dataset
   */
  public static CodeSegment genGADatsetCreateCode(CodeSegment code, GAOptions gaOptions, GaData gaData, GAColumns gaColumns) throws MdException, RemoteException {
    // Extended member names let the n-literal table name be used as a dataset name.
    code.append("options VALIDMEMNAME=EXTEND ;").newLine(2);
 
    // A non-work libref needs a LIBNAME statement, which DBMSCode generates before the DATA step.
    if(!gaOptions.getLibref().equalsIgnoreCase(DEFAULT_WORK_LIBREF)) {
      DBMSCode.genLibnameDBMS(code, gaOptions);
    }

    code.addCommentLine("Create a SAS dataset from results of Google Analytics query").newLine();

    code.append("data " + gaOptions.getLibref() + "." + BaseCode.getNLiteralString(gaOptions.getTableName()) + " (encoding=UTF8);").newLine();
    code.append("  infile datalines delimiter='" + DEFAULT_DATALINES_DELIMITER + "'; ").newLine();
    int numCols = gaColumns.getNumColumns();
    for(int colIndx = 0; colIndx < numCols; colIndx++) {
      // Colons are not valid in SAS variable names, so "ga:sessions" becomes ga_sessions; the
      // label keeps the API name.
      code.append("   attrib " + gaColumns.getColName(colIndx).replace(':', '_') + " length=");
      // "$" makes the length a character length for string columns.
      if(gaColumns.getColType(colIndx).equalsIgnoreCase("STRING"))
        code.append("$");
      code.append(gaColumns.getColSize(colIndx) + " label=" + '"' + gaColumns.getColName(colIndx) + '"');
      if(gaColumns.getColType(colIndx).equalsIgnoreCase("DATE")) {
        code.append(" format=" + gaColumns.getColFormat(colIndx));
        code.append(" informat=" + gaColumns.getColInformat(colIndx));
      }
      else if(gaColumns.getColType(colIndx).equalsIgnoreCase("TIME") || 
              gaColumns.getColType(colIndx).equalsIgnoreCase("PERCENT") ||
              gaColumns.getColType(colIndx).equalsIgnoreCase("CURRENCY")) {
        code.append(" format=" + gaColumns.getColFormat(colIndx));
      }
      code.append(" ;").newLine();
    }
   
    // sampledData is not read from the data lines; each row gets the same constant, set below from
    // the query's sampled-data flag.
    code.append("   attrib sampledData");
    code.append(" length=8 label=\"Data values are based on a sample of the total data\"");
    code.append(" ;").newLine();

    // Variables are read in header order, which matches the value order written on each data line.
    code.append("   input"); 
    for(int colIndx = 0; colIndx < numCols; colIndx++) {
      code.append(" " + gaColumns.getColName(colIndx).replace(':', '_'));
      if(gaColumns.getColType(colIndx).equalsIgnoreCase("STRING"))
        code.append(" $");
    }
    code.append(" ;").newLine();

    code.append("   sampledData = ");
    if(gaData.getContainsSampledData())
      code.append("1");
    else
      code.append("0");
    code.append(" ;").newLine();

    // Convert all percent column values to decimal value for format/informat
    for(int colIndx = 0; colIndx < numCols; colIndx++) {
      // The API gives percentages such as 45.5; dividing by 100 gives 0.455, which the PERCENT32.2
      // format shows as 45.50%.
      if(gaColumns.getColType(colIndx).equalsIgnoreCase("PERCENT")) {
        code.append("   " + gaColumns.getColName(colIndx).replace(':', '_') + " = " + gaColumns.getColName(colIndx).replace(':', '_') + "/100 ;").newLine();
      }
    }

    // DATALINES4 ends only at a line of four semicolons, so values containing single semicolons do
    // not end the input early.
    code.append("   DATALINES4;  /* Cards statement */").newLine();
    // Replace the delimiter character in the data values with the replacement character and line breaks with blanks;
    // each data line starts with a blank so that no value can begin a line with the DATALINES4 terminator
    for(int rowIndx = 0; gaData.getRows() != null && rowIndx < gaData.getRows().size(); rowIndx++) {
      List<String> row = gaData.getRows().get(rowIndx);
      code.append(" ");
      for(int colIndx = 0; colIndx < numCols; colIndx++) {
        // Each value is followed by two blanks and the delimiter: the row ["US","12"] becomes " US
        // ^12  ^".
        code.append(toDatalinesValue(row.get(colIndx)) + "  " + DEFAULT_DATALINES_DELIMITER);
      }
      code.append("").newLine(); // New row
    }
    code.append(";;;;").newLine();
    code.append("run;").newLine();

    // Currency formatting is a separate step that runs after the dataset exists, since it reads
    // the finished table.
    if(gaOptions.hasCurrencyColumns())
      code = genGACurrencyFormatCode(code, gaOptions, gaData, gaColumns);

    return code;
  }

  /*
   * Prepare a data value for a single line of DATALINES4 input
   */
  private static String toDatalinesValue(String value) {
    // Carriage returns and line feeds become blanks so that each row stays on one data line and
    // the column count read per line matches.
    return value.replace(DEFAULT_DATALINES_DELIMITER, DEFAULT_DATALINES_REPLACEMENT_DELIMITER)
                .replace('\r', ' ')
                .replace('\n', ' ');
  }

  /*
   * Generate code to apply a currency format to the currency columns of a Google Analytics dataset
   */
  public static CodeSegment genGACurrencyFormatCode(CodeSegment code, GAOptions gaOptions, GaData gaData, GAColumns gaColumns) throws MdException, RemoteException {
    code.newLine(2);

    code.addCommentLine("Determine which currencies are represented in the Google Analytics results");
    code.addCommentLine("Ignore values where no ISO code has been set").newLine();

    // Counts the distinct currency codes in the new dataset, which must contain the variable
    // ga_currencyCode, that is, "ga:currencyCode" with its colon replaced.
    code.append("proc freq data=" + gaOptions.getLibref() + "." + BaseCode.getNLiteralString(gaOptions.getTableName()));
    code.append("  (where=(ga_currencyCode ne \"(not set)\")) ;").newLine();
    code.append("  tables ga_currencyCode/ noprint out=" + DEFAULT_WORK_LIBREF + ".__ga_currencyCode ;").newLine();
    code.append("run;quit;").newLine(2);

    code.addCommentLine("If there is only one value, assign the correct format");
    code.addCommentLine("If the results contain multiple currencies, no format can be applied").newLine();
    code.append("%let __ga_currencyCode = ;").newLine();
    // The first row, if its code has three characters, sets the macro variable to a format such as
    // NLMNLUSD32.2 for USD. A second row clears it and stops, so mixed currencies get no format.
    code.append("data _null_;").newLine();
    code.append("  set " + DEFAULT_WORK_LIBREF + ".__ga_currencyCode ;").newLine();
    code.append("  if (_n_ = 1) then do ;").newLine();
    code.append("    if (length(left(trim(ga_currencyCode))) = 3) then do ;").newLine();
    code.append("      _tempvar_ = tranwrd(\"NLMNLxxx32.2\",\"xxx\", left(trim(ga_currencyCode)));").newLine();
    code.append("      call symput(\"__ga_currencyCode\", _tempvar_) ;").newLine();
    code.append("    end ;").newLine();
    code.append("  end ;").newLine();
    code.append("  else do ;").newLine();
    code.append("    call symput(\"__ga_currencyCode\",\"\" );").newLine();
    code.append("    stop;").newLine();
    code.append("  end ;").newLine();
    code.append("run;").newLine(2);

    code.addCommentLine("Apply currency formats to each currency column where appropriate").newLine(2);
    // The macro rewrites the dataset only when the macro variable is not blank.
    code.append("%macro ga_currency_format(gaCol) ;").newLine();
    code.append("  %if &gaCol. ne  %then").newLine();
    code.append("  %do ;").newLine();
    code.append("    data " + gaOptions.getLibref() + "." + BaseCode.getNLiteralString(gaOptions.getTableName()) + ";").newLine();
    code.append("      set " + gaOptions.getLibref() + "." + BaseCode.getNLiteralString(gaOptions.getTableName()) + ";").newLine();
    int numCols = gaColumns.getNumColumns();
    for(int colIndx = 0; colIndx < numCols; colIndx++) {
      if(gaColumns.getColType(colIndx).equalsIgnoreCase("CURRENCY")) {
        // Every CURRENCY column receives the single resolved currency format.
        code.append("      attrib " + gaColumns.getColName(colIndx).replace(':', '_') + " format=&__" + "ga_currencyCode" + " ;;").newLine();
      }
    }
    code.append("    run;").newLine();
    code.append("  %end;").newLine();
    code.append("%mend ga_currency_format ;").newLine(2);

    // Runs the macro with the value resolved by the data _null_ step above.
    code.append("%ga_currency_format(&__ga_currencyCode) ;").newLine(2);

    return code;
  }

}
