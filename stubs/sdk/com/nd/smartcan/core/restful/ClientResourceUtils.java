package com.nd.smartcan.core.restful;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.IOException;

/** Stand-in for the vendor REST library's helpers: the request language and JSON mapping. */
public final class ClientResourceUtils {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private ClientResourceUtils() {
    }

    /** The language the app asks the services to answer in: the platform's app language. */
    public static String getMafAcceptLanguage() {
        return AppFactory.instance().getAppLanguageType();
    }

    /** The same language, as the app's own requests name it. */
    public static String getAppMafAcceptLanguage() {
        return getMafAcceptLanguage();
    }

    /** Maps an object (a map, a list, a bean) to its JSON text. */
    public static String objToString(Object object) {
        try {
            return MAPPER.writeValueAsString(object);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Maps a JSON text to an object of the type. */
    public static <T> T stringToObj(String json, Class<T> type) throws ResourceException {
        try {
            return MAPPER.readValue(json, type);
        } catch (IOException e) {
            throw new ResourceException(null, "not a " + type.getSimpleName() + ": " + e.getMessage(), e);
        }
    }
}
