/*
 * Keeps a search bar's views: a ConstraintLayout root, a toolbar, an icon, an EditText for input,
 * and two text views named search and searchText. Only a constructor exists, taking the views in
 * the same order as the fields, so whoever builds it must find the views first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyrerio.compat.BaseToolbar;

import androidx.viewbinding.ViewBinding;

public final class SearchBarBinding3 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView search;

    @NonNull
    public final EditText searchEdit;

    @NonNull
    public final TextView searchText;

    @NonNull
    public final BaseToolbar toolbar;

    public SearchBarBinding3(@NonNull ConstraintLayout rootView, @NonNull ImageView icon, @NonNull TextView search, @NonNull EditText searchEdit, @NonNull TextView searchText, @NonNull BaseToolbar toolbar) {
        this.rootView = rootView;
        this.icon = icon;
        this.search = search;
        this.searchEdit = searchEdit;
        this.searchText = searchText;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
