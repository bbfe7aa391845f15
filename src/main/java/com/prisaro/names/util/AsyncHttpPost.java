/*
 * Sends one form-encoded POST and returns the response body as a string. postRequest is static and
 * synchronous, so it can be called directly on a worker thread. As a task, doInBackground runs it
 * off the main thread and onPostExecute hands the result to the listener on the main thread. The
 * listener must be set before the task finishes, or the result is dropped.
 */
package com.prisaro.names.util;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import timber.log.Timber;

public class AsyncHttpPost extends AsyncTask<String, String, String> {
    private Listener mListener;

    /**
     * args[0] is the URL and args[1] the value. Both are read before the try, so fewer than two
     * arguments throws instead of returning an empty string.
     */
    public static String postRequest(String... args) {
        StringBuilder result = new StringBuilder();
        String url = args[0];
        String value = args[1];
        HttpURLConnection connection = null;
        try {
            String REQUEST_METHOD = "POST";
            int READ_TIMEOUT = 10000;
            int CONNECTION_TIMEOUT = 15000;


            // The value goes in a single field named data. For example, "country" becomes
            // "data=country", and a space would be encoded as "+".
            String requestParams = "data=" + URLEncoder.encode(value, "UTF-8");

            URL requrl = new URL(url);
            connection = (HttpURLConnection) requrl.openConnection();

            // Needed for the request body to be written through getOutputStream.
            connection.setDoOutput(true);

            connection.setRequestMethod(REQUEST_METHOD);
            connection.setRequestProperty("Accept-Charset", "UTF-8");
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setConnectTimeout(CONNECTION_TIMEOUT);
            connection.connect();

            long t0 = System.currentTimeMillis();
            Timber.d(requrl + " | params " + requestParams);
            DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
            dos.writeBytes(requestParams);
            dos.flush();
            dos.close();

            InputStream in = new BufferedInputStream(connection.getInputStream());

            // Lines are appended with no separator, so a body of "a\nb" yields "ab".
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line = null;

            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            Timber.d("result: %s, time: %d ms", result, System.currentTimeMillis() - t0);
        } catch (Exception e) {
            // A failed request gives an empty result, never a partial body.
            result.setLength(0);
            Timber.e(e);
        }
        // Runs after both success and the catch, so the connection is released either way.
        if (connection != null) {
            connection.disconnect();

        }
        return result.toString();
    }

    @Override
    protected String doInBackground(String... args) {
        return postRequest(args);
    }

    @Override
    protected void onPostExecute(String result) {
        // With no listener set, the result is discarded.
        if (mListener != null)
            mListener.onResult(result);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public interface Listener {
        public void onResult(String result);
    }
}
