/*
 * Binds an already-inflated ConstraintLayout root and its two TextView children, found by the ids
 * amount and currency. bind looks them up in that order and either builds the binding or throws
 * NullPointerException naming the first id it could not find; getRoot hands the root back for
 * attaching.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.R;

public final class AmountCurrencyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView currencyText;

  public AmountCurrencyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amountText,
      @NonNull TextView currencyText) {
    this.rootLayout = rootView;
    this.amountText = amountText;
    this.currencyText = currencyText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AmountCurrencyBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still names the id that failed; with
    // currency absent it holds R.id.currency.
    int id;
    // Leaving this block means a required child view is missing.
    missingId: {
      id = R.id.amount;
      TextView amountText = (TextView) ViewBindings.findChildViewById(rootView, R.id.amount);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.currency;
      TextView currencyText = (TextView) ViewBindings.findChildViewById(rootView, R.id.currency);
      if (currencyText == null) {
        break missingId;
      }

      return new AmountCurrencyBinding((ConstraintLayout) rootView, amountText, currencyText);
    }
    // The label and this local share a name; Java keeps labels apart from variables, so they don't
    // clash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
