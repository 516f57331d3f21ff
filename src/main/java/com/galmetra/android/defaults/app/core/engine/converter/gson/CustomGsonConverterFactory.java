/*
 * Retrofit converter factory backed by one Gson instance. Every response body is parsed with the
 * Gson type adapter for the declared return type. Simple values used in string parameters are left
 * to Retrofit, and all other types go to CustomGsonStringConverter.
 */
package com.galmetra.android.defaults.app.core.engine.converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 开放平台接口的gson转换：
 * 应答体是接口返回值的JSON（对象、数组、字符串、数字或布尔），空应答体为null；
 * 查询参数中的对象（如Page、QueryCondition）以JSON字符串传递，字符串、数字、布尔照原样传递。
 */
public class CustomGsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    private CustomGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static CustomGsonConverterFactory create(Gson gson) {
        return new CustomGsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new ResponseBodyConverter<>(gson.getAdapter(TypeToken.get(type)));
    }

    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type instanceof Class && isPlainValue((Class<?>) type)) {
            // Returning null tells Retrofit that this factory does not handle the type, so
            // strings, numbers, booleans, chars and enums fall back to Retrofit's built-in
            // toString conversion.
            return null;
        }
        return new CustomGsonStringConverter<>(gson.getAdapter(TypeToken.get(type)));
    }

    /**
     * Boxed numbers match through Number, so an Integer, Long or BigDecimal parameter is passed as
     * plain text.
     */
    private static boolean isPlainValue(Class<?> clazz) {
        return clazz.isPrimitive() || clazz.isEnum() || clazz == String.class
                || Number.class.isAssignableFrom(clazz) || clazz == Boolean.class || clazz == Character.class;
    }

    private final class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {

        private final TypeAdapter<T> adapter;

        ResponseBodyConverter(TypeAdapter<T> adapter) {
            this.adapter = adapter;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            try {
                String json = value.string();
                // A blank or whitespace-only body yields null instead of a parse error, so calls
                // that return no content still succeed.
                if (json.trim().isEmpty()) {
                    return null;
                }
                return adapter.fromJson(json);
            } finally {
                // The body is closed in the finally block, even when parsing throws.
                value.close();
            }
        }
    }
}
