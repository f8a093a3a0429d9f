/*
 * Maps keys to URLs read from the asset file "release", a JSON object whose values are objects
 * with a "url" field. The first construction parses the file into a static map that every instance
 * made by create then shares. convert looks a key up and returns its url, or null.
 */
package com.obtato.zytg.net.http.url;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.obtato.zytg.utils.common.CheckUtil;
import com.zy.core.http.callback.UrlConverter;
import com.zy.core.utils.gson.GsonUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * 从assets配置中按key查找url
 */
public class AssetUrlProvider implements UrlConverter {
    private Context context;
    /**
     * Because the map is static, later instances skip reading the asset, even when they are given
     * a different Context.
     */
    private static HashMap<String, JsonObject> urlMap;

    private AssetUrlProvider(Context context) {
        this.context = context;

        if (urlMap == null) {
            // If reading fails, json is empty and Gson returns null, so urlMap stays null and the
            // next construction tries again.
            String json = readAsset("release");
            urlMap = GsonUtil.getGsonInstance().fromJson(json, new TypeToken<HashMap<String, JsonObject>>() {
            }.getType());
        }
    }

    public static AssetUrlProvider create(Context context) {
        return new AssetUrlProvider(context);
    }


    @Override
    public String convert(String key) {

        // Covers both a null map and an empty one.
        if (CheckUtil.isEmpty(urlMap))
            return null;

        JsonObject ele = urlMap.get(key);

        // Returns null for absent keys and for entries without "url".
        if (ele != null && ele.has("url")) {

            return ele.get("url").getAsString();
        }

        return null;
    }


    private String readAsset(String file) {
        AssetManager assetManager = context.getAssets();
        StringBuilder builder = new StringBuilder();
        InputStream input = null;
        BufferedReader reader = null;
        try {
            input = assetManager.open(file);
            reader = new BufferedReader(new InputStreamReader(input));
            String line;
            while ((line = reader.readLine()) != null) {
                // Newlines are dropped while joining lines; the text is parsed as JSON, where
                // newlines only separate tokens.
                builder.append(line);
            }
        } catch (IOException e) {
            // On an IOException, whatever lines were read before it are still returned.
            e.printStackTrace();
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
            }
        }
        return builder.toString();
    }
}
