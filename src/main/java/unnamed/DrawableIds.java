/*
 * Names drawable resources as int constants on one final class, and nothing in it runs beyond
 * setting those numbers. Most fields get their value inline, so each is a compile-time constant
 * that the compiler copies into any class that reads it. Eight fields are blank finals that are
 * set once in the static block at the end. Those eight are read through the field at run time, and
 * the first such read starts class initialization. Across the class, values rise strictly in
 * declaration order with no repeats, though some neighbours leave gaps.
 */
package unnamed;

/**
 * Being final, the class cannot be subclassed, so these fields are the only names for its numbers.
 */
public final class DrawableIds {
  /**
   * Because this value is inline, a caller compiled against it keeps the old number until it is
   * itself recompiled.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230728;

  public static final int abc_action_bar_item_background_material = 2131230729;

  public static final int abc_btn_borderless_material = 2131230730;

  public static final int abc_btn_check_material = 2131230731;

  public static final int abc_btn_check_material_anim = 2131230732;

  public static final int abc_btn_check_to_on_mtrl_000 = 2131230733;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230734;

  public static final int abc_btn_colored_material = 2131230735;

  public static final int abc_btn_default_mtrl_shape = 2131230736;

  public static final int abc_btn_radio_material = 2131230737;

  public static final int abc_btn_radio_material_anim = 2131230738;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230739;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230740;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230741;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230742;

  public static final int abc_cab_background_internal_bg = 2131230743;

  public static final int abc_cab_background_top_material = 2131230744;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230745;

  public static final int abc_control_background_material = 2131230746;

  public static final int abc_dialog_material_background = 2131230747;

  public static final int abc_edit_text_material = 2131230748;

  public static final int abc_ic_ab_back_material = 2131230749;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230750;

  public static final int abc_ic_clear_material = 2131230751;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230752;

  public static final int abc_ic_go_search_api_material = 2131230753;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230754;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230755;

  public static final int abc_ic_menu_overflow_material = 2131230756;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230757;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230758;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230759;

  public static final int abc_ic_search_api_material = 2131230760;

  public static final int abc_ic_voice_search_api_material = 2131230761;

  public static final int abc_item_background_holo_dark = 2131230762;

  public static final int abc_item_background_holo_light = 2131230763;

  public static final int abc_list_divider_material = 2131230764;

  public static final int abc_list_divider_mtrl_alpha = 2131230765;

  public static final int abc_list_focused_holo = 2131230766;

  public static final int abc_list_longpressed_holo = 2131230767;

  public static final int abc_list_pressed_holo_dark = 2131230768;

  public static final int abc_list_pressed_holo_light = 2131230769;

  public static final int abc_list_selector_background_transition_holo_dark = 2131230770;

  public static final int abc_list_selector_background_transition_holo_light = 2131230771;

  public static final int abc_list_selector_disabled_holo_dark = 2131230772;

  public static final int abc_list_selector_disabled_holo_light = 2131230773;

  public static final int abc_list_selector_holo_dark = 2131230774;

  public static final int abc_list_selector_holo_light = 2131230775;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230776;

  public static final int abc_popup_background_mtrl_mult = 2131230777;

  public static final int abc_ratingbar_indicator_material = 2131230778;

  public static final int abc_ratingbar_material = 2131230779;

  public static final int abc_ratingbar_small_material = 2131230780;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230781;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230782;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230783;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230784;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230785;

  public static final int abc_seekbar_thumb_material = 2131230786;

  public static final int abc_seekbar_tick_mark_material = 2131230787;

  public static final int abc_seekbar_track_material = 2131230788;

  public static final int abc_spinner_mtrl_am_alpha = 2131230789;

  public static final int abc_spinner_textfield_background_material = 2131230790;

  public static final int abc_star_black_48dp = 2131230791;

  public static final int abc_star_half_black_48dp = 2131230792;

  public static final int abc_switch_thumb_material = 2131230793;

  public static final int abc_switch_track_mtrl_alpha = 2131230794;

  public static final int abc_tab_indicator_material = 2131230795;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230796;

  public static final int abc_text_cursor_material = 2131230797;

  public static final int abc_text_select_handle_left_mtrl = 2131230798;

  public static final int abc_text_select_handle_middle_mtrl = 2131230799;

  public static final int abc_text_select_handle_right_mtrl = 2131230800;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230801;

  public static final int abc_textfield_default_mtrl_alpha = 2131230802;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230803;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230804;

  public static final int abc_textfield_search_material = 2131230805;

  /**
   * From the first field up to this one the values run without a break, one apart, from 2131230728
   * to 2131230806.
   */
  public static final int abc_vector_test = 2131230806;

  public static final int about = 2131230807;

  /**
   * The value jumps from 2131230807 for the previous field to 2131230815 here, and no field holds
   * the numbers between. So adding one to an ID does not reliably give the next name.
   */
  public static final int address_options_background = 2131230815;

  public static final int address_pushpin = 2131230816;

  /**
   * Left blank and given 2131230817 in the static block, this field is not a constant expression.
   * It cannot serve as a switch case label, and its neighbours' values, 2131230816 and 2131230818,
   * bracket it.
   */
  public static final int address_selected;

  public static final int address_selector = 2131230818;

  /**
   * Like the other blank finals, this gets its number only in the static block, where it is
   * 2131230819. That is one above address_selector and two below alerter_ic_face.
   */
  public static final int address_unselected;

  public static final int alerter_ic_face = 2131230821;

  public static final int alerter_ic_notifications = 2131230822;

  public static final int avd_hide_password = 2131230843;

  public static final int avd_show_password = 2131230844;

  public static final int award_points_bg = 2131230846;

  public static final int back_button = 2131230852;

  public static final int bottom_rounded_edges_with_grey_border = 2131230881;

  public static final int btn_apply_bg = 2131230882;

  public static final int btn_check_in = 2131230884;

  public static final int btn_checkbox_checked_mtrl = 2131230885;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230886;

  public static final int btn_checkbox_unchecked_mtrl = 2131230887;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230888;

  /**
   * Set to 2131230889 in the static block, between 2131230888 above and 2131230891 below, so
   * ordering is kept even though the value is not inline.
   */
  public static final int btn_grey_bg;

  public static final int btn_notification_white_bg = 2131230891;

  public static final int btn_radio_off_mtrl = 2131230892;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131230893;

  public static final int btn_radio_on_mtrl = 2131230894;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131230895;

  public static final int btn_reward_filter = 2131230896;

  public static final int btn_use_now_bg = 2131230897;

  public static final int businessman = 2131230899;

  public static final int buttonbg1 = 2131230901;

  public static final int cancel = 2131230913;

  /**
   * This field stays unassigned until the static block gives it 2131230924. It is therefore
   * readable only after class initialization and is not inlined into callers.
   */
  public static final int check_mark_layer_list_drawable;

  public static final int chekckin_selector = 2131230929;

  public static final int common_full_open_on_phone = 2131230934;

  public static final int common_google_signin_btn_icon_dark = 2131230935;

  public static final int common_google_signin_btn_icon_dark_focused = 2131230936;

  public static final int common_google_signin_btn_icon_dark_normal = 2131230937;

  public static final int common_google_signin_btn_icon_dark_normal_background = 2131230938;

  public static final int common_google_signin_btn_icon_disabled = 2131230939;

  public static final int common_google_signin_btn_icon_light = 2131230940;

  public static final int common_google_signin_btn_icon_light_focused = 2131230941;

  public static final int common_google_signin_btn_icon_light_normal = 2131230942;

  public static final int common_google_signin_btn_icon_light_normal_background = 2131230943;

  public static final int common_google_signin_btn_text_dark = 2131230944;

  public static final int common_google_signin_btn_text_dark_focused = 2131230945;

  public static final int common_google_signin_btn_text_dark_normal = 2131230946;

  public static final int common_google_signin_btn_text_dark_normal_background = 2131230947;

  public static final int common_google_signin_btn_text_disabled = 2131230948;

  public static final int common_google_signin_btn_text_light = 2131230949;

  public static final int common_google_signin_btn_text_light_focused = 2131230950;

  public static final int common_google_signin_btn_text_light_normal = 2131230951;

  public static final int common_google_signin_btn_text_light_normal_background = 2131230952;

  public static final int crop__texture = 2131230964;

  public static final int crop__tile = 2131230965;

  public static final int crop_image_menu_flip = 2131230966;

  public static final int crop_image_menu_rotate_left = 2131230967;

  public static final int crop_image_menu_rotate_right = 2131230968;

  public static final int crossimage = 2131230972;

  public static final int design_fab_background = 2131230991;

  public static final int design_ic_visibility = 2131230992;

  public static final int design_ic_visibility_off = 2131230993;

  public static final int design_password_eye = 2131230994;

  public static final int design_snackbar_background = 2131230995;

  public static final int dialog_background = 2131230996;

  public static final int e_voucher_code_background = 2131231007;

  public static final int email_icon = 2131231012;

  public static final int featured_star_icon = 2131231029;

  public static final int filter = 2131231038;

  public static final int freshchat_bg_texture = 2131231049;

  public static final int freshchat_category_alt_text_bg = 2131231050;

  public static final int freshchat_channel_alt_text_bg = 2131231051;

  public static final int freshchat_channel_unread_count_bg = 2131231052;

  public static final int freshchat_chat_bubble_left = 2131231053;

  public static final int freshchat_chat_bubble_right = 2131231054;

  public static final int freshchat_contact_us_btn_bg = 2131231055;

  public static final int freshchat_faq_category_listitem_bg = 2131231056;

  public static final int freshchat_ic_action_contact_us = 2131231057;

  public static final int freshchat_ic_action_search_dark = 2131231058;

  public static final int freshchat_ic_action_search_light = 2131231059;

  public static final int freshchat_ic_attach = 2131231060;

  public static final int freshchat_ic_cancel = 2131231061;

  public static final int freshchat_ic_image_loading_placeholder = 2131231062;

  public static final int freshchat_ic_message_status_pending = 2131231063;

  public static final int freshchat_ic_message_status_sent = 2131231064;

  public static final int freshchat_ic_play = 2131231065;

  public static final int freshchat_ic_record = 2131231066;

  public static final int freshchat_ic_send = 2131231067;

  public static final int freshchat_ic_send_normal = 2131231068;

  public static final int freshchat_ic_stop = 2131231069;

  public static final int freshchat_ic_unread_count = 2131231070;

  public static final int freshchat_message_list_bg = 2131231071;

  public static final int freshchat_voice_message_seekbar = 2131231072;

  public static final int freshchat_voice_message_seekbar_thumb = 2131231073;

  public static final int freshchat_voice_visualizer_drawable = 2131231074;

  public static final int googleg_disabled_color_18 = 2131231089;

  public static final int googleg_standard_color_18 = 2131231090;

  /**
   * The static block assigns 2131231100, exactly one below header_bg's inline 2131231101.
   */
  public static final int header;

  public static final int header_bg = 2131231101;

  public static final int ic_add_white_24dp = 2131231110;

  public static final int ic_arrow_drop_down_white_24dp = 2131231117;

  public static final int ic_bank = 2131231123;

  public static final int ic_black_back_arrow = 2131231126;

  public static final int ic_cameraicon = 2131231132;

  public static final int ic_check_mark_white = 2131231134;

  public static final int ic_check_white_18dp = 2131231135;

  public static final int ic_clock_black_24dp = 2131231138;

  public static final int ic_close_pointsummary = 2131231140;

  public static final int ic_collapse_holo_light = 2131231143;

  public static final int ic_collapse_large_holo_light = 2131231144;

  public static final int ic_collapse_small_holo_light = 2131231145;

  public static final int ic_confirm = 2131231147;

  /**
   * This is a blank final set to 2131231150 in the static block, which falls in the gap between
   * 2131231147 and 2131231157.
   */
  public static final int ic_copy;

  public static final int ic_delete_bin = 2131231157;

  /**
   * The value is 2131231161, set in the static block and kept in ascending order between its
   * neighbours.
   */
  public static final int ic_delivery_truck_pvoucher;

  public static final int ic_down_arrow_black = 2131231166;

  public static final int ic_dropdown = 2131231170;

  public static final int ic_email = 2131231174;

  public static final int ic_empty_dracula = 2131231176;

  public static final int ic_empty_zhihu = 2131231177;

  public static final int ic_expand = 2131231178;

  public static final int ic_expand_holo_light = 2131231179;

  public static final int ic_expand_large_holo_light = 2131231180;

  public static final int ic_expand_small_holo_light = 2131231181;

  public static final int ic_featuredreward_icon = 2131231184;

  public static final int ic_filter = 2131231189;

  public static final int ic_gif = 2131231192;

  public static final int ic_group = 2131231194;

  public static final int ic_keyboard_black_24dp = 2131231204;

  public static final int ic_launcher_background = 2131231205;

  public static final int ic_launcher_foreground = 2131231206;

  public static final int ic_location = 2131231208;

  public static final int ic_menu_black = 2131231215;

  public static final int ic_minus_white_24dp = 2131231216;

  public static final int ic_more_vert_black_24dp = 2131231217;

  public static final int ic_mtrl_checked_circle = 2131231218;

  public static final int ic_mtrl_chip_checked_black = 2131231219;

  public static final int ic_mtrl_chip_checked_circle = 2131231220;

  public static final int ic_mtrl_chip_close_circle = 2131231221;

  public static final int ic_no_address_found = 2131231224;

  public static final int ic_no_data_available = 2131231225;

  public static final int ic_phone = 2131231235;

  public static final int ic_photo_camera_white_24dp = 2131231236;

  public static final int ic_play_circle_outline_white_48dp = 2131231240;

  public static final int ic_plusone_medium_off_client = 2131231241;

  public static final int ic_plusone_small_off_client = 2131231242;

  public static final int ic_plusone_standard_off_client = 2131231243;

  public static final int ic_plusone_tall_off_client = 2131231244;

  public static final int ic_preview_radio_off = 2131231246;

  public static final int ic_preview_radio_on = 2131231247;

  public static final int ic_search = 2131231270;

  public static final int ic_search_black_36dp = 2131231271;

  public static final int ic_store = 2131231277;

  public static final int ic_wallet_icon = 2131231283;

  public static final int ic_website = 2131231284;

  public static final int ic_white_arrow = 2131231285;

  public static final int image_bg = 2131231289;

  /**
   * Another large gap lies between this field and image_bg, which rises from 2131231289 to
   * 2131231332.
   */
  public static final int material_cursor_drawable = 2131231332;

  public static final int material_ic_calendar_black_24dp = 2131231333;

  public static final int material_ic_clear_black_24dp = 2131231334;

  public static final int material_ic_edit_black_24dp = 2131231335;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231336;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231337;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231338;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231339;

  public static final int material_ic_menu_arrow_down_black_24dp = 2131231340;

  public static final int material_ic_menu_arrow_up_black_24dp = 2131231341;

  public static final int mcv_action_next = 2131231342;

  public static final int mcv_action_previous = 2131231343;

  public static final int minus_layer_list_drawable = 2131231351;

  public static final int mobile = 2131231352;

  public static final int mtrl_dialog_background = 2131231354;

  public static final int mtrl_dropdown_arrow = 2131231355;

  public static final int mtrl_ic_arrow_drop_down = 2131231356;

  public static final int mtrl_ic_arrow_drop_up = 2131231357;

  public static final int mtrl_ic_cancel = 2131231358;

  public static final int mtrl_ic_error = 2131231359;

  public static final int mtrl_navigation_bar_item_background = 2131231360;

  public static final int mtrl_popupmenu_background = 2131231361;

  public static final int mtrl_popupmenu_background_dark = 2131231362;

  public static final int mtrl_tabs_default_indicator = 2131231363;

  public static final int navigation_empty_icon = 2131231364;

  public static final int notification_action_background = 2131231372;

  public static final int notification_bg = 2131231373;

  public static final int notification_bg_low = 2131231374;

  public static final int notification_bg_low_normal = 2131231375;

  public static final int notification_bg_low_pressed = 2131231376;

  public static final int notification_bg_normal = 2131231377;

  public static final int notification_bg_normal_pressed = 2131231378;

  public static final int notification_dot = 2131231381;

  public static final int notification_icon_background = 2131231382;

  public static final int notification_template_icon_bg = 2131231385;

  public static final int notification_template_icon_low_bg = 2131231386;

  public static final int notification_tile_bg = 2131231387;

  public static final int notify_panel_notification_icon_bg = 2131231390;

  public static final int paynow = 2131231401;

  public static final int plus_layer_list_drawable = 2131231404;

  public static final int popup = 2131231419;

  public static final int progress_hud_bg = 2131231425;

  public static final int reward_detail_bottom_view_bg = 2131231451;

  public static final int reward_list_warning = 2131231452;

  public static final int reward_location_bg = 2131231453;

  public static final int rewardzbg = 2131231455;

  public static final int rewardzlogo_qrcode = 2131231456;

  public static final int rightarrow1 = 2131231461;

  public static final int round_grey_background_button = 2131231463;

  public static final int rounded_edges_with_grey_border = 2131231469;

  public static final int search = 2131231474;

  public static final int search_view_bg = 2131231477;

  public static final int searchbar = 2131231478;

  /**
   * The last blank final, it is set to 2131231481 in the static block, between searchbar's
   * 2131231478 and setting_icon's 2131231483.
   */
  public static final int selected_month_bg;

  public static final int setting_icon = 2131231483;

  public static final int spinner = 2131231502;

  public static final int spinner_item_separator = 2131231504;

  public static final int tab_text_color = 2131231520;

  public static final int test_custom_background = 2131231524;

  public static final int tooltip_frame_dark = 2131231538;

  public static final int tooltip_frame_light = 2131231539;

  public static final int top_rounded_edges = 2131231540;

  public static final int top_rounded_edges_with_grey_border = 2131231541;

  public static final int transprent_bg = 2131231547;

  public static final int ucrop_crop = 2131231554;

  public static final int ucrop_ic_angle = 2131231555;

  public static final int ucrop_ic_crop = 2131231556;

  public static final int ucrop_ic_crop_unselected = 2131231557;

  public static final int ucrop_ic_cross = 2131231558;

  public static final int ucrop_ic_done = 2131231559;

  public static final int ucrop_ic_next = 2131231560;

  public static final int ucrop_ic_reset = 2131231561;

  public static final int ucrop_ic_rotate = 2131231562;

  public static final int ucrop_ic_rotate_unselected = 2131231563;

  public static final int ucrop_ic_scale = 2131231564;

  public static final int ucrop_ic_scale_unselected = 2131231565;

  public static final int ucrop_rotate = 2131231566;

  public static final int ucrop_scale = 2131231567;

  public static final int ucrop_shadow_upside = 2131231568;

  public static final int ucrop_vector_ic_crop = 2131231569;

  public static final int ucrop_vector_loader = 2131231570;

  public static final int ucrop_vector_loader_animated = 2131231571;

  public static final int ucrop_wrapper_controls_shape = 2131231572;

  public static final int view_all = 2131231579;

  public static final int viewall = 2131231581;

  public static final int website_icon = 2131231590;

  public static final int white_rounded_background = 2131231597;

  static {
    // The block runs once, when the class is initialized, and assigns each of the eight blank
    // finals exactly once. Java requires every blank static final to be set here, so removing a
    // line would stop compilation.
    address_selected = 2131230817;
    address_unselected = 2131230819;
    btn_grey_bg = 2131230889;
    check_mark_layer_list_drawable = 2131230924;
    header = 2131231100;
    ic_copy = 2131231150;
    ic_delivery_truck_pvoucher = 2131231161;
    selected_month_bg = 2131231481;
  }
}
