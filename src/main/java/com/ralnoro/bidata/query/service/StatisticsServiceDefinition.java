package com.ralnoro.bidata.query.service;

import com.ralnoro.bidata.query.procedural.ProceduralQueryDefinitionInterface;
import com.ralnoro.bidata.query.procedural.ResultDefinition;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes the statistics service: the data items to summarize and the names of the statistics to
 * compute for each.
 */
public class StatisticsServiceDefinition implements ProceduralQueryDefinitionInterface {

    private boolean _defined = false;

    private List<String> _inputVariableList = new ArrayList<String>();
    private List<String> _statisticList = new ArrayList<String>();

    public StatisticsServiceDefinition() {}
    
    /**
     * Turn off requirement for a Statistics license.
     */
	@Override
	public boolean requiresStatisticsLicenseToRun() {
		// Always false, so this service runs without a Statistics license.
		return false;
	}

    /**
     * Provide a copy constructor.
     * @param other
     */
    public StatisticsServiceDefinition(StatisticsServiceDefinition other) {
        _defined = other._defined;
        // The copy holds its own list instances, so a change to a list through one definition is
        // not seen by the other.
        _inputVariableList = new ArrayList<String>(other._inputVariableList);
        _statisticList = new ArrayList<String>(other._statisticList);
    }

    /**
     * Return a copy of this definition.
     * @return A copy of this information.
     */
    @Override
    public StatisticsServiceDefinition copy() {
        // Goes through the copy constructor, so the input and statistic lists are separate from
        // this definition's.
        return new StatisticsServiceDefinition(this);
    }
    
    @Override
    public boolean isDefined() {
        return _defined;
    }
    
    @Override
    public ResultDefinition getResultDefinitionForIdentifier(String identifier){
        return null;        
    }

    @Override
    public boolean isMultiResult(){
        return false;
    }
    
    @Override
    public boolean supportsPostAggregateFilter() {
        return false;
    }
    
    @Override
    public boolean supportsBrushing() {
        return false;
    }

    public void setIsDefined(boolean defined) {
        _defined = defined;
    }

    /**
     * A null argument is ignored and the current list is kept, so the getters never return null.
     */
    public void setInputVariableList(List<String> inputVariableList) {
        if (inputVariableList != null) {
            _inputVariableList = inputVariableList;
        }
    }

    /**
     * A null argument is ignored, as with setInputVariableList.
     */
    public void setStatisticList(List<String> statisticList) {
        if (statisticList != null) {
            _statisticList = statisticList;
        }
    }
    
    public List<String> getInputVariableList() {
        return _inputVariableList;
    }
    
    public List<String> getStatisticList() {
        return _statisticList;
    }

	@Override
	public boolean supportsAggregatedMeasures() {
		return true;
	}

	/**
	 * Turn off requirement for a Data Mining license.
	 */
	@Override
	public boolean requiresDmmlLicenseToRun() {
		return false;
	}

    @Override
    public boolean supportsAllOther() {
        return false;
    }

}
