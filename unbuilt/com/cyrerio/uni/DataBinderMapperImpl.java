/*
 * Data binding mapper for the app module. Its own lookup tables are empty or nearly so, and
 * collectDependencies lists three library mappers for the framework to consult.
 */
package com.cyrerio.uni;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.jeroenvanpienbroek.nativekeyboard.DataBinderMapperImpl());
    return result;
  }

  /**
   * Empty as built, so get returns the default 0 for any layoutId.
   */
  public static final SparseIntArray viewTagRules = new SparseIntArray(0);

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // With the table empty, tagRule is 0, the tag check is skipped and null is returned.
    int tagRule = viewTagRules.get(layoutId);
    if (tagRule > 0) {
      // check tag
      Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Only the first view's tag is checked, and a null or empty array skips the check.
    if (views != null && views.length != 0 && viewTagRules.get(layoutId) > 0) {
      // check tag
      Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    // A null tag and any tag missing from layoutIds both map to 0; for example, getLayoutId("x")
    // returns 0 with the empty map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;

  }

  @Override
  public final String convertBrIdToString(int localId) {
    // SparseArray.get returns null for absent keys, so localId 0 gives "_all" and localId 1 gives
    // null.
    String tmpVal = BrIdMap.brIds.get(localId);
    return tmpVal;
  }

  public static final class BrIdMap {
    public static final SparseArray<String> brIds = new SparseArray<String>(1);

    static {
      brIds.put(0, "_all");
    }
  }

  public static final class LayoutIdMap {
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
}
