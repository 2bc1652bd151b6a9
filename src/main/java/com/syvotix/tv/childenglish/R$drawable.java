/*
 * Declares int constants named after drawable resources, each holding the 32-bit ID that Android's
 * drawable-loading calls take, so callers can name a drawable by field instead of looking it up by
 * string. All values share the high half 0x7f07. Only the low 16 bits change, rising by one from
 * 0x0006 at the first field to 0x036b at the last as the field names advance in character-code
 * order. The fields are compile-time constants, so any class that reads one has the number copied
 * in when that class is built. The class holds no state and needs no calls in any order; it only
 * supplies numbers.
 */
package com.syvotix.tv.childenglish;

/** Flattened resource ID constants for the R.drawable namespace. */
public final class R$drawable {

    /**
     * Android resource IDs pack three parts into 32 bits as 0xPPTTEEEE: a package byte, a type
     * byte and a 16-bit entry index. Here 0x7f070006 splits into package 0x7f, type 0x07 and entry
     * 0x0006. Because the top byte is 0x7f, below 0x80, the sign bit is clear, so every value in
     * this class is a positive int and compares as such.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;

    /**
     * Entry indexes rise by exactly one per field: 0x7f070006 above plus one gives 0x7f070007
     * here. A value can therefore be checked against its neighbour without any lookup. Because the
     * sequence strictly rises, no two fields share a value, so a map from value back to name would
     * have no collisions.
     */
    public static final int abc_action_bar_item_background_material = 0x7f070007;

    /**
     * These are constant variables in the Java sense (static final primitives set to constant
     * expressions). Each is therefore copied into the class that reads it and can serve as a
     * switch case label. Editing a number here changes nothing in classes already built against
     * the old one until they are rebuilt.
     */
    public static final int abc_btn_borderless_material = 0x7f070008;

    public static final int abc_btn_check_material = 0x7f070009;

    /**
     * Names are ordered by comparing characters one at a time. abc_btn_check_material (0x...09)
     * comes before abc_btn_check_to_on_mtrl_000 (0x...0a) because, after the shared abc_btn_check_
     * part, 'm' is lower than 't'.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000a;

    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000b;

    public static final int abc_btn_colored_material = 0x7f07000c;

    public static final int abc_btn_default_mtrl_shape = 0x7f07000d;

    public static final int abc_btn_radio_material = 0x7f07000e;

    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f07000f;

    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070010;

    /**
     * The numeric tails compare as text, digit by digit: _00001 and _00012 agree up to the fourth
     * digit, then '0' is lower than '1'. That puts this field at 0x...11 and the next at 0x...12.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070011;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070012;

    public static final int abc_cab_background_internal_bg = 0x7f070013;

    public static final int abc_cab_background_top_material = 0x7f070014;

    /**
     * abc_cab_background_top_material (0x...14) precedes this _mtrl_alpha name (0x...15) because
     * the tails first differ at "ma" versus "mt", and 'a' is lower than 't'.
     */
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f070015;

    public static final int abc_control_background_material = 0x7f070016;

    public static final int abc_dialog_material_background = 0x7f070017;

    public static final int abc_edit_text_material = 0x7f070018;

    public static final int abc_ic_ab_back_material = 0x7f070019;

    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001a;

    public static final int abc_ic_clear_material = 0x7f07001b;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001c;

    public static final int abc_ic_go_search_api_material = 0x7f07001d;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f07001e;

    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f07001f;

    public static final int abc_ic_menu_overflow_material = 0x7f070020;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070021;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070022;

    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070023;

    public static final int abc_ic_search_api_material = 0x7f070024;

    public static final int abc_ic_star_black_16dp = 0x7f070025;

    public static final int abc_ic_star_black_36dp = 0x7f070026;

    public static final int abc_ic_star_black_48dp = 0x7f070027;

    public static final int abc_ic_star_half_black_16dp = 0x7f070028;

    public static final int abc_ic_star_half_black_36dp = 0x7f070029;

    public static final int abc_ic_star_half_black_48dp = 0x7f07002a;

    public static final int abc_ic_voice_search_api_material = 0x7f07002b;

    public static final int abc_item_background_holo_dark = 0x7f07002c;

    public static final int abc_item_background_holo_light = 0x7f07002d;

    public static final int abc_list_divider_material = 0x7f07002e;

    /**
     * The same 'a'-before-'t' step separates abc_list_divider_material at 0x...2e from
     * abc_list_divider_mtrl_alpha here at 0x...2f.
     */
    public static final int abc_list_divider_mtrl_alpha = 0x7f07002f;

    public static final int abc_list_focused_holo = 0x7f070030;

    public static final int abc_list_longpressed_holo = 0x7f070031;

    public static final int abc_list_pressed_holo_dark = 0x7f070032;

    public static final int abc_list_pressed_holo_light = 0x7f070033;

    public static final int abc_list_selector_background_transition_holo_dark = 0x7f070034;

    public static final int abc_list_selector_background_transition_holo_light = 0x7f070035;

    public static final int abc_list_selector_disabled_holo_dark = 0x7f070036;

    public static final int abc_list_selector_disabled_holo_light = 0x7f070037;

    public static final int abc_list_selector_holo_dark = 0x7f070038;

    /**
     * The abc_list_selector_ names sort by the word after that shared part: background_transition
     * (0x34, 0x35), then disabled (0x36, 0x37), then holo (0x38, 0x39). Within each pair, _dark is
     * lower than _light because 'd' is lower than 'l'.
     */
    public static final int abc_list_selector_holo_light = 0x7f070039;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f07003a;

    public static final int abc_popup_background_mtrl_mult = 0x7f07003b;

    public static final int abc_ratingbar_indicator_material = 0x7f07003c;

    public static final int abc_ratingbar_material = 0x7f07003d;

    public static final int abc_ratingbar_small_material = 0x7f07003e;

    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07003f;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070040;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070041;

    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070042;

    public static final int abc_scrubber_track_mtrl_alpha = 0x7f070043;

    public static final int abc_seekbar_thumb_material = 0x7f070044;

    public static final int abc_seekbar_tick_mark_material = 0x7f070045;

    public static final int abc_seekbar_track_material = 0x7f070046;

    public static final int abc_spinner_mtrl_am_alpha = 0x7f070047;

    public static final int abc_spinner_textfield_background_material = 0x7f070048;

    public static final int abc_switch_thumb_material = 0x7f070049;

    public static final int abc_switch_track_mtrl_alpha = 0x7f07004a;

    public static final int abc_tab_indicator_material = 0x7f07004b;

    public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004c;

    public static final int abc_text_cursor_material = 0x7f07004d;

    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f07004e;

    public static final int abc_text_select_handle_left_mtrl_light = 0x7f07004f;

    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f070050;

    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f070051;

    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f070052;

    public static final int abc_text_select_handle_right_mtrl_light = 0x7f070053;

    /**
     * Underscore is character 0x5F, below every lowercase letter. That is why all
     * abc_text_select_handle_ names (up to 0x...53) come before abc_textfield_ here: at the
     * position after "text", '_' is lower than 'f'.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f070054;

    public static final int abc_textfield_default_mtrl_alpha = 0x7f070055;

    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070056;

    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070057;

    public static final int abc_textfield_search_material = 0x7f070058;

    /**
     * This is the last name starting abc_. Its entry 0x59 is 89, and the first field's is 6, so
     * the abc_ run holds 89 - 6 + 1 = 84 constants.
     */
    public static final int abc_vector_test = 0x7f070059;

    /**
     * "ab" sorts below "ad", so the ad_ names start right after the abc_ run. Entry 0x5a is 90,
     * which is 6 + 84, one past abc_vector_test.
     */
    public static final int ad_player_pause = 0x7f07005a;

    public static final int ad_player_resume = 0x7f07005b;

    public static final int ad_recommend = 0x7f07005c;

    public static final int app_dl_code = 0x7f07005d;

    public static final int avd_hide_password = 0x7f07005e;

    public static final int avd_show_password = 0x7f07005f;

    public static final int bar_progress = 0x7f070060;

    /**
     * The bg_ run opens at entry 0x61 (97). Every bg_ name falls between the b-prefixed avd_/bar_
     * names above and the btn_ names that follow it.
     */
    public static final int bg_agreement_focused = 0x7f070061;

    public static final int bg_agreement_normal = 0x7f070062;

    public static final int bg_answer_focused = 0x7f070063;

    public static final int bg_answer_normal = 0x7f070064;

    public static final int bg_app_dl = 0x7f070065;

    public static final int bg_artboard = 0x7f070066;

    public static final int bg_bind_phone_focused = 0x7f070067;

    public static final int bg_bind_phone_normal = 0x7f070068;

    public static final int bg_btn_album_favourite = 0x7f070069;

    public static final int bg_btn_album_play = 0x7f07006a;

    public static final int bg_btn_login = 0x7f07006b;

    public static final int bg_btn_save = 0x7f07006c;

    public static final int bg_btn_save_focused = 0x7f07006d;

    public static final int bg_btn_signup = 0x7f07006e;

    public static final int bg_btn_vip = 0x7f07006f;

    public static final int bg_btn_vip_focused = 0x7f070070;

    public static final int bg_circle_focused = 0x7f070071;

    public static final int bg_circle_normal = 0x7f070072;

    public static final int bg_dialog = 0x7f070073;

    public static final int bg_dialog_open_class = 0x7f070074;

    /**
     * bg_dialog_vip_30 (0x75) sorts before bg_dialog_vip_7 (0x76) because the comparison is
     * textual: '3' is lower than '7', whatever the number the digits spell.
     */
    public static final int bg_dialog_vip_30 = 0x7f070075;

    public static final int bg_dialog_vip_7 = 0x7f070076;

    public static final int bg_dialog_vip_btn = 0x7f070077;

    public static final int bg_home = 0x7f070078;

    public static final int bg_home_ad_timer = 0x7f070079;

    public static final int bg_item_category = 0x7f07007a;

    public static final int bg_item_open_class_focused = 0x7f07007b;

    public static final int bg_item_open_class_normal = 0x7f07007c;

    /**
     * A name that is a whole prefix of another sorts first. bg_item_view_text gets 0x...7d, and
     * bg_item_view_text_vip, which extends it, gets 0x...7e.
     */
    public static final int bg_item_view_text = 0x7f07007d;

    public static final int bg_item_view_text_vip = 0x7f07007e;

    public static final int bg_login = 0x7f07007f;

    public static final int bg_login_btn = 0x7f070080;

    public static final int bg_login_btn_error = 0x7f070081;

    public static final int bg_login_btn_focused = 0x7f070082;

    public static final int bg_login_confirm = 0x7f070083;

    public static final int bg_login_ed = 0x7f070084;

    public static final int bg_login_ed_focused = 0x7f070085;

    public static final int bg_login_new_user = 0x7f070086;

    public static final int bg_no_favourite = 0x7f070087;

    public static final int bg_no_history = 0x7f070088;

    public static final int bg_page_other = 0x7f070089;

    public static final int bg_player_controller = 0x7f07008a;

    public static final int bg_settings = 0x7f07008b;

    public static final int bg_splash = 0x7f07008c;

    public static final int bg_user_focused = 0x7f07008d;

    public static final int bg_user_header_image_focused = 0x7f07008e;

    public static final int bg_user_normal = 0x7f07008f;

    public static final int bg_video_list_title = 0x7f070090;

    public static final int bg_vip = 0x7f070091;

    public static final int bg_vip_agreement_text = 0x7f070092;

    public static final int bg_vip_exchange = 0x7f070093;

    /**
     * This closes the bg_ run. Entry 0x94 is 148 and the run began at 97, so it holds 148 - 97 + 1
     * = 52 constants.
     */
    public static final int bg_vip_recommend = 0x7f070094;

    public static final int btn_vip_free_focused = 0x7f070095;

    public static final int btn_vip_free_normal = 0x7f070096;

    /**
     * The card_ names take five consecutive entries, 0x97 through 0x9b (151 to 155). Their order
     * follows the letter after card_: a, c, f, r, v.
     */
    public static final int card_all = 0x7f070097;

    public static final int card_classroom = 0x7f070098;

    public static final int card_favourite = 0x7f070099;

    public static final int card_record = 0x7f07009a;

    public static final int card_vip = 0x7f07009b;

    public static final int code_alibaba = 0x7f07009c;

    public static final int code_chuangwei = 0x7f07009d;

    public static final int code_dangbei = 0x7f07009e;

    public static final int code_hisense = 0x7f07009f;

    public static final int code_huawei = 0x7f0700a0;

    public static final int code_konka = 0x7f0700a1;

    public static final int code_sony = 0x7f0700a2;

    public static final int code_xiaomi = 0x7f0700a3;

    public static final int dangbei_logo = 0x7f0700a4;

    /**
     * default_bg (0x...a5) precedes default_bg2 (0x...a6) because it is a full prefix of the
     * longer name, the same rule that orders switch_bg and focus_frame further on.
     */
    public static final int default_bg = 0x7f0700a5;

    public static final int default_bg2 = 0x7f0700a6;

    public static final int design_bottom_navigation_item_background = 0x7f0700a7;

    public static final int design_fab_background = 0x7f0700a8;

    /**
     * design_ic_visibility is 0x...a9. design_ic_visibility_off extends that name, so it follows
     * at 0x...aa.
     */
    public static final int design_ic_visibility = 0x7f0700a9;

    public static final int design_ic_visibility_off = 0x7f0700aa;

    public static final int design_password_eye = 0x7f0700ab;

    public static final int design_snackbar_background = 0x7f0700ac;

    public static final int dialog_free_vip = 0x7f0700ad;

    public static final int dialog_login_error = 0x7f0700ae;

    public static final int exit_btn_bg_focused = 0x7f0700af;

    public static final int exit_btn_bg_normal = 0x7f0700b0;

    public static final int exit_dialog_bg = 0x7f0700b1;

    /**
     * The exo_ run starts at entry 0xb2 (178) and ends with exo_notification_stop at 0xcd (205),
     * which gives 205 - 178 + 1 = 28 constants. Its order is controls, edit, icon, notification,
     * by the first differing letter.
     */
    public static final int exo_controls_fastforward = 0x7f0700b2;

    public static final int exo_controls_fullscreen_enter = 0x7f0700b3;

    public static final int exo_controls_fullscreen_exit = 0x7f0700b4;

    public static final int exo_controls_next = 0x7f0700b5;

    public static final int exo_controls_pause = 0x7f0700b6;

    public static final int exo_controls_play = 0x7f0700b7;

    public static final int exo_controls_previous = 0x7f0700b8;

    public static final int exo_controls_repeat_all = 0x7f0700b9;

    public static final int exo_controls_repeat_off = 0x7f0700ba;

    public static final int exo_controls_repeat_one = 0x7f0700bb;

    public static final int exo_controls_rewind = 0x7f0700bc;

    public static final int exo_controls_shuffle = 0x7f0700bd;

    public static final int exo_edit_mode_logo = 0x7f0700be;

    public static final int exo_icon_fastforward = 0x7f0700bf;

    public static final int exo_icon_next = 0x7f0700c0;

    public static final int exo_icon_pause = 0x7f0700c1;

    public static final int exo_icon_play = 0x7f0700c2;

    public static final int exo_icon_previous = 0x7f0700c3;

    public static final int exo_icon_rewind = 0x7f0700c4;

    public static final int exo_icon_stop = 0x7f0700c5;

    public static final int exo_notification_fastforward = 0x7f0700c6;

    public static final int exo_notification_next = 0x7f0700c7;

    public static final int exo_notification_pause = 0x7f0700c8;

    public static final int exo_notification_play = 0x7f0700c9;

    public static final int exo_notification_previous = 0x7f0700ca;

    public static final int exo_notification_rewind = 0x7f0700cb;

    public static final int exo_notification_small_icon = 0x7f0700cc;

    public static final int exo_notification_stop = 0x7f0700cd;

    /**
     * focus_frame (0x...ce) and focus_frame2 (0x...cf) differ only by the trailing digit. The
     * shorter name, being a prefix, sorts first.
     */
    public static final int focus_frame = 0x7f0700ce;

    public static final int focus_frame2 = 0x7f0700cf;

    public static final int home_item_view_time_bg = 0x7f0700d0;

    /**
     * The ic_ run begins here at entry 0xd1 (209) and ends with ic_vip_unlogin at 0x10d (269), a
     * span of 269 - 209 + 1 = 61 constants.
     */
    public static final int ic_app_dl = 0x7f0700d1;

    public static final int ic_app_dl_anim = 0x7f0700d2;

    public static final int ic_app_dl_icon = 0x7f0700d3;

    public static final int ic_card_all = 0x7f0700d4;

    public static final int ic_card_classroom = 0x7f0700d5;

    public static final int ic_card_favourite = 0x7f0700d6;

    public static final int ic_card_record = 0x7f0700d7;

    public static final int ic_card_vip = 0x7f0700d8;

    public static final int ic_cartoon = 0x7f0700d9;

    public static final int ic_cartoon_focused = 0x7f0700da;

    public static final int ic_education = 0x7f0700db;

    public static final int ic_education_focused = 0x7f0700dc;

    public static final int ic_favourite = 0x7f0700dd;

    public static final int ic_free_vip = 0x7f0700de;

    public static final int ic_history = 0x7f0700df;

    public static final int ic_item_play = 0x7f0700e0;

    public static final int ic_launcher = 0x7f0700e1;

    public static final int ic_logo = 0x7f0700e2;

    public static final int ic_logout = 0x7f0700e3;

    public static final int ic_mtrl_chip_checked_black = 0x7f0700e4;

    public static final int ic_mtrl_chip_checked_circle = 0x7f0700e5;

    public static final int ic_mtrl_chip_close_circle = 0x7f0700e6;

    public static final int ic_next_small = 0x7f0700e7;

    public static final int ic_other = 0x7f0700e8;

    public static final int ic_pause_small = 0x7f0700e9;

    public static final int ic_play = 0x7f0700ea;

    public static final int ic_play_small = 0x7f0700eb;

    public static final int ic_poster_vip = 0x7f0700ec;

    public static final int ic_pre_small = 0x7f0700ed;

    public static final int ic_progress = 0x7f0700ee;

    public static final int ic_qa = 0x7f0700ef;

    public static final int ic_recommend = 0x7f0700f0;

    public static final int ic_recommend_focused = 0x7f0700f1;

    public static final int ic_recommend_other = 0x7f0700f2;

    public static final int ic_school = 0x7f0700f3;

    public static final int ic_school_focused = 0x7f0700f4;

    public static final int ic_settings = 0x7f0700f5;

    public static final int ic_song = 0x7f0700f6;

    public static final int ic_song_focused = 0x7f0700f7;

    public static final int ic_star_dl_left = 0x7f0700f8;

    public static final int ic_star_dl_right = 0x7f0700f9;

    /**
     * ic_star_favourite (0x...fa) is a prefix of ic_star_favourited (0x...fb), so it takes the
     * lower entry.
     */
    public static final int ic_star_favourite = 0x7f0700fa;

    public static final int ic_star_favourited = 0x7f0700fb;

    public static final int ic_title_cartoon = 0x7f0700fc;

    public static final int ic_title_education = 0x7f0700fd;

    public static final int ic_title_newly = 0x7f0700fe;

    /**
     * Entry 0xff (255) is the largest value that fits in two hex digits. The next field shows the
     * count simply carrying into a third digit.
     */
    public static final int ic_title_school = 0x7f0700ff;

    /**
     * 0xff plus one is 0x100 (256). The entry index is a plain integer that keeps counting past
     * byte-sized values, so 0x7f0700ff is followed directly by 0x7f070100.
     */
    public static final int ic_title_song = 0x7f070100;

    public static final int ic_title_vip = 0x7f070101;

    public static final int ic_user = 0x7f070102;

    public static final int ic_user_born = 0x7f070103;

    public static final int ic_user_name = 0x7f070104;

    public static final int ic_user_sex = 0x7f070105;

    /**
     * ic_vip (0x...106) is a full prefix of ic_vip_album_play (0x...107) and the ic_vip_corner_
     * names after it, so it comes before all of them.
     */
    public static final int ic_vip = 0x7f070106;

    public static final int ic_vip_album_play = 0x7f070107;

    public static final int ic_vip_corner_1 = 0x7f070108;

    public static final int ic_vip_corner_2 = 0x7f070109;

    public static final int ic_vip_corner_3 = 0x7f07010a;

    /**
     * ic_vip_crown (0x10b) precedes ic_vip_focused (0x10c) because, after ic_vip_, 'c' is lower
     * than 'f'.
     */
    public static final int ic_vip_crown = 0x7f07010b;

    public static final int ic_vip_focused = 0x7f07010c;

    public static final int ic_vip_unlogin = 0x7f07010d;

    public static final int icon_clock = 0x7f07010e;

    public static final int item_small_top_buttom_white = 0x7f07010f;

    /**
     * The lb_ run starts at entry 0x110 (272). It ends with lb_text_dot_two_small at 0x141 (321),
     * which gives 321 - 272 + 1 = 50 constants.
     */
    public static final int lb_action_bg = 0x7f070110;

    public static final int lb_action_bg_focused = 0x7f070111;

    public static final int lb_background = 0x7f070112;

    public static final int lb_card_foreground = 0x7f070113;

    public static final int lb_card_shadow_focused = 0x7f070114;

    public static final int lb_card_shadow_normal = 0x7f070115;

    public static final int lb_control_button_primary = 0x7f070116;

    public static final int lb_control_button_secondary = 0x7f070117;

    public static final int lb_headers_right_fading = 0x7f070118;

    public static final int lb_ic_actions_right_arrow = 0x7f070119;

    public static final int lb_ic_cc = 0x7f07011a;

    public static final int lb_ic_fast_forward = 0x7f07011b;

    public static final int lb_ic_fast_rewind = 0x7f07011c;

    public static final int lb_ic_guidedactions_item_chevron = 0x7f07011d;

    public static final int lb_ic_hq = 0x7f07011e;

    public static final int lb_ic_in_app_search = 0x7f07011f;

    public static final int lb_ic_loop = 0x7f070120;

    public static final int lb_ic_loop_one = 0x7f070121;

    public static final int lb_ic_more = 0x7f070122;

    public static final int lb_ic_nav_arrow = 0x7f070123;

    public static final int lb_ic_pause = 0x7f070124;

    public static final int lb_ic_pip = 0x7f070125;

    public static final int lb_ic_play = 0x7f070126;

    public static final int lb_ic_play_fit = 0x7f070127;

    public static final int lb_ic_playback_loop = 0x7f070128;

    public static final int lb_ic_replay = 0x7f070129;

    public static final int lb_ic_sad_cloud = 0x7f07012a;

    /**
     * lb_ic_search_mic (0x12b) comes before lb_ic_search_mic_out (0x12c) by the prefix rule.
     */
    public static final int lb_ic_search_mic = 0x7f07012b;

    public static final int lb_ic_search_mic_out = 0x7f07012c;

    public static final int lb_ic_shuffle = 0x7f07012d;

    public static final int lb_ic_skip_next = 0x7f07012e;

    public static final int lb_ic_skip_previous = 0x7f07012f;

    public static final int lb_ic_stop = 0x7f070130;

    public static final int lb_ic_thumb_down = 0x7f070131;

    public static final int lb_ic_thumb_down_outline = 0x7f070132;

    public static final int lb_ic_thumb_up = 0x7f070133;

    public static final int lb_ic_thumb_up_outline = 0x7f070134;

    public static final int lb_in_app_search_bg = 0x7f070135;

    public static final int lb_in_app_search_shadow_focused = 0x7f070136;

    public static final int lb_in_app_search_shadow_normal = 0x7f070137;

    public static final int lb_onboarding_start_button_background = 0x7f070138;

    public static final int lb_playback_now_playing_bar = 0x7f070139;

    public static final int lb_playback_progress_bar = 0x7f07013a;

    public static final int lb_search_orb = 0x7f07013b;

    public static final int lb_selectable_item_rounded_rect = 0x7f07013c;

    public static final int lb_speech_orb = 0x7f07013d;

    public static final int lb_text_dot_one = 0x7f07013e;

    public static final int lb_text_dot_one_small = 0x7f07013f;

    public static final int lb_text_dot_two = 0x7f070140;

    /**
     * This is the last lb_ name. The next name starts with "lo", and 'b' is lower than 'o', so
     * local_ad2_bg follows at 0x142.
     */
    public static final int lb_text_dot_two_small = 0x7f070141;

    public static final int local_ad2_bg = 0x7f070142;

    public static final int local_ad2_btn = 0x7f070143;

    public static final int local_ad2_dialog_bg = 0x7f070144;

    public static final int local_ad2_title = 0x7f070145;

    public static final int login_ad_cancel = 0x7f070146;

    public static final int login_dialog = 0x7f070147;

    public static final int login_monkey = 0x7f070148;

    public static final int monkey_left = 0x7f070149;

    public static final int mtrl_snackbar_background = 0x7f07014a;

    public static final int mtrl_tabs_default_indicator = 0x7f07014b;

    public static final int navigation_empty_icon = 0x7f07014c;

    /**
     * The notification_ names run from 0x14d (333) to notification_tile_bg at 0x157 (343), 11
     * constants in all. notify_panel_... follows because "notific" is lower than "notify_" at the
     * letter after "notif" ('i' before 'y').
     */
    public static final int notification_action_background = 0x7f07014d;

    public static final int notification_bg = 0x7f07014e;

    public static final int notification_bg_low = 0x7f07014f;

    public static final int notification_bg_low_normal = 0x7f070150;

    public static final int notification_bg_low_pressed = 0x7f070151;

    public static final int notification_bg_normal = 0x7f070152;

    public static final int notification_bg_normal_pressed = 0x7f070153;

    public static final int notification_icon_background = 0x7f070154;

    public static final int notification_template_icon_bg = 0x7f070155;

    public static final int notification_template_icon_low_bg = 0x7f070156;

    public static final int notification_tile_bg = 0x7f070157;

    public static final int notify_panel_notification_icon_bg = 0x7f070158;

    public static final int poster_book_class = 0x7f070159;

    public static final int poster_default = 0x7f07015a;

    public static final int poster_open_class = 0x7f07015b;

    public static final int progress_drawable = 0x7f07015c;

    public static final int progress_thumb = 0x7f07015d;

    public static final int settings_qr_code = 0x7f07015e;

    public static final int shape_white_r8_bg = 0x7f07015f;

    /**
     * Three names nest here by the prefix rule: skin_btn_check (0x160), then skin_btn_check_box
     * (0x161), then skin_btn_check_box_outline_blank (0x162). Each one extends the one before it.
     */
    public static final int skin_btn_check = 0x7f070160;

    public static final int skin_btn_check_box = 0x7f070161;

    public static final int skin_btn_check_box_outline_blank = 0x7f070162;

    public static final int skin_btn_radio = 0x7f070163;

    public static final int skin_btn_radio_checked = 0x7f070164;

    public static final int skin_btn_radio_unchecked = 0x7f070165;

    /**
     * The sl_ run spans 0x166 (358) to sl_user_head_img at 0x17b (379), 22 constants in all. It
     * sits after shape_/skin_ because 'l' is higher than 'h' and 'k'.
     */
    public static final int sl_agreement = 0x7f070166;

    public static final int sl_bg_item_category = 0x7f070167;

    public static final int sl_bg_item_category_login = 0x7f070168;

    public static final int sl_bg_item_open_class = 0x7f070169;

    public static final int sl_bg_login_btn = 0x7f07016a;

    public static final int sl_bg_login_ed = 0x7f07016b;

    public static final int sl_bg_user_center_tab = 0x7f07016c;

    public static final int sl_btn_answer = 0x7f07016d;

    public static final int sl_btn_bind_phone = 0x7f07016e;

    public static final int sl_btn_save = 0x7f07016f;

    public static final int sl_btn_vip = 0x7f070170;

    public static final int sl_btn_vip_free = 0x7f070171;

    public static final int sl_exit_btn_bg = 0x7f070172;

    public static final int sl_ic_cartoon = 0x7f070173;

    public static final int sl_ic_education = 0x7f070174;

    public static final int sl_ic_recommend = 0x7f070175;

    public static final int sl_ic_school = 0x7f070176;

    public static final int sl_ic_song = 0x7f070177;

    public static final int sl_ic_vip = 0x7f070178;

    public static final int sl_item_bg_answer = 0x7f070179;

    public static final int sl_user_bg = 0x7f07017a;

    public static final int sl_user_head_img = 0x7f07017b;

    public static final int splash_dangbei = 0x7f07017c;

    /**
     * switch_bg (0x17d), switch_bg1 (0x17e), switch_bg2 (0x17f) and switch_selector (0x180) show
     * both rules together. The bare name comes before its digit-suffixed versions, and all bg
     * names come before 'selector' because 'b' is lower than 's'.
     */
    public static final int switch_bg = 0x7f07017d;

    public static final int switch_bg1 = 0x7f07017e;

    public static final int switch_bg2 = 0x7f07017f;

    public static final int switch_selector = 0x7f070180;

    public static final int tab_indicate = 0x7f070181;

    /**
     * The tc_ run starts at entry 0x182 (386). It ends with tc_white_round_bg at 0x1f2 (498), so
     * it holds 498 - 386 + 1 = 113 constants.
     */
    public static final int tc_adult_normal_icon = 0x7f070182;

    public static final int tc_adult_rb = 0x7f070183;

    public static final int tc_adult_selected_icon = 0x7f070184;

    public static final int tc_bg_circle = 0x7f070185;

    public static final int tc_bg_device_camera = 0x7f070186;

    public static final int tc_bg_device_keyboard = 0x7f070187;

    public static final int tc_bg_edit_focused = 0x7f070188;

    public static final int tc_bg_edit_normal = 0x7f070189;

    public static final int tc_bg_forget_pwd_qr_code = 0x7f07018a;

    public static final int tc_bg_gradient = 0x7f07018b;

    public static final int tc_bg_gradient_stroke = 0x7f07018c;

    public static final int tc_bg_gray_stroke = 0x7f07018d;

    public static final int tc_bg_home = 0x7f07018e;

    public static final int tc_bg_login = 0x7f07018f;

    public static final int tc_bg_purple = 0x7f070190;

    public static final int tc_bg_purple_stroke = 0x7f070191;

    public static final int tc_bg_settings = 0x7f070192;

    public static final int tc_bg_step_bar = 0x7f070193;

    public static final int tc_bg_step_focused = 0x7f070194;

    public static final int tc_bg_step_line = 0x7f070195;

    public static final int tc_bg_step_normal = 0x7f070196;

    public static final int tc_bg_white = 0x7f070197;

    public static final int tc_bg_white_stroke = 0x7f070198;

    public static final int tc_book_dialog_bg = 0x7f070199;

    public static final int tc_book_dialog_bg_white = 0x7f07019a;

    public static final int tc_book_dialog_people = 0x7f07019b;

    public static final int tc_book_focused = 0x7f07019c;

    public static final int tc_book_no_data = 0x7f07019d;

    public static final int tc_book_normal = 0x7f07019e;

    public static final int tc_btn_orange_focused = 0x7f07019f;

    public static final int tc_btn_orange_normal = 0x7f0701a0;

    public static final int tc_camera_default = 0x7f0701a1;

    /**
     * tc_device_1 through tc_device_6 take 0x1a2 to 0x1a7 in digit order. A seventh name,
     * tc_device_7, would sort right after them and take the next entry.
     */
    public static final int tc_device_1 = 0x7f0701a2;

    public static final int tc_device_2 = 0x7f0701a3;

    public static final int tc_device_3 = 0x7f0701a4;

    public static final int tc_device_4 = 0x7f0701a5;

    public static final int tc_device_5 = 0x7f0701a6;

    public static final int tc_device_6 = 0x7f0701a7;

    public static final int tc_dialog_bg = 0x7f0701a8;

    public static final int tc_dialog_btn_bg = 0x7f0701a9;

    public static final int tc_dialog_btn_focus = 0x7f0701aa;

    public static final int tc_dialog_btn_normal = 0x7f0701ab;

    public static final int tc_feed_back_code = 0x7f0701ac;

    public static final int tc_header_default_female = 0x7f0701ad;

    public static final int tc_header_default_man = 0x7f0701ae;

    public static final int tc_hearphone_test_static_anim = 0x7f0701af;

    public static final int tc_home_tab_focused = 0x7f0701b0;

    /**
     * tc_ic_ names (0x1b1 to 0x1c3) precede tc_item_view_ (0x1c4) because, after "tc_i", 'c' is
     * lower than 't'.
     */
    public static final int tc_ic_aclassroom = 0x7f0701b1;

    public static final int tc_ic_camera_connect = 0x7f0701b2;

    public static final int tc_ic_camera_disconnect = 0x7f0701b3;

    public static final int tc_ic_download = 0x7f0701b4;

    public static final int tc_ic_hear_1 = 0x7f0701b5;

    public static final int tc_ic_hear_2 = 0x7f0701b6;

    public static final int tc_ic_hear_3 = 0x7f0701b7;

    public static final int tc_ic_jd = 0x7f0701b8;

    public static final int tc_ic_launcher_background = 0x7f0701b9;

    public static final int tc_ic_logo = 0x7f0701ba;

    public static final int tc_ic_message = 0x7f0701bb;

    public static final int tc_ic_mic = 0x7f0701bc;

    public static final int tc_ic_phone = 0x7f0701bd;

    public static final int tc_ic_qrcode = 0x7f0701be;

    public static final int tc_ic_register = 0x7f0701bf;

    public static final int tc_ic_settings_normal = 0x7f0701c0;

    public static final int tc_ic_star_checked = 0x7f0701c1;

    public static final int tc_ic_star_normal = 0x7f0701c2;

    public static final int tc_ic_upload = 0x7f0701c3;

    public static final int tc_item_view_purple_focused = 0x7f0701c4;

    public static final int tc_item_view_purple_normal = 0x7f0701c5;

    public static final int tc_mic_test_static_anim = 0x7f0701c6;

    public static final int tc_patriarch_forget_pwd_btn_pg = 0x7f0701c7;

    public static final int tc_patriarch_forget_pwd_selector_bg = 0x7f0701c8;

    public static final int tc_preschooler_normal_icon = 0x7f0701c9;

    public static final int tc_preschooler_rb = 0x7f0701ca;

    public static final int tc_preschooler_selected_icon = 0x7f0701cb;

    public static final int tc_pwd_bg = 0x7f0701cc;

    public static final int tc_pwd_focus = 0x7f0701cd;

    public static final int tc_pwd_normal = 0x7f0701ce;

    /**
     * tc_qr_device1 to tc_qr_device6 occupy 0x1cf through 0x1d4. That is six consecutive entries,
     * one per digit.
     */
    public static final int tc_qr_device1 = 0x7f0701cf;

    public static final int tc_qr_device2 = 0x7f0701d0;

    public static final int tc_qr_device3 = 0x7f0701d1;

    public static final int tc_qr_device4 = 0x7f0701d2;

    public static final int tc_qr_device5 = 0x7f0701d3;

    public static final int tc_qr_device6 = 0x7f0701d4;

    public static final int tc_result_failed = 0x7f0701d5;

    public static final int tc_result_pass = 0x7f0701d6;

    public static final int tc_setting_focused = 0x7f0701d7;

    public static final int tc_setting_normal = 0x7f0701d8;

    /**
     * tc_sl_ names follow tc_setting_ names: after "tc_s", 'e' is lower than 'l'.
     * tc_sl_book_day_tab therefore takes 0x1d9, right after tc_setting_normal at 0x1d8.
     */
    public static final int tc_sl_book_day_tab = 0x7f0701d9;

    public static final int tc_sl_btn_confirm = 0x7f0701da;

    public static final int tc_sl_btn_get_code = 0x7f0701db;

    public static final int tc_sl_btn_login = 0x7f0701dc;

    public static final int tc_sl_btn_ok = 0x7f0701dd;

    public static final int tc_sl_detail_btn_play = 0x7f0701de;

    public static final int tc_sl_edit = 0x7f0701df;

    public static final int tc_sl_home_tab = 0x7f0701e0;

    public static final int tc_sl_home_tab_book = 0x7f0701e1;

    public static final int tc_sl_home_tab_study = 0x7f0701e2;

    public static final int tc_sl_item_view_study = 0x7f0701e3;

    public static final int tc_sl_login_tab = 0x7f0701e4;

    public static final int tc_sl_qrcode = 0x7f0701e5;

    public static final int tc_speaker_anim = 0x7f0701e6;

    public static final int tc_speed_bg = 0x7f0701e7;

    public static final int tc_speed_pointer = 0x7f0701e8;

    public static final int tc_splash = 0x7f0701e9;

    public static final int tc_student_normal_icon = 0x7f0701ea;

    public static final int tc_student_rb = 0x7f0701eb;

    public static final int tc_student_selected_icon = 0x7f0701ec;

    public static final int tc_study_focused = 0x7f0701ed;

    public static final int tc_study_no_data = 0x7f0701ee;

    public static final int tc_study_normal = 0x7f0701ef;

    public static final int tc_text_color_dialog_btn = 0x7f0701f0;

    public static final int tc_text_color_rb = 0x7f0701f1;

    /**
     * The last tc_ name. Next comes test_, since "tc" is lower than "te" ('c' before 'e').
     */
    public static final int tc_white_round_bg = 0x7f0701f2;

    public static final int test_bg = 0x7f0701f3;

    public static final int test_poster = 0x7f0701f4;

    public static final int thumb_focused = 0x7f0701f5;

    public static final int thumb_normal = 0x7f0701f6;

    /**
     * The tk_ run is the largest. It starts here at 0x1f7 (503) and ends with tk_zhanwei_teacher
     * at 0x362 (866), which gives 866 - 503 + 1 = 364 constants.
     */
    public static final int tk_add_default = 0x7f0701f7;

    public static final int tk_add_press = 0x7f0701f8;

    public static final int tk_answer_detail = 0x7f0701f9;

    public static final int tk_answer_item_details_bg = 0x7f0701fa;

    public static final int tk_answer_seekbar = 0x7f0701fb;

    public static final int tk_arrange_down = 0x7f0701fc;

    public static final int tk_arrange_none = 0x7f0701fd;

    public static final int tk_arrange_up = 0x7f0701fe;

    /**
     * Entry 0x1ff (511) sits at a digit boundary. The next field, 0x200 (512), shows the count
     * carrying just as it did at 0xff.
     */
    public static final int tk_btn_closed_normal = 0x7f0701ff;

    public static final int tk_btn_crash_cancel = 0x7f070200;

    public static final int tk_btn_pause_normal = 0x7f070201;

    public static final int tk_btn_play_normal = 0x7f070202;

    public static final int tk_btn_send_default = 0x7f070203;

    public static final int tk_button_close_audio = 0x7f070204;

    public static final int tk_button_close_audio_disable = 0x7f070205;

    public static final int tk_button_close_draw = 0x7f070206;

    public static final int tk_button_close_draw_disable = 0x7f070207;

    public static final int tk_button_close_speak = 0x7f070208;

    public static final int tk_button_close_video = 0x7f070209;

    public static final int tk_button_close_video_disable = 0x7f07020a;

    /**
     * tk_button_contro_selected (0x20b) sorts before tk_button_control_default (0x20c) because,
     * after "contro", '_' (0x5F) is lower than 'l' (0x6C).
     */
    public static final int tk_button_contro_selected = 0x7f07020b;

    public static final int tk_button_control_default = 0x7f07020c;

    public static final int tk_button_courseware_default = 0x7f07020d;

    public static final int tk_button_courseware_selected = 0x7f07020e;

    public static final int tk_button_datiqi_default = 0x7f07020f;

    public static final int tk_button_datiqi_selected = 0x7f070210;

    public static final int tk_button_jishiqi_default = 0x7f070211;

    public static final int tk_button_jishiqi_selected = 0x7f070212;

    public static final int tk_button_name_default = 0x7f070213;

    public static final int tk_button_name_selected = 0x7f070214;

    public static final int tk_button_ok_default = 0x7f070215;

    public static final int tk_button_open_audio = 0x7f070216;

    public static final int tk_button_open_audio_disable = 0x7f070217;

    public static final int tk_button_open_draw = 0x7f070218;

    public static final int tk_button_open_draw_disable = 0x7f070219;

    public static final int tk_button_open_speak = 0x7f07021a;

    public static final int tk_button_open_video = 0x7f07021b;

    public static final int tk_button_open_video_disable = 0x7f07021c;

    public static final int tk_button_qiangda_default = 0x7f07021d;

    public static final int tk_button_qiangda_selected = 0x7f07021e;

    public static final int tk_button_remove = 0x7f07021f;

    public static final int tk_button_send_click = 0x7f070220;

    public static final int tk_button_send_default = 0x7f070221;

    public static final int tk_button_shangjiangtai = 0x7f070222;

    public static final int tk_button_talk_all = 0x7f070223;

    public static final int tk_button_talk_all_unclickable = 0x7f070224;

    public static final int tk_button_tools_default = 0x7f070225;

    public static final int tk_button_tools_selected = 0x7f070226;

    public static final int tk_button_xiajiangtai = 0x7f070227;

    public static final int tk_button_xiajiangtai_disable = 0x7f070228;

    public static final int tk_button_xiaobaiban_default = 0x7f070229;

    public static final int tk_button_xiaobaiban_selected = 0x7f07022a;

    public static final int tk_button_zhuanpan_default = 0x7f07022b;

    public static final int tk_button_zhuanpan_selected = 0x7f07022c;

    public static final int tk_choose_camera = 0x7f07022d;

    public static final int tk_choose_pic = 0x7f07022e;

    public static final int tk_close = 0x7f07022f;

    public static final int tk_close_fork = 0x7f070230;

    public static final int tk_closeeyes = 0x7f070231;

    /**
     * tk_commom_btn_ names (0x232, 0x233) come before tk_common_icon_ names because "commom" and
     * "common" first differ at the sixth letter, and 'm' is lower than 'n'.
     */
    public static final int tk_commom_btn_handup = 0x7f070232;

    public static final int tk_commom_btn_xiake = 0x7f070233;

    public static final int tk_common_icon_left = 0x7f070234;

    public static final int tk_common_icon_left_disable = 0x7f070235;

    public static final int tk_common_icon_return = 0x7f070236;

    public static final int tk_common_icon_right = 0x7f070237;

    public static final int tk_common_icon_right_disable = 0x7f070238;

    public static final int tk_common_icon_voice = 0x7f070239;

    public static final int tk_delete = 0x7f07023a;

    public static final int tk_down_arr = 0x7f07023b;

    public static final int tk_file_type_name_bg = 0x7f07023c;

    public static final int tk_flip_camera = 0x7f07023d;

    public static final int tk_frame_black_default = 0x7f07023e;

    public static final int tk_frame_black_selected = 0x7f07023f;

    public static final int tk_frame_blue_default = 0x7f070240;

    public static final int tk_frame_blue_selected = 0x7f070241;

    public static final int tk_frame_deep_blue_default = 0x7f070242;

    public static final int tk_frame_deep_blue_selected = 0x7f070243;

    public static final int tk_frame_green_default = 0x7f070244;

    public static final int tk_frame_green_selected = 0x7f070245;

    public static final int tk_frame_grey_default = 0x7f070246;

    public static final int tk_frame_grey_selected = 0x7f070247;

    public static final int tk_frame_icon_bottom_arrows = 0x7f070248;

    public static final int tk_frame_icon_control = 0x7f070249;

    public static final int tk_frame_icon_control_button = 0x7f07024a;

    public static final int tk_frame_icon_control_text = 0x7f07024b;

    public static final int tk_frame_icon_hollow_circle_default = 0x7f07024c;

    public static final int tk_frame_icon_hollow_circle_selected = 0x7f07024d;

    public static final int tk_frame_icon_hollow_rectangle_default = 0x7f07024e;

    public static final int tk_frame_icon_hollow_rectangle_selected = 0x7f07024f;

    public static final int tk_frame_icon_jiantou_default = 0x7f070250;

    public static final int tk_frame_icon_jiantou_selected = 0x7f070251;

    public static final int tk_frame_icon_line_default = 0x7f070252;

    public static final int tk_frame_icon_line_selected = 0x7f070253;

    public static final int tk_frame_icon_pen_default = 0x7f070254;

    public static final int tk_frame_icon_pen_selected = 0x7f070255;

    public static final int tk_frame_icon_sanjiao = 0x7f070256;

    public static final int tk_frame_icon_solie_circle_default = 0x7f070257;

    public static final int tk_frame_icon_solie_circle_selected = 0x7f070258;

    public static final int tk_frame_icon_solie_rectangle_default = 0x7f070259;

    public static final int tk_frame_icon_solie_rectangle_selected = 0x7f07025a;

    public static final int tk_frame_icon_yingguangbi_default = 0x7f07025b;

    public static final int tk_frame_icon_yingguangbi_selected = 0x7f07025c;

    public static final int tk_frame_purple_default = 0x7f07025d;

    public static final int tk_frame_purple_selected = 0x7f07025e;

    public static final int tk_frame_red_default = 0x7f07025f;

    public static final int tk_frame_red_selected = 0x7f070260;

    public static final int tk_frame_yellow_default = 0x7f070261;

    public static final int tk_frame_yellow_selected = 0x7f070262;

    public static final int tk_fuwei_default = 0x7f070263;

    public static final int tk_fuwei_disable = 0x7f070264;

    public static final int tk_handup_txt_bg = 0x7f070265;

    public static final int tk_ico_gift = 0x7f070266;

    /**
     * Each plain tk_icon_ device name is followed directly by its _error form by the prefix rule,
     * for example androidpad at 0x267 and androidpad_error at 0x268.
     */
    public static final int tk_icon_androidpad = 0x7f070267;

    public static final int tk_icon_androidpad_error = 0x7f070268;

    public static final int tk_icon_androidphone = 0x7f070269;

    public static final int tk_icon_androidphone_error = 0x7f07026a;

    public static final int tk_icon_audio_disable = 0x7f07026b;

    public static final int tk_icon_camera_close = 0x7f07026c;

    public static final int tk_icon_close_audio = 0x7f07026d;

    public static final int tk_icon_close_vidio = 0x7f07026e;

    public static final int tk_icon_close_voice = 0x7f07026f;

    public static final int tk_icon_empty = 0x7f070270;

    public static final int tk_icon_excel = 0x7f070271;

    public static final int tk_icon_exit_screen_default = 0x7f070272;

    public static final int tk_icon_expression = 0x7f070273;

    public static final int tk_icon_fuwei = 0x7f070274;

    public static final int tk_icon_fuwei_all = 0x7f070275;

    public static final int tk_icon_h5 = 0x7f070276;

    public static final int tk_icon_hand = 0x7f070277;

    public static final int tk_icon_handup_member = 0x7f070278;

    public static final int tk_icon_hide_pwd = 0x7f070279;

    public static final int tk_icon_imac = 0x7f07027a;

    public static final int tk_icon_imac_error = 0x7f07027b;

    public static final int tk_icon_images = 0x7f07027c;

    public static final int tk_icon_ipad = 0x7f07027d;

    public static final int tk_icon_ipad_error = 0x7f07027e;

    public static final int tk_icon_iphone = 0x7f07027f;

    public static final int tk_icon_iphone_error = 0x7f070280;

    public static final int tk_icon_keyboard = 0x7f070281;

    public static final int tk_icon_mac_explorer = 0x7f070282;

    public static final int tk_icon_mac_explorer_error = 0x7f070283;

    public static final int tk_icon_mp3 = 0x7f070284;

    public static final int tk_icon_mp4 = 0x7f070285;

    public static final int tk_icon_no_camera = 0x7f070286;

    public static final int tk_icon_no_voice = 0x7f070287;

    public static final int tk_icon_on_platform = 0x7f070288;

    public static final int tk_icon_open_audio = 0x7f070289;

    public static final int tk_icon_open_vidio = 0x7f07028a;

    public static final int tk_icon_out_platform = 0x7f07028b;

    public static final int tk_icon_pause = 0x7f07028c;

    public static final int tk_icon_pdf = 0x7f07028d;

    public static final int tk_icon_pic = 0x7f07028e;

    public static final int tk_icon_play = 0x7f07028f;

    public static final int tk_icon_ppt = 0x7f070290;

    public static final int tk_icon_quxiaoshouquan = 0x7f070291;

    public static final int tk_icon_send_trophy = 0x7f070292;

    public static final int tk_icon_shouquan = 0x7f070293;

    public static final int tk_icon_show_pwd = 0x7f070294;

    public static final int tk_icon_shutup_default = 0x7f070295;

    public static final int tk_icon_sound = 0x7f070296;

    public static final int tk_icon_speech = 0x7f070297;

    public static final int tk_icon_text_pad = 0x7f070298;

    public static final int tk_icon_trophy = 0x7f070299;

    public static final int tk_icon_tv = 0x7f07029a;

    public static final int tk_icon_tv_error = 0x7f07029b;

    public static final int tk_icon_unknow = 0x7f07029c;

    public static final int tk_icon_unknow_error = 0x7f07029d;

    public static final int tk_icon_user = 0x7f07029e;

    public static final int tk_icon_voice = 0x7f07029f;

    public static final int tk_icon_weizhi = 0x7f0702a0;

    public static final int tk_icon_whiteboard = 0x7f0702a1;

    public static final int tk_icon_win = 0x7f0702a2;

    public static final int tk_icon_win_error = 0x7f0702a3;

    public static final int tk_icon_win_explorer = 0x7f0702a4;

    public static final int tk_icon_win_explorer_error = 0x7f0702a5;

    public static final int tk_icon_word = 0x7f0702a6;

    public static final int tk_img_mic_ban = 0x7f0702a7;

    public static final int tk_item_small_top_buttom = 0x7f0702a8;

    public static final int tk_item_video_trophy_bg = 0x7f0702a9;

    public static final int tk_jianbian = 0x7f0702aa;

    public static final int tk_jiangli_default = 0x7f0702ab;

    public static final int tk_jiangli_disable = 0x7f0702ac;

    public static final int tk_jingyin_default = 0x7f0702ad;

    public static final int tk_jingyin_disable = 0x7f0702ae;

    public static final int tk_jinyan_default = 0x7f0702af;

    public static final int tk_loading = 0x7f0702b0;

    public static final int tk_loadingpad = 0x7f0702b1;

    public static final int tk_login_popup_window_bg = 0x7f0702b2;

    public static final int tk_logo = 0x7f0702b3;

    public static final int tk_message = 0x7f0702b4;

    public static final int tk_message_default = 0x7f0702b5;

    public static final int tk_message_press = 0x7f0702b6;

    public static final int tk_mp3player_close = 0x7f0702b7;

    public static final int tk_mp3player_icon_gif = 0x7f0702b8;

    public static final int tk_munber_common_icon_left = 0x7f0702b9;

    public static final int tk_munber_common_icon_left_dis = 0x7f0702ba;

    public static final int tk_munber_common_icon_right = 0x7f0702bb;

    public static final int tk_munber_common_icon_right_dis = 0x7f0702bc;

    public static final int tk_munber_hand = 0x7f0702bd;

    public static final int tk_ok_button = 0x7f0702be;

    public static final int tk_ok_button_click = 0x7f0702bf;

    public static final int tk_one_to_one_bg = 0x7f0702c0;

    public static final int tk_openeyes = 0x7f0702c1;

    /**
     * The tk_options_ names run a to h, each letter as a default/selected pair ('d' before 's').
     * That is 8 × 2 = 16 constants, 0x2c2 (706) through 0x2d1 (721).
     */
    public static final int tk_options_a_default = 0x7f0702c2;

    public static final int tk_options_a_selected = 0x7f0702c3;

    public static final int tk_options_b_default = 0x7f0702c4;

    public static final int tk_options_b_selected = 0x7f0702c5;

    public static final int tk_options_c_default = 0x7f0702c6;

    public static final int tk_options_c_selected = 0x7f0702c7;

    public static final int tk_options_d_default = 0x7f0702c8;

    public static final int tk_options_d_selected = 0x7f0702c9;

    public static final int tk_options_e_default = 0x7f0702ca;

    public static final int tk_options_e_selected = 0x7f0702cb;

    public static final int tk_options_f_default = 0x7f0702cc;

    public static final int tk_options_f_selected = 0x7f0702cd;

    public static final int tk_options_g_default = 0x7f0702ce;

    public static final int tk_options_g_selected = 0x7f0702cf;

    public static final int tk_options_h_default = 0x7f0702d0;

    public static final int tk_options_h_selected = 0x7f0702d1;

    public static final int tk_paintpad_ed_bg = 0x7f0702d2;

    public static final int tk_pause = 0x7f0702d3;

    public static final int tk_play = 0x7f0702d4;

    public static final int tk_play_mp3_gif = 0x7f0702d5;

    public static final int tk_po_seekbar = 0x7f0702d6;

    public static final int tk_po_seekbar_white = 0x7f0702d7;

    public static final int tk_popup_file_item_close = 0x7f0702d8;

    public static final int tk_popup_file_item_open = 0x7f0702d9;

    public static final int tk_popup_window_bg = 0x7f0702da;

    public static final int tk_popup_window_bg_centent = 0x7f0702db;

    public static final int tk_popup_window_bg_centent_white = 0x7f0702dc;

    public static final int tk_popup_window_bg_send_gift = 0x7f0702dd;

    public static final int tk_popup_window_content_bg = 0x7f0702de;

    public static final int tk_popup_window_num_bg = 0x7f0702df;

    public static final int tk_popup_window_text_bg = 0x7f0702e0;

    public static final int tk_popup_window_text_bg_default = 0x7f0702e1;

    public static final int tk_public_blue_round_nomal = 0x7f0702e2;

    public static final int tk_public_blue_round_pressed = 0x7f0702e3;

    public static final int tk_public_blue_round_selector = 0x7f0702e4;

    public static final int tk_public_class_select = 0x7f0702e5;

    public static final int tk_public_edit = 0x7f0702e6;

    public static final int tk_public_white_round_normal = 0x7f0702e7;

    public static final int tk_public_white_round_pressed = 0x7f0702e8;

    public static final int tk_public_white_round_select = 0x7f0702e9;

    public static final int tk_qiangdaqi_bg = 0x7f0702ea;

    public static final int tk_qiangdaqi_gif = 0x7f0702eb;

    public static final int tk_qiangdaqi_gif_black = 0x7f0702ec;

    public static final int tk_qipao1 = 0x7f0702ed;

    public static final int tk_remark_bg = 0x7f0702ee;

    public static final int tk_remove_disable = 0x7f0702ef;

    public static final int tk_right_arr_gray = 0x7f0702f0;

    public static final int tk_round_back_black = 0x7f0702f1;

    public static final int tk_round_back_bule_5dp = 0x7f0702f2;

    public static final int tk_round_chat_input_back = 0x7f0702f3;

    public static final int tk_screen_border = 0x7f0702f4;

    /**
     * tk_selector_answer_a through _h take eight consecutive entries, 0x2f5 to 0x2fc, in letter
     * order.
     */
    public static final int tk_selector_answer_a = 0x7f0702f5;

    public static final int tk_selector_answer_b = 0x7f0702f6;

    public static final int tk_selector_answer_c = 0x7f0702f7;

    public static final int tk_selector_answer_d = 0x7f0702f8;

    public static final int tk_selector_answer_e = 0x7f0702f9;

    public static final int tk_selector_answer_f = 0x7f0702fa;

    public static final int tk_selector_answer_g = 0x7f0702fb;

    public static final int tk_selector_answer_h = 0x7f0702fc;

    public static final int tk_selector_bt_send_message = 0x7f0702fd;

    public static final int tk_selector_choose_photo = 0x7f0702fe;

    public static final int tk_selector_control = 0x7f0702ff;

    /**
     * Entry 0x300 (768) follows 0x2ff, the third carry past a 0x?ff boundary.
     */
    public static final int tk_selector_file_person_media_list = 0x7f070300;

    public static final int tk_selector_library_default = 0x7f070301;

    public static final int tk_selector_library_select = 0x7f070302;

    public static final int tk_selector_login_popup_ok_button = 0x7f070303;

    public static final int tk_selector_member_list = 0x7f070304;

    public static final int tk_selector_message = 0x7f070305;

    public static final int tk_selector_shut_chat = 0x7f070306;

    public static final int tk_selector_tool_case = 0x7f070307;

    public static final int tk_selector_tools_datiqi = 0x7f070308;

    public static final int tk_selector_tools_jishiqi = 0x7f070309;

    public static final int tk_selector_tools_qiangda = 0x7f07030a;

    public static final int tk_selector_tools_xiaobaiban = 0x7f07030b;

    public static final int tk_selector_tools_zhuanpan = 0x7f07030c;

    public static final int tk_shape_choose_selected_bg = 0x7f07030d;

    public static final int tk_shape_media_mp3_play_bg = 0x7f07030e;

    public static final int tk_shape_media_play_bg = 0x7f07030f;

    public static final int tk_shape_media_player_seekbar_progress_bg = 0x7f070310;

    public static final int tk_shape_no_read_chat_message_round_bg = 0x7f070311;

    public static final int tk_shape_play_speed_bg = 0x7f070312;

    public static final int tk_shape_popou_course_point_default = 0x7f070313;

    public static final int tk_shape_popou_course_point_select = 0x7f070314;

    public static final int tk_shape_student_video_popup_backgroud_gray = 0x7f070315;

    public static final int tk_shuru = 0x7f070316;

    public static final int tk_shuru_default = 0x7f070317;

    public static final int tk_small_disatcherbutton_send_default = 0x7f070318;

    public static final int tk_small_page_left_default = 0x7f070319;

    public static final int tk_small_page_left_disable = 0x7f07031a;

    public static final int tk_small_page_right_default = 0x7f07031b;

    public static final int tk_small_page_right_disable = 0x7f07031c;

    public static final int tk_small_white_board_bg = 0x7f07031d;

    public static final int tk_speak_disable = 0x7f07031e;

    public static final int tk_toast_alert_bg = 0x7f07031f;

    public static final int tk_tools_backgrouad = 0x7f070320;

    public static final int tk_tools_backgrouad_but = 0x7f070321;

    public static final int tk_tools_backgrouad_frame = 0x7f070322;

    public static final int tk_tools_backgrouad_top = 0x7f070323;

    public static final int tk_tools_btn = 0x7f070324;

    public static final int tk_tools_close = 0x7f070325;

    public static final int tk_tools_jiantou_buttom = 0x7f070326;

    public static final int tk_tools_jiantou_top = 0x7f070327;

    public static final int tk_tools_juxing_default = 0x7f070328;

    public static final int tk_tools_juxing_selected = 0x7f070329;

    public static final int tk_tools_mouse_default = 0x7f07032a;

    public static final int tk_tools_mouse_selected = 0x7f07032b;

    public static final int tk_tools_pen_default = 0x7f07032c;

    public static final int tk_tools_pen_selected = 0x7f07032d;

    public static final int tk_tools_start = 0x7f07032e;

    public static final int tk_tools_table = 0x7f07032f;

    public static final int tk_tools_text_default = 0x7f070330;

    public static final int tk_tools_text_selected = 0x7f070331;

    public static final int tk_tools_timer_circle_point = 0x7f070332;

    public static final int tk_tools_timer_icon_pause = 0x7f070333;

    public static final int tk_tools_timer_pause_default = 0x7f070334;

    public static final int tk_tools_timer_pause_disable = 0x7f070335;

    /**
     * tk_tools_timer_start (0x336) is a prefix of tk_tools_timer_start_default (0x337), so it
     * sorts first. tk_tools_timer_stop_default (0x338) follows because 'a' is lower than 'o'.
     */
    public static final int tk_tools_timer_start = 0x7f070336;

    public static final int tk_tools_timer_start_default = 0x7f070337;

    public static final int tk_tools_timer_stop_default = 0x7f070338;

    public static final int tk_tools_top_bg = 0x7f070339;

    public static final int tk_tools_xiangpi_default = 0x7f07033a;

    public static final int tk_tools_xiangpi_selected = 0x7f07033b;

    public static final int tk_total_checked_img = 0x7f07033c;

    public static final int tk_translation_default = 0x7f07033d;

    public static final int tk_translation_disable = 0x7f07033e;

    public static final int tk_translation_zhongri_default = 0x7f07033f;

    public static final int tk_translation_zhongri_disable = 0x7f070340;

    public static final int tk_up_arr_gray = 0x7f070341;

    public static final int tk_up_arr_selectphoto = 0x7f070342;

    public static final int tk_video_pen_default = 0x7f070343;

    public static final int tk_video_pen_press = 0x7f070344;

    public static final int tk_video_tuichu = 0x7f070345;

    public static final int tk_video_xiangpi_default = 0x7f070346;

    public static final int tk_video_xiangpi_press = 0x7f070347;

    public static final int tk_wb_page_icon_full_screen_default = 0x7f070348;

    public static final int tk_wb_page_icon_large_default = 0x7f070349;

    public static final int tk_wb_page_icon_large_disable = 0x7f07034a;

    public static final int tk_wb_page_icon_left_default = 0x7f07034b;

    public static final int tk_wb_page_icon_left_disable = 0x7f07034c;

    public static final int tk_wb_page_icon_remark_default = 0x7f07034d;

    public static final int tk_wb_page_icon_remark_press = 0x7f07034e;

    public static final int tk_wb_page_icon_right_default = 0x7f07034f;

    public static final int tk_wb_page_icon_right_disable = 0x7f070350;

    public static final int tk_wb_page_icon_small_default = 0x7f070351;

    public static final int tk_wb_page_icon_small_disable = 0x7f070352;

    public static final int tk_wb_tools = 0x7f070353;

    public static final int tk_whiteboard_page_back = 0x7f070354;

    /**
     * tk_wifi_cha (0x355) leads its two _sanjiao_ names, with _down before _up. The same
     * three-name pattern repeats for tk_wifi_you and tk_wifi_zhong.
     */
    public static final int tk_wifi_cha = 0x7f070355;

    public static final int tk_wifi_cha_sanjiao_down = 0x7f070356;

    public static final int tk_wifi_cha_sanjiao_up = 0x7f070357;

    public static final int tk_wifi_jiantou = 0x7f070358;

    public static final int tk_wifi_you = 0x7f070359;

    public static final int tk_wifi_you_sanjiao_down = 0x7f07035a;

    public static final int tk_wifi_you_sanjiao_up = 0x7f07035b;

    public static final int tk_wifi_zhong = 0x7f07035c;

    public static final int tk_wifi_zhong_sanjiao_down = 0x7f07035d;

    public static final int tk_wifi_zhong_sanjiao_up = 0x7f07035e;

    public static final int tk_yijinyan = 0x7f07035f;

    public static final int tk_zhanwei_audio = 0x7f070360;

    public static final int tk_zhanwei_student = 0x7f070361;

    /**
     * This ends the tk_ run at 0x362. tooltip_ names follow because, after 't', 'k' is lower than
     * 'o'.
     */
    public static final int tk_zhanwei_teacher = 0x7f070362;

    public static final int tooltip_frame_dark = 0x7f070363;

    public static final int tooltip_frame_light = 0x7f070364;

    /**
     * vip_ic_1 to vip_ic_5 take 0x365 through 0x369. vip_icon comes after them at 0x36a because,
     * after "vip_ic", '_' is lower than 'o'.
     */
    public static final int vip_ic_1 = 0x7f070365;

    public static final int vip_ic_2 = 0x7f070366;

    public static final int vip_ic_3 = 0x7f070367;

    public static final int vip_ic_4 = 0x7f070368;

    public static final int vip_ic_5 = 0x7f070369;

    public static final int vip_icon = 0x7f07036a;

    /**
     * The last and highest entry, 0x36b (875). Counting from the first field's 6 gives 875 - 6 + 1
     * = 870 constants, one per numbered field.
     */
    public static final int yuanjiao = 0x7f07036b;
}
