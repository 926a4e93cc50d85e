/*
 * Joins the field info group and tag interfaces into one type without adding methods.
 */
package com.ralnoro.analytics.crm.cm.client;

public interface CustomDetailsInterface extends FieldInfoGroupInterface, FieldInfoTagInterface
{
}
