package com.ralnoro.bidata.util;

import com.ralnoro.bidata.result.lasr.ServerTable;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.lasr.messages.LASRFetchInfo;
import com.ralnoro.lasr.messages.SASMissingValue;

import java.io.IOException;
import java.util.Locale;

public class SasUtil {
	/**
	 * A null table gives null rather than an exception.
	 */
	public static Double getDoubleAt( ServerTable table, int row, String columnName,
			Locale dataSourceLocale ) throws IOException {
		Double retval = null;
		if( table != null ) {
			int col = table.getColumnIndex( columnName );
			retval = getDoubleAt( table, row, col, dataSourceLocale );
		}
		return retval;
	}

	public static Double getDoubleAt( ServerTable table, int row, int col,
			Locale dataSourceLocale ) throws IOException {
		Double retval = null;
		if( table != null ) {
			if( isStringColumn( table, col ) ) {
				String value = table.getStringAt( row, col ).trim();
				retval = AbstractInternalMultiResult.parseCASFormattedNumber( value );
			} else {
				retval = new Double( table.getDoubleAt( row, col ) );
			}
			// Runs on both branches, so text and numeric cells get the same infinity conversion.
			retval = new Double( convertMissingValues( retval.doubleValue() ) ); 
		}
		return retval;
	}

	public static boolean isStringColumn( ServerTable table, String columnName ) {
		return ( ! table.isNumeric( columnName ) );
	}

	/**
	 * The ServerTable checks are plain negations of isNumeric, so every table column counts as
	 * either string or numeric.
	 */
	public static boolean isStringColumn( ServerTable table, int col ) {
		return ( ! table.isNumeric( col ) );
	}

	public static boolean isNumericColumn( ServerTable table, String columnName ) {
		return table.isNumeric( columnName );
	}

	public static boolean isNumericColumn( ServerTable table, int col ) {
		return table.isNumeric( col );
	}

	public static Double getDoubleAt( LASRFetchInfo fetchResults, int row, String columnName,
			Locale dataSourceLocale ) throws IOException {
		int col = fetchResults.getColumn( columnName );
		return getDoubleAt( fetchResults, row, col, dataSourceLocale );
	}

	public static Double getDoubleAt( LASRFetchInfo fetchResults, int row, int col,
			Locale dataSourceLocale ) throws IOException {
		Double retval = null;
		if( fetchResults != null ) {
			if( isStringColumn( fetchResults, col ) ) {
				String value = fetchResults.getStringAt( row, col ).trim();
				
				/* 
					The incoming string value may contain any of the following:
					  * a parseable double
					  * the word 'MISSING'
					  * a localized number format
				*/
				retval = AbstractInternalMultiResult.parseCASFormattedNumber( value );
		
			} else {
				retval = new Double( fetchResults.getDoubleAt( row, col ) );
			}
			retval = new Double( convertMissingValues( retval.doubleValue() ) ); 
		}
		return retval;
	}

	public static boolean isStringColumn( LASRFetchInfo fetchResults, String columnName ) {
		int col = fetchResults.getColumn( columnName );
		return isStringColumn( fetchResults, col );
	}

	/**
	 * Column types come from getTypes indexed by column: 2 marks text and 1 numeric, so a column
	 * with any other type code is neither string nor numeric by these checks.
	 */
	public static boolean isStringColumn( LASRFetchInfo fetchResults, int col ) {
		int[] types = fetchResults.getTypes();
		int type = types[col];
		
		boolean retval = false;
		if( type == 2 ) {
			retval = true; // yes, it's a string column
		}
		
		return retval;
	}

	public static boolean isNumericColumn( LASRFetchInfo fetchResults, String columnName ) {
		int col = fetchResults.getColumn( columnName );
		return isNumericColumn( fetchResults, col );
	}

	public static boolean isNumericColumn( LASRFetchInfo fetchResults, int col ) {
		int[] types = fetchResults.getTypes();
		int type = types[col];
		
		boolean retval = false;
		if( type == 1 ) {
			retval = true; // yes, is numeric column
		}
		
		return retval;
	}

	public static double convertMissingValues( double val ) {
		double retval = val;
		
		if( Double.isNaN( val ) ) {	
			/* 
			 * 	 	.A 		Missing numeric value 
			 * 		.B 		Missing numeric value 
			 * 		.C 		Missing numeric value 
			 * 		..... 
			 * 		.Z 		Missing numeric value 
			 * 		._ 		Missing numeric value 
			 */
			String sasMissingType = SASMissingValue.getMissingValueType( val );
			if( sasMissingType != null ) {
				
				/* 
				 * 		.I 		Infinity 
				 * 		.M 		Negative infinity 
				 */
				if( sasMissingType.equals("I") ) {
					retval = Double.POSITIVE_INFINITY;
				} else if( sasMissingType.equals("M") ) {
					retval = Double.NEGATIVE_INFINITY;
				} else if( sasMissingType.equals("_") ) {
					// this column blank
				}
			}
		}
		
		return retval;
	}
	
}
