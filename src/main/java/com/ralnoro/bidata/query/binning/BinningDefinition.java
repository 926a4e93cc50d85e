package com.ralnoro.bidata.query.binning;

import com.ralnoro.bidata.query.procedural.ProceduralQueryDefinitionInterface;
import com.ralnoro.bidata.query.procedural.ResultDefinition;

import java.util.ArrayList;
import java.util.List;

/**
 * A QueryDefinition to support binning.
 *
 */
public class BinningDefinition implements ProceduralQueryDefinitionInterface, IBinningDefinition
{
    /**
     * Used by the no-argument constructor when the caller sets no bin count.
     */
    public static final int DEFAULT_BIN_COUNT = 12;

    private boolean _defined;
    private int _binCount;
    private List<String> _inputVariableList;
    private boolean _moveEdgesToCenterRangeBoundaries;
    private boolean _defaultBinning;
    private BinType _binType;
    private boolean _emptyBins;
    private boolean _getDetailedResult;
    private int _inputVariableIndex;

    /**
     * Builds a binning definition with the default settings.
     */
    public BinningDefinition()
    {
        _defined = false;
        _binCount = DEFAULT_BIN_COUNT;
        _inputVariableList = new ArrayList<>();
        _moveEdgesToCenterRangeBoundaries = false;
        // Default binning is on until a caller turns it off.
        _defaultBinning = true;
        _binType = BinType.defaultBinEdges;
        _emptyBins = false;
        _getDetailedResult = false;
        _inputVariableIndex = 0;
    }
    
    /**
     * Sets the defaultBinning flag.
     * @param value
     *      True if we want default binning. False otherwise.
     */
    public void setDefaultBinning(boolean value) 
    {
        _defaultBinning = value;
    }

    /**
     * Sets the type of binning to be used.
     * @param binType
     *      the bin type.
     */
    public void setBinType(BinType binType) 
    {
        _binType = binType;
    }

    /**
     * Gets the binning type.
     * @return 
     *      The binning type.
     */
    @Override
    public BinType getBinType() 
    {
        return _binType;
    }

    @Override
    public boolean getDefaultBinning() 
    {
        return  _defaultBinning;
    }
    
    /**
     * Whether we return the query result with bins on the
     * response axis with values of 0, even when none appear
     * (and excluding other/missing).
     * @return 
     *      true if we should return empty bins, false if not.
     */
    public boolean isEmptyBins()
    {
        return _emptyBins;
    }
    
    /**
     * Whether we return the query result with bins on the
     * response axis with values of 0, even when none appear
     * (and excluding other/missing).
     * @param emptyBins
     *      set whether we get empty bins or not
     */
    public void setEmptyBins(boolean emptyBins)
    {
        _emptyBins = emptyBins;
    }
    
    /**
     * Whether to get the detailed result of this query.
     * @return 
     *      true if we expect the detailed result and false if not.
     */
    public boolean isGetDetailedResult()
    {
        return _getDetailedResult;
    }

    /**
     * Whether to get the detailed result of this query.
     * @param getDetailedResult
     *      the value of getting the detailed result.
     */
    public void setGetDetailedResult(boolean getDetailedResult)
    {
        _getDetailedResult = getDetailedResult;
    }

    /**
     * The input variable list is copied so the copy and the source can change independently.
     */
    public BinningDefinition(BinningDefinition other)
    {
        _defined = other._defined;
        _binCount = other._binCount;
        _moveEdgesToCenterRangeBoundaries = other._moveEdgesToCenterRangeBoundaries;
        _inputVariableList = new ArrayList<String>();
        _inputVariableList.addAll(other._inputVariableList);
        _defaultBinning = other._defaultBinning;
        _binType = other._binType;
        _getDetailedResult = other._getDetailedResult;
        _emptyBins = other._emptyBins;
        _inputVariableIndex = other._inputVariableIndex;
    }

    @Override
    public BinningDefinition copy()
    {
        return new BinningDefinition(this);
    }

    @Override
    public boolean isDefined()
    {
        return _defined;
    }

    /**
     * Sets whether this definition is defined.
     * @param defined
     *      whether this definition is defined.
     */
    public void setDefined(boolean defined)
    {
        _defined = defined;
    }

    @Override
    public boolean isMultiResult()
    {
        // This definition yields a single result and supports none of the optional features below.
        return false;
    }

    @Override
    public boolean supportsBrushing()
    {
        return false;
    }

    @Override
    public boolean supportsPostAggregateFilter()
    {
        return false;
    }

    @Override
    public boolean requiresDmmlLicenseToRun()
    {
        return false;
    }

    @Override
    public boolean requiresStatisticsLicenseToRun()
    {
        return false;
    }

    @Override
    public boolean supportsAggregatedMeasures()
    {
        return false;
    }

    @Override
    public boolean supportsAllOther()
    {
        return false;
    }

    @Override
    public ResultDefinition getResultDefinitionForIdentifier(String identifier)
    {
        // There are no per-identifier result definitions, so every lookup returns null.
        return null;
    }

    /**
     * Gets the bin count.
     * @return
     *      The selected bin count requested as an integer.
     */
    @Override
    public int getBinCount()
    {
        return _binCount;
    }

    /**
     * Sets the move edges to center range boundaries as a boolean.
     * @param value
     *      The value for the move edges to center range boundaries as a boolean.
     */
    public void setMoveEdgesToCenterRangeBoundaries(boolean value)
    {
        _moveEdgesToCenterRangeBoundaries = value;
    }

    /**
     * Whether to move the bin edges to center the range boundaries.
     * @return
     *      Whether to move the bin edges or not, default false.
     */
    @SuppressWarnings("javadoc")
    public boolean getMoveEdgesToCenterRangeBoundaries()
    {
        return _moveEdgesToCenterRangeBoundaries;
    }

    /**
     * Sets the bin count as an integer.
     * @param binCount
     *      The bin count as an integer.
     */
    public void setBinCount(int binCount)
    {
        // No range check; a zero or negative count is stored as is.
        _binCount = binCount;
    }

    /**
     * Sets the input variable names (could be more than one).
     * @param inputVariableList
     *      The list of the input variable names.
     */
    public void setInputVariableList(List<String> inputVariableList)
    {
        _inputVariableList = new ArrayList<String>();

        // A null argument leaves an empty list, not null.
        if (inputVariableList != null)
            _inputVariableList.addAll(inputVariableList);
    }

    /**
     * Gets the input variable names (could be more than one).
     * @return
     *      The list of the input variables (as a list of string).
     */
    public List<String> getInputVariableList()
    {
        // Returns a copy, so callers cannot change the internal list through it.
        List<String> returnList = new ArrayList<String>();

        if (_inputVariableList != null)
            returnList.addAll(_inputVariableList);

        return returnList;
    }

    /**
     * Gets the input variable to bin, based on InputVariableList and InputVariableIndex
     * @return
     *      input variable to bin
     */
    @Override
    public String getInputVariableToBin()
    {
        String retval = null;

        // An index outside the list, or an empty list, gives null rather than an exception.
        if ((_inputVariableList != null) && (_inputVariableIndex >= 0) && (_inputVariableIndex < _inputVariableList.size()))
            retval = _inputVariableList.get(_inputVariableIndex);

        return retval;
    }

    /**
     * Gets the input variable index
     * @return
     *      input variable index
     */
    public int getInputVariableIndex()
    {
        return _inputVariableIndex;
    }

    /**
     * Sets the input variable index
     * @param inputVariableIndex
     *      Index of the input variable
     */
    public void setInputVariableIndex(int inputVariableIndex)
    {
        // Not checked against the list size; getInputVariableToBin returns null for an
        // out-of-range index.
        _inputVariableIndex = inputVariableIndex;
    }

}
