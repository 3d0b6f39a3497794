package belvelia.library.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson parsing that returns null instead of throwing on bad or empty JSON.
 */
public class JsonParse {

    private static final Gson gson = new Gson();

    public static <T> T parse(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T parseObjFromType(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }
}
