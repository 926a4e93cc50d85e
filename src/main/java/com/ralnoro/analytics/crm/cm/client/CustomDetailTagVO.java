/*
 * Full custom detail tag value object, with no fields beyond the concise form.
 */
package com.ralnoro.analytics.crm.cm.client;

public class CustomDetailTagVO extends CustomDetailTagConciseVO
{
  private static final long serialVersionUID = 2L;
}
