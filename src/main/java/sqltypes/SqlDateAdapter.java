/*
 * Gson adapter that reads and writes java.sql.Date as text in the "MMM d, yyyy" pattern of the
 * default locale, with JSON null mapped to null in both directions.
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
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class SqlDateAdapter extends TypeAdapter<Date> {
    /**
     * Hands out a new adapter, with its own formatter, only for exactly java.sql.Date; returning
     * null lets Gson try other factories for any other type, subclasses included.
     */
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            return type.getRawType() == Date.class ? (TypeAdapter<T>) new SqlDateAdapter() : null;
        }
    };
    public final SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy");

    @Override
    public Date read(JsonReader in) throws IOException {
        if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String json = in.nextString();
        try {
            // SimpleDateFormat keeps state while parsing or formatting, so each use is locked on
            // this adapter.
            synchronized (this) {
                return new Date(format.parse(json).getTime());
            }
        } catch (ParseException e) {
            // A string that does not match the pattern is reported with the reader's JSON path.
            throw new JsonSyntaxException("Failed parsing '" + json + "' as SQL Date; at path " + in.getPath(), e);
        }
    }

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        final String dateStr;
        synchronized (this) {
            dateStr = format.format(value);
        }
        out.value(dateStr);
    }
}
