/*
 * Binds the activity_create_new layout. inflate creates the ScrollView root and finds fifteen
 * children by id, in a fixed order, into an array. The private constructor then unpacks that array
 * into typed fields by position. The id array and the constructor's indices must stay in the same
 * order: a mismatch either casts the wrong view and throws ClassCastException, or silently swaps
 * two TextView fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.R;
import com.youth.banner.Banner;

/**
 * Binding for the create screen (activity_create_new): the event banner area and the options to
 * create each kind of work.
 */
public final class ActivityCreateNewBinding implements ViewBinding {
  /**
   * Private, unlike every other field here; callers reach it only through getRoot, which returns
   * it typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout eventContainer;

  @NonNull
  public final Banner bannerView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView sectionOne;

  @NonNull
  public final TextView sectionTwo;

  @NonNull
  public final TextView sectionThree;

  @NonNull
  public final TextView sectionFour;

  @NonNull
  public final TextView sectionFive;

  @NonNull
  public final TextView sectionSix;

  @NonNull
  public final TextView sectionSeven;

  @NonNull
  public final TextView sectionEight;

  @NonNull
  public final TextView sectionNine;

  @NonNull
  public final TextView sectionTen;

  @NonNull
  public final TextView sectionEleven;

  @NonNull
  public final TextView sectionTwelve;

  /**
   * views needs at least fifteen entries, in the order of the ids array in inflate: index 0 is the
   * event container, 1 the banner and 2 the icon, and 3 to 14 are the twelve sections. For
   * example, views[5] becomes sectionThree.
   */
  private ActivityCreateNewBinding(@NonNull ScrollView rootView, View[] views) {
    this.rootView = rootView;
    this.eventContainer = (FrameLayout) views[0];
    this.bannerView = (Banner) views[1];
    this.iconImage = (ImageView) views[2];
    this.sectionOne = (TextView) views[3];
    this.sectionTwo = (TextView) views[4];
    this.sectionThree = (TextView) views[5];
    this.sectionFour = (TextView) views[6];
    this.sectionFive = (TextView) views[7];
    this.sectionSix = (TextView) views[8];
    this.sectionSeven = (TextView) views[9];
    this.sectionEight = (TextView) views[10];
    this.sectionNine = (TextView) views[11];
    this.sectionTen = (TextView) views[12];
    this.sectionEleven = (TextView) views[13];
    this.sectionTwelve = (TextView) views[14];
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateNewBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no bind method and no overload taking a parent, so this no-parent inflation is the
    // only way to build the binding.
    View rootView = inflater.inflate(R.layout.activity_create_new, null, false);
    int[] ids = {R.id.event_container, R.id.banner_view, R.id.icon_image, R.id.section_one, R.id.section_two, R.id.section_three, R.id.section_four, R.id.section_five, R.id.section_six, R.id.section_seven, R.id.section_eight, R.id.section_nine, R.id.section_ten, R.id.section_eleven, R.id.section_twelve};
    View[] views = new View[ids.length];
    for (int k = 0; k < ids.length; k++) {
      // View.findViewById also matches the root itself as well as its descendants. The first miss
      // throws with that id's resource name before any later id is looked up.
      views[k] = rootView.findViewById(ids[k]);
      if (views[k] == null) {
        String missingId = rootView.getResources().getResourceName(ids[k]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new ActivityCreateNewBinding((ScrollView) rootView, views);
  }
}
