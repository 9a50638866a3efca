package app.network.converter;

import ds.c_2;
import ds.d_2;

import ie.c0_2;
import ie.i_2;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import ns.f_2;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import pe.b_2;

/**
 * Serialises a value into a JSON request body encoded as UTF-8, matching the charset declared in
 * JSON_MEDIA_TYPE.
 */
public final class GsonRequestBodyConverter<T> implements f_2<T, RequestBody> {

    public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public final i_2 gson;
    public final c0_2<T> adapter;

    public GsonRequestBodyConverter(i_2 gson, c0_2<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public final RequestBody convert(T value) throws IOException {
        c_2 buffer = new c_2();
        OutputStream bufferOutputStream = new d_2(buffer);
        Writer writer = new OutputStreamWriter(bufferOutputStream, UTF_8);
        b_2 jsonWriter = gson.h(writer);
        adapter.b(jsonWriter, value);
        // Close before reading the buffer: OutputStreamWriter holds encoded bytes until it is
        // flushed or closed, so reading first could truncate the body.
        jsonWriter.close();
        return RequestBody.create(JSON_MEDIA_TYPE, buffer.w0());
    }
}
