/*
 * Static display helpers, one for money formatting and one for underlining text.
 */
package br.selbevia.com.app.utils;

import android.graphics.Paint;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Utils {

    /**
     * Brazilian money format: 1234.5 gives "1.234,50".
     */
    public static String formatPrice(double price) {
        // Builds a new format on each call, with '.' for grouping and ',' for decimals.
        return new DecimalFormat("#,##0.00", new DecimalFormatSymbols(new Locale("pt", "BR"))).format(price);
    }

    public static void underlineText(TextView textView) {
        // OR-ing in the flag adds the underline and keeps the paint's other flags.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }
}
