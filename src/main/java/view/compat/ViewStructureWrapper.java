/*
 * Holds a framework ViewStructure and groups static one-line helpers that forward the class name,
 * bounds, text and content description onto a given structure.
 */
package view.compat;

import android.view.ViewStructure;

import androidx.annotation.NonNull;

/**
 * Wraps a frameworks {@link ViewStructure}.
 */
public final class ViewStructureWrapper {
    public final ViewStructure structure;

    public ViewStructureWrapper(@NonNull final ViewStructure structure) {
        this.structure = structure;
    }

    /**
     * These helpers take the structure as an argument, so they work on any ViewStructure and not
     * only the wrapped one.
     */
    public static final class ViewStructureApi {
        public static void setClassName(final ViewStructure structure, final String className) {
            structure.setClassName(className);
        }

        public static void setDimens(
            final ViewStructure structure,
            final int left,
            final int top,
            final int scrollX,
            final int scrollY,
            final int width,
            final int height
        ) {
            // The argument order is left, top, scrollX, scrollY, width, height, the same as the
            // framework call.
            structure.setDimens(left, top, scrollX, scrollY, width, height);
        }

        public static void setText(final ViewStructure structure, final CharSequence text) {
            structure.setText(text);
        }

        public static void setContentDescription(final ViewStructure structure, final CharSequence contentDescription) {
            structure.setContentDescription(contentDescription);
        }
    }
}
