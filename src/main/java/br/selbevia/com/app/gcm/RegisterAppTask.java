package br.selbevia.com.app.gcm;

import android.content.Context;
import android.os.AsyncTask;

import br.selbevia.com.app.utils.MyConfig;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Registers this device's token for a notification topic ("DOLAR" or "BLOG") with the app's
 * server, and on success keeps the switch state in the "PrefLnp" preferences.
 */
public class RegisterAppTask extends AsyncTask<Void, Void, Boolean> {

    private final Context context;
    private final String token;
    private final String type;

    public RegisterAppTask(Context context, String token, String type) {
        this.context = context.getApplicationContext();
        this.token = token;
        this.type = type;
    }

    /**
     * POST registers the token; RemoveAppTask sends DELETE.
     */
    protected String method() {
        return "POST";
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            URL url = new URL(MyConfig.BASE_URL + "notificacoes/" + type + "?token=" + URLEncoder.encode(token, "UTF-8"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod(method());
            return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (success) {
            String key = type.equals("DOLAR") ? "NOTIFICATION_COTACAO" : "NOTIFICATION_BLOG";
            context.getSharedPreferences("PrefLnp", Context.MODE_PRIVATE).edit()
                    .putBoolean(key, method().equals("POST")).apply();
        }
    }
}
