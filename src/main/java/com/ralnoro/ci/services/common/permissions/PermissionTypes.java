/*
 * Three shared string constants, each the text "Permission." followed by its field's name.
 */
package com.ralnoro.ci.services.common.permissions;

public class PermissionTypes {

  public static final String VIEW = "Permission.VIEW";
  public static final String EDIT = "Permission.EDIT";
  public static final String APPROVE = "Permission.APPROVE";
  
}
