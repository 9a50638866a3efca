/*
 * Holds a ScrollView root with three LinearLayout sections, a submit button and nine EditTexts. It
 * declares no inflate or bind, so all fourteen views come through the constructor, and getRoot
 * returns the ScrollView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class ScrollFormBinding implements ViewBinding {
    @NonNull public final ScrollView scrollRoot;
    @NonNull public final LinearLayout section1;
    @NonNull public final LinearLayout section2;
    @NonNull public final Button submitButton;
    @NonNull public final EditText fieldOne;
    @NonNull public final EditText fieldTwo;
    @NonNull public final EditText fieldThree;
    @NonNull public final EditText fieldFour;
    @NonNull public final EditText fieldFive;
    @NonNull public final EditText fieldSix;
    @NonNull public final EditText fieldSeven;
    @NonNull public final EditText fieldEight;
    @NonNull public final LinearLayout section3;
    @NonNull public final EditText fieldNine;

    /**
     * Parameters follow field order, with section3 placed between fieldEight and fieldNine.
     * Because the nine EditTexts share a type, a misordered call still compiles and binds the
     * wrong inputs.
     */
    public ScrollFormBinding(
            @NonNull ScrollView scrollRoot,
            @NonNull LinearLayout section1,
            @NonNull LinearLayout section2,
            @NonNull Button submitButton,
            @NonNull EditText fieldOne,
            @NonNull EditText fieldTwo,
            @NonNull EditText fieldThree,
            @NonNull EditText fieldFour,
            @NonNull EditText fieldFive,
            @NonNull EditText fieldSix,
            @NonNull EditText fieldSeven,
            @NonNull EditText fieldEight,
            @NonNull LinearLayout section3,
            @NonNull EditText fieldNine) {
        this.scrollRoot = scrollRoot;
        this.section1 = section1;
        this.section2 = section2;
        this.submitButton = submitButton;
        this.fieldOne = fieldOne;
        this.fieldTwo = fieldTwo;
        this.fieldThree = fieldThree;
        this.fieldFour = fieldFour;
        this.fieldFive = fieldFive;
        this.fieldSix = fieldSix;
        this.fieldSeven = fieldSeven;
        this.fieldEight = fieldEight;
        this.section3 = section3;
        this.fieldNine = fieldNine;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the ScrollView itself; the sections and fields are reached through their own
        // fields.
        return scrollRoot;
    }

}
