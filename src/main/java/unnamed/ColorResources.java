/*
 * A fixed table of public static final int constants that other code reads by name; there are no
 * methods and no state. Each value is a compile-time constant, so javac inlines it into the
 * classes that use it, and changing a number here only takes effect in those classes once they are
 * recompiled.
 */
package unnamed;

/**
 * Constants are listed in ascending alphabetical order of their names, and the values rise in that
 * same order: abc_background_cache_hint_selector_material_dark is 2131099648, and the next name
 * gets 2131099649.
 */
public final class ColorResources {
    public static final int abc_background_cache_hint_selector_material_dark = 2131099648;
    public static final int abc_background_cache_hint_selector_material_light = 2131099649;
    public static final int abc_btn_colored_borderless_text_material = 2131099650;
    public static final int abc_btn_colored_text_material = 2131099651;
    public static final int abc_color_highlight_material = 2131099652;
    /**
     * Values are not contiguous: after abc_color_highlight_material at 2131099652 the next
     * constant is 2131099655, so no constant can be found by adding an offset to its neighbour.
     */
    public static final int abc_hint_foreground_material_dark = 2131099655;
    public static final int abc_hint_foreground_material_light = 2131099656;
    public static final int abc_primary_text_disable_only_material_dark = 2131099657;
    public static final int abc_primary_text_disable_only_material_light = 2131099658;
    public static final int abc_primary_text_material_dark = 2131099659;
    public static final int abc_primary_text_material_light = 2131099660;
    public static final int abc_search_url_text = 2131099661;
    public static final int abc_search_url_text_normal = 2131099662;
    public static final int abc_search_url_text_pressed = 2131099663;
    public static final int abc_search_url_text_selected = 2131099664;
    public static final int abc_secondary_text_material_dark = 2131099665;
    public static final int abc_secondary_text_material_light = 2131099666;
    public static final int abc_tint_btn_checkable = 2131099667;
    public static final int abc_tint_default = 2131099668;
    public static final int abc_tint_edittext = 2131099669;
    public static final int abc_tint_seek_thumb = 2131099670;
    public static final int abc_tint_spinner = 2131099671;
    public static final int abc_tint_switch_track = 2131099672;
    /**
     * Each name ending in _dark is directly followed by the same name ending in _light, whose
     * value is exactly one higher, as with 2131099674 and 2131099675 here. This holds for every
     * dark/light pair in the table, but nothing in the code enforces it.
     */
    public static final int accent_material_dark = 2131099674;
    public static final int accent_material_light = 2131099675;
    public static final int background_floating_material_dark = 2131099701;
    public static final int background_floating_material_light = 2131099702;
    public static final int background_material_dark = 2131099703;
    public static final int background_material_light = 2131099704;
    public static final int bright_foreground_disabled_material_dark = 2131099734;
    public static final int bright_foreground_disabled_material_light = 2131099735;
    public static final int bright_foreground_inverse_material_dark = 2131099736;
    public static final int bright_foreground_inverse_material_light = 2131099737;
    public static final int bright_foreground_material_dark = 2131099738;
    public static final int bright_foreground_material_light = 2131099739;
    public static final int button_material_dark = 2131099751;
    public static final int button_material_light = 2131099752;
    /**
     * The 146-step jump from button_material_light at 2131099752 to 2131099898 here is the widest
     * gap between neighbouring constants in the table.
     */
    public static final int dim_foreground_disabled_material_dark = 2131099898;
    public static final int dim_foreground_disabled_material_light = 2131099899;
    public static final int dim_foreground_material_dark = 2131099900;
    public static final int dim_foreground_material_light = 2131099901;
    /**
     * The dracula_ group spans 23 constants, from 2131099903 to 2131099925 with no gaps, one value
     * per name.
     */
    public static final int dracula_album_dropdown_count_text = 2131099903;
    public static final int dracula_album_dropdown_thumbnail_placeholder = 2131099904;
    public static final int dracula_album_dropdown_title_text = 2131099905;
    public static final int dracula_album_empty_view = 2131099906;
    public static final int dracula_album_popup_bg = 2131099907;
    public static final int dracula_bottom_toolbar_apply = 2131099908;
    public static final int dracula_bottom_toolbar_apply_text = 2131099909;
    public static final int dracula_bottom_toolbar_apply_text_disable = 2131099910;
    public static final int dracula_bottom_toolbar_bg = 2131099911;
    public static final int dracula_bottom_toolbar_preview = 2131099912;
    public static final int dracula_bottom_toolbar_preview_text = 2131099913;
    public static final int dracula_bottom_toolbar_preview_text_disable = 2131099914;
    public static final int dracula_capture = 2131099915;
    /**
     * Ordering is by character, so backgroundColor (2131099916) sorts before borderColor
     * (2131099917) because 'a' precedes 'o'.
     */
    public static final int dracula_item_checkCircle_backgroundColor = 2131099916;
    public static final int dracula_item_checkCircle_borderColor = 2131099917;
    public static final int dracula_item_placeholder = 2131099918;
    public static final int dracula_page_bg = 2131099919;
    public static final int dracula_preview_bottom_toolbar_apply = 2131099920;
    public static final int dracula_preview_bottom_toolbar_apply_text = 2131099921;
    public static final int dracula_preview_bottom_toolbar_apply_text_disable = 2131099922;
    public static final int dracula_preview_bottom_toolbar_back_text = 2131099923;
    public static final int dracula_primary = 2131099924;
    public static final int dracula_primary_dark = 2131099925;
    public static final int error_color_material_dark = 2131099930;
    public static final int error_color_material_light = 2131099931;
    public static final int foreground_material_dark = 2131099933;
    public static final int foreground_material_light = 2131099934;
    public static final int highlighted_text_material_dark = 2131100009;
    public static final int highlighted_text_material_light = 2131100010;
    /**
     * Textual name order explains the grey values: material_grey_50 is 2131100121, one above
     * material_grey_300 at 2131100120, because the string 50 sorts after 300 even though fifty is
     * the smaller number.
     */
    public static final int material_blue_grey_800 = 2131100113;
    public static final int material_blue_grey_900 = 2131100114;
    public static final int material_blue_grey_950 = 2131100115;
    public static final int material_deep_teal_200 = 2131100117;
    public static final int material_deep_teal_500 = 2131100118;
    public static final int material_grey_100 = 2131100119;
    public static final int material_grey_300 = 2131100120;
    public static final int material_grey_50 = 2131100121;
    public static final int material_grey_600 = 2131100122;
    public static final int material_grey_800 = 2131100123;
    public static final int material_grey_850 = 2131100124;
    public static final int material_grey_900 = 2131100125;
    /**
     * notification_action_color_filter is 2131100202 and notification_icon_bg_color is 2131100204,
     * so no constant in this class holds 2131100203.
     */
    public static final int notification_action_color_filter = 2131100202;
    public static final int notification_icon_bg_color = 2131100204;
    public static final int preview_bottom_size = 2131100243;
    public static final int preview_bottom_toolbar_bg = 2131100244;
    public static final int primary_dark_material_dark = 2131100245;
    public static final int primary_dark_material_light = 2131100246;
    public static final int primary_material_dark = 2131100247;
    public static final int primary_material_light = 2131100248;
    public static final int primary_text_default_material_dark = 2131100249;
    public static final int primary_text_default_material_light = 2131100250;
    public static final int primary_text_disabled_material_dark = 2131100251;
    public static final int primary_text_disabled_material_light = 2131100252;
    public static final int ripple_material_dark = 2131100285;
    public static final int ripple_material_light = 2131100286;
    public static final int secondary_text_default_material_dark = 2131100287;
    public static final int secondary_text_default_material_light = 2131100288;
    public static final int secondary_text_disabled_material_dark = 2131100289;
    public static final int secondary_text_disabled_material_light = 2131100290;
    public static final int switch_thumb_disabled_material_dark = 2131100304;
    public static final int switch_thumb_disabled_material_light = 2131100305;
    public static final int switch_thumb_material_dark = 2131100306;
    public static final int switch_thumb_material_light = 2131100307;
    public static final int switch_thumb_normal_material_dark = 2131100308;
    public static final int switch_thumb_normal_material_light = 2131100309;
    public static final int tooltip_background_dark = 2131100329;
    public static final int tooltip_background_light = 2131100330;
    /**
     * The zhihu_ group has the dracula_ names plus one more, 24 constants from 2131100386 to
     * 2131100409, so the two groups do not line up one to one.
     */
    public static final int zhihu_album_dropdown_count_text = 2131100386;
    public static final int zhihu_album_dropdown_thumbnail_placeholder = 2131100387;
    public static final int zhihu_album_dropdown_title_text = 2131100388;
    public static final int zhihu_album_empty_view = 2131100389;
    public static final int zhihu_album_popup_bg = 2131100390;
    public static final int zhihu_bottom_toolbar_apply = 2131100391;
    public static final int zhihu_bottom_toolbar_apply_text = 2131100392;
    public static final int zhihu_bottom_toolbar_apply_text_disable = 2131100393;
    public static final int zhihu_bottom_toolbar_bg = 2131100394;
    public static final int zhihu_bottom_toolbar_preview = 2131100395;
    public static final int zhihu_bottom_toolbar_preview_text = 2131100396;
    public static final int zhihu_bottom_toolbar_preview_text_disable = 2131100397;
    public static final int zhihu_capture = 2131100398;
    /**
     * This extra name shifts the later pairings. dracula_album_dropdown_count_text and its zhihu_
     * counterpart differ by 483 (2131100386 − 2131099903), while the two
     * item_checkCircle_backgroundColor constants differ by 484 (2131100400 − 2131099916), so no
     * single offset maps one group onto the other.
     */
    public static final int zhihu_check_original_radio_disable = 2131100399;
    public static final int zhihu_item_checkCircle_backgroundColor = 2131100400;
    public static final int zhihu_item_checkCircle_borderColor = 2131100401;
    public static final int zhihu_item_placeholder = 2131100402;
    public static final int zhihu_page_bg = 2131100403;
    public static final int zhihu_preview_bottom_toolbar_apply = 2131100404;
    public static final int zhihu_preview_bottom_toolbar_apply_text = 2131100405;
    public static final int zhihu_preview_bottom_toolbar_apply_text_disable = 2131100406;
    public static final int zhihu_preview_bottom_toolbar_back_text = 2131100407;
    public static final int zhihu_primary = 2131100408;
    /**
     * This is the highest value in the table; it follows zhihu_primary because a name sorts before
     * any longer name it is a prefix of.
     */
    public static final int zhihu_primary_dark = 2131100409;
}
