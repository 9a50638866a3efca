/*
 * Detects once, in the static initializer, whether java.sql classes can be loaded, and exposes SQL
 * date support for Gson only if they can. HAS_SQL_TYPES records the result; when it is false every
 * factory field is null, so callers must check it before using them.
 */
package sqltypes;

import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.DefaultDateTypeAdapter;

public final class SqlTypes {

    public static final boolean HAS_SQL_TYPES;
    public static DefaultDateTypeAdapter.DateType sqlDateFactory, sqlTimestampFactory;
    public static TypeAdapterFactory sqlDateAdapterFactory,
        sqlTimeAdapterFactory,
        sqlTimestampAdapterFactory;

    static  {
        boolean hasSqlTypes;
        try {
            Class.forName("java.sql.Date");
            hasSqlTypes = true;
        } catch (ClassNotFoundException classNotFound) {
            hasSqlTypes = false;
        }
        HAS_SQL_TYPES = hasSqlTypes;

        if (HAS_SQL_TYPES) {
            // DateType subclasses let DefaultDateTypeAdapter produce java.sql.Date or Timestamp by
            // rewrapping the parsed java.util.Date's milliseconds.
            sqlDateFactory = new DefaultDateTypeAdapter.DateType(java.sql.Date.class) {
                @Override
                public final java.util.Date deserialize(java.util.Date date) {
                    return new java.sql.Date(date.getTime());
                }
            };

            sqlTimestampFactory = new DefaultDateTypeAdapter.DateType(java.sql.Timestamp.class) {
                @Override
                public final java.util.Date deserialize(java.util.Date date) {
                    return new java.sql.Timestamp(date.getTime());
                }
            };

            // Shared static factories from the adapters; each creates a fresh adapter per matching
            // request.
            sqlDateAdapterFactory = SqlDateAdapter.FACTORY;
            sqlTimeAdapterFactory = SqlTimeAdapter.FACTORY;
            sqlTimestampAdapterFactory = SqlTimestampAdapter.FACTORY;
        } else {
            sqlDateFactory = null;
            sqlTimestampFactory = null;
            sqlDateAdapterFactory = null;
            sqlTimeAdapterFactory = null;
            sqlTimestampAdapterFactory = null;
        }
    }
}
