package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.cyrerio.uni.R;

/**
 * A row of the coin history: what the coins went to or came from, the amount, the balance after
 * it and the time.
 */
public final class FourTextBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView sourceText;

    @NonNull
    public final TextView money;

    @NonNull
    public final TextView balance;

    @NonNull
    public final TextView ts;

    public FourTextBinding2(@NonNull ConstraintLayout root, @NonNull TextView firstText, @NonNull TextView secondText,
                            @NonNull TextView thirdText, @NonNull TextView fourthText) {
        this.root = root;
        this.sourceText = firstText;
        this.money = secondText;
        this.balance = thirdText;
        this.ts = fourthText;
    }

    /** Binds a row inflated from store_item_pay_flow. */
    @NonNull
    public static FourTextBinding2 bind(@NonNull View rootView) {
        return new FourTextBinding2((ConstraintLayout) rootView, rootView.findViewById(R.id.source_text),
                rootView.findViewById(R.id.money), rootView.findViewById(R.id.balance), rootView.findViewById(R.id.ts));
    }

    /**
     * Returns the root passed to the constructor.
     */
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
