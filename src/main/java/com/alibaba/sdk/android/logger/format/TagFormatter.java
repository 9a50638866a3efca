/*
 * Builds log tags as a prefix, "default" when null, joined by an underscore to a suffix derived
 * from the source object.
 */
package com.alibaba.sdk.android.logger.format;

public class TagFormatter {
    private String prefix;

    public TagFormatter(String prefix) {
        this.prefix = prefix;
        if (prefix == null) {
            this.prefix = "default";
        }
    }

    public String format(Object source) {
        String suffix;
        if (source == null) suffix = "";
        else if (source instanceof Class) suffix = ((Class)source).getSimpleName();
        else if (source instanceof String) suffix = (String)source;
        else suffix = source.getClass().getSimpleName() + "@" + source.hashCode();
        // With prefix "app", a String.class source gives "app_String" and a null source gives
        // "app_".
        return prefix + "_" + suffix;
    }
}
