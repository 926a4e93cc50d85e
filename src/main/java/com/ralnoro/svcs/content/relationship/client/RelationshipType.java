package com.ralnoro.svcs.content.relationship.client;

/**
 * Kinds of relationship, each with the role of its source and of its target: the source of
 * PARENT_CHILD is the parent and has the target as child; the source of DEPENDENT depends on the
 * target; the source of INCLUDES includes the target; the other kinds are the same both ways.
 */
public enum RelationshipType {
	/**
	 * The first role is what the target is to the source: the parent (source) gets the attribute
	 * "child". The last three kinds use the same role for both ends.
	 */
	PARENT_CHILD("child", "parent"),
	DEPENDENT("depends", "depended"),
	INCLUDES("includes", "included"),
	ASSOCIATED("associated", "associated"),
	EQUIVALENT("equivalent", "equivalent"),
	SYNONYMOUS("synonymous", "synonymous");

	private final String sourceRole;
	private final String targetRole;

	private RelationshipType(String sourceRole, String targetRole) {
		this.sourceRole = sourceRole;
		this.targetRole = targetRole;
	}

	/** What the target is to the source (the name of the source's index attribute). */
	public String getSourceRole() {
		return sourceRole;
	}

	/** What the source is to the target. */
	public String getTargetRole() {
		return targetRole;
	}
}
