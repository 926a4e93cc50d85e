package com.ralnoro.bidata.query.service;

import com.ralnoro.bidata.query.procedural.ProceduralQueryDefinitionInterface;

/**
 * Stores all required attributes as defined in the minmaxValues service description.
 * This service defines one or more scalar values from the source data to be returned by a service call. The values are derived from the source data referenced by the incoming query.
 * @see ProceduralQueryDefinitionInterface
 *
 */
public class MinMaxServiceDefinition implements ProceduralQueryDefinitionInterface 
{
	private boolean _defined = false;
	private String _inputVariable;
	
	public MinMaxServiceDefinition()
	{
		
	}
	
	public MinMaxServiceDefinition(MinMaxServiceDefinition other)
	{
		this._defined = other._defined;
		this._inputVariable = other._inputVariable;		
	}
	
	@Override
	public MinMaxServiceDefinition copy()
	{
		return new MinMaxServiceDefinition(this);
	}
	
	@Override
	public boolean isDefined()
	{
		return _defined;
	}

	@Override
	public boolean isMultiResult()
	{
		// The caller should expect one result from this definition, unlike the multi-result
		// measure details service.
		return false; // always a single result
	}

	@Override
	public boolean supportsPostAggregateFilter()
	{
		return false;   
	}	
	
	@Override
	public boolean supportsBrushing()
	{
		return false;
	}
	
	public void setIsDefined(boolean defined)
	{
		_defined = defined;
	}
	
	public void setInputVariable(String inputVariable)
	{
		_inputVariable = inputVariable;
	}
	
	public String getInputVariable()
	{
		return _inputVariable;
	}	
}
