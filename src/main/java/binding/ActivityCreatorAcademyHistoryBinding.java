/*
 * Binds the learning history layout to its LinearLayoutCompat root, toolbar, list and ad view. It
 * does so either by inflating activity_creator_academy_history or by wrapping a root that is
 * already inflated. Both inflate overloads end in bind, which casts the root and fetches each
 * child with findViewById.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.compat.BaseToolbar;
import com.cyrerio.uni.R;
import com.cyrerio.uni.business.components.UniListView;
import com.google.android.gms.ads.AdView;

/** The learning history screen (AcademyHistoryActivity): a toolbar, the tutorials' list and an ad. */
public final class ActivityCreatorAcademyHistoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final BaseToolbar toolbar;

  @NonNull
  public final UniListView list;

  @NonNull
  public final AdView adView;

  /**
   * Public, so a binding can also be built straight from views the caller already holds, without
   * any lookup.
   */
  public ActivityCreatorAcademyHistoryBinding(@NonNull LinearLayoutCompat rootView, @NonNull BaseToolbar toolbar,
      @NonNull UniListView list, @NonNull AdView adView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.list = list;
    this.adView = adView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreatorAcademyHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreatorAcademyHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attachToParent is true, so bind receives the
    // layout's own root and not the parent. The parent only lends its layout params here, and the
    // view is added by hand on the next line.
    View view = inflater.inflate(R.layout.activity_creator_academy_history, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ActivityCreatorAcademyHistoryBinding bind(@NonNull View rootView) {
    return new ActivityCreatorAcademyHistoryBinding((LinearLayoutCompat) rootView, rootView.findViewById(R.id.toolbar),
        rootView.findViewById(R.id.list), rootView.findViewById(R.id.ad_view));
  }
}
