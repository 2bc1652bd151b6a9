/*
 * Maps each named string resource to the int ID that resource lookups take, as compile-time
 * constants with no behavior of their own. Code passes a field such as R$string.OK wherever a
 * string resource ID is expected, and the platform's resource table turns that ID into the text
 * for the current locale. The class holds no mutable state, needs no setup and no order of calls,
 * and is only a namespace of numbers. Fields are listed in name order, and their values climb with
 * that order.
 */
package com.syvotix.tvclassroom;

/**
 * Declared final so it can't be subclassed. It has only static fields, so callers read them
 * through the class name and never need an instance. Because every field is a static final int set
 * from a constant expression, javac copies each value into the classes that use it. If a value
 * here changes, classes compiled against the old value keep the old number until they are compiled
 * again.
 */
public final class R$string
{

    /**
     * Resource IDs pack three parts into one int: the top byte is the package (0x7f), the next
     * byte is the resource type (0x10), and the low 16 bits are the entry index. OK is entry 0:
     * 0x7f100000 = 127·16777216 + 16·65536 = 2130706432 + 1048576 = 2131755008 in decimal. The top
     * byte 0x7f keeps the int positive, since a top byte of 0x80 or more would set the sign bit.
     */
    public static final int OK = 0x7f100000;
    /**
     * Names starting with a capital letter sort before the lowercase names because capitals come
     * earlier in ASCII. So OK, Permissions_prompt, Set_permissions and WaitingForNetwork take
     * entries 0 through 3, ahead of every lowercase name.
     */
    public static final int Permissions_prompt = 0x7f100001;
    public static final int Set_permissions = 0x7f100002;
    /**
     * WaitingForNetwork is entry 3, the last of the capitalized names. The next field,
     * abc_action_bar_home_description, picks up at entry 4 with no gap.
     */
    public static final int WaitingForNetwork = 0x7f100003;
    /**
     * The abc_ names run without a break from entry 4 (0x7f100004) to entry 42 (0x7f10002a,
     * abc_toolbar_collapse_description). Within that run, each name's entry is one more than the
     * previous name's.
     */
    public static final int abc_action_bar_home_description = 0x7f100004;
    public static final int abc_action_bar_up_description = 0x7f100005;
    public static final int abc_action_menu_overflow_description = 0x7f100006;
    public static final int abc_action_mode_done = 0x7f100007;
    public static final int abc_activity_chooser_view_see_all = 0x7f100008;
    public static final int abc_activitychooserview_choose_application = 0x7f100009;
    public static final int abc_capital_off = 0x7f10000a;
    public static final int abc_capital_on = 0x7f10000b;
    /**
     * The abc_font_family_ names differ only in their middle words, and each is its own ID. A
     * caller that picks one by building its name as a string would need a name lookup at run time.
     * A field reference is checked when the code compiles.
     */
    public static final int abc_font_family_body_1_material = 0x7f10000c;
    public static final int abc_font_family_body_2_material = 0x7f10000d;
    public static final int abc_font_family_button_material = 0x7f10000e;
    public static final int abc_font_family_caption_material = 0x7f10000f;
    public static final int abc_font_family_display_1_material = 0x7f100010;
    public static final int abc_font_family_display_2_material = 0x7f100011;
    public static final int abc_font_family_display_3_material = 0x7f100012;
    public static final int abc_font_family_display_4_material = 0x7f100013;
    public static final int abc_font_family_headline_material = 0x7f100014;
    public static final int abc_font_family_menu_material = 0x7f100015;
    public static final int abc_font_family_subhead_material = 0x7f100016;
    public static final int abc_font_family_title_material = 0x7f100017;
    public static final int abc_menu_alt_shortcut_label = 0x7f100018;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f100019;
    public static final int abc_menu_delete_shortcut_label = 0x7f10001a;
    public static final int abc_menu_enter_shortcut_label = 0x7f10001b;
    public static final int abc_menu_function_shortcut_label = 0x7f10001c;
    public static final int abc_menu_meta_shortcut_label = 0x7f10001d;
    public static final int abc_menu_shift_shortcut_label = 0x7f10001e;
    public static final int abc_menu_space_shortcut_label = 0x7f10001f;
    public static final int abc_menu_sym_shortcut_label = 0x7f100020;
    public static final int abc_prepend_shortcut_label = 0x7f100021;
    public static final int abc_search_hint = 0x7f100022;
    public static final int abc_searchview_description_clear = 0x7f100023;
    public static final int abc_searchview_description_query = 0x7f100024;
    public static final int abc_searchview_description_search = 0x7f100025;
    public static final int abc_searchview_description_submit = 0x7f100026;
    public static final int abc_searchview_description_voice = 0x7f100027;
    public static final int abc_shareactionprovider_share_with = 0x7f100028;
    public static final int abc_shareactionprovider_share_with_application = 0x7f100029;
    public static final int abc_toolbar_collapse_description = 0x7f10002a;
    /**
     * The value jumps here from 0x7f10002a to 0x7f100032, a step of 8 rather than 1. IDs in this
     * class are not consecutive, so code must never reach one ID by adding an offset to another.
     * It must name the field it wants.
     */
    public static final int admin_file_group = 0x7f100032;
    /**
     * all_action is entry 0x35 (53), a step of 3 from admin_file_group. The same steps of more
     * than one recur through the class, for example 0x75 → 0x79 for checkmeeting_error_5001.
     */
    public static final int all_action = 0x7f100035;
    /**
     * The answer_ names fill entries 0x3b to 0x51 (59 to 81) in one unbroken run. Their order is
     * the alphabetical order of the suffixes, so answer_add comes first and answer_time comes
     * last.
     */
    public static final int answer_add = 0x7f10003b;
    public static final int answer_commit = 0x7f10003c;
    public static final int answer_correct = 0x7f10003d;
    public static final int answer_delete = 0x7f10003e;
    public static final int answer_details = 0x7f10003f;
    public static final int answer_end = 0x7f100040;
    public static final int answer_lastone = 0x7f100041;
    public static final int answer_modify = 0x7f100042;
    public static final int answer_my = 0x7f100043;
    public static final int answer_nodata = 0x7f100044;
    public static final int answer_number = 0x7f100045;
    public static final int answer_panel = 0x7f100046;
    /**
     * answer_people and answer_peoples are separate entries with different IDs (0x47 and 0x48).
     * Passing one where the other is meant still compiles, because both are plain ints.
     */
    public static final int answer_people = 0x7f100047;
    public static final int answer_peoples = 0x7f100048;
    public static final int answer_publish = 0x7f100049;
    public static final int answer_published = 0x7f10004a;
    public static final int answer_release = 0x7f10004b;
    public static final int answer_restart = 0x7f10004c;
    public static final int answer_right = 0x7f10004d;
    public static final int answer_selections = 0x7f10004e;
    public static final int answer_start = 0x7f10004f;
    public static final int answer_statistics = 0x7f100050;
    public static final int answer_time = 0x7f100051;
    /**
     * app_name is entry 0x54 (84). Like every field here, its value is a compile-time constant. It
     * can therefore serve as a case label in a switch over resource IDs in code compiled with this
     * class.
     */
    public static final int app_name = 0x7f100054;
    public static final int appbar_scrolling_view_behavior = 0x7f100058;
    public static final int assistant = 0x7f100059;
    public static final int back_hint = 0x7f10005a;
    public static final int back_msg = 0x7f10005b;
    public static final int bottom_sheet_behavior = 0x7f100060;
    public static final int camera_hint = 0x7f100064;
    public static final int camera_hint_tv = 0x7f100065;
    /**
     * cancel, choose_sure, sure and tc_cancel are distinct fields with distinct IDs (0x66, 0x7e,
     * 0x180, 0x198). Choosing one over another selects a different resource entry, even where the
     * names look alike.
     */
    public static final int cancel = 0x7f100066;
    public static final int candraw = 0x7f100067;
    public static final int character_counter_content_description = 0x7f10006a;
    public static final int character_counter_pattern = 0x7f10006b;
    public static final int chat = 0x7f10006c;
    public static final int chat_hint = 0x7f10006d;
    public static final int chat_prompt_no = 0x7f10006e;
    public static final int chat_prompt_yes = 0x7f10006f;
    /**
     * The digits in these names belong to the names only. checkmeeting_error_3001 has the value
     * 0x7f100070, not 3001. A numeric code such as 3001 therefore cannot be turned into one of
     * these IDs by arithmetic. Code that starts from such a code needs its own table that pairs
     * each code with its field.
     */
    public static final int checkmeeting_error_3001 = 0x7f100070;
    public static final int checkmeeting_error_3002 = 0x7f100071;
    public static final int checkmeeting_error_3003 = 0x7f100072;
    public static final int checkmeeting_error_4007 = 0x7f100073;
    public static final int checkmeeting_error_4008 = 0x7f100074;
    public static final int checkmeeting_error_4012 = 0x7f100075;
    public static final int checkmeeting_error_4103 = 0x7f100076;
    public static final int checkmeeting_error_4109 = 0x7f100077;
    public static final int checkmeeting_error_4110 = 0x7f100078;
    public static final int checkmeeting_error_5001 = 0x7f100079;
    /**
     * checkmeeting_error_5005 is entry 0x7a (122). The next field, choose_sure, sits at 0x7e
     * (126), so the entries step by 4 here.
     */
    public static final int checkmeeting_error_5005 = 0x7f10007a;
    public static final int choose_sure = 0x7f10007e;
    public static final int class_file_group = 0x7f10007f;
    public static final int classbegin = 0x7f100080;
    public static final int classdismiss = 0x7f100081;
    /**
     * The classroom_part_ and classroom_tip_ suffixes (01_01, 01_02 and so on) are name order
     * only. Their values happen to run consecutively from 0x82 to 0x8d. Because gaps occur
     * elsewhere in the class, a loop that wants these in turn should hold an array of the field
     * values rather than compute them from a base.
     */
    public static final int classroom_part_01 = 0x7f100082;
    public static final int classroom_part_02 = 0x7f100083;
    public static final int classroom_tip_01_01 = 0x7f100084;
    public static final int classroom_tip_01_02 = 0x7f100085;
    public static final int classroom_tip_02_01 = 0x7f100086;
    public static final int classroom_tip_02_02 = 0x7f100087;
    public static final int classroom_tip_03_01 = 0x7f100088;
    public static final int classroom_tip_03_02 = 0x7f100089;
    public static final int classroom_tip_04_01 = 0x7f10008a;
    public static final int classroom_tip_04_02 = 0x7f10008b;
    public static final int classroom_tip_04_03 = 0x7f10008c;
    /**
     * classroom_tip_05 has no second-level suffix, unlike the other classroom_tip_ names, and it
     * is simply the next entry (0x8d).
     */
    public static final int classroom_tip_05 = 0x7f10008d;
    public static final int close = 0x7f10008e;
    public static final int close_audio = 0x7f10008f;
    public static final int connected = 0x7f100093;
    public static final int copy_success = 0x7f100094;
    public static final int country_default = 0x7f100095;
    public static final int default_file_group = 0x7f10009c;
    public static final int device_disable = 0x7f10009d;
    public static final int doclist = 0x7f10009e;
    public static final int down_std = 0x7f10009f;
    /**
     * end_class_time, end_class_tip_minute and end_class_tip_second are three separate entries
     * (0xa3 to 0xa5). Which one a caller passes decides which text it gets.
     */
    public static final int end_class_time = 0x7f1000a3;
    public static final int end_class_tip_minute = 0x7f1000a4;
    public static final int end_class_tip_second = 0x7f1000a5;
    /**
     * The exo_ names take entries 0xa8 to 0xc7 (168 to 199) in one run, starting just after a step
     * from 0xa5 to 0xa8.
     */
    public static final int exo_controls_fastforward_description = 0x7f1000a8;
    public static final int exo_controls_fullscreen_description = 0x7f1000a9;
    public static final int exo_controls_next_description = 0x7f1000aa;
    public static final int exo_controls_pause_description = 0x7f1000ab;
    public static final int exo_controls_play_description = 0x7f1000ac;
    public static final int exo_controls_previous_description = 0x7f1000ad;
    public static final int exo_controls_repeat_all_description = 0x7f1000ae;
    public static final int exo_controls_repeat_off_description = 0x7f1000af;
    public static final int exo_controls_repeat_one_description = 0x7f1000b0;
    public static final int exo_controls_rewind_description = 0x7f1000b1;
    public static final int exo_controls_shuffle_description = 0x7f1000b2;
    public static final int exo_controls_stop_description = 0x7f1000b3;
    /**
     * The exo_download_ entries sit between the exo_controls_ and exo_item_list entries only
     * because of alphabetical order. Their position carries no other grouping.
     */
    public static final int exo_download_completed = 0x7f1000b4;
    public static final int exo_download_description = 0x7f1000b5;
    public static final int exo_download_downloading = 0x7f1000b6;
    public static final int exo_download_failed = 0x7f1000b7;
    public static final int exo_download_notification_channel_name = 0x7f1000b8;
    public static final int exo_download_removing = 0x7f1000b9;
    public static final int exo_item_list = 0x7f1000ba;
    public static final int exo_track_bitrate = 0x7f1000bb;
    public static final int exo_track_mono = 0x7f1000bc;
    public static final int exo_track_resolution = 0x7f1000bd;
    public static final int exo_track_selection_auto = 0x7f1000be;
    public static final int exo_track_selection_none = 0x7f1000bf;
    public static final int exo_track_selection_title_audio = 0x7f1000c0;
    public static final int exo_track_selection_title_text = 0x7f1000c1;
    public static final int exo_track_selection_title_video = 0x7f1000c2;
    public static final int exo_track_stereo = 0x7f1000c3;
    public static final int exo_track_surround = 0x7f1000c4;
    public static final int exo_track_surround_5_point_1 = 0x7f1000c5;
    public static final int exo_track_surround_7_point_1 = 0x7f1000c6;
    public static final int exo_track_unknown = 0x7f1000c7;
    /**
     * fab_transformation_scrim_behavior and fab_transformation_sheet_behavior, like
     * appbar_scrolling_view_behavior, bottom_sheet_behavior and
     * hide_bottom_view_on_scroll_behavior, are string resource IDs like the rest. Each is read
     * through the same lookup as any other string.
     */
    public static final int fab_transformation_scrim_behavior = 0x7f1000c8;
    public static final int fab_transformation_sheet_behavior = 0x7f1000c9;
    public static final int fire_wall_alert = 0x7f1000cb;
    public static final int hand_txt = 0x7f1000d3;
    public static final int hello_blank_fragment = 0x7f1000d6;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f1000d8;
    public static final int hint_player_error = 0x7f1000df;
    public static final int is_send_crash_message = 0x7f1000e3;
    public static final int join = 0x7f1000e4;
    public static final int joining_classroom_home = 0x7f1000e5;
    public static final int kick_out = 0x7f1000e7;
    public static final int lass_patrol = 0x7f1000e8;
    /**
     * The lb_ names take entries 0xe9 to 0x10e (233 to 270). lass_patrol sorts just before them
     * because "las" comes before "lb".
     */
    public static final int lb_control_display_fast_forward_multiplier = 0x7f1000e9;
    public static final int lb_control_display_rewind_multiplier = 0x7f1000ea;
    public static final int lb_guidedaction_continue_title = 0x7f1000eb;
    public static final int lb_guidedaction_finish_title = 0x7f1000ec;
    public static final int lb_media_player_error = 0x7f1000ed;
    public static final int lb_navigation_menu_contentDescription = 0x7f1000ee;
    public static final int lb_onboarding_accessibility_next = 0x7f1000ef;
    public static final int lb_onboarding_get_started = 0x7f1000f0;
    public static final int lb_playback_controls_closed_captioning_disable = 0x7f1000f1;
    public static final int lb_playback_controls_closed_captioning_enable = 0x7f1000f2;
    public static final int lb_playback_controls_fast_forward = 0x7f1000f3;
    /**
     * lb_control_display_fast_forward_multiplier and lb_playback_controls_fast_forward_multiplier
     * are different entries (0xe9 and 0xf4). The same holds for the two rewind multipliers (0xea
     * and 0x100).
     */
    public static final int lb_playback_controls_fast_forward_multiplier = 0x7f1000f4;
    public static final int lb_playback_controls_hidden = 0x7f1000f5;
    public static final int lb_playback_controls_high_quality_disable = 0x7f1000f6;
    public static final int lb_playback_controls_high_quality_enable = 0x7f1000f7;
    public static final int lb_playback_controls_more_actions = 0x7f1000f8;
    public static final int lb_playback_controls_pause = 0x7f1000f9;
    public static final int lb_playback_controls_picture_in_picture = 0x7f1000fa;
    public static final int lb_playback_controls_play = 0x7f1000fb;
    public static final int lb_playback_controls_repeat_all = 0x7f1000fc;
    public static final int lb_playback_controls_repeat_none = 0x7f1000fd;
    public static final int lb_playback_controls_repeat_one = 0x7f1000fe;
    public static final int lb_playback_controls_rewind = 0x7f1000ff;
    public static final int lb_playback_controls_rewind_multiplier = 0x7f100100;
    public static final int lb_playback_controls_shown = 0x7f100101;
    public static final int lb_playback_controls_shuffle_disable = 0x7f100102;
    public static final int lb_playback_controls_shuffle_enable = 0x7f100103;
    public static final int lb_playback_controls_skip_next = 0x7f100104;
    public static final int lb_playback_controls_skip_previous = 0x7f100105;
    public static final int lb_playback_controls_thumb_down = 0x7f100106;
    public static final int lb_playback_controls_thumb_down_outline = 0x7f100107;
    public static final int lb_playback_controls_thumb_up = 0x7f100108;
    public static final int lb_playback_controls_thumb_up_outline = 0x7f100109;
    public static final int lb_playback_time_separator = 0x7f10010a;
    public static final int lb_search_bar_hint = 0x7f10010b;
    public static final int lb_search_bar_hint_speech = 0x7f10010c;
    public static final int lb_search_bar_hint_with_title = 0x7f10010d;
    public static final int lb_search_bar_hint_with_title_speech = 0x7f10010e;
    /**
     * leave is entry 0x10f (271). It comes straight after the last lb_ entry, so the lb_ run ends
     * exactly at 0x10e.
     */
    public static final int leave = 0x7f10010f;
    public static final int lesson_end = 0x7f100110;
    /**
     * After lesson_end at 0x110, the values step to 0x118 here, another gap of 8.
     */
    public static final int logout_rate = 0x7f100118;
    public static final int logout_rated = 0x7f100119;
    public static final int logouts1 = 0x7f10011a;
    public static final int make_sure_class_dissmiss = 0x7f10011b;
    public static final int me = 0x7f10011d;
    public static final int medialist = 0x7f10011e;
    public static final int meeting_password = 0x7f10011f;
    public static final int member_overload = 0x7f100120;
    public static final int mic_hint = 0x7f100121;
    public static final int mtrl_chip_close_icon_content_description = 0x7f100122;
    public static final int mute_all = 0x7f100123;
    public static final int net_disable = 0x7f100124;
    public static final int no_candraw = 0x7f100125;
    public static final int no_raise = 0x7f100126;
    public static final int no_say_something = 0x7f100127;
    public static final int old_chat = 0x7f100129;
    public static final int old_room_number = 0x7f10012a;
    public static final int open_audio = 0x7f10012b;
    public static final int orb_search_action = 0x7f100131;
    /**
     * Names such as paly_back_speed_play, plitscreen and popup_student_name_title_decice must be
     * spelled exactly as written here. Callers reference them by field name, so renaming any field
     * breaks each caller at compile time rather than at run time.
     */
    public static final int paly_back_speed_play = 0x7f100132;
    public static final int password_toggle_content_description = 0x7f100133;
    public static final int path_password_eye = 0x7f100134;
    public static final int path_password_eye_mask_strike_through = 0x7f100135;
    public static final int path_password_eye_mask_visible = 0x7f100136;
    public static final int path_password_strike_through = 0x7f100137;
    public static final int photo_upload = 0x7f10013b;
    public static final int photograph = 0x7f10013c;
    public static final int play_all_completed = 0x7f10013e;
    public static final int please_input_room_pwd = 0x7f10013f;
    public static final int plitscreen = 0x7f100140;
    /**
     * The popup_student_name_title_ entries run from 0x141 to 0x148, and the shorter popup_title_
     * names follow at 0x149 to 0x14d. "popup_s" sorts before "popup_t", which puts the longer
     * names first.
     */
    public static final int popup_student_name_title_camera = 0x7f100141;
    public static final int popup_student_name_title_decice = 0x7f100142;
    public static final int popup_student_name_title_forbidden_speak = 0x7f100143;
    public static final int popup_student_name_title_microphone = 0x7f100144;
    public static final int popup_student_name_title_oauth = 0x7f100145;
    public static final int popup_student_name_title_remove = 0x7f100146;
    public static final int popup_student_name_title_up_or_down = 0x7f100147;
    public static final int popup_student_name_title_user_nick = 0x7f100148;
    public static final int popup_title_chat = 0x7f100149;
    public static final int popup_title_chat_cancel = 0x7f10014a;
    public static final int popup_title_name = 0x7f10014b;
    public static final int popup_title_time = 0x7f10014c;
    public static final int popup_title_type = 0x7f10014d;
    /**
     * publish_faild and publisherror are two entries (0x14e and 0x14f), each resolving to its own
     * text.
     */
    public static final int publish_faild = 0x7f10014e;
    public static final int publisherror = 0x7f10014f;
    public static final int raise = 0x7f100150;
    public static final int raiseing = 0x7f100151;
    public static final int rationale_ask = 0x7f100152;
    public static final int rationale_ask_again = 0x7f100153;
    public static final int re_back_msg = 0x7f100154;
    public static final int reconnect = 0x7f100157;
    public static final int recovery = 0x7f100158;
    public static final int recovery_teacher = 0x7f100159;
    public static final int remind = 0x7f10015a;
    /**
     * The responder_ names fill 0x15b to 0x165 (347 to 357). The bare responder field takes the
     * first slot because a name that is a prefix of another sorts before it.
     */
    public static final int responder = 0x7f10015b;
    public static final int responder_already = 0x7f10015c;
    public static final int responder_answering = 0x7f10015d;
    public static final int responder_answering_other = 0x7f10015e;
    public static final int responder_click = 0x7f10015f;
    public static final int responder_nobody = 0x7f100160;
    public static final int responder_ready = 0x7f100161;
    public static final int responder_restart = 0x7f100162;
    public static final int responder_rob = 0x7f100163;
    public static final int responder_start = 0x7f100164;
    public static final int responder_winning = 0x7f100165;
    public static final int restore_all = 0x7f100166;
    public static final int restore_single = 0x7f100167;
    public static final int say_something = 0x7f100169;
    public static final int search_menu_title = 0x7f10016b;
    public static final int select_back_hint = 0x7f10016c;
    public static final int select_country = 0x7f10016d;
    public static final int select_photo = 0x7f10016e;
    public static final int select_picture_from_album = 0x7f10016f;
    public static final int selectpicture = 0x7f100170;
    public static final int send = 0x7f100171;
    public static final int send_gift = 0x7f100172;
    public static final int send_gift_all = 0x7f100173;
    public static final int send_photo = 0x7f100174;
    /**
     * server_list_empty is entry 0x175 (373). The next value, share_pad, is 0x178, a step of 3.
     */
    public static final int server_list_empty = 0x7f100175;
    public static final int share_pad = 0x7f100178;
    public static final int small_whiteboard = 0x7f10017a;
    public static final int status_bar_notification_info_overflow = 0x7f10017c;
    public static final int stu_background = 0x7f10017d;
    public static final int student = 0x7f10017e;
    public static final int study_reached_40_minute = 0x7f10017f;
    public static final int sure = 0x7f100180;
    public static final int sure_delect_file_media = 0x7f100181;
    public static final int sure_get_out_the_people = 0x7f100182;
    public static final int t_selectpicture = 0x7f100183;
    public static final int t_uploadphoto = 0x7f100184;
    /**
     * The tc_ names form the largest block, from 0x185 (tc_a_classroom, 389) to 0x210
     * (tc_voice_record_test, 528). That is 140 consecutive entries, so within this block each next
     * name is exactly one more.
     */
    public static final int tc_a_classroom = 0x7f100185;
    public static final int tc_afternoon = 0x7f100186;
    public static final int tc_all = 0x7f100187;
    public static final int tc_back_input_pwd = 0x7f100188;
    public static final int tc_book = 0x7f100189;
    public static final int tc_book_class_hint = 0x7f10018a;
    public static final int tc_book_class_time = 0x7f10018b;
    public static final int tc_book_confirm_hint = 0x7f10018c;
    public static final int tc_book_failed = 0x7f10018d;
    public static final int tc_book_failed_hint = 0x7f10018e;
    public static final int tc_book_failed_no_time_selected = 0x7f10018f;
    public static final int tc_book_success = 0x7f100190;
    public static final int tc_book_teacher = 0x7f100191;
    public static final int tc_book_time = 0x7f100192;
    public static final int tc_btn_select_teacher = 0x7f100193;
    public static final int tc_camera_connect_failed = 0x7f100194;
    public static final int tc_camera_no = 0x7f100195;
    public static final int tc_camera_test = 0x7f100196;
    public static final int tc_camera_yes = 0x7f100197;
    public static final int tc_cancel = 0x7f100198;
    public static final int tc_change_tool = 0x7f100199;
    public static final int tc_character = 0x7f10019a;
    /**
     * tc_character_1 to tc_character_4 follow the bare tc_character at 0x19a, taking 0x19b to
     * 0x19e. The number in a name is one less than its distance from tc_character's value only by
     * coincidence of order, so the suffix is not an offset to rely on.
     */
    public static final int tc_character_1 = 0x7f10019b;
    public static final int tc_character_2 = 0x7f10019c;
    public static final int tc_character_3 = 0x7f10019d;
    public static final int tc_character_4 = 0x7f10019e;
    public static final int tc_class_playback = 0x7f10019f;
    public static final int tc_complete = 0x7f1001a0;
    public static final int tc_confirm = 0x7f1001a1;
    public static final int tc_connect = 0x7f1001a2;
    public static final int tc_continue_reminder = 0x7f1001a3;
    public static final int tc_current_book = 0x7f1001a4;
    public static final int tc_current_hours = 0x7f1001a5;
    public static final int tc_current_meal = 0x7f1001a6;
    public static final int tc_current_study = 0x7f1001a7;
    public static final int tc_current_useful_time = 0x7f1001a8;
    public static final int tc_device_click_hint = 0x7f1001a9;
    public static final int tc_device_recommend = 0x7f1001aa;
    public static final int tc_device_test = 0x7f1001ab;
    public static final int tc_disconnect = 0x7f1001ac;
    public static final int tc_edit_student_type_fail = 0x7f1001ad;
    public static final int tc_enter_classroom = 0x7f1001ae;
    public static final int tc_enter_classroom_failed = 0x7f1001af;
    public static final int tc_entering_classroom = 0x7f1001b0;
    public static final int tc_feed_back = 0x7f1001b1;
    public static final int tc_feedback_hint = 0x7f1001b2;
    public static final int tc_female = 0x7f1001b3;
    public static final int tc_forget_pwd = 0x7f1001b4;
    public static final int tc_get_class_playback_url_fail = 0x7f1001b5;
    public static final int tc_get_data_failed = 0x7f1001b6;
    public static final int tc_get_user_type_fail = 0x7f1001b7;
    public static final int tc_get_verification_code = 0x7f1001b8;
    public static final int tc_has_camera = 0x7f1001b9;
    public static final int tc_hearphone_test = 0x7f1001ba;
    public static final int tc_hint_a_classroom = 0x7f1001bb;
    public static final int tc_hint_code_not_null = 0x7f1001bc;
    public static final int tc_hint_connect = 0x7f1001bd;
    public static final int tc_hint_disconnect = 0x7f1001be;
    public static final int tc_hint_exit = 0x7f1001bf;
    public static final int tc_hint_login_failed = 0x7f1001c0;
    public static final int tc_hint_login_success = 0x7f1001c1;
    public static final int tc_hint_logout = 0x7f1001c2;
    public static final int tc_hint_phone_not_null = 0x7f1001c3;
    public static final int tc_hint_register_failed = 0x7f1001c4;
    public static final int tc_hint_register_success = 0x7f1001c5;
    public static final int tc_input_phone = 0x7f1001c6;
    public static final int tc_input_verification_code = 0x7f1001c7;
    public static final int tc_lesson_completed = 0x7f1001c8;
    public static final int tc_lesson_useful = 0x7f1001c9;
    public static final int tc_loading_more = 0x7f1001ca;
    public static final int tc_login = 0x7f1001cb;
    public static final int tc_login_code = 0x7f1001cc;
    public static final int tc_login_code_hint = 0x7f1001cd;
    public static final int tc_login_message = 0x7f1001ce;
    public static final int tc_login_register = 0x7f1001cf;
    public static final int tc_login_title = 0x7f1001d0;
    public static final int tc_logout = 0x7f1001d1;
    public static final int tc_man = 0x7f1001d2;
    public static final int tc_morning = 0x7f1001d3;
    public static final int tc_na_data = 0x7f1001d4;
    public static final int tc_network_disconnect = 0x7f1001d5;
    public static final int tc_night = 0x7f1001d6;
    public static final int tc_no_data = 0x7f1001d7;
    public static final int tc_no_hour_hint = 0x7f1001d8;
    public static final int tc_no_more_data = 0x7f1001d9;
    public static final int tc_permission_rationale = 0x7f1001da;
    public static final int tc_playing = 0x7f1001db;
    public static final int tc_please_input_pwd = 0x7f1001dc;
    public static final int tc_please_use_wechat_scan = 0x7f1001dd;
    public static final int tc_pwd_error = 0x7f1001de;
    public static final int tc_qq_hint = 0x7f1001df;
    public static final int tc_qrcode_is_refreshed = 0x7f1001e0;
    public static final int tc_qrcode_load_fail = 0x7f1001e1;
    public static final int tc_qrcode_refresh_click_hint = 0x7f1001e2;
    public static final int tc_qrcode_refresh_hint = 0x7f1001e3;
    public static final int tc_re_login = 0x7f1001e4;
    public static final int tc_recommend_download = 0x7f1001e5;
    public static final int tc_recommend_net_hint = 0x7f1001e6;
    public static final int tc_recommend_upload = 0x7f1001e7;
    public static final int tc_record_hint = 0x7f1001e8;
    public static final int tc_recording = 0x7f1001e9;
    public static final int tc_result_camera = 0x7f1001ea;
    public static final int tc_result_hearphone = 0x7f1001eb;
    public static final int tc_result_mic = 0x7f1001ec;
    public static final int tc_result_net = 0x7f1001ed;
    public static final int tc_select_current_time = 0x7f1001ee;
    public static final int tc_select_other_time = 0x7f1001ef;
    /**
     * tc_server_phone_new is an ordinary string entry (0x1f0). It is resolved through the resource
     * table like every other field, so its text is not stored in this class.
     */
    public static final int tc_server_phone_new = 0x7f1001f0;
    public static final int tc_setting_pwd = 0x7f1001f1;
    public static final int tc_setting_pwd_success = 0x7f1001f2;
    public static final int tc_sex = 0x7f1001f3;
    public static final int tc_speed_default = 0x7f1001f4;
    public static final int tc_speed_test = 0x7f1001f5;
    public static final int tc_speed_testing = 0x7f1001f6;
    public static final int tc_start_open_camera = 0x7f1001f7;
    public static final int tc_start_play = 0x7f1001f8;
    public static final int tc_start_record = 0x7f1001f9;
    public static final int tc_start_speed_test = 0x7f1001fa;
    public static final int tc_step_next = 0x7f1001fb;
    public static final int tc_study_teacher = 0x7f1001fc;
    public static final int tc_study_time = 0x7f1001fd;
    public static final int tc_study_tool = 0x7f1001fe;
    public static final int tc_study_way = 0x7f1001ff;
    public static final int tc_style = 0x7f100200;
    /**
     * tc_style_1 to tc_style_5 follow tc_style at 0x200, taking 0x201 to 0x205. As with the
     * tc_character_ names, code that needs them by number should index an array of these fields.
     */
    public static final int tc_style_1 = 0x7f100201;
    public static final int tc_style_2 = 0x7f100202;
    public static final int tc_style_3 = 0x7f100203;
    public static final int tc_style_4 = 0x7f100204;
    public static final int tc_style_5 = 0x7f100205;
    public static final int tc_teacher_selector = 0x7f100206;
    public static final int tc_teenager_can_not_continue_book_class = 0x7f100207;
    public static final int tc_teenager_reminder = 0x7f100208;
    public static final int tc_unit_month = 0x7f100209;
    public static final int tc_unit_second = 0x7f10020a;
    public static final int tc_used_course_num_and_unused_course_num = 0x7f10020b;
    public static final int tc_verification_code_failed = 0x7f10020c;
    public static final int tc_verification_code_success = 0x7f10020d;
    public static final int tc_voice_null = 0x7f10020e;
    public static final int tc_voice_ok = 0x7f10020f;
    public static final int tc_voice_record_test = 0x7f100210;
    public static final int tea_background = 0x7f100211;
    public static final int teacher = 0x7f100212;
    /**
     * After the tc_ block ends at 0x210, tea_background and teacher continue at 0x211 and 0x212
     * without a gap.
     */
    public static final int the_user_is_forbid_speak = 0x7f100213;
    public static final int timer = 0x7f100214;
    public static final int timer_start = 0x7f100215;
    public static final int tips_camera = 0x7f100216;
    public static final int tips_image = 0x7f100217;
    public static final int title_settings_dialog = 0x7f10021a;
    public static final int turntable = 0x7f10021d;
    public static final int tv_photograph = 0x7f10021e;
    /**
     * udp_alert, udp_break and udp_faild take 0x21f to 0x221. unmute_all follows at 0x224, a step
     * of 3.
     */
    public static final int udp_alert = 0x7f10021f;
    public static final int udp_break = 0x7f100220;
    public static final int udp_faild = 0x7f100221;
    public static final int unmute_all = 0x7f100224;
    public static final int up_std = 0x7f100225;
    public static final int updateing = 0x7f100226;
    public static final int uploadphoto = 0x7f100227;
    public static final int userlist = 0x7f10022b;
    /**
     * video_buffer_loading is 0x22c, and video_off is 0x22e. There is a step of 2 between them
     * although no name sorts between them here.
     */
    public static final int video_buffer_loading = 0x7f10022c;
    public static final int video_off = 0x7f10022e;
    public static final int video_on = 0x7f10022f;
    /**
     * The values jump from video_on at 0x22f to whiteboard_small_send at 0x24b, a step of 28
     * (0x1c). This is the widest gap in the class.
     */
    public static final int whiteboard_small_send = 0x7f10024b;
    public static final int whiteboard_small_send_again = 0x7f10024c;
    public static final int whiteboard_small_take_back = 0x7f10024d;
    public static final int whiteboard_text = 0x7f10024e;
    public static final int wifi_cha = 0x7f10024f;
    public static final int wifi_delay = 0x7f100250;
    public static final int wifi_page_lose = 0x7f100251;
    public static final int wifi_roomid = 0x7f100252;
    public static final int wifi_you = 0x7f100253;
    /**
     * wifi_zhong holds the highest value, 0x7f100254: entry 0x254 = 596, or 2131755604 in decimal.
     * Every value in the class shares the 0x7f10 prefix, so the low 16 bits alone tell the fields
     * apart, in the range 0 to 596.
     */
    public static final int wifi_zhong = 0x7f100254;

}
