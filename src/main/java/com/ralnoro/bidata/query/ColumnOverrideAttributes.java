/*
 * Records which of a column's name, label, format and usage a caller chose to override, along with
 * the chosen value for each. Each override method sets a flag and a value together, so callers
 * should test the matching has...Override method before using a getter, since the value alone
 * cannot tell an unset override from one set to null. Format binning is tracked by its own flag,
 * separate from the format override.
 */
package com.ralnoro.bidata.query;

public class ColumnOverrideAttributes {

	private boolean _usageIsOverride = false;
	/**
	 * Means something only when _usageIsOverride is true; its default of false makes
	 * isQuantitative return true even when no usage override was made.
	 */
	private boolean _isCategorical = false;
	private boolean _nameIsOverride = false;
	private String _name;
	private boolean _formatIsOverride = false;
	private String _format = null;
	private boolean _formatBinningOverride = false;
	private boolean _labelIsOverride = false;
	private String _label;

	public void overrideToReferenceFormatBinForm() {
		_formatBinningOverride = true;
	}

	public boolean isFormatBinningOverride() {
		return _formatBinningOverride;
	}

	public void overrideAsCategorical() {
		_usageIsOverride = true;
		_isCategorical = true;
	}
	
	/**
	 * Also sets the usage flag, so a false isCategorical after this call is an explicit
	 * quantitative choice rather than the default.
	 */
	public void overrideAsQuantitative() {
		_usageIsOverride = true;
		_isCategorical = false;
	}
	
	public void overrideName(String name) {
		_nameIsOverride = true;
		_name = name;
	}
	
	public void overrideFormat(String format) {
		_formatIsOverride = true;
		_format = format;
	}	
	
	public void overrideLabel(String label) {
		_labelIsOverride = true;
		_label = label;
	}	
		
	public boolean hasNameOverride() {
		return _nameIsOverride;
	}
	public String getName() {
		return _name;
	}
	public boolean hasLabelOverride() {
		return _labelIsOverride;
	}
	public String getLabel() {
		return _label;
	}
	public boolean hasFormatOverride() {
		return _formatIsOverride;
	}
	public boolean hasUsageOverride() {
		return _usageIsOverride;
	}
	public boolean isCategorical() {
		return _isCategorical;
	}

	/**
	 * This is always the negation of isCategorical, so it is true when no usage override exists;
	 * check hasUsageOverride first.
	 */
	public boolean isQuantitative() {
		return !(_isCategorical);
	}

	public String getFormat() {
		return _format;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ColumnOverrideAttributes [_usageIsOverride=");
		builder.append(_usageIsOverride);
		builder.append(", _isCategorical=");
		builder.append(_isCategorical);
		builder.append(", _nameIsOverride=");
		builder.append(_nameIsOverride);
		builder.append(", _name=");
		builder.append(_name);
		builder.append(", _formatIsOverride=");
		builder.append(_formatIsOverride);
		builder.append(", _format=");
		builder.append(_format);
		builder.append(", _formatBinningOverride=");
		builder.append(_formatBinningOverride);
		builder.append(", _labelIsOverride=");
		builder.append(_labelIsOverride);
		builder.append(", _label=");
		builder.append(_label);
		builder.append(", ");
		builder.append(super.toString());
		builder.append("]");
		return builder.toString();
	}

}
