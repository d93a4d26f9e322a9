/*
 * Converts Retrofit request and response bodies with a supplied Jackson ObjectMapper. fromBody
 * reads JSON into the declared reflective type, and toBody writes an object as UTF-8 JSON bytes.
 */
package com.nd.ele.android.exp.data.common;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/** Retrofit's converter for the exam services: JSON bodies read and written with Jackson. */
public class JsonConverter implements Converter {
    private final ObjectMapper mObjectMapper;

    public JsonConverter(ObjectMapper objectMapper) {
        mObjectMapper = objectMapper;
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        try {
            // An absent or zero-length body gives null instead of a parse error.
            if (body == null || body.length() == 0) {
                return null;
            }
            JavaType javaType = mObjectMapper.getTypeFactory().constructType(type);
            InputStream in = body.in();
            try {
                return mObjectMapper.readValue(in, javaType);
            } finally {
                // The stream is closed whether or not reading succeeded.
                in.close();
            }
        } catch (IOException e) {
            // Read and parse failures are rethrown as Retrofit's ConversionException.
            throw new ConversionException(e);
        }
    }

    @Override
    public TypedOutput toBody(Object object) {
        try {
            return new TypedByteArray("application/json; charset=UTF-8", mObjectMapper.writeValueAsBytes(object));
        } catch (IOException e) {
            // toBody cannot throw a checked exception, so a serialization failure becomes an
            // IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }
}
