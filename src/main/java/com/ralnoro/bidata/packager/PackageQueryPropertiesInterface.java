package com.ralnoro.bidata.packager;

import java.util.Map;

/**
 *  The PackageQueryPropertiesInterface class represents an interface
 *  for properties used that apply directly to the method call(s) of the PackageQueryRunnerInterface.
 *  The properties are kept as a Map<String, Object>.
 */
public interface PackageQueryPropertiesInterface extends Map<String, Object>{

}
