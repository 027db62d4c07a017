/*
 * Holds a flat table of int identifiers as public static fields of one final class. Callers only
 * read these fields, and the class keeps no instance state. Most fields get their value in the
 * declaration, so they are compile-time constants that javac copies into every class that reads
 * them. The rest are declared blank and get their value once, in the static block at the end, when
 * the class is initialized. Values rise with the char-by-char order of the names, uppercase before
 * lowercase and digits before letters, so each number follows the spelling of its name and not any
 * number inside it.
 */
package app.res7;

/**
 * Marked final so no subclass can hide these names with fields of its own. Every member is static,
 * so instantiating the class gives nothing to read. Nothing in the class enforces the ascending
 * order or the spacing of the values; both hold only because each literal and each static-block
 * assignment was written that way. Adding a field means choosing a value that fits between its
 * name-order neighbours if that order is to stay true.
 */
public final class ResourceIds {
    /**
     * Uppercase letters sort before every lowercase letter in char order. That is why BOTTOM_END
     * through TOP_START hold the lowest values in the table, 2131296260 up to 2131296313, all
     * below accelerate at 2131296321. A new all-caps name would belong in this low band to keep
     * the order.
     */
    public static final int BOTTOM_END = 2131296260;
    public static final int BOTTOM_START = 2131296261;
    public static final int FillInner = 2131296283;
    public static final int FillInnerArc = 2131296284;
    public static final int NO_DEBUG = 2131296298;
    /**
     * Normal and the lowercase normal further down differ only by the case of one letter, yet they
     * hold different values: 2131296299 against 2131299389. Java names are case-sensitive, so a
     * wrong capital compiles without complaint and silently reads the other id.
     */
    public static final int Normal = 2131296299;
    /**
     * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS take three consecutive values, 2131296304 to
     * 2131296306. They sit after Normal because 'S' follows 'N', not because of anything the
     * values share.
     */
    public static final int SHOW_ALL = 2131296304;
    public static final int SHOW_PATH = 2131296305;
    public static final int SHOW_PROGRESS = 2131296306;
    public static final int TOP_END = 2131296312;
    public static final int TOP_START = 2131296313;
    public static final int accelerate = 2131296321;
    public static final int accessibility_action_clickable_span = 2131296322;
    /**
     * The 32 accessibility_custom_action fields sort as text, so _10 through _19 come right after
     * _1 and before _2. Adding an index to _0 therefore lands on the wrong field from index 2 on.
     * For example, 2131296323 plus 2 gives 2131296325, which is _10, not _2. Likewise _0 plus 10
     * gives 2131296333, which is _18.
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
     * _2 holds 2131296335. It falls between _19 at 2131296334 and _20 at 2131296336, which is
     * exactly where "2" sorts between "19" and "20" as text. Mapping a numeric index to one of
     * these fields needs an explicit lookup that names each field.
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
    /**
     * _9 holds the group's top value, 2131296354, because "9" sorts last among the suffixes. The
     * 32 fields fill 2131296323 through 2131296354 with no gap: 354 minus 323 is 31, which leaves
     * room for exactly 32 values.
     */
    public static final int accessibility_custom_action_9 = 2131296354;
    /**
     * The values jump from 2131296354 to 2131296461 here, a step of 107 between neighbours in name
     * order. Elsewhere the step is one, so the table does not hold every integer in its range.
     * Counting up from one field does not reliably reach the next.
     */
    public static final int action0 = 2131296461;
    /**
     * actionDown, at 2131296463, sorts ahead of action_bar, at 2131296466, because uppercase 'D'
     * comes before '_' in char order. actionDownUp then follows actionDown because a name sorts
     * right after any shorter name it extends.
     */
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
    /**
     * actions comes after every action_ field, at 2131296483 against action_text at 2131296482,
     * because lowercase 's' follows '_' in char order. This is the reverse of how uppercase
     * letters compare with '_'.
     */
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
    /**
     * The eight app_center_list_item fields rise from 2131296540 to 2131296550 but skip 542, 545
     * and 549. A shared prefix does not make a contiguous block, so no member of such a group can
     * be reached from another by an offset.
     */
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
     * btIvSave, at 2131296627, precedes btn, at 2131296631, because uppercase 'I' sorts before
     * lowercase 'n'. Order is decided at the first differing char, whatever the length of the
     * name.
     */
    public static final int btIvSave = 2131296627;
    public static final int btn = 2131296631;
    /**
     * btnClear is declared blank, so it is not a constant expression. The static block must assign
     * it exactly once, or javac rejects the class. Its value, 2131296636, is read from the field
     * at run time rather than copied into callers. For the same reason it cannot appear as a
     * switch case label or as an annotation element value, while btn above it can.
     */
    public static final int btnClear;
    public static final int btn_admin = 2131296646;
    public static final int btn_close = 2131296657;
    public static final int btn_commoninvite_colleague = 2131296659;
    public static final int btn_commoninvite_extfriend = 2131296660;
    public static final int btn_enlarge = 2131296668;
    public static final int btn_left = 2131296678;
    public static final int btn_popup = 2131296686;
    /**
     * btn_right takes 2131296688 from the static block, one below btn_right_register at
     * 2131296689, which keeps the name order intact. It is a different field from right_btn
     * (2131299609), which only swaps the two words.
     */
    public static final int btn_right;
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
    /**
     * center_text_layout is blank and gets 2131296781, one past center_text at 2131296780. A name
     * always sorts right after a shorter name it extends. Changing this value in the static block
     * reaches every reader on its next run without recompiling the reader, unlike a change to
     * center_text.
     */
    public static final int center_text_layout;
    public static final int chain = 2131296784;
    public static final int chain2 = 2131296785;
    public static final int chat_groupname_normal = 2131296805;
    public static final int chat_title_layout = 2131296811;
    /**
     * checkbox, at 2131296859, precedes checked, at 2131296860, because 'b' sorts before 'e' at
     * the sixth char. Neighbouring values reflect spelling only and say nothing about what the two
     * fields share.
     */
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
    /**
     * collect_file and collect_line are blank finals assigned 2131296899 and 2131296900. A first
     * read of either one triggers initialization of this class, which runs the whole static block.
     * A read of a constant such as common_item_footer_more does not, because javac has already
     * written its value into the reading class.
     */
    public static final int collect_file;
    public static final int collect_line;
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
    /**
     * The seven corefoundation_dialog fields and the two corefoundation_side fields fill
     * 2131297043 through 2131297051 without a gap. cos follows at 2131297052 because "cos" sorts
     * after "core".
     */
    public static final int corefoundation_dialog_divider = 2131297043;
    public static final int corefoundation_dialog_left = 2131297044;
    public static final int corefoundation_dialog_right = 2131297045;
    public static final int corefoundation_dialog_sure = 2131297046;
    public static final int corefoundation_dialog_tip = 2131297047;
    public static final int corefoundation_dialog_title = 2131297048;
    public static final int corefoundation_dialog_vs = 2131297049;
    public static final int corefoundation_side_sb = 2131297050;
    public static final int corefoundation_side_tv = 2131297051;
    /**
     * cos sorts ahead of counterclockwise, 2131297052 against 2131297054, because 's' precedes 'u'
     * at the third char. Names with no shared meaning still end up as close neighbours whenever
     * their spelling is close.
     */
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
     * divider holds 2131297142 from the static block. A new value given there reaches every reader
     * of divider without recompiling it. A new value written into the literal of a constant field
     * like disjoint is only seen by classes recompiled afterwards, because javac copies that value
     * into each one.
     */
    public static final int divider;
    public static final int downloadCricle = 2131297161;
    /**
     * The eight drag fields take 2131297163 to 2131297170 in the order of their first capital
     * letter: A, C, D, E, L, R, S, U. draweeView follows at 2131297171 because 'w' sorts after
     * 'g'.
     */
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
    /**
     * easeIn, easeInOut and easeOut take 2131297176 to 2131297178, and east follows at 2131297179
     * because 'e' sorts before 't' at the fourth char.
     */
    public static final int easeIn = 2131297176;
    public static final int easeInOut = 2131297177;
    public static final int easeOut = 2131297178;
    public static final int east = 2131297179;
    public static final int edit_query = 2131297200;
    public static final int edittext_dropdown_editable = 2131297201;
    public static final int edittext_dropdown_noneditable = 2131297202;
    public static final int elastic = 2131297203;
    /**
     * end, endToStart and end_padder take 2131297211, 2131297212 and 2131297214. endToStart comes
     * before end_padder because uppercase 'T' sorts ahead of '_'.
     */
    public static final int end = 2131297211;
    public static final int endToStart = 2131297212;
    public static final int end_padder = 2131297214;
    public static final int english_index_text = 2131297218;
    /**
     * ex_header, at 2131297263, comes before expand_activities_button, at 2131297291, because '_'
     * sorts below every lowercase letter, including 'p'.
     */
    public static final int ex_header = 2131297263;
    public static final int expand_activities_button = 2131297291;
    public static final int expanded_menu = 2131297295;
    public static final int ext_icon = 2131297297;
    public static final int fade = 2131297303;
    public static final int fetchLayout = 2131297347;
    public static final int fetch_loading = 2131297348;
    public static final int fileSize = 2131297352;
    /**
     * file_more is blank and gets 2131297357 in the static block. That places it between fileSize
     * at 2131297352 and fill at 2131297365: 'S' sorts before '_', and "file" sorts before "fill".
     */
    public static final int file_more;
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
     * groupName, at 2131297544, precedes group_class_consumer, at 2131297549, because 'N' sorts
     * before '_'. It stays a separate field from group_name, at 2131297563, even though the two
     * names differ only by case and one underscore.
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
    /**
     * im_title_right, at 2131297715, precedes image, at 2131297717, because '_' sorts before 'a'.
     * A shorter stem followed by '_' comes ahead of any longer word that starts with the same
     * stem.
     */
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
    /**
     * item_fe_root is blank and gets 2131297825. That keeps it between item_check at 2131297817
     * and item_image at 2131297831, so the blank fields follow the same name order as the literal
     * ones.
     */
    public static final int item_fe_root;
    public static final int item_image = 2131297831;
    public static final int item_layout = 2131297833;
    public static final int item_person_selected_cli = 2131297843;
    public static final int item_text = 2131297854;
    public static final int item_touch_helper_previous_elevation = 2131297857;
    /**
     * ivCheck and ivIcon are blank and get 2131297861 and 2131297865, both below iv_arrow at
     * 2131297895, because uppercase sorts before '_'. ivIcon and iv_icon (2131298009) differ only
     * in case and underscore but hold different values, so the two spellings are not
     * interchangeable.
     */
    public static final int ivCheck;
    public static final int ivIcon;
    public static final int iv_arrow = 2131297895;
    public static final int iv_attention_icon = 2131297897;
    public static final int iv_auth_type = 2131297901;
    public static final int iv_avatar = 2131297902;
    public static final int iv_free_call = 2131297990;
    /**
     * iv_icon is blank and gets 2131298009 from the static block, one below iv_image at
     * 2131298010, because 'c' sorts before 'm'.
     */
    public static final int iv_icon;
    public static final int iv_image = 2131298010;
    public static final int iv_loading = 2131298028;
    public static final int iv_refresh_success = 2131298104;
    /**
     * iv_select is blank and gets 2131298115, just below iv_send_msg at 2131298119, because "sel"
     * sorts before "sen".
     */
    public static final int iv_select;
    public static final int iv_send_msg = 2131298119;
    public static final int jumpToEnd = 2131298173;
    public static final int jumpToStart = 2131298174;
    public static final int labeled = 2131298182;
    public static final int large_image = 2131298184;
    public static final int last_msg = 2131298185;
    public static final int layout = 2131298196;
    /**
     * The ten layout fields from layoutAudio to layoutZip are blank and get their values,
     * 2131298197 to 2131298207, in the static block. All sort after layout at 2131298196 and
     * before layout_app_extra at 2131298221, because uppercase letters sort ahead of '_'.
     */
    public static final int layoutAudio;
    public static final int layoutExcel;
    public static final int layoutFileBottomBar;
    public static final int layoutOther;
    public static final int layoutPdf;
    public static final int layoutPpt;
    public static final int layoutTxt;
    public static final int layoutVideo;
    public static final int layoutWord;
    public static final int layoutZip;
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
    public static final int llContent = 2131298378;
    public static final int llFileCache = 2131298379;
    /**
     * llLoading is blank and gets 2131298380. Together with the literal fields around it, it
     * closes a run from llContent at 2131298378 to llOtherCache at 2131298382 with no gap.
     */
    public static final int llLoading;
    public static final int llName = 2131298381;
    public static final int llOtherCache = 2131298382;
    public static final int ll_btn_admin = 2131298424;
    public static final int ll_commoninvite_title = 2131298440;
    public static final int ll_content = 2131298449;
    public static final int ll_dept_tree_bg = 2131298470;
    /**
     * ll_detail and ll_empty are blank and get 2131298471 and 2131298483. ll_detail sits one above
     * ll_dept_tree_bg at 2131298470, because "dep" sorts before "det".
     */
    public static final int ll_detail;
    public static final int ll_empty;
    public static final int ll_head = 2131298520;
    public static final int ll_progress = 2131298586;
    public static final int ll_root = 2131298608;
    /**
     * ll_simple is blank and gets 2131298648. That places it between ll_root at 2131298608 and
     * load_text_0 at 2131298683.
     */
    public static final int ll_simple;
    /**
     * load_text_0, at 2131298683, precedes load_text_0_to_6, at 2131298684, because a name sorts
     * before any longer name it begins. load_text_bt_7 follows because 'b' comes after '0'. Digits
     * in these names are text for ordering purposes.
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
    /**
     * The material fields from material_clock_display to material_value_index fill 2131298784
     * through 2131298802, all 19 values with no gap. matrix follows at 2131298803 because 'r'
     * sorts after 'e' at the fifth char.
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
     * message holds 2131299179, a step of 371 above media_actions at 2131298808. This is the
     * widest gap between name-order neighbours in the table, so values near here cannot be
     * inferred from their neighbours.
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
     * The mtrl fields fill 2131299254 through 2131299276 without a gap, and
     * multi_images_frame_root follows at 2131299277 because 'u' sorts after 't'.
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
    /**
     * mydialog_title, at 2131299327, sits 16 above mydialog_iv at 2131299311. Members of this
     * prefix group are not spaced evenly either.
     */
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
    /**
     * normal holds 2131299389, far above Normal at 2131296299, because a lowercase first letter
     * sorts after every uppercase one. Each of the two spellings reaches only its own value.
     */
    public static final int normal = 2131299389;
    public static final int north = 2131299390;
    public static final int notice_circle = 2131299391;
    public static final int notification_background = 2131299393;
    public static final int notification_main_column = 2131299394;
    public static final int notification_main_column_container = 2131299395;
    public static final int off = 2131299398;
    public static final int on = 2131299399;
    /**
     * open_file_else is blank and gets 2131299411 in the static block. It falls between on at
     * 2131299399 and outline at 2131299418, because "ope" sorts after "on" and before "out".
     */
    public static final int open_file_else;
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
    /**
     * pbYzjStorage is blank and gets 2131299437, one below pb_loading at 2131299438, because 'Y'
     * sorts before '_'.
     */
    public static final int pbYzjStorage;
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
     * The five ptr_classic_header_rotate_view fields fill 2131299494 through 2131299498. The
     * shortest name takes the lowest value, and the others follow in the order of their suffixes.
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
    public static final int rlStorageSpace = 2131299619;
    /**
     * rl_bottom_bar is blank and gets 2131299632. That puts it between rlStorageSpace at
     * 2131299619 and rl_detail at 2131299658: 'S' sorts before '_', and "bo" sorts before "de".
     */
    public static final int rl_bottom_bar;
    public static final int rl_detail = 2131299658;
    public static final int rl_fellow_avatar = 2131299670;
    public static final int rl_freecall_and_sendmsg_root = 2131299675;
    public static final int rl_loading_lottie = 2131299693;
    public static final int rl_loading_lottie_0 = 2131299694;
    public static final int rl_loading_lottie_0_to_6 = 2131299695;
    public static final int rl_right_operate_view = 2131299712;
    /**
     * rl_root is blank and gets 2131299714. It is a separate field from ll_root (2131298608) and
     * from root (2131299776), although all three end in "root".
     */
    public static final int rl_root;
    public static final int rl_search_root = 2131299718;
    public static final int root = 2131299776;
    /**
     * rootWindowOpenMode is blank and gets 2131299779. That is three above root at 2131299776 and
     * below round1 at 2131299784, because 'o' sorts before 'u' at the third char and 'W' sorts
     * before 'u'.
     */
    public static final int rootWindowOpenMode;
    public static final int round1 = 2131299784;
    public static final int round2 = 2131299785;
    public static final int rounded = 2131299786;
    public static final int row_index_key = 2131299790;
    /**
     * rvDownloadFileList, rvLocalFileList, rvOpenMode and saMaxRecycleView are blank and get
     * 2131299804, 2131299807, 2131299808 and 2131299834. They rise in name order like the literal
     * fields.
     */
    public static final int rvDownloadFileList;
    public static final int rvLocalFileList;
    public static final int rvOpenMode;
    public static final int saMaxRecycleView;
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
    /**
     * sharedValueSet and sharedValueUnset take 2131300022 and 2131300023. They are two separate
     * ids; nothing ties the second to the first beyond sorting next to it.
     */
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
    /**
     * storageSortBar is blank and gets 2131300130 in the static block. That fills the single step
     * between stop at 2131300129 and stretch at 2131300131.
     */
    public static final int storageSortBar;
    public static final int stretch = 2131300131;
    public static final int submenuarrow = 2131300132;
    public static final int submit_area = 2131300133;
    /**
     * svContent is blank and gets 2131300144. That places it below swipe at 2131300151, because
     * 'v' sorts before 'w'.
     */
    public static final int svContent;
    public static final int swipe = 2131300151;
    public static final int switch_call_remind = 2131300157;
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
     * titlebar is blank and gets 2131300310, one below titlebar_btn_fellow_cancel_btn at
     * 2131300311, because a name sorts before any longer name it begins.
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
    public static final int tv = 2131300397;
    /**
     * The 23 tv fields from tvCancel to tvYzjUsedStorage are blank and get 2131300403 to
     * 2131300469. They sit above tv at 2131300397 and below tv_auth_type at 2131300527, because
     * uppercase sorts ahead of '_'.
     */
    public static final int tvCancel;
    public static final int tvContent;
    public static final int tvFileCacheManage;
    public static final int tvFileCacheSize;
    public static final int tvFileName;
    public static final int tvFileNum;
    public static final int tvFileSize;
    public static final int tvFolderName;
    public static final int tvModifyDay;
    public static final int tvModifyMin;
    public static final int tvName;
    public static final int tvOk;
    public static final int tvOnlyOnce;
    public static final int tvOpenFileType;
    public static final int tvOpenFileTypeDesc;
    public static final int tvOtherCacheClear;
    public static final int tvOtherCacheSize;
    public static final int tvRepairData;
    public static final int tvSetDefault;
    public static final int tvSourceFrom;
    /**
     * tvTitle is blank and gets 2131300463. It is not the same field as tv_title, which gets
     * 2131301086; the two differ only in case and underscore.
     */
    public static final int tvTitle;
    public static final int tvYzjUsedPercent;
    public static final int tvYzjUsedStorage;
    public static final int tv_auth_type = 2131300527;
    /**
     * tv_bottom_title and tv_clear are blank and get 2131300534 and 2131300557. tv_bottom_title
     * sits one below tv_bout at 2131300535, because "bot" sorts before "bou".
     */
    public static final int tv_bottom_title;
    public static final int tv_bout = 2131300535;
    public static final int tv_clear;
    public static final int tv_contact_person_icon = 2131300583;
    public static final int tv_depname = 2131300607;
    public static final int tv_empty_data = 2131300650;
    public static final int tv_fileowner = 2131300686;
    public static final int tv_free = 2131300700;
    public static final int tv_icon_manager = 2131300734;
    public static final int tv_indicator = 2131300737;
    public static final int tv_original = 2131300864;
    /**
     * tv_other_sort and tv_phone_sort are blank and get 2131300866 and 2131300892. tv_other_sort
     * falls between tv_original at 2131300864 and tv_part_time at 2131300870.
     */
    public static final int tv_other_sort;
    public static final int tv_part_time = 2131300870;
    public static final int tv_phone_sort;
    public static final int tv_pulldown_arrow = 2131300904;
    public static final int tv_pulldown_refresh = 2131300905;
    public static final int tv_refresh_success = 2131300939;
    public static final int tv_select_length = 2131300972;
    public static final int tv_show_divide = 2131301003;
    public static final int tv_tip_text = 2131301080;
    public static final int tv_title;
    public static final int tv_type = 2131301106;
    public static final int tv_unread = 2131301110;
    public static final int tv_useradmin_tip = 2131301121;
    /**
     * tv_yzj_sort is blank and gets 2131301149, the highest value among the blank fields.
     * txtSearchedit follows at 2131301156 because 'x' sorts after 'v'.
     */
    public static final int tv_yzj_sort;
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
    public static final int withText = 2131301304;
    public static final int withinBounds = 2131301305;
    public static final int wrap = 2131301307;
    public static final int wrap_content = 2131301308;
    public static final int wrap_content_constrained = 2131301309;
    public static final int x_left = 2131301320;
    public static final int x_right = 2131301321;
    public static final int yzj_search_clear = 2131301341;
    public static final int yzj_search_editext = 2131301342;
    public static final int yzj_search_icon = 2131301343;
    public static final int yzj_search_rightText = 2131301344;
    /**
     * zero_corner_chip holds 2131301346, the largest value here. A field whose name sorts after it
     * keeps the ascending order only if it gets a larger value.
     */
    public static final int zero_corner_chip = 2131301346;

    static {
        // btnClear gets 2131296636, which falls between btn at 2131296631 and btn_admin at
        // 2131296646. Changing this value keeps the ascending order only while it stays inside
        // that range.
        btnClear = 2131296636;
        btn_right = 2131296688;
        center_text_layout = 2131296781;
        collect_file = 2131296899;
        collect_line = 2131296900;
        divider = 2131297142;
        file_more = 2131297357;
        item_fe_root = 2131297825;
        ivCheck = 2131297861;
        ivIcon = 2131297865;
        iv_icon = 2131298009;
        iv_select = 2131298115;
        // The layout fields get 2131298197 and then 2131298199 through 2131298207. Each value must
        // stay above layout at 2131298196 and below layout_app_extra at 2131298221 for the
        // ascending order to hold.
        layoutAudio = 2131298197;
        layoutExcel = 2131298199;
        layoutFileBottomBar = 2131298200;
        layoutOther = 2131298201;
        layoutPdf = 2131298202;
        layoutPpt = 2131298203;
        layoutTxt = 2131298204;
        layoutVideo = 2131298205;
        layoutWord = 2131298206;
        layoutZip = 2131298207;
        // llLoading gets 2131298380, the only value left open between llFileCache at 2131298379
        // and llName at 2131298381.
        llLoading = 2131298380;
        ll_detail = 2131298471;
        ll_empty = 2131298483;
        ll_simple = 2131298648;
        // open_file_else gets 2131299411. The assignments that follow must complete before any
        // reader sees these fields; class initialization ensures that by finishing this block
        // before any of them can be read.
        open_file_else = 2131299411;
        pbYzjStorage = 2131299437;
        rl_bottom_bar = 2131299632;
        rl_root = 2131299714;
        rootWindowOpenMode = 2131299779;
        rvDownloadFileList = 2131299804;
        rvLocalFileList = 2131299807;
        rvOpenMode = 2131299808;
        saMaxRecycleView = 2131299834;
        storageSortBar = 2131300130;
        svContent = 2131300144;
        titlebar = 2131300310;
        // The tv fields get 2131300403 to 2131300469 in their declaration order, matching the
        // ascending rule kept by the literal fields.
        tvCancel = 2131300403;
        tvContent = 2131300411;
        tvFileCacheManage = 2131300421;
        tvFileCacheSize = 2131300422;
        tvFileName = 2131300423;
        tvFileNum = 2131300424;
        tvFileSize = 2131300425;
        tvFolderName = 2131300426;
        tvModifyDay = 2131300429;
        tvModifyMin = 2131300430;
        tvName = 2131300431;
        tvOk = 2131300434;
        tvOnlyOnce = 2131300435;
        tvOpenFileType = 2131300437;
        tvOpenFileTypeDesc = 2131300438;
        tvOtherCacheClear = 2131300440;
        tvOtherCacheSize = 2131300441;
        tvRepairData = 2131300447;
        tvSetDefault = 2131300453;
        tvSourceFrom = 2131300457;
        tvTitle = 2131300463;
        tvYzjUsedPercent = 2131300468;
        tvYzjUsedStorage = 2131300469;
        tv_bottom_title = 2131300534;
        tv_clear = 2131300557;
        tv_other_sort = 2131300866;
        tv_phone_sort = 2131300892;
        // tv_title gets 2131301086, between tv_tip_text at 2131301080 and tv_type at 2131301106,
        // because 'i' sorts before 'y' at the fifth char.
        tv_title = 2131301086;
        // tv_yzj_sort gets 2131301149, the last blank field to be assigned. After this statement
        // every field in the class holds its final value for the rest of the program's run.
        tv_yzj_sort = 2131301149;
    }
}
