/*
 * Layout that shows a user's gender icon and, when it is known, their age. onFinishInflate binds
 * the child views and loads the icons and backgrounds once. setGender reads gender and age from a
 * UserInfo and passes them to applyGender. applyGender picks the girl or boy assets, hides the
 * whole view for any other gender string, and then switches between the icon-with-age layout and
 * the icon-only view.
 */
package com.cyrerio.uni.business.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.ui.binding.GenderBinding;

import com.cyrerio.uni.R;
import com.cyrerio.uni.business.login.entity.UserInfo;

public class GenderView extends LinearLayout {

  public Drawable girlIcon;//女：
  public Drawable boyIcon;//男：
  public Drawable girlBackground;//女
  public Drawable boyBackground;//男

  public GenderView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public GenderBinding binding;

  @Override
  public final void onFinishInflate() {
    super.onFinishInflate();
    setClickable(false);
    binding = GenderBinding.bind(this);

    girlIcon = ContextCompat.getDrawable(getContext(), R.mipmap.girl_icon);
    boyIcon = ContextCompat.getDrawable(getContext(), R.mipmap.boy_icon);
    girlBackground = ContextCompat.getDrawable(getContext(), R.drawable.rounded_rectangle_pink_bg);
    boyBackground = ContextCompat.getDrawable(getContext(), R.drawable.rounded_rectangle_blue_light_item);
  }

  public void setGender(UserInfo item) {
    // A null item leaves the current visibility and icons unchanged.
    if (item == null) {
      return;
    }
    setVisibility(VISIBLE);
    String gender = item.getGender();
    // Negative ages clamp to 0, which applyGender treats as unknown; for example, -3 becomes 0 and
    // only the icon is shown.
    int age = Math.max(item.getAge(), 0);

    applyGender(age, gender);
  }

  public final void applyGender(int age, String gender) {
    if (TextUtils.equals("girl", gender)) {
      setVisibility(VISIBLE);
      binding.genderIcon.setImageDrawable(girlIcon);
      binding.genderIconOnly.setImageDrawable(girlIcon);
      binding.layout.setBackground(girlBackground);
    } else if (TextUtils.equals("boy", gender)) {
      setVisibility(VISIBLE);
      binding.genderIcon.setImageDrawable(boyIcon);
      binding.genderIconOnly.setImageDrawable(boyIcon);
      binding.layout.setBackground(boyBackground);
    } else {
      setVisibility(GONE);
    }

    // This step runs even after the view was set GONE, so child visibility is still updated for an
    // unrecognized gender.
    if (age <= 0) {
      binding.layout.setVisibility(GONE);
      binding.ageText.setVisibility(GONE);
      binding.genderIconOnly.setVisibility(VISIBLE);
    } else {
      binding.ageText.setText(String.valueOf(age));
      binding.ageText.setVisibility(VISIBLE);
      binding.layout.setVisibility(VISIBLE);
      binding.genderIconOnly.setVisibility(GONE);
    }
  }
}
