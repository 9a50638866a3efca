// Stand-in for the Facebook SDK's web dialog (com.facebook.internal.WebDialog; the SDK is not in
// the build). c_2 cancels it from its close button; the stand-in is a plain Dialog.
package com.facebook.internal;

import android.app.Dialog;
import android.content.Context;

public class WebDialog extends Dialog {
    public WebDialog(Context context) {
        super(context);
    }
}
