/*
 * Maps aggregation names given as strings to LASR aggregation codes. Each entry holds the names it
 * accepts, an upper-case code string, an integer code and a label resource key. Lookups scan
 * values() in declaration order and stop at the first entry whose name list contains the string,
 * so a name shared by two entries resolves to the earlier one. The nested
 * ColumnsProducedWithSummary enum does the same for the columns of a summary result, and adds the
 * produced column's name, a description, a statistic flag and a client display format.
 */
package com.ralnoro.bidata.query.lasr;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;

public enum LasrAggregation {
	Css(new String[] { "correctedSumOfSquares" }, "CSS", 512, "lasraggregation.css.txt"), 
	Cv(new String[] { "coefficientOfVariation" }, "CV", 131072, "lasraggregation.cv.txt"), 
	Max(new String[] { "max" }, "MAX", 65536, "lasraggregation.max.txt"), 
	Min(new String[] { "min" }, "MIN", 32768, "lasraggregation.min.txt"), 
	Mean(new String[] { "average", "mean" }, "MEAN", 16, "lasraggregation.mean.txt"), 
	N(new String[] { "count" }, "N", 1, "lasraggregation.n.txt"), 
	Nmiss(new String[] { "countMissing" }, "NMISS", 2, "lasraggregation.nmiss.txt"), 
	Std(new String[] { "standardDeviation" }, "STD", 32, "lasraggregation.std.txt"), 
	Stderr(new String[] { "standardErrorStatistic" }, "STDERR", 64, "lasraggregation.stderr.txt"), 
	Sum(new String[] { "sum", "default" }, "SUM", 8, "lasraggregation.sum.txt"), 
	Uss(new String[] { "uncorrectedSumOfSquares" }, "USS", 256, "lasraggregation.uss.txt"), 
	Var(new String[] { "variance" }, "VAR", 128, "lasraggregation.var.txt"), 
	//summary stats
	NDISTINCT(new String[] { "countDistinct" }, "NDISTINCT", 4, "lasraggregation.ndistinct.txt"), 
	Q1(new String[] { "firstQuartile" }, "Q1", 1024, "lasraggregation.q1.txt"), 
	Q2(new String[] { "median" }, "Q2", 2048, "lasraggregation.q2.txt"), 
	Q3(new String[] { "thirdQuartile" }, "Q3", 4096, "lasraggregation.q3.txt"), 
	TSTAT(new String[] { "tStatistic" }, "TSTAT", 8192, "lasraggregation.tstat.txt"), 
	PROBT(new String[] { "pValue" }, "PROBT", 16384, "lasraggregation.probt.txt"), 
	KURTOSIS(new String[] { "kurtosis" }, "KURTOSIS", 8388608, "lasraggregation.kurtosis.txt"), 
	SKEWNESS(new String[] { "skew" }, "SKEWNESS", 16777216, "lasraggregation.skewnewss.txt"), 
	MODE(new String[] { "mode" }, "MODE", 33554432, "lasraggregation.mode.txt"), 
	FIRST(new String[] { "first" }, "FIRST", 1048576, "lasraggregation.first.txt"), 
	FIRSTNOTEMPTY(new String[] { "firstNotEmpty" }, "FIRSTNOTEMPTY", 2097152, "lasraggregation.firstnotempty.txt"), 
	LAST(new String[] { "last" }, "LAST", 262144, "lasraggregation.last.txt"), 
	LASTNOTEMPTY(new String[] { "lastNotEmpty" }, "LASTNOTEMPTY", 524288, "lasraggregation.lastnotempty.txt"), 
	PERCENTILE(new String[] { "percentile" }, "PERCENTILE", 4194304, "lasraggregation.percentile.txt"), 
	PGT(new String[] { "percentageGreaterThan" }, "PGT", 67108864, "lasraggregation.pgt.txt"), 
	PLT(new String[] { "percentageLessThan" }, "PLT", 134217728, "lasraggregation.plt.txt"), 
	PIN(new String[] { "percentageInRange" }, "PIN", 268435456, "lasraggregation.pin.txt"), 
	
	/**
	 * Both of these entries carry integer code 0, which getLasrAggConstant also returns when no
	 * name matches, so a 0 result does not tell these apart from an unknown name.
	 */
	NWithMissing(new String[] { "totalCount" }, "no one to one lasr equiv (N+Nmiss)", 0, "lasraggregation.nwithmissing.txt"), 
	/**
	 * Cmiss shares the name countMissing and the label key with Nmiss; because Nmiss is declared
	 * first, every name lookup for countMissing returns Nmiss, and Cmiss can only be used
	 * directly.
	 */
	Cmiss(new String[] { "countMissing" }, "CMISS", 0, "lasraggregation.nmiss.txt");
	
	

	/**
	 * These are the accepted names, and some entries list more than one, such as Mean (average,
	 * mean) and Sum (sum, default).
	 */
	private String[] _stringBIRDAggs;
	private String _stringLASRAgg;
	private int _intLASRAgg;
	private String _labelResourceKey = null;

	public enum ColumnsProducedWithSummary {
		/**
		 * AnalysisVariable has an empty name list, so the name lookup can never return it, and it
		 * is the only entry whose statistic flag is false.
		 */
		AnalysisVariable(new String[] {}, "Column", "Analysis Variable",//analysis variable is where we put non-summary columns
				false, "lasraggregation.column.txt",
				"$."),
		Min(new String[] { "min" }, "Min", "Smallest Value",true, "lasraggregation.min.txt", "COMMA20.2"),
		Max(new String[] { "max" }, "Max", "Largest Value",true, "lasraggregation.max.txt",
				"COMMA20.2"),
		N(new String[] { "count" }, "N", "Sample Size",true, "lasraggregation.n.txt", "COMMA20."),
		/**
		 * Only average is listed here, unlike the outer Mean, so looking up mean returns null from
		 * the summary lookup even though the outer lookup accepts it.
		 */
		Mean(new String[] { "average" }, "Mean", "Sample Mean",true, "lasraggregation.mean.txt",
				"COMMA20.2"),

		Sum(new String[] { "sum", "default" }, "Sum", "Sum of the Observations",true, "lasraggregation.sum.txt",
				"COMMA20.2"),

		Std(new String[] { "standardDeviation" }, "Std", "Standard Deviation",true, "lasraggregation.std.txt",
				"COMMA20.2"),

		Stderr(new String[] { "standardErrorStatistic" }, "StdErr", "Standard Error",true, "lasraggregation.stderr.txt",
				"COMMA20.2"), 
		Cv(new String[] { "coefficientOfVariation" }, "CV", "Coefficient of Variation",true, "lasraggregation.cv.txt",
				"COMMA20.4"),

		Nmiss(new String[] { "countMissing" }, "NMiss", "Number of Missing Values",true, "lasraggregation.nmiss.txt",
				"COMMA20."),
		

		Var(new String[] { "variance" }, "Var", "Variance",true, "lasraggregation.var.txt", "COMMA20.2"),
		Uss(new String[] { "uncorrectedSumOfSquares" }, "USS", "Uncorrected Sum of Squares",true, "lasraggregation.uss.txt",
				"COMMA20.2"), 
		Css(new String[] { "correctedSumOfSquares" }, "CSS", "Corrected Sum of Squares",true, "lasraggregation.css.txt",
				"COMMA20.2"),
		TSTAT(new String[] { "tStatistic" }, "TValue", "Statistic for the Student's t test",true, "lasraggregation.t.txt",
				"COMMA20.4"),

		PROBT(new String[] { "pValue" }, "ProbT", "Probability value for the Student's t test",true, "lasraggregation.probt.txt",
				"COMMA20.4"),

		SKEWNESS(new String[] { "skew" }, "Skewness", "Skewness",true, "lasraggregation.skewness.txt",
				"COMMA20.4"),

		KURTOSIS(new String[] { "kurtosis" }, "Kurtosis", "Kurtosis",true, "lasraggregation.kurtosis.txt",
				"COMMA20.4");

		// tkcasaggName = the name of the column in tkcasagg
		// tkcasaggLabel = the label of the column in tkcasagg
		// isStatistic = whether this ColumnProduced is a statistic/column
		// containing in summarycolumns.
		// if false this enum is just the wrapper for the bird aggregator
		// tkcasaggName is the name of the column of the bird arg you cant this
		// query on. tkcasaggLabel is the caption of the column.
		private String _tkcasaggColumnName;
		private String _tkcasaggLabel;
		private boolean _isStatistic = true;
		private String[] _stringBIRDAggs;
		

		// labelResourceKey is the key to the caption used in the results editbox
		private String _labelResourceKey = null;
		private String _clientFormat;

		private ColumnsProducedWithSummary(String[] stringBIRDAggs, String tkcasaggName, String casDescription,
				boolean isStatistic, String labelResourceKey,
				String clientFormat) {
			_stringBIRDAggs = stringBIRDAggs;
			_tkcasaggColumnName = tkcasaggName;
			_tkcasaggLabel = casDescription;
			_isStatistic = isStatistic;
			_labelResourceKey = labelResourceKey;
			_clientFormat=clientFormat;
		}

		public String getLabelResourceKey() {
			return _labelResourceKey;
		}
		
		public String getClientFormat() {
			return _clientFormat;
		}

		/**
		 * The index must fall within this entry's name list; AnalysisVariable has no names, so any
		 * index throws ArrayIndexOutOfBoundsException.
		 */
		public String getBIRDAgg(int i) {
			return _stringBIRDAggs[i];
		}
		
		public boolean isStatistic() {
			return _isStatistic;
		}

		public String getColumnName() {
			return _tkcasaggColumnName;
		}
		
		/**
		 * Matches case-insensitively in declaration order, and null or an unmatched name gives
		 * null with no error reported; for example, SUM and default both return Sum.
		 */
		public static ColumnsProducedWithSummary getSUMMARYAggregatorForBIRDAggregationString(
				String birdAggregationString, DataErrorHandlerInterface errorHandler) {
			if (birdAggregationString != null) {
				for (ColumnsProducedWithSummary e : ColumnsProducedWithSummary.values()) {
					for (int i=0;i<e._stringBIRDAggs.length;i++) {
						if (e._stringBIRDAggs[i].equalsIgnoreCase(birdAggregationString)) {
							return e;
						}
					}
				}
				return null;
			}
			return null;
		}
	}

	/**
	 * Returned by the string lookup when it is given null.
	 */
	public static final LasrAggregation DEFAULT_AGGREGATION = LasrAggregation.Sum;
	public static final String COUNT_WITH_MISSING = "countWithMissing";

	private LasrAggregation(String[] stringBIRDAggs, String stringLASRAgg, int intLASRAgg, String labelResourceKey) {
		_stringBIRDAggs = stringBIRDAggs;
		_stringLASRAgg = stringLASRAgg;
		_intLASRAgg = intLASRAgg;
		_labelResourceKey = labelResourceKey;
	}

	public String getStringLasrAgg() {
		return _stringLASRAgg;
	}

	public int getIntLasrAgg() {
		return _intLASRAgg;
	}

	/**
	 * Throws ArrayIndexOutOfBoundsException when i is past the name list; index 0 exists for every
	 * entry of this enum, since each one lists at least one name.
	 */
	public String getBIRDAgg(int i) {
		return _stringBIRDAggs[i];
	}
	
	public String getLabelResourceKey() {
		return _labelResourceKey;
	}

	/**
	 * Matching here is case-sensitive, unlike the other lookups, and 0 is returned for null or an
	 * unknown name; for example, count gives 1, Count gives 0 and default gives Sum's 8.
	 */
	static int getLasrAggConstant(String birdAggregation) {
		for (LasrAggregation e : LasrAggregation.values()) {
			for (int i=0;i<e._stringBIRDAggs.length;i++) {
				if (e._stringBIRDAggs[i].equals(birdAggregation)) {
					return e._intLASRAgg;
				}
			}
		}
		return 0;
	}

	/**
	 * Matches case-insensitively in declaration order; for example, Average returns Mean and
	 * DEFAULT returns Sum.
	 */
	public static LasrAggregation getLasrAggregationForBIRDAggregationString(String birdAggregationString, 
			DataErrorHandlerInterface errorHandler) {
		if (birdAggregationString != null) {
			for (LasrAggregation lasrAgg : LasrAggregation.values()) {
				for (int i=0;i<lasrAgg._stringBIRDAggs.length;i++) {
					if (lasrAgg._stringBIRDAggs[i].equalsIgnoreCase(birdAggregationString)) {
						return lasrAgg;
					}
				}
			}
			// An unmatched name is recorded as a Severe invalidInternalState error carrying that
			// name, and the caller gets null rather than an exception, so results need a null
			// check. The handler is dereferenced here, so it must not be null when the name is
			// unknown.
			DataError error = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, 
					new Exception("The aggregation specified is not supported. aggregation =" + birdAggregationString));
			errorHandler.addError(error);
			return null;
		} else {
			// Null input is not treated as an error; it falls back to Sum.
			return DEFAULT_AGGREGATION;
		}
	}

}
