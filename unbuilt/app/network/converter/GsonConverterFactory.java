package app.network.converter;

import com.google.gson.reflect.TypeToken;

import ie.c0_2;
import ie.i_2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import ns.b0_2;
import ns.f_2;

import okhttp3.ResponseBody;

/**
 * Supplies JSON converters in both directions; each call resolves an adapter from gson for the
 * full Type, so generic arguments are kept.
 */
public final class GsonConverterFactory extends f_2.a_2 {

    public final i_2 gson;

    public GsonConverterFactory(i_2 gson) {
        this.gson = gson;
    }

    /**
     * The annotations and retrofit arguments are ignored, so every response type gets the JSON
     * converter.
     */
    @Override
    public final f_2<ResponseBody, ?> b(Type type, Annotation[] annotations, b0_2 retrofit) {
        c0_2<?> adapter = gson.f(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public final f_2 a(Type type) {
        c0_2<?> adapter = gson.f(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }
}
