/*
 * Enumerates ten link-function identifiers, from cLogLog through zero.
 */
package com.ralnoro.bidata.query.linear;

public enum EnumLinkFunction
{
	cLogLog, identity, log, logit, logLog, power, powMinus2, probit, recip, zero
}
