package br.selbevia.com.app.utils;

import android.content.Context;

import br.selbevia.com.app.data.entity.Dolar;

/**
 * Keeps the last dollar quote in the "PrefLnp" preferences, so the prices screens can show R$
 * values.
 */
public class Lnp {

    private static final String PREF = "PrefLnp";
    private static final String DOLAR = "DOLAR";

    public static void setDolar(Context context, Dolar dolar) {
        context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit().putString(DOLAR, dolar.getValue()).apply();
    }

    /**
     * The stored rate, or 0 before any quote was kept.
     */
    public static double getDolar(Context context) {
        String value = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString(DOLAR, "0");
        return Double.parseDouble(value);
    }
}
