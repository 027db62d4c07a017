/*
 * Holds a fixed set of named int identifiers as public static fields, so any class can refer to a
 * number by name rather than by its literal value. There are no methods and no instance state; the
 * class's only run-time behaviour is initialization, when the static block at the end fills in the
 * fields declared without an initializer. Fields with a literal initializer are compile-time
 * constants that javac copies into every class that reads them, while the block-assigned ones are
 * read from this class at run time. Names run in case-sensitive character-code order, with
 * uppercase before '_' before lowercase, and the values rise strictly along that order, so no two
 * fields share a value.
 */
package app.res5;

/**
 * Declared final, so it cannot be subclassed, and every member is static, so no instance is needed
 * to read any value. With no constructor written, the language supplies a default public one,
 * which would only create an object with no state of its own. Nothing here checks, looks up or
 * converts the numbers, so whatever a value means is given by the code it is passed to.
 */
public final class ResourceIds {
    /**
     * Uppercase names come first because the list follows character codes: 'A' to 'Z' (65 to 90)
     * come before '_' (95), which comes before 'a' to 'z' (97 to 122). Because of its literal
     * initializer, this field is a compile-time constant. javac writes 2131296260 straight into
     * any class that reads BOTTOM_END, and that read does not trigger initialization of
     * ResourceIds. A changed value here reaches already-compiled readers only after they are
     * rebuilt.
     */
    public static final int BOTTOM_END = 2131296260;
    public static final int BOTTOM_START = 2131296261;
    /**
     * FillInner (2131296283) and FillInnerArc (2131296284) are consecutive names with consecutive
     * values. FillInnerArc comes second because a name always sorts before any longer name it is a
     * prefix of. The jump from BOTTOM_START at 2131296261 to 2131296283 shows that values need not
     * be consecutive: numbers inside such a gap have no name in this class.
     */
    public static final int FillInner = 2131296283;
    public static final int FillInnerArc = 2131296284;
    public static final int NO_DEBUG = 2131296298;
    /**
     * Normal (2131296299) follows NO_DEBUG (2131296298) because 'O' (79) is below 'o' (111) at the
     * second character. The same case-sensitive rule later places the lowercase normal at
     * 2131299389, so the two are separate fields with separate values.
     */
    public static final int Normal = 2131296299;
    /**
     * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS take 2131296304 to 2131296306 in name order. After the
     * shared SHOW_P, 'A' is below 'R', which puts SHOW_PATH before SHOW_PROGRESS.
     */
    public static final int SHOW_ALL = 2131296304;
    public static final int SHOW_PATH = 2131296305;
    public static final int SHOW_PROGRESS = 2131296306;
    /**
     * TOP_END (2131296312) and TOP_START (2131296313) end the uppercase names. The next field,
     * accelerate, jumps to 2131296321.
     */
    public static final int TOP_END = 2131296312;
    public static final int TOP_START = 2131296313;
    /**
     * From here to zero_corner_chip, the values keep rising with the names. The smallest value in
     * the class is therefore BOTTOM_END's 2131296260 and the largest is zero_corner_chip's
     * 2131301346, and any int outside that range matches no field here.
     */
    public static final int accelerate = 2131296321;
    /**
     * accessibility_action_clickable_span (2131296322) comes before the numbered custom-action
     * entries because 'a' precedes 'c' right after the shared accessibility_ stem.
     */
    public static final int accessibility_action_clickable_span = 2131296322;
    /**
     * The 32 numbered entries, 0 through 31, take the consecutive values 2131296323 to 2131296354,
     * but they are ordered by the text of the name, not the number. After _1 (2131296324) comes
     * _10 (2131296325), and _2 appears only at 2131296335, after _19. A suffix therefore cannot be
     * added to _0's value to find its field: _2 is 2131296335, not 2131296325.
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
    /**
     * '_2' sorts after '_19' because '2' (50) beats '1' (49) at the first differing character, and
     * before '_20' because it is a prefix of it. Its value, 2131296335, lies between _19's
     * 2131296334 and _20's 2131296336.
     */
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
    public static final int accessibility_custom_action_30 = 2131296347;
    public static final int accessibility_custom_action_31 = 2131296348;
    public static final int accessibility_custom_action_4 = 2131296349;
    public static final int accessibility_custom_action_5 = 2131296350;
    public static final int accessibility_custom_action_6 = 2131296351;
    public static final int accessibility_custom_action_7 = 2131296352;
    public static final int accessibility_custom_action_8 = 2131296353;
    public static final int accessibility_custom_action_9 = 2131296354;
    /**
     * action0 (2131296461) follows accessibility_custom_action_9 (2131296354) with a difference of
     * 107, and none of the numbers between them is named here. Within the action group, the digit
     * '0' (48) sorts before uppercase letters, so action0 precedes actionDown. Likewise actionUp
     * (2131296465) precedes action_bar (2131296466) because 'U' (85) is below '_' (95).
     */
    public static final int action0 = 2131296461;
    public static final int actionDown = 2131296463;
    public static final int actionDownUp = 2131296464;
    public static final int actionUp = 2131296465;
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
    public static final int auto = 2131296571;
    /**
     * 'C' (67) sorts before 'm' (109), so autoComplete, autoCompleteToEnd and autoCompleteToStart
     * (2131296573 to 2131296575) sit between auto (2131296571) and automatic (2131296577).
     */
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
    public static final int bottom_line = 2131296614;
    public static final int bounce = 2131296623;
    /**
     * btIvSave (2131296627) precedes btn (2131296631) because uppercase 'I' is below lowercase
     * 'n'. Mixed-case names are placed by these character codes, not by a case-insensitive
     * reading.
     */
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
    /**
     * center (2131296773) precedes centerCrop, centerInside and center_text (2131296774,
     * 2131296775, 2131296780) because it is their shared prefix. Among those three, the uppercase
     * 'C' and 'I' come before '_'.
     */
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
    /**
     * Declared without an initializer, this blank final must be assigned exactly once in the
     * static block below, or compilation fails. Its value there, 2131296918, still fits the rising
     * order, between common_item_footer_more_tips (2131296914) and common_item_withavatar_iv_top
     * (2131296922). Unlike its neighbours it is not a constant expression, so it cannot be a
     * switch case label or an annotation element value.
     */
    public static final int common_item_withavatar_diverline;
    public static final int common_item_withavatar_iv_top = 2131296922;
    /**
     * A read of this blank final from another class is a field access at run time, and it first
     * causes ResourceIds to be initialized if that has not happened yet. Its assigned value,
     * 2131296934, sits just below common_loading_lottie's 2131296935, so the rising order holds
     * across both kinds of field.
     */
    public static final int common_list_item;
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
    /**
     * diver_line sorts before divider because 'e' precedes 'i' after the shared "div".
     * divider_line sorts after divider because divider is its prefix. The static block gives them
     * 2131297139 and 2131297150, which keeps the rising order around divider's 2131297142.
     */
    public static final int diver_line;
    public static final int divider = 2131297142;
    public static final int divider_line;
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
    /**
     * east (2131297179) follows easeOut (2131297178) because 't' (116) is above 'e' (101) at the
     * fourth character.
     */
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
    public static final int fitCenter = 2131297405;
    public static final int fitEnd = 2131297406;
    public static final int fitStart = 2131297407;
    public static final int fitXY = 2131297409;
    public static final int fixed = 2131297411;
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
    /**
     * groupName (2131297544) precedes group_class_consumer (2131297549) because 'N' (78) is below
     * '_' (95). A camel-case name therefore sorts ahead of an underscore name with the same stem.
     */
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
    /**
     * include_auth_type comes before included because '_' (95) is below 'd' (100). An underscore
     * sorts ahead of lowercase letters but behind uppercase ones, and this rule places every
     * multi-word name in the list.
     */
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
    /**
     * The static block sets iv_check and iv_empty to 2131297923 and 2131297964, between iv_avatar
     * (2131297902) and iv_free_call (2131297990). The compiler does not inline them, so a class
     * that reads them always sees the value assigned here at run time, even if it was compiled
     * against an earlier build of this class.
     */
    public static final int iv_check;
    public static final int iv_empty;
    public static final int iv_free_call = 2131297990;
    public static final int iv_image = 2131298010;
    public static final int iv_loading = 2131298028;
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
    public static final int line1 = 2131298345;
    public static final int line3 = 2131298347;
    public static final int linear = 2131298357;
    public static final int listMode = 2131298361;
    public static final int list_item = 2131298366;
    /**
     * llName (2131298381) precedes every ll_ entry, the next being ll_btn_admin at 2131298424,
     * because 'N' is below '_'.
     */
    public static final int llName = 2131298381;
    public static final int ll_btn_admin = 2131298424;
    public static final int ll_commoninvite_title = 2131298440;
    /**
     * ll_count_root (2131298452) and ll_layout_right (2131298539) get their values in the static
     * block. A blank final read before its assignment would show the int default 0, but the only
     * static code here is that one block, and it only writes.
     */
    public static final int ll_count_root;
    public static final int ll_dept_tree_bg = 2131298470;
    public static final int ll_head = 2131298520;
    public static final int ll_layout_right;
    public static final int ll_progress = 2131298586;
    /**
     * load_text_0 to load_text_bt_7 (2131298683 to 2131298685) come before loading_lottie
     * (2131298690) because '_' sorts below 'i'. load_text_0 precedes load_text_0_to_6 as its
     * prefix, and load_text_0_to_6 precedes load_text_bt_7 because '0' (48) is below 'b' (98).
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
    public static final int main_container = 2131298769;
    public static final int masked = 2131298781;
    public static final int match_constraint = 2131298782;
    public static final int match_parent = 2131298783;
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
     * message jumps to 2131299179 from media_actions at 2131298808, a difference of 371. Gaps like
     * this do not matter, because no code here iterates over or indexes by these values.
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
    /**
     * multi_images_frame_top_container (2131299278) precedes multiply (2131299287) because '_' is
     * below 'p' at the sixth character.
     */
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
    /**
     * noState (2131299376) precedes none (2131299388) because 'S' is below 'n'.
     */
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
    /**
     * parent (2131299425), parentPanel, parentRelative and parent_matrix take four consecutive
     * values up to 2131299428. After the shared prefix they are ordered by 'P' (80), 'R' (82) and
     * '_' (95).
     */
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
    public static final int person_select_bottom_layout = 2131299453;
    public static final int pin = 2131299466;
    public static final int play_video = 2131299469;
    public static final int pop_menu_mask = 2131299472;
    public static final int popup_extra = 2131299473;
    public static final int popup_portrait = 2131299474;
    public static final int popup_username = 2131299475;
    public static final int popwindow_list = 2131299476;
    public static final int position = 2131299479;
    public static final int postLayout = 2131299480;
    /**
     * progressBar (2131299487), progress_circular (2131299489) and progresstext (2131299492) show
     * the three-way order: uppercase first, then '_', then lowercase.
     */
    public static final int progressBar = 2131299487;
    public static final int progress_circular = 2131299489;
    public static final int progress_horizontal = 2131299490;
    public static final int progresstext = 2131299492;
    public static final int ptr_classic_header_rotate_view = 2131299494;
    public static final int ptr_classic_header_rotate_view_header_last_update = 2131299495;
    public static final int ptr_classic_header_rotate_view_header_text = 2131299496;
    public static final int ptr_classic_header_rotate_view_header_title = 2131299497;
    public static final int ptr_classic_header_rotate_view_progressbar = 2131299498;
    public static final int radio = 2131299530;
    public static final int ratingBar = 2131299533;
    public static final int rectangles = 2131299556;
    /**
     * The static block assigns 2131299560 here, between rectangles (2131299556) and red_circle
     * (2131299561). After "rec", 't' (116) is below 'y' (121), and 'c' is below 'd' at the third
     * character.
     */
    public static final int recyclerview;
    public static final int red_circle = 2131299561;
    public static final int relation__bottom_icon = 2131299571;
    public static final int restart = 2131299593;
    public static final int reverse = 2131299594;
    public static final int reverseSawtooth = 2131299595;
    public static final int right = 2131299603;
    public static final int rightToLeft = 2131299606;
    /**
     * right_arrow (2131299607) is one above rightToLeft (2131299606) and one below right_avatar
     * (2131299608), because 'T' sorts before '_' and 'r' before 'v'. As a blank final it cannot be
     * a switch label, while both neighbours can.
     */
    public static final int right_arrow;
    public static final int right_avatar = 2131299608;
    public static final int right_btn = 2131299609;
    public static final int right_icon = 2131299611;
    public static final int right_layout = 2131299612;
    public static final int right_side = 2131299613;
    public static final int right_text = 2131299614;
    public static final int ripple = 2131299615;
    public static final int rl_contain_root;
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
    /**
     * sawtooth (2131299839) follows save_overlay_view (2131299838) because 'v' is below 'w'.
     */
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
    public static final int search_common_root = 2131299881;
    /**
     * search_common_searchbox, search_header and search_recycler (2131299882, 2131299923,
     * 2131299955) are the blank finals among the search_ entries. search_common_root, at
     * 2131299881, sits just one below the first of them.
     */
    public static final int search_common_searchbox;
    public static final int search_edit_frame = 2131299885;
    public static final int search_go_btn = 2131299920;
    public static final int search_header;
    public static final int search_mag_icon = 2131299939;
    public static final int search_plate = 2131299952;
    public static final int search_recycler;
    public static final int search_src_text = 2131299958;
    public static final int search_voice_btn = 2131299964;
    public static final int second_layout = 2131299967;
    public static final int second_line_text = 2131299968;
    public static final int select_dialog_listview = 2131299973;
    public static final int select_layout = 2131299974;
    public static final int selected = 2131299975;
    /**
     * selected_bottom (2131299976) sits between selected (2131299975) and selected_view
     * (2131299977). Three adjacent names take three consecutive values here even though the middle
     * one is assigned in the static block.
     */
    public static final int selected_bottom;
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
    /**
     * staticLayout (2131300114) follows startVertical (2131300102) because 'r' precedes 't' at the
     * fourth character.
     */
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
    public static final int swipe = 2131300151;
    public static final int switch_call_remind = 2131300157;
    /**
     * tabMode (2131300192) precedes table_layout (2131300195) because 'M' is below 'l'.
     */
    public static final int tabMode = 2131300192;
    public static final int table_layout = 2131300195;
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
    /**
     * text2 (2131300252) comes before textSpacerNoButtons (2131300254), textView (2131300258) and
     * text_input_end_icon (2131300263), because digits, uppercase letters and '_' sort in that
     * order. All of these come ahead of the lowercase textinput_counter (2131300273).
     */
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
    public static final int third_text = 2131300282;
    public static final int time = 2131300284;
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
    /**
     * The static block assigns 2131300310 here, one above title_template (2131300309) and one
     * below titlebar_btn_fellow_cancel_btn (2131300311). As the prefix of every titlebar_ name, it
     * sorts ahead of them all, and those entries then climb to titlebar_toolbar at 2131300330.
     */
    public static final int titlebar;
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
    /**
     * tv holds 2131300397, and every tv_ field after it has a larger value.
     */
    public static final int tv = 2131300397;
    public static final int tv_auth_type = 2131300527;
    public static final int tv_bout = 2131300535;
    /**
     * The tv_ group mixes both kinds of field. tv_confirm, tv_content, tv_count, tv_empty_desc,
     * tv_empty_title, tv_load_more, tv_no_result, tv_searching, tv_sub_title and tv_title are
     * assigned in the static block; the rest are set inline. Both kinds give the same int at run
     * time, but only the inline ones can appear in switch labels or be folded into other classes
     * at compile time.
     */
    public static final int tv_confirm;
    public static final int tv_contact_person_icon = 2131300583;
    /**
     * tv_content (2131300584) and tv_count (2131300585) are consecutive because 'n' precedes 'u'
     * after the shared tv_co. tv_contact_person_icon (2131300583) comes before both because 'a' is
     * below 'e'.
     */
    public static final int tv_content;
    public static final int tv_count;
    public static final int tv_depname = 2131300607;
    public static final int tv_empty_desc;
    public static final int tv_empty_title;
    public static final int tv_fileowner = 2131300686;
    public static final int tv_free = 2131300700;
    public static final int tv_icon_manager = 2131300734;
    public static final int tv_indicator = 2131300737;
    public static final int tv_load_more;
    public static final int tv_name = 2131300828;
    public static final int tv_no_result;
    public static final int tv_original = 2131300864;
    public static final int tv_part_time = 2131300870;
    public static final int tv_person_count = 2131300877;
    public static final int tv_pulldown_arrow = 2131300904;
    public static final int tv_pulldown_refresh = 2131300905;
    public static final int tv_refresh_success = 2131300939;
    public static final int tv_searching;
    public static final int tv_show_divide = 2131301003;
    public static final int tv_sub_title;
    public static final int tv_tip_text = 2131301080;
    public static final int tv_title;
    public static final int tv_type = 2131301106;
    public static final int tv_unread = 2131301110;
    public static final int tv_useradmin_tip = 2131301121;
    /**
     * txtSearchedit (2131301156) follows all tv_ names because 'x' is above 'v' at the second
     * character.
     */
    public static final int txtSearchedit = 2131301156;
    /**
     * un_read_msg_count (2131301161) precedes unchecked (2131301163) because '_' is below 'c'.
     */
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
    /**
     * view_empty (2131301222) is set in the static block, between view_divide (2131301217) and
     * view_offset_helper (2131301228). viewer (2131301242) comes after every view_ name because
     * '_' is below 'e'.
     */
    public static final int view_empty;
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
    public static final int withText = 2131301304;
    public static final int withinBounds = 2131301305;
    public static final int wrap = 2131301307;
    public static final int wrap_content = 2131301308;
    public static final int wrap_content_constrained = 2131301309;
    public static final int x_left = 2131301320;
    public static final int x_right = 2131301321;
    public static final int yzj_search_clear = 2131301341;
    /**
     * The static block gives this field 2131301342, so the four yzj_search_ entries, from clear to
     * rightText, hold the four consecutive values 2131301341 to 2131301344.
     */
    public static final int yzj_search_editext;
    public static final int yzj_search_icon = 2131301343;
    public static final int yzj_search_rightText = 2131301344;
    /**
     * zero_corner_chip is last in name order and has the largest value in the class, 2131301346.
     * The rising order holds for any name that sorts after it only if that name's value is larger
     * still.
     */
    public static final int zero_corner_chip = 2131301346;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
        // The block runs once, in textual order, the first time ResourceIds is initialized, and a
        // read of any of these blank finals from elsewhere triggers that. The JVM makes other
        // threads wait until initialization finishes, so no thread can read one of these fields
        // before it is assigned here. The assignments follow the same name order as the
        // declarations, and each field must be assigned exactly once: a missing or repeated
        // assignment to a static final is a compile error.
        common_item_withavatar_diverline = 2131296918;
        common_list_item = 2131296934;
        diver_line = 2131297139;
        divider_line = 2131297150;
        iv_check = 2131297923;
        iv_empty = 2131297964;
        ll_count_root = 2131298452;
        ll_layout_right = 2131298539;
        recyclerview = 2131299560;
        right_arrow = 2131299607;
        rl_contain_root = 2131299649;
        search_common_searchbox = 2131299882;
        search_header = 2131299923;
        search_recycler = 2131299955;
        selected_bottom = 2131299976;
        titlebar = 2131300310;
        tv_confirm = 2131300580;
        tv_content = 2131300584;
        tv_count = 2131300585;
        tv_empty_desc = 2131300651;
        tv_empty_title = 2131300653;
        tv_load_more = 2131300785;
        tv_no_result = 2131300844;
        tv_searching = 2131300970;
        tv_sub_title = 2131301051;
        tv_title = 2131301086;
        view_empty = 2131301222;
        // This is the last assignment, and after it every blank final declared above holds its
        // value for the life of the class, since a final field cannot be reassigned.
        yzj_search_editext = 2131301342;
    }
}
