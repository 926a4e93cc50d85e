package com.ralnoro.bidata.result.lasr;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.EnumCasStatus;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.CalculatedColumn;
import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.query.binning.BinType;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.lasr.LasrActionRunner;
import com.ralnoro.bidata.query.parallelCoordinates.ParallelCoordinatesDefinition;
import com.ralnoro.bidata.query.parallelCoordinates.PcDefinitionVariableData;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.SimpleColumnResult;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.util.LasrUtil;
import com.ralnoro.bidata.util.LogHelper;
import com.ralnoro.bidata.util.Rom.RomUtil;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.bireport.models.rom.data.live.RomBusinessItem;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomGeneratedDataItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomRelationalDataItem;
import com.ralnoro.lasr.LASRActionOptions;
import com.ralnoro.lasr.LASRException;
import com.ralnoro.lasr.LASRFetchOptions;
import com.ralnoro.lasr.LASRParallelCoordinatesOptions;
import com.ralnoro.lasr.messages.LASRFetchInfo;
import com.ralnoro.lasr.messages.LASRParallelCoordinatesInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Stream;

import org.apache.log4j.Level;

/**
 * <p>This class provides support for running parallel coordinate queries.</p>
 */

public class ParallelCoordinatesQueryRunner extends AbstractInternalMultiResult
{
    private static final Class<ParallelCoordinatesQueryRunner> MY_CLASS = ParallelCoordinatesQueryRunner.class;

    PCData pcData = new PCData();

    Locale languageLocale = null;
    private ParallelCoordinatesDefinition pcDefinition = null;
    private LASRParallelCoordinatesInfo pcResults = null;

    public ParallelCoordinatesQueryRunner(QueryProperties queryProperties)
    {
        super(queryProperties);
        languageLocale = _queryProperties.getClientLocale();
        pcDefinition = (ParallelCoordinatesDefinition) _queryProperties.getProceduralQueryDefinition();

		// short-cut for processing; iterate over the variables list and store off the data we need.
		// This involves the original series plus any synthetic series related to this one.
        for (PcDefinitionVariableData variableData : pcDefinition.getVariablesData())
		{
            // put name, bin count, bin type, and include missing in a general info about the bird name
            ColumnData cd = new ColumnData(variableData, "");
            PcColumnData pcColData = new PcColumnData(cd);
            pcData.columnDataList.add(pcColData);
            // get the bin start synthetic column for this series (if one exists).  If one exists then it is
            // a start of the bin for the pc chart series
            String columnName = cd.getColumnName();
            GenericSyntheticColumn gsc = variableData.getBinStartSyntheticCol();
            if (gsc != null)
            {
                // the bin start column is named after the series column with a "_Start" extension
                SyntheticColumnData scd = new SyntheticColumnData(gsc, columnName, "_Start");
                scd.isBinRelatedOutputColumn = true;
                pcColData.setBinStartSC(scd);
            }
        }

        // the polyline frequency synthetic column is named "Frequency"
        GenericSyntheticColumn gsc = pcDefinition.getPolylineFrequencySyntheticCol();
        if (gsc != null)
        {
            // The frequency column has no bin start column and is marked synthetic, so it is never
            // sent to CAS.
            ColumnData cd = new SyntheticColumnData(gsc, "Frequency", "");
            PcColumnData pcColData = new PcColumnData(cd);
            pcData.columnDataList.add(pcColData);
        }
    }

    @Override
    public void runQuery()
    {
        // Column names must be resolved to server names before createOptions. getVarList sends
        // columnName to CAS.
        updateColumnNames();
        LASRParallelCoordinatesOptions options = createOptions();
        // A null options object means no LASR table was found. That error has already been
        // recorded, so CAS is skipped and pcResults stays null.
        if (options != null)
        {
            pcResults = runCasAction(options);
		}

        // post-process the cas data to fit the client needs
        prepairForClientConsumption();
    }

    private LASRParallelCoordinatesInfo runCasAction(LASRParallelCoordinatesOptions options)
    {
        LASRParallelCoordinatesInfo lasrPCResult = null;
        String name = getTableName();
        LasrActionRunner lasrClient = getLasrClient();
		try
		{
			lasrPCResult = lasrClient.getParallelCoordinates(_queryProperties, name, options);

			// check for max limit exceeded; this scenario is indicated by a null result
			if (lasrPCResult == null)
			{
				// get table number of rows to determine if there is no data or if max exceeded
				long numRows = lasrClient.getNumRows(_queryProperties, name, options);
				if (numRows == 0)
				{
					ProcessErrors(EnumCasStatus.noData);
				}
				else
				{
					ProcessErrors(EnumCasStatus.exceedLevelLimit);
				}
			}
		}
		catch (LASRException e)
		{
			int errorCode = e.getErrorCode();
			// This error code is reported as a too-few-variables warning. Any other
			// LASRException is recorded as a severe queryFailed error, and the result stays null.
			if (errorCode == -2067806197)
			{
				// too few variables specified; report a warning
				ProcessErrors(EnumCasStatus.tooFewVarsSpecified);
			}
			else
			{
				error(ErrorType.queryFailed, e);
			}
		}
		catch (IOException e)
		{
			// An I/O failure is recorded as a severe queryFailed error, and the result stays null.
			error(e);
		}

        return lasrPCResult;
    }

    private void ProcessErrors(EnumCasStatus status)
    {
        if (status != null)
        {
            switch (status)
            {
                case exceedLevelLimit:
                    // Exceeding the polyline limit is reported as an error. Too few variables and
                    // no data are reported as warnings.
                    errorLocalToken(ErrorType.exceededLevelLimit, "error.parallelCoordinates.max.polyLines.exceeded.txt");
                    break;
                case tooFewVarsSpecified:
                    warningLocalToken(ErrorType.tooFewVarsSpecified, "warn.parallelCoordinates.too.few.variables.specified.txt");
                    break;
                case noData:
                	warningLocalToken(ErrorType.noData, "warn.no.data.txt");
                	break;
                default:
                    // other status has no error processing
                    break;
            }
        }
    }

    /**
     * This class holds per-variable naming and binning settings. The value column name is always
     * the column name plus the extension, and updateColumnNames keeps the two in step when the
     * server name is resolved.
     */
    class ColumnData
	{
        private String columnName;              // name of series
        private String valueColumnName;         // name of series + extension if that extension exists
        private String valueColumnNameExtension;// extension appended to the series name, e.g. _Start
        private String birdName;                // BIRD name of series
        private int indexColumnIndex = -1;      // index of the index column coming from CAS
        private int valueColumnIndex = -1;      // index of the value column from CAS
        private boolean isSynthetic = false;    // is this ColumnData for a synthetic column?
        private int binCountRequested = 6;      // requested bin count for variable data
        private boolean includeMissing = false; // include missing for variable data
        protected boolean isBinRelatedOutputColumn = false; // is this a bin related output column?
        private BinType binType;                // bin type for variable type data
        NamedColumnInterface namedColumnInterface;

        public ColumnData(PcDefinitionVariableData variableData, String valueColumnNameExtension)
		{
            this.birdName = variableData.getBirdName();
            // This is the external name from the data definition. updateColumnNames later replaces
            // it with the server column name when one is found.
            this.columnName = getColumnNamePre(birdName);
            this.namedColumnInterface = getNamedColumnForBirdName(birdName);
            this.valueColumnNameExtension = valueColumnNameExtension;
            this.valueColumnName = columnName + valueColumnNameExtension;
            this.binCountRequested = variableData.getNumberOfBins();
            this.binType = variableData.getBinType();
            this.includeMissing = variableData.getIncludeMissing();
        }

        /**
         * Synthetic entries take their bird name from the column info and keep the default bin
         * settings.
         */
        public ColumnData(ColumnInfoInterface columnInterface, String columnName, String valueColumnNameExtension)
		{
            // used for synthetic columns
            this.columnName = columnName;
            this.valueColumnNameExtension = valueColumnNameExtension;
            this.valueColumnName = columnName + valueColumnNameExtension;
            this.birdName = columnInterface.getName();
        }

        public ColumnData(ColumnData other)
		{
            // copy constructor
            this.columnName = other.columnName;
            this.birdName = other.birdName;
            this.valueColumnName = other.valueColumnName;
            this.valueColumnNameExtension = other.valueColumnNameExtension;
            this.indexColumnIndex = other.indexColumnIndex;
            this.valueColumnIndex = other.valueColumnIndex;
            this.isSynthetic = other.isSynthetic;
            this.isBinRelatedOutputColumn = other.isBinRelatedOutputColumn;
            this.binCountRequested = other.binCountRequested;
            this.binType = other.binType;
            this.includeMissing = other.includeMissing;
        }

        public String toString()
		{
            return "ColumnData [columnName=" + columnName + ", birdName=" + birdName + ", valueColumnNameExtension=" + valueColumnNameExtension + ", valueColumnName=" + valueColumnName + ", indexColumnIndex=" + indexColumnIndex + ", valueColumnIndex="
                + valueColumnIndex + ", isSynthetic=" + isSynthetic + ", isBinRelatedOutputColumn=" + isBinRelatedOutputColumn + ", binCountRequested=" + binCountRequested + ", binType=" + binType + ", includeMissing="
                + includeMissing + ", " + super.toString() + "]";
        }

        public String getValueColumnName()
		{
            return valueColumnName;
        }

        public void setValueColumnName(String valueColumnName)
		{
            this.valueColumnName = valueColumnName;
        }

        public String getValueColumnNameExtension()
		{
            return valueColumnNameExtension;
        }

        public void setValueColumnNameExtension(String valueColumnNameExtension)
		{
            this.valueColumnNameExtension = valueColumnNameExtension;
        }

        public BinType getBinType()
		{
            return binType;
        }

        public void setBinType(BinType binType)
		{
            this.binType = binType;
        }

        public boolean getIncludeMissing()
		{
            return includeMissing;
        }

        public void setIncludeMissing(boolean includeMissing)
		{
            this.includeMissing = includeMissing;
        }

        public int getBinCountRequested()
		{
            return binCountRequested;
        }

        public void setBinCountRequested(int binCount)
		{
            this.binCountRequested = binCount;
        }

        public String getColumnName()
		{
            return columnName;
        }

        public void setColumnName(String columnName)
		{
            this.columnName = columnName;
        }

        public String getBirdName()
		{
            return birdName;
        }

        public void setBirdName(String birdName)
		{
            this.birdName = birdName;
        }

        public int getIndexColumnIndex()
		{
            return indexColumnIndex;
        }

        public void setIndexColumnIndex(int indexColumnIndex)
		{
            this.indexColumnIndex = indexColumnIndex;
        }

        public int getValueColumnIndex()
		{
            return valueColumnIndex;
        }

        public void setValueColumnIndex(int valueColumnIndex)
		{
            this.valueColumnIndex = valueColumnIndex;
        }

        public boolean isSynthetic()
		{
            return isSynthetic;
        }

        public void setSynthetic(boolean isSynthetic)
		{
            this.isSynthetic = isSynthetic;
        }
    }

    class SyntheticColumnData extends ColumnData
	{
        private GenericSyntheticColumn syntheticColumn;
        /**
         * The value stays 0 unless it is set explicitly.
         */
        private int binCountUsed = 0;   // a synthetic column may not have it's own bin count

        public SyntheticColumnData(GenericSyntheticColumn gsc, String colName, String valueColumnNameExtension)
		{
            super(gsc, colName, valueColumnNameExtension);
            this.syntheticColumn = gsc;
            this.setSynthetic(true);
        }

        public SyntheticColumnData(SyntheticColumnData other)
		{
            // copy constructor
            super(other);
            this.syntheticColumn = other.syntheticColumn;
            this.binCountUsed = other.binCountUsed;
        }

        public String toString()
		{
            return "SyntheticColumnData [syntheticColumn=" + syntheticColumn + "binCountUsed=" + binCountUsed + ", " + super.toString() + "]";
        }

        public ColumnInfoInterface getColumnInfoInterface()
		{
            return syntheticColumn;
        }

        public int getBinCountUsed()
		{
            return binCountUsed;
        }

        public void setBinCountUsed(int binCountUsed)
		{
            this.binCountUsed = binCountUsed;
        }
    }

    class PcColumnData
	{
        private ColumnData colData;                         // general info for variable being graphed
        private SyntheticColumnData binStartSC;       // optional synthetic series holding bin start values for the series.
        private int nrBins;
        private Double binWidth;
        private Double binStartMin;

        public PcColumnData(ColumnData colData)
		{
            this.colData = colData;
        }

        /**
         * The column data and the bin start column are copied. The bin counts and bin bounds are
         * copied by value.
         */
        public PcColumnData(PcColumnData other)
		{
            // deep copy
            this.colData = new ColumnData(other.colData);
            this.binStartSC = new SyntheticColumnData(other.binStartSC);
            this.nrBins = other.nrBins;
            this.binWidth = other.binWidth;
            this.binStartMin = other.binStartMin;
        }

        public String toString()
		{
            return "PcColumnData [colData=" + colData + ", binStartSC=" + binStartSC + ", nrBins=" + nrBins + ", binWidth=" + binWidth + ", binStartMin=" + binStartMin + ", " + super.toString() + "]";
        }

        public SyntheticColumnData getBinStartSC()
		{
            return binStartSC;
        }

        public void setBinStartSC(SyntheticColumnData binStartSC)
		{
            this.binStartSC = binStartSC;
        }

        public ColumnData getColData()
		{
            return colData;
        }

        public void setColData(ColumnData colData)
		{
            this.colData = colData;
        }

        public int getNrBins()
		{
            return nrBins;
        }

        public void setNrBins(int nrBins)
		{
            this.nrBins = nrBins;
        }

        public Double getBinWidth()
		{
            return binWidth;
        }

        public void setBinWidth(Double binWidth)
		{
            this.binWidth = binWidth;
        }

        public Double getBinStartMin()
		{
            return binStartMin;
        }

        public void setBinStartMin(Double minBinStart)
		{
            this.binStartMin = minBinStart;
        }
    }

    class PCData
	{
        private List<PcColumnData> columnDataList = new ArrayList<PcColumnData>();
        private LASRParallelCoordinatesInfo casResults = null;
        private ServerTable indexTable = null;
        private ServerTable valuesTable = null;

        public PCData()
		{
        }

        /**
         * This copy shares the same column list and tables with the source, so changes to the list
         * show up in both.
         */
        public PCData(PCData other)
		{
            this.columnDataList = other.columnDataList;
            this.casResults = other.casResults;
            this.indexTable = other.indexTable;
            this.valuesTable = other.valuesTable;
        }

        public String toString()
		{
            return "PCData [columnDataList=" + columnDataList + ", casResults=" + casResults + ", indexTable=" + indexTable + ", valuesTable=" + valuesTable + ", " + super.toString() + "]";
        }

        public List<PcColumnData> getColumnDataList()
		{
            return columnDataList;
        }

        public void setColumnDataList(List<PcColumnData> columnDataList)
		{
            this.columnDataList = columnDataList;
        }

        public LASRParallelCoordinatesInfo getCasResults()
		{
            return casResults;
        }

        public void setCasResults(LASRParallelCoordinatesInfo casResults)
		{
            this.casResults = casResults;
        }

        public ServerTable getIndexTable()
		{
            return indexTable;
        }

        public void setIndexTable(ServerTable indexTable)
		{
            this.indexTable = indexTable;
        }

        public ServerTable getValuesTable()
		{
            return valuesTable;
        }

        public void setValuesTable(ServerTable valuesTable)
		{
            this.valuesTable = valuesTable;
        }
    }

    private void updateColumnNames()
	{
        for (PcColumnData pcCd : pcData.columnDataList)
        {
            ColumnData cd = pcCd.getColData();
            if (cd.isSynthetic == false)
            {
                String colName = getColumnNamePost(cd.birdName);
                if (colName != null)
				{
                    cd.columnName = colName;
                    cd.valueColumnName = colName + cd.valueColumnNameExtension;
                }
            }
        }
    }

    private boolean prepairForClientConsumption()
	{
        boolean result = true;

        // keep track of the maximum number of restuls that would be sent back for the client
        int nrEntries = 0;

        // primary result is the value columns of the parallel coordinate polyline elements
        List<SimpleColumnResult> columnResultList = new ArrayList<SimpleColumnResult>();
        result = addPrimaryTableResultsToColumnResultList(columnResultList);
        nrEntries = Math.max(nrEntries, columnResultList.size());
        SimpleInternalResult internalResult = new SimpleInternalResult(_queryProperties, pcDefinition.getPrimaryResultDefinition(), columnResultList);
        // The primary result is always added, even with no columns. The output info and secondary
        // results are added only when they have data.
        this.add(_queryProperties, internalResult);

        // output information result holds the total number of polylines
        List<SimpleColumnResult> columnResultList1 = new ArrayList<SimpleColumnResult>();
        result &= addOutputInfoToColumnResultList(columnResultList1);
        nrEntries = Math.max(nrEntries, columnResultList1.size());
        if (columnResultList1.size() > 0)
        {
            // The extra results use a copy of the properties that keeps only severe errors, so
            // warnings already reported are not raised a second time.
            QueryProperties qp = _queryProperties.copySevereErrorsOnly();
            SimpleInternalResult internalResult1 = new SimpleInternalResult(qp, pcDefinition.getOutputInfoResultDefinition(), columnResultList1);
            this.add(qp, internalResult1);
        }

        // secondary result are related properties associated with the primary data elements
        List<SimpleColumnResult> columnResultList2 = new ArrayList<SimpleColumnResult>();
        result &= addSecondaryTableResultsToColumnResultList(columnResultList2);

        // add the secondary result if it has data elements and the other results had entries
        if (columnResultList2.size() > 0 && nrEntries > 0)
        {
            QueryProperties qp = _queryProperties.copySevereErrorsOnly();
            SimpleInternalResult internalResult1 = new SimpleInternalResult(qp, pcDefinition.getSecondaryResultDefinition(), columnResultList2);
            this.add(qp, internalResult1);
        }
        return result;
    }

    private boolean addPrimaryTableResultsToColumnResultList(List<SimpleColumnResult> columnResultList)
	{
        boolean result = true;
        int i = 0;
        // The counter i counts every entry, synthetic ones included, but it matches the CAS result
        // arrays only because getVarList sends the non-synthetic variables in list order. The
        // constructor appends the synthetic frequency entry last, so i never passes a variable
        // before it.
        for (PcColumnData pcColData : pcData.columnDataList)
		{
            result &= addResultsForVariable(columnResultList, pcColData, i);
            i++;
        }
        return result;
    }

    /**
     * Get the results for each variable from cas and add them to the query columns expected by the client: the value
     * column (or the record frequencies for the synthetic frequency column) and, if requested, the bin start column.
     *
     * @param columnResultList
     *            the list to add the results to
     * @param pcColData
     *            general info about the variable to get the results for
     * @param i
     *            current counter value to know which element in array to grab data from
     * @return false
     */
    private boolean addResultsForVariable(List<SimpleColumnResult> columnResultList, PcColumnData pcColData, int i)
	{
        boolean result = false;
        if (pcResults != null)
        {
            int nrRows = pcResults.getRecords().length;
            ColumnInfoInterface ci = getColumnInfo(pcColData.colData);
            SimpleColumnResult scr = new SimpleColumnResult(ci)
            {
                @Override
                public void addColumnData(Object data)
				{
                    // null or empty data is stored as a blank string
                    if (data == null || "".equals(data))
                    {
                        data = " ";
                    }
                    _columnData.add(data);
                }
            };

            ColumnInfoInterface binStartCii = null;
            SimpleColumnResult binStartScr = null;
            SyntheticColumnData binStartScd = pcColData.getBinStartSC();
            if (binStartScd != null)
            {
                binStartCii = getColumnInfo(binStartScd);
                binStartScr = new SimpleColumnResult(binStartCii);
            }

            // gets needed information about the variable
            long[] recordFreqs = pcResults.getRecordFreqs();
            boolean isSynthetic = pcColData.colData.isSynthetic;
            double max = 0;
            double min = 0;
            double binSize = 0;
            boolean varTypeIsOne = false;
            int varTypes[] = pcResults.getVarTypes();

            if (!isSynthetic)
			{
                max = pcResults.getMaxsAsList().get(i);
                min = pcResults.getMinsAsList().get(i);
                binSize = (max - min) / pcResults.getBinCount();
                // varTypes may be shorter than the variable list. Variables past its end are
                // treated as not type 1.
                if (i < varTypes.length)
                {
                    varTypeIsOne = (varTypes[i] == 1) ? true : false;
                }
            }
            boolean isCluster = isClusterId(pcColData.colData.birdName);

            // save all of the data for each row in the columns
            double[][] doubleVarValues = pcResults.getDoubleVarValues();
            for (int row = 0; row < nrRows; row++)
            {
                double value = 0.0;
                if (!isSynthetic)
                {
                    double binNr = pcResults.getRecords()[row][i];
                    // Each record holds a bin number, and the value is placed at the middle of
                    // that bin. For example, with min 0, max 60 and 6 bins, binSize is 10, so bin
                    // 2 becomes 0 + 2*10 + 5 = 25. Cluster id variables keep the raw bin number
                    // instead.
                    value = isCluster ? binNr : min + binNr * binSize + (binSize / 2);  // preliminary value if there is no level value
                    // For variables CAS reports as type 1, the bin number indexes the level
                    // values. A NaN level falls back to the computed midpoint.
                    if (varTypeIsOne)
                    {
                        // get the correct label value if there is one
                        int binNrInt = (int) Math.round(binNr);
                        Double value1 = doubleVarValues[i][binNrInt];
                        // Double.equals treats NaN as equal to NaN, unlike ==, so this detects a
                        // NaN level value.
                        if (!value1.equals(Double.NaN))
                        {
                            // if we have a label, use it (over the preliminary value defined earlier)
                            value = value1;
                        }

                    }

                    scr.addColumnData(value);
                }
                else
                {
                    // if there's no value associated with the index then use the record frequencies column
                    scr.addColumnData(recordFreqs[row]);
                }
                Double lowerBound = Double.NaN;
                if (binStartScd != null)
                {
                    if (!isSynthetic)
                    {
                        // Each row gets the start of its own bin as its lower bound. A
                        // synthetic entry keeps NaN.
                        lowerBound = min + pcResults.getRecords()[row][i] * binSize;
                    }
                    binStartScr.addColumnData(lowerBound);
                }
			}

			// Columns data completed add to row structure
			columnResultList.add(scr);
            addToColumnResultList(columnResultList, binStartScr);
		}
		return result;
	}

    /**
     * The secondary result holds additional properties associated with each of the plotted series like min value,
     * bin width, etc.
     *
     * @param columnResultList
     *            the list to add the results to
     * @return true
     */
    private boolean addSecondaryTableResultsToColumnResultList(List<SimpleColumnResult> columnResultList)
	{
        boolean result = true;
        // add the columns that were setup to be retrieved from the parallel coordinate pcDefinition
        ColumnInfoInterface variableNameColI = pcDefinition.getVariableNameSyntheticCol();
        SimpleColumnResult variableNameScr = null;
        if (variableNameColI != null)
		{
            variableNameScr = new SimpleColumnResult(variableNameColI);
        }
        ColumnInfoInterface binStartColI = pcDefinition.getBinStartSyntheticCol();
        SimpleColumnResult binStartScr = null;
        if (binStartColI != null)
		{
            binStartScr = new SimpleColumnResult(binStartColI);
        }
        ColumnInfoInterface binWidthColI = pcDefinition.getBinWidthSyntheticCol();
        SimpleColumnResult binWidthScr = null;
        if (binWidthColI != null)
		{
            binWidthScr = new SimpleColumnResult(binWidthColI);
        }
        ColumnInfoInterface binCountUsedColI = pcDefinition.getBinCountUsedSyntheticCol();
        SimpleColumnResult binCountUsedScr = null;
        if (binCountUsedColI != null)
		{
            binCountUsedScr = new SimpleColumnResult(binCountUsedColI);
        }
        // Loop through each column in the pcData
        int i = 0;
        // Here i is advanced only for non-synthetic entries, unlike
        // addPrimaryTableResultsToColumnResultList. Both give the same index because synthetic
        // entries come last.
        for (PcColumnData pcColData : pcData.columnDataList)
		{
            ColumnData cd = pcColData.getColData();
            // Don't process synthetic columns
            if (!cd.isSynthetic())
            {
                // Compute the bin statistics from the cas results and store them in pcColData
                getStats(pcColData, i);
                i++; // increment the counter for correctly getting array values from cas
                if (variableNameScr != null)
				{
                    variableNameScr.addColumnData(cd.getBirdName());
                }
                if (binStartScr != null)
				{
                    Double binStart = pcColData.getBinStartMin();
                    binStartScr.addColumnData(binStart);
                }
                if (binWidthScr != null)
				{
                    Double binWidth = pcColData.getBinWidth();
                    binWidthScr.addColumnData(binWidth);
                }
                if (binCountUsedScr != null)
				{
					int binCountUsed = pcColData.getNrBins();
                    binCountUsedScr.addColumnData(binCountUsed);
                }
            }
        }
        addToColumnResultList(columnResultList, variableNameScr);
        addToColumnResultList(columnResultList, binStartScr);
        addToColumnResultList(columnResultList, binWidthScr);
        addToColumnResultList(columnResultList, binCountUsedScr);
        return result;
    }

    private String getResource(String id)
	{
        String result = LocalizeHelper.getLocalizedToken(id, languageLocale);
        return result;
    }

    private boolean addOutputInfoToColumnResultList(List<SimpleColumnResult> columnResultList)
	{
        boolean result = true;

        int nrRows = -1;
        ColumnInfoInterface numPolylinesColI = pcDefinition.getNumPolylinesSyntheticCol();
        SimpleColumnResult numPolylinesScr = null;
        // nrRows stays -1 when there is no polyline column or no CAS result. The label below
        // checks that value, so it is only sent alongside a count.
        if (numPolylinesColI != null && pcResults != null)
        {
            nrRows = pcResults.getRecords().length;
            // pass in the locale for standard format of numbers
            String nrRowsStr = StringUtil.getFormattedStringForDouble("COMMA20.", (double) nrRows, _queryProperties.getClientLocale());

            numPolylinesScr = new SimpleColumnResult(numPolylinesColI);
            numPolylinesScr.addColumnData(nrRowsStr);
        }

        ColumnInfoInterface numPolylinesLabelColI = pcDefinition.getNumPolylinesLabelSyntheticCol();
        SimpleColumnResult numPolylinesLabelScr = null;
        if (numPolylinesLabelColI != null && nrRows >= 0)
        {
            numPolylinesLabelScr = new SimpleColumnResult(numPolylinesLabelColI);
            numPolylinesLabelScr.addColumnData(getResource("parallelCoordinates.outputInfo.numberOfPolylines.label.txt"));
        }

        addToColumnResultList(columnResultList, numPolylinesScr);
        addToColumnResultList(columnResultList, numPolylinesLabelScr);

        return result;
    }

    /**
     * Stores the bin start, bin width and bin count of the variable, taken from the cas results, into pcColData.
     *
     * @param pcColData
     *            General info about the variable to get the results for
     * @param i
     *            Current counter value to know which element in array to grab data from
     */
    private void getStats(PcColumnData pcColData, int i)
	{
        double minBinStart = Double.NaN;
        double maxBinStart = Double.NaN;
        double binWidth = Double.NaN;
        int nrBins = 0;

        // Retrieve values from cas result to then store into pcColData structure
        if (pcResults != null)
        {
            minBinStart = pcResults.getMinsAsList().get(i);
            maxBinStart = pcResults.getMaxsAsList().get(i);
            nrBins = pcResults.getBinCount();
            // The width is the range split evenly over the requested bin count. For example, min
            // 10, max 40 and 6 bins gives a width of 5.
            binWidth = (maxBinStart - minBinStart) / nrBins;

            double [] doubleVarValues = pcResults.getDoubleVarValues()[i];
            // Bin statistics are cleared when the range is inverted or when the variable has level
            // values from CAS. For example, min 5 and max 2 gives nrBins 0, and binWidth and bin
            // start both become NaN.
            if ((maxBinStart < minBinStart) || (doubleVarValues != null && doubleVarValues.length > 0))
            {
                nrBins = 0;
                binWidth = Double.NaN;
                minBinStart = Double.NaN;
            }
        }

        pcColData.setNrBins(nrBins);
        pcColData.setBinWidth(binWidth);
        pcColData.setBinStartMin(minBinStart);
    }

    /**
     * Missing columns and columns with no rows are left out of the result.
     */
    private void addToColumnResultList(List<SimpleColumnResult> columnResultList, SimpleColumnResult scr)
	{
        if (scr != null)
        {
            if (scr.getNumRows() > 0)
			{
                columnResultList.add(scr);
            }
        }
    }

    /**
     * This routine builds the options by getting values from various functions. The values are then stored off in
     * the LASRParallelCoordinatesOptions object and later shipped off.
     *
     * @return options The populated Options Object that will be shipped to proccessing or null upon error
     */
    private LASRParallelCoordinatesOptions createOptions()
	{
        LASRParallelCoordinatesOptions options = new LASRParallelCoordinatesOptions();
        int mergeLimit = pcDefinition.getMaxPolylines();
        options.setMergeLimit(mergeLimit);

        int nBins = getNrBins();
        options.setNBins(nBins);

        options.setActionTimeout(0);

        // Record frequencies are needed for the synthetic "Frequency" column filled in
        // addResultsForVariable.
        options.setCollectRecordFreq(1);

        String[] varList = getVarList();
        options.setVarNames(varList);

        Set<CalculatedColumn> calculatedColumnList = new LinkedHashSet<CalculatedColumn>();
        for (PcColumnData pcColData : pcData.columnDataList)
        {
            if (pcColData.colData.isSynthetic == false)
            {
                NamedColumnInterface column = getNamedColumnForBirdName(pcColData.colData.birdName);
                // This assumes every non-synthetic bird name resolves to a column.
                calculatedColumnList.addAll(column.getCalculatedColumnList());
            }
        }

        String tableName = getLasrTableName();
        if (tableName != null)
		{
            commonOptionsSetup(options, calculatedColumnList);

            // This must run after commonOptionsSetup. That call sets the temp computed column
            // expression outright, while addExpression appends to it, so the reverse order would
            // lose the _Str_ expressions.
            correctLasrBining(options);
        }
        else
        {
            errorLocalToken(ErrorType.dataSourceNotFound, "error.data.not.assigned.txt");
            options = null;
        }

        return options;
    }

    /**
     * Calls the CAS wrapper to fetch up to 200 rows and prints them to standard output. This routine is helpful for
     * debugging variable values.
     *
     * @param tableName
     *            name of the table
     */
    private void fetchRows(String tableName)
	{
        LASRFetchOptions fetchOptions = new LASRFetchOptions();
        String fetchTableName = tableName;
        fetchOptions.setFrom(0);
        // At most 200 rows are fetched, fewer when the table is smaller.
        long numRow = Math.min(200, getNumRows(fetchTableName));
        fetchOptions.setTo(numRow);
        LasrActionRunner lasrClient = getLasrClient();
        LASRFetchInfo fetchResults = null;
        try
        {
            fetchResults = lasrClient.fetchRows(_queryProperties, fetchTableName, fetchOptions);
            // Fetched rows are printed to standard output. Failures are ignored.
            System.out.println(fetchResults);
        }
        catch (LASRException | IOException e)
        {
        }
    }

    /**
     * For categorical variables whose data type is not string or character, a temp computed column is created that
     * formats the value as a string; it has the suffix _Str_ and replaces the original variable in the options.
     *
     * @param options
     *            options that contain the variables we want to graph
     */
    private void correctLasrBining(LASRParallelCoordinatesOptions options)
	{
        // expression should look like: 'variableName_Str_'n = put('variableName'n,f4.);
        for (PcColumnData pcColData : pcData.columnDataList)
        {
            if (!pcColData.colData.isSynthetic)
            {
                NamedColumnInterface column = getNamedColumnForBirdName(pcColData.colData.birdName);

                // confirm the binned column is categorical and get its DBMS data type
                if (column instanceof CategoryColumn)
                {
                    String dataType = column.getDataType();

                    // Categorical columns whose type is neither string nor character are sent to
                    // CAS as formatted strings through a temp computed column.
                    if ((!dataType.equals("string")) && (!dataType.equals("character")))
                    {
                        String oldName = column.getBinnedColumnName();
                        // The new name is the binned column name plus "_Str_". For example, "Age"
                        // becomes "Age_Str_" with the expression 'Age_Str_'n = put('Age'n,f4.);
                        String newName = oldName + "_Str_";
                        String expression = "'" + newName + "'n = put('" + oldName + "'n,f4.);";
                        addExpression(options, expression, oldName, newName);
                    }
                }
            }
        }
    }

    /**
     * Appends a temp computed column expression to the options, adds the new column name to the temp computed column
     * names and replaces the old variable name with the new one in the variable names.
     *
     * @param options
     *            options to update
     * @param expression
     *            expression of the temp computed column
     * @param oldVarName
     *            name of the variable to replace
     * @param newVarName
     *            name of the temp computed column
     */
    private void addExpression(LASRParallelCoordinatesOptions options, String expression, String oldVarName, String newVarName)
	{
        String currentExpression = options.getTempComputedColumnExpression();
        if (currentExpression == null)
		{
            options.setTempComputedColumnExpression(expression);
        }
        else
		{
            // Expressions are joined with a newline, and each one already ends in ';'.
            String newExpression = currentExpression + " \n" + expression;
            options.setTempComputedColumnExpression(newExpression);
        }

        List<String> names = options.getTempComputedColumnNamesAsList();
        names.add(newVarName);
        options.setTempComputedColumnNames(names);

        List<String> varNames = options.getVarNamesAsList();
        int index = varNames.indexOf(oldVarName);
        // If the old name is not among the variable names, the var list is left unchanged, but the
        // expression and its column name are still added.
        if (index > -1)
		{
            varNames.set(index, newVarName);
            options.setVarNames(varNames);
        }
    }

    /**
     * Sets the temporary computed column expression and names on the options, and the where clause when
     * applyFilter is set and the where clause is valid.
     *
     * @param options the common option set to be build upon
     * @param calculatedColumnList list of calculated columns for the pcChart
     * @param applyFilter to apply the filter to the options or not
     */
    @Override
    protected void commonOptionsSetup(LASRActionOptions options, Collection<CalculatedColumn> calculatedColumnList, boolean applyFilter)
	{
        String computedColumnString = QueryRunnerHelper.getComputedColumnExpressionString(_queryDataElementList, _referencedColumnList);
        // If we have one or more temp computed columns, process them
        if ((computedColumnString != null) && (computedColumnString.length() > 0))
		{
            options.setTempComputedColumnExpression(computedColumnString);
            String[] computedColumnNames = QueryRunnerHelper.getComputedColumnNames(_queryDataElementList, _referencedColumnList);
            String[] tempComputedColumnNames = options.getTempComputedColumnNames();
            // Query computed column names come first, followed by any names already on the
            // options.
            String[] combinedNames = mergeArrays(computedColumnNames, tempComputedColumnNames);
            options.setTempComputedColumnNames(combinedNames);
        }

        if (applyFilter)
        {
            String whereClause = getWhereClause();
            // The where clause is applied only when applyFilter is set and the clause passes
            // validation.
            if (Filter.isWhereClauseValid(whereClause))
			{
                options.setWhereClause(whereClause);
            }
        }
    }

    /**
     * A null array counts as empty. When both arrays are null, null is returned rather than an
     * empty array.
     */
    private static String[] mergeArrays(String[] array1, String[] array2)
	{
        // first check to se if either array is null
        if (array1 == null && array2 == null)
		{
            return null;
        }
        // check to see if array1 is null but there is an array2, and vice versa
        if (array1 != null && array2 == null)
		{
            return array1;
        }
        else if (array1 == null && array2 != null)
		{
            return array2;
        }
        // both arrays are defined, so combine the arrays into one
        return Stream.of(array1, array2).flatMap(Stream::of).toArray(String[]::new);
    }

    private String getTableName()
	{
        return getLasrTableName();
    }

    private String getColumnNamePre(String birdName)
	{
        String result = RomUtil.getExternalColumnNameForDataItem(birdName, _queryProperties.getRomDataDefinition());
        return result;
    }

    /**
     * Only a generated data item whose purpose is "clusterId" counts as a cluster id. Unresolved
     * items are treated as ordinary variables.
     */
    private boolean isClusterId(String birdName)
	{
        boolean isClusterId = false;

        RomDataDefinition romDataDefinition = _queryProperties.getRomDataDefinition();
        RomRelationalDataItem romRelationalDataItem = RomUtil.getRomRelationalDataItem(birdName, romDataDefinition);
        if (romRelationalDataItem != null)
        {
            RomBusinessItem baseObject = RomUtil.getBaseObject(romRelationalDataItem, romDataDefinition);
            if (baseObject instanceof RomGeneratedDataItem)
            {
                String purpose = ((RomGeneratedDataItem)baseObject).getPurpose();
                isClusterId = "clusterId".equals(purpose);
            }
        }
        return isClusterId;
    }

    private String getColumnNamePost(String birdName)
	{
        // look up the server column name for the bird name among the query data elements
        String result = QueryRunnerHelper.getServerColumnForVisibleIdentifier(birdName, _queryDataElementList);
        return result;
    }

    /**
     * <p>
     * Get the names of the variables being graph by CAS for this pcChart.
     * </p>
     */
    private String[] getVarList()
	{
        List<String> nameList = new ArrayList<String>();
        for (PcColumnData pcColData : pcData.columnDataList)
		{
            // synthetic variables are not sent to CAS
            if (pcColData.colData != null)
			{
                if (pcColData.colData.isSynthetic == false)
				{
                    nameList.add(pcColData.colData.columnName);
                }
            }
        }
        String[] retVal = nameList.toArray(new String[nameList.size()]);
        return retVal;
    }

    private int getNrBins()
	{
        return pcDefinition.getBinCount();
    }

    private ColumnInfoInterface getColumnInfo(ColumnData colInfo)
	{
        ColumnInfoInterface result = null;
        if (colInfo != null)
        {
            // A synthetic entry must be a SyntheticColumnData, because the cast relies on it.
            if (colInfo.isSynthetic() == true)
            {
                result = ((SyntheticColumnData) colInfo).getColumnInfoInterface();
            }
            else
            {
                result = getColumnInfo(colInfo.getBirdName());
            }
        }
        return result;
    }

    interface SetResults
	{
        void setResults(ColumnData colData, List<Double> values);
    }

    /*********************************************************** Helper Routines ***********************************************************/

    private void error(IOException e)
    {
        error(ErrorType.queryFailed, e);
    }

    private void error(ErrorType errorType, Exception e)
    {
        DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
        DataError dataError = LasrUtil.createSevereErrorFromException(e, errorType);
        dataErrorHandler.addError(dataError);
    }

    private void errorLocalToken(ErrorType errorType, String localToken)
    {
        String msg = LocalizeHelper.getLocalizedToken(localToken, _queryProperties.getClientLocale());
        error(errorType, new Exception(msg));
        LogHelper.log(Level.ERROR, MY_CLASS, msg);
    }

    /**
     * This records a warning-level DataError and logs it. errorLocalToken records a severe error
     * instead.
     */
    private void warningLocalToken(ErrorType errorType, String localToken)
	{
        String msg = LocalizeHelper.getLocalizedToken(localToken, _queryProperties.getClientLocale());
        DataError dataError = new DataError(ErrorLevel.Warn, errorType, new Exception(msg));
        DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
        dataErrorHandler.addError(dataError);
        LogHelper.log(Level.WARN, MY_CLASS, msg);
    }
}
