/*
 * Groups attribute resource id arrays for styleable lookups; emptyAttrs has no entries and the
 * other three hold fixed ids.
 */
package app.res;

public final class StyleableIds {
    public static final int[] emptyAttrs = new int[0];
    public static final int[] attrsFirst = {2130969507, 2130969508};
    public static final int[] attrsSecond = {2130969407, 2130970004};
    public static final int[] attrsThird = {16842931, 2130969439, 2130969440, 2130969441, 2130969490, 2130969500, 2130969501};
}
