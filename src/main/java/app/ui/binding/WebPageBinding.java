/*
 * Binds a web page screen: an outer RelativeLayout, an inner content RelativeLayout, a toolbar and
 * a WebView, all found in one step by inflate.
 */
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

  /**
   * The background argument is stored as contentLayout; both RelativeLayout parameters share a
   * type, so order alone keeps root and contentLayout apart.
   */
  public WebPageBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout background,
      @NonNull BaseToolbar toolbar, @NonNull WebView webView) {
    this.root = root;
    this.contentLayout = background;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static WebPageBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    View view = inflater.inflate(com.cyrerio.uni.R.layout.activity_web_page, null, false);
    // Lookups are typed by the constructor and not null-checked, so web_content_layout,
    // web_toolbar and web_view must all exist in the layout with those view classes.
    return new WebPageBinding((RelativeLayout) view,
        view.findViewById(com.cyrerio.uni.R.id.web_content_layout),
        view.findViewById(com.cyrerio.uni.R.id.web_toolbar),
        view.findViewById(com.cyrerio.uni.R.id.web_view));
  }
}
