/*
 * Holds the operator keywords contain, equal, greater, smaller, regexp and fixlength as private
 * constants, beside a static process method taking a value, an operator name and an operand.
 */
package com.lanvizo.hamal.shuttle.common.utils;

public class ColumnFilterHelper {

    private static final String CONTAIN = "contain";

    private static final String EQUAL = "equal";

    private static final String GREATER = "greater";

    private static final String SMALLER = "smaller";

    private static final String REGEXP = "regexp";

    private static final String FIXLENGTH = "fixlength";

    public static void process(Object sourceFileValue, String operator, Object operatorValue) {
    }

}
