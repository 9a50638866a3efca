/*
 * Groups attribute resource ids from R.attr into one int array per widget, plus two shared
 * 1024-element scratch buffers. No array is read here; when one is passed to
 * obtainStyledAttributes, each attribute is read back at its position in that array, so the order
 * of entries is part of the contract with whatever reads them.
 */
package app.event;

import com.cyrerio.uni.R;

public class StyleableAttrs {
    /**
     * Positions run from 0 (animAlphaStart) to 8 (maxCollapsedLines); inserting or reordering an
     * entry shifts the index of every attribute after it.
     */
    public static final int[] expandableTextAttrs = {R.attr.animAlphaStart, R.attr.animDuration,
        R.attr.collapseIndicator, R.attr.expandCollapseToggleId, R.attr.expandIndicator,
        R.attr.expandToggleOnTextClick, R.attr.expandToggleType, R.attr.expandableTextId,
        R.attr.maxCollapsedLines};
    public static final int[] avatarAttrs = {R.attr.avatar_height, R.attr.avatar_width,
        R.attr.single_frame};
    /**
     * 38 entries, so isb_min sits at index 7 and isb_user_seekable at 37; any reader using fixed
     * indexes must change with every edit here.
     */
    public static final int[] seekBarAttrs = {R.attr.isb_clear_default_padding,
        R.attr.isb_indicator_color, R.attr.isb_indicator_content_layout,
        R.attr.isb_indicator_text_color, R.attr.isb_indicator_text_size,
        R.attr.isb_indicator_top_content_layout, R.attr.isb_max, R.attr.isb_min,
        R.attr.isb_only_thumb_draggable, R.attr.isb_progress, R.attr.isb_progress_value_float,
        R.attr.isb_r2l, R.attr.isb_seek_smoothly, R.attr.isb_show_indicator,
        R.attr.isb_show_thumb_text, R.attr.isb_show_tick_marks_type,
        R.attr.isb_show_tick_texts, R.attr.isb_thumb_adjust_auto, R.attr.isb_thumb_color,
        R.attr.isb_thumb_drawable, R.attr.isb_thumb_size, R.attr.isb_thumb_text_color,
        R.attr.isb_tick_marks_color, R.attr.isb_tick_marks_drawable,
        R.attr.isb_tick_marks_ends_hide, R.attr.isb_tick_marks_size,
        R.attr.isb_tick_marks_swept_hide, R.attr.isb_tick_texts_array,
        R.attr.isb_tick_texts_color, R.attr.isb_tick_texts_size,
        R.attr.isb_tick_texts_typeface, R.attr.isb_ticks_count,
        R.attr.isb_track_background_color, R.attr.isb_track_background_size,
        R.attr.isb_track_progress_color, R.attr.isb_track_progress_size,
        R.attr.isb_track_rounded_corners, R.attr.isb_user_seekable};
    public static final int[] maxHeightAttrs = {R.attr.max_height};
    public static final int[] toolbarAttrs = {R.attr.uni_toolbar_auto_fit_system,
        R.attr.uni_toolbar_custom, R.attr.uni_toolbar_dark, R.attr.uni_toolbar_divider,
        R.attr.uni_toolbar_elevation, R.attr.uni_toolbar_overlay,
        R.attr.uni_toolbar_title_size, R.attr.uni_toolbar_translucent};
    public static final int[] panelModeAttrs = {R.attr.panelMode};
    public static final int[] remoteResAttrs = {R.attr.disableRemoteRes, R.attr.icLikeUnselect};
    public static final int[] ulvAttrs = {R.attr.ulv_enable_scroll_optimize};
    /**
     * Static, so every user in the process shares these same arrays; only the reference is final,
     * and any caller can overwrite the contents.
     */
    public static final byte[] byteBuffer = new byte[1024];
    public static final int[] intBuffer = new int[1024];
}
