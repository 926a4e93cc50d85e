/* Stand-in for the outside class FormattedOperator. */
package com.ralnoro.storage.simplesqlmodel;

public class FormattedOperator
{
    public static final String PUT_OPERATOR = "PUT_OPERATOR"; /*TODO*/

    public static final String UPCASE_OPERATOR = "UPCASE_OPERATOR"; /*TODO*/

    public static final String OR_OPERATOR = "OR_OPERATOR"; /*TODO*/

    public static final String AND_OPERATOR = "AND_OPERATOR"; /*TODO*/

    public static final String BETWEEN_OPERATOR = "BETWEEN_OPERATOR"; /*TODO*/

    public static final String BETWEEN_OPERATOR_EXCLUSIVE = "BETWEEN_OPERATOR_EXCLUSIVE"; /*TODO*/

    public static final String CONTAINS_OPERATOR = "CONTAINS_OPERATOR"; /*TODO*/

    public static final String EQUAL_OPERATOR = "EQUAL_OPERATOR"; /*TODO*/

    public static final String GREATER_THAN_EQUAL_OPERATOR = "GREATER_THAN_EQUAL_OPERATOR"; /*TODO*/

    public static final String GREATER_THAN_OPERATOR = "GREATER_THAN_OPERATOR"; /*TODO*/

    public static final String IN_OPERATOR = "IN_OPERATOR"; /*TODO*/

    public static final String IS_NULL_OPERATOR = "IS_NULL_OPERATOR"; /*TODO*/

    public static final String LESS_THAN_EQUAL_OPERATOR = "LESS_THAN_EQUAL_OPERATOR"; /*TODO*/

    public static final String LESS_THAN_OPERATOR = "LESS_THAN_OPERATOR"; /*TODO*/

    public static final String LIKE_OPERATOR = "LIKE_OPERATOR"; /*TODO*/

    public static final String NOT_BETWEEN_OPERATOR = "NOT_BETWEEN_OPERATOR"; /*TODO*/

    public static final String NOT_BETWEEN_OPERATOR_INCLUSIVE = "NOT_BETWEEN_OPERATOR_INCLUSIVE"; /*TODO*/

    public static final String NOT_EQUAL_OPERATOR = "NOT_EQUAL_OPERATOR"; /*TODO*/

    public static final String NOT_OPERATOR = "NOT_OPERATOR"; /*TODO*/
}
