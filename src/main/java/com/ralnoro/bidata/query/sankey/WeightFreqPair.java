package com.ralnoro.bidata.query.sankey;

/**
 * The weight and frequency of the paths that enter or leave a path node.
 */
public class WeightFreqPair {

	/**
	 * Both values are final, so a changed weight or frequency needs a new pair.
	 */
	private final double weight;
	private final double freq;

	public WeightFreqPair(double weight, double freq) {
		this.weight = weight;
		this.freq = freq;
	}

	public double getWeight() {
		return weight;
	}

	public double getFreq() {
		return freq;
	}

	@Override
	public String toString() {
		return "WeightFreqPair [weight=" + weight + ", freq=" + freq + "]";
	}
}
