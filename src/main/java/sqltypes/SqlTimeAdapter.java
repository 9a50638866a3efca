/*
 * Gson adapter for java.sql.Time using the 12-hour "hh:mm:ss a" pattern with an AM/PM marker, e.g.
 * "02:30:00 PM" for 14:30; JSON null maps to null in both directions.
 */
package sqltypes;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class SqlTimeAdapter extends TypeAdapter<Time> {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Matches only the exact Time class; null sends Gson on to other factories.
            return type.getRawType() == Time.class ? (TypeAdapter<T>) new SqlTimeAdapter() : null;
        }
    };
    public final SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss a");
    @Override
    public Time read(JsonReader in) throws IOException {
        if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        final String json = in.nextString();
        try {
            // Guarded because SimpleDateFormat is not thread-safe and this adapter's formatter is
            // shared by every caller of this instance.
            synchronized (this) {
                final Date date = this.format.parse(json);
                // Fields absent from the pattern take the formatter's defaults, so the day part of
                // the stored value does not come from the JSON.
                return new Time(date.getTime());
            }
        } catch (ParseException e) {
            throw new JsonSyntaxException("Failed parsing '" + json + "' as SQL Time; at path " + in.getPath(), e);
        }
    }

    @Override
    public void write(JsonWriter out, Time value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        final String timeStr;
        synchronized (this) {
            timeStr = this.format.format(value);
        }
        out.value(timeStr);
    }
}
