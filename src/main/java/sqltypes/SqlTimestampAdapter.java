/*
 * Gson adapter for java.sql.Timestamp that reuses that Gson's java.util.Date adapter, so
 * timestamps follow whatever date format the Gson instance uses.
 */
package sqltypes;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

public final class SqlTimestampAdapter extends TypeAdapter<Timestamp> {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            if (type.getRawType() != Timestamp.class) {
                return null;
            }
            // Looked up once per create call, from the same Gson that asked, so its registered
            // date settings apply.
            final TypeAdapter<Date> dateAdapter = gson.getAdapter(
                TypeToken
                    .get(java.util.Date.class)
            );
            return (TypeAdapter<T>) new SqlTimestampAdapter(dateAdapter);
        }
    };
    public final TypeAdapter<Date> dateAdapter;

    public SqlTimestampAdapter(TypeAdapter<Date> dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    @Override
    public Timestamp read(JsonReader in) throws IOException {
        // A null from the delegate is returned as null; otherwise only the millisecond value
        // carries over into the Timestamp.
        final Date date = dateAdapter.read(in);
        if (date != null) {
            return new Timestamp(date.getTime());
        }
        return null;
    }

    @Override
    public void write(JsonWriter out, Timestamp value) throws IOException {
        // Timestamp extends java.util.Date, so the delegate writes it as it is.
        dateAdapter.write(out, value);
    }
}
