/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.ralnoro.analytics.mo.services.impl;

public class PromoteHelper {


}
