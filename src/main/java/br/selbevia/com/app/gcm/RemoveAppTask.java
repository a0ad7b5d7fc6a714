package br.selbevia.com.app.gcm;

import android.content.Context;

/**
 * Removes this device's token from a notification topic, and on success keeps the switch off.
 */
public class RemoveAppTask extends RegisterAppTask {

    public RemoveAppTask(Context context, String token, String type) {
        super(context, token, type);
    }

    @Override
    protected String method() {
        return "DELETE";
    }
}
