/*
 * Holds one shared Gson built in a static initializer with lenient adapters for String, the
 * primitive and boxed number types, and HashMap<String, Object>. When reading, the number adapters
 * turn JSON null, booleans and strings that are not plain numerals into zero instead of failing.
 * The String adapter turns JSON null into an empty string. When writing, the adapters replace a
 * null value with zero or an empty string.
 */
package com.zy.core.utils.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

public class GsonUtil {
    /**
     * Assigned once in the static block below and handed out by getGsonInstance.
     */
    private static Gson gson = null;

    static {
        final GsonBuilder gsonBuilder = new GsonBuilder();
        // Primitive and boxed forms are registered separately because Gson matches registered
        // adapters by exact type; int and Integer fields both reach IntegerTypeAdapter.
        gsonBuilder.registerTypeAdapter(String.class, new StringTypeAdapter());
        gsonBuilder.registerTypeAdapter(int.class, new IntegerTypeAdapter());
        gsonBuilder.registerTypeAdapter(double.class, new DoubleTypeAdapter());
        gsonBuilder.registerTypeAdapter(long.class, new LongTypeAdapter());
        gsonBuilder.registerTypeAdapter(float.class, new FloatTypeAdapter());
        gsonBuilder.registerTypeAdapter(Float.class, new FloatTypeAdapter());
        gsonBuilder.registerTypeAdapter(Long.class, new LongTypeAdapter());
        gsonBuilder.registerTypeAdapter(Double.class, new DoubleTypeAdapter());
        gsonBuilder.registerTypeAdapter(Integer.class, new IntegerTypeAdapter());

        // The anonymous TypeToken keeps the generic type, so only values declared as
        // HashMap<String, Object> go through GsonMapAdapter.
        final Type mapType = new TypeToken<HashMap<String, Object>>(){}.getType();
        gsonBuilder.registerTypeAdapter(mapType, new GsonMapAdapter());
        gsonBuilder.serializeNulls();
        gson = gsonBuilder.create();
    }

    public static Gson getGsonInstance() {
        return gson;
    }

    /**
     * 判断是否是整数
     */
    public static boolean isInt(String value) {
        // Only runs of unsigned digits pass: 42 is true and -42 is false; there is no range check,
        // so a value too big for int still passes.
        return value.matches("\\d+");
    }

    /**
     * 判断是否是浮点数
     */
    public static boolean isFloat(String value) {
        // Requires digits, a dot and then optional digits: 3. and 3.14 pass, while .5, -3.1 and 3
        // fail.
        return value.matches("\\d+\\.\\d*");
    }

    private static class IntegerTypeAdapter extends TypeAdapter<Integer> {
        @Override
        public void write(JsonWriter jsonWriter, Integer integer) throws IOException {
            try {
                jsonWriter.value(integer == null ? Integer.valueOf(0) : integer);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public Integer read(JsonReader jsonReader) throws IOException {
            try {
                // JSON null and booleans yield 0 only after their token is consumed, so the reader
                // moves on to the next value.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    return 0;
                } else if (jsonReader.peek() == JsonToken.BOOLEAN) {
                    jsonReader.nextBoolean();
                    return 0;
                } else if (jsonReader.peek() == JsonToken.STRING) {
                    final String value = jsonReader.nextString();
                    // A quoted integer such as "-7" gives -7, while "7.5" or "abc" give 0. A
                    // quoted numeral beyond int range matches the pattern, fails parseInt and
                    // lands in the outer catch with the string already consumed.
                    if (value.matches("-?\\d+")) {
                        return Integer.parseInt(value);
                    } else {
                        return 0;
                    }
                } else {
                    try {
                        // nextInt rejects fractional or out-of-range numbers such as 7.5;
                        // skipValue consumes the token first, so the outer catch returns 0 with
                        // the reader already past it.
                        return jsonReader.nextInt();
                    } catch (NumberFormatException e) {
                        jsonReader.skipValue();
                        throw e;
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            return 0;
        }
    }

    private static class DoubleTypeAdapter extends TypeAdapter<Double> {
        @Override
        public void write(JsonWriter jsonWriter, Double aDouble){
            try {
                jsonWriter.value(aDouble == null ? Double.valueOf(0) : aDouble);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public Double read(JsonReader jsonReader){
            try {
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    return 0.0;
                } else if (jsonReader.peek() == JsonToken.BOOLEAN) {
                    jsonReader.nextBoolean();
                    return 0.0;
                } else if (jsonReader.peek() == JsonToken.STRING) {
                    final String value = jsonReader.nextString();
                    // Accepts an optional minus sign, digits, an optional fraction and an optional
                    // exponent, e.g. "-1.5e3" gives -1500.0; ".5" or "NaN" give 0.0.
                    if (value.matches("-?\\d+(\\.\\d*)?([eE][-+]?\\d+)?")) {
                        return Double.parseDouble(value);
                    } else {
                        return 0.0;
                    }
                } else {
                    return jsonReader.nextDouble();
                }
            } catch (Exception e) {
                // Every exception here, including IOException from the reader, becomes 0.0 instead
                // of being rethrown.
                return 0.0;
            }
        }
    }

    private static class LongTypeAdapter extends TypeAdapter<Long> {
        @Override
        public void write(JsonWriter jsonWriter, Long aLong){
            try {
                jsonWriter.value(aLong == null ? (Long) 0L : aLong);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public Long read(JsonReader jsonReader){
            try {
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    return 0L;
                } else if (jsonReader.peek() == JsonToken.BOOLEAN) {
                    jsonReader.nextBoolean();
                    return 0L;
                } else if (jsonReader.peek() == JsonToken.STRING) {
                    final String value = jsonReader.nextString();
                    // "12" and "-12" give 12L and -12L, while "1.0" gives 0L.
                    if (value.matches("-?\\d+")) {
                        return Long.parseLong(value);
                    } else {
                        return 0L;
                    }
                } else {
                    try {
                        // As in IntegerTypeAdapter, a rejected number such as 2.5 is skipped
                        // before rethrowing, and the catch below returns 0L.
                        return jsonReader.nextLong();
                    } catch (NumberFormatException e) {
                        jsonReader.skipValue();
                        throw e;
                    }
                }
            } catch (Exception e) {
                return 0L;
            }
        }
    }

    private static class FloatTypeAdapter extends TypeAdapter<Float> {
        @Override
        public void write(JsonWriter jsonWriter, Float aFloat){
            try {
                // A Float is written as a JSON string such as "1.5" rather than as a bare number,
                // and null is written as "0.0".
                jsonWriter.value((aFloat == null ? Float.valueOf(0f) : aFloat).toString());
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public Float read(JsonReader jsonReader){
            try {
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    return 0f;
                } else if (jsonReader.peek() == JsonToken.BOOLEAN) {
                    jsonReader.nextBoolean();
                    return 0f;
                } else if (jsonReader.peek() == JsonToken.STRING) {
                    final String value = jsonReader.nextString();
                    if (value.matches("-?\\d+(\\.\\d*)?([eE][-+]?\\d+)?")) {
                        return Float.parseFloat(value);
                    } else {
                        return 0f;
                    }
                } else {
                    // For a number token nextString returns the numeral's text, which parseFloat
                    // then converts, e.g. 3.14 gives 3.14f.
                    return Float.parseFloat(jsonReader.nextString());
                }
            } catch (Exception e) {
                return 0f;
            }
        }
    }

    private static class StringTypeAdapter extends TypeAdapter<String> {
        @Override
        public void write(JsonWriter jsonWriter, String str) throws IOException {
            // A null String is written as an empty string.
            jsonWriter.value(str == null ? "" : str);
        }

        @Override
        public String read(JsonReader jsonReader) throws IOException {
            try {
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    return "";
                } else {
                    // Numbers come back as their text, e.g. 42 gives "42"; a boolean or an object
                    // makes nextString throw IllegalStateException, which reaches the caller.
                    return jsonReader.nextString();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            return "";
        }
    }
}
