// Stand-in for Crashlytics' report JSON transform: a parser of one JSON object.
package reportjson

import android.util.JsonReader

class ReportJson {
    interface Parser<T> {
        fun parse(reader: JsonReader): T
    }
}
