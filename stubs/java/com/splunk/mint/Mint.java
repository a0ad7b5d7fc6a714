/*
 * Stand-in for the Splunk MINT crash-report service, which is not served here: reports nothing.
 */
package com.splunk.mint;

import android.content.Context;

public class Mint {

    public static void initAndStartSession(Context context, String apiKey) {
    }
}
