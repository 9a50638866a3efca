package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.compat.BaseToolbar;

public final class WebPageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final BaseToolbar toolbar;

  @NonNull
  public final WebView webView;

  public WebPageBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout background,
      @NonNull BaseToolbar toolbar, @NonNull WebView webView) {
    this.root = root;
    // The parameter named background is stored as contentLayout; code that builds this binding
    // passes the inner RelativeLayout in that position.
    this.contentLayout = background;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
