package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.business.components.UniHorizontalRecyclerView;

/**
 * Stores only the root. The list, the UniHorizontalRecyclerView, the title and the title layout
 * are accepted but not kept in fields.
 */
public final class HorizontalListBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  public HorizontalListBinding2(@NonNull ConstraintLayout root, @NonNull RecyclerView list,
      @NonNull UniHorizontalRecyclerView parent, @NonNull TextView title,
      @NonNull ConstraintLayout titleLayout) {
    this.root = root;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
