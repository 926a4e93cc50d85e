/*
 * Collects the options for a LASR forecast run. These are the column names for time, dependent,
 * independent, goal and weight variables, the time-series column data (fcp), constraint variables
 * with bound column names, an input model, and output flags. The getters that do work look up
 * value arrays by column name in fcp and assemble them into the dependent, independent, goal-seek
 * and bound inputs. setColData must be called before any lookup that scans fcp, since iterating a
 * null array throws NullPointerException. getIndepVarsGoalSeek instead reads the
 * dependent-variable data passed to setDvd.
 */
package com.ralnoro.bidata.query.forecast;

import com.ralnoro.bidata.result.lasr.CVar;
import com.ralnoro.bidata.result.lasr.MSpec;
import com.ralnoro.bidata.result.lasr.TsColData;
import com.ralnoro.lasr.LASRForecastBound;

import java.util.ArrayList;
import java.util.List;

public class ForecastOptions {

	private String[] independentVars = null;
	private String dateColumnName = null;
	private String dependentColumnName = null;
	private String goalVar = null;
	private String weightVar = null;
	private TsColData[] fcp = null;
	/**
	 * Starts as an empty array, so the two bound methods return null rather than failing when
	 * setConVars is never called.
	 */
	private CVar[] cVarParmsArray = new CVar[0];
	private Double confidence = null;
	private boolean outFor = false;
	private boolean outIndep = false;
	private boolean outInfo = false;
	/**
	 * Defaults to 0 until setLead is called.
	 */
	private int lead = 0;
	private boolean outSpec = false;
	private ForecastData.MODE mode = null;
	private MSpec inModel = null;
	private ForecastData.DependentVariableData dvd = null;

	/**
	 * Returns the first column whose name equals colName, or null when colName is null or no
	 * column matches. The array is whatever getValues returns; it is not copied here.
	 */
	public Double[] getDataForVariable(String colName) {
		Double[] data = null;
		if (colName != null) {
			for (TsColData colData : fcp) {
				if (colName.equals(colData.getName())) {
					data = colData.getValues();
					break;
				}
			}
		}
		return data;
	}

	/**
	 * Yields an empty list when the dependent column is unset or not found, otherwise a
	 * one-element list.
	 */
	public List<Double[]> getDependantVarValues() {
		List<Double[]> values = new ArrayList<>();
		Double[] data = getDataForVariable(dependentColumnName);
		if (data != null) {
			values.add(data);
		}
		return values;
	}

	/**
	 * Names not found in fcp are skipped, so positions can shift. For independent vars {a, b, c}
	 * with no column b, index 0 holds a's values and index 1 holds c's.
	 */
	public List<Double[]> getIndependantVarValues() {
		List<Double[]> values = new ArrayList<>();
		if (independentVars != null) {
			for (String var : independentVars) {
				Double[] data = getDataForVariable(var);
				if (data != null) {
					values.add(data);
				}
			}
		}
		return values;
	}

	/**
	 * Returns null, not an empty list, when there are no constraint variables. Each CVar adds its
	 * lower-bound entry first with flags 1, then its upper-bound entry with flags left unset,
	 * skipping either one whose bound name is null. A CVar with both bounds therefore adds two
	 * entries in that order.
	 */
	public List<LASRForecastBound> getGsBoundsOptions() {
		List<LASRForecastBound> lasrForecastBounds = null;
		if (cVarParmsArray.length > 0) {
			lasrForecastBounds = new ArrayList<LASRForecastBound>();
			for (CVar cVar : cVarParmsArray) {
				String lowerBoundVar = cVar.getLowerBoundVar();
				if (lowerBoundVar != null) {
					LASRForecastBound lfb_lower = new LASRForecastBound();
					lfb_lower.setInputVar(cVar.getVar());
					lfb_lower.setBoundVar(lowerBoundVar);
					lfb_lower.setFlags(1);
					lasrForecastBounds.add(lfb_lower);
				}

				String upperBoundVar = cVar.getUpperBoundVar();
				if (upperBoundVar != null) {
					LASRForecastBound lfb_upper = new LASRForecastBound();
					lfb_upper.setInputVar(cVar.getVar());
					lfb_upper.setBoundVar(upperBoundVar);
					lasrForecastBounds.add(lfb_upper);
				}
			}
		}
		return lasrForecastBounds;
	}

	/**
	 * Walks the CVars in the same lower-then-upper order as getGsBoundsOptions. It also skips a
	 * bound whose column is missing from fcp or has null values, so the two lists line up index by
	 * index only when every named bound column is present with data. Returns null when there are
	 * no CVars.
	 */
	public List<Double[]> getGoalSeekBoundsValues() {
		List<Double[]> gsBoundValues = null;
		for (CVar cVar : cVarParmsArray) {
			if (gsBoundValues == null) {
				gsBoundValues = new ArrayList<Double[]>();
			}
			addGsBoundsTo(gsBoundValues, cVar.getLowerBoundVar());
			addGsBoundsTo(gsBoundValues, cVar.getUpperBoundVar());
		}
		return gsBoundValues;
	}

	private void addGsBoundsTo(List<Double[]> gsBoundValues, String boundVar) {
		if (boundVar != null) {
			TsColData colData = findByBoundName(fcp, boundVar);
			if (colData != null) {
				Double[] data = colData.getValues();
				if (data != null) {
					gsBoundValues.add(data);
				}
			}
		}
	}

	/**
	 * Scans the whole array without stopping, so when names repeat the last matching column wins.
	 * Columns with null names are skipped.
	 */
	private TsColData findByBoundName(TsColData[] colDataList, String upperBoundVar) {
		TsColData colData = null;
		for (TsColData cd : colDataList) {
			if (cd.getName() != null && cd.getName().equals(upperBoundVar)) {
				colData = cd;
			}
		}
		return colData;
	}

	/**
	 * Returns null when goalVar is unset or no column matches. Like findByBoundName, it keeps the
	 * last matching column.
	 */
	public Double[] getDependantVarGoalSeekValues() {
		Double[] goalSeekVals = null;
		if (goalVar != null) {
			for (TsColData colData : fcp) {
				if (colData.getName().equals(goalVar)) {
					goalSeekVals = colData.getValues();
				}
			}
		}
		return goalSeekVals;
	}

	/**
	 * getXVars and getIndependentVars both return this same array.
	 */
	public void setXVars(String[] independentVars) {
		this.independentVars = independentVars;
	}

	public String[] getXVars() {
		return independentVars;
	}

	public String[] getIndependentVars() {
		return independentVars;
	}

	/**
	 * Returns an empty list when setDvd has not been called. Otherwise it holds one array per
	 * contributing independent variable that has column info, in the order the dependent-variable
	 * data lists them. Each array is sized to its column data's length.
	 */
	public List<Double[]> getIndepVarsGoalSeek() {
		List<Double[]> indepVarsGoalSeek = new ArrayList<>();
		if (dvd != null) {
			List<ForecastData.IndependentVariableData> contributingIndepVars = dvd.getContributingIndepVars();
			for (ForecastData.IndependentVariableData ivd : contributingIndepVars) {
				ForecastData.ColumnInfo colInfo = ivd.getColInfo();
				if (colInfo != null) {
					List<Double> columnData = colInfo.getColumnData();
					Double[] array = columnData.toArray(new Double[columnData.size()]);
					indepVarsGoalSeek.add(columnData.toArray(array));
				}
			}
		}
		return indepVarsGoalSeek;
	}

	public void setTimeId(String dateColumnName) {
		this.dateColumnName = dateColumnName;
	}

	public String getTimeId() {
		return dateColumnName;
	}

	/**
	 * getYVar and getDependentVarName return this same field.
	 */
	public void setYVar(String dependentColumnName) {
		this.dependentColumnName = dependentColumnName;
	}

	public String getYVar() {
		return dependentColumnName;
	}

	public String getDependentVarName() {
		return dependentColumnName;
	}

	/**
	 * Stored in the confidence field, which getAlpha returns.
	 */
	public void setAlpha(Double confidence) {
		this.confidence = confidence;
	}

	public Double getAlpha() {
		return confidence;
	}

	public void setColData(TsColData[] fcp) {
		this.fcp = fcp;
	}

	public TsColData[] getColData() {
		return fcp;
	}

	public void setOutFor(boolean outFor) {
		this.outFor = outFor;
	}

	public boolean getOutFor() {
		return outFor;
	}

	public void setOutIndep(boolean outIndep) {
		this.outIndep = outIndep;
	}

	public boolean getOutIndep() {
		return outIndep;
	}

	public void setOutInfo(boolean outInfo) {
		this.outInfo = outInfo;
	}

	public boolean getOutInfo() {
		return outInfo;
	}

	public void setLead(int lead) {
		this.lead = lead;
	}

	public int getLead() {
		return lead;
	}

	public void setOutSpec(boolean outSpec) {
		this.outSpec = outSpec;
	}

	public boolean getOutSpec() {
		return outSpec;
	}

	public void setGoalVar(String goalVar) {
		this.goalVar = goalVar;
	}

	public String getGoalVar() {
		return goalVar;
	}

	public void setWeightVar(String weightVar) {
		this.weightVar = weightVar;
	}

	public String getWeightVar() {
		return weightVar;
	}

	public void setMode(ForecastData.MODE mode) {
		this.mode = mode;
	}

	public ForecastData.MODE getMode() {
		return mode;
	}

	public void setInModel(MSpec inModel) {
		this.inModel = inModel;
	}

	public MSpec getInModel() {
		return inModel;
	}

	public void setConVars(CVar[] cVarParmsArray) {
		this.cVarParmsArray = cVarParmsArray;
	}

	public CVar[] getConVars() {
		return cVarParmsArray;
	}

	/**
	 * There is no getter; within this class the value is read only by getIndepVarsGoalSeek.
	 */
	public void setDvd(ForecastData.DependentVariableData dvd) {
		this.dvd = dvd;
	}

}
