/*
 * Declares an empty, package-private marker type for the converter's options.
 */
package com.ralnoro.bidata.packager.result;

interface PackageQueryResultOptions
{
}
