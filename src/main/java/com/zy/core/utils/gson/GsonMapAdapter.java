/*
 * Gson adapter that reads a JSON object into a HashMap of plain Java values, recursing through
 * nested objects and arrays; writing is refused. readJson and readList call readValue for each
 * member or element. readValue looks at the next token to return a map, list, string, boolean,
 * null or number. Numbers come back as Long when integral and as Double otherwise.
 */
package com.zy.core.utils.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 自定义解析map的适配器
 */
public class GsonMapAdapter extends TypeAdapter<HashMap<String, Object>> {
    @Override
    public void write(JsonWriter out, HashMap<String, Object> value) throws IOException {
        throw new UnsupportedOperationException("Writing JSON is not supported by GsonMapAdapter");
    }

    @Override
    public HashMap<String, Object> read(JsonReader in) throws IOException {
        return readJson(in);
    }

    /**
     * 递归读取json
     */
    private HashMap<String, Object> readJson(JsonReader jsonReader) throws IOException {
        final HashMap<String, Object> result = new HashMap<>();
        // beginObject throws unless the next value is an object, so a root array or scalar cannot
        // be read into this map.
        jsonReader.beginObject();

        while (jsonReader.hasNext()){
            // A duplicate key keeps the value read last.
            result.put(jsonReader.nextName(), readValue(jsonReader));
        }

        jsonReader.endObject();

        return result;
    }

    private Object readValue(JsonReader jsonReader) throws IOException {
        final JsonToken token = jsonReader.peek();

        switch (token){
            case BEGIN_ARRAY:
                return readList(jsonReader);
            case BEGIN_OBJECT:
                return readJson(jsonReader);
            case STRING:
                return jsonReader.nextString();
            case NUMBER:
                return readNumber(jsonReader);
            case BOOLEAN:
                return jsonReader.nextBoolean();
            case NULL:
                jsonReader.nextNull();
                return null;
            default:
                // Reached for tokens such as END_DOCUMENT that cannot start a value.
                throw new IllegalStateException("Unexpected token: " + token);
        }
    }

    /**
     * nextLong accepts any integral value in long range, so 42 and 1.0 come back as 42L and 1L;
     * 2.5 makes it throw and goes on to nextDouble.
     */
    private Object readNumber(JsonReader jreader) throws IOException {
        try {
            return jreader.nextLong();
        } catch (NumberFormatException notLong) {
            // Not an exact long; the token stays buffered and is read as a double below.
        }
        final double value = jreader.nextDouble();
        // An integral double that nextLong rejected, such as 1e20, is narrowed by a Java cast that
        // saturates at the long limits; a fractional value such as 2.5 stays a Double.
        if(value == Math.floor(value) && !Double.isInfinite(value)){
            return (long) value;
        }

        return value;
    }

    private List<Object> readList(JsonReader jsonReader) throws IOException {
        List<Object> result = new ArrayList<>();
        jsonReader.beginArray();
        while (jsonReader.hasNext()){
            result.add(readValue(jsonReader));
        }

        jsonReader.endArray();

        return result;
    }
}
