// Stand-in for Firebase's LibraryVersionComponent.VersionExtractor (library version read from a context).
package versions

import android.content.Context

class LibraryInfo {
    interface Reader {
        fun read(context: Context): String
    }
}
