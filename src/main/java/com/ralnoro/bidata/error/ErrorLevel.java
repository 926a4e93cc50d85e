/*
 * Two severities; apart from dataTruncated, Severe logs as error and Warn as warning.
 */
package com.ralnoro.bidata.error;

public enum ErrorLevel {
  Severe,
  Warn
}
