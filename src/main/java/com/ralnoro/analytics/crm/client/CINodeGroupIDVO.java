/*
 * Concrete CIIDVO subclass that adds nothing except its own serialVersionUID to the inherited
 * state.
 */
package com.ralnoro.analytics.crm.client;

public class CINodeGroupIDVO extends CIIDVO
{
  private static final long serialVersionUID = 1L;
}
