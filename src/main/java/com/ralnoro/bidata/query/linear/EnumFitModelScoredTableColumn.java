/*
 * Describes each column a scored fit-model table can hold, flagging which of the linear, logistic,
 * GLM and GAM model kinds produce it and carrying its column name. The name defaults to the
 * constant's name uppercased between underscores, and getLasrColumnName maps the per-model pred
 * and ilink columns onto shared names. getValueFromColumnName reverses the default naming, and the
 * getValidValuesFor methods return the constants flagged for one model kind, in declaration order.
 */
package com.ralnoro.bidata.query.linear;

import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.List;

public enum EnumFitModelScoredTableColumn
{
	predlin(true, false, false, false),
	predlog(false, true, false, false),
	predglm(false, false, true, false),
	predgam(false, false, false, true),
	intolog(false, true, false, false),
	intogam(false, false, false, true),
	targetlog(false, true, false, false),
	targetgam(false, false, false, true),
	resid(true, true, true, true),
	student(true, false, false, false),
	rstudent(true, false, false, false),
	leverage(true, false, false, false),
	press(true, false, false, false),
	cookd(true, false, false, false),
	dffits(true, false, false, false),
	covratio(true, false, false, false),
	likedist(true, true, true, false),
	/**
	 * The three Pearson constants share one explicit column name instead of the derived default.
	 */
	pearsonlog(false, true, false, false, "_PEARSON_"),
	pearsonglm(false, false, true, false, "_PEARSON_"),
	pearsongam(false, false, false, true, "_PEARSON_"),
	devresid(false, true, false, false),
	stdreschi(false, true, true, false),
	cbar(false, true, false, false),
	difdev(false, true, false, false),
	difchisq(false, true, false, false),
	ilinklog(false, true, false, false),
	ilinkglm(false, false, true, false),
	ilinkgam(false, false, false, true),
	fitrole(true, true, true, true);

	private boolean linear;
	private boolean logistic;
	private boolean glm;
	private boolean gam;
	private String columnName;

	private EnumFitModelScoredTableColumn(boolean linear, boolean logistic, boolean glm, boolean gam)
	{
		this(linear, logistic, glm, gam, null);
	}

	private EnumFitModelScoredTableColumn(boolean linear, boolean logistic, boolean glm, boolean gam, String columnName)
	{
		this.linear = linear;
		this.logistic = logistic;
		this.glm = glm;
		this.gam = gam;
		this.columnName = columnName;

		// Without an explicit name the default is derived, so predlin becomes "_PREDLIN_" and
		// cookd becomes "_COOKD_".
		if(this.columnName == null)
		{
			this.columnName = ("_" + name().toUpperCase() + "_");
		}
	}

	public String getColumnName()
	{
		return this.columnName;
	}

	/**
	 * Returns the shared "_ILINK_" or "_PRED_" name for the per-model inverse-link and prediction
	 * columns, so predlog yields "_PRED_"; every other constant keeps its own column name.
	 */
	public String getLasrColumnName()
	{
		String retval = null;
		switch(this)
		{
		case ilinkgam:
		case ilinkglm:
		case ilinklog:
			retval = "_ILINK_";
			break;
		case predgam:
		case predglm:
		case predlin:
		case predlog:
			retval = "_PRED_";
			break;
		//Check the base case - just return the default column name.
		default:
			retval = columnName;
		}

		return retval;
	}

	public static EnumFitModelScoredTableColumn getValueFromColumnName(String columnName)
	{
		EnumFitModelScoredTableColumn retval = null;

		// Underscores are stripped and the rest lowercased, so "_COOKD_" becomes "cookd"; a null
		// argument throws NullPointerException, and names whose stripped form is no constant's
		// name, such as "_PEARSON_" or "_PRED_", yield null.
		String purpose = columnName.replaceAll("_", "").toLowerCase();
		for(EnumFitModelScoredTableColumn value : values())
		{
			if(EqualsUtil.areEqualsIgnoreCase(value.name(), purpose))
			{
				retval = value;
				break;
			}
		}

		return retval;
	}

	public static List<EnumFitModelScoredTableColumn> getValidValuesForLinear()
	{
		return getValidValues(true, false, false, false);
	}

	public static List<EnumFitModelScoredTableColumn> getValidValuesForLogistic()
	{
		return getValidValues(false, true, false, false);
	}

	public static List<EnumFitModelScoredTableColumn> getValidValuesForGlm()
	{
		return getValidValues(false, false, true, false);
	}

	public static List<EnumFitModelScoredTableColumn> getValidValuesForGam()
	{
		return getValidValues(false, false, false, true);
	}

	private static List<EnumFitModelScoredTableColumn> getValidValues(boolean linear, boolean logistic, boolean glm, boolean gam)
	{
		List<EnumFitModelScoredTableColumn> retval = new ArrayList<EnumFitModelScoredTableColumn>();

		// The else-if chain adds each constant at most once even when several flags are requested;
		// each public caller passes just one flag.
		for(EnumFitModelScoredTableColumn value : values())
		{
			if(linear && value.linear)
			{
				retval.add(value);
			}
			else if(logistic && value.logistic)
			{
				retval.add(value);
			}
			else if(glm && value.glm)
			{
				retval.add(value);
			}
			else if(gam && value.gam)
			{
				retval.add(value);
			}
		}

		return retval;
	}
}
