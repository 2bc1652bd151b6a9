/*
 * Holds a flat table of named int identifiers for one package, each a public static final field
 * with no methods or mutable state around it. Most fields are given their value inline as a
 * constant expression, while a separate set is declared blank and filled in by the static
 * initializer at the end. The two forms behave differently for callers: inline constants are
 * copied into referencing classes when those are built, whereas blank fields are read from this
 * class at run time once the JVM has initialized it. Every value shares the high bits 0x7f09, and
 * across the listing values climb as the names advance in character order.
 */
package com.syvotix.tvclassroom;

/**
 * Declared as a top-level class whose simple name contains a dollar sign, which Java permits in
 * identifiers; callers write R$id.name. A nested class id inside a class R in this package would
 * have the same binary name, so the two could not coexist. The class is final so it cannot be
 * subclassed, and with no constructor declared Java supplies a public no-argument one, although
 * every member is static and an instance carries no state.
 */
public final class R$id {
  /**
   * Worked value: 0x7f090008 is 127 × 16,777,216 + 9 × 65,536 + 8 = 2,131,296,264. The top byte
   * 0x7f is below 0x80, so the sign bit of the 32-bit int is clear and the value is positive. The
   * same holds for each field here, because all of them start with 0x7f09, so none can equal 0 or
   * -1.
   */
  public static final int PaintPad_1 = 0x7f090008;
  
  /**
   * Names are case-sensitive and sort by character code, with uppercase letters before lowercase.
   * That is why PaintPad_1 (0x08) and PaintPad_Top (0x09) sit ahead of action0 (0x0d) even though
   * the lowercase names follow them in the listing.
   */
  public static final int PaintPad_Top = 0x7f090009;
  
  /**
   * A field with an inline literal is a constant variable in the Java sense. It may appear as a
   * switch case label or an annotation value, and its number is copied into each class that reads
   * it at build time. Changing the literal here therefore does not reach those callers until they
   * are rebuilt as well.
   */
  public static final int action0 = 0x7f09000d;
  
  public static final int actionIcon = 0x7f09000e;
  
  public static final int action_bar = 0x7f09000f;
  
  public static final int action_bar_activity_content = 0x7f090010;
  
  public static final int action_bar_container = 0x7f090011;
  
  public static final int action_bar_root = 0x7f090012;
  
  public static final int action_bar_spinner = 0x7f090013;
  
  public static final int action_bar_subtitle = 0x7f090014;
  
  public static final int action_bar_title = 0x7f090015;
  
  public static final int action_container = 0x7f090016;
  
  public static final int action_context_bar = 0x7f090017;
  
  public static final int action_divider = 0x7f090018;
  
  public static final int action_fragment = 0x7f090019;
  
  public static final int action_fragment_background = 0x7f09001a;
  
  public static final int action_fragment_root = 0x7f09001b;
  
  public static final int action_image = 0x7f09001c;
  
  public static final int action_menu_divider = 0x7f09001d;
  
  public static final int action_menu_presenter = 0x7f09001e;
  
  public static final int action_mode_bar = 0x7f09001f;
  
  public static final int action_mode_bar_stub = 0x7f090020;
  
  public static final int action_mode_close_button = 0x7f090021;
  
  /**
   * Neighbors in the listing are not always one apart: action_mode_close_button is 0x21 and
   * action_text is 0x23. Code must not derive one field's value by adding to another unless the
   * two are shown to be consecutive.
   */
  public static final int action_text = 0x7f090023;
  
  public static final int actions = 0x7f090024;
  
  public static final int activated = 0x7f090025;
  
  public static final int activity_chooser_view_content = 0x7f090026;
  
  public static final int add = 0x7f090028;
  
  /**
   * First of the blank finals: it has no initializer and gets 0x7f090029 from the static
   * initializer. Because it is not a constant variable, it cannot be a switch case label, and each
   * read from another class goes through this class at run time. Those callers therefore see a
   * changed value without being rebuilt, which does not hold for the inline fields.
   */
  public static final int afternoon;
  
  public static final int alertTitle = 0x7f09003f;
  
  public static final int always = 0x7f090041;
  
  public static final int amswer_item_details_answers = 0x7f090042;
  
  public static final int amswer_item_details_name = 0x7f090043;
  
  public static final int amswer_item_details_time = 0x7f090044;
  
  public static final int amswer_nodata = 0x7f090045;
  
  /**
   * Its value, 0x7f090046, is assigned in the static block, yet it falls between amswer_nodata
   * (0x45) and answer_add (0x47). The numeric sequence therefore runs through both declaration
   * forms, and moving a field from one form to the other changes how it can be used, not where it
   * sits.
   */
  public static final int animation_view;
  
  public static final int answer_add = 0x7f090047;
  
  public static final int answer_btn = 0x7f090048;
  
  public static final int answer_count = 0x7f090049;
  
  public static final int answer_delete = 0x7f09004a;
  
  public static final int answer_detail = 0x7f09004b;
  
  public static final int answer_details_img_left = 0x7f09004c;
  
  public static final int answer_details_img_right = 0x7f09004d;
  
  public static final int answer_details_lv = 0x7f09004e;
  
  public static final int answer_details_tv_page = 0x7f09004f;
  
  public static final int answer_details_tv_pagecount = 0x7f090050;
  
  public static final int answer_gv = 0x7f090051;
  
  /**
   * The four lettered answer_ll fields are not consecutive as a set. a is 0x52, b 0x53 and c 0x54,
   * but answer_ll_content takes 0x55, so answer_ll_d is 0x56 rather than answer_ll_a + 3.
   */
  public static final int answer_ll_a = 0x7f090052;
  
  public static final int answer_ll_b = 0x7f090053;
  
  public static final int answer_ll_c = 0x7f090054;
  
  public static final int answer_ll_content = 0x7f090055;
  
  public static final int answer_ll_d = 0x7f090056;
  
  public static final int answer_ll_details = 0x7f090057;
  
  public static final int answer_my = 0x7f090058;
  
  public static final int answer_one = 0x7f090059;
  
  public static final int answer_public = 0x7f09005a;
  
  public static final int answer_right = 0x7f09005b;
  
  /**
   * The eight answer_rl fields run without a break from 0x5c (a) to 0x63 (h). A letter at index i,
   * counting a as 0, has the value 0x5c + i; for example answer_rl_e is 0x5c + 4 = 0x60.
   */
  public static final int answer_rl_a = 0x7f09005c;
  
  public static final int answer_rl_b = 0x7f09005d;
  
  public static final int answer_rl_c = 0x7f09005e;
  
  public static final int answer_rl_d = 0x7f09005f;
  
  public static final int answer_rl_e = 0x7f090060;
  
  public static final int answer_rl_f = 0x7f090061;
  
  public static final int answer_rl_g = 0x7f090062;
  
  public static final int answer_rl_h = 0x7f090063;
  
  /**
   * The answer_sbar series continues straight on from answer_rl_h (0x63), covering 0x64 for a
   * through 0x6b for h. The expression 0x64 + i holds for index i, so answer_sbar_c is 0x66.
   */
  public static final int answer_sbar_a = 0x7f090064;
  
  public static final int answer_sbar_b = 0x7f090065;
  
  public static final int answer_sbar_c = 0x7f090066;
  
  public static final int answer_sbar_d = 0x7f090067;
  
  public static final int answer_sbar_e = 0x7f090068;
  
  public static final int answer_sbar_f = 0x7f090069;
  
  public static final int answer_sbar_g = 0x7f09006a;
  
  public static final int answer_sbar_h = 0x7f09006b;
  
  public static final int answer_stu_btn = 0x7f09006c;
  
  public static final int answer_time = 0x7f09006d;
  
  public static final int answer_time_hint = 0x7f09006e;
  
  public static final int answer_title = 0x7f09006f;
  
  /**
   * The answer_tv fields interleave each letter with its _number partner. Letter index i (a = 0)
   * gives 0x70 + 2i for the letter and 0x71 + 2i for the number. For g, i is 6, so answer_tv_g is
   * 0x7c and answer_tv_g_number is 0x7d, matching the fields below.
   */
  public static final int answer_tv_a = 0x7f090070;
  
  public static final int answer_tv_a_number = 0x7f090071;
  
  public static final int answer_tv_b = 0x7f090072;
  
  public static final int answer_tv_b_number = 0x7f090073;
  
  public static final int answer_tv_c = 0x7f090074;
  
  public static final int answer_tv_c_number = 0x7f090075;
  
  public static final int answer_tv_d = 0x7f090076;
  
  public static final int answer_tv_d_number = 0x7f090077;
  
  public static final int answer_tv_e = 0x7f090078;
  
  public static final int answer_tv_e_number = 0x7f090079;
  
  public static final int answer_tv_f = 0x7f09007a;
  
  public static final int answer_tv_f_number = 0x7f09007b;
  
  public static final int answer_tv_g = 0x7f09007c;
  
  public static final int answer_tv_g_number = 0x7f09007d;
  
  public static final int answer_tv_h = 0x7f09007e;
  
  public static final int answer_tv_h_number = 0x7f09007f;
  
  public static final int answer_two = 0x7f090080;
  
  public static final int async = 0x7f090082;
  
  public static final int auto = 0x7f090083;
  
  public static final int background = 0x7f090084;
  
  public static final int background_container = 0x7f090085;
  
  public static final int background_imagein = 0x7f090086;
  
  public static final int background_imageout = 0x7f090087;
  
  /**
   * bar1, bar2 and bar3 take 0x88, 0x89 and 0x8a, one apart in name order.
   */
  public static final int bar1 = 0x7f090088;
  
  public static final int bar2 = 0x7f090089;
  
  public static final int bar3 = 0x7f09008a;
  
  public static final int beginning = 0x7f09008c;
  
  public static final int bg_video_back = 0x7f09008d;
  
  public static final int blocking = 0x7f09008e;
  
  /**
   * book, book_anim_view, book_teacher and book_time are blank finals assigned 0x8f through 0x92
   * in the static block. book_view, declared inline, continues the run at 0x93, so a switch over
   * this group could only name book_view as a case label.
   */
  public static final int book;
  
  public static final int book_anim_view;
  
  public static final int book_teacher;
  
  public static final int book_time;
  
  public static final int book_view = 0x7f090093;
  
  public static final int bottom = 0x7f090095;
  
  public static final int bottom_spacer = 0x7f090096;
  
  public static final int browse_container_dock = 0x7f090097;
  
  public static final int browse_dummy = 0x7f090098;
  
  public static final int browse_frame = 0x7f090099;
  
  public static final int browse_grid = 0x7f09009a;
  
  public static final int browse_grid_dock = 0x7f09009b;
  
  public static final int browse_headers = 0x7f09009c;
  
  public static final int browse_headers_dock = 0x7f09009d;
  
  public static final int browse_headers_root = 0x7f09009e;
  
  public static final int browse_title_group = 0x7f09009f;
  
  public static final int bt_cancel_crash_message = 0x7f0900a4;
  
  public static final int bt_cancel_dialog = 0x7f0900a5;
  
  public static final int bt_ok_dialog = 0x7f0900a6;
  
  public static final int bt_send_crash_message = 0x7f0900a7;
  
  /**
   * Among the btn_ fields, only btn_forget_pwd (0xae) carries an inline constant. All the other
   * btn_ fields are blank finals, from btn_book (0xa9) to btn_teacher_selector (0xb9). Code that
   * branches on these values can use switch case labels only for btn_forget_pwd and must compare
   * the rest with if/else.
   */
  public static final int btn_book;
  
  public static final int btn_cancel;
  
  public static final int btn_confirm;
  
  public static final int btn_failed;
  
  public static final int btn_forget_pwd = 0x7f0900ae;
  
  public static final int btn_item;
  
  public static final int btn_next;
  
  public static final int btn_open_camera;
  
  public static final int btn_pass;
  
  public static final int btn_play;
  
  public static final int btn_record;
  
  public static final int btn_start;
  
  public static final int btn_teacher_selector;
  
  public static final int button = 0x7f0900bc;
  
  public static final int buttonPanel = 0x7f0900bd;
  
  public static final int button_start = 0x7f0900be;
  
  /**
   * camera_1 is 0xbf, camera_2 is 0xc0 and camera_all is 0xc1. The _all field takes the slot just
   * after the last numbered one, so camera_all equals camera_1 + 2, the count of numbered fields
   * before it.
   */
  public static final int camera_1;
  
  public static final int camera_2;
  
  public static final int camera_all;
  
  public static final int camera_overlay;
  
  public static final int cancel;
  
  public static final int cancel_action = 0x7f0900c4;
  
  /**
   * The cb_ fields run from 0xcb to 0xd7. The five cb_tools_ names use the same suffixes, in the
   * same order, as the five ll_tools_ fields at 0x258 to 0x25c. Matching pairs therefore differ by
   * exactly 0x185: for example 0x25c − 0xd7 = 0x185 for the zhuanpan pair. Nothing in the class
   * keeps that offset fixed.
   */
  public static final int cb = 0x7f0900cb;
  
  public static final int cb_choose_photo = 0x7f0900cc;
  
  public static final int cb_choose_shut_chat = 0x7f0900cd;
  
  public static final int cb_control = 0x7f0900ce;
  
  public static final int cb_file_person_media_list = 0x7f0900cf;
  
  public static final int cb_member_list = 0x7f0900d0;
  
  public static final int cb_message = 0x7f0900d1;
  
  public static final int cb_tool_case = 0x7f0900d2;
  
  public static final int cb_tools_datiqi = 0x7f0900d3;
  
  public static final int cb_tools_jishiqi = 0x7f0900d4;
  
  public static final int cb_tools_qiangda = 0x7f0900d5;
  
  public static final int cb_tools_xiaobaiban = 0x7f0900d6;
  
  public static final int cb_tools_zhuanpan = 0x7f0900d7;
  
  public static final int center = 0x7f0900d8;
  
  /**
   * The same _all layout recurs here: character_1 to character_4 take 0xdc to 0xdf, and
   * character_all is 0xdc + 4 = 0xe0.
   */
  public static final int character_1;
  
  public static final int character_2;
  
  public static final int character_3;
  
  public static final int character_4;
  
  public static final int character_all;
  
  public static final int chart_face_gv = 0x7f0900e1;
  
  public static final int checkbox = 0x7f0900e2;
  
  public static final int checked_bg;
  
  public static final int chronometer = 0x7f0900e4;
  
  public static final int close_ll = 0x7f0900e9;
  
  public static final int collapseActionView = 0x7f0900eb;
  
  public static final int column = 0x7f0900ec;
  
  /**
   * confirm (0xed) and cancel (0xc3) are separate fields from btn_confirm (0xab) and btn_cancel
   * (0xaa). Similar names do not share values, so comparing a value against the wrong one of the
   * pair gives false.
   */
  public static final int confirm;
  
  public static final int connect_hint;
  
  public static final int connect_state;
  
  public static final int container;
  
  public static final int container_list = 0x7f0900f2;
  
  public static final int content;
  
  public static final int contentPanel = 0x7f0900f4;
  
  public static final int content_container = 0x7f0900f5;
  
  public static final int content_fragment = 0x7f0900f6;
  
  public static final int content_frame = 0x7f0900f7;
  
  public static final int content_page;
  
  public static final int content_text = 0x7f0900f9;
  
  public static final int control_bar = 0x7f0900fa;
  
  public static final int control_group;
  
  public static final int controls_card = 0x7f0900fd;
  
  public static final int controls_card_right_panel = 0x7f0900fe;
  
  public static final int controls_container = 0x7f0900ff;
  
  public static final int controls_dock = 0x7f090100;
  
  public static final int coordinator = 0x7f090101;
  
  public static final int cur_book = 0x7f090103;
  
  public static final int cur_hours = 0x7f090104;
  
  public static final int cur_meal = 0x7f090105;
  
  public static final int cur_speed;
  
  public static final int current_duration;
  
  public static final int current_selected;
  
  public static final int current_time = 0x7f090109;
  
  public static final int custom = 0x7f09010b;
  
  public static final int customPanel = 0x7f09010c;
  
  public static final int cv_draw = 0x7f09010d;
  
  public static final int day_list;
  
  public static final int decor_content_parent = 0x7f090110;
  
  public static final int default_activity_button = 0x7f090111;
  
  public static final int description = 0x7f090112;
  
  public static final int description_dock = 0x7f090113;
  
  public static final int design_bottom_sheet = 0x7f090114;
  
  public static final int design_menu_item_action_area = 0x7f090115;
  
  public static final int design_menu_item_action_area_stub = 0x7f090116;
  
  public static final int design_menu_item_text = 0x7f090117;
  
  public static final int design_navigation_view = 0x7f090118;
  
  public static final int details_background_view = 0x7f090119;
  
  public static final int details_fragment_root = 0x7f09011a;
  
  public static final int details_frame = 0x7f09011b;
  
  public static final int details_overview = 0x7f09011c;
  
  public static final int details_overview_actions = 0x7f09011d;
  
  public static final int details_overview_actions_background = 0x7f09011e;
  
  public static final int details_overview_description = 0x7f09011f;
  
  public static final int details_overview_image = 0x7f090120;
  
  public static final int details_overview_right_panel = 0x7f090121;
  
  public static final int details_root = 0x7f090122;
  
  public static final int details_rows_dock = 0x7f090123;
  
  public static final int dialog_btn_ok;
  
  public static final int disableHome = 0x7f090127;
  
  public static final int down_arr = 0x7f090128;
  
  public static final int dummy = 0x7f090129;
  
  public static final int duration;
  
  public static final int edit_query = 0x7f090131;
  
  public static final int edt_input_chat = 0x7f090132;
  
  public static final int edt_input_munber = 0x7f090133;
  
  public static final int end = 0x7f090135;
  
  public static final int end_padder = 0x7f090136;
  
  public static final int error_frame = 0x7f090139;
  
  public static final int et = 0x7f09013a;
  
  public static final int et_number = 0x7f09013b;
  
  /**
   * The exo_ group is one unbroken run from exo_artwork at 0x13d to exo_track_selection_view at
   * 0x152. That span is 0x152 − 0x13d + 1 = 22 values, and it holds exactly the 22 exo_ fields
   * listed, with no other name between them.
   */
  public static final int exo_artwork = 0x7f09013d;
  
  public static final int exo_buffering = 0x7f09013e;
  
  public static final int exo_content_frame = 0x7f09013f;
  
  public static final int exo_controller = 0x7f090140;
  
  public static final int exo_controller_placeholder = 0x7f090141;
  
  public static final int exo_duration = 0x7f090142;
  
  public static final int exo_error_message = 0x7f090143;
  
  public static final int exo_ffwd = 0x7f090144;
  
  public static final int exo_next = 0x7f090145;
  
  public static final int exo_overlay = 0x7f090146;
  
  public static final int exo_pause = 0x7f090147;
  
  public static final int exo_play = 0x7f090148;
  
  public static final int exo_player_view = 0x7f090149;
  
  public static final int exo_position = 0x7f09014a;
  
  public static final int exo_prev = 0x7f09014b;
  
  public static final int exo_progress = 0x7f09014c;
  
  public static final int exo_repeat_toggle = 0x7f09014d;
  
  public static final int exo_rew = 0x7f09014e;
  
  public static final int exo_shuffle = 0x7f09014f;
  
  public static final int exo_shutter = 0x7f090150;
  
  public static final int exo_subtitles = 0x7f090151;
  
  public static final int exo_track_selection_view = 0x7f090152;
  
  public static final int expand_activities_button = 0x7f090153;
  
  public static final int expanded_menu = 0x7f090154;
  
  public static final int extra = 0x7f090155;
  
  public static final int extra_badge = 0x7f090156;
  
  public static final int face_img = 0x7f090157;
  
  public static final int fade_out_edge = 0x7f090158;
  
  public static final int fill = 0x7f09015b;
  
  public static final int filled = 0x7f09015e;
  
  public static final int fit = 0x7f09015f;
  
  public static final int fixed = 0x7f090160;
  
  public static final int fixed_height = 0x7f090161;
  
  public static final int fixed_width = 0x7f090162;
  
  public static final int fl_play_disk = 0x7f090163;
  
  public static final int flip_camera = 0x7f090164;
  
  public static final int focus_frame;
  
  public static final int foreground_container = 0x7f090166;
  
  public static final int forever = 0x7f090167;
  
  /**
   * The frame_ fields run from frame_bottom_arrows at 0x168 to frame_right_arrows at 0x170, nine
   * values for nine fields. frame_eraser_, frame_font_ and frame_pens_ entries sit together
   * because the names sort together.
   */
  public static final int frame_bottom_arrows = 0x7f090168;
  
  public static final int frame_eraser_bottom = 0x7f090169;
  
  public static final int frame_eraser_right = 0x7f09016a;
  
  public static final int frame_font_bottom = 0x7f09016b;
  
  public static final int frame_font_right = 0x7f09016c;
  
  public static final int frame_grid = 0x7f09016d;
  
  public static final int frame_ll = 0x7f09016e;
  
  public static final int frame_pens_top = 0x7f09016f;
  
  public static final int frame_right_arrows = 0x7f090170;
  
  public static final int fullscreen_bg_video_back = 0x7f090171;
  
  public static final int fullscreen_img_video_back = 0x7f090172;
  
  public static final int fullscreen_sf_video = 0x7f090173;
  
  public static final int ghost_view = 0x7f090174;
  
  public static final int gone = 0x7f090175;
  
  public static final int grid_frame = 0x7f090176;
  
  public static final int group_divider = 0x7f090177;
  
  public static final int guidance_breadcrumb = 0x7f090179;
  
  public static final int guidance_container = 0x7f09017a;
  
  public static final int guidance_description = 0x7f09017b;
  
  public static final int guidance_icon = 0x7f09017c;
  
  public static final int guidance_title = 0x7f09017d;
  
  public static final int guide_line = 0x7f09017e;
  
  /**
   * The guidedactions_ run covers 0x17f to 0x18f, which is 17 values for 17 fields. A name with a
   * trailing 2 sorts just after its base name, because the base name ends first. For example,
   * guidedactions_content is 0x180 and guidedactions_content2 is 0x181.
   */
  public static final int guidedactions_activator_item = 0x7f09017f;
  
  public static final int guidedactions_content = 0x7f090180;
  
  public static final int guidedactions_content2 = 0x7f090181;
  
  public static final int guidedactions_item_checkmark = 0x7f090182;
  
  public static final int guidedactions_item_chevron = 0x7f090183;
  
  public static final int guidedactions_item_content = 0x7f090184;
  
  public static final int guidedactions_item_description = 0x7f090185;
  
  public static final int guidedactions_item_icon = 0x7f090186;
  
  public static final int guidedactions_item_title = 0x7f090187;
  
  public static final int guidedactions_list = 0x7f090188;
  
  public static final int guidedactions_list2 = 0x7f090189;
  
  public static final int guidedactions_list_background = 0x7f09018a;
  
  public static final int guidedactions_list_background2 = 0x7f09018b;
  
  public static final int guidedactions_root = 0x7f09018c;
  
  public static final int guidedactions_root2 = 0x7f09018d;
  
  public static final int guidedactions_sub_list = 0x7f09018e;
  
  public static final int guidedactions_sub_list_background = 0x7f09018f;
  
  public static final int guidedstep_background = 0x7f090190;
  
  public static final int guidedstep_background_view_root = 0x7f090191;
  
  public static final int guidedstep_root = 0x7f090192;
  
  public static final int gv_send_gift = 0x7f090193;
  
  public static final int header_image;
  
  public static final int hint;
  
  public static final int hint_no_data;
  
  public static final int hint_result;
  
  public static final int home = 0x7f090198;
  
  public static final int homeAsUp = 0x7f090199;
  
  public static final int hour;
  
  public static final int hour_list;
  
  public static final int hovercard_panel = 0x7f09019e;
  
  public static final int ic_container = 0x7f09019f;
  
  public static final int ic_jd;
  
  public static final int ic_tool = 0x7f0901a1;
  
  public static final int icon = 0x7f0901a2;
  
  public static final int icon_gif = 0x7f0901a4;
  
  public static final int icon_group = 0x7f0901a5;
  
  public static final int ifRoom = 0x7f0901a7;
  
  public static final int im_to_left = 0x7f0901a8;
  
  public static final int im_to_right = 0x7f0901a9;
  
  public static final int im_type = 0x7f0901aa;
  
  public static final int image;
  
  public static final int image_camera;
  
  public static final int image_code;
  
  public static final int image_header;
  
  public static final int image_play;
  
  public static final int img_all_fuwei = 0x7f0901b2;
  
  public static final int img_audio = 0x7f0901b3;
  
  public static final int img_back = 0x7f0901b4;
  
  public static final int img_camera = 0x7f0901b5;
  
  public static final int img_candraw = 0x7f0901b6;
  
  public static final int img_close_mp3 = 0x7f0901b7;
  
  public static final int img_close_mp4 = 0x7f0901b8;
  
  public static final int img_close_timer = 0x7f0901b9;
  
  public static final int img_delete = 0x7f0901ba;
  
  public static final int img_disk = 0x7f0901bb;
  
  public static final int img_draw = 0x7f0901bc;
  
  public static final int img_eye = 0x7f0901bd;
  
  public static final int img_file_item_switch = 0x7f0901be;
  
  public static final int img_file_type = 0x7f0901bf;
  
  public static final int img_gift = 0x7f0901c0;
  
  public static final int img_hand_up = 0x7f0901c1;
  
  public static final int img_media_voice = 0x7f0901c2;
  
  public static final int img_mic = 0x7f0901c3;
  
  public static final int img_pause_stu_timer = 0x7f0901c4;
  
  public static final int img_pause_timer = 0x7f0901c5;
  
  public static final int img_pen = 0x7f0901c6;
  
  public static final int img_play = 0x7f0901c7;
  
  public static final int img_play_back = 0x7f0901c8;
  
  public static final int img_plit_screen = 0x7f0901c9;
  
  public static final int img_single_fuwei = 0x7f0901ca;
  
  public static final int img_stop_timer = 0x7f0901cb;
  
  public static final int img_translation = 0x7f0901cc;
  
  public static final int img_up_sd = 0x7f0901cd;
  
  public static final int img_video = 0x7f0901ce;
  
  public static final int img_video_back = 0x7f0901cf;
  
  public static final int img_wifi = 0x7f0901d0;
  
  public static final int img_wifi_down = 0x7f0901d1;
  
  public static final int info = 0x7f0901d2;
  
  public static final int infoOver = 0x7f0901d3;
  
  public static final int infoUnder = 0x7f0901d4;
  
  public static final int infoUnderWithExtra = 0x7f0901d5;
  
  public static final int info_field = 0x7f0901d6;
  
  public static final int initial = 0x7f0901d7;
  
  public static final int introduce;
  
  public static final int invisible = 0x7f0901d9;
  
  public static final int italic = 0x7f0901da;
  
  public static final int item_touch_helper_previous_elevation = 0x7f0901db;
  
  public static final int iv = 0x7f0901dc;
  
  public static final int iv_all_recovery = 0x7f0901dd;
  
  public static final int iv_broad = 0x7f0901de;
  
  public static final int iv_chat = 0x7f0901df;
  
  public static final int iv_close_popup = 0x7f0901e0;
  
  public static final int iv_color_icon = 0x7f0901e1;
  
  /**
   * The eight iv_frame_ fields hold 0x1e2 to 0x1e9 in name order. Mixed-case names such as
   * fountainPen and nitePen sort by their character codes like any other name.
   */
  public static final int iv_frame_arrows = 0x7f0901e2;
  
  public static final int iv_frame_fountainPen = 0x7f0901e3;
  
  public static final int iv_frame_hollow_circle = 0x7f0901e4;
  
  public static final int iv_frame_hollow_rectangle = 0x7f0901e5;
  
  public static final int iv_frame_line = 0x7f0901e6;
  
  public static final int iv_frame_nitePen = 0x7f0901e7;
  
  public static final int iv_frame_solie_circle = 0x7f0901e8;
  
  public static final int iv_frame_solie_rectangle = 0x7f0901e9;
  
  public static final int iv_hand = 0x7f0901ea;
  
  public static final int iv_mute = 0x7f0901eb;
  
  public static final int iv_name_sort = 0x7f0901ec;
  
  public static final int iv_no_speak = 0x7f0901ed;
  
  public static final int iv_open_input = 0x7f0901ee;
  
  public static final int iv_out_room = 0x7f0901ef;
  
  public static final int iv_photo = 0x7f0901f0;
  
  public static final int iv_popup_close = 0x7f0901f1;
  
  public static final int iv_send_gift = 0x7f0901f3;
  
  public static final int iv_send_gift_item = 0x7f0901f4;
  
  public static final int iv_small_page_left = 0x7f0901f5;
  
  public static final int iv_small_page_right = 0x7f0901f6;
  
  public static final int iv_time_sort = 0x7f0901f7;
  
  public static final int iv_title_chat = 0x7f0901f8;
  
  public static final int iv_tools_close = 0x7f0901f9;
  
  public static final int iv_tools_start = 0x7f0901fa;
  
  public static final int iv_tools_table = 0x7f0901fb;
  
  public static final int iv_top_arrows = 0x7f0901fc;
  
  public static final int iv_type_sort = 0x7f0901fd;
  
  public static final int iv_unmute = 0x7f0901fe;
  
  public static final int label = 0x7f0901ff;
  
  public static final int labeled = 0x7f090200;
  
  public static final int largeLabel = 0x7f090201;
  
  /**
   * lb_control_closed_captioning (0x203) through lb_control_thumbs_up (0x20f) form a block of 13
   * consecutive values, one for each of the 13 lb_control_ fields.
   */
  public static final int lb_action_button = 0x7f090202;
  
  public static final int lb_control_closed_captioning = 0x7f090203;
  
  public static final int lb_control_fast_forward = 0x7f090204;
  
  public static final int lb_control_fast_rewind = 0x7f090205;
  
  public static final int lb_control_high_quality = 0x7f090206;
  
  public static final int lb_control_more_actions = 0x7f090207;
  
  public static final int lb_control_picture_in_picture = 0x7f090208;
  
  public static final int lb_control_play_pause = 0x7f090209;
  
  public static final int lb_control_repeat = 0x7f09020a;
  
  public static final int lb_control_shuffle = 0x7f09020b;
  
  public static final int lb_control_skip_next = 0x7f09020c;
  
  public static final int lb_control_skip_previous = 0x7f09020d;
  
  public static final int lb_control_thumbs_down = 0x7f09020e;
  
  public static final int lb_control_thumbs_up = 0x7f09020f;
  
  public static final int lb_details_description_body = 0x7f090210;
  
  public static final int lb_details_description_subtitle = 0x7f090211;
  
  public static final int lb_details_description_title = 0x7f090212;
  
  public static final int lb_focus_animator = 0x7f090213;
  
  public static final int lb_guidedstep_background = 0x7f090214;
  
  public static final int lb_parallax_source = 0x7f090215;
  
  public static final int lb_results_frame = 0x7f090216;
  
  public static final int lb_row_container_header_dock = 0x7f090217;
  
  public static final int lb_search_bar = 0x7f090218;
  
  public static final int lb_search_bar_badge = 0x7f090219;
  
  public static final int lb_search_bar_items = 0x7f09021a;
  
  public static final int lb_search_bar_speech_orb = 0x7f09021b;
  
  public static final int lb_search_frame = 0x7f09021c;
  
  public static final int lb_search_text_editor = 0x7f09021d;
  
  public static final int lb_shadow_focused = 0x7f09021e;
  
  public static final int lb_shadow_impl = 0x7f09021f;
  
  public static final int lb_shadow_normal = 0x7f090220;
  
  public static final int lb_slide_transition_value = 0x7f090221;
  
  public static final int left = 0x7f090222;
  
  public static final int li_cancel_dialog = 0x7f090223;
  
  public static final int lin_all_fuwe = 0x7f090224;
  
  public static final int lin_audio = 0x7f090225;
  
  public static final int lin_audio_control = 0x7f090226;
  
  public static final int lin_audio_seek = 0x7f090227;
  
  public static final int lin_bottom_chat = 0x7f090228;
  
  public static final int lin_candraw = 0x7f090229;
  
  public static final int lin_center = 0x7f09022a;
  
  public static final int lin_gift = 0x7f09022b;
  
  public static final int lin_input_chat = 0x7f09022c;
  
  public static final int lin_menu = 0x7f09022d;
  
  public static final int lin_name_label = 0x7f09022e;
  
  public static final int lin_normal = 0x7f09022f;
  
  public static final int lin_plit_screen = 0x7f090230;
  
  public static final int lin_single_fuwe = 0x7f090231;
  
  public static final int lin_time = 0x7f090232;
  
  public static final int lin_up_sd = 0x7f090233;
  
  public static final int lin_video_control = 0x7f090234;
  
  public static final int lin_video_play = 0x7f090235;
  
  public static final int lin_wifi = 0x7f090236;
  
  /**
   * line1 (0x237) and line3 (0x239) are separate fields from line_1, line_2 and line_3 (0x23a to
   * 0x23c). Only the underscore forms are blank finals.
   */
  public static final int line1 = 0x7f090237;
  
  public static final int line3 = 0x7f090239;
  
  public static final int line_1;
  
  public static final int line_2;
  
  public static final int line_3;
  
  public static final int listMode = 0x7f09023e;
  
  public static final int list_item = 0x7f09023f;
  
  public static final int ll_all_recovery = 0x7f090240;
  
  public static final int ll_choice_number = 0x7f090241;
  
  public static final int ll_chose = 0x7f090242;
  
  public static final int ll_close_mp3 = 0x7f090243;
  
  public static final int ll_course_library = 0x7f090244;
  
  public static final int ll_course_list = 0x7f090245;
  
  public static final int ll_draw = 0x7f090246;
  
  public static final int ll_item_tools = 0x7f090249;
  
  public static final int ll_media = 0x7f09024a;
  
  public static final int ll_media_list = 0x7f09024b;
  
  public static final int ll_mute = 0x7f09024c;
  
  public static final int ll_name_sort = 0x7f09024d;
  
  public static final int ll_ponit = 0x7f09024e;
  
  public static final int ll_popu_camera = 0x7f09024f;
  
  public static final int ll_popu_selectphoto = 0x7f090250;
  
  public static final int ll_put = 0x7f090251;
  
  public static final int ll_send_gift = 0x7f090252;
  
  public static final int ll_student_name_list = 0x7f090253;
  
  public static final int ll_temp = 0x7f090254;
  
  public static final int ll_time_sort = 0x7f090255;
  
  public static final int ll_title_chat = 0x7f090256;
  
  public static final int ll_tools_all = 0x7f090257;
  
  public static final int ll_tools_datiqi = 0x7f090258;
  
  public static final int ll_tools_jishiqi = 0x7f090259;
  
  public static final int ll_tools_qiangda = 0x7f09025a;
  
  public static final int ll_tools_xiaobaiban = 0x7f09025b;
  
  public static final int ll_tools_zhuanpan = 0x7f09025c;
  
  public static final int ll_top = 0x7f09025d;
  
  public static final int ll_type_sort = 0x7f09025e;
  
  public static final int ll_unmute = 0x7f09025f;
  
  public static final int ll_video_whiteboard = 0x7f090260;
  
  public static final int ll_wb_container = 0x7f090261;
  
  public static final int loading;
  
  public static final int loadingImageView = 0x7f090263;
  
  public static final int logo = 0x7f090269;
  
  public static final int lottie_layer_name = 0x7f09026a;
  
  public static final int lv_chat = 0x7f09026b;
  
  public static final int lv_course_data = 0x7f09026c;
  
  public static final int lv_media_data = 0x7f09026d;
  
  public static final int lv_play_speed = 0x7f09026e;
  
  public static final int lv_student_name_data = 0x7f09026f;
  
  public static final int main = 0x7f090270;
  
  public static final int mainOnly = 0x7f090271;
  
  public static final int main_container;
  
  public static final int main_icon = 0x7f090273;
  
  public static final int main_image = 0x7f090274;
  
  public static final int main_title;
  
  public static final int masked = 0x7f09027f;
  
  public static final int mediaItemActionsContainer = 0x7f090281;
  
  public static final int mediaItemDetails = 0x7f090282;
  
  public static final int mediaItemDuration = 0x7f090283;
  
  public static final int mediaItemName = 0x7f090284;
  
  public static final int mediaItemNumberViewFlipper = 0x7f090285;
  
  public static final int mediaItemRow = 0x7f090286;
  
  public static final int mediaListHeader = 0x7f090287;
  
  public static final int mediaRowSelector = 0x7f090288;
  
  public static final int mediaRowSeparator = 0x7f090289;
  
  public static final int media_actions = 0x7f09028a;
  
  public static final int message = 0x7f09028b;
  
  public static final int middle = 0x7f09028c;
  
  public static final int mini = 0x7f09028d;
  
  public static final int month;
  
  public static final int more_actions_dock = 0x7f09028f;
  
  public static final int morning;
  
  public static final int msg_btn_get_code;
  
  public static final int msg_btn_login;
  
  public static final int msg_edit_code;
  
  public static final int msg_edit_phone;
  
  public static final int mtrl_child_content_container = 0x7f090295;
  
  public static final int mtrl_internal_children_alpha_tag = 0x7f090296;
  
  public static final int multiply = 0x7f090297;
  
  public static final int my_book;
  
  public static final int my_hours;
  
  public static final int my_lesson;
  
  public static final int my_meal;
  
  public static final int my_ready_time;
  
  public static final int my_study_time;
  
  public static final int my_study_tool;
  
  public static final int my_teacher;
  
  public static final int my_tool_hint;
  
  public static final int my_useful;
  
  public static final int name;
  
  public static final int navigation_header_container = 0x7f0902a4;
  
  public static final int navigator_container = 0x7f0902a5;
  
  public static final int net_speed_view;
  
  public static final int never = 0x7f0902a7;
  
  public static final int night;
  
  public static final int no_hour_hint;
  
  public static final int none = 0x7f0902ab;
  
  public static final int normal = 0x7f0902ac;
  
  public static final int notification_background = 0x7f0902ad;
  
  public static final int notification_main_column = 0x7f0902ae;
  
  public static final int notification_main_column_container = 0x7f0902af;
  
  public static final int onboarding_fragment_root = 0x7f0902b0;
  
  public static final int outline = 0x7f0902b2;
  
  public static final int packed = 0x7f0902b3;
  
  public static final int page_container = 0x7f0902b4;
  
  public static final int page_content;
  
  public static final int page_indicator = 0x7f0902b6;
  
  public static final int page_iv_full_screen = 0x7f0902b7;
  
  public static final int page_iv_large = 0x7f0902b8;
  
  public static final int page_iv_left = 0x7f0902b9;
  
  public static final int page_iv_remark = 0x7f0902ba;
  
  public static final int page_iv_right = 0x7f0902bb;
  
  public static final int page_iv_small = 0x7f0902bc;
  
  public static final int page_list_tv = 0x7f0902bd;
  
  public static final int page_listview = 0x7f0902be;
  
  public static final int page_tv_nums = 0x7f0902bf;
  
  public static final int pages_include = 0x7f0902c0;
  
  public static final int pages_include_ll = 0x7f0902c1;
  
  public static final int parallax = 0x7f0902c2;
  
  public static final int parent = 0x7f0902c3;
  
  public static final int parentPanel = 0x7f0902c4;
  
  public static final int parent_matrix = 0x7f0902c5;
  
  public static final int paused = 0x7f0902c6;
  
  public static final int percent = 0x7f0902c7;
  
  public static final int picker = 0x7f0902c8;
  
  public static final int pin = 0x7f0902c9;
  
  public static final int play_pause_img;
  
  public static final int playback_controls_dock = 0x7f0902cc;
  
  public static final int playback_fragment_background = 0x7f0902cd;
  
  public static final int playback_fragment_root = 0x7f0902ce;
  
  public static final int playback_progress = 0x7f0902cf;
  
  public static final int playing = 0x7f0902d0;
  
  public static final int playing_hint;
  
  public static final int pointer;
  
  public static final int popup_choose_photo = 0x7f0902d3;
  
  public static final int popup_file_title_layout = 0x7f0902d4;
  
  public static final int popup_media_title_layout = 0x7f0902d5;
  
  public static final int popup_take_photo = 0x7f0902d6;
  
  public static final int progress = 0x7f0902e3;
  
  public static final int progress_circular = 0x7f0902e4;
  
  public static final int progress_horizontal = 0x7f0902e5;
  
  public static final int qr_code;
  
  public static final int radio = 0x7f0902e7;
  
  public static final int rating_bar;
  
  public static final int rb_adult;
  
  public static final int rb_preschooler;
  
  public static final int rb_student;
  
  public static final int re_back = 0x7f0902ee;
  
  public static final int re_background = 0x7f0902ef;
  
  public static final int re_bar = 0x7f0902f0;
  
  public static final int re_laoding = 0x7f0902f1;
  
  public static final int re_play_back = 0x7f0902f2;
  
  public static final int re_suf_background = 0x7f0902f3;
  
  public static final int re_top_right = 0x7f0902f4;
  
  public static final int re_video_play = 0x7f0902f5;
  
  public static final int recycler_view;
  
  public static final int reg_btn_get_code;
  
  public static final int reg_btn_register;
  
  public static final int reg_edit_code;
  
  public static final int reg_edit_phone;
  
  public static final int reg_login_title = 0x7f0902fb;
  
  public static final int rel_control_layout = 0x7f0902fc;
  
  public static final int rel_fullscreen_mp4videoitem = 0x7f0902fd;
  
  public static final int rel_fullscreen_videoitem = 0x7f0902fe;
  
  public static final int rel_group = 0x7f0902ff;
  
  public static final int rel_parent = 0x7f090300;
  
  public static final int rel_play_back = 0x7f090301;
  
  public static final int rel_play_back_bar = 0x7f090302;
  
  public static final int rel_students = 0x7f090303;
  
  public static final int rel_system = 0x7f090304;
  
  public static final int rel_video_label = 0x7f090305;
  
  public static final int rel_wb = 0x7f090306;
  
  public static final int rel_wb_container = 0x7f090307;
  
  public static final int remark_ll = 0x7f090308;
  
  public static final int remark_tv = 0x7f090309;
  
  public static final int responder_img_close = 0x7f09030a;
  
  public static final int responder_img_gif = 0x7f09030b;
  
  public static final int responder_tv_btn = 0x7f09030c;
  
  public static final int responder_tv_hint = 0x7f09030d;
  
  public static final int result_camera;
  
  public static final int result_download;
  
  public static final int result_hearphone;
  
  public static final int result_mic;
  
  public static final int result_speed;
  
  public static final int result_upload;
  
  public static final int rg;
  
  public static final int right = 0x7f090316;
  
  public static final int right_arr = 0x7f090317;
  
  public static final int right_icon = 0x7f090318;
  
  public static final int right_side = 0x7f090319;
  
  public static final int rl_buttom = 0x7f09031a;
  
  public static final int rl_member_list = 0x7f09031b;
  
  public static final int rl_message = 0x7f09031c;
  
  public static final int rl_paint = 0x7f09031d;
  
  public static final int rl_seekbar = 0x7f09031e;
  
  public static final int rl_temp1 = 0x7f09031f;
  
  public static final int rl_web = 0x7f090320;
  
  public static final int root_view;
  
  public static final int row_content = 0x7f090323;
  
  public static final int row_header = 0x7f090324;
  
  public static final int row_header_description = 0x7f090325;
  
  public static final int save_image_matrix = 0x7f090327;
  
  public static final int save_non_transition_alpha = 0x7f090328;
  
  public static final int save_scale_type = 0x7f090329;
  
  public static final int scale_frame = 0x7f09032a;
  
  public static final int screen = 0x7f09032b;
  
  public static final int screenpaint_1 = 0x7f09032c;
  
  public static final int screenpaint_top = 0x7f09032d;
  
  public static final int scrollIndicatorDown = 0x7f09032f;
  
  public static final int scrollIndicatorUp = 0x7f090330;
  
  public static final int scrollView = 0x7f090331;
  
  public static final int scrollable = 0x7f090332;
  
  public static final int search_badge = 0x7f090333;
  
  public static final int search_bar = 0x7f090334;
  
  public static final int search_button = 0x7f090335;
  
  public static final int search_close_btn = 0x7f090336;
  
  public static final int search_edit_frame = 0x7f090337;
  
  public static final int search_go_btn = 0x7f090338;
  
  public static final int search_mag_icon = 0x7f090339;
  
  public static final int search_orb = 0x7f09033a;
  
  public static final int search_plate = 0x7f09033b;
  
  public static final int search_src_text = 0x7f09033c;
  
  public static final int search_voice_btn = 0x7f09033d;
  
  public static final int secondary_controls_dock = 0x7f09033e;
  
  public static final int seek_bar;
  
  public static final int sek_media = 0x7f090340;
  
  public static final int sek_media_voice = 0x7f090341;
  
  public static final int sek_play_back = 0x7f090342;
  
  public static final int select_dialog_listview = 0x7f090343;
  
  public static final int selected = 0x7f090344;
  
  /**
   * The sensors_analytics_ fields occupy 0x345 to 0x358. The four sensorsdata_ fields follow at
   * 0x359 to 0x35c, because underscore (0x5f) has a lower character code than 'd' (0x64).
   */
  public static final int sensors_analytics_debug_mode_cancel = 0x7f090345;
  
  public static final int sensors_analytics_debug_mode_message = 0x7f090346;
  
  public static final int sensors_analytics_debug_mode_only = 0x7f090347;
  
  public static final int sensors_analytics_debug_mode_title = 0x7f090348;
  
  public static final int sensors_analytics_debug_mode_track = 0x7f090349;
  
  public static final int sensors_analytics_loading = 0x7f09034a;
  
  public static final int sensors_analytics_pairing_code = 0x7f09034b;
  
  public static final int sensors_analytics_rotate_layout = 0x7f09034c;
  
  public static final int sensors_analytics_tag_view_activity = 0x7f09034d;
  
  public static final int sensors_analytics_tag_view_fragment_name = 0x7f09034e;
  
  public static final int sensors_analytics_tag_view_fragment_name2 = 0x7f09034f;
  
  public static final int sensors_analytics_tag_view_id = 0x7f090350;
  
  public static final int sensors_analytics_tag_view_ignored = 0x7f090351;
  
  public static final int sensors_analytics_tag_view_onclick_timestamp = 0x7f090352;
  
  public static final int sensors_analytics_tag_view_properties = 0x7f090353;
  
  public static final int sensors_analytics_tag_view_tree_observer_listeners = 0x7f090354;
  
  public static final int sensors_analytics_tag_view_value = 0x7f090355;
  
  public static final int sensors_analytics_tag_view_webview = 0x7f090356;
  
  public static final int sensors_analytics_tag_view_webview_visual = 0x7f090357;
  
  public static final int sensors_analytics_verification_code_title = 0x7f090358;
  
  public static final int sensorsdata_analytics_loading_image1 = 0x7f090359;
  
  public static final int sensorsdata_analytics_loading_image2 = 0x7f09035a;
  
  public static final int sensorsdata_analytics_loading_image3 = 0x7f09035b;
  
  public static final int sensorsdata_analytics_loading_image4 = 0x7f09035c;
  
  public static final int separate_time = 0x7f09035d;
  
  public static final int separator = 0x7f09035e;
  
  public static final int settings;
  
  public static final int settings_container;
  
  /**
   * sex_1 is 0x361 and sex_2 is 0x362, so sex_all is 0x361 + 2 = 0x363, the same layout as the
   * camera_ and character_ groups.
   */
  public static final int sex_1;
  
  public static final int sex_2;
  
  public static final int sex_all;
  
  public static final int sf_video = 0x7f090365;
  
  public static final int shape_id = 0x7f090366;
  
  public static final int share_paintpad_fl = 0x7f090368;
  
  public static final int share_paintpad_ll = 0x7f090369;
  
  public static final int shortcut = 0x7f09036b;
  
  public static final int showCustom = 0x7f09036c;
  
  public static final int showHome = 0x7f09036d;
  
  public static final int showTitle = 0x7f09036e;
  
  public static final int side_view = 0x7f09036f;
  
  public static final int smallLabel = 0x7f090370;
  
  public static final int smallPaint = 0x7f090371;
  
  public static final int smallPaint_top = 0x7f090372;
  
  public static final int small_close = 0x7f090373;
  
  public static final int small_dispatcher = 0x7f090374;
  
  public static final int small_eraser = 0x7f090375;
  
  public static final int small_font = 0x7f090376;
  
  public static final int small_ll = 0x7f090377;
  
  public static final int small_paint_types = 0x7f090378;
  
  public static final int small_pen = 0x7f090379;
  
  public static final int small_recyclerview = 0x7f09037a;
  
  public static final int small_top_bar = 0x7f09037b;
  
  public static final int small_user_but = 0x7f09037c;
  
  public static final int snackbar_action = 0x7f09037d;
  
  public static final int snackbar_text = 0x7f09037e;
  
  public static final int spacer = 0x7f090381;
  
  public static final int speed_result = 0x7f090382;
  
  public static final int split_action_bar = 0x7f090383;
  
  public static final int spread = 0x7f090384;
  
  public static final int spread_inside = 0x7f090385;
  
  public static final int src_atop = 0x7f090386;
  
  public static final int src_in = 0x7f090387;
  
  public static final int src_over = 0x7f090388;
  
  public static final int start = 0x7f09038c;
  
  public static final int status_bar_latest_event_content = 0x7f09038d;
  
  /**
   * step_1 to step_4 are 0x38e to 0x391, followed by step_index at 0x392 and step_text at 0x393.
   * All six are blank finals, so none of them can serve as a switch case label.
   */
  public static final int step_1;
  
  public static final int step_2;
  
  public static final int step_3;
  
  public static final int step_4;
  
  public static final int step_index;
  
  public static final int step_text;
  
  public static final int stretch = 0x7f090394;
  
  public static final int strong = 0x7f090395;
  
  public static final int study;
  
  public static final int study_anim_view;
  
  public static final int study_view = 0x7f090398;
  
  /**
   * style_1 to style_5 hold 0x399 to 0x39d, and style_all is 0x399 + 5 = 0x39e. This group has the
   * most numbered members of any _all group here.
   */
  public static final int style_1;
  
  public static final int style_2;
  
  public static final int style_3;
  
  public static final int style_4;
  
  public static final int style_5;
  
  public static final int style_all;
  
  public static final int sub_title;
  
  public static final int submenuarrow = 0x7f0903a0;
  
  public static final int submit_area = 0x7f0903a1;
  
  public static final int suf_mp4 = 0x7f0903a2;
  
  public static final int surface_view;
  
  public static final int tabMode = 0x7f0903a4;
  
  /**
   * All the tab_ fields are blank finals, and their values have gaps: tab_book_time is 0x3a6 but
   * tab_completed is 0x3a8. No tab_ value can be computed from another by a fixed step.
   */
  public static final int tab_book_teacher;
  
  public static final int tab_book_time;
  
  public static final int tab_completed;
  
  public static final int tab_device_recommend;
  
  public static final int tab_device_test;
  
  public static final int tab_feedback;
  
  public static final int tab_logout;
  
  public static final int tab_message;
  
  public static final int tab_qrcode;
  
  public static final int tab_register;
  
  public static final int tab_useful;
  
  public static final int tag_transition_group = 0x7f0903b5;
  
  public static final int tag_unhandled_key_event_manager = 0x7f0903b6;
  
  public static final int tag_unhandled_key_listeners = 0x7f0903b7;
  
  public static final int teacher;
  
  public static final int teacher_container = 0x7f0903b9;
  
  public static final int teacher_introduce;
  
  public static final int teacher_name;
  
  public static final int teacher_select_layout;
  
  public static final int text = 0x7f0903bd;
  
  public static final int text2 = 0x7f0903be;
  
  public static final int textSpacerNoButtons = 0x7f0903bf;
  
  public static final int textSpacerNoTitle = 0x7f0903c0;
  
  public static final int textView_Date;
  
  public static final int textView_Time;
  
  public static final int text_input_password_toggle = 0x7f0903c9;
  
  public static final int textinput_counter = 0x7f0903ca;
  
  public static final int textinput_error = 0x7f0903cb;
  
  public static final int textinput_helper_text = 0x7f0903cc;
  
  public static final int texture_view = 0x7f0903cd;
  
  public static final int thumbs_row = 0x7f0903ce;
  
  public static final int time;
  
  public static final int time_container = 0x7f0903d0;
  
  public static final int time_img_point_down = 0x7f0903d1;
  
  public static final int time_img_point_up = 0x7f0903d2;
  
  public static final int timer_title = 0x7f0903d3;
  
  public static final int title;
  
  public static final int titleDividerNoCustom = 0x7f0903d5;
  
  public static final int title_badge = 0x7f0903d6;
  
  public static final int title_bar = 0x7f0903d7;
  
  public static final int title_orb = 0x7f0903da;
  
  public static final int title_template = 0x7f0903dc;
  
  public static final int title_text = 0x7f0903dd;
  
  public static final int tk_tools_frame_rl = 0x7f0903de;
  
  public static final int tk_wifi_jianjiao = 0x7f0903df;
  
  public static final int tool = 0x7f0903e0;
  
  public static final int tool_container = 0x7f0903e1;
  
  public static final int tool_default = 0x7f0903e2;
  
  public static final int tools_bottom_line = 0x7f0903e3;
  
  public static final int tools_content_control = 0x7f0903e4;
  
  public static final int tools_content_nums = 0x7f0903e5;
  
  public static final int tools_content_start_timer = 0x7f0903e6;
  
  public static final int tools_content_timing_timer = 0x7f0903e7;
  
  public static final int tools_eraser = 0x7f0903e8;
  
  public static final int tools_font = 0x7f0903e9;
  
  public static final int tools_form = 0x7f0903ea;
  
  public static final int tools_icon = 0x7f0903eb;
  
  public static final int tools_img_close = 0x7f0903ec;
  
  public static final int tools_include = 0x7f0903ed;
  
  public static final int tools_out = 0x7f0903ee;
  
  public static final int tools_pen = 0x7f0903ef;
  
  public static final int tools_title_timer = 0x7f0903f0;
  
  public static final int tools_top = 0x7f0903f1;
  
  public static final int top = 0x7f0903f2;
  
  public static final int topPanel = 0x7f0903f3;
  
  public static final int top_bar;
  
  public static final int total_time = 0x7f0903f6;
  
  public static final int touch_outside = 0x7f0903f7;
  
  public static final int transitionPosition = 0x7f0903f8;
  
  public static final int transition_current_scene = 0x7f0903f9;
  
  public static final int transition_layout_save = 0x7f0903fa;
  
  public static final int transition_position = 0x7f0903fb;
  
  public static final int transition_scene_layoutid_cache = 0x7f0903fc;
  
  public static final int transition_transform = 0x7f0903fd;
  
  public static final int transport_row = 0x7f0903fe;
  
  public static final int tv_back_name = 0x7f0903ff;
  
  public static final int tv_content;
  
  public static final int tv_courselibrary_name = 0x7f090403;
  
  public static final int tv_dialog_title = 0x7f090404;
  
  public static final int tv_exit_dialog_message = 0x7f090405;
  
  public static final int tv_home = 0x7f090406;
  
  /**
   * The four tv_hour_num…_timer fields are consecutive: the one with digit k has value 0x406 + k.
   * For example, tv_hour_num3_timer is 0x409.
   */
  public static final int tv_hour_num1_timer = 0x7f090407;
  
  public static final int tv_hour_num2_timer = 0x7f090408;
  
  public static final int tv_hour_num3_timer = 0x7f090409;
  
  public static final int tv_hour_num4_timer = 0x7f09040a;
  
  public static final int tv_inback = 0x7f09040b;
  
  public static final int tv_load = 0x7f09040c;
  
  public static final int tv_media_name = 0x7f09040d;
  
  public static final int tv_msg;
  
  public static final int tv_no_read_message_number = 0x7f09040f;
  
  public static final int tv_number_total = 0x7f090410;
  
  public static final int tv_popup_title = 0x7f090411;
  
  public static final int tv_pwd_error_hint = 0x7f090414;
  
  public static final int tv_room_need_pwd = 0x7f090415;
  
  public static final int tv_start_timer = 0x7f090416;
  
  public static final int tv_title_chat = 0x7f090418;
  
  public static final int tv_wifi_delay = 0x7f090419;
  
  public static final int tv_wifi_page_lose = 0x7f09041a;
  
  public static final int tv_wifi_roomid = 0x7f09041b;
  
  public static final int txt_all_fuwei = 0x7f09041c;
  
  public static final int txt_all_recovery = 0x7f09041d;
  
  public static final int txt_audio = 0x7f09041e;
  
  public static final int txt_camera = 0x7f09041f;
  
  public static final int txt_candraw = 0x7f090420;
  
  public static final int txt_ch_msg = 0x7f090421;
  
  public static final int txt_class_begin = 0x7f090422;
  
  public static final int txt_eng_msg = 0x7f090423;
  
  public static final int txt_file_name = 0x7f090424;
  
  public static final int txt_file_type_name = 0x7f090425;
  
  public static final int txt_gift = 0x7f090426;
  
  public static final int txt_gift_num = 0x7f090427;
  
  public static final int txt_hand_content = 0x7f090428;
  
  public static final int txt_hand_up = 0x7f090429;
  
  public static final int txt_hour = 0x7f09042a;
  
  public static final int txt_jump = 0x7f09042b;
  
  public static final int txt_mao_01 = 0x7f09042c;
  
  public static final int txt_mao_02 = 0x7f09042d;
  
  public static final int txt_media_name = 0x7f09042e;
  
  public static final int txt_media_time = 0x7f09042f;
  
  public static final int txt_min = 0x7f090430;
  
  public static final int txt_msg_nickname = 0x7f090431;
  
  public static final int txt_mute = 0x7f090432;
  
  public static final int txt_name = 0x7f090433;
  
  public static final int txt_name_sort = 0x7f090434;
  
  public static final int txt_play_back_time = 0x7f090435;
  
  public static final int txt_plit_screen = 0x7f090436;
  
  public static final int txt_send = 0x7f090437;
  
  public static final int txt_send_gift = 0x7f090438;
  
  public static final int txt_single_fuwei = 0x7f090439;
  
  public static final int txt_ss = 0x7f09043a;
  
  public static final int txt_time_sort = 0x7f09043b;
  
  public static final int txt_ts = 0x7f09043c;
  
  public static final int txt_type_sort = 0x7f09043d;
  
  public static final int txt_unmute = 0x7f09043e;
  
  public static final int txt_up_sd = 0x7f09043f;
  
  public static final int txt_user_name = 0x7f090440;
  
  public static final int txt_wifi_status = 0x7f090441;
  
  public static final int uniform = 0x7f090442;
  
  public static final int unlabeled = 0x7f090443;
  
  public static final int up = 0x7f090444;
  
  public static final int up_arr = 0x7f090445;
  
  public static final int upload_container = 0x7f090446;
  
  public static final int useLogo = 0x7f090447;
  
  public static final int v_student = 0x7f09044b;
  
  public static final int videoPaint = 0x7f09044e;
  
  public static final int videoPaintTop = 0x7f09044f;
  
  public static final int video_container = 0x7f090455;
  
  public static final int video_surface = 0x7f090456;
  
  public static final int video_surface_container = 0x7f090457;
  
  public static final int video_view;
  
  /**
   * view is 0x459, and view1 to view8 follow it directly, so viewN equals 0x459 + N. For example,
   * view8 is 0x459 + 8 = 0x461.
   */
  public static final int view = 0x7f090459;
  
  public static final int view1 = 0x7f09045a;
  
  public static final int view2 = 0x7f09045b;
  
  public static final int view3 = 0x7f09045c;
  
  public static final int view4 = 0x7f09045d;
  
  public static final int view5 = 0x7f09045e;
  
  public static final int view6 = 0x7f09045f;
  
  public static final int view7 = 0x7f090460;
  
  public static final int view8 = 0x7f090461;
  
  public static final int view_choose_selected = 0x7f090462;
  
  public static final int view_courselibrary_point = 0x7f090463;
  
  public static final int view_media_point = 0x7f090464;
  
  public static final int view_offset_helper = 0x7f090465;
  
  public static final int visible = 0x7f09047f;
  
  public static final int volume = 0x7f090480;
  
  public static final int wb_container = 0x7f090481;
  
  public static final int wb_protogenesis = 0x7f090482;
  
  public static final int weak = 0x7f090483;
  
  public static final int withText = 0x7f090484;
  
  /**
   * The two wp_ timer fields are adjacent at 0x485 and 0x486, under the names as written.
   */
  public static final int wp_hour_timer = 0x7f090485;
  
  public static final int wp_mintur_timer = 0x7f090486;
  
  public static final int wrap = 0x7f090487;
  
  public static final int wrap_content = 0x7f090488;
  
  public static final int xwalkWebView = 0x7f090489;
  
  /**
   * zoom holds the highest value in the listing, 0x7f09048a, which is 2,131,297,418 in decimal,
   * while PaintPad_1 holds the lowest at 0x7f090008. That range spans 1,155 values but holds only
   * 967 fields, so the numbering necessarily has gaps.
   */
  public static final int zoom = 0x7f09048a;
  
  static {
    // The JVM runs this block once, on first active use of the class, such as reading a blank
    // field like afternoon. Reading an inline constant such as action0 from another class does not
    // trigger it, because that number was already copied into the caller. Java requires each blank
    // static final to be assigned exactly once here, so the block's 149 assignments match the 149
    // blank fields. A blank field added without an assignment, or assigned twice, does not
    // compile.
    afternoon = 0x7f090029;
    // Class initialization is serialized by the JVM, so a thread that reads any of these fields
    // sees the value assigned here, never the default 0. The order of these lines does not affect
    // the results, because no assignment reads another field.
    animation_view = 0x7f090046;
    book = 0x7f09008f;
    book_anim_view = 0x7f090090;
    book_teacher = 0x7f090091;
    book_time = 0x7f090092;
    btn_book = 0x7f0900a9;
    btn_cancel = 0x7f0900aa;
    btn_confirm = 0x7f0900ab;
    btn_failed = 0x7f0900ac;
    btn_item = 0x7f0900b0;
    btn_next = 0x7f0900b2;
    btn_open_camera = 0x7f0900b4;
    btn_pass = 0x7f0900b5;
    btn_play = 0x7f0900b6;
    btn_record = 0x7f0900b7;
    btn_start = 0x7f0900b8;
    btn_teacher_selector = 0x7f0900b9;
    camera_1 = 0x7f0900bf;
    camera_2 = 0x7f0900c0;
    camera_all = 0x7f0900c1;
    camera_overlay = 0x7f0900c2;
    cancel = 0x7f0900c3;
    character_1 = 0x7f0900dc;
    character_2 = 0x7f0900dd;
    character_3 = 0x7f0900de;
    character_4 = 0x7f0900df;
    character_all = 0x7f0900e0;
    checked_bg = 0x7f0900e3;
    confirm = 0x7f0900ed;
    connect_hint = 0x7f0900ef;
    connect_state = 0x7f0900f0;
    container = 0x7f0900f1;
    content = 0x7f0900f3;
    content_page = 0x7f0900f8;
    control_group = 0x7f0900fb;
    cur_speed = 0x7f090106;
    current_duration = 0x7f090107;
    current_selected = 0x7f090108;
    day_list = 0x7f09010f;
    dialog_btn_ok = 0x7f090124;
    duration = 0x7f09012a;
    focus_frame = 0x7f090165;
    header_image = 0x7f090194;
    hint = 0x7f090195;
    hint_no_data = 0x7f090196;
    hint_result = 0x7f090197;
    hour = 0x7f09019c;
    hour_list = 0x7f09019d;
    ic_jd = 0x7f0901a0;
    // The image_ values do not form a single step-by-one run. image, image_camera and image_code
    // are 0x1ab to 0x1ad, but image_header jumps to 0x1b0 and image_play is 0x1b1.
    image = 0x7f0901ab;
    image_camera = 0x7f0901ac;
    image_code = 0x7f0901ad;
    image_header = 0x7f0901b0;
    image_play = 0x7f0901b1;
    introduce = 0x7f0901d8;
    line_1 = 0x7f09023a;
    line_2 = 0x7f09023b;
    line_3 = 0x7f09023c;
    loading = 0x7f090262;
    main_container = 0x7f090272;
    main_title = 0x7f09027e;
    month = 0x7f09028e;
    morning = 0x7f090290;
    msg_btn_get_code = 0x7f090291;
    msg_btn_login = 0x7f090292;
    msg_edit_code = 0x7f090293;
    msg_edit_phone = 0x7f090294;
    my_book = 0x7f090298;
    my_hours = 0x7f090299;
    my_lesson = 0x7f09029a;
    my_meal = 0x7f09029b;
    my_ready_time = 0x7f09029c;
    my_study_time = 0x7f09029d;
    my_study_tool = 0x7f09029e;
    my_teacher = 0x7f09029f;
    my_tool_hint = 0x7f0902a0;
    my_useful = 0x7f0902a1;
    name = 0x7f0902a2;
    net_speed_view = 0x7f0902a6;
    night = 0x7f0902a9;
    no_hour_hint = 0x7f0902aa;
    page_content = 0x7f0902b5;
    play_pause_img = 0x7f0902ca;
    playing_hint = 0x7f0902d1;
    pointer = 0x7f0902d2;
    qr_code = 0x7f0902e6;
    rating_bar = 0x7f0902e8;
    rb_adult = 0x7f0902e9;
    rb_preschooler = 0x7f0902ec;
    rb_student = 0x7f0902ed;
    // recycler_view is assigned 0x2f6, the slot just below reg_btn_get_code (0x2f7), which
    // continues the register group assigned on the following lines.
    recycler_view = 0x7f0902f6;
    reg_btn_get_code = 0x7f0902f7;
    reg_btn_register = 0x7f0902f8;
    reg_edit_code = 0x7f0902f9;
    reg_edit_phone = 0x7f0902fa;
    result_camera = 0x7f09030e;
    result_download = 0x7f09030f;
    result_hearphone = 0x7f090310;
    result_mic = 0x7f090311;
    result_speed = 0x7f090312;
    result_upload = 0x7f090313;
    rg = 0x7f090314;
    root_view = 0x7f090322;
    seek_bar = 0x7f09033f;
    settings = 0x7f09035f;
    settings_container = 0x7f090360;
    sex_1 = 0x7f090361;
    sex_2 = 0x7f090362;
    sex_all = 0x7f090363;
    step_1 = 0x7f09038e;
    step_2 = 0x7f09038f;
    step_3 = 0x7f090390;
    step_4 = 0x7f090391;
    step_index = 0x7f090392;
    step_text = 0x7f090393;
    study = 0x7f090396;
    study_anim_view = 0x7f090397;
    style_1 = 0x7f090399;
    style_2 = 0x7f09039a;
    style_3 = 0x7f09039b;
    style_4 = 0x7f09039c;
    style_5 = 0x7f09039d;
    style_all = 0x7f09039e;
    sub_title = 0x7f09039f;
    surface_view = 0x7f0903a3;
    tab_book_teacher = 0x7f0903a5;
    tab_book_time = 0x7f0903a6;
    tab_completed = 0x7f0903a8;
    tab_device_recommend = 0x7f0903a9;
    tab_device_test = 0x7f0903aa;
    tab_feedback = 0x7f0903ab;
    tab_logout = 0x7f0903ae;
    tab_message = 0x7f0903af;
    tab_qrcode = 0x7f0903b2;
    tab_register = 0x7f0903b3;
    tab_useful = 0x7f0903b4;
    teacher = 0x7f0903b8;
    teacher_introduce = 0x7f0903ba;
    teacher_name = 0x7f0903bb;
    teacher_select_layout = 0x7f0903bc;
    textView_Date = 0x7f0903c2;
    textView_Time = 0x7f0903c3;
    time = 0x7f0903cf;
    title = 0x7f0903d4;
    top_bar = 0x7f0903f4;
    tv_content = 0x7f090402;
    tv_msg = 0x7f09040e;
    // Last assignment in the block. video_view gets 0x458, between video_surface_container (0x457,
    // inline) and view (0x459, inline), so it too fits the name-ordered sequence.
    video_view = 0x7f090458;
  }
}
