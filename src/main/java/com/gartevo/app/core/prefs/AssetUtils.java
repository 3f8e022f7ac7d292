/*
 * Reads JSON text from the app's bundled assets and turns an array of host entries into URLs for
 * probing. getURLList calls readFileFromAssets, parses the text as a JSON array and builds one URL
 * per element. Any failure stops the loop and returns whatever URLs were collected up to that
 * point.
 */
package com.gartevo.app.core.prefs;

import android.content.Context;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssetUtils {

    /**
     * Lines are joined with no separator, so line breaks in the asset are dropped, which does not
     * matter for JSON. Throws if the asset can't be opened.
     */
    public static String readFileFromAssets(String fileName, Context context) throws Exception {
        InputStream is = context.getAssets().open(fileName);
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String str = "";
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                str += line;
            }
        } catch (EOFException e) {
        } finally {
            reader.close();
        }

        return str;
    }

    public static List<URL> getURLList(Context context, String json) {
        List<URL> urls = new ArrayList<>();
        try {
            String jsonDnsDirect = AssetUtils.readFileFromAssets(json, context);
            JSONArray jsonArray = new JSONArray(jsonDnsDirect);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String host = jsonObject.getString("host");
                URL urlItem = new URL(host + ":" + 80 + "/");
                urls.add(urlItem);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
        }
        return urls;
    }
}
