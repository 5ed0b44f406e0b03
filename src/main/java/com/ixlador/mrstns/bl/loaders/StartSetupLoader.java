package com.ixlador.mrstns.bl.loaders;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;

import com.ixlador.mrstns.bl.BuildConfig;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Asks the backend to send a code to the mobile number; true when the backend accepts it.
 */
public class StartSetupLoader extends AsyncTaskLoader<Boolean> {

    /**
     * Each field is looked up under "bundle_" plus its name, e.g. bundle_mobile_number; absent
     * fields are left out.
     */
    private static final String[] FIELDS = {"mobile_number", "code"};

    private final Bundle args;

    public StartSetupLoader(Context context, Bundle args) {
        super(context);
        this.args = args;
    }

    @Override
    public Boolean loadInBackground() {
        return post("/setup/start", args) != null;
    }

    /**
     * Posts the bundle's number and code; the backend's JSON answer, or null on any failure.
     */
    static JSONObject post(String path, Bundle args) {
        try {
            StringBuilder form = new StringBuilder();
            for (String field : FIELDS) {
                String value = args.getString("bundle_" + field);
                if (value != null) {
                    // Every pair ends in '&', e.g. mobile_number=%2B447123456789&code=123456&.
                    form.append(field).append('=').append(URLEncoder.encode(value, "UTF-8")).append('&');
                }
            }

            // Runs and tests point the app at another backend through this property.
            String baseUrl = System.getProperty("mrstns.base_url", BuildConfig.BASE_URL);
            HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
            // Writing a body makes HttpURLConnection send a POST.
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            // Any status but 200 counts as a failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8")) {
                // "\\A" never matches mid-input, so next() returns the whole body as one token.
                return new JSONObject(scanner.useDelimiter("\\A").next());
            }
        } catch (Exception e) {
            // Network errors, an empty body and invalid JSON all give null.
            return null;
        }
    }
}
