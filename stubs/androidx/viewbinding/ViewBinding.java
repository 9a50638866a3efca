package androidx.viewbinding;

import android.view.View;
import androidx.annotation.NonNull;

/**
 * Stand-in for androidx.viewbinding.ViewBinding (the AAR androidx.databinding:viewbinding is not served):
 * the same one-method interface that the project's hand-written *Binding classes implement.
 */
public interface ViewBinding {
  @NonNull
  View getRoot();
}
