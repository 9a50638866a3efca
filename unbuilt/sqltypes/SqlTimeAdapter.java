package sqltypes;

import com.google.gson.reflect.TypeToken;

import gson.Gson;
import gson.JsonSyntaxException;
import gson.TypeAdapter;
import gson.TypeAdapterFactory;
import gsonstream.JsonReader;
import gsonstream.JsonWriter;

import java.io.IOException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class SqlTimeAdapter extends TypeAdapter<Time> {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Exact raw-type match only; returning null lets Gson try the other factories.
            return type.getRawType() == Time.class ? (TypeAdapter<T>) new SqlTimeAdapter() : null;
        }
    };
    /**
     * 12-hour clock with an AM/PM marker and no date fields, so parsed values land on the epoch
     * day. SimpleDateFormat is stateful, hence the locks.
     */
    public final SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss a");
    @Override
    public Time read(JsonReader in) throws IOException {
        if (in.f0() == 9) {
            app.compose.S();
            return null;
        }
        final String json = in.b0();
        try {
            synchronized (this) {
                final Date date = this.format.parse(json);
                // The millis are rewrapped so the result is a Time rather than a java.util.Date.
                return new Time(date.getTime());
            }
        } catch (ParseException e) {
            throw new JsonSyntaxException("Failed parsing '" + json + "' as SQL Time; at path " + in.m(), e);
        }
    }

    @Override
    public void write(JsonWriter out, Time value) throws IOException {
        if (value == null) {
            out.k();
            return;
        }
        final String timeStr;
        synchronized (this) {
            timeStr = this.format.format(value);
        }
        out.t(timeStr);
    }
}
