package com.alibaba.sdk.android.logger.format;

public class TagFormatter {
    private String prefix;

    public TagFormatter(String prefix) {
        this.prefix = prefix;
        // A null prefix falls back to "default", so format never yields "null_...".
        if (prefix == null) {
            this.prefix = "default";
        }
    }

    /**
     * Examples: null gives "default_", a Class gives "default_Foo", other objects give
     * "default_Foo@12345".
     */
    public String format(Object obj) {
        String suffix;
        if (obj == null) suffix = "";
        else if (obj instanceof Class) suffix = ((Class)obj).getSimpleName();
        else if (obj instanceof String) suffix = (String)obj;
        else suffix = obj.getClass().getSimpleName() + "@" + obj.hashCode();
        return prefix + "_" + suffix;
    }
}
