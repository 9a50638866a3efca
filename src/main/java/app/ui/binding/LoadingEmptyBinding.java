/*
 * Binds a ListLoadingEmptyView root and its child views: two images, three linear layouts (error,
 * first page and loading) and four text views, including retry and function buttons. bind checks
 * each required id in a fixed order and builds the binding only when all of them are found. The
 * root serves as both rootView and loadingView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.R;
import com.cyrerio.uni.business.components.ListLoadingEmptyView;

public final class LoadingEmptyBinding implements ViewBinding {
  @NonNull
  public final ListLoadingEmptyView rootView;

  @NonNull
  public final ImageView determinateBar;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final LinearLayout firstPage;

  @NonNull
  public final TextView funcButton;

  @NonNull
  public final TextView hintText;

  /**
   * bind fills this with the root view itself, so a binding made by bind holds the same object
   * here as in rootView.
   */
  @NonNull
  public final ListLoadingEmptyView loadingView;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final TextView retryButton;

  @NonNull
  public final TextView textView;

  public LoadingEmptyBinding(@NonNull ListLoadingEmptyView rootView,
      @NonNull ImageView determinateBar, @NonNull ImageView emptyImage,
      @NonNull LinearLayout errorLayout, @NonNull LinearLayout firstPage,
      @NonNull TextView funcButton, @NonNull TextView hintText,
      @NonNull ListLoadingEmptyView loadingView, @NonNull LinearLayout loadingLayout,
      @NonNull TextView retryButton, @NonNull TextView textView) {
    this.rootView = rootView;
    this.determinateBar = determinateBar;
    this.emptyImage = emptyImage;
    this.errorLayout = errorLayout;
    this.firstPage = firstPage;
    this.funcButton = funcButton;
    this.hintText = hintText;
    this.loadingView = loadingView;
    this.loadingLayout = loadingLayout;
    this.retryButton = retryButton;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  // Looks up every required child view; a missing one ends in an exception naming its id.
  @NonNull
  public static LoadingEmptyBinding bind(@NonNull View rootView) {
    // The labelled block lets any failed lookup break straight to the code after it. Reaching the
    // return means every check passed.
    int id;
    missingId: {
      id = R.id.determinateBar;
      // View.findViewById also matches the root itself. Each result is cast to the expected type,
      // so a wrong widget type throws ClassCastException instead of producing the missing-view
      // message.
      ImageView determinateBar = (ImageView) rootView.findViewById(R.id.determinateBar);
      if (determinateBar == null) {
        break missingId;
      }

      id = R.id.empty_view;
      ImageView emptyImage = (ImageView) rootView.findViewById(R.id.empty_view);
      if (emptyImage == null) {
        break missingId;
      }

      // error_image_view must exist for bind to succeed, although the binding keeps no field for
      // it.
      id = R.id.error_image_view;
      ImageView building = (ImageView) rootView.findViewById(R.id.error_image_view);
      if (building == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = (LinearLayout) rootView.findViewById(R.id.error_layout);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.first_page;
      LinearLayout firstPage = (LinearLayout) rootView.findViewById(R.id.first_page);
      if (firstPage == null) {
        break missingId;
      }

      id = R.id.func_btn;
      TextView funcButton = (TextView) rootView.findViewById(R.id.func_btn);
      if (funcButton == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = (TextView) rootView.findViewById(R.id.hint_text);
      if (hintText == null) {
        break missingId;
      }

      // Casts the root instead of looking it up. A root of another type throws ClassCastException
      // here, before the last three ids are checked.
      ListLoadingEmptyView loadingView = (ListLoadingEmptyView) rootView;

      id = R.id.loading;
      LinearLayout loadingLayout = (LinearLayout) rootView.findViewById(R.id.loading);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.retry;
      TextView retryButton = (TextView) rootView.findViewById(R.id.retry);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.textview;
      TextView textView = (TextView) rootView.findViewById(R.id.textview);
      if (textView == null) {
        break missingId;
      }

      // The order of the checks decides the message. If both hint_text and retry are missing, bind
      // reports hint_text, the earlier one.
      return new LoadingEmptyBinding((ListLoadingEmptyView) rootView, determinateBar, emptyImage,
          errorLayout, firstPage, funcButton, hintText, loadingView, loadingLayout, retryButton,
          textView);
    }
    // Turns the failed id into its resource name, in package:type/entry form, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
