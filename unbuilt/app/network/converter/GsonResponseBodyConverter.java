package app.network.converter;

import com.oblavex.partybasic.network.ApiException;
import com.oblavex.partybasic.network.IResult;

import ie.c0_2;
import ie.i_2;
import ie.o_2;

import java.io.IOException;
import java.io.StringReader;

import ns.f_2;

import okhttp3.ResponseBody;

import pe.a_2;

public final class GsonResponseBodyConverter<T> implements f_2<ResponseBody, T> {

    public final i_2 gson;
    public final c0_2<T> adapter;

    public GsonResponseBodyConverter(i_2 gson, c0_2<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public final T convert(ResponseBody value) throws IOException {
        // string() reads the whole body at once and it cannot be read again; the finally block
        // closes it on every path, including thrown exceptions.
        String response = value.string();
        StringReader in = new StringReader(response);
        a_2 jsonReader = new a_2(in);
        jsonReader.c = gson.k;
        try {
            T result = adapter.a(jsonReader);
            // An IResult with a nonzero code throws ApiException before the trailing-content check
            // runs, carrying the result's code and message.
            if (result instanceof IResult) {
                IResult ob = (IResult) result;
                if (ob.getCode() != 0) throw new ApiException(((IResult) result).getCode(), ((IResult) result).getMessage());
            }
            // 10 is the token that marks the end of the document
            if (jsonReader.f0() != 10) throw new o_2("JSON document was not fully consumed.");
            return result;
        } finally {
            value.close();
        }
    }
}
