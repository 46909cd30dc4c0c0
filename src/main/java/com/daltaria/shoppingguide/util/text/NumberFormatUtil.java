package com.daltaria.shoppingguide.util.text;

import java.math.BigDecimal;

public class NumberFormatUtil {

    /** A number text without trailing zeros: "100.00" gives "100". */
    public static String format(String number) {
        // toPlainString avoids exponents: "100.00" strips to 1E+2, which prints as "100".
        // Non-numeric text throws NumberFormatException.
        return new BigDecimal(number).stripTrailingZeros().toPlainString();
    }
}
