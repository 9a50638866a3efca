// Stand-in for Rong IM kit's FilePlugin (the SDK is not served): the kit's own "File" entry of the plus board;
// here it opens nothing.
package io.rong.imkit.conversation.extension.component.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import androidx.fragment.app.Fragment;
import io.rong.imkit.conversation.extension.RongExtension;

public class FilePlugin implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) {
        return new ColorDrawable(0xFF9E9E9E);
    }

    @Override
    public String obtainTitle(Context context) {
        return "File";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension, int index) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
