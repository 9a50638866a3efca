// Stand-in for firebase-common's FirebaseCommonRegistrar (not served): its installer-name extractor.
package com.google.firebase;

import android.content.Context;

public class FirebaseCommonRegistrar {
    public static String a(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer != null ? installer : "";
    }
}
