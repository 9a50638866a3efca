package sqltypes;

import com.google.gson.reflect.TypeToken;

import gson.Gson;
import gson.JsonSyntaxException;
import gson.TypeAdapter;
import gson.TypeAdapterFactory;
import gsonstream.JsonReader;
import gsonstream.JsonWriter;

import java.io.IOException;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class SqlDateAdapter extends TypeAdapter<Date> {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Only the exact raw type java.sql.Date is served; returning null lets Gson ask the
            // next factory.
            return type.getRawType() == Date.class ? (TypeAdapter<T>) new SqlDateAdapter() : null;
        }
    };
    /**
     * SimpleDateFormat keeps mutable state, so every parse and format below locks this adapter
     * instance.
     */
    public final SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy");

    @Override
    public Date read(JsonReader in) throws IOException {
        if (in.f0() == 9) {
            app.compose.S();
            return null;
        }
        String json = in.b0();
        try {
            synchronized (this) {
                // The parsed millis are rewrapped so callers get a java.sql.Date rather than a
                // java.util.Date.
                return new Date(format.parse(json).getTime());
            }
        } catch (ParseException e) {
            throw new JsonSyntaxException("Failed parsing '" + json + "' as SQL Date; at path " + in.m(), e);
        }
    }

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.k();
            return;
        }
        final String dateStr;
        synchronized (this) {
            dateStr = format.format(value);
        }
        out.t(dateStr);
    }
}
