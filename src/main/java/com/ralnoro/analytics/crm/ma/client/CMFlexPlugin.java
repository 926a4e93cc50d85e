/*
 * Declares a class with no fields or methods of its own.
 */
package com.ralnoro.analytics.crm.ma.client;

public class CMFlexPlugin {
}
