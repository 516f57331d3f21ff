/*
 * Serializes a value into JSON text with the Gson TypeAdapter given at construction, as a Retrofit
 * converter whose output is a String.
 */
package com.galmetra.android.defaults.app.core.engine.converter.gson;

import com.google.gson.TypeAdapter;

import java.io.IOException;

import retrofit2.Converter;

final class CustomGsonStringConverter<T> implements Converter<T, String> {

    private final TypeAdapter<T> adapter;

    CustomGsonStringConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public String convert(T value) throws IOException {
        String jsonValue = adapter.toJson(value);
        return jsonValue;
    }
}
