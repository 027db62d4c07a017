/*
 * Gives names to a large set of int values in one final class, so other code can refer to each
 * number by name rather than by its value. There are no methods: the only behavior is class
 * initialization, where the static block at the end assigns the fields declared here without an
 * initializer. Values rise in the same order as the declarations, and that order follows the
 * character codes of the names: digits first, then capitals, then the underscore, then lowercase
 * letters. Fields with an inline literal are constants that callers copy at compile time, while
 * the blank finals are read from this class at run time.
 */
package app.resources5;

/**
 * Every field is static, so an instance, possible through the implicit public no-argument
 * constructor, carries no state. The 1084 fields run from 2131296260 (BOTTOM_END) to 2131301346
 * (zero_corner_chip), a span of 5086, so many numbers inside that range have no field here. Java
 * does not reject two fields that share a value, so the absence of repeats rests only on the
 * strictly rising order. Every value fits a positive int because 2131301346 is below
 * Integer.MAX_VALUE, 2147483647, but the sum of two of them overflows: 2131296260 + 2131296260
 * wraps to a negative int.
 */
public final class ResId {
    /**
     * Capitalised names sit at the head of the table because uppercase letters sort before both
     * the underscore and lowercase letters. BOTTOM_END, at 2131296260, precedes BOTTOM_START, at
     * 2131296261, because 'E' comes before 'S'. A new field keeps the present layout only if it
     * goes where its name falls in that character order and its number lies between the numbers of
     * its two neighbours.
     */
    public static final int BOTTOM_END = 2131296260;
    public static final int BOTTOM_START = 2131296261;
    /**
     * The jump from BOTTOM_START at 2131296261 to FillInner at 2131296283 leaves 21 numbers with
     * no field in this class. Gaps like this recur throughout, so a value cannot be worked out by
     * counting declarations. FillInner is the third field, yet its value is not 2131296260 + 2,
     * and FillInnerArc is simply the next number, 2131296284, because a name that is a prefix of
     * another sorts first.
     */
    public static final int FillInner = 2131296283;
    public static final int FillInnerArc = 2131296284;
    public static final int NO_DEBUG = 2131296298;
    /**
     * NO_DEBUG (2131296298) comes before Normal (2131296299) because capital 'O' sorts ahead of
     * lowercase 'o'. Normal and the lowercase normal further down are separate fields with
     * different values, 2131296299 and 2131299389. Java names are case-sensitive, so a reference
     * that gets the capital wrong still compiles but binds to the other number.
     */
    public static final int Normal = 2131296299;
    /**
     * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS take three consecutive numbers, 2131296304 to
     * 2131296306. PATH precedes PROGRESS because both names agree up to "SHOW_P" and 'A' sorts
     * before 'R'. With no free number between them, a new name that would sort into the middle,
     * such as one beginning SHOW_PI, cannot get a value that keeps the sequence rising.
     */
    public static final int SHOW_ALL = 2131296304;
    public static final int SHOW_PATH = 2131296305;
    public static final int SHOW_PROGRESS = 2131296306;
    public static final int TOP_END = 2131296312;
    public static final int TOP_START = 2131296313;
    /**
     * accelerate is the first lowercase name. Every lowercase field follows every capitalised one
     * whatever the letter, so TOP_START at 2131296313 comes directly before accelerate at
     * 2131296321, even though 'T' is later in the alphabet than 'a'. The seven numbers between
     * those two have no field here.
     */
    public static final int accelerate = 2131296321;
    public static final int accessibility_action_clickable_span = 2131296322;
    /**
     * The accessibility_custom_action_ values follow the string order of the suffix, not its
     * numeric order. _0 is 2131296323 and _1 is 2131296324, then _10 through _19 take 2131296325
     * to 2131296334. Code that computed a field as _0 plus an index would get the wrong field for
     * every index above 1: index 2 would give 2131296325, which is _10.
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
     * The single-digit suffixes resume here: _2 comes after _19 because the character '2' follows
     * '1'. The two-digit suffixes _20 to _29 then take 2131296336 to 2131296345 before _3 arrives
     * at 2131296346. The same interleaving repeats for the suffixes starting with 3.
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
    /**
     * _30 and _31 (2131296347 and 2131296348) close the two-digit suffixes, and _4 to _9 take the
     * last six numbers, 2131296349 to 2131296354. The 32 entries therefore fill 2131296323 to
     * 2131296354 without a gap, even though their declaration order looks shuffled when read as
     * numbers.
     */
    public static final int accessibility_custom_action_4 = 2131296349;
    public static final int accessibility_custom_action_5 = 2131296350;
    public static final int accessibility_custom_action_6 = 2131296351;
    public static final int accessibility_custom_action_7 = 2131296352;
    public static final int accessibility_custom_action_8 = 2131296353;
    public static final int accessibility_custom_action_9 = 2131296354;
    /**
     * act_meeting_scheme is a blank final: it has no initializer here and gets 2131296435 in the
     * static block. That makes it a static final variable but not a constant expression, so it
     * cannot serve as a switch case label or an annotation element. Each read goes to this class
     * at run time and first triggers its initialization. Its number still fits the sorted order,
     * between accessibility_custom_action_9 at 2131296354 and action0 at 2131296461, because
     * "act_" sorts before "acti".
     */
    public static final int act_meeting_scheme;
    /**
     * action0 comes after act_meeting_scheme because the underscore sorts before 'i'. The digit
     * '0' sorts before capital letters, so action0, at 2131296461, leads the action cluster ahead
     * of actionDown. The number 2131296462, between these two, has no field here.
     */
    public static final int action0 = 2131296461;
    /**
     * actionDown, actionDownUp and actionUp take 2131296463 to 2131296465, before action_bar at
     * 2131296466, because capitals sort ahead of the underscore. actionDown precedes actionDownUp
     * because a name that is a prefix of another always sorts first in this table.
     */
    public static final int actionDown = 2131296463;
    public static final int actionDownUp = 2131296464;
    public static final int actionUp = 2131296465;
    /**
     * action_bar, like every field up to the meeting run, carries an inline literal, which makes
     * it a constant variable. A caller compiled against it stores the number 2131296466 itself,
     * not a link to this field. If the number is changed here, callers built earlier keep the old
     * value until they are recompiled as well.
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
    public static final int arrow = 2131296558;
    public static final int asConfigured = 2131296559;
    public static final int async = 2131296565;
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
    /**
     * center, centerCrop and centerInside take 2131296773 to 2131296775, and center_text follows
     * at 2131296780. The bare name comes first, then its capital-letter extensions, then its
     * underscore extensions. That leaves 2131296776 to 2131296779 without a field here.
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
    /**
     * chip1 to chip3 take 2131296864 to 2131296866, straight after chip at 2131296863, and
     * chip_group follows at 2131296867. Digits sort before the underscore, so every numbered
     * variant of a name precedes its underscore variants.
     */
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
    public static final int datumAuto = 2131297074;
    public static final int datumHeight = 2131297075;
    public static final int datumWidth = 2131297076;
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
    /**
     * fitXY is 2131297409, two above fitStart at 2131297407, so 2131297408 has no field here.
     * Within the fit names, the capital letter after "fit" decides the order: C, E, S, X.
     */
    public static final int fitXY = 2131297409;
    public static final int fixed = 2131297411;
    public static final int flip = 2131297454;
    public static final int floating = 2131297455;
    public static final int forever = 2131297469;
    public static final int fragment_container = 2131297494;
    public static final int fragment_container_view_tag = 2131297495;
    public static final int frost = 2131297503;
    public static final int full = 2131297504;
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
    /**
     * line1 is 2131298345 and line3 is 2131298347. The number 2131298346 in between has no field
     * here, so a line2 entry would have to take exactly that value to keep the order.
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
     * load_text_0 (2131298683) comes before load_text_0_to_6 (2131298684) because it is a prefix
     * of it. load_text_bt_7 (2131298685) follows because the digit '0' sorts before 'b'.
     */
    public static final int load_text_0 = 2131298683;
    public static final int load_text_0_to_6 = 2131298684;
    public static final int load_text_bt_7 = 2131298685;
    /**
     * loading_lottie and its _0 and _0_to_6 variants take 2131298690 to 2131298692.
     * loading_text_0_to_6 follows at 2131298695, so 2131298693 and 2131298694 have no field here.
     */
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
    /**
     * The material_ fields form one unbroken series from 2131298784 (material_clock_display) to
     * 2131298802 (material_value_index). A name added into that series would have no free number
     * left inside it.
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
     * This opens the meeting_ run. Most of its fields are blank finals assigned in the static
     * block, mixed with a few that carry inline literals. Together they cover every number from
     * 2131298809 to 2131299165 without a gap, and meeting_abs_dialog_control_left, assigned
     * 2131298809, is the first of them.
     */
    public static final int meeting_abs_dialog_control_left;
    public static final int meeting_abs_dialog_control_ly_title;
    public static final int meeting_abs_dialog_control_right;
    public static final int meeting_abs_dialog_control_title;
    public static final int meeting_abs_dialog_control_vs;
    /**
     * meeting_act_list_rv is one of the inline constants inside the meeting run. Its 2131298814
     * sits between meeting_abs_dialog_control_vs (2131298813) and meeting_act_main_call_tip
     * (2131298815), both assigned in the static block. Code that switches on meeting values can
     * use this field as a case label, but not its blank-final neighbours.
     */
    public static final int meeting_act_list_rv = 2131298814;
    public static final int meeting_act_main_call_tip;
    public static final int meeting_act_main_calling_exit;
    public static final int meeting_act_main_calling_rejoin;
    public static final int meeting_act_main_fra;
    public static final int meeting_act_main_ly_calling;
    public static final int meeting_act_main_rv_apply;
    public static final int meeting_act_main_space;
    public static final int meeting_act_main_vs_apply;
    /**
     * meeting_app_act_main_bottom and meeting_app_function_icon carry the inline values 2131298823
     * and 2131298824. They sort ahead of meeting_app_main_header_rv (2131298825) because "act" and
     * "fun" both precede "mai".
     */
    public static final int meeting_app_act_main_bottom = 2131298823;
    public static final int meeting_app_function_icon = 2131298824;
    public static final int meeting_app_main_header_rv;
    public static final int meeting_bottom_function_action;
    public static final int meeting_bottom_function_iv;
    public static final int meeting_bottom_function_point;
    public static final int meeting_bottom_function_rpv;
    public static final int meeting_bottom_function_text;
    public static final int meeting_bottom_function_view_loading;
    public static final int meeting_bottom_function_vs_loading;
    public static final int meeting_call_item_name;
    /**
     * meeting_child_root holds the inline value 2131298834. It sits between meeting_call_item_name
     * (2131298833) and meeting_dialog_action_attendee_avatar (2131298835), which are both set in
     * the static block.
     */
    public static final int meeting_child_root = 2131298834;
    public static final int meeting_dialog_action_attendee_avatar;
    public static final int meeting_dialog_action_attendee_company;
    public static final int meeting_dialog_action_attendee_indicator;
    public static final int meeting_dialog_action_attendee_iv_host;
    public static final int meeting_dialog_action_attendee_name;
    public static final int meeting_dialog_action_attendee_rv;
    public static final int meeting_dialog_action_cancel;
    public static final int meeting_dialog_action_rv;
    public static final int meeting_dialog_apply_agree;
    public static final int meeting_dialog_apply_avatar;
    public static final int meeting_dialog_apply_cancel;
    public static final int meeting_dialog_apply_disagree;
    public static final int meeting_dialog_apply_name;
    public static final int meeting_dialog_attendee_live_fl;
    public static final int meeting_dialog_beauty_control_contrast_level;
    public static final int meeting_dialog_beauty_control_contrast_level_high;
    public static final int meeting_dialog_beauty_control_contrast_level_low;
    public static final int meeting_dialog_beauty_control_contrast_level_normal;
    public static final int meeting_dialog_beauty_control_contrast_level_rg;
    public static final int meeting_dialog_beauty_control_enable;
    public static final int meeting_dialog_beauty_control_sb_lightening;
    public static final int meeting_dialog_beauty_control_sb_redness;
    public static final int meeting_dialog_beauty_control_sb_smoothness;
    public static final int meeting_dialog_beauty_control_tv_lightening;
    public static final int meeting_dialog_beauty_control_tv_redness;
    public static final int meeting_dialog_beauty_control_tv_smoothness;
    public static final int meeting_dialog_beauty_control_value;
    public static final int meeting_dialog_call_cancel;
    public static final int meeting_dialog_call_rv;
    public static final int meeting_dialog_file_more_cancel;
    public static final int meeting_dialog_file_more_name;
    public static final int meeting_dialog_file_more_tv0;
    public static final int meeting_dialog_file_more_tv1;
    public static final int meeting_dialog_frame_control_value;
    public static final int meeting_dialog_link_group_known;
    public static final int meeting_dialog_link_group_rv;
    public static final int meeting_dialog_link_group_tip;
    public static final int meeting_dialog_link_group_title;
    public static final int meeting_dialog_live_more_bfv_0;
    public static final int meeting_dialog_live_more_bfv_1;
    public static final int meeting_dialog_live_more_bfv_2;
    public static final int meeting_dialog_live_more_space_0;
    public static final int meeting_dialog_live_share_cancel;
    public static final int meeting_dialog_live_share_copy;
    public static final int meeting_dialog_live_share_group;
    public static final int meeting_dialog_live_share_link;
    public static final int meeting_dialog_member_tab;
    public static final int meeting_dialog_member_vp;
    public static final int meeting_dialog_mode_auto;
    public static final int meeting_dialog_mode_cancel;
    public static final int meeting_dialog_mode_host;
    public static final int meeting_dialog_transfer_rv;
    /**
     * meeting_dialog_transfer_twink, inline at 2131298887, splits the static-block values
     * 2131298886 (transfer_rv) and 2131298888 (video_more_file). Giving it a blank final instead
     * would require adding exactly one assignment to the static block and removing the literal.
     */
    public static final int meeting_dialog_transfer_twink = 2131298887;
    public static final int meeting_dialog_video_more_file;
    public static final int meeting_dialog_video_more_recognize;
    public static final int meeting_dialog_video_more_space;
    public static final int meeting_dialog_vs_ban_mute;
    public static final int meeting_dialog_vs_ban_muted;
    public static final int meeting_dialog_vs_ban_rv;
    public static final int meeting_dialog_vs_privacy_apply;
    public static final int meeting_dialog_vs_privacy_forward;
    public static final int meeting_dialog_vs_privacy_look_all;
    public static final int meeting_dialog_vs_privacy_look_link;
    public static final int meeting_dialog_vs_setting_ban;
    public static final int meeting_dialog_vs_setting_privacy;
    public static final int meeting_dialog_vs_setting_title;
    public static final int meeting_dialog_vs_title_clear;
    public static final int meeting_dialog_vs_title_et;
    public static final int meeting_file_index_tv;
    public static final int meeting_file_preview;
    public static final int meeting_file_preview_arrow;
    public static final int meeting_file_preview_index;
    public static final int meeting_file_preview_ly_arrow;
    public static final int meeting_file_preview_rv;
    public static final int meeting_float_ball_iv_big;
    public static final int meeting_float_ball_iv_small;
    public static final int meeting_float_ball_tv_time;
    public static final int meeting_fra_attendee_action;
    public static final int meeting_fra_attendee_empty;
    public static final int meeting_fra_attendee_invite;
    public static final int meeting_fra_attendee_invite_single;
    public static final int meeting_fra_attendee_rv;
    public static final int meeting_fra_attendee_space;
    public static final int meeting_fra_attendee_twink;
    public static final int meeting_fra_live_portrait_bottom_ly;
    public static final int meeting_fra_live_portrait_control_bg_bottom;
    public static final int meeting_fra_live_portrait_control_bg_top;
    public static final int meeting_fra_live_portrait_control_connected;
    public static final int meeting_fra_live_portrait_control_connected_cl;
    public static final int meeting_fra_live_portrait_control_guest;
    public static final int meeting_fra_live_portrait_control_guest_cl;
    public static final int meeting_fra_live_portrait_control_include;
    public static final int meeting_fra_live_portrait_control_ly_bottom;
    public static final int meeting_fra_live_portrait_control_mcf_camera;
    public static final int meeting_fra_live_portrait_control_mcf_guest_apply;
    public static final int meeting_fra_live_portrait_control_mcf_guest_more;
    public static final int meeting_fra_live_portrait_control_mcf_mike;
    public static final int meeting_fra_live_portrait_control_mcf_more;
    public static final int meeting_fra_live_portrait_control_mcf_target;
    public static final int meeting_fra_live_portrait_control_rv_comment;
    public static final int meeting_fra_live_portrait_control_rv_con;
    public static final int meeting_fra_live_portrait_control_stop;
    public static final int meeting_fra_live_portrait_control_top;
    public static final int meeting_fra_live_portrait_establish_cb;
    public static final int meeting_fra_live_portrait_establish_close;
    public static final int meeting_fra_live_portrait_establish_hint;
    public static final int meeting_fra_live_portrait_establish_ly_bottom;
    /**
     * meeting_fra_live_portrait_establish_root holds the inline value 2131298942, between
     * establish_ly_bottom (2131298941) and establish_speaker (2131298943). Each of those
     * neighbours is assigned in the static block.
     */
    public static final int meeting_fra_live_portrait_establish_root = 2131298942;
    public static final int meeting_fra_live_portrait_establish_speaker;
    public static final int meeting_fra_live_portrait_establish_submit;
    public static final int meeting_fra_live_portrait_establish_switch;
    public static final int meeting_fra_live_portrait_establish_theme;
    public static final int meeting_fra_live_portrait_establish_title;
    public static final int meeting_fra_live_portrait_input_bottom;
    public static final int meeting_fra_live_portrait_input_et;
    public static final int meeting_fra_live_portrait_input_like;
    public static final int meeting_fra_live_portrait_input_send;
    public static final int meeting_fra_live_portrait_input_top;
    /**
     * meeting_fra_live_portrait_ly_input, inline at 2131298953, sits between input_top
     * (2131298952) and surface_avatar (2131298954). "ly" sorts after "input" and before "surface",
     * which is why it falls between those two names.
     */
    public static final int meeting_fra_live_portrait_ly_input = 2131298953;
    public static final int meeting_fra_live_portrait_surface_avatar;
    public static final int meeting_fra_live_portrait_surface_debug;
    public static final int meeting_fra_live_portrait_surface_vvc;
    public static final int meeting_fra_live_portrait_top_ly;
    public static final int meeting_fra_phone_accept;
    public static final int meeting_fra_phone_avatar;
    public static final int meeting_fra_phone_background;
    public static final int meeting_fra_phone_group_calling;
    public static final int meeting_fra_phone_group_normal;
    public static final int meeting_fra_phone_hand_off;
    public static final int meeting_fra_phone_mike;
    public static final int meeting_fra_phone_name;
    public static final int meeting_fra_phone_part;
    public static final int meeting_fra_phone_reject;
    public static final int meeting_fra_phone_speaker;
    public static final int meeting_fra_phone_sus;
    public static final int meeting_fra_phone_time;
    /**
     * meeting_fra_phone_vs is the only phone field with an inline literal, 2131298971. It closes
     * the phone group, which starts at 2131298958 with meeting_fra_phone_accept.
     */
    public static final int meeting_fra_phone_vs = 2131298971;
    public static final int meeting_fra_portrait_normal_bottom_control;
    /**
     * meeting_fra_portrait_normal_root (2131298973) and meeting_fra_portrait_normal_top
     * (2131298975) are inline. They alternate with the blank finals bottom_control (2131298972),
     * rv (2131298974) and top_control (2131298976). Reads of the inline two are fixed into callers
     * at compile time, while reads of the other three are resolved at run time.
     */
    public static final int meeting_fra_portrait_normal_root = 2131298973;
    public static final int meeting_fra_portrait_normal_rv;
    public static final int meeting_fra_portrait_normal_top = 2131298975;
    public static final int meeting_fra_portrait_normal_top_control;
    public static final int meeting_fra_portrait_normal_vs;
    public static final int meeting_fra_portrait_normal_vs_recognize;
    public static final int meeting_fra_share_file_vp;
    public static final int meeting_fra_share_file_vs_index;
    public static final int meeting_fra_share_file_vs_preview;
    public static final int meeting_fra_share_screen_debug;
    public static final int meeting_fra_share_screen_vvc;
    public static final int meeting_frame_control_sb_frame;
    public static final int meeting_item_action_text;
    public static final int meeting_item_apply_ly;
    public static final int meeting_item_attendee_action_icon;
    public static final int meeting_item_attendee_action_text;
    public static final int meeting_item_audio_avatar;
    public static final int meeting_item_audio_calling;
    public static final int meeting_item_audio_divider_iv;
    public static final int meeting_item_audio_loading;
    public static final int meeting_item_audio_more_tv;
    public static final int meeting_item_audio_name;
    public static final int meeting_item_audio_status;
    public static final int meeting_item_audio_volume;
    public static final int meeting_item_banned_avatar;
    public static final int meeting_item_banned_cancel;
    public static final int meeting_item_banned_name;
    public static final int meeting_item_comment_tv;
    public static final int meeting_item_file_container;
    public static final int meeting_item_file_iv_preview;
    public static final int meeting_item_file_tv_index;
    public static final int meeting_item_link_group_avatar;
    public static final int meeting_item_link_group_name;
    public static final int meeting_item_linked_calling;
    public static final int meeting_item_linked_debug;
    public static final int meeting_item_linked_iv_avatar;
    public static final int meeting_item_linked_mvv;
    public static final int meeting_item_linked_name;
    public static final int meeting_item_linked_vvc;
    public static final int meeting_item_live_con_avatar;
    /**
     * meeting_item_live_con_calling carries 2131299013 inline, while its neighbours
     * live_con_avatar (2131299012) and live_con_debug (2131299014) are blank finals. A
     * neighbouring name is no guide to whether a field is a compile-time constant.
     */
    public static final int meeting_item_live_con_calling = 2131299013;
    public static final int meeting_item_live_con_debug;
    public static final int meeting_item_live_con_mvv;
    public static final int meeting_item_live_con_name;
    public static final int meeting_item_live_con_vvc;
    public static final int meeting_item_main_guest_avatar;
    public static final int meeting_item_main_guest_calling;
    public static final int meeting_item_main_guest_loading;
    public static final int meeting_item_main_guest_name;
    public static final int meeting_item_offline_avatar;
    public static final int meeting_item_offline_invite;
    public static final int meeting_item_offline_inviting;
    public static final int meeting_item_offline_name;
    public static final int meeting_item_online_agree;
    public static final int meeting_item_online_apply;
    public static final int meeting_item_online_avatar;
    public static final int meeting_item_online_camera;
    /**
     * meeting_item_online_control, inline at 2131299030, sits inside the online group, which runs
     * from 2131299026 (agree) to 2131299038 (share_status). The rest of that group is assigned in
     * the static block.
     */
    public static final int meeting_item_online_control = 2131299030;
    public static final int meeting_item_online_disagree;
    public static final int meeting_item_online_hand_up;
    public static final int meeting_item_online_iv_host;
    public static final int meeting_item_online_mike;
    public static final int meeting_item_online_more;
    public static final int meeting_item_online_name;
    public static final int meeting_item_online_root;
    public static final int meeting_item_online_share_status;
    public static final int meeting_item_recognize_avatar;
    public static final int meeting_item_recognize_tv;
    /**
     * The six meeting_item_room_ fields all carry inline literals, 2131299041 to 2131299046, in
     * name order: avatar, iv_type, number, status, time, title. The static block skips straight
     * from 2131299040 to 2131299047 because of them.
     */
    public static final int meeting_item_room_avatar = 2131299041;
    public static final int meeting_item_room_iv_type = 2131299042;
    public static final int meeting_item_room_number = 2131299043;
    public static final int meeting_item_room_status = 2131299044;
    public static final int meeting_item_room_time = 2131299045;
    public static final int meeting_item_room_title = 2131299046;
    public static final int meeting_item_share_file_converting;
    public static final int meeting_item_share_file_icon;
    public static final int meeting_item_share_file_more;
    public static final int meeting_item_share_file_tip;
    public static final int meeting_item_share_file_title;
    public static final int meeting_item_share_linked_avatar;
    public static final int meeting_item_share_linked_calling;
    public static final int meeting_item_share_linked_mvv;
    public static final int meeting_item_share_linked_name;
    public static final int meeting_item_share_linked_vvc;
    public static final int meeting_item_transfer_host_avatar;
    public static final int meeting_item_transfer_host_check;
    public static final int meeting_item_transfer_host_name;
    public static final int meeting_ly_bottom_control_guest_mode;
    public static final int meeting_ly_bottom_control_guest_status;
    public static final int meeting_ly_bottom_control_host_mode;
    /**
     * meeting_ly_bottom_control_ly_mode is inline at 2131299063. It is a prefix of
     * ly_mode_for_guest (2131299064) and ly_mode_for_host (2131299065), so it sorts directly ahead
     * of both.
     */
    public static final int meeting_ly_bottom_control_ly_mode = 2131299063;
    public static final int meeting_ly_bottom_control_ly_mode_for_guest;
    public static final int meeting_ly_bottom_control_ly_mode_for_host;
    public static final int meeting_ly_bottom_control_vs;
    public static final int meeting_ly_bottom_mcf_camera;
    public static final int meeting_ly_bottom_mcf_file;
    public static final int meeting_ly_bottom_mcf_mike;
    public static final int meeting_ly_bottom_mcf_speaker;
    public static final int meeting_ly_bottom_mcf_user;
    public static final int meeting_ly_bottom_space_camera;
    public static final int meeting_ly_comment_hint;
    public static final int meeting_ly_comment_like;
    public static final int meeting_ly_comment_muted;
    /**
     * meeting_ly_comment_root, inline at 2131299076, follows comment_muted (2131299075). It
     * precedes the meeting_ly_full_video_ group, which starts at 2131299077, because "comment"
     * sorts before "full".
     */
    public static final int meeting_ly_comment_root = 2131299076;
    public static final int meeting_ly_full_video_avatar;
    public static final int meeting_ly_full_video_call;
    public static final int meeting_ly_full_video_call_icon;
    public static final int meeting_ly_full_video_call_text;
    public static final int meeting_ly_full_video_drag;
    public static final int meeting_ly_full_video_drag_icon;
    public static final int meeting_ly_full_video_drag_text;
    public static final int meeting_ly_full_video_g_control;
    public static final int meeting_ly_full_video_name;
    public static final int meeting_ly_full_video_small_avatar;
    public static final int meeting_ly_full_video_smvv;
    public static final int meeting_ly_full_video_switch;
    public static final int meeting_ly_full_video_vvc;
    public static final int meeting_ly_item_arrow;
    public static final int meeting_ly_item_selected;
    public static final int meeting_ly_item_switch;
    public static final int meeting_ly_item_tip;
    public static final int meeting_ly_item_title;
    public static final int meeting_ly_live_share_item_icon;
    public static final int meeting_ly_live_share_item_tip;
    public static final int meeting_ly_live_share_item_title;
    public static final int meeting_ly_main_header_root;
    public static final int meeting_ly_mode_icon;
    public static final int meeting_ly_mode_mode;
    public static final int meeting_ly_mode_tip;
    /**
     * meeting_ly_phone_icon and meeting_ly_phone_text carry 2131299102 and 2131299103 inline. They
     * sit between meeting_ly_mode_tip (2131299101) and meeting_ly_share_container_vs_lr
     * (2131299104).
     */
    public static final int meeting_ly_phone_icon = 2131299102;
    public static final int meeting_ly_phone_text = 2131299103;
    public static final int meeting_ly_share_container_vs_lr;
    public static final int meeting_ly_share_container_vs_lt;
    public static final int meeting_ly_share_container_vs_pb;
    public static final int meeting_ly_share_container_vs_pt;
    public static final int meeting_ly_small_volume_icon;
    public static final int meeting_ly_small_volume_rpv;
    public static final int meeting_ly_top_control_barrier_end;
    public static final int meeting_ly_top_control_barrier_start;
    public static final int meeting_ly_top_control_exit;
    public static final int meeting_ly_top_control_land;
    public static final int meeting_ly_top_control_sus;
    public static final int meeting_ly_top_control_switch;
    public static final int meeting_ly_top_control_title;
    public static final int meeting_main_top_host;
    public static final int meeting_main_top_space;
    public static final int meeting_main_top_time;
    /**
     * meeting_msg_banner_arrow and meeting_msg_banner_content are inline at 2131299120 and
     * 2131299121. They fall between meeting_main_top_time (2131299119) and
     * meeting_share_land_right (2131299122), because "msg" sorts after "main" and before "share".
     */
    public static final int meeting_msg_banner_arrow = 2131299120;
    public static final int meeting_msg_banner_content = 2131299121;
    public static final int meeting_share_land_right;
    public static final int meeting_share_land_right_apply;
    public static final int meeting_share_land_right_camera;
    public static final int meeting_share_land_right_mike;
    public static final int meeting_share_land_right_mike_loading;
    public static final int meeting_share_land_right_rpv_mike;
    public static final int meeting_share_land_right_speaker;
    public static final int meeting_share_land_right_vg_mike;
    public static final int meeting_share_land_top;
    public static final int meeting_share_land_top_portrait;
    public static final int meeting_share_land_top_stop;
    public static final int meeting_share_land_top_title;
    public static final int meeting_share_portrait_bottom;
    public static final int meeting_share_portrait_top;
    public static final int meeting_slide_apply_agree;
    public static final int meeting_slide_apply_avatar;
    public static final int meeting_slide_apply_content;
    public static final int meeting_slide_apply_ignore;
    public static final int meeting_slide_apply_name;
    /**
     * meeting_slide_apply_space is inline at 2131299141, while meeting_slide_apply_time, next in
     * name order, is a blank final set to 2131299142 in the static block. Only space ranks between
     * name (2131299140) and time, because 's' sorts before 't'.
     */
    public static final int meeting_slide_apply_space = 2131299141;
    public static final int meeting_slide_apply_time;
    /**
     * meeting_toast_tv is inline at 2131299143, so a statement such as case ResId.meeting_toast_tv
     * compiles. The same form with meeting_top_audio_recording, the blank final set to 2131299144,
     * is rejected because a case label needs a constant expression.
     */
    public static final int meeting_toast_tv = 2131299143;
    public static final int meeting_top_audio_recording;
    /**
     * meeting_vs_calling_accept and meeting_vs_calling_refuse carry 2131299145 and 2131299146
     * inline, ahead of the blank-final meeting_vs_file_list_ group starting at 2131299147.
     * "calling" sorts before "file".
     */
    public static final int meeting_vs_calling_accept = 2131299145;
    public static final int meeting_vs_calling_refuse = 2131299146;
    public static final int meeting_vs_file_list_empty;
    public static final int meeting_vs_file_list_empty_icon;
    public static final int meeting_vs_file_list_empty_text;
    public static final int meeting_vs_file_list_rv;
    public static final int meeting_vs_file_list_tip;
    public static final int meeting_vs_file_list_upload;
    public static final int meeting_vs_share_portrait_bottom_control;
    public static final int meeting_vs_share_portrait_bottom_rv;
    public static final int meeting_vs_share_portrait_top_control;
    public static final int meeting_vs_share_portrait_top_stop;
    public static final int meeting_vs_video_full_fvv;
    /**
     * meeting_vs_video_full_root, inline at 2131299158, lies between the blank finals
     * meeting_vs_video_full_fvv (2131299157) and meeting_vs_video_recognize_rv (2131299159). "fvv"
     * sorts before "root", and "full" before "recognize".
     */
    public static final int meeting_vs_video_full_root = 2131299158;
    public static final int meeting_vs_video_recognize_rv;
    /**
     * The six meeting_window_ fields are inline, from 2131299160 to 2131299165, and the last of
     * them closes the meeting run. That run spans 2131298809 to 2131299165, which is 357 numbers,
     * each held by exactly one meeting_ field.
     */
    public static final int meeting_window_file_action_arrow = 2131299160;
    public static final int meeting_window_file_action_delete = 2131299161;
    public static final int meeting_window_file_action_share = 2131299162;
    public static final int meeting_window_file_converting_arrow = 2131299163;
    public static final int meeting_window_file_converting_cancel = 2131299164;
    public static final int meeting_window_guide_rotate_iv = 2131299165;
    /**
     * message, at 2131299179, is the first field after the meeting run. The numbers 2131299166 to
     * 2131299178 have no field here, so the meeting run is bounded on both sides: media_actions is
     * 2131298808 and message is 2131299179.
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
     * The mtrl_ fields occupy every number from 2131299254 to 2131299276. multi_images_frame_root
     * follows at 2131299277 because "mu" sorts after "mt", and "mtrl_view_tag_bottom_padding" is
     * the last mtrl_ name in character order.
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
    /**
     * mydialog_iv ends at 2131299311 and mydialog_metting_large_btn_diver starts at 2131299320,
     * leaving eight numbers with no field here. mydialog_title jumps again from 2131299325 to
     * 2131299327.
     */
    public static final int mydialog_metting_large_btn_diver = 2131299320;
    public static final int mydialog_metting_large_btn_left = 2131299321;
    public static final int mydialog_metting_large_btn_right = 2131299322;
    public static final int mydialog_metting_large_content = 2131299323;
    public static final int mydialog_metting_large_iv_ring = 2131299324;
    public static final int mydialog_metting_large_ll_ring = 2131299325;
    public static final int mydialog_title = 2131299327;
    /**
     * The navigation_bar_item_ fields take 2131299360 to 2131299365, and
     * navigation_header_container follows at 2131299366. "bar" sorts before "header", so all six
     * item fields come first.
     */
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
    public static final int progresstext = 2131299492;
    /**
     * The ptr_classic_header_rotate_view fields take 2131299494 to 2131299498. The bare name comes
     * first because it is a prefix of the four longer names, which then follow in suffix order.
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
    /**
     * rl_loading_lottie and its _0 and _0_to_6 variants take 2131299693 to 2131299695. This
     * repeats the suffix order of the loading_lottie group higher up: the prefix name first, then
     * _0, then _0_to_6.
     */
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
    public static final int select = 2131299970;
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
    public static final int swipe = 2131300151;
    public static final int switch_call_remind = 2131300157;
    public static final int switcher = 2131300186;
    public static final int tabMode = 2131300192;
    public static final int table_layout = 2131300195;
    /**
     * The tag_ fields break after tag_accessibility_pane_title (2131300199), and the next one,
     * tag_on_apply_window_listener, is 2131300221. The 21 numbers in between have no field here.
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
    /**
     * The four test_ fields take 2131300247 to 2131300250. text follows at 2131300251, and text2
     * at 2131300252 sorts after it because text is a prefix of text2.
     */
    public static final int test_checkbox_android_button_tint = 2131300247;
    public static final int test_checkbox_app_button_tint = 2131300248;
    public static final int test_radiobutton_android_button_tint = 2131300249;
    public static final int test_radiobutton_app_button_tint = 2131300250;
    public static final int text = 2131300251;
    public static final int text2 = 2131300252;
    public static final int textSpacerNoButtons = 2131300254;
    public static final int textSpacerNoTitle = 2131300255;
    public static final int textView = 2131300258;
    /**
     * text_input_end_icon (2131300263) precedes textinput_counter (2131300273) because the
     * underscore in "text_" sorts before the 'i' in "texti". The two spellings therefore form
     * separate groups.
     */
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
    public static final int tip = 2131300290;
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
     * The titlebar_ series runs from 2131300310 to 2131300330 with single gaps at 2131300314,
     * 2131300317 and 2131300325. A field can be found only by name, never by an offset from
     * titlebar.
     */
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
    /**
     * tv is 2131300397, but the next field, tv_auth_type, is 2131300527, a gap of 129 numbers with
     * no field here. This is the widest gap between two neighbouring tv names in the table.
     */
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
    /**
     * The three view_tree_ fields take 2131301239 to 2131301241, and viewer follows at 2131301242.
     * "view_" sorts before "viewe" because the underscore precedes lowercase letters.
     */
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
    /**
     * The four yzj_search_ fields are consecutive, 2131301341 to 2131301344. rightText follows
     * icon because 'r' sorts after 'i', whatever the capital letter later in that name.
     */
    public static final int yzj_search_clear = 2131301341;
    public static final int yzj_search_editext = 2131301342;
    public static final int yzj_search_icon = 2131301343;
    public static final int yzj_search_rightText = 2131301344;
    /**
     * zero_corner_chip, at 2131301346, is the last declaration and the largest value in the class.
     * Any number above it has no field here, and 2131301345, just below it, has none either.
     */
    public static final int zero_corner_chip = 2131301346;

    static {
        // The static block runs once, when the class is first initialized, and gives each blank
        // final its only value. Java requires every blank static final to be assigned exactly once
        // here: leaving one out, or assigning one that already has an inline literal, does not
        // compile. No assignment reads another field, so their order inside the block does not
        // change any result. They are listed in rising value order, matching the declarations.
        act_meeting_scheme = 2131296435;
        // The meeting_ assignments start at 2131298809 and advance by one. Each step past a number
        // held by an inline meeting_ field skips that number, so the block and the inline literals
        // together cover the run with no repeat.
        meeting_abs_dialog_control_left = 2131298809;
        meeting_abs_dialog_control_ly_title = 2131298810;
        meeting_abs_dialog_control_right = 2131298811;
        meeting_abs_dialog_control_title = 2131298812;
        meeting_abs_dialog_control_vs = 2131298813;
        // The value goes from 2131298813 straight to 2131298815 here, because 2131298814 belongs
        // to the inline meeting_act_list_rv.
        meeting_act_main_call_tip = 2131298815;
        meeting_act_main_calling_exit = 2131298816;
        meeting_act_main_calling_rejoin = 2131298817;
        meeting_act_main_fra = 2131298818;
        meeting_act_main_ly_calling = 2131298819;
        meeting_act_main_rv_apply = 2131298820;
        meeting_act_main_space = 2131298821;
        meeting_act_main_vs_apply = 2131298822;
        // The block jumps from 2131298822 to 2131298825, passing the inline 2131298823 and
        // 2131298824 held by meeting_app_act_main_bottom and meeting_app_function_icon.
        meeting_app_main_header_rv = 2131298825;
        meeting_bottom_function_action = 2131298826;
        meeting_bottom_function_iv = 2131298827;
        meeting_bottom_function_point = 2131298828;
        meeting_bottom_function_rpv = 2131298829;
        meeting_bottom_function_text = 2131298830;
        meeting_bottom_function_view_loading = 2131298831;
        meeting_bottom_function_vs_loading = 2131298832;
        meeting_call_item_name = 2131298833;
        // 2131298834, skipped here, is the inline meeting_child_root, so the dialog assignments
        // resume at 2131298835.
        meeting_dialog_action_attendee_avatar = 2131298835;
        meeting_dialog_action_attendee_company = 2131298836;
        meeting_dialog_action_attendee_indicator = 2131298837;
        meeting_dialog_action_attendee_iv_host = 2131298838;
        meeting_dialog_action_attendee_name = 2131298839;
        meeting_dialog_action_attendee_rv = 2131298840;
        meeting_dialog_action_cancel = 2131298841;
        meeting_dialog_action_rv = 2131298842;
        meeting_dialog_apply_agree = 2131298843;
        meeting_dialog_apply_avatar = 2131298844;
        meeting_dialog_apply_cancel = 2131298845;
        meeting_dialog_apply_disagree = 2131298846;
        meeting_dialog_apply_name = 2131298847;
        meeting_dialog_attendee_live_fl = 2131298848;
        meeting_dialog_beauty_control_contrast_level = 2131298849;
        meeting_dialog_beauty_control_contrast_level_high = 2131298850;
        meeting_dialog_beauty_control_contrast_level_low = 2131298851;
        meeting_dialog_beauty_control_contrast_level_normal = 2131298852;
        meeting_dialog_beauty_control_contrast_level_rg = 2131298853;
        meeting_dialog_beauty_control_enable = 2131298854;
        meeting_dialog_beauty_control_sb_lightening = 2131298855;
        meeting_dialog_beauty_control_sb_redness = 2131298856;
        meeting_dialog_beauty_control_sb_smoothness = 2131298857;
        meeting_dialog_beauty_control_tv_lightening = 2131298858;
        meeting_dialog_beauty_control_tv_redness = 2131298859;
        meeting_dialog_beauty_control_tv_smoothness = 2131298860;
        meeting_dialog_beauty_control_value = 2131298861;
        meeting_dialog_call_cancel = 2131298862;
        meeting_dialog_call_rv = 2131298863;
        meeting_dialog_file_more_cancel = 2131298864;
        meeting_dialog_file_more_name = 2131298865;
        meeting_dialog_file_more_tv0 = 2131298866;
        meeting_dialog_file_more_tv1 = 2131298867;
        meeting_dialog_frame_control_value = 2131298868;
        meeting_dialog_link_group_known = 2131298869;
        meeting_dialog_link_group_rv = 2131298870;
        meeting_dialog_link_group_tip = 2131298871;
        meeting_dialog_link_group_title = 2131298872;
        meeting_dialog_live_more_bfv_0 = 2131298873;
        meeting_dialog_live_more_bfv_1 = 2131298874;
        meeting_dialog_live_more_bfv_2 = 2131298875;
        meeting_dialog_live_more_space_0 = 2131298876;
        meeting_dialog_live_share_cancel = 2131298877;
        meeting_dialog_live_share_copy = 2131298878;
        meeting_dialog_live_share_group = 2131298879;
        meeting_dialog_live_share_link = 2131298880;
        meeting_dialog_member_tab = 2131298881;
        meeting_dialog_member_vp = 2131298882;
        meeting_dialog_mode_auto = 2131298883;
        meeting_dialog_mode_cancel = 2131298884;
        meeting_dialog_mode_host = 2131298885;
        meeting_dialog_transfer_rv = 2131298886;
        // 2131298887 is skipped because meeting_dialog_transfer_twink holds it inline, so
        // video_more_file takes 2131298888.
        meeting_dialog_video_more_file = 2131298888;
        meeting_dialog_video_more_recognize = 2131298889;
        meeting_dialog_video_more_space = 2131298890;
        meeting_dialog_vs_ban_mute = 2131298891;
        meeting_dialog_vs_ban_muted = 2131298892;
        meeting_dialog_vs_ban_rv = 2131298893;
        meeting_dialog_vs_privacy_apply = 2131298894;
        meeting_dialog_vs_privacy_forward = 2131298895;
        meeting_dialog_vs_privacy_look_all = 2131298896;
        meeting_dialog_vs_privacy_look_link = 2131298897;
        meeting_dialog_vs_setting_ban = 2131298898;
        meeting_dialog_vs_setting_privacy = 2131298899;
        meeting_dialog_vs_setting_title = 2131298900;
        meeting_dialog_vs_title_clear = 2131298901;
        meeting_dialog_vs_title_et = 2131298902;
        meeting_file_index_tv = 2131298903;
        meeting_file_preview = 2131298904;
        meeting_file_preview_arrow = 2131298905;
        meeting_file_preview_index = 2131298906;
        meeting_file_preview_ly_arrow = 2131298907;
        meeting_file_preview_rv = 2131298908;
        meeting_float_ball_iv_big = 2131298909;
        meeting_float_ball_iv_small = 2131298910;
        meeting_float_ball_tv_time = 2131298911;
        meeting_fra_attendee_action = 2131298912;
        meeting_fra_attendee_empty = 2131298913;
        meeting_fra_attendee_invite = 2131298914;
        meeting_fra_attendee_invite_single = 2131298915;
        meeting_fra_attendee_rv = 2131298916;
        meeting_fra_attendee_space = 2131298917;
        meeting_fra_attendee_twink = 2131298918;
        meeting_fra_live_portrait_bottom_ly = 2131298919;
        meeting_fra_live_portrait_control_bg_bottom = 2131298920;
        meeting_fra_live_portrait_control_bg_top = 2131298921;
        meeting_fra_live_portrait_control_connected = 2131298922;
        meeting_fra_live_portrait_control_connected_cl = 2131298923;
        meeting_fra_live_portrait_control_guest = 2131298924;
        meeting_fra_live_portrait_control_guest_cl = 2131298925;
        meeting_fra_live_portrait_control_include = 2131298926;
        meeting_fra_live_portrait_control_ly_bottom = 2131298927;
        meeting_fra_live_portrait_control_mcf_camera = 2131298928;
        meeting_fra_live_portrait_control_mcf_guest_apply = 2131298929;
        meeting_fra_live_portrait_control_mcf_guest_more = 2131298930;
        meeting_fra_live_portrait_control_mcf_mike = 2131298931;
        meeting_fra_live_portrait_control_mcf_more = 2131298932;
        meeting_fra_live_portrait_control_mcf_target = 2131298933;
        meeting_fra_live_portrait_control_rv_comment = 2131298934;
        meeting_fra_live_portrait_control_rv_con = 2131298935;
        meeting_fra_live_portrait_control_stop = 2131298936;
        meeting_fra_live_portrait_control_top = 2131298937;
        meeting_fra_live_portrait_establish_cb = 2131298938;
        meeting_fra_live_portrait_establish_close = 2131298939;
        meeting_fra_live_portrait_establish_hint = 2131298940;
        meeting_fra_live_portrait_establish_ly_bottom = 2131298941;
        // establish_speaker takes 2131298943 because 2131298942 belongs to the inline
        // meeting_fra_live_portrait_establish_root.
        meeting_fra_live_portrait_establish_speaker = 2131298943;
        meeting_fra_live_portrait_establish_submit = 2131298944;
        meeting_fra_live_portrait_establish_switch = 2131298945;
        meeting_fra_live_portrait_establish_theme = 2131298946;
        meeting_fra_live_portrait_establish_title = 2131298947;
        meeting_fra_live_portrait_input_bottom = 2131298948;
        meeting_fra_live_portrait_input_et = 2131298949;
        meeting_fra_live_portrait_input_like = 2131298950;
        meeting_fra_live_portrait_input_send = 2131298951;
        meeting_fra_live_portrait_input_top = 2131298952;
        // surface_avatar takes 2131298954, passing 2131298953, which the inline
        // meeting_fra_live_portrait_ly_input holds.
        meeting_fra_live_portrait_surface_avatar = 2131298954;
        meeting_fra_live_portrait_surface_debug = 2131298955;
        meeting_fra_live_portrait_surface_vvc = 2131298956;
        meeting_fra_live_portrait_top_ly = 2131298957;
        meeting_fra_phone_accept = 2131298958;
        meeting_fra_phone_avatar = 2131298959;
        meeting_fra_phone_background = 2131298960;
        meeting_fra_phone_group_calling = 2131298961;
        meeting_fra_phone_group_normal = 2131298962;
        meeting_fra_phone_hand_off = 2131298963;
        meeting_fra_phone_mike = 2131298964;
        meeting_fra_phone_name = 2131298965;
        meeting_fra_phone_part = 2131298966;
        meeting_fra_phone_reject = 2131298967;
        meeting_fra_phone_speaker = 2131298968;
        meeting_fra_phone_sus = 2131298969;
        meeting_fra_phone_time = 2131298970;
        // bottom_control takes 2131298972 right after the inline meeting_fra_phone_vs at
        // 2131298971. The next three assignments step by two, because the inline normal_root and
        // normal_top hold 2131298973 and 2131298975.
        meeting_fra_portrait_normal_bottom_control = 2131298972;
        meeting_fra_portrait_normal_rv = 2131298974;
        meeting_fra_portrait_normal_top_control = 2131298976;
        meeting_fra_portrait_normal_vs = 2131298977;
        meeting_fra_portrait_normal_vs_recognize = 2131298978;
        meeting_fra_share_file_vp = 2131298979;
        meeting_fra_share_file_vs_index = 2131298980;
        meeting_fra_share_file_vs_preview = 2131298981;
        meeting_fra_share_screen_debug = 2131298982;
        meeting_fra_share_screen_vvc = 2131298983;
        meeting_frame_control_sb_frame = 2131298984;
        meeting_item_action_text = 2131298985;
        meeting_item_apply_ly = 2131298986;
        meeting_item_attendee_action_icon = 2131298987;
        meeting_item_attendee_action_text = 2131298988;
        meeting_item_audio_avatar = 2131298989;
        meeting_item_audio_calling = 2131298990;
        meeting_item_audio_divider_iv = 2131298991;
        meeting_item_audio_loading = 2131298992;
        meeting_item_audio_more_tv = 2131298993;
        meeting_item_audio_name = 2131298994;
        meeting_item_audio_status = 2131298995;
        meeting_item_audio_volume = 2131298996;
        meeting_item_banned_avatar = 2131298997;
        meeting_item_banned_cancel = 2131298998;
        meeting_item_banned_name = 2131298999;
        meeting_item_comment_tv = 2131299000;
        meeting_item_file_container = 2131299001;
        meeting_item_file_iv_preview = 2131299002;
        meeting_item_file_tv_index = 2131299003;
        meeting_item_link_group_avatar = 2131299004;
        meeting_item_link_group_name = 2131299005;
        meeting_item_linked_calling = 2131299006;
        meeting_item_linked_debug = 2131299007;
        meeting_item_linked_iv_avatar = 2131299008;
        meeting_item_linked_mvv = 2131299009;
        meeting_item_linked_name = 2131299010;
        meeting_item_linked_vvc = 2131299011;
        meeting_item_live_con_avatar = 2131299012;
        // live_con_debug takes 2131299014, because 2131299013 is the inline
        // meeting_item_live_con_calling.
        meeting_item_live_con_debug = 2131299014;
        meeting_item_live_con_mvv = 2131299015;
        meeting_item_live_con_name = 2131299016;
        meeting_item_live_con_vvc = 2131299017;
        meeting_item_main_guest_avatar = 2131299018;
        meeting_item_main_guest_calling = 2131299019;
        meeting_item_main_guest_loading = 2131299020;
        meeting_item_main_guest_name = 2131299021;
        meeting_item_offline_avatar = 2131299022;
        meeting_item_offline_invite = 2131299023;
        meeting_item_offline_inviting = 2131299024;
        meeting_item_offline_name = 2131299025;
        meeting_item_online_agree = 2131299026;
        meeting_item_online_apply = 2131299027;
        meeting_item_online_avatar = 2131299028;
        meeting_item_online_camera = 2131299029;
        // online_disagree takes 2131299031, passing the inline meeting_item_online_control at
        // 2131299030.
        meeting_item_online_disagree = 2131299031;
        meeting_item_online_hand_up = 2131299032;
        meeting_item_online_iv_host = 2131299033;
        meeting_item_online_mike = 2131299034;
        meeting_item_online_more = 2131299035;
        meeting_item_online_name = 2131299036;
        meeting_item_online_root = 2131299037;
        meeting_item_online_share_status = 2131299038;
        meeting_item_recognize_avatar = 2131299039;
        meeting_item_recognize_tv = 2131299040;
        // The block jumps from 2131299040 to 2131299047 because the six inline room fields hold
        // 2131299041 to 2131299046.
        meeting_item_share_file_converting = 2131299047;
        meeting_item_share_file_icon = 2131299048;
        meeting_item_share_file_more = 2131299049;
        meeting_item_share_file_tip = 2131299050;
        meeting_item_share_file_title = 2131299051;
        meeting_item_share_linked_avatar = 2131299052;
        meeting_item_share_linked_calling = 2131299053;
        meeting_item_share_linked_mvv = 2131299054;
        meeting_item_share_linked_name = 2131299055;
        meeting_item_share_linked_vvc = 2131299056;
        meeting_item_transfer_host_avatar = 2131299057;
        meeting_item_transfer_host_check = 2131299058;
        meeting_item_transfer_host_name = 2131299059;
        meeting_ly_bottom_control_guest_mode = 2131299060;
        meeting_ly_bottom_control_guest_status = 2131299061;
        meeting_ly_bottom_control_host_mode = 2131299062;
        // ly_mode_for_guest takes 2131299064, passing 2131299063, which is held inline by
        // meeting_ly_bottom_control_ly_mode.
        meeting_ly_bottom_control_ly_mode_for_guest = 2131299064;
        meeting_ly_bottom_control_ly_mode_for_host = 2131299065;
        meeting_ly_bottom_control_vs = 2131299066;
        meeting_ly_bottom_mcf_camera = 2131299067;
        meeting_ly_bottom_mcf_file = 2131299068;
        meeting_ly_bottom_mcf_mike = 2131299069;
        meeting_ly_bottom_mcf_speaker = 2131299070;
        meeting_ly_bottom_mcf_user = 2131299071;
        meeting_ly_bottom_space_camera = 2131299072;
        meeting_ly_comment_hint = 2131299073;
        meeting_ly_comment_like = 2131299074;
        meeting_ly_comment_muted = 2131299075;
        // full_video_avatar takes 2131299077, because the inline meeting_ly_comment_root holds
        // 2131299076.
        meeting_ly_full_video_avatar = 2131299077;
        meeting_ly_full_video_call = 2131299078;
        meeting_ly_full_video_call_icon = 2131299079;
        meeting_ly_full_video_call_text = 2131299080;
        meeting_ly_full_video_drag = 2131299081;
        meeting_ly_full_video_drag_icon = 2131299082;
        meeting_ly_full_video_drag_text = 2131299083;
        meeting_ly_full_video_g_control = 2131299084;
        meeting_ly_full_video_name = 2131299085;
        meeting_ly_full_video_small_avatar = 2131299086;
        meeting_ly_full_video_smvv = 2131299087;
        meeting_ly_full_video_switch = 2131299088;
        meeting_ly_full_video_vvc = 2131299089;
        meeting_ly_item_arrow = 2131299090;
        meeting_ly_item_selected = 2131299091;
        meeting_ly_item_switch = 2131299092;
        meeting_ly_item_tip = 2131299093;
        meeting_ly_item_title = 2131299094;
        meeting_ly_live_share_item_icon = 2131299095;
        meeting_ly_live_share_item_tip = 2131299096;
        meeting_ly_live_share_item_title = 2131299097;
        meeting_ly_main_header_root = 2131299098;
        meeting_ly_mode_icon = 2131299099;
        meeting_ly_mode_mode = 2131299100;
        meeting_ly_mode_tip = 2131299101;
        // The share container assignments begin at 2131299104, after the inline phone icon and
        // text at 2131299102 and 2131299103.
        meeting_ly_share_container_vs_lr = 2131299104;
        meeting_ly_share_container_vs_lt = 2131299105;
        meeting_ly_share_container_vs_pb = 2131299106;
        meeting_ly_share_container_vs_pt = 2131299107;
        meeting_ly_small_volume_icon = 2131299108;
        meeting_ly_small_volume_rpv = 2131299109;
        meeting_ly_top_control_barrier_end = 2131299110;
        meeting_ly_top_control_barrier_start = 2131299111;
        meeting_ly_top_control_exit = 2131299112;
        meeting_ly_top_control_land = 2131299113;
        meeting_ly_top_control_sus = 2131299114;
        meeting_ly_top_control_switch = 2131299115;
        meeting_ly_top_control_title = 2131299116;
        meeting_main_top_host = 2131299117;
        meeting_main_top_space = 2131299118;
        meeting_main_top_time = 2131299119;
        // meeting_share_land_right takes 2131299122, passing the two inline msg_banner values,
        // 2131299120 and 2131299121.
        meeting_share_land_right = 2131299122;
        meeting_share_land_right_apply = 2131299123;
        meeting_share_land_right_camera = 2131299124;
        meeting_share_land_right_mike = 2131299125;
        meeting_share_land_right_mike_loading = 2131299126;
        meeting_share_land_right_rpv_mike = 2131299127;
        meeting_share_land_right_speaker = 2131299128;
        meeting_share_land_right_vg_mike = 2131299129;
        meeting_share_land_top = 2131299130;
        meeting_share_land_top_portrait = 2131299131;
        meeting_share_land_top_stop = 2131299132;
        meeting_share_land_top_title = 2131299133;
        meeting_share_portrait_bottom = 2131299134;
        meeting_share_portrait_top = 2131299135;
        meeting_slide_apply_agree = 2131299136;
        meeting_slide_apply_avatar = 2131299137;
        meeting_slide_apply_content = 2131299138;
        meeting_slide_apply_ignore = 2131299139;
        meeting_slide_apply_name = 2131299140;
        // meeting_slide_apply_time takes 2131299142, between the inline space (2131299141) and
        // toast (2131299143). meeting_top_audio_recording then takes 2131299144.
        meeting_slide_apply_time = 2131299142;
        meeting_top_audio_recording = 2131299144;
        // The file list assignments begin at 2131299147, after the inline calling accept and
        // refuse at 2131299145 and 2131299146.
        meeting_vs_file_list_empty = 2131299147;
        meeting_vs_file_list_empty_icon = 2131299148;
        meeting_vs_file_list_empty_text = 2131299149;
        meeting_vs_file_list_rv = 2131299150;
        meeting_vs_file_list_tip = 2131299151;
        meeting_vs_file_list_upload = 2131299152;
        meeting_vs_share_portrait_bottom_control = 2131299153;
        meeting_vs_share_portrait_bottom_rv = 2131299154;
        meeting_vs_share_portrait_top_control = 2131299155;
        meeting_vs_share_portrait_top_stop = 2131299156;
        meeting_vs_video_full_fvv = 2131299157;
        // This is the last assignment, 2131299159, and the inline window_ fields above 2131299159
        // finish the meeting run. Once this line has run, every field in the class holds its
        // value, and any later read of a blank final sees that value.
        meeting_vs_video_recognize_rv = 2131299159;
    }
}
