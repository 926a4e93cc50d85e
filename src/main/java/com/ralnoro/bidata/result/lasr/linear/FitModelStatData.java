/*
 * Holds one model fit statistic. Every field except the formatted text is final and set by the
 * constructor; the formatted text stays null until setFormattedValue is called, and
 * getFormattedValue and toString report null until then.
 */
package com.ralnoro.bidata.result.lasr.linear;

import com.ralnoro.bidata.query.linear.EnumFitModelStatistic;

/**
 * The fit statistic selected for a model: which statistic, its label, value and format, and the
 * value once formatted.
 */
public class FitModelStatData {

	private final EnumFitModelStatistic selectedStatistic;
	private final String label;
	/**
	 * Boxed, so it may be null when no value was given; unboxing it to a double would then throw.
	 */
	private final Double value;
	private final String format;
	/**
	 * The only mutable field, so an instance is no longer fixed once this has been set.
	 */
	private String formattedValue;

	public FitModelStatData(EnumFitModelStatistic selectedStatistic, String label, Double value, String format) {
		this.selectedStatistic = selectedStatistic;
		this.label = label;
		this.value = value;
		this.format = format;
	}

	public EnumFitModelStatistic getSelectedStatistic() {
		return selectedStatistic;
	}

	public String getLabel() {
		return label;
	}

	public Double getValue() {
		return value;
	}

	public String getFormat() {
		return format;
	}

	public String getFormattedValue() {
		return formattedValue;
	}

	public void setFormattedValue(String formattedValue) {
		this.formattedValue = formattedValue;
	}

	@Override
	public String toString() {
		return "FitModelStatData [selectedStatistic=" + selectedStatistic + ", label=" + label + ", value=" + value
				+ ", format=" + format + ", formattedValue=" + formattedValue + "]";
	}
}
