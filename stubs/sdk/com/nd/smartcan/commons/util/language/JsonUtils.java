package com.nd.smartcan.commons.util.language;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Map;

/** Stand-in for the vendor commons' JSON helper, mapping with Jackson. */
public final class JsonUtils {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private JsonUtils() {
    }

    /** A JSON object as a map of strings, numbers, booleans, lists and maps. */
    public static Map json2map(String json) throws IOException {
        return MAPPER.readValue(json, Map.class);
    }
}
