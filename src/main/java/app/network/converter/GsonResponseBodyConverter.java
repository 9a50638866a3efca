/*
 * Reads the whole response body as text and parses it with the type's Gson adapter. The result is
 * rejected if it reports a nonzero code or if JSON is left over after the first value. The body is
 * closed whether parsing succeeds or throws.
 */
package app.network.converter;

import com.cyrerio.uni.network.ApiException;
import com.cyrerio.uni.network.IResult;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.StringReader;

import retrofit2.Converter;

import okhttp3.ResponseBody;

public final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public final T convert(ResponseBody value) throws IOException {
        String response = value.string();
        StringReader in = new StringReader(response);
        JsonReader jsonReader = gson.newJsonReader(in);
        try {
            T result = adapter.read(jsonReader);
            // Only results that implement IResult are checked. Code 0 passes; any other code, say
            // 3, raises ApiException(3, message) before the trailing-content check runs.
            if (result instanceof IResult) {
                IResult ob = (IResult) result;
                if (ob.getCode() != 0) throw new ApiException(((IResult) result).getCode(), ((IResult) result).getMessage());
            }
            // Any token after the first value, such as a second object, makes this throw
            // JsonIOException.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) throw new JsonIOException("JSON document was not fully consumed.");
            return result;
        } finally {
            value.close();
        }
    }
}
