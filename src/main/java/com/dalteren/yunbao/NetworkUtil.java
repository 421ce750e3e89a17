/*
 * HTTP and JSON helpers for the plugin code. post sends a JSON body on a new thread and reports
 * either the parsed JSON reply or the exception to a ResponseCallback on that thread. apiUrl
 * rewrites request urls here and in image and page loading whenever the api.base system property
 * is set. encodeParams builds a query-style string, and readAll drains a stream into bytes.
 */
package com.dalteren.yunbao;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONObject;

public class NetworkUtil
{
    // Posts params as JSON on a new thread and calls back there with the JSON answer.
    public static void post(final String url, final JSONObject params, final ResponseCallback callback)
    {
        // Each call starts its own thread, so callbacks from separate posts can run at the same
        // time and must not touch views directly.
        new Thread()
        {
            @Override
            public void run()
            {
                JSONObject response;
                try
                {
                    HttpURLConnection connection = (HttpURLConnection)new URL(apiUrl(url)).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(params.toString().getBytes("utf-8"));
                    out.close();
                    InputStream in = connection.getInputStream();
                    // The whole reply is read before parsing; a body that is not a JSON object
                    // throws JSONException, which the catch below sends to onError just like a
                    // network failure.
                    response = new JSONObject(new String(readAll(in), "utf-8"));
                    in.close();
                    connection.disconnect();
                }
                catch (Exception e)
                {
                    callback.onError(e);
                    return;
                }
                // onSuccess runs outside the try, so an exception thrown inside it is not passed
                // to onError and ends the thread instead.
                callback.onSuccess(response);
            }
        }.start();
    }

    // With the system property api.base set (e.g. http://127.0.0.1:8080), its scheme, host and
    // port take the place of the url's; path and query stay.
    public static String apiUrl(String url)
    {
        String base = System.getProperty("api.base");
        if ( base == null )
        {
            return url;
        }
        try
        {
            // getFile gives the path plus the query, so a url with path /a/b and query c=1 becomes
            // base + "/a/b?c=1"; any fragment is dropped.
            return base + new URL(url).getFile();
        }
        catch (MalformedURLException e)
        {
            // A url that cannot be parsed is returned unchanged rather than failing the request.
            return url;
        }
    }

    // key=value pairs joined with '&', values URL-encoded when encode is true.
    public static String encodeParams(JSONObject params, boolean encode)
    {
        StringBuilder builder = new StringBuilder();
        Iterator<String> keys = params.keys();
        while ( keys.hasNext() )
        {
            String key = keys.next();
            // optString also turns numbers and booleans into their text form.
            String value = params.optString(key);
            if ( encode )
            {
                try
                {
                    // Only values are encoded, and keys are appended as they are; URLEncoder
                    // writes spaces as '+', in form style.
                    value = URLEncoder.encode(value, "utf-8");
                }
                catch (UnsupportedEncodingException e)
                {
                    e.printStackTrace();
                }
            }
            // The separator goes before every pair but the first, so the pairs follow
            // params.keys() order, and an empty object gives an empty string.
            if ( builder.length() > 0 )
            {
                builder.append('&');
            }
            builder.append(key).append('=').append(value);
        }
        return builder.toString();
    }

    public static byte[] readAll(InputStream in) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads in 8 KB chunks until the end of the stream; the stream is not closed here, so
        // callers close it.
        byte[] buffer = new byte[8192];
        int count;
        while ( (count = in.read(buffer)) != -1 )
        {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }
}
