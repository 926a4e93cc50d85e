/*
 * Pairs a bin option with a server column name and a format, so that a FedSQL bin expression can
 * be produced later. Each static factory gets a BinOptions from the matching BinOptions factory
 * and wraps it with the given column and format. getExpressionFor then passes the stored format
 * and the option itself back to the option's binExpressionFedSql to build the text.
 */
package com.ralnoro.bidata.query.lasr;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.limit.QueryLimits;

public class BinWithColumnAndFormat {
	private BinOptions _binOption = null;
	private String _column = null;
	private String _format = null;

	public BinWithColumnAndFormat(BinOptions option, String column, String format) {
		_binOption = option;
		_column = column;
		_format = format;
	}

	public static BinWithColumnAndFormat getBinOptionForTimeSeriesAutoBin(String serverColumnName, String format,
			String sasColumnType) {
		BinOptions binOption = BinOptions.getBinOptionForTimeSeriesAutoBin(sasColumnType);
		return new BinWithColumnAndFormat(binOption, serverColumnName, format);
	}

	/**
	 * The bin option is chosen from the format and the column type, and the error handler is
	 * passed through to BinOptions.
	 */
	public static BinWithColumnAndFormat getBinOption(String serverColumnName, String format,
			boolean isUserCalculation, String sasColumnType, QueryLimits queryLimits,
			DataErrorHandlerInterface dataErrorHandler) {
		BinOptions binOption = BinOptions.getBinOption(format, sasColumnType, dataErrorHandler);
        return new BinWithColumnAndFormat(binOption, serverColumnName, format);
    }


    public static BinWithColumnAndFormat getContinuousBinOption(String serverColumnName, String format,
                                                                String sasColumnType) {
        BinOptions binOption = BinOptions.getContinuousBinOption(sasColumnType);
        return new BinWithColumnAndFormat(binOption, serverColumnName, format);
    }

	/**
	 * The expression is built from the column text the caller passes in, not from the stored
	 * column, together with the stored format.
	 */
	public String getExpressionFor(String tkquoted_col) {
		return _binOption.binExpressionFedSql(tkquoted_col, _format, _binOption);
	}

	@Override
	public String toString() {
		return "BinWithColumnAndFormat [_binOption=" + _binOption + ", _column=" + _column + ", _format=" + _format
				+ "]";
	}

	public BinOptions getBinOption() {
		return _binOption;
	}

	public String getColumn() {
		return _column;
	}
}
