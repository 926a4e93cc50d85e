/*
 * Groups the option lists for constraint types, operators and levels. Unlike the VO classes, it
 * has no base class and no Jackson annotation.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import java.util.List;

/**
* Constraint modeling objects.
* <br/>
*
*/
public class ScenarioConstants {

	public List<ComboBoxItemVO> constraintTypes;

	public List<ComboBoxItemVO> constraintOperators;

	public List<ComboBoxItemVO> constraintLevels;

}
