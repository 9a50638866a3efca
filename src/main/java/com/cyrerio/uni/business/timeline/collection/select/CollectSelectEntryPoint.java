package com.cyrerio.uni.business.timeline.collection.select;

/** The injection entry of CollectSelectActivity; its component must implement it, or the Hilt base's cast fails. */
public interface CollectSelectEntryPoint {
    void injectCollectSelectActivity();
}
