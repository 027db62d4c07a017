/*
 * Gives each of several hundred names a fixed int value and publishes it as a public static field.
 * There are no methods, no instance state and no calls that must happen in a set order. Other code
 * uses an id by naming its field, because the numbers have gaps and cannot be computed from a name
 * or from a position in the list. The fields fall into two groups that differ only in how they get
 * their value. Most are set in their declarations and are compile-time constants, while the last
 * group is declared blank and filled in by the static initializer at the bottom. That choice
 * decides whether a reading class copies the number into itself when it is compiled or fetches it
 * from this class at run time.
 */
package app.res6;

/**
 * A convenience class to wrap a set of ids for the views used in the resources.
 */
public final class ViewIds {
  /**
   * Every field from here through zero_corner_chip has a literal initializer, which makes it a
   * compile-time constant. The Java compiler writes the number straight into each class that uses
   * it, and the field may appear as a switch case label or an annotation value. A changed number
   * here reaches those classes only once they are recompiled; until then they keep the old one.
   */
  public final static int BOTTOM_END = 2131296260;
  /**
   * Names run in character-code order and the values climb with them. BOTTOM_END and BOTTOM_START
   * first differ at E versus S, and E comes earlier, so BOTTOM_END has 2131296260 and BOTTOM_START
   * the next number, 2131296261.
   */
  public final static int BOTTOM_START = 2131296261;
  /**
   * The values skip. After BOTTOM_START at 2131296261 the next one used is 2131296283, so the 21
   * numbers in between belong to no field, and code cannot step from one id to the next by adding
   * 1.
   */
  public final static int FillInner = 2131296283;
  /**
   * FillInner is a prefix of FillInnerArc, and a prefix sorts before any longer name that starts
   * with it. That gives FillInner 2131296283 and FillInnerArc 2131296284.
   */
  public final static int FillInnerArc = 2131296284;
  public final static int NO_DEBUG = 2131296298;
  /**
   * Normal here and normal further down are separate fields because Java names are case-sensitive,
   * and they hold different values: Normal is 2131296299 and normal is 2131299389. Using one in
   * place of the other compiles without complaint and yields the other id.
   */
  public final static int Normal = 2131296299;
  /**
   * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS sit on the consecutive values 2131296304 to 2131296306.
   * Yet NO_DEBUG at 2131296298 is six below SHOW_ALL, so runs like this one cannot be relied on
   * across neighbouring names.
   */
  public final static int SHOW_ALL = 2131296304;
  public final static int SHOW_PATH = 2131296305;
  public final static int SHOW_PROGRESS = 2131296306;
  public final static int TOP_END = 2131296312;
  public final static int TOP_START = 2131296313;
  /**
   * Uppercase letters have lower character codes than lowercase ones, so the capitalized names
   * above come before every lowercase name. accelerate, the first lowercase name, gets 2131296321,
   * above TOP_START at 2131296313.
   */
  public final static int accelerate = 2131296321;
  public final static int accessibility_action_clickable_span = 2131296322;
  /**
   * The numeric suffixes on these 32 names are compared as text, not as numbers. _0 is 2131296323
   * and _1 is 2131296324, then _10 through _19 take 2131296325 to 2131296334, and _2 comes only at
   * 2131296335.
   */
  public final static int accessibility_custom_action_0 = 2131296323;
  public final static int accessibility_custom_action_1 = 2131296324;
  public final static int accessibility_custom_action_10 = 2131296325;
  public final static int accessibility_custom_action_11 = 2131296326;
  public final static int accessibility_custom_action_12 = 2131296327;
  public final static int accessibility_custom_action_13 = 2131296328;
  public final static int accessibility_custom_action_14 = 2131296329;
  public final static int accessibility_custom_action_15 = 2131296330;
  public final static int accessibility_custom_action_16 = 2131296331;
  public final static int accessibility_custom_action_17 = 2131296332;
  public final static int accessibility_custom_action_18 = 2131296333;
  public final static int accessibility_custom_action_19 = 2131296334;
  /**
   * Because of that text order, the value for suffix n is not the value for _0 plus n. _0 plus 2
   * would be 2131296325, which is _10, while _2 is 2131296335, so look each one up by its own
   * field.
   */
  public final static int accessibility_custom_action_2 = 2131296335;
  public final static int accessibility_custom_action_20 = 2131296336;
  public final static int accessibility_custom_action_21 = 2131296337;
  public final static int accessibility_custom_action_22 = 2131296338;
  public final static int accessibility_custom_action_23 = 2131296339;
  public final static int accessibility_custom_action_24 = 2131296340;
  public final static int accessibility_custom_action_25 = 2131296341;
  public final static int accessibility_custom_action_26 = 2131296342;
  public final static int accessibility_custom_action_27 = 2131296343;
  public final static int accessibility_custom_action_28 = 2131296344;
  public final static int accessibility_custom_action_29 = 2131296345;
  public final static int accessibility_custom_action_3 = 2131296346;
  public final static int accessibility_custom_action_30 = 2131296347;
  /**
   * _3 is 2131296346, and _30 and _31 follow it at 2131296347 and 2131296348. Then _4 resumes at
   * 2131296349, the same text ordering that put _10 to _19 ahead of _2.
   */
  public final static int accessibility_custom_action_31 = 2131296348;
  public final static int accessibility_custom_action_4 = 2131296349;
  public final static int accessibility_custom_action_5 = 2131296350;
  public final static int accessibility_custom_action_6 = 2131296351;
  public final static int accessibility_custom_action_7 = 2131296352;
  public final static int accessibility_custom_action_8 = 2131296353;
  /**
   * _9 ends this run at 2131296354. The next value used, action0 at 2131296461, is 107 higher, and
   * no field in this class takes a number between them.
   */
  public final static int accessibility_custom_action_9 = 2131296354;
  /**
   * action0 sorts before actionDown because the digit 0 has a lower character code than the letter
   * D. actionDown then takes 2131296463, leaving 2131296462 unused.
   */
  public final static int action0 = 2131296461;
  public final static int actionDown = 2131296463;
  public final static int actionDownUp = 2131296464;
  public final static int actionUp = 2131296465;
  /**
   * action_bar comes after actionUp at 2131296465 and takes 2131296466. The underscore's character
   * code sits above every uppercase letter and below every lowercase one.
   */
  public final static int action_bar = 2131296466;
  public final static int action_bar_activity_content = 2131296467;
  public final static int action_bar_container = 2131296468;
  public final static int action_bar_root = 2131296469;
  public final static int action_bar_spinner = 2131296470;
  public final static int action_bar_subtitle = 2131296471;
  public final static int action_bar_title = 2131296472;
  public final static int action_container = 2131296473;
  public final static int action_context_bar = 2131296474;
  public final static int action_divider = 2131296475;
  public final static int action_image = 2131296476;
  public final static int action_menu_divider = 2131296477;
  public final static int action_menu_presenter = 2131296478;
  public final static int action_mode_bar = 2131296479;
  public final static int action_mode_bar_stub = 2131296480;
  public final static int action_mode_close_button = 2131296481;
  public final static int action_text = 2131296482;
  /**
   * actions follows action_text (2131296482) at 2131296483, because action_ and actions first
   * differ at underscore versus s, and the underscore is lower.
   */
  public final static int actions = 2131296483;
  public final static int activity_chooser_view_content = 2131296484;
  public final static int add = 2131296490;
  public final static int alertTitle = 2131296500;
  public final static int aligned = 2131296504;
  public final static int all = 2131296505;
  public final static int allStates = 2131296506;
  /**
   * all, allStates and always go from a bare prefix, to a capital after it, to a lowercase letter,
   * in that order: 2131296505, 2131296506, 2131296509. Two numbers are skipped before always.
   */
  public final static int always = 2131296509;
  public final static int animateToEnd = 2131296515;
  public final static int animateToStart = 2131296516;
  public final static int announcement = 2131296522;
  public final static int announcement_layout = 2131296525;
  public final static int announcement_pic = 2131296526;
  public final static int antiClockwise = 2131296530;
  /**
   * antiClockwise (2131296530) precedes anticipate (2131296531) because capital C has a lower
   * character code than lowercase c. The two names differ in nothing else.
   */
  public final static int anticipate = 2131296531;
  public final static int any = 2131296532;
  public final static int app_center_list_item = 2131296540;
  public final static int app_center_list_item_bottom = 2131296541;
  public final static int app_center_list_item_label = 2131296543;
  public final static int app_center_list_item_logo = 2131296544;
  public final static int app_center_list_item_right_icon = 2131296546;
  public final static int app_center_list_item_tv_add = 2131296547;
  public final static int app_center_list_item_tv_del = 2131296548;
  public final static int app_center_list_item_tv_name = 2131296550;
  public final static int arc = 2131296557;
  public final static int asConfigured = 2131296559;
  public final static int async = 2131296565;
  public final static int auto = 2131296571;
  public final static int autoComplete = 2131296573;
  public final static int autoCompleteToEnd = 2131296574;
  public final static int autoCompleteToStart = 2131296575;
  public final static int automatic = 2131296577;
  public final static int avatar = 2131296578;
  public final static int avatar_layout = 2131296580;
  public final static int back = 2131296581;
  public final static int barrier = 2131296589;
  public final static int baseline = 2131296590;
  public final static int beginning = 2131296593;
  public final static int bestChoice = 2131296594;
  public final static int bg_circle = 2131296595;
  public final static int black_circle = 2131296597;
  public final static int blocking = 2131296598;
  public final static int bottom = 2131296603;
  public final static int bottom_line = 2131296614;
  public final static int bounce = 2131296623;
  public final static int btIvSave = 2131296627;
  /**
   * btn is 2131296631 and btn_admin is 2131296646. The blank-final btnAction (2131296632),
   * btnActionNew (2131296633), btnCancel (2131296635), btnClose (2131296637) and btnCloseNew
   * (2131296638) fill part of that gap, so the two groups are interleaved in value rather than
   * split by range.
   */
  public final static int btn = 2131296631;
  public final static int btn_admin = 2131296646;
  /**
   * btn_close at 2131296657 and btn_commoninvite_colleague at 2131296659 are two apart. The
   * blank-final btn_commit, assigned 2131296658 in the static initializer, falls between them.
   */
  public final static int btn_close = 2131296657;
  public final static int btn_commoninvite_colleague = 2131296659;
  public final static int btn_commoninvite_extfriend = 2131296660;
  public final static int btn_enlarge = 2131296668;
  public final static int btn_left = 2131296678;
  public final static int btn_popup = 2131296686;
  public final static int btn_right = 2131296688;
  public final static int btn_right_register = 2131296689;
  public final static int btn_right_switch = 2131296690;
  public final static int btn_right_two = 2131296691;
  public final static int buttonPanel = 2131296710;
  public final static int callMeasure = 2131296717;
  public final static int cameraLayout = 2131296718;
  public final static int cancel_action = 2131296720;
  public final static int cancel_button = 2131296721;
  public final static int carryVelocity = 2131296727;
  /**
   * center jumps to 2131296773, 46 above carryVelocity at 2131296727. The numbers in between go to
   * no field here.
   */
  public final static int center = 2131296773;
  public final static int centerCrop = 2131296774;
  public final static int centerInside = 2131296775;
  public final static int centerRL = 2131296777;
  public final static int center_text = 2131296780;
  public final static int center_text_layout = 2131296781;
  public final static int chain = 2131296784;
  public final static int chain2 = 2131296785;
  public final static int chat_groupname_normal = 2131296805;
  public final static int chat_title_layout = 2131296811;
  public final static int checkbox = 2131296859;
  public final static int checked = 2131296860;
  public final static int chip = 2131296863;
  /**
   * Digits come before the underscore, so chip, chip1, chip2, chip3 and then chip_group take the
   * unbroken run 2131296863 to 2131296867.
   */
  public final static int chip1 = 2131296864;
  public final static int chip2 = 2131296865;
  public final static int chip3 = 2131296866;
  public final static int chip_group = 2131296867;
  public final static int chronometer = 2131296872;
  public final static int circle_center = 2131296873;
  public final static int clear_text = 2131296881;
  public final static int clockwise = 2131296885;
  public final static int closest = 2131296889;
  public final static int cm_icon = 2131296890;
  public final static int cm_text = 2131296891;
  public final static int collapseActionView = 2131296896;
  public final static int common_item_footer_more = 2131296913;
  public final static int common_item_footer_more_tips = 2131296914;
  public final static int common_item_withavatar_diverline = 2131296918;
  public final static int common_item_withavatar_iv_top = 2131296922;
  public final static int common_loading_lottie = 2131296935;
  public final static int common_search_static_header_input_layout = 2131296956;
  public final static int common_titlebar = 2131296963;
  public final static int compress = 2131296978;
  public final static int confirm_button = 2131296981;
  public final static int constraint = 2131296983;
  public final static int contact_person_delete_btn = 2131296998;
  public final static int contact_status_iv_icon = 2131297015;
  public final static int contact_status_ll_root = 2131297016;
  public final static int contact_status_tv_content = 2131297018;
  /**
   * container (2131297024) follows contact_status_tv_content (2131297018). The names part at
   * contac versus contai, and c is lower than i.
   */
  public final static int container = 2131297024;
  public final static int content = 2131297026;
  public final static int contentPanel = 2131297028;
  public final static int contiguous = 2131297037;
  public final static int continuousVelocity = 2131297038;
  public final static int coordinator = 2131297042;
  public final static int corefoundation_dialog_divider = 2131297043;
  public final static int corefoundation_dialog_left = 2131297044;
  public final static int corefoundation_dialog_right = 2131297045;
  public final static int corefoundation_dialog_sure = 2131297046;
  public final static int corefoundation_dialog_tip = 2131297047;
  public final static int corefoundation_dialog_title = 2131297048;
  public final static int corefoundation_dialog_vs = 2131297049;
  public final static int corefoundation_side_sb = 2131297050;
  public final static int corefoundation_side_tv = 2131297051;
  public final static int cos = 2131297052;
  public final static int counterclockwise = 2131297054;
  public final static int createTimeMin = 2131297057;
  public final static int currentState = 2131297063;
  public final static int custom = 2131297064;
  public final static int customPanel = 2131297066;
  public final static int cut = 2131297070;
  public final static int date_picker_actions = 2131297073;
  public final static int decelerate = 2131297082;
  public final static int decelerateAndComplete = 2131297083;
  public final static int decor_content_parent = 2131297084;
  public final static int default_activity_button = 2131297085;
  public final static int deltaRelative = 2131297092;
  public final static int design_bottom_sheet = 2131297101;
  public final static int design_menu_item_action_area = 2131297102;
  public final static int design_menu_item_action_area_stub = 2131297103;
  public final static int design_menu_item_text = 2131297104;
  public final static int design_navigation_view = 2131297105;
  public final static int dgv_wobble_tag = 2131297113;
  public final static int dialog_bottom_list_item_tv = 2131297114;
  public final static int dialog_button = 2131297116;
  public final static int dialog_lv = 2131297119;
  public final static int dialog_title_container = 2131297125;
  public final static int dialog_title_tv = 2131297126;
  public final static int disableHome = 2131297131;
  public final static int disjoint = 2131297136;
  public final static int divider = 2131297142;
  public final static int downloadCricle = 2131297161;
  public final static int dragAnticlockwise = 2131297163;
  public final static int dragClockwise = 2131297164;
  public final static int dragDown = 2131297165;
  public final static int dragEnd = 2131297166;
  public final static int dragLeft = 2131297167;
  public final static int dragRight = 2131297168;
  public final static int dragStart = 2131297169;
  public final static int dragUp = 2131297170;
  public final static int draweeView = 2131297171;
  public final static int dropdown_editable = 2131297173;
  public final static int dropdown_menu = 2131297174;
  public final static int dropdown_noneditable = 2131297175;
  public final static int easeIn = 2131297176;
  public final static int easeInOut = 2131297177;
  public final static int easeOut = 2131297178;
  public final static int east = 2131297179;
  public final static int edit_query = 2131297200;
  public final static int edittext_dropdown_editable = 2131297201;
  public final static int edittext_dropdown_noneditable = 2131297202;
  public final static int elastic = 2131297203;
  /**
   * end, endToStart and end_padder hold 2131297211, 2131297212 and 2131297214, so 2131297213 is
   * unused. endToStart comes before end_padder because T is lower than the underscore.
   */
  public final static int end = 2131297211;
  public final static int endToStart = 2131297212;
  public final static int end_padder = 2131297214;
  public final static int english_index_text = 2131297218;
  public final static int ex_header = 2131297263;
  public final static int expand_activities_button = 2131297291;
  public final static int expanded_menu = 2131297295;
  public final static int ext_icon = 2131297297;
  public final static int fade = 2131297303;
  public final static int fetchLayout = 2131297347;
  public final static int fetch_loading = 2131297348;
  public final static int fileSize = 2131297352;
  public final static int fill = 2131297365;
  public final static int filled = 2131297368;
  public final static int first_line_text = 2131297403;
  public final static int fitCenter = 2131297405;
  public final static int fitEnd = 2131297406;
  public final static int fitStart = 2131297407;
  public final static int fitXY = 2131297409;
  public final static int fixed = 2131297411;
  public final static int flip = 2131297454;
  public final static int floating = 2131297455;
  public final static int forever = 2131297469;
  public final static int fragment_container = 2131297494;
  public final static int fragment_container_view_tag = 2131297495;
  public final static int front = 2131297502;
  public final static int frost = 2131297503;
  public final static int fullscreen_header = 2131297508;
  public final static int gf_dialog_action_cancel = 2131297519;
  public final static int gf_dialog_action_rv = 2131297520;
  public final static int gf_dialog_title = 2131297521;
  public final static int ghost_view = 2131297532;
  public final static int ghost_view_holder = 2131297533;
  public final static int glide_tag_id = 2131297535;
  public final static int go_to_group_pic = 2131297536;
  public final static int gone = 2131297538;
  public final static int gridview_wobble_anima_tag = 2131297543;
  public final static int groupName = 2131297544;
  public final static int group_class_consumer = 2131297549;
  public final static int group_class_icon = 2131297550;
  public final static int group_divider = 2131297552;
  public final static int group_name = 2131297563;
  public final static int group_tag_self_pub = 2131297571;
  public final static int guideline = 2131297578;
  public final static int hardware = 2131297582;
  public final static int header_title = 2131297589;
  public final static int home = 2131297595;
  public final static int homeAsUp = 2131297596;
  public final static int homeMain = 2131297597;
  public final static int homeMainFeatureFellow = 2131297598;
  public final static int honorRequest = 2131297600;
  public final static int horizontal_only = 2131297602;
  public final static int icon = 2131297617;
  public final static int icon_group = 2131297618;
  public final static int ifRoom = 2131297623;
  public final static int ignore = 2131297624;
  public final static int ignoreRequest = 2131297625;
  /**
   * im_title_right at 2131297715 is 90 above ignoreRequest at 2131297625. image at 2131297717
   * follows it because the underscore is lower than a.
   */
  public final static int im_title_right = 2131297715;
  public final static int image = 2131297717;
  public final static int immediateStop = 2131297740;
  public final static int include_auth_type = 2131297741;
  public final static int included = 2131297742;
  public final static int index_line = 2131297743;
  public final static int index_text = 2131297744;
  public final static int index_text_more = 2131297745;
  public final static int info = 2131297747;
  public final static int invisible = 2131297767;
  public final static int inward = 2131297801;
  public final static int italic = 2131297802;
  /**
   * item1 to item4 take 2131297804 to 2131297807, ahead of item_action_icon at 2131297808, since
   * digits again sort before the underscore.
   */
  public final static int item1 = 2131297804;
  public final static int item2 = 2131297805;
  public final static int item3 = 2131297806;
  public final static int item4 = 2131297807;
  public final static int item_action_icon = 2131297808;
  public final static int item_action_text = 2131297809;
  public final static int item_arrow = 2131297811;
  public final static int item_check = 2131297817;
  public final static int item_image = 2131297831;
  public final static int item_layout = 2131297833;
  public final static int item_person_selected_cli = 2131297843;
  public final static int item_text = 2131297854;
  /**
   * item_touch_helper_previous_elevation is 2131297857 and iv_arrow is 2131297895. The blank-final
   * ivVerify, set to 2131297875 below, lies between them because capital V is lower than the
   * underscore.
   */
  public final static int item_touch_helper_previous_elevation = 2131297857;
  public final static int iv_arrow = 2131297895;
  public final static int iv_attention_icon = 2131297897;
  public final static int iv_auth_type = 2131297901;
  public final static int iv_avatar = 2131297902;
  public final static int iv_free_call = 2131297990;
  public final static int iv_image = 2131298010;
  public final static int iv_loading = 2131298028;
  public final static int iv_refresh_success = 2131298104;
  public final static int iv_send_msg = 2131298119;
  public final static int jumpToEnd = 2131298173;
  public final static int jumpToStart = 2131298174;
  public final static int labeled = 2131298182;
  public final static int large_image = 2131298184;
  public final static int last_msg = 2131298185;
  public final static int layout = 2131298196;
  public final static int layout_app_extra = 2131298221;
  public final static int left = 2131298330;
  public final static int leftToRight = 2131298333;
  public final static int left_check_icon = 2131298334;
  public final static int left_first_avatar = 2131298335;
  public final static int left_first_avatar_layout = 2131298336;
  public final static int left_icon = 2131298337;
  public final static int left_text = 2131298338;
  public final static int line = 2131298344;
  /**
   * line is 2131298344, line1 2131298345 and line3 2131298347. The value 2131298346 between the
   * last two belongs to no field in this class.
   */
  public final static int line1 = 2131298345;
  public final static int line3 = 2131298347;
  public final static int linear = 2131298357;
  /**
   * listMode (2131298361) and list_item (2131298366) come before the blank-final livePreview at
   * 2131298373, since list precedes live at s versus v. llName then follows at 2131298381.
   */
  public final static int listMode = 2131298361;
  public final static int list_item = 2131298366;
  public final static int llName = 2131298381;
  public final static int ll_btn_admin = 2131298424;
  public final static int ll_commoninvite_title = 2131298440;
  public final static int ll_content = 2131298449;
  public final static int ll_dept_tree_bg = 2131298470;
  public final static int ll_head = 2131298520;
  public final static int ll_progress = 2131298586;
  public final static int ll_top = 2131298667;
  /**
   * load_text_0, load_text_0_to_6 and load_text_bt_7 run from 2131298683 to 2131298685. The
   * shorter name comes first, then the longer one it starts, then the bt name, because the digit 0
   * is lower than b.
   */
  public final static int load_text_0 = 2131298683;
  public final static int load_text_0_to_6 = 2131298684;
  public final static int load_text_bt_7 = 2131298685;
  public final static int loading_lottie = 2131298690;
  public final static int loading_lottie_0 = 2131298691;
  public final static int loading_lottie_0_to_6 = 2131298692;
  public final static int loading_text_0_to_6 = 2131298695;
  public final static int loading_text_bt_7 = 2131298696;
  /**
   * lottieView is 2131298714, and the blank-final lottieProgressView, 2131298713, sits just before
   * it because P is lower than V. lottie_layer_name follows at 2131298715.
   */
  public final static int lottieView = 2131298714;
  public final static int lottie_layer_name = 2131298715;
  public final static int lt_pulldown_arrow = 2131298717;
  public final static int lt_pulldown_refresh = 2131298718;
  public final static int main_container = 2131298769;
  public final static int masked = 2131298781;
  public final static int match_constraint = 2131298782;
  public final static int match_parent = 2131298783;
  public final static int material_clock_display = 2131298784;
  public final static int material_clock_face = 2131298785;
  public final static int material_clock_hand = 2131298786;
  public final static int material_clock_period_am_button = 2131298787;
  public final static int material_clock_period_pm_button = 2131298788;
  public final static int material_clock_period_toggle = 2131298789;
  public final static int material_hour_text_input = 2131298790;
  public final static int material_hour_tv = 2131298791;
  public final static int material_label = 2131298792;
  public final static int material_minute_text_input = 2131298793;
  public final static int material_minute_tv = 2131298794;
  public final static int material_textinput_timepicker = 2131298795;
  public final static int material_timepicker_cancel_button = 2131298796;
  public final static int material_timepicker_container = 2131298797;
  public final static int material_timepicker_edit_text = 2131298798;
  public final static int material_timepicker_mode_button = 2131298799;
  public final static int material_timepicker_ok_button = 2131298800;
  public final static int material_timepicker_view = 2131298801;
  public final static int material_value_index = 2131298802;
  public final static int matrix = 2131298803;
  public final static int media_actions = 2131298808;
  /**
   * message is 2131299179, 371 above media_actions at 2131298808. No field in this class uses any
   * number inside that stretch.
   */
  public final static int message = 2131299179;
  public final static int middle = 2131299207;
  public final static int mini = 2131299210;
  public final static int month_grid = 2131299227;
  public final static int month_navigation_bar = 2131299228;
  public final static int month_navigation_fragment_toggle = 2131299229;
  public final static int month_navigation_next = 2131299230;
  public final static int month_navigation_previous = 2131299231;
  public final static int month_title = 2131299232;
  /**
   * motion_base at 2131299234 and msg_filter_arrow at 2131299241 bracket the blank-final msgTV at
   * 2131299237. msgT sorts before msg_ because T is lower than the underscore.
   */
  public final static int motion_base = 2131299234;
  public final static int msg_filter_arrow = 2131299241;
  public final static int msg_layout = 2131299242;
  public final static int mtrl_anchor_parent = 2131299254;
  public final static int mtrl_calendar_day_selector_frame = 2131299255;
  public final static int mtrl_calendar_days_of_week = 2131299256;
  public final static int mtrl_calendar_frame = 2131299257;
  public final static int mtrl_calendar_main_pane = 2131299258;
  public final static int mtrl_calendar_months = 2131299259;
  public final static int mtrl_calendar_selection_frame = 2131299260;
  public final static int mtrl_calendar_text_input_frame = 2131299261;
  public final static int mtrl_calendar_year_selector_frame = 2131299262;
  public final static int mtrl_card_checked_layer_id = 2131299263;
  public final static int mtrl_child_content_container = 2131299264;
  public final static int mtrl_internal_children_alpha_tag = 2131299265;
  public final static int mtrl_motion_snapshot_view = 2131299266;
  public final static int mtrl_picker_fullscreen = 2131299267;
  public final static int mtrl_picker_header = 2131299268;
  public final static int mtrl_picker_header_selection_text = 2131299269;
  public final static int mtrl_picker_header_title_and_selection = 2131299270;
  public final static int mtrl_picker_header_toggle = 2131299271;
  public final static int mtrl_picker_text_input_date = 2131299272;
  public final static int mtrl_picker_text_input_range_end = 2131299273;
  public final static int mtrl_picker_text_input_range_start = 2131299274;
  public final static int mtrl_picker_title_text = 2131299275;
  public final static int mtrl_view_tag_bottom_padding = 2131299276;
  public final static int multi_images_frame_root = 2131299277;
  public final static int multi_images_frame_top_container = 2131299278;
  public final static int multiply = 2131299287;
  public final static int mydialog_btn_center = 2131299303;
  public final static int mydialog_btn_diver = 2131299304;
  public final static int mydialog_btn_diver1 = 2131299305;
  public final static int mydialog_btn_left = 2131299306;
  public final static int mydialog_btn_right = 2131299307;
  public final static int mydialog_content = 2131299308;
  public final static int mydialog_edit = 2131299309;
  public final static int mydialog_img_area = 2131299310;
  public final static int mydialog_iv = 2131299311;
  public final static int mydialog_title = 2131299327;
  public final static int navigation_bar_item_active_indicator_view = 2131299360;
  public final static int navigation_bar_item_icon_container = 2131299361;
  public final static int navigation_bar_item_icon_view = 2131299362;
  public final static int navigation_bar_item_labels_group = 2131299363;
  public final static int navigation_bar_item_large_label_view = 2131299364;
  public final static int navigation_bar_item_small_label_view = 2131299365;
  public final static int navigation_header_container = 2131299366;
  public final static int never = 2131299367;
  public final static int neverCompleteToEnd = 2131299368;
  public final static int neverCompleteToStart = 2131299369;
  public final static int noState = 2131299376;
  public final static int none = 2131299388;
  /**
   * This lowercase normal is 2131299389, distinct from Normal (2131296299) near the top. none sits
   * just below it at 2131299388 and north just above at 2131299390.
   */
  public final static int normal = 2131299389;
  public final static int north = 2131299390;
  public final static int notice_circle = 2131299391;
  public final static int notification_background = 2131299393;
  public final static int notification_main_column = 2131299394;
  public final static int notification_main_column_container = 2131299395;
  public final static int off = 2131299398;
  public final static int on = 2131299399;
  public final static int outline = 2131299418;
  public final static int outside_friends_icon = 2131299419;
  public final static int outward = 2131299421;
  public final static int overshoot = 2131299422;
  public final static int packed = 2131299423;
  public final static int parallax = 2131299424;
  public final static int parent = 2131299425;
  public final static int parentPanel = 2131299426;
  public final static int parentRelative = 2131299427;
  public final static int parent_matrix = 2131299428;
  public final static int password_toggle = 2131299433;
  public final static int path = 2131299434;
  public final static int pathRelative = 2131299435;
  /**
   * pb_loading is 2131299438. pbLoading, a separate blank-final field declared below, is
   * 2131299436; the two names differ only by an underscore and a capital, and each has its own
   * value.
   */
  public final static int pb_loading = 2131299438;
  public final static int percent = 2131299441;
  public final static int pin = 2131299466;
  public final static int play_video = 2131299469;
  public final static int pop_menu_mask = 2131299472;
  public final static int popup_extra = 2131299473;
  public final static int popup_portrait = 2131299474;
  public final static int popup_username = 2131299475;
  public final static int popwindow_list = 2131299476;
  public final static int position = 2131299479;
  public final static int postLayout = 2131299480;
  /**
   * progressBar (2131299487) comes after the blank-final previewView at 2131299482, which itself
   * follows postLayout at 2131299480. pos, pre and pro sort by their third letter.
   */
  public final static int progressBar = 2131299487;
  public final static int progress_circular = 2131299489;
  public final static int progress_horizontal = 2131299490;
  public final static int progresstext = 2131299492;
  public final static int ptr_classic_header_rotate_view = 2131299494;
  public final static int ptr_classic_header_rotate_view_header_last_update = 2131299495;
  public final static int ptr_classic_header_rotate_view_header_text = 2131299496;
  public final static int ptr_classic_header_rotate_view_header_title = 2131299497;
  public final static int ptr_classic_header_rotate_view_progressbar = 2131299498;
  /**
   * radio and ratingBar are 2131299530 and 2131299533. The blank-final reasonTV (2131299543) and
   * recognizeStatusLayout (2131299545) sit just before rectangles at 2131299556.
   */
  public final static int radio = 2131299530;
  public final static int ratingBar = 2131299533;
  public final static int rectangles = 2131299556;
  public final static int red_circle = 2131299561;
  public final static int relation__bottom_icon = 2131299571;
  public final static int restart = 2131299593;
  public final static int reverse = 2131299594;
  public final static int reverseSawtooth = 2131299595;
  public final static int right = 2131299603;
  /**
   * rightToLeft takes 2131299606, three above right at 2131299603. right_arrow takes the next
   * value, 2131299607, because T sorts before the underscore.
   */
  public final static int rightToLeft = 2131299606;
  public final static int right_arrow = 2131299607;
  public final static int right_avatar = 2131299608;
  public final static int right_btn = 2131299609;
  public final static int right_icon = 2131299611;
  public final static int right_layout = 2131299612;
  public final static int right_side = 2131299613;
  public final static int right_text = 2131299614;
  /**
   * ripple is 2131299615 and rl_fellow_avatar is 2131299670. Between them sit the blank-final
   * rlNewCloudAttBottom (2131299617) and rl_bottom (2131299631): capital N sorts ahead of the
   * underscore, and b ahead of f.
   */
  public final static int ripple = 2131299615;
  public final static int rl_fellow_avatar = 2131299670;
  public final static int rl_freecall_and_sendmsg_root = 2131299675;
  public final static int rl_loading_lottie = 2131299693;
  public final static int rl_loading_lottie_0 = 2131299694;
  public final static int rl_loading_lottie_0_to_6 = 2131299695;
  public final static int rl_right_operate_view = 2131299712;
  public final static int rl_root = 2131299714;
  public final static int rl_search_root = 2131299718;
  public final static int root = 2131299776;
  public final static int round1 = 2131299784;
  public final static int round2 = 2131299785;
  public final static int rounded = 2131299786;
  public final static int row_index_key = 2131299790;
  public final static int save_non_transition_alpha = 2131299837;
  public final static int save_overlay_view = 2131299838;
  public final static int sawtooth = 2131299839;
  public final static int scale = 2131299842;
  public final static int screen = 2131299859;
  public final static int scroll = 2131299860;
  public final static int scrollIndicatorDown = 2131299861;
  public final static int scrollIndicatorUp = 2131299862;
  public final static int scrollView = 2131299863;
  public final static int scrollable = 2131299865;
  public final static int search_badge = 2131299870;
  public final static int search_bar = 2131299871;
  public final static int search_button = 2131299874;
  public final static int search_close_btn = 2131299876;
  public final static int search_edit_frame = 2131299885;
  public final static int search_go_btn = 2131299920;
  public final static int search_header = 2131299923;
  public final static int search_mag_icon = 2131299939;
  public final static int search_plate = 2131299952;
  public final static int search_src_text = 2131299958;
  public final static int search_voice_btn = 2131299964;
  public final static int second_layout = 2131299967;
  public final static int second_line_text = 2131299968;
  public final static int select_dialog_listview = 2131299973;
  public final static int select_layout = 2131299974;
  public final static int selected = 2131299975;
  public final static int selected_view = 2131299977;
  public final static int selection_type = 2131299978;
  public final static int sendBtn = 2131299980;
  public final static int sharedValueSet = 2131300022;
  public final static int sharedValueUnset = 2131300023;
  public final static int shortcut = 2131300025;
  public final static int showCustom = 2131300030;
  public final static int showHome = 2131300031;
  public final static int showTitle = 2131300032;
  public final static int sin = 2131300057;
  public final static int skipped = 2131300068;
  public final static int slide = 2131300071;
  public final static int snackbar_action = 2131300073;
  public final static int snackbar_text = 2131300074;
  public final static int software = 2131300077;
  public final static int south = 2131300078;
  public final static int spacer = 2131300082;
  public final static int special_attention = 2131300083;
  public final static int special_attention_icon = 2131300084;
  public final static int special_attention_text = 2131300085;
  public final static int special_effects_controller_view_tag = 2131300086;
  public final static int spline = 2131300088;
  public final static int split_action_bar = 2131300089;
  public final static int spread = 2131300090;
  public final static int spread_inside = 2131300091;
  public final static int spring = 2131300092;
  public final static int square = 2131300093;
  public final static int src_atop = 2131300094;
  public final static int src_in = 2131300095;
  public final static int src_over = 2131300096;
  public final static int standard = 2131300098;
  public final static int start = 2131300099;
  public final static int startHorizontal = 2131300100;
  public final static int startToEnd = 2131300101;
  public final static int startVertical = 2131300102;
  /**
   * staticPostLayout (2131300115) and status_bar_latest_event_content (2131300117) leave exactly
   * one number between them, which the blank-final statusIV uses. static sorts before status at i
   * versus u.
   */
  public final static int staticLayout = 2131300114;
  public final static int staticPostLayout = 2131300115;
  public final static int status_bar_latest_event_content = 2131300117;
  public final static int status_chat_grouptop_iv_icon = 2131300118;
  public final static int status_chat_grouptop_ll_root = 2131300119;
  public final static int status_chat_grouptop_ll_status = 2131300120;
  public final static int status_chat_grouptop_tv_content = 2131300121;
  public final static int status_chat_grouptop_tv_name = 2131300122;
  public final static int stop = 2131300129;
  public final static int stretch = 2131300131;
  public final static int submenuarrow = 2131300132;
  public final static int submit_area = 2131300133;
  public final static int swipe = 2131300151;
  public final static int switch_call_remind = 2131300157;
  public final static int tabMode = 2131300192;
  public final static int table_layout = 2131300195;
  public final static int tag_accessibility_actions = 2131300196;
  public final static int tag_accessibility_clickable_spans = 2131300197;
  public final static int tag_accessibility_heading = 2131300198;
  public final static int tag_accessibility_pane_title = 2131300199;
  public final static int tag_on_apply_window_listener = 2131300221;
  public final static int tag_on_receive_content_listener = 2131300222;
  public final static int tag_on_receive_content_mime_types = 2131300223;
  public final static int tag_screen_reader_focusable = 2131300225;
  public final static int tag_state_description = 2131300226;
  public final static int tag_transition_group = 2131300227;
  public final static int tag_unhandled_key_event_manager = 2131300228;
  public final static int tag_unhandled_key_listeners = 2131300229;
  public final static int tag_window_insets_animation_callback = 2131300230;
  public final static int test_checkbox_android_button_tint = 2131300247;
  public final static int test_checkbox_app_button_tint = 2131300248;
  public final static int test_radiobutton_android_button_tint = 2131300249;
  public final static int test_radiobutton_app_button_tint = 2131300250;
  /**
   * text and text2 take 2131300251 and 2131300252. textSpacerNoButtons then has 2131300254, so
   * 2131300253 is unused here.
   */
  public final static int text = 2131300251;
  public final static int text2 = 2131300252;
  public final static int textSpacerNoButtons = 2131300254;
  public final static int textSpacerNoTitle = 2131300255;
  /**
   * textView at 2131300258 precedes text_input_end_icon at 2131300263 and textinput_counter at
   * 2131300273. That follows the order capital V, then underscore, then lowercase i.
   */
  public final static int textView = 2131300258;
  public final static int text_input_end_icon = 2131300263;
  public final static int text_input_error_icon = 2131300264;
  public final static int text_input_start_icon = 2131300265;
  public final static int textinput_counter = 2131300273;
  public final static int textinput_error = 2131300274;
  public final static int textinput_helper_text = 2131300275;
  public final static int textinput_placeholder = 2131300276;
  public final static int textinput_prefix_text = 2131300277;
  public final static int textinput_suffix_text = 2131300278;
  public final static int third_text = 2131300282;
  public final static int time = 2131300284;
  public final static int tips_content = 2131300294;
  public final static int tips_image = 2131300295;
  public final static int tips_key_line = 2131300296;
  public final static int tips_key_line_left = 2131300297;
  public final static int tips_key_line_right = 2131300298;
  public final static int tips_title = 2131300299;
  public final static int title = 2131300300;
  public final static int titleDividerNoCustom = 2131300301;
  public final static int title_divideline = 2131300305;
  public final static int title_template = 2131300309;
  /**
   * titlebar (2131300310) comes after title_template (2131300309) because the underscore is lower
   * than b. So every title_ name precedes every titlebar name.
   */
  public final static int titlebar = 2131300310;
  public final static int titlebar_btn_fellow_cancel_btn = 2131300311;
  public final static int titlebar_btn_fellow_send_btn = 2131300312;
  public final static int titlebar_btn_title = 2131300313;
  public final static int titlebar_content_rl = 2131300315;
  public final static int titlebar_divide_line = 2131300316;
  public final static int titlebar_first_right_click_tab = 2131300318;
  public final static int titlebar_immersion_iv = 2131300319;
  public final static int titlebar_iv_arrow = 2131300320;
  public final static int titlebar_iv_first_right = 2131300321;
  public final static int titlebar_iv_second_right = 2131300322;
  public final static int titlebar_iv_title = 2131300323;
  public final static int titlebar_left_click_tab = 2131300324;
  public final static int titlebar_receiving_animation = 2131300326;
  public final static int titlebar_rl_center = 2131300327;
  public final static int titlebar_root = 2131300328;
  public final static int titlebar_root_ll = 2131300329;
  public final static int titlebar_toolbar = 2131300330;
  public final static int top = 2131300376;
  public final static int topPanel = 2131300377;
  public final static int touch_outside = 2131300383;
  public final static int transition_current_scene = 2131300388;
  public final static int transition_layout_save = 2131300389;
  public final static int transition_position = 2131300390;
  public final static int transition_scene_layoutid_cache = 2131300391;
  public final static int transition_transform = 2131300392;
  public final static int triangle = 2131300393;
  /**
   * tv is 2131300397 and tv_auth_type is 2131300527, 130 apart. The blank-final tvClose,
   * tvFriendTip, tvNewAction, tvOpen and tvRecognizeStatus fall inside that gap, because capitals
   * sort before the underscore.
   */
  public final static int tv = 2131300397;
  public final static int tv_auth_type = 2131300527;
  public final static int tv_bout = 2131300535;
  public final static int tv_contact_person_icon = 2131300583;
  public final static int tv_content = 2131300584;
  public final static int tv_depname = 2131300607;
  public final static int tv_fileowner = 2131300686;
  public final static int tv_free = 2131300700;
  public final static int tv_icon_manager = 2131300734;
  public final static int tv_indicator = 2131300737;
  public final static int tv_original = 2131300864;
  public final static int tv_part_time = 2131300870;
  public final static int tv_pulldown_arrow = 2131300904;
  public final static int tv_pulldown_refresh = 2131300905;
  /**
   * tv_refresh_success is 2131300939 and tv_show_divide is 2131301003. The blank-final
   * tv_register_time takes 2131300940, the value right after tv_refresh_success, since ref
   * precedes reg.
   */
  public final static int tv_refresh_success = 2131300939;
  public final static int tv_show_divide = 2131301003;
  public final static int tv_tip_text = 2131301080;
  public final static int tv_title = 2131301086;
  public final static int tv_type = 2131301106;
  public final static int tv_unread = 2131301110;
  public final static int tv_useradmin_tip = 2131301121;
  public final static int txtSearchedit = 2131301156;
  public final static int un_read_msg_count = 2131301161;
  public final static int unchecked = 2131301163;
  public final static int uniform = 2131301164;
  public final static int unlabeled = 2131301165;
  /**
   * up is 2131301166 and useLogo is 2131301171. The blank-final updateFaceIV, which starts with
   * up, is given 2131301167.
   */
  public final static int up = 2131301166;
  public final static int useLogo = 2131301171;
  public final static int v_top = 2131301202;
  public final static int vertical_only = 2131301205;
  public final static int view_clickable = 2131301216;
  public final static int view_divide = 2131301217;
  public final static int view_offset_helper = 2131301228;
  public final static int view_shadow = 2131301236;
  public final static int view_transition = 2131301238;
  public final static int view_tree_lifecycle_owner = 2131301239;
  public final static int view_tree_saved_state_registry_owner = 2131301240;
  public final static int view_tree_view_model_store_owner = 2131301241;
  public final static int viewer = 2131301242;
  public final static int visible = 2131301246;
  public final static int visible_removing_fragment_view_tag = 2131301247;
  public final static int west = 2131301286;
  public final static int withText = 2131301304;
  public final static int withinBounds = 2131301305;
  public final static int wrap = 2131301307;
  public final static int wrap_content = 2131301308;
  public final static int wrap_content_constrained = 2131301309;
  public final static int x_left = 2131301320;
  public final static int x_right = 2131301321;
  public final static int yzj_search_clear = 2131301341;
  public final static int yzj_search_editext = 2131301342;
  public final static int yzj_search_icon = 2131301343;
  public final static int yzj_search_rightText = 2131301344;
  /**
   * zero_corner_chip holds the largest value in the class, 2131301346, and BOTTOM_END the
   * smallest, 2131296260, a span of 5086. All values are positive, and the largest is 16182301
   * below Integer.MAX_VALUE, so none equals 0 or -1.
   */
  public final static int zero_corner_chip = 2131301346;
  /**
   * From here to the end the fields are blank finals, and the static initializer below assigns
   * each one exactly once. Leaving one unassigned, or assigning it twice, is a compile error.
   * Because they are not constant expressions, none can serve as a switch case label or annotation
   * value, and every read from another class goes through this class at run time.
   */
  public final static int btnAction;
  public final static int btnActionNew;
  public final static int btnCancel;
  public final static int btnClose;
  public final static int btnCloseNew;
  public final static int btn_cancel;
  public final static int btn_commit;
  public final static int btn_know;
  /**
   * enrollGuideLayout and enrollProgressLayout are declared here but get their values only in the
   * static block. Their numbers, 2131297219 and 2131297220, continue directly from
   * english_index_text at 2131297218 in the first group.
   */
  public final static int enrollGuideLayout;
  public final static int enrollProgressLayout;
  public final static int ivVerify;
  public final static int livePreview;
  public final static int lottieProgressView;
  public final static int msgTV;
  public final static int pbLoading;
  public final static int previewView;
  public final static int reasonTV;
  public final static int recognizeStatusLayout;
  public final static int rlNewCloudAttBottom;
  public final static int rl_bottom;
  public final static int statusIV;
  public final static int tvClose;
  public final static int tvFriendTip;
  public final static int tvNewAction;
  public final static int tvOpen;
  public final static int tvRecognizeStatus;
  /**
   * tv_register_time uses the underscore style of the first group yet is a blank final. For
   * callers only the group matters, not the spelling, because the group alone decides whether the
   * value is copied into them.
   */
  public final static int tv_register_time;
  public final static int updateFaceIV;

  // Assigned at class initialization, so these are not compile-time constants.
  static {
    // This block runs once, when ViewIds is first initialized, and reading any field of this group
    // triggers that. Reading a constant from the first group does not, since that number is
    // already copied into the reader.
    btnAction = 2131296632;
    // Each assignment stands alone and none reads another field, so their order within the block
    // does not affect any value.
    btnActionNew = 2131296633;
    btnCancel = 2131296635;
    // A changed number in this block reaches callers as soon as only this class is recompiled,
    // because they fetch the field instead of holding a copied literal. The first group behaves
    // the opposite way.
    btnClose = 2131296637;
    btnCloseNew = 2131296638;
    // btn_cancel (2131296649) lands between btn_admin at 2131296646 and btn_close at 2131296657 in
    // the first group. The single name order holds across both groups.
    btn_cancel = 2131296649;
    btn_commit = 2131296658;
    // btn_know is 2131296676, between btn_enlarge (2131296668) and btn_left (2131296678), since k
    // precedes l.
    btn_know = 2131296676;
    enrollGuideLayout = 2131297219;
    enrollProgressLayout = 2131297220;
    ivVerify = 2131297875;
    livePreview = 2131298373;
    lottieProgressView = 2131298713;
    msgTV = 2131299237;
    // pbLoading's 2131299436 is one above pathRelative at 2131299435 and two below pb_loading at
    // 2131299438. The number 2131299437 between them goes to no field.
    pbLoading = 2131299436;
    previewView = 2131299482;
    reasonTV = 2131299543;
    recognizeStatusLayout = 2131299545;
    rlNewCloudAttBottom = 2131299617;
    rl_bottom = 2131299631;
    statusIV = 2131300116;
    // tvClose, tvFriendTip, tvNewAction, tvOpen and tvRecognizeStatus get 2131300410, 2131300427,
    // 2131300433, 2131300436 and 2131300445. They rise in name order but with uneven gaps of 17,
    // 6, 3 and 9, so none can be computed from another.
    tvClose = 2131300410;
    tvFriendTip = 2131300427;
    tvNewAction = 2131300433;
    tvOpen = 2131300436;
    tvRecognizeStatus = 2131300445;
    tv_register_time = 2131300940;
    // updateFaceIV is the last assignment and the largest value in this group, 2131301167. Each of
    // the 28 blank finals declared above has exactly one assignment in this block.
    updateFaceIV = 2131301167;
  }
}
