/*
 * Holds integer view ids as public static final int fields on a final class, and no method here
 * reads them. Most fields are set inline, which makes them constant variables whose values are
 * copied into each reading class at compile time. A smaller set is declared without a value and
 * filled in by the static block at the end, so readers fetch those at run time, and the first such
 * read initializes the class. Both kinds share one numbering: values rise with the names' ASCII
 * sort order, and the later-assigned ids fall between neighbouring constants with distinct values.
 */
package app.res8;

/**
 * 视图控件的ID
 */
public final class ViewIds {
    /**
     * Blank final whose value, 2131296433, is assigned in the static block, so it is not a
     * constant variable. A switch in another class cannot use it as a case label and has to
     * compare it with if/else instead.
     */
    public static final int act_make_video_cpv;

    /**
     * Assigned 2131296434, one above act_make_video_cpv, matching the sort order of the two names.
     * Both lie between accessibility_custom_action_9 (2131296354) and action0 (2131296461).
     */
    public static final int act_make_video_iv_record;

    /**
     * Gets 2131298175, one above jumpToStart (2131298174) and below labeled (2131298182). Only the
     * first differing character decides the order: 'k' follows 'j' and precedes 'l', so the
     * capital O later in the name has no effect.
     */
    public static final int keepOnBtn;

    /**
     * Set to 2131300142, between surface_camera (2131300141) and the inline constant surface_view
     * (2131300143). A changed surface_view reaches callers only after they are recompiled, because
     * its value is inlined into them. A changed surface_play reaches them as soon as this class is
     * rebuilt, because they read it at run time.
     */
    public static final int surface_play;

    /**
     * Assigned 2131296887, between clockwise (2131296885) and closest (2131296889). "closeB" sorts
     * before "closes" because uppercase letters precede lowercase ones in ASCII.
     */
    public static final int closeBtn;

    /**
     * Value 2131296572 sits between auto (2131296571) and autoComplete (2131296573). An equality
     * test against either neighbour never matches autoBtn, since the values differ by one.
     */
    public static final int autoBtn;

    /**
     * Set to 2131299632, which differs from bottom_bar's 2131296611, so the two similarly worded
     * names are not interchangeable.
     */
    public static final int rl_bottom_bar;

    /**
     * Gets 2131299762, six below rl_video_time (2131299768). Both fall between rl_search_root
     * (2131299718) and root (2131299776).
     */
    public static final int rl_top_operation;


    /**
     * Assigned 2131298088, one above the inline constant iv_play (2131298087). iv_play sorts first
     * because it is a prefix of this name, so testing against iv_play when this id is meant misses
     * by exactly one.
     */
    public static final int iv_play_video;

    /**
     * Value 2131299840 comes just after sawtooth (2131299839) and before scale (2131299842), since
     * "sb" sorts between "sa" and "sc".
     */
    public static final int sb_video_play;


    /**
     * 2131298688 falls between load_text_bt_7 (2131298685) and loading_lottie (2131298690),
     * because "loading_c" precedes "loading_l".
     */
    public static final int loading_circle_view;

    /**
     * 2131300024 lies between sharedValueUnset (2131300023) and shortcut (2131300025), since
     * "shoo" sorts before "shor".
     */
    public static final int shootIV;

    /**
     * 2131297426 comes after fl_camera_holder (2131297421) and before flip (2131297454). The
     * underscore, code 95, sorts before the letter i, code 105.
     */
    public static final int fl_close;

    /**
     * Reading this or any other blank final from another class makes the JVM initialize ViewIds
     * first, which runs the whole static block once. Reading only inline constants such as
     * surface_view does not trigger that initialization.
     */
    public static final int surface_camera;

    /**
     * 2131299470 is one above play_video (2131299469). The names share "play" and first differ at
     * '_' (95) versus 'e' (101), which fixes this order.
     */
    public static final int player_view;


    /**
     * 2131297920 sits between iv_back_cancel (2131297904) and iv_focus_tip (2131297986), the other
     * two blank finals in the iv_ range.
     */
    public static final int iv_change_camera;

    /**
     * 2131298023 falls after iv_image (2131298010) and before iv_loading (2131298028), since
     * "iv_li" sorts between "iv_im" and "iv_lo".
     */
    public static final int iv_light_forbidden;

    /**
     * 2131297986 is four below the inline constant iv_free_call (2131297990), because "iv_fo"
     * precedes "iv_fr".
     */
    public static final int iv_focus_tip;

    /**
     * 2131297904 is two above iv_avatar (2131297902), the nearest inline constant below it.
     */
    public static final int iv_back_cancel;

    /**
     * The four tv_video_ ids are consecutive, running from end_time at 2131301126 to use at
     * 2131301129, with start_time at 2131301128. They are declared in a different order, which has
     * no effect because each value comes only from its own assignment.
     */
    public static final int tv_video_start_time;
    /**
     * At 2131301126 this is the smallest of the four tv_video_ ids, since "end" sorts before
     * "record", "start" and "use".
     */
    public static final int tv_video_end_time;


    /**
     * Assigned 2131299768, the higher of the two rl_ blank finals in this range.
     */
    public static final int rl_video_time;
    /**
     * 2131298089 follows iv_play_video (2131298088) directly, because "po" sorts after "pl".
     */
    public static final int iv_point_record;
    /**
     * 2131301127 lies between end_time and start_time in the tv_video_ run.
     */
    public static final int tv_video_record_time;

    /**
     * 2131298092 is three above iv_point_record (2131298089).
     */
    public static final int iv_preview_bitmap;
    /**
     * 2131301129 is the largest value assigned in the static block; the smallest there is
     * act_make_video_cpv's 2131296433.
     */
    public static final int tv_video_use;
    /**
     * 2131300947 follows tv_refresh_success (2131300939), because "tv_rep" sorts after "tv_ref" (p
     * comes after f).
     */
    public static final int tv_rephotograph;

    /**
     * Constant variable: the value 2131296260 is inlined into each class that reads it, so callers
     * built against an older value keep that value until they are rebuilt. In return it can serve
     * as a switch case label or an annotation element value.
     */
    public static final int BOTTOM_END = 2131296260;
    /**
     * Uppercase names sort before all lowercase ones in ASCII, which is why BOTTOM_END through
     * TOP_START hold the lowest values, 2131296260 to 2131296313.
     */
    public static final int BOTTOM_START = 2131296261;
    /**
     * FillInner (2131296283) and FillInnerArc (2131296284) are adjacent because the first name is
     * a prefix of the second.
     */
    public static final int FillInner = 2131296283;
    public static final int FillInnerArc = 2131296284;
    /**
     * NO_DEBUG (2131296298) precedes Normal (2131296299) because 'O' is 79 and 'o' is 111.
     * Ordering is by character code, not case-insensitive.
     */
    public static final int NO_DEBUG = 2131296298;
    public static final int Normal = 2131296299;
    /**
     * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS take three consecutive values, 2131296304 to
     * 2131296306.
     */
    public static final int SHOW_ALL = 2131296304;
    public static final int SHOW_PATH = 2131296305;
    public static final int SHOW_PROGRESS = 2131296306;
    public static final int TOP_END = 2131296312;
    public static final int TOP_START = 2131296313;
    /**
     * First lowercase name, at 2131296321, eight above TOP_START (2131296313).
     */
    public static final int accelerate = 2131296321;
    public static final int accessibility_action_clickable_span = 2131296322;
    /**
     * Numeric suffixes sort as text, so _1 is followed by _10 through _19 and only then by _2. _0
     * is 2131296323 and _2 is 2131296335, not 2131296325, so a caller cannot reach action n by
     * adding n to _0's value.
     */
    public static final int accessibility_custom_action_0 = 2131296323;
    public static final int accessibility_custom_action_1 = 2131296324;
    public static final int accessibility_custom_action_10 = 2131296325;
    public static final int accessibility_custom_action_11 = 2131296326;
    public static final int accessibility_custom_action_12 = 2131296327;
    public static final int accessibility_custom_action_13 = 2131296328;
    public static final int accessibility_custom_action_14 = 2131296329;
    public static final int accessibility_custom_action_15 = 2131296330;
    public static final int accessibility_custom_action_16 = 2131296331;
    public static final int accessibility_custom_action_17 = 2131296332;
    public static final int accessibility_custom_action_18 = 2131296333;
    public static final int accessibility_custom_action_19 = 2131296334;
    public static final int accessibility_custom_action_2 = 2131296335;
    public static final int accessibility_custom_action_20 = 2131296336;
    public static final int accessibility_custom_action_21 = 2131296337;
    public static final int accessibility_custom_action_22 = 2131296338;
    public static final int accessibility_custom_action_23 = 2131296339;
    public static final int accessibility_custom_action_24 = 2131296340;
    public static final int accessibility_custom_action_25 = 2131296341;
    public static final int accessibility_custom_action_26 = 2131296342;
    public static final int accessibility_custom_action_27 = 2131296343;
    public static final int accessibility_custom_action_28 = 2131296344;
    public static final int accessibility_custom_action_29 = 2131296345;
    public static final int accessibility_custom_action_3 = 2131296346;
    /**
     * _3 (2131296346) is followed by _30 and _31 before _4 at 2131296349, again because the
     * suffixes compare as strings.
     */
    public static final int accessibility_custom_action_30 = 2131296347;
    public static final int accessibility_custom_action_31 = 2131296348;
    public static final int accessibility_custom_action_4 = 2131296349;
    public static final int accessibility_custom_action_5 = 2131296350;
    public static final int accessibility_custom_action_6 = 2131296351;
    public static final int accessibility_custom_action_7 = 2131296352;
    public static final int accessibility_custom_action_8 = 2131296353;
    public static final int accessibility_custom_action_9 = 2131296354;
    /**
     * From accessibility_custom_action_9 (2131296354) to action0 (2131296461) the values jump by
     * 107, with act_make_video_cpv and act_make_video_iv_record at 2131296433 and 2131296434
     * inside that gap. Because the values are not contiguous, a neighbouring id cannot be derived
     * by adding or subtracting one.
     */
    public static final int action0 = 2131296461;
    /**
     * actionDown (2131296463) precedes actionDownUp (2131296464) because a prefix sorts first;
     * actionUp follows at 2131296465.
     */
    public static final int actionDown = 2131296463;
    public static final int actionDownUp = 2131296464;
    public static final int actionUp = 2131296465;
    /**
     * action_bar sorts after actionUp because '_' (95) is above 'U' (85). As a prefix of the six
     * action_bar_ names that follow, it sits just below their values, 2131296467 through
     * 2131296472.
     */
    public static final int action_bar = 2131296466;
    public static final int action_bar_activity_content = 2131296467;
    public static final int action_bar_container = 2131296468;
    public static final int action_bar_root = 2131296469;
    public static final int action_bar_spinner = 2131296470;
    public static final int action_bar_subtitle = 2131296471;
    public static final int action_bar_title = 2131296472;
    public static final int action_container = 2131296473;
    public static final int action_context_bar = 2131296474;
    public static final int action_divider = 2131296475;
    public static final int action_image = 2131296476;
    public static final int action_menu_divider = 2131296477;
    public static final int action_menu_presenter = 2131296478;
    public static final int action_mode_bar = 2131296479;
    public static final int action_mode_bar_stub = 2131296480;
    public static final int action_mode_close_button = 2131296481;
    public static final int action_text = 2131296482;
    public static final int actions = 2131296483;
    public static final int activity_chooser_view_content = 2131296484;
    public static final int add = 2131296490;
    public static final int alertTitle = 2131296500;
    public static final int aligned = 2131296504;
    public static final int all = 2131296505;
    public static final int allStates = 2131296506;
    public static final int always = 2131296509;
    public static final int animateToEnd = 2131296515;
    public static final int animateToStart = 2131296516;
    public static final int announcement = 2131296522;
    public static final int announcement_layout = 2131296525;
    public static final int announcement_pic = 2131296526;
    public static final int antiClockwise = 2131296530;
    public static final int anticipate = 2131296531;
    public static final int app_center_list_item = 2131296540;
    public static final int app_center_list_item_bottom = 2131296541;
    public static final int app_center_list_item_label = 2131296543;
    public static final int app_center_list_item_logo = 2131296544;
    public static final int app_center_list_item_right_icon = 2131296546;
    public static final int app_center_list_item_tv_add = 2131296547;
    public static final int app_center_list_item_tv_del = 2131296548;
    public static final int app_center_list_item_tv_name = 2131296550;
    public static final int arc = 2131296557;
    public static final int asConfigured = 2131296559;
    public static final int async = 2131296565;
    /**
     * auto (2131296571) and autoComplete (2131296573) bracket autoBtn, whose 2131296572 is
     * assigned in the static block.
     */
    public static final int auto = 2131296571;
    public static final int autoComplete = 2131296573;
    public static final int autoCompleteToEnd = 2131296574;
    public static final int autoCompleteToStart = 2131296575;
    public static final int automatic = 2131296577;
    public static final int avatar = 2131296578;
    public static final int avatar_layout = 2131296580;
    public static final int barrier = 2131296589;
    public static final int baseline = 2131296590;
    public static final int beginning = 2131296593;
    public static final int bestChoice = 2131296594;
    public static final int bg_circle = 2131296595;
    public static final int black_circle = 2131296597;
    public static final int blocking = 2131296598;
    public static final int bottom = 2131296603;
    public static final int bottomPanel = 2131296607;
    /**
     * Although it is declared among the inline constants, bottom_bar has no initializer, so it is
     * a blank final like the group at the top. Its 2131296611 is set in the static block and falls
     * between bottomPanel (2131296607) and bottom_line (2131296614). Its position in the list does
     * not change how it is compiled or read.
     */
    public static final int bottom_bar;
    public static final int bottom_line = 2131296614;
    public static final int bounce = 2131296623;
    public static final int btIvSave = 2131296627;
    public static final int btn = 2131296631;
    public static final int btn_admin = 2131296646;
    public static final int btn_close = 2131296657;
    public static final int btn_commoninvite_colleague = 2131296659;
    public static final int btn_commoninvite_extfriend = 2131296660;
    public static final int btn_enlarge = 2131296668;
    public static final int btn_left = 2131296678;
    public static final int btn_popup = 2131296686;
    public static final int btn_right = 2131296688;
    public static final int btn_right_register = 2131296689;
    public static final int btn_right_switch = 2131296690;
    public static final int btn_right_two = 2131296691;
    public static final int buttonPanel = 2131296710;
    public static final int callMeasure = 2131296717;
    public static final int cancel_action = 2131296720;
    public static final int cancel_button = 2131296721;
    public static final int carryVelocity = 2131296727;
    public static final int center = 2131296773;
    public static final int centerCrop = 2131296774;
    public static final int centerInside = 2131296775;
    public static final int center_text = 2131296780;
    public static final int center_text_layout = 2131296781;
    public static final int chain = 2131296784;
    public static final int chain2 = 2131296785;
    public static final int chat_groupname_normal = 2131296805;
    public static final int chat_title_layout = 2131296811;
    public static final int checkbox = 2131296859;
    public static final int checked = 2131296860;
    /**
     * chip through chip3 hold four consecutive values from 2131296863, followed by chip_group at
     * 2131296867. Here each digit suffix equals the offset from chip, because no suffix has two
     * digits.
     */
    public static final int chip = 2131296863;
    public static final int chip1 = 2131296864;
    public static final int chip2 = 2131296865;
    public static final int chip3 = 2131296866;
    public static final int chip_group = 2131296867;
    public static final int chronometer = 2131296872;
    public static final int circle_center = 2131296873;
    public static final int clear_text = 2131296881;
    public static final int clockwise = 2131296885;
    public static final int closest = 2131296889;
    public static final int cm_icon = 2131296890;
    public static final int cm_text = 2131296891;
    public static final int collapseActionView = 2131296896;
    public static final int common_item_footer_more = 2131296913;
    public static final int common_item_footer_more_tips = 2131296914;
    public static final int common_item_withavatar_diverline = 2131296918;
    public static final int common_item_withavatar_iv_top = 2131296922;
    public static final int common_loading_lottie = 2131296935;
    public static final int common_search_static_header_input_layout = 2131296956;
    public static final int common_titlebar = 2131296963;
    public static final int compress = 2131296978;
    public static final int confirm_button = 2131296981;
    public static final int constraint = 2131296983;
    public static final int contact_person_delete_btn = 2131296998;
    public static final int contact_status_iv_icon = 2131297015;
    public static final int contact_status_ll_root = 2131297016;
    public static final int contact_status_tv_content = 2131297018;
    public static final int container = 2131297024;
    public static final int content = 2131297026;
    public static final int contentPanel = 2131297028;
    public static final int contiguous = 2131297037;
    public static final int continuousVelocity = 2131297038;
    public static final int coordinator = 2131297042;
    public static final int corefoundation_dialog_divider = 2131297043;
    public static final int corefoundation_dialog_left = 2131297044;
    public static final int corefoundation_dialog_right = 2131297045;
    public static final int corefoundation_dialog_sure = 2131297046;
    public static final int corefoundation_dialog_tip = 2131297047;
    public static final int corefoundation_dialog_title = 2131297048;
    public static final int corefoundation_dialog_vs = 2131297049;
    public static final int corefoundation_side_sb = 2131297050;
    public static final int corefoundation_side_tv = 2131297051;
    public static final int cos = 2131297052;
    public static final int counterclockwise = 2131297054;
    public static final int createTimeMin = 2131297057;
    public static final int currentState = 2131297063;
    public static final int custom = 2131297064;
    public static final int customPanel = 2131297066;
    public static final int cut = 2131297070;
    public static final int date_picker_actions = 2131297073;
    public static final int decelerate = 2131297082;
    public static final int decelerateAndComplete = 2131297083;
    public static final int decor_content_parent = 2131297084;
    public static final int default_activity_button = 2131297085;
    public static final int deltaRelative = 2131297092;
    public static final int design_bottom_sheet = 2131297101;
    public static final int design_menu_item_action_area = 2131297102;
    public static final int design_menu_item_action_area_stub = 2131297103;
    public static final int design_menu_item_text = 2131297104;
    public static final int design_navigation_view = 2131297105;
    public static final int dgv_wobble_tag = 2131297113;
    public static final int dialog_bottom_list_item_tv = 2131297114;
    public static final int dialog_button = 2131297116;
    public static final int dialog_lv = 2131297119;
    public static final int dialog_title_container = 2131297125;
    public static final int dialog_title_tv = 2131297126;
    public static final int disableHome = 2131297131;
    public static final int disjoint = 2131297136;
    public static final int divider = 2131297142;
    public static final int downloadCricle = 2131297161;
    public static final int dragAnticlockwise = 2131297163;
    public static final int dragClockwise = 2131297164;
    public static final int dragDown = 2131297165;
    public static final int dragEnd = 2131297166;
    public static final int dragLeft = 2131297167;
    public static final int dragRight = 2131297168;
    public static final int dragStart = 2131297169;
    public static final int dragUp = 2131297170;
    public static final int draweeView = 2131297171;
    public static final int dropdown_editable = 2131297173;
    public static final int dropdown_menu = 2131297174;
    public static final int dropdown_noneditable = 2131297175;
    public static final int easeIn = 2131297176;
    public static final int easeInOut = 2131297177;
    public static final int easeOut = 2131297178;
    public static final int east = 2131297179;
    public static final int edit_query = 2131297200;
    public static final int edittext_dropdown_editable = 2131297201;
    public static final int edittext_dropdown_noneditable = 2131297202;
    public static final int elastic = 2131297203;
    public static final int end = 2131297211;
    public static final int endToStart = 2131297212;
    public static final int end_padder = 2131297214;
    public static final int english_index_text = 2131297218;
    public static final int ex_header = 2131297263;
    /**
     * The exo_ names form an unbroken run of 21 values, from 2131297269 to 2131297289, each one
     * above the name before it.
     */
    public static final int exo_artwork = 2131297269;
    public static final int exo_buffering = 2131297270;
    public static final int exo_content_frame = 2131297271;
    public static final int exo_controller = 2131297272;
    public static final int exo_controller_placeholder = 2131297273;
    public static final int exo_duration = 2131297274;
    public static final int exo_error_message = 2131297275;
    public static final int exo_ffwd = 2131297276;
    public static final int exo_next = 2131297277;
    public static final int exo_overlay = 2131297278;
    public static final int exo_pause = 2131297279;
    public static final int exo_play = 2131297280;
    public static final int exo_position = 2131297281;
    public static final int exo_prev = 2131297282;
    public static final int exo_progress = 2131297283;
    public static final int exo_repeat_toggle = 2131297284;
    public static final int exo_rew = 2131297285;
    public static final int exo_shuffle = 2131297286;
    public static final int exo_shutter = 2131297287;
    public static final int exo_subtitles = 2131297288;
    public static final int exo_track_selection_view = 2131297289;
    public static final int expand_activities_button = 2131297291;
    public static final int expanded_menu = 2131297295;
    public static final int ext_icon = 2131297297;
    public static final int fade = 2131297303;
    public static final int fetchLayout = 2131297347;
    public static final int fetch_loading = 2131297348;
    public static final int fileSize = 2131297352;
    public static final int fill = 2131297365;
    public static final int filled = 2131297368;
    public static final int first_line_text = 2131297403;
    public static final int fit = 2131297404;
    public static final int fitCenter = 2131297405;
    public static final int fitEnd = 2131297406;
    public static final int fitStart = 2131297407;
    public static final int fitXY = 2131297409;
    public static final int fixed = 2131297411;
    public static final int fixed_height = 2131297413;
    public static final int fixed_width = 2131297414;
    public static final int fl_camera = 2131297420;
    public static final int fl_camera_holder = 2131297421;
    public static final int flip = 2131297454;
    public static final int floating = 2131297455;
    public static final int forever = 2131297469;
    public static final int fragment_container = 2131297494;
    public static final int fragment_container_view_tag = 2131297495;
    public static final int frost = 2131297503;
    public static final int fullscreen_header = 2131297508;
    public static final int gf_dialog_action_cancel = 2131297519;
    public static final int gf_dialog_action_rv = 2131297520;
    public static final int gf_dialog_title = 2131297521;
    public static final int ghost_view = 2131297532;
    public static final int ghost_view_holder = 2131297533;
    public static final int glide_tag_id = 2131297535;
    public static final int go_to_group_pic = 2131297536;
    public static final int gone = 2131297538;
    public static final int gridview_wobble_anima_tag = 2131297543;
    public static final int groupName = 2131297544;
    public static final int group_class_consumer = 2131297549;
    public static final int group_class_icon = 2131297550;
    public static final int group_divider = 2131297552;
    public static final int group_name = 2131297563;
    public static final int group_tag_self_pub = 2131297571;
    public static final int guideline = 2131297578;
    public static final int hardware = 2131297582;
    public static final int header_title = 2131297589;
    public static final int home = 2131297595;
    public static final int homeAsUp = 2131297596;
    public static final int homeMain = 2131297597;
    public static final int homeMainFeatureFellow = 2131297598;
    public static final int honorRequest = 2131297600;
    public static final int horizontal_only = 2131297602;
    public static final int icon = 2131297617;
    public static final int icon_group = 2131297618;
    public static final int ifRoom = 2131297623;
    public static final int ignore = 2131297624;
    public static final int ignoreRequest = 2131297625;
    public static final int im_title_right = 2131297715;
    public static final int image = 2131297717;
    public static final int immediateStop = 2131297740;
    public static final int include_auth_type = 2131297741;
    public static final int included = 2131297742;
    public static final int index_line = 2131297743;
    public static final int index_text = 2131297744;
    public static final int index_text_more = 2131297745;
    public static final int info = 2131297747;
    public static final int invisible = 2131297767;
    public static final int inward = 2131297801;
    public static final int italic = 2131297802;
    public static final int item1 = 2131297804;
    public static final int item2 = 2131297805;
    public static final int item3 = 2131297806;
    public static final int item4 = 2131297807;
    public static final int item_action_icon = 2131297808;
    public static final int item_action_text = 2131297809;
    public static final int item_arrow = 2131297811;
    public static final int item_check = 2131297817;
    public static final int item_image = 2131297831;
    public static final int item_layout = 2131297833;
    public static final int item_person_selected_cli = 2131297843;
    public static final int item_text = 2131297854;
    public static final int item_touch_helper_previous_elevation = 2131297857;
    public static final int iv_arrow = 2131297895;
    public static final int iv_attention_icon = 2131297897;
    public static final int iv_auth_type = 2131297901;
    public static final int iv_avatar = 2131297902;
    public static final int iv_free_call = 2131297990;
    public static final int iv_fullscreen = 2131297991;
    public static final int iv_holder = 2131298007;
    public static final int iv_image = 2131298010;
    public static final int iv_loading = 2131298028;
    public static final int iv_mute = 2131298046;
    public static final int iv_photo_camera = 2131298083;
    public static final int iv_play = 2131298087;
    public static final int iv_refresh_success = 2131298104;
    public static final int iv_send_msg = 2131298119;
    public static final int jumpToEnd = 2131298173;
    public static final int jumpToStart = 2131298174;
    public static final int labeled = 2131298182;
    public static final int large_image = 2131298184;
    public static final int last_msg = 2131298185;
    public static final int layout = 2131298196;
    public static final int layout_app_extra = 2131298221;
    public static final int left = 2131298330;
    public static final int leftToRight = 2131298333;
    public static final int left_check_icon = 2131298334;
    public static final int left_first_avatar = 2131298335;
    public static final int left_first_avatar_layout = 2131298336;
    public static final int left_icon = 2131298337;
    public static final int left_text = 2131298338;
    public static final int line = 2131298344;
    /**
     * line1 (2131298345) and line3 (2131298347) leave 2131298346 held by no field in this class,
     * whereas item1 to item4 run without a gap from 2131297804. A numeric suffix is therefore no
     * reliable guide to the value.
     */
    public static final int line1 = 2131298345;
    public static final int line3 = 2131298347;
    public static final int linear = 2131298357;
    public static final int listMode = 2131298361;
    public static final int list_item = 2131298366;
    public static final int llName = 2131298381;
    public static final int ll_btn_admin = 2131298424;
    public static final int ll_commoninvite_title = 2131298440;
    public static final int ll_dept_tree_bg = 2131298470;
    public static final int ll_head = 2131298520;
    public static final int ll_progress = 2131298586;
    /**
     * load_text_0 (2131298683) sits below load_text_0_to_6 (2131298684) because it is that name's
     * prefix. load_text_bt_7 comes next because 'b' sorts above '0'.
     */
    public static final int load_text_0 = 2131298683;
    public static final int load_text_0_to_6 = 2131298684;
    public static final int load_text_bt_7 = 2131298685;
    public static final int loading_lottie = 2131298690;
    public static final int loading_lottie_0 = 2131298691;
    public static final int loading_lottie_0_to_6 = 2131298692;
    public static final int loading_text_0_to_6 = 2131298695;
    public static final int loading_text_bt_7 = 2131298696;
    public static final int lottie_layer_name = 2131298715;
    public static final int lt_pulldown_arrow = 2131298717;
    public static final int lt_pulldown_refresh = 2131298718;
    public static final int main = 2131298768;
    public static final int main_container = 2131298769;
    public static final int masked = 2131298781;
    public static final int match_constraint = 2131298782;
    public static final int match_parent = 2131298783;
    /**
     * The material_ ids from material_clock_display to material_value_index are consecutive,
     * 2131298784 to 2131298802, directly after match_parent at 2131298783.
     */
    public static final int material_clock_display = 2131298784;
    public static final int material_clock_face = 2131298785;
    public static final int material_clock_hand = 2131298786;
    public static final int material_clock_period_am_button = 2131298787;
    public static final int material_clock_period_pm_button = 2131298788;
    public static final int material_clock_period_toggle = 2131298789;
    public static final int material_hour_text_input = 2131298790;
    public static final int material_hour_tv = 2131298791;
    public static final int material_label = 2131298792;
    public static final int material_minute_text_input = 2131298793;
    public static final int material_minute_tv = 2131298794;
    public static final int material_textinput_timepicker = 2131298795;
    public static final int material_timepicker_cancel_button = 2131298796;
    public static final int material_timepicker_container = 2131298797;
    public static final int material_timepicker_edit_text = 2131298798;
    public static final int material_timepicker_mode_button = 2131298799;
    public static final int material_timepicker_ok_button = 2131298800;
    public static final int material_timepicker_view = 2131298801;
    public static final int material_value_index = 2131298802;
    public static final int matrix = 2131298803;
    public static final int media_actions = 2131298808;
    /**
     * message jumps to 2131299179 from media_actions' 2131298808, a gap of 371 with no field in
     * between.
     */
    public static final int message = 2131299179;
    public static final int middle = 2131299207;
    public static final int mini = 2131299210;
    public static final int month_grid = 2131299227;
    public static final int month_navigation_bar = 2131299228;
    public static final int month_navigation_fragment_toggle = 2131299229;
    public static final int month_navigation_next = 2131299230;
    public static final int month_navigation_previous = 2131299231;
    public static final int month_title = 2131299232;
    public static final int motion_base = 2131299234;
    public static final int msg_filter_arrow = 2131299241;
    public static final int msg_layout = 2131299242;
    /**
     * mtrl_anchor_parent through multi_images_frame_top_container run consecutively from
     * 2131299254 to 2131299278.
     */
    public static final int mtrl_anchor_parent = 2131299254;
    public static final int mtrl_calendar_day_selector_frame = 2131299255;
    public static final int mtrl_calendar_days_of_week = 2131299256;
    public static final int mtrl_calendar_frame = 2131299257;
    public static final int mtrl_calendar_main_pane = 2131299258;
    public static final int mtrl_calendar_months = 2131299259;
    public static final int mtrl_calendar_selection_frame = 2131299260;
    public static final int mtrl_calendar_text_input_frame = 2131299261;
    public static final int mtrl_calendar_year_selector_frame = 2131299262;
    public static final int mtrl_card_checked_layer_id = 2131299263;
    public static final int mtrl_child_content_container = 2131299264;
    public static final int mtrl_internal_children_alpha_tag = 2131299265;
    public static final int mtrl_motion_snapshot_view = 2131299266;
    public static final int mtrl_picker_fullscreen = 2131299267;
    public static final int mtrl_picker_header = 2131299268;
    public static final int mtrl_picker_header_selection_text = 2131299269;
    public static final int mtrl_picker_header_title_and_selection = 2131299270;
    public static final int mtrl_picker_header_toggle = 2131299271;
    public static final int mtrl_picker_text_input_date = 2131299272;
    public static final int mtrl_picker_text_input_range_end = 2131299273;
    public static final int mtrl_picker_text_input_range_start = 2131299274;
    public static final int mtrl_picker_title_text = 2131299275;
    public static final int mtrl_view_tag_bottom_padding = 2131299276;
    public static final int multi_images_frame_root = 2131299277;
    public static final int multi_images_frame_top_container = 2131299278;
    public static final int multiply = 2131299287;
    public static final int mydialog_btn_center = 2131299303;
    public static final int mydialog_btn_diver = 2131299304;
    public static final int mydialog_btn_diver1 = 2131299305;
    public static final int mydialog_btn_left = 2131299306;
    public static final int mydialog_btn_right = 2131299307;
    public static final int mydialog_content = 2131299308;
    public static final int mydialog_edit = 2131299309;
    public static final int mydialog_img_area = 2131299310;
    public static final int mydialog_iv = 2131299311;
    public static final int mydialog_title = 2131299327;
    public static final int navigation_bar_item_active_indicator_view = 2131299360;
    public static final int navigation_bar_item_icon_container = 2131299361;
    public static final int navigation_bar_item_icon_view = 2131299362;
    public static final int navigation_bar_item_labels_group = 2131299363;
    public static final int navigation_bar_item_large_label_view = 2131299364;
    public static final int navigation_bar_item_small_label_view = 2131299365;
    public static final int navigation_header_container = 2131299366;
    public static final int never = 2131299367;
    public static final int neverCompleteToEnd = 2131299368;
    public static final int neverCompleteToStart = 2131299369;
    public static final int noState = 2131299376;
    public static final int none = 2131299388;
    public static final int normal = 2131299389;
    public static final int north = 2131299390;
    public static final int notice_circle = 2131299391;
    public static final int notification_background = 2131299393;
    public static final int notification_main_column = 2131299394;
    public static final int notification_main_column_container = 2131299395;
    public static final int off = 2131299398;
    public static final int on = 2131299399;
    public static final int outline = 2131299418;
    public static final int outside_friends_icon = 2131299419;
    public static final int outward = 2131299421;
    public static final int overshoot = 2131299422;
    public static final int packed = 2131299423;
    public static final int parallax = 2131299424;
    public static final int parent = 2131299425;
    public static final int parentPanel = 2131299426;
    public static final int parentRelative = 2131299427;
    public static final int parent_matrix = 2131299428;
    public static final int password_toggle = 2131299433;
    public static final int path = 2131299434;
    public static final int pathRelative = 2131299435;
    public static final int pb_loading = 2131299438;
    public static final int percent = 2131299441;
    public static final int pin = 2131299466;
    public static final int play_video = 2131299469;
    public static final int pop_menu_mask = 2131299472;
    public static final int popup_extra = 2131299473;
    public static final int popup_portrait = 2131299474;
    public static final int popup_username = 2131299475;
    public static final int popwindow_list = 2131299476;
    public static final int position = 2131299479;
    public static final int postLayout = 2131299480;
    public static final int progressBar = 2131299487;
    public static final int progress_circular = 2131299489;
    public static final int progress_horizontal = 2131299490;
    public static final int progress_view = 2131299491;
    public static final int progresstext = 2131299492;
    /**
     * As the prefix of the four names after it, ptr_classic_header_rotate_view starts a
     * consecutive run from 2131299494 to 2131299498.
     */
    public static final int ptr_classic_header_rotate_view = 2131299494;
    public static final int ptr_classic_header_rotate_view_header_last_update = 2131299495;
    public static final int ptr_classic_header_rotate_view_header_text = 2131299496;
    public static final int ptr_classic_header_rotate_view_header_title = 2131299497;
    public static final int ptr_classic_header_rotate_view_progressbar = 2131299498;
    public static final int radio = 2131299530;
    public static final int ratingBar = 2131299533;
    public static final int rectangles = 2131299556;
    public static final int red_circle = 2131299561;
    public static final int relation__bottom_icon = 2131299571;
    public static final int repeatPlay = 2131299580;
    public static final int restart = 2131299593;
    public static final int reverse = 2131299594;
    public static final int reverseSawtooth = 2131299595;
    public static final int right = 2131299603;
    public static final int rightToLeft = 2131299606;
    public static final int right_arrow = 2131299607;
    public static final int right_avatar = 2131299608;
    public static final int right_btn = 2131299609;
    public static final int right_icon = 2131299611;
    public static final int right_layout = 2131299612;
    public static final int right_side = 2131299613;
    public static final int right_text = 2131299614;
    public static final int ripple = 2131299615;
    public static final int rl_fellow_avatar = 2131299670;
    public static final int rl_freecall_and_sendmsg_root = 2131299675;
    public static final int rl_loading_lottie = 2131299693;
    public static final int rl_loading_lottie_0 = 2131299694;
    public static final int rl_loading_lottie_0_to_6 = 2131299695;
    public static final int rl_right_operate_view = 2131299712;
    public static final int rl_root = 2131299714;
    public static final int rl_search_root = 2131299718;
    public static final int root = 2131299776;
    public static final int round1 = 2131299784;
    public static final int round2 = 2131299785;
    public static final int rounded = 2131299786;
    public static final int row_index_key = 2131299790;
    public static final int save_non_transition_alpha = 2131299837;
    public static final int save_overlay_view = 2131299838;
    public static final int sawtooth = 2131299839;
    public static final int scale = 2131299842;
    public static final int screen = 2131299859;
    public static final int scroll = 2131299860;
    public static final int scrollIndicatorDown = 2131299861;
    public static final int scrollIndicatorUp = 2131299862;
    public static final int scrollView = 2131299863;
    public static final int scrollable = 2131299865;
    public static final int search_badge = 2131299870;
    public static final int search_bar = 2131299871;
    public static final int search_button = 2131299874;
    public static final int search_close_btn = 2131299876;
    public static final int search_edit_frame = 2131299885;
    public static final int search_go_btn = 2131299920;
    public static final int search_header = 2131299923;
    public static final int search_mag_icon = 2131299939;
    public static final int search_plate = 2131299952;
    public static final int search_src_text = 2131299958;
    public static final int search_voice_btn = 2131299964;
    public static final int second_layout = 2131299967;
    public static final int second_line_text = 2131299968;
    public static final int select_dialog_listview = 2131299973;
    public static final int select_layout = 2131299974;
    public static final int selected = 2131299975;
    public static final int selected_view = 2131299977;
    public static final int selection_type = 2131299978;
    public static final int sendBtn = 2131299980;
    public static final int sharedValueSet = 2131300022;
    public static final int sharedValueUnset = 2131300023;
    public static final int shortcut = 2131300025;
    public static final int showCustom = 2131300030;
    public static final int showHome = 2131300031;
    public static final int showTitle = 2131300032;
    public static final int sin = 2131300057;
    public static final int skipped = 2131300068;
    public static final int slide = 2131300071;
    public static final int snackbar_action = 2131300073;
    public static final int snackbar_text = 2131300074;
    public static final int software = 2131300077;
    public static final int south = 2131300078;
    public static final int spacer = 2131300082;
    public static final int special_attention = 2131300083;
    public static final int special_attention_icon = 2131300084;
    public static final int special_attention_text = 2131300085;
    public static final int special_effects_controller_view_tag = 2131300086;
    public static final int spherical_view = 2131300087;
    public static final int spline = 2131300088;
    public static final int split_action_bar = 2131300089;
    public static final int spread = 2131300090;
    public static final int spread_inside = 2131300091;
    public static final int spring = 2131300092;
    public static final int square = 2131300093;
    public static final int src_atop = 2131300094;
    public static final int src_in = 2131300095;
    public static final int src_over = 2131300096;
    public static final int standard = 2131300098;
    public static final int start = 2131300099;
    public static final int startHorizontal = 2131300100;
    public static final int startToEnd = 2131300101;
    public static final int startVertical = 2131300102;
    public static final int staticLayout = 2131300114;
    public static final int staticPostLayout = 2131300115;
    public static final int status_bar_latest_event_content = 2131300117;
    public static final int status_chat_grouptop_iv_icon = 2131300118;
    public static final int status_chat_grouptop_ll_root = 2131300119;
    public static final int status_chat_grouptop_ll_status = 2131300120;
    public static final int status_chat_grouptop_tv_content = 2131300121;
    public static final int status_chat_grouptop_tv_name = 2131300122;
    public static final int stop = 2131300129;
    public static final int stretch = 2131300131;
    public static final int submenuarrow = 2131300132;
    public static final int submit_area = 2131300133;
    public static final int surface_view = 2131300143;
    public static final int swipe = 2131300151;
    public static final int switch_call_remind = 2131300157;
    public static final int tabMode = 2131300192;
    public static final int table_layout = 2131300195;
    /**
     * The tag_accessibility_ ids occupy 2131300196 to 2131300199; the next name,
     * tag_on_apply_window_listener, is 22 higher at 2131300221.
     */
    public static final int tag_accessibility_actions = 2131300196;
    public static final int tag_accessibility_clickable_spans = 2131300197;
    public static final int tag_accessibility_heading = 2131300198;
    public static final int tag_accessibility_pane_title = 2131300199;
    public static final int tag_on_apply_window_listener = 2131300221;
    public static final int tag_on_receive_content_listener = 2131300222;
    public static final int tag_on_receive_content_mime_types = 2131300223;
    public static final int tag_screen_reader_focusable = 2131300225;
    public static final int tag_state_description = 2131300226;
    public static final int tag_transition_group = 2131300227;
    public static final int tag_unhandled_key_event_manager = 2131300228;
    public static final int tag_unhandled_key_listeners = 2131300229;
    public static final int tag_window_insets_animation_callback = 2131300230;
    public static final int test_checkbox_android_button_tint = 2131300247;
    public static final int test_checkbox_app_button_tint = 2131300248;
    public static final int test_radiobutton_android_button_tint = 2131300249;
    public static final int test_radiobutton_app_button_tint = 2131300250;
    public static final int text = 2131300251;
    public static final int text2 = 2131300252;
    public static final int textSpacerNoButtons = 2131300254;
    public static final int textSpacerNoTitle = 2131300255;
    public static final int textView = 2131300258;
    public static final int text_input_end_icon = 2131300263;
    public static final int text_input_error_icon = 2131300264;
    public static final int text_input_start_icon = 2131300265;
    public static final int textinput_counter = 2131300273;
    public static final int textinput_error = 2131300274;
    public static final int textinput_helper_text = 2131300275;
    public static final int textinput_placeholder = 2131300276;
    public static final int textinput_prefix_text = 2131300277;
    public static final int textinput_suffix_text = 2131300278;
    public static final int texture_view = 2131300279;
    public static final int third_text = 2131300282;
    public static final int time = 2131300284;
    public static final int time_view = 2131300289;
    public static final int tips_content = 2131300294;
    public static final int tips_image = 2131300295;
    public static final int tips_key_line = 2131300296;
    public static final int tips_key_line_left = 2131300297;
    public static final int tips_key_line_right = 2131300298;
    public static final int tips_title = 2131300299;
    public static final int title = 2131300300;
    public static final int titleDividerNoCustom = 2131300301;
    public static final int title_divideline = 2131300305;
    public static final int title_template = 2131300309;
    public static final int titlebar = 2131300310;
    public static final int titlebar_btn_fellow_cancel_btn = 2131300311;
    public static final int titlebar_btn_fellow_send_btn = 2131300312;
    public static final int titlebar_btn_title = 2131300313;
    public static final int titlebar_content_rl = 2131300315;
    public static final int titlebar_divide_line = 2131300316;
    public static final int titlebar_first_right_click_tab = 2131300318;
    public static final int titlebar_immersion_iv = 2131300319;
    public static final int titlebar_iv_arrow = 2131300320;
    public static final int titlebar_iv_first_right = 2131300321;
    public static final int titlebar_iv_second_right = 2131300322;
    public static final int titlebar_iv_title = 2131300323;
    public static final int titlebar_left_click_tab = 2131300324;
    public static final int titlebar_receiving_animation = 2131300326;
    public static final int titlebar_rl_center = 2131300327;
    public static final int titlebar_root = 2131300328;
    public static final int titlebar_root_ll = 2131300329;
    public static final int titlebar_toolbar = 2131300330;
    public static final int top = 2131300376;
    public static final int topPanel = 2131300377;
    public static final int touch_outside = 2131300383;
    public static final int transition_current_scene = 2131300388;
    public static final int transition_layout_save = 2131300389;
    public static final int transition_position = 2131300390;
    public static final int transition_scene_layoutid_cache = 2131300391;
    public static final int transition_transform = 2131300392;
    public static final int triangle = 2131300393;
    public static final int tv = 2131300397;
    public static final int tv_auth_type = 2131300527;
    public static final int tv_bout = 2131300535;
    public static final int tv_contact_person_icon = 2131300583;
    public static final int tv_depname = 2131300607;
    public static final int tv_fileowner = 2131300686;
    public static final int tv_free = 2131300700;
    public static final int tv_icon_manager = 2131300734;
    public static final int tv_indicator = 2131300737;
    public static final int tv_original = 2131300864;
    public static final int tv_part_time = 2131300870;
    public static final int tv_pulldown_arrow = 2131300904;
    public static final int tv_pulldown_refresh = 2131300905;
    public static final int tv_refresh_success = 2131300939;
    public static final int tv_show_divide = 2131301003;
    public static final int tv_tip_text = 2131301080;
    public static final int tv_title = 2131301086;
    public static final int tv_type = 2131301106;
    public static final int tv_unread = 2131301110;
    public static final int tv_useradmin_tip = 2131301121;
    public static final int txtSearchedit = 2131301156;
    public static final int un_read_msg_count = 2131301161;
    public static final int unchecked = 2131301163;
    public static final int uniform = 2131301164;
    public static final int unlabeled = 2131301165;
    public static final int up = 2131301166;
    public static final int useLogo = 2131301171;
    public static final int v_top = 2131301202;
    public static final int vertical_only = 2131301205;
    public static final int view_clickable = 2131301216;
    public static final int view_divide = 2131301217;
    public static final int view_offset_helper = 2131301228;
    public static final int view_shadow = 2131301236;
    public static final int view_transition = 2131301238;
    public static final int view_tree_lifecycle_owner = 2131301239;
    public static final int view_tree_saved_state_registry_owner = 2131301240;
    public static final int view_tree_view_model_store_owner = 2131301241;
    public static final int viewer = 2131301242;
    public static final int visible = 2131301246;
    public static final int visible_removing_fragment_view_tag = 2131301247;
    public static final int west = 2131301286;
    public static final int when_playing = 2131301287;
    public static final int withText = 2131301304;
    public static final int withinBounds = 2131301305;
    public static final int wrap = 2131301307;
    /**
     * wrap (2131301307), wrap_content and wrap_content_constrained are consecutive because each
     * name is a prefix of the next.
     */
    public static final int wrap_content = 2131301308;
    public static final int wrap_content_constrained = 2131301309;
    public static final int x_left = 2131301320;
    public static final int x_right = 2131301321;
    public static final int yzj_search_clear = 2131301341;
    public static final int yzj_search_editext = 2131301342;
    public static final int yzj_search_icon = 2131301343;
    public static final int yzj_search_rightText = 2131301344;
    public static final int zero_corner_chip = 2131301346;
    /**
     * The final entry, 2131301347, is 16,182,300 below Integer.MAX_VALUE (2147483647), so these
     * ids fit in a positive int with room to spare.
     */
    public static final int zoom = 2131301347;

    // Assigned here rather than inline so these ids are not compile-time constants
    static {
        // Each blank final must be assigned exactly once in this block; leaving one out or
        // assigning it twice fails compilation, as does reading one by simple name before its
        // assignment. No assignment reads another field, so their order inside the block does not
        // affect any value.
        act_make_video_cpv = 2131296433;
        act_make_video_iv_record = 2131296434;
        autoBtn = 2131296572;
        bottom_bar = 2131296611;
        closeBtn = 2131296887;
        fl_close = 2131297426;
        iv_back_cancel = 2131297904;
        iv_change_camera = 2131297920;
        iv_focus_tip = 2131297986;
        iv_light_forbidden = 2131298023;
        iv_play_video = 2131298088;
        iv_point_record = 2131298089;
        iv_preview_bitmap = 2131298092;
        keepOnBtn = 2131298175;
        loading_circle_view = 2131298688;
        player_view = 2131299470;
        rl_bottom_bar = 2131299632;
        rl_top_operation = 2131299762;
        rl_video_time = 2131299768;
        sb_video_play = 2131299840;
        shootIV = 2131300024;
        surface_camera = 2131300141;
        surface_play = 2131300142;
        tv_rephotograph = 2131300947;
        tv_video_end_time = 2131301126;
        tv_video_record_time = 2131301127;
        tv_video_start_time = 2131301128;
        // Last statement of the block. Until it completes, ViewIds is not initialized, and under
        // the JVM's class-initialization locking another thread that touches these fields in the
        // meantime waits rather than seeing an unset value.
        tv_video_use = 2131301129;
    }
}
