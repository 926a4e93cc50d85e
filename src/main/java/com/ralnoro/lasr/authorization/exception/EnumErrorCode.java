/*
 * Names the error categories a LASRAuthorizationException carries beside its message or cause.
 */
package com.ralnoro.lasr.authorization.exception;

public enum EnumErrorCode
{
	Generic,
	TableAccessDenied,
	TableNotFound,
	ServerNotFound,
	ServerOverCapacity,
	SecurityKeyNotFound,
	SignatureFailed,
	SignerUnavailable
}
