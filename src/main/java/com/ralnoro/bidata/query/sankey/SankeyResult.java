/*
 * Immutable-by-construction holder for the outcome of a path (Sankey) query: per-path node and
 * link lists, the total path count, the number of paths shown at once, transaction keys, column
 * metadata, sequence strings and any errors or warnings. The constructor stores each reference as
 * given. Only transactions and columnInfo can be replaced afterwards, through their setters.
 * Equality, hashing and the text form cover all eight fields, so two results compare equal only
 * when every field matches.
 */
package com.ralnoro.bidata.query.sankey;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.lasr.messages.LASRColInfo;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class SankeyResult
{
	/**
	 * Outer list is indexed per path; each inner list holds that path's nodes, and pathLinks
	 * follows the same shape for links.
	 */
	private final List<List<PathNode>> pathNodes;
	private final List<List<PathLink>> pathLinks;
	private final long pathCount;
	private final int numSimultaneousPaths;
	/**
	 * Not final: setTransactions can replace it after construction, which also changes hashCode
	 * and equals.
	 */
	private Set<Object> transactions;
	private LASRColInfo[] columnInfo;
	private final List<DataError> errorAndWarnings;
	private final Set<String> sequences;


	/**
	 * Lists, sets and the array are kept by reference, so later changes by the caller show through
	 * this object.
	 */
	public SankeyResult(List<List<PathNode>> pathNodes, List<List<PathLink>> pathLinks,
		long pathCount, int numSimultaneousPaths, Set<Object> transactions,
		LASRColInfo[] columnInfo, Set<String> sequences, List<DataError> errorAndWarnings) {
		this.pathNodes = pathNodes;
		this.pathLinks = pathLinks;
		this.pathCount = pathCount;
		this.numSimultaneousPaths = numSimultaneousPaths;
		this.transactions = transactions;
		this.columnInfo = columnInfo;
		this.sequences = sequences;
		this.errorAndWarnings = errorAndWarnings;
	}

	public Set<Object> getTransactions() {
		return transactions;
	}

	public void setTransactions(Set<Object> transactions) {
		this.transactions = transactions;
	}

	public LASRColInfo[] getColumnInfo() {
		return columnInfo;
	}

	public void setColumnInfo(LASRColInfo[] columnInfo) {
		this.columnInfo = columnInfo;
	}

	public List<List<PathNode>> getPathNodes() {
		return pathNodes;
	}


	public List<List<PathLink>> getPathLinks() {
		return pathLinks;
	}


	public long getPathCount() {
		return pathCount;
	}


	public int getNumSimultaneousPaths() {
		return numSimultaneousPaths;
	}

	public List<DataError> getErrorAndWarnings() {
		return errorAndWarnings;
	}

	public Set<String> getSequences() {
		return sequences;
	}

	/**
	 * Every field takes part; changing transactions or columnInfo through a setter while the
	 * object sits in a hash-based collection leaves it in the wrong bucket.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Arrays.hashCode hashes the elements, because an array's own hashCode is identity-based
		// and would break agreement with equals.
		result = prime * result + Arrays.hashCode(columnInfo);
		result = prime * result + ((errorAndWarnings == null) ? 0 : errorAndWarnings.hashCode());
		result = prime * result + numSimultaneousPaths;
		// Folds the high 32 bits onto the low 32 so both halves of the long affect the hash, the
		// same value Long.hashCode gives.
		result = prime * result + (int) (pathCount ^ (pathCount >>> 32));
		result = prime * result + ((pathLinks == null) ? 0 : pathLinks.hashCode());
		result = prime * result + ((pathNodes == null) ? 0 : pathNodes.hashCode());
		result = prime * result + ((sequences == null) ? 0 : sequences.hashCode());
		result = prime * result + ((transactions == null) ? 0 : transactions.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match, so a subclass instance never equals a plain SankeyResult.
		if (getClass() != obj.getClass())
			return false;
		SankeyResult other = (SankeyResult) obj;
		// Element-wise array comparison, matching the Arrays.hashCode used above; two null arrays
		// count as equal.
		if (!Arrays.equals(columnInfo, other.columnInfo))
			return false;
		if (errorAndWarnings == null) {
			if (other.errorAndWarnings != null)
				return false;
		} else if (!errorAndWarnings.equals(other.errorAndWarnings))
			return false;
		if (numSimultaneousPaths != other.numSimultaneousPaths)
			return false;
		if (pathCount != other.pathCount)
			return false;
		if (pathLinks == null) {
			if (other.pathLinks != null)
				return false;
		} else if (!pathLinks.equals(other.pathLinks))
			return false;
		if (pathNodes == null) {
			if (other.pathNodes != null)
				return false;
		} else if (!pathNodes.equals(other.pathNodes))
			return false;
		if (sequences == null) {
			if (other.sequences != null)
				return false;
		} else if (!sequences.equals(other.sequences))
			return false;
		if (transactions == null) {
			if (other.transactions != null)
				return false;
		} else if (!transactions.equals(other.transactions))
			return false;
		return true;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("SankeyResult [pathNodes=").append(pathNodes).append(", pathLinks=")
			.append(pathLinks).append(", pathCount=").append(pathCount)
			.append(", numSimultaneousPaths=").append(numSimultaneousPaths)
			.append(", transactions=").append(transactions).append(", columnInfo=")
			.append(Arrays.toString(columnInfo)).append(", errorAndWarnings=")
			.append(errorAndWarnings).append(", sequences=").append(sequences).append("]");
		return builder.toString();
	}
}
