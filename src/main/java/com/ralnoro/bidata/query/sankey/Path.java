/*
 * Holds one path as a value: its sequence string, id, two lengths, weight and frequency, all fixed
 * at construction, plus a simultaneous flag that alone can change later through its setter. The
 * two constructors differ only in whether that flag is passed, and the shorter one leaves it
 * false. Equality and hashing compare all seven fields, so two separately built paths with the
 * same values are interchangeable as map keys or set members.
 */
package com.ralnoro.bidata.query.sankey;

public class Path {

	private final String sequence;
	private final String pathId;
	private final long chainLength;
	private final long absLength;
	/**
	 * Unlike the other fields this one is not final: it defaults to false and can change after
	 * construction, which also changes the results of hashCode and equals.
	 */
	private boolean isSimultaneousPath;
	private final double pathWeight;
	private final int pathFrequency;	

	/**
	 * Leaves isSimultaneousPath at its default false; use the seven-argument constructor or
	 * setSimultaneousPath to mark a path as simultaneous.
	 */
	public Path(String sequence, String pathId, long chainLength, long absLength, double pathWeight,
			int pathFrequence) {
		super();
		this.sequence = sequence;
		this.pathId = pathId;

		this.chainLength = chainLength;
		this.absLength = absLength;
		this.pathWeight = pathWeight;
		this.pathFrequency = pathFrequence;
	}

	public Path(String sequence, String pathId, long chainLength, long absLength, double pathWeight, int pathFrequency,
			boolean isSimultaneousPath) {
		super();
		this.sequence = sequence;
		this.pathId = pathId;

		this.chainLength = chainLength;
		this.absLength = absLength;
		this.pathWeight = pathWeight;
		this.pathFrequency = pathFrequency;

		this.isSimultaneousPath = isSimultaneousPath;
	}

	public String getSequence() {
		return sequence;
	}

	public String getPathId() {
		return pathId;
	}

	public long getChainLength() {
		return chainLength;
	}

	public long getAbsLength() {
		return absLength;
	}

	public boolean isSimultaneousPath() {
		return isSimultaneousPath;
	}

	/**
	 * The flag takes part in hashCode and equals, so changing it on a Path already held in a
	 * HashSet or as a HashMap key leaves it filed under a stale hash.
	 */
	public void setSimultaneousPath(boolean isSimultaneousPath) {
		this.isSimultaneousPath = isSimultaneousPath;
	}

	public double getPathWeight() {
		return pathWeight;
	}

	public int getPathFrequency() {
		return pathFrequency;
	}	

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Folds each long into an int the same way Long.hashCode does, by XORing the high 32 bits
		// into the low 32; the boolean uses the Boolean.hashCode constants 1231 and 1237.
		result = prime * result + (int) (absLength ^ (absLength >>> 32));
		result = prime * result + (int) (chainLength ^ (chainLength >>> 32));
		result = prime * result + (isSimultaneousPath ? 1231 : 1237);
		result = prime * result + pathFrequency;		
		result = prime * result + ((pathId == null) ? 0 : pathId.hashCode());
		long temp;
		temp = Double.doubleToLongBits(pathWeight);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + ((sequence == null) ? 0 : sequence.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Path other = (Path) obj;
		if (absLength != other.absLength)
			return false;
		if (chainLength != other.chainLength)
			return false;
		if (isSimultaneousPath != other.isSimultaneousPath)
			return false;
		if (pathFrequency != other.pathFrequency)
			return false;		
		if (pathId == null) {
			if (other.pathId != null)
				return false;
		} else if (!pathId.equals(other.pathId))
			return false;
		// Compares bit patterns rather than using ==, so NaN equals NaN and 0.0 differs from -0.0,
		// which matches the hashing in hashCode.
		if (Double.doubleToLongBits(pathWeight) != Double.doubleToLongBits(other.pathWeight))
			return false;
		if (sequence == null) {
			if (other.sequence != null)
				return false;
		} else if (!sequence.equals(other.sequence))
			return false;
		return true;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Path [sequence=");
		builder.append(sequence);
		builder.append(", pathId=");
		builder.append(pathId);
		builder.append(", hash=");		
		builder.append(", chainLength=");
		builder.append(chainLength);
		builder.append(", absLength=");
		builder.append(absLength);
		builder.append(", isSimultaneousPath=");
		builder.append(isSimultaneousPath);
		builder.append(", pathWeight=");
		builder.append(pathWeight);
		builder.append(", pathFrequency=");
		builder.append(pathFrequency);		
		builder.append(", [super: ");
		builder.append(super.toString());
		builder.append("]]");
		return builder.toString();
	}

}
