/*
 * Gives the creator academy screen typed access to its banner, wrapped as a nested BannerBinding,
 * and to the tutorial list below it. inflate builds the layout detached and hands it to bind,
 * which casts the root to LinearLayout and looks up both children by id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.R;
import com.cyrerio.uni.business.components.UniListView;

/** View binding of fragment_creator_academy.xml: the banner on top of the tutorial list. */
public final class FragmentCreatorAcademyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final BannerBinding bannerView;

  @NonNull
  public final UniListView academyListView;

  public FragmentCreatorAcademyBinding(@NonNull LinearLayout root, @NonNull BannerBinding bannerView,
      @NonNull UniListView academyListView) {
    this.root = root;
    this.bannerView = bannerView;
    this.academyListView = academyListView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static FragmentCreatorAcademyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the layout's root rather than the parent, which the
    // LinearLayout cast in bind needs; attaching is done by hand.
    View view = inflater.inflate(R.layout.fragment_creator_academy, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static FragmentCreatorAcademyBinding bind(@NonNull View rootView) {
    // The banner's included root goes straight to BannerBinding.bind, which binds the banner's own
    // views.
    return new FragmentCreatorAcademyBinding((LinearLayout) rootView,
        BannerBinding.bind(rootView.findViewById(R.id.banner_view)),
        rootView.findViewById(R.id.academy_list_view));
  }
}
