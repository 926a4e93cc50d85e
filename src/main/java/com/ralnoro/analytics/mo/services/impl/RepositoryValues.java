/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.ralnoro.analytics.mo.services.impl;

public class RepositoryValues {
}
