package com.ralnoro.wadmin.transforms.hpf;

/**
 * Names shared by the forecasting transformation and its code generation.
 */
public final class HPFUtil
{
	/**
	 * The output roles of the forecasting step, one per output table: the roles a work table takes over from
	 * the table it replaces.
	 */
	public static final String[] saROLES = { "OUT", "OUTEST", "OUTFOR", "OUTSEASON", "OUTSTAT", "OUTSUM", "OUTTREND" };

	/**
	 * Holds only constants, so no instance is ever made.
	 */
	private HPFUtil()
	{
	}
}
