/*
 * Binds activity_language_change: its root LinearLayout and four radio buttons for default,
 * Philippines, Indonesia and Brazil. Both inflate overloads inflate the layout and pass the root
 * to bind. bind looks up the buttons in that fixed order and builds the binding only when all four
 * are found. Otherwise it throws, naming the first id it could not find, so callers never receive
 * a partial binding.
 */
package com.cyrerio.uni.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrerio.uni.R;

/**
 * View binding of R.layout.activity_language_change, the language screen (LanguageChangeActivity).
 */
public final class ActivityLanguageChangeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RadioButton languageDefault;

  @NonNull
  public final RadioButton languagePhilippines;

  @NonNull
  public final RadioButton languageIndonesia;

  @NonNull
  public final RadioButton languageBrazil;

  /**
   * Private, so instances come only from bind, after every argument has been found.
   */
  private ActivityLanguageChangeBinding(@NonNull LinearLayout rootView, @NonNull RadioButton languageDefault, @NonNull RadioButton languagePhilippines, @NonNull RadioButton languageIndonesia, @NonNull RadioButton languageBrazil) {
    this.rootView = rootView;
    this.languageDefault = languageDefault;
    this.languagePhilippines = languagePhilippines;
    this.languageIndonesia = languageIndonesia;
    this.languageBrazil = languageBrazil;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageChangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With false, parent only supplies layout params here; the root is added to it only when
    // attachToParent is true, and the one-argument overload passes no parent at all.
    View root = inflater.inflate(R.layout.activity_language_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageChangeBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a failed lookup the code below
    // the block can name exactly that view.
    int id;
    // Any lookup that finds nothing breaks out of this labeled block, and later ids are not
    // searched; the return inside runs only when all four buttons exist.
    missingId: {
      id = R.id.language_default;
      RadioButton languageDefault = ViewBindings.findChildViewById(rootView, id);
      if (languageDefault == null) {
        break missingId;
      }

      id = R.id.language_philippines;
      RadioButton languagePhilippines = ViewBindings.findChildViewById(rootView, id);
      if (languagePhilippines == null) {
        break missingId;
      }

      id = R.id.language_indonesia;
      RadioButton languageIndonesia = ViewBindings.findChildViewById(rootView, id);
      if (languageIndonesia == null) {
        break missingId;
      }

      id = R.id.language_brazil;
      RadioButton languageBrazil = ViewBindings.findChildViewById(rootView, id);
      if (languageBrazil == null) {
        break missingId;
      }

      return new ActivityLanguageChangeBinding((LinearLayout) rootView, languageDefault, languagePhilippines, languageIndonesia, languageBrazil);
    }
    // Reached only through a break. For example, if language_indonesia is absent, id still equals
    // R.id.language_indonesia, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
