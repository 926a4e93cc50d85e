/*
 * Pairs one message string with its timestamp; message defaults to empty, while timestamp stays
 * null until set.
 */
package com.ralnoro.analytics.mo.client.model.inputdata;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import java.sql.Timestamp;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ValidationMessageVO extends BaseVO {
	 public static final long serialVersionUID = 1L;
	 public Timestamp timestamp;
	 public String message = "";
}
