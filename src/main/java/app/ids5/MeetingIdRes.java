/*
 * Gives the rest of the program one class through which to read view ids: each public static final
 * int copies the R.id field of the same name. There are no methods and no mutable state. Every
 * field is assigned once and never changes, and no field reads another, so the order of the
 * declarations has no effect on their values. R is used unqualified and nothing is imported, so it
 * resolves to the class R in package app.ids5, not to android.R. Whether a field here is a
 * compile-time constant depends only on whether its R.id counterpart is one.
 */
package app.ids5;

/**
 * View ids re-exported from R.id.
 */
public final class MeetingIdRes {
    /**
     * If R.id.accessibility_action_clickable_span is a constant variable, this field is one too.
     * Its value is then inlined into callers and can be used as a switch case label. If it is not,
     * the value is copied once when MeetingIdRes is initialized and cannot appear in a case label.
     */
    public static final int accessibility_action_clickable_span = R.id.accessibility_action_clickable_span;
    /**
     * The accessibility_custom_action fields cover indices 0 to 31, which is 32 fields, each
     * appearing once. They are listed in string order, so 10 to 19 sit between 1 and 2, and 20 to
     * 29 sit between 2 and 3.
     */
    public static final int accessibility_custom_action_0 = R.id.accessibility_custom_action_0;
    public static final int accessibility_custom_action_1 = R.id.accessibility_custom_action_1;
    public static final int accessibility_custom_action_10 = R.id.accessibility_custom_action_10;
    public static final int accessibility_custom_action_11 = R.id.accessibility_custom_action_11;
    public static final int accessibility_custom_action_12 = R.id.accessibility_custom_action_12;
    public static final int accessibility_custom_action_13 = R.id.accessibility_custom_action_13;
    public static final int accessibility_custom_action_14 = R.id.accessibility_custom_action_14;
    public static final int accessibility_custom_action_15 = R.id.accessibility_custom_action_15;
    public static final int accessibility_custom_action_16 = R.id.accessibility_custom_action_16;
    public static final int accessibility_custom_action_17 = R.id.accessibility_custom_action_17;
    public static final int accessibility_custom_action_18 = R.id.accessibility_custom_action_18;
    public static final int accessibility_custom_action_19 = R.id.accessibility_custom_action_19;
    public static final int accessibility_custom_action_2 = R.id.accessibility_custom_action_2;
    public static final int accessibility_custom_action_20 = R.id.accessibility_custom_action_20;
    public static final int accessibility_custom_action_21 = R.id.accessibility_custom_action_21;
    public static final int accessibility_custom_action_22 = R.id.accessibility_custom_action_22;
    public static final int accessibility_custom_action_23 = R.id.accessibility_custom_action_23;
    public static final int accessibility_custom_action_24 = R.id.accessibility_custom_action_24;
    public static final int accessibility_custom_action_25 = R.id.accessibility_custom_action_25;
    public static final int accessibility_custom_action_26 = R.id.accessibility_custom_action_26;
    public static final int accessibility_custom_action_27 = R.id.accessibility_custom_action_27;
    public static final int accessibility_custom_action_28 = R.id.accessibility_custom_action_28;
    public static final int accessibility_custom_action_29 = R.id.accessibility_custom_action_29;
    public static final int accessibility_custom_action_3 = R.id.accessibility_custom_action_3;
    public static final int accessibility_custom_action_30 = R.id.accessibility_custom_action_30;
    public static final int accessibility_custom_action_31 = R.id.accessibility_custom_action_31;
    public static final int accessibility_custom_action_4 = R.id.accessibility_custom_action_4;
    public static final int accessibility_custom_action_5 = R.id.accessibility_custom_action_5;
    public static final int accessibility_custom_action_6 = R.id.accessibility_custom_action_6;
    public static final int accessibility_custom_action_7 = R.id.accessibility_custom_action_7;
    public static final int accessibility_custom_action_8 = R.id.accessibility_custom_action_8;
    public static final int accessibility_custom_action_9 = R.id.accessibility_custom_action_9;
    /**
     * Every alias copies the R.id field whose name matches it exactly. If only the right-hand side
     * changes, callers still compile but receive a different id, and no build error points to the
     * mismatch.
     */
    public static final int action_container = R.id.action_container;
    /**
     * This is R.id.home of package app.ids5, a separate field from android.R.id.home. Code that
     * compares ids must use the same one that the other side of the comparison uses.
     */
    public static final int home = R.id.home;
    public static final int action_bar = R.id.action_bar;
    public static final int action_bar_activity_content = R.id.action_bar_activity_content;
    public static final int action_bar_container = R.id.action_bar_container;
    public static final int action_bar_root = R.id.action_bar_root;
    public static final int action_bar_spinner = R.id.action_bar_spinner;
    public static final int action_bar_subtitle = R.id.action_bar_subtitle;
    public static final int action_bar_title = R.id.action_bar_title;
    public static final int action_context_bar = R.id.action_context_bar;
    public static final int action_menu_divider = R.id.action_menu_divider;
    public static final int action_menu_presenter = R.id.action_menu_presenter;
    public static final int action_mode_bar = R.id.action_mode_bar;
    public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;
    public static final int action_mode_close_button = R.id.action_mode_close_button;
    public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;
    /**
     * If the resources stop declaring an id, the matching R.id field is gone and this line no
     * longer compiles. That build failure points to every alias whose target was removed.
     */
    public static final int add = R.id.add;

    /**
     * R.id holds only one btn_left and one btn_right, so every use of those names in this package
     * maps to these same two values.
     */
    public static final int btn_left = R.id.btn_left;
    public static final int btn_right = R.id.btn_right;
    public static final int cancel_action = R.id.cancel_action;
    public static final int checkbox = R.id.checkbox;
    public static final int checked = R.id.checked;
    public static final int container = R.id.container;
    /**
     * content, custom and icon are this package's R.id entries, not the android.R.id fields that
     * share their names.
     */
    public static final int content = R.id.content;
    public static final int custom = R.id.custom;
    public static final int customPanel = R.id.customPanel;
    public static final int decor_content_parent = R.id.decor_content_parent;
    public static final int default_activity_button = R.id.default_activity_button;
    public static final int dialog_button = R.id.dialog_button;
    public static final int dialog_lv = R.id.dialog_lv;
    public static final int dialog_title_container = R.id.dialog_title_container;
    public static final int dialog_title_tv = R.id.dialog_title_tv;
    public static final int edit_query = R.id.edit_query;
    public static final int expand_activities_button = R.id.expand_activities_button;
    public static final int expanded_menu = R.id.expanded_menu;
    public static final int forever = R.id.forever;
    public static final int fullscreen_header = R.id.fullscreen_header;
    public static final int icon = R.id.icon;

    /**
     * The upper-case names are plain int fields like every other field here. Their spelling only
     * mirrors the R.id field names and carries no special meaning in Java.
     */
    public static final int BOTTOM_END = R.id.BOTTOM_END;
    public static final int BOTTOM_START = R.id.BOTTOM_START;
    public static final int FillInner = R.id.FillInner;

    /**
     * FillInnerArc is a separate field from FillInner, not a variant of it, and it copies its own
     * R.id entry.
     */
    public static final int FillInnerArc = R.id.FillInnerArc;
    public static final int NO_DEBUG = R.id.NO_DEBUG;
    /**
     * Normal and the lower-case normal further down are two separate fields, because Java names
     * are case-sensitive. Each copies its own R.id field, so changing the case of the name selects
     * a different id.
     */
    public static final int Normal = R.id.Normal;
    public static final int SHOW_ALL = R.id.SHOW_ALL;
    public static final int SHOW_PATH = R.id.SHOW_PATH;
    public static final int SHOW_PROGRESS = R.id.SHOW_PROGRESS;
    public static final int TOP_END = R.id.TOP_END;
    public static final int TOP_START = R.id.TOP_START;
    public static final int accelerate = R.id.accelerate;
    public static final int alertTitle = R.id.alertTitle;
    public static final int always = R.id.always;
    public static final int anticipate = R.id.anticipate;
    public static final int announcement = R.id.announcement;
    public static final int announcement_pic = R.id.announcement_pic;
    public static final int announcement_layout = R.id.announcement_layout;

    public static final int aligned = R.id.aligned;


    /**
     * animateToEnd, animateToStart, jumpToEnd and jumpToStart are four independent ids. Nothing
     * here relates one to another.
     */
    public static final int animateToEnd = R.id.animateToEnd;
    public static final int animateToStart = R.id.animateToStart;
    public static final int antiClockwise = R.id.antiClockwise;
    public static final int arc = R.id.arc;
    public static final int ifRoom = R.id.ifRoom;
    public static final int jumpToEnd = R.id.jumpToEnd;
    public static final int jumpToStart = R.id.jumpToStart;
    /**
     * lt_pulldown_arrow and lt_pulldown_refresh are separate from tv_pulldown_arrow and
     * tv_pulldown_refresh further down. They copy different R.id fields.
     */
    public static final int lt_pulldown_arrow = R.id.lt_pulldown_arrow;
    public static final int lt_pulldown_refresh = R.id.lt_pulldown_refresh;
    public static final int middle = R.id.middle;
    /**
     * This lower-case twin of Normal copies R.id.normal, which is a different field from
     * R.id.Normal.
     */
    public static final int normal = R.id.normal;
    public static final int start = R.id.start;
    public static final int up = R.id.up;

    /**
     * The accept and refuse ids are copied independently. Nothing in this class pairs them.
     */
    public static final int meeting_vs_calling_accept = R.id.meeting_vs_calling_accept;
    public static final int meeting_vs_calling_refuse = R.id.meeting_vs_calling_refuse;

    /****mydialog****/
    public static final int mydialog_metting_large_ll_ring = R.id.mydialog_metting_large_ll_ring;
    /**
     * The name on the right must match an existing R.id field character for character, for example
     * mydialog_metting_large_iv_ring. The name on the left is free, but it is kept identical to
     * the right-hand name throughout the class.
     */
    public static final int mydialog_metting_large_iv_ring = R.id.mydialog_metting_large_iv_ring;
    public static final int mydialog_metting_large_content = R.id.mydialog_metting_large_content;
    public static final int mydialog_metting_large_btn_left = R.id.mydialog_metting_large_btn_left;
    public static final int mydialog_metting_large_btn_diver = R.id.mydialog_metting_large_btn_diver;
    public static final int mydialog_metting_large_btn_right = R.id.mydialog_metting_large_btn_right;

    /**
     * toast
     */
    public static final int meeting_toast_tv = R.id.meeting_toast_tv;

    /**
     * btn_popup, cm_icon, cm_text, dialog_bottom_list_item_tv and screen form a small block
     * grouped by hand. Like the blocks above it, this block is not in name order.
     */
    public static final int btn_popup = R.id.btn_popup;
    public static final int cm_icon = R.id.cm_icon;
    public static final int cm_text = R.id.cm_text;
    public static final int dialog_bottom_list_item_tv = R.id.dialog_bottom_list_item_tv;
    public static final int screen = R.id.screen;

    /**
     * Only tips_title, tips_key_line and tips_content are here. tips_image, tips_key_line_left and
     * tips_key_line_right appear later in the sorted run, so look in both places when changing the
     * tips ids.
     */
    public static final int tips_title = R.id.tips_title;
    public static final int tips_key_line = R.id.tips_key_line;
    public static final int tips_content = R.id.tips_content;

    /**
     * parent copies R.id.parent. parentPanel, parentRelative and parent_matrix further down are
     * separate ids, not derived from it.
     */
    public static final int parent =R.id.parent;

    /**
     * From here to the end, the fields are sorted by name in ASCII order, where capitals come
     * before underscore and underscore comes before lower-case letters. For example, actionDown,
     * actionDownUp, actionUp, action_divider. A new id placed by that rule keeps the run ordered.
     */
    public static final int action0 = R.id.action0;
    public static final int actionDown = R.id.actionDown;
    public static final int actionDownUp = R.id.actionDownUp;
    public static final int actionUp = R.id.actionUp;
    public static final int action_divider = R.id.action_divider;
    public static final int action_image = R.id.action_image;
    public static final int action_text = R.id.action_text;
    public static final int actions = R.id.actions;
    public static final int all = R.id.all;
    public static final int allStates = R.id.allStates;
    /**
     * app_center_list_item is listed before app_center_list_item_bottom because a string sorts
     * before any longer string that begins with it.
     */
    public static final int app_center_list_item = R.id.app_center_list_item;
    public static final int app_center_list_item_bottom = R.id.app_center_list_item_bottom;
    public static final int app_center_list_item_label = R.id.app_center_list_item_label;
    public static final int app_center_list_item_logo = R.id.app_center_list_item_logo;
    public static final int app_center_list_item_right_icon = R.id.app_center_list_item_right_icon;
    public static final int app_center_list_item_tv_add = R.id.app_center_list_item_tv_add;
    public static final int app_center_list_item_tv_del = R.id.app_center_list_item_tv_del;
    public static final int app_center_list_item_tv_name = R.id.app_center_list_item_tv_name;
    /**
     * asConfigured sorts before async because 'C' has a lower code than 'y'. The same
     * capital-first rule places many camel-case names ahead of their lower-case neighbours.
     */
    public static final int asConfigured = R.id.asConfigured;
    public static final int async = R.id.async;
    public static final int auto = R.id.auto;
    public static final int autoComplete = R.id.autoComplete;
    public static final int autoCompleteToEnd = R.id.autoCompleteToEnd;
    public static final int autoCompleteToStart = R.id.autoCompleteToStart;
    public static final int automatic = R.id.automatic;
    public static final int avatar = R.id.avatar;
    public static final int avatar_layout = R.id.avatar_layout;
    public static final int barrier = R.id.barrier;
    public static final int baseline = R.id.baseline;
    public static final int beginning = R.id.beginning;
    public static final int bestChoice = R.id.bestChoice;
    public static final int bg_circle = R.id.bg_circle;
    public static final int black_circle = R.id.black_circle;
    public static final int blocking = R.id.blocking;
    public static final int bottom = R.id.bottom;
    public static final int bottom_line = R.id.bottom_line;
    public static final int bounce = R.id.bounce;
    /**
     * btIvSave sorts before btn because 'I' has a lower code than 'n'. Both fields are plain ids.
     */
    public static final int btIvSave = R.id.btIvSave;
    public static final int btn = R.id.btn;
    public static final int btn_admin = R.id.btn_admin;
    public static final int btn_close = R.id.btn_close;
    public static final int btn_commoninvite_colleague = R.id.btn_commoninvite_colleague;
    public static final int btn_commoninvite_extfriend = R.id.btn_commoninvite_extfriend;
    public static final int btn_enlarge = R.id.btn_enlarge;
    public static final int btn_right_register = R.id.btn_right_register;
    public static final int btn_right_switch = R.id.btn_right_switch;
    public static final int btn_right_two = R.id.btn_right_two;
    public static final int buttonPanel = R.id.buttonPanel;
    public static final int callMeasure = R.id.callMeasure;
    public static final int cancel_button = R.id.cancel_button;
    public static final int carryVelocity = R.id.carryVelocity;
    public static final int center = R.id.center;
    public static final int centerCrop = R.id.centerCrop;
    public static final int centerInside = R.id.centerInside;
    public static final int center_text = R.id.center_text;
    public static final int center_text_layout = R.id.center_text_layout;
    /**
     * chain and chain2 are two separate fields. chain2 is not computed from chain.
     */
    public static final int chain = R.id.chain;
    public static final int chain2 = R.id.chain2;
    public static final int chat_groupname_normal = R.id.chat_groupname_normal;
    public static final int chat_title_layout = R.id.chat_title_layout;
    /**
     * chip and chip1 to chip3 are four separate ids. chip_group comes after chip3 because digits
     * sort before the underscore.
     */
    public static final int chip = R.id.chip;
    public static final int chip1 = R.id.chip1;
    public static final int chip2 = R.id.chip2;
    public static final int chip3 = R.id.chip3;
    public static final int chip_group = R.id.chip_group;
    public static final int chronometer = R.id.chronometer;
    public static final int circle_center = R.id.circle_center;
    public static final int clear_text = R.id.clear_text;
    public static final int clockwise = R.id.clockwise;
    public static final int closest = R.id.closest;
    public static final int collapseActionView = R.id.collapseActionView;
    public static final int common_item_footer_more = R.id.common_item_footer_more;
    public static final int common_item_footer_more_tips = R.id.common_item_footer_more_tips;
    public static final int common_item_withavatar_diverline = R.id.common_item_withavatar_diverline;
    public static final int common_item_withavatar_iv_top = R.id.common_item_withavatar_iv_top;
    /**
     * Several loading ids have overlapping names: common_loading_lottie here, and loading_lottie,
     * loading_lottie_0 and rl_loading_lottie further on. Each copies a different R.id field, so
     * choose by the exact name.
     */
    public static final int common_loading_lottie = R.id.common_loading_lottie;
    public static final int common_search_static_header_input_layout = R.id.common_search_static_header_input_layout;
    public static final int common_titlebar = R.id.common_titlebar;
    public static final int compress = R.id.compress;
    public static final int confirm_button = R.id.confirm_button;
    public static final int constraint = R.id.constraint;
    public static final int contact_person_delete_btn = R.id.contact_person_delete_btn;
    public static final int contact_status_iv_icon = R.id.contact_status_iv_icon;
    public static final int contact_status_ll_root = R.id.contact_status_ll_root;
    public static final int contact_status_tv_content = R.id.contact_status_tv_content;
    public static final int contentPanel = R.id.contentPanel;
    public static final int contiguous = R.id.contiguous;
    public static final int continuousVelocity = R.id.continuousVelocity;
    public static final int coordinator = R.id.coordinator;
    /**
     * The corefoundation_dialog fields are seven distinct ids: divider, left, right, sure, tip,
     * title and vs. They are followed by the two corefoundation_side ids.
     */
    public static final int corefoundation_dialog_divider = R.id.corefoundation_dialog_divider;
    public static final int corefoundation_dialog_left = R.id.corefoundation_dialog_left;
    public static final int corefoundation_dialog_right = R.id.corefoundation_dialog_right;
    public static final int corefoundation_dialog_sure = R.id.corefoundation_dialog_sure;
    public static final int corefoundation_dialog_tip = R.id.corefoundation_dialog_tip;
    public static final int corefoundation_dialog_title = R.id.corefoundation_dialog_title;
    public static final int corefoundation_dialog_vs = R.id.corefoundation_dialog_vs;
    public static final int corefoundation_side_sb = R.id.corefoundation_side_sb;
    public static final int corefoundation_side_tv = R.id.corefoundation_side_tv;
    /**
     * cos here and sin further down are ids like any other field. They have no link to Math.cos or
     * Math.sin.
     */
    public static final int cos = R.id.cos;
    public static final int counterclockwise = R.id.counterclockwise;
    public static final int createTimeMin = R.id.createTimeMin;
    public static final int currentState = R.id.currentState;
    public static final int cut = R.id.cut;
    public static final int date_picker_actions = R.id.date_picker_actions;
    public static final int decelerate = R.id.decelerate;
    public static final int decelerateAndComplete = R.id.decelerateAndComplete;
    public static final int deltaRelative = R.id.deltaRelative;
    public static final int design_bottom_sheet = R.id.design_bottom_sheet;
    public static final int design_menu_item_action_area = R.id.design_menu_item_action_area;
    public static final int design_menu_item_action_area_stub = R.id.design_menu_item_action_area_stub;
    public static final int design_menu_item_text = R.id.design_menu_item_text;
    public static final int design_navigation_view = R.id.design_navigation_view;
    /**
     * Any of these ints can be passed as the key to View.setTag(int, Object) or View.getTag(int),
     * which require an id resource value. The field itself does not restrict how the value is
     * used.
     */
    public static final int dgv_wobble_tag = R.id.dgv_wobble_tag;
    public static final int disableHome = R.id.disableHome;
    public static final int disjoint = R.id.disjoint;
    public static final int divider = R.id.divider;
    public static final int downloadCricle = R.id.downloadCricle;
    public static final int dragAnticlockwise = R.id.dragAnticlockwise;
    public static final int dragClockwise = R.id.dragClockwise;
    public static final int dragDown = R.id.dragDown;
    public static final int dragEnd = R.id.dragEnd;
    public static final int dragLeft = R.id.dragLeft;
    public static final int dragRight = R.id.dragRight;
    public static final int dragStart = R.id.dragStart;
    public static final int dragUp = R.id.dragUp;
    /**
     * draweeView is matched by exact name only. Renaming it here without renaming R.id.draweeView
     * breaks compilation.
     */
    public static final int draweeView = R.id.draweeView;
    public static final int dropdown_editable = R.id.dropdown_editable;
    public static final int dropdown_menu = R.id.dropdown_menu;
    public static final int dropdown_noneditable = R.id.dropdown_noneditable;
    public static final int easeIn = R.id.easeIn;
    public static final int easeInOut = R.id.easeInOut;
    public static final int easeOut = R.id.easeOut;
    public static final int east = R.id.east;
    public static final int edittext_dropdown_editable = R.id.edittext_dropdown_editable;
    public static final int edittext_dropdown_noneditable = R.id.edittext_dropdown_noneditable;
    public static final int elastic = R.id.elastic;
    public static final int end = R.id.end;
    public static final int endToStart = R.id.endToStart;
    public static final int end_padder = R.id.end_padder;
    /**
     * english_index_text, index_text and index_text_more are three independent ids, even though
     * their names look related.
     */
    public static final int english_index_text = R.id.english_index_text;
    public static final int ex_header = R.id.ex_header;
    public static final int ext_icon = R.id.ext_icon;
    public static final int fade = R.id.fade;
    public static final int fetchLayout = R.id.fetchLayout;
    public static final int fetch_loading = R.id.fetch_loading;
    public static final int fileSize = R.id.fileSize;
    public static final int fill = R.id.fill;
    public static final int filled = R.id.filled;
    public static final int first_line_text = R.id.first_line_text;
    public static final int fitCenter = R.id.fitCenter;
    public static final int fitEnd = R.id.fitEnd;
    public static final int fitStart = R.id.fitStart;
    public static final int fitXY = R.id.fitXY;
    public static final int fixed = R.id.fixed;
    public static final int flip = R.id.flip;
    public static final int floating = R.id.floating;
    /**
     * fragment_container and fragment_container_view_tag are separate ids. One name containing the
     * other does not connect their values.
     */
    public static final int fragment_container = R.id.fragment_container;
    public static final int fragment_container_view_tag = R.id.fragment_container_view_tag;
    public static final int frost = R.id.frost;
    public static final int gf_dialog_action_cancel = R.id.gf_dialog_action_cancel;
    public static final int gf_dialog_action_rv = R.id.gf_dialog_action_rv;
    public static final int gf_dialog_title = R.id.gf_dialog_title;
    public static final int ghost_view = R.id.ghost_view;
    public static final int ghost_view_holder = R.id.ghost_view_holder;
    public static final int glide_tag_id = R.id.glide_tag_id;
    public static final int go_to_group_pic = R.id.go_to_group_pic;
    public static final int gone = R.id.gone;
    /**
     * gridview_wobble_anima_tag and dgv_wobble_tag copy different R.id fields, so code that writes
     * a tag with one and reads it with the other finds nothing.
     */
    public static final int gridview_wobble_anima_tag = R.id.gridview_wobble_anima_tag;
    public static final int groupName = R.id.groupName;
    public static final int group_class_consumer = R.id.group_class_consumer;
    public static final int group_class_icon = R.id.group_class_icon;
    public static final int group_divider = R.id.group_divider;
    public static final int group_name = R.id.group_name;
    public static final int group_tag_self_pub = R.id.group_tag_self_pub;
    public static final int guideline = R.id.guideline;
    public static final int hardware = R.id.hardware;
    public static final int header_title = R.id.header_title;
    /**
     * homeAsUp copies its own R.id field and is unrelated to the home field in the hand-grouped
     * block at the top.
     */
    public static final int homeAsUp = R.id.homeAsUp;
    public static final int homeMain = R.id.homeMain;
    public static final int homeMainFeatureFellow = R.id.homeMainFeatureFellow;
    public static final int honorRequest = R.id.honorRequest;
    public static final int horizontal_only = R.id.horizontal_only;
    public static final int icon_group = R.id.icon_group;
    public static final int ignore = R.id.ignore;
    public static final int ignoreRequest = R.id.ignoreRequest;
    public static final int im_title_right = R.id.im_title_right;
    public static final int image = R.id.image;
    public static final int immediateStop = R.id.immediateStop;
    public static final int include_auth_type = R.id.include_auth_type;
    public static final int included = R.id.included;
    public static final int index_line = R.id.index_line;
    public static final int index_text = R.id.index_text;
    public static final int index_text_more = R.id.index_text_more;
    public static final int info = R.id.info;
    public static final int invisible = R.id.invisible;
    public static final int inward = R.id.inward;
    public static final int italic = R.id.italic;
    /**
     * item1 to item4 are four independent ids, each copied from the R.id field of the same name.
     */
    public static final int item1 = R.id.item1;
    public static final int item2 = R.id.item2;
    public static final int item3 = R.id.item3;
    public static final int item4 = R.id.item4;
    public static final int item_action_icon = R.id.item_action_icon;
    public static final int item_action_text = R.id.item_action_text;
    public static final int item_arrow = R.id.item_arrow;
    public static final int item_check = R.id.item_check;
    public static final int item_image = R.id.item_image;
    public static final int item_layout = R.id.item_layout;
    public static final int item_person_selected_cli = R.id.item_person_selected_cli;
    public static final int item_text = R.id.item_text;
    public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;
    /**
     * The iv_ fields are sorted as described above, so iv_arrow comes first and iv_send_msg last.
     */
    public static final int iv_arrow = R.id.iv_arrow;
    public static final int iv_attention_icon = R.id.iv_attention_icon;
    public static final int iv_auth_type = R.id.iv_auth_type;
    public static final int iv_avatar = R.id.iv_avatar;
    public static final int iv_free_call = R.id.iv_free_call;
    public static final int iv_image = R.id.iv_image;
    public static final int iv_loading = R.id.iv_loading;
    public static final int iv_refresh_success = R.id.iv_refresh_success;
    public static final int iv_send_msg = R.id.iv_send_msg;
    public static final int labeled = R.id.labeled;
    public static final int large_image = R.id.large_image;
    public static final int last_msg = R.id.last_msg;
    public static final int layout = R.id.layout;
    public static final int layout_app_extra = R.id.layout_app_extra;
    /**
     * left and right, like leftToRight and rightToLeft, are plain ids. They are not layout gravity
     * or direction constants.
     */
    public static final int left = R.id.left;
    public static final int leftToRight = R.id.leftToRight;
    public static final int left_check_icon = R.id.left_check_icon;
    public static final int left_first_avatar = R.id.left_first_avatar;
    public static final int left_first_avatar_layout = R.id.left_first_avatar_layout;
    public static final int left_icon = R.id.left_icon;
    public static final int left_text = R.id.left_text;
    public static final int line = R.id.line;
    public static final int line1 = R.id.line1;
    public static final int line3 = R.id.line3;
    public static final int linear = R.id.linear;
    public static final int listMode = R.id.listMode;
    public static final int list_item = R.id.list_item;
    public static final int llName = R.id.llName;
    public static final int ll_btn_admin = R.id.ll_btn_admin;
    public static final int ll_commoninvite_title = R.id.ll_commoninvite_title;
    public static final int ll_dept_tree_bg = R.id.ll_dept_tree_bg;
    public static final int ll_head = R.id.ll_head;
    public static final int ll_progress = R.id.ll_progress;
    /**
     * Use load_text_0, load_text_0_to_6 and load_text_bt_7 exactly as spelled. Nearby,
     * loading_text_0_to_6 and loading_text_bt_7 are different fields with different targets.
     */
    public static final int load_text_0 = R.id.load_text_0;
    public static final int load_text_0_to_6 = R.id.load_text_0_to_6;
    public static final int load_text_bt_7 = R.id.load_text_bt_7;
    public static final int loading_lottie = R.id.loading_lottie;
    public static final int loading_lottie_0 = R.id.loading_lottie_0;
    public static final int loading_lottie_0_to_6 = R.id.loading_lottie_0_to_6;
    public static final int loading_text_0_to_6 = R.id.loading_text_0_to_6;
    public static final int loading_text_bt_7 = R.id.loading_text_bt_7;
    public static final int lottie_layer_name = R.id.lottie_layer_name;
    public static final int main_container = R.id.main_container;
    public static final int masked = R.id.masked;
    public static final int match_constraint = R.id.match_constraint;
    /**
     * match_parent and wrap_content here are R.id values, not the
     * ViewGroup.LayoutParams.MATCH_PARENT and WRAP_CONTENT size constants. They do not stand in
     * for those constants as widths or heights.
     */
    public static final int match_parent = R.id.match_parent;
    public static final int material_clock_display = R.id.material_clock_display;
    public static final int material_clock_face = R.id.material_clock_face;
    public static final int material_clock_hand = R.id.material_clock_hand;
    public static final int material_clock_period_am_button = R.id.material_clock_period_am_button;
    public static final int material_clock_period_pm_button = R.id.material_clock_period_pm_button;
    public static final int material_clock_period_toggle = R.id.material_clock_period_toggle;
    public static final int material_hour_text_input = R.id.material_hour_text_input;
    public static final int material_hour_tv = R.id.material_hour_tv;
    public static final int material_label = R.id.material_label;
    public static final int material_minute_text_input = R.id.material_minute_text_input;
    public static final int material_minute_tv = R.id.material_minute_tv;
    public static final int material_textinput_timepicker = R.id.material_textinput_timepicker;
    public static final int material_timepicker_cancel_button = R.id.material_timepicker_cancel_button;
    public static final int material_timepicker_container = R.id.material_timepicker_container;
    public static final int material_timepicker_edit_text = R.id.material_timepicker_edit_text;
    public static final int material_timepicker_mode_button = R.id.material_timepicker_mode_button;
    public static final int material_timepicker_ok_button = R.id.material_timepicker_ok_button;
    public static final int material_timepicker_view = R.id.material_timepicker_view;
    public static final int material_value_index = R.id.material_value_index;
    public static final int matrix = R.id.matrix;
    public static final int media_actions = R.id.media_actions;
    /**
     * The meeting_ fields group by prefix because of ASCII sorting: meeting_act, then meeting_fra,
     * meeting_item, meeting_ly and meeting_msg.
     */
    public static final int meeting_act_list_rv = R.id.meeting_act_list_rv;
    public static final int meeting_fra_phone_avatar = R.id.meeting_fra_phone_avatar;
    public static final int meeting_fra_phone_background = R.id.meeting_fra_phone_background;
    public static final int meeting_fra_phone_name = R.id.meeting_fra_phone_name;
    public static final int meeting_fra_phone_part = R.id.meeting_fra_phone_part;
    public static final int meeting_fra_phone_sus = R.id.meeting_fra_phone_sus;
    public static final int meeting_fra_phone_time = R.id.meeting_fra_phone_time;
    public static final int meeting_fra_phone_vs = R.id.meeting_fra_phone_vs;
    public static final int meeting_item_room_avatar = R.id.meeting_item_room_avatar;
    public static final int meeting_item_room_iv_type = R.id.meeting_item_room_iv_type;
    public static final int meeting_item_room_number = R.id.meeting_item_room_number;
    public static final int meeting_item_room_status = R.id.meeting_item_room_status;
    public static final int meeting_item_room_time = R.id.meeting_item_room_time;
    public static final int meeting_item_room_title = R.id.meeting_item_room_title;
    public static final int meeting_ly_phone_icon = R.id.meeting_ly_phone_icon;
    public static final int meeting_ly_phone_text = R.id.meeting_ly_phone_text;
    public static final int meeting_msg_banner_arrow = R.id.meeting_msg_banner_arrow;
    public static final int meeting_msg_banner_content = R.id.meeting_msg_banner_content;
    /**
     * message copies this package's R.id.message and is separate from android.R.id.message.
     */
    public static final int message = R.id.message;
    public static final int mini = R.id.mini;
    public static final int month_grid = R.id.month_grid;
    public static final int month_navigation_bar = R.id.month_navigation_bar;
    public static final int month_navigation_fragment_toggle = R.id.month_navigation_fragment_toggle;
    public static final int month_navigation_next = R.id.month_navigation_next;
    public static final int month_navigation_previous = R.id.month_navigation_previous;
    public static final int month_title = R.id.month_title;
    public static final int motion_base = R.id.motion_base;
    public static final int msg_filter_arrow = R.id.msg_filter_arrow;
    public static final int msg_layout = R.id.msg_layout;
    public static final int mtrl_anchor_parent = R.id.mtrl_anchor_parent;
    /**
     * The mtrl_ ids are copied the same way as the rest. Their prefix only comes from the R.id
     * names.
     */
    public static final int mtrl_calendar_day_selector_frame = R.id.mtrl_calendar_day_selector_frame;
    public static final int mtrl_calendar_days_of_week = R.id.mtrl_calendar_days_of_week;
    public static final int mtrl_calendar_frame = R.id.mtrl_calendar_frame;
    public static final int mtrl_calendar_main_pane = R.id.mtrl_calendar_main_pane;
    public static final int mtrl_calendar_months = R.id.mtrl_calendar_months;
    public static final int mtrl_calendar_selection_frame = R.id.mtrl_calendar_selection_frame;
    public static final int mtrl_calendar_text_input_frame = R.id.mtrl_calendar_text_input_frame;
    public static final int mtrl_calendar_year_selector_frame = R.id.mtrl_calendar_year_selector_frame;
    public static final int mtrl_card_checked_layer_id = R.id.mtrl_card_checked_layer_id;
    public static final int mtrl_child_content_container = R.id.mtrl_child_content_container;
    public static final int mtrl_internal_children_alpha_tag = R.id.mtrl_internal_children_alpha_tag;
    public static final int mtrl_motion_snapshot_view = R.id.mtrl_motion_snapshot_view;
    public static final int mtrl_picker_fullscreen = R.id.mtrl_picker_fullscreen;
    public static final int mtrl_picker_header = R.id.mtrl_picker_header;
    public static final int mtrl_picker_header_selection_text = R.id.mtrl_picker_header_selection_text;
    public static final int mtrl_picker_header_title_and_selection = R.id.mtrl_picker_header_title_and_selection;
    public static final int mtrl_picker_header_toggle = R.id.mtrl_picker_header_toggle;
    public static final int mtrl_picker_text_input_date = R.id.mtrl_picker_text_input_date;
    public static final int mtrl_picker_text_input_range_end = R.id.mtrl_picker_text_input_range_end;
    public static final int mtrl_picker_text_input_range_start = R.id.mtrl_picker_text_input_range_start;
    public static final int mtrl_picker_title_text = R.id.mtrl_picker_title_text;
    public static final int mtrl_view_tag_bottom_padding = R.id.mtrl_view_tag_bottom_padding;
    public static final int multi_images_frame_root = R.id.multi_images_frame_root;
    public static final int multi_images_frame_top_container = R.id.multi_images_frame_top_container;
    public static final int multiply = R.id.multiply;
    /**
     * These mydialog ids are separate from the mydialog block near the top. For example,
     * mydialog_btn_left here and mydialog_metting_large_btn_left above copy different R.id fields.
     */
    public static final int mydialog_btn_center = R.id.mydialog_btn_center;
    public static final int mydialog_btn_diver = R.id.mydialog_btn_diver;
    /**
     * mydialog_btn_diver1 is its own field, not an index into mydialog_btn_diver.
     */
    public static final int mydialog_btn_diver1 = R.id.mydialog_btn_diver1;
    public static final int mydialog_btn_left = R.id.mydialog_btn_left;
    public static final int mydialog_btn_right = R.id.mydialog_btn_right;
    public static final int mydialog_content = R.id.mydialog_content;
    public static final int mydialog_edit = R.id.mydialog_edit;
    public static final int mydialog_img_area = R.id.mydialog_img_area;
    public static final int mydialog_iv = R.id.mydialog_iv;
    public static final int mydialog_title = R.id.mydialog_title;
    public static final int navigation_bar_item_active_indicator_view = R.id.navigation_bar_item_active_indicator_view;
    public static final int navigation_bar_item_icon_container = R.id.navigation_bar_item_icon_container;
    public static final int navigation_bar_item_icon_view = R.id.navigation_bar_item_icon_view;
    public static final int navigation_bar_item_labels_group = R.id.navigation_bar_item_labels_group;
    public static final int navigation_bar_item_large_label_view = R.id.navigation_bar_item_large_label_view;
    public static final int navigation_bar_item_small_label_view = R.id.navigation_bar_item_small_label_view;
    public static final int navigation_header_container = R.id.navigation_header_container;
    /**
     * never, neverCompleteToEnd and neverCompleteToStart are three unrelated ids. Sorting places
     * the shortest name first because a prefix comes before its extensions.
     */
    public static final int never = R.id.never;
    public static final int neverCompleteToEnd = R.id.neverCompleteToEnd;
    public static final int neverCompleteToStart = R.id.neverCompleteToStart;
    public static final int noState = R.id.noState;
    public static final int none = R.id.none;
    public static final int north = R.id.north;
    public static final int notice_circle = R.id.notice_circle;
    public static final int notification_background = R.id.notification_background;
    public static final int notification_main_column = R.id.notification_main_column;
    public static final int notification_main_column_container = R.id.notification_main_column_container;
    /**
     * off and on are id values, not booleans. Testing them for truth is not possible in Java, and
     * comparing them is only meaningful against other ids.
     */
    public static final int off = R.id.off;
    public static final int on = R.id.on;
    public static final int outline = R.id.outline;
    public static final int outside_friends_icon = R.id.outside_friends_icon;
    public static final int outward = R.id.outward;
    public static final int overshoot = R.id.overshoot;
    public static final int packed = R.id.packed;
    public static final int parallax = R.id.parallax;
    public static final int parentPanel = R.id.parentPanel;
    public static final int parentRelative = R.id.parentRelative;
    public static final int parent_matrix = R.id.parent_matrix;
    public static final int password_toggle = R.id.password_toggle;
    public static final int path = R.id.path;
    public static final int pathRelative = R.id.pathRelative;
    /**
     * pb_loading, progressBar, progress_circular and progress_horizontal are four separate ids.
     * Choose by exact name.
     */
    public static final int pb_loading = R.id.pb_loading;
    public static final int percent = R.id.percent;
    public static final int pin = R.id.pin;
    public static final int play_video = R.id.play_video;
    public static final int pop_menu_mask = R.id.pop_menu_mask;
    public static final int popup_extra = R.id.popup_extra;
    public static final int popup_portrait = R.id.popup_portrait;
    public static final int popup_username = R.id.popup_username;
    public static final int popwindow_list = R.id.popwindow_list;
    public static final int position = R.id.position;
    public static final int postLayout = R.id.postLayout;
    public static final int progressBar = R.id.progressBar;
    public static final int progress_circular = R.id.progress_circular;
    public static final int progress_horizontal = R.id.progress_horizontal;
    public static final int progresstext = R.id.progresstext;
    /**
     * The ptr_classic_header_rotate_view fields share one long prefix. Each suffix, such as
     * _header_text or _progressbar, still names a distinct R.id field.
     */
    public static final int ptr_classic_header_rotate_view = R.id.ptr_classic_header_rotate_view;
    public static final int ptr_classic_header_rotate_view_header_last_update = R.id.ptr_classic_header_rotate_view_header_last_update;
    public static final int ptr_classic_header_rotate_view_header_text = R.id.ptr_classic_header_rotate_view_header_text;
    public static final int ptr_classic_header_rotate_view_header_title = R.id.ptr_classic_header_rotate_view_header_title;
    public static final int ptr_classic_header_rotate_view_progressbar = R.id.ptr_classic_header_rotate_view_progressbar;
    public static final int radio = R.id.radio;
    public static final int ratingBar = R.id.ratingBar;
    public static final int rectangles = R.id.rectangles;
    public static final int red_circle = R.id.red_circle;
    public static final int relation__bottom_icon = R.id.relation__bottom_icon;
    public static final int restart = R.id.restart;
    public static final int reverse = R.id.reverse;
    public static final int reverseSawtooth = R.id.reverseSawtooth;
    /**
     * right_arrow through right_text follow right in ASCII order. right_avatar comes before
     * right_btn because 'a' sorts before 'b'.
     */
    public static final int right = R.id.right;
    public static final int rightToLeft = R.id.rightToLeft;
    public static final int right_arrow = R.id.right_arrow;
    public static final int right_avatar = R.id.right_avatar;
    public static final int right_btn = R.id.right_btn;
    public static final int right_icon = R.id.right_icon;
    public static final int right_layout = R.id.right_layout;
    public static final int right_side = R.id.right_side;
    public static final int right_text = R.id.right_text;
    public static final int ripple = R.id.ripple;
    /**
     * The rl_ fields, from rl_fellow_avatar to rl_search_root, are ordinary ids. rl_loading_lottie
     * and its suffixed forms differ from loading_lottie without the prefix.
     */
    public static final int rl_fellow_avatar = R.id.rl_fellow_avatar;
    public static final int rl_freecall_and_sendmsg_root = R.id.rl_freecall_and_sendmsg_root;
    public static final int rl_loading_lottie = R.id.rl_loading_lottie;
    public static final int rl_loading_lottie_0 = R.id.rl_loading_lottie_0;
    public static final int rl_loading_lottie_0_to_6 = R.id.rl_loading_lottie_0_to_6;
    public static final int rl_right_operate_view = R.id.rl_right_operate_view;
    public static final int rl_root = R.id.rl_root;
    public static final int rl_search_root = R.id.rl_search_root;
    public static final int root = R.id.root;
    /**
     * round1, round2 and rounded are three distinct ids. rounded comes after the digits because
     * letters sort after digits.
     */
    public static final int round1 = R.id.round1;
    public static final int round2 = R.id.round2;
    public static final int rounded = R.id.rounded;
    public static final int row_index_key = R.id.row_index_key;
    public static final int save_non_transition_alpha = R.id.save_non_transition_alpha;
    public static final int save_overlay_view = R.id.save_overlay_view;
    public static final int sawtooth = R.id.sawtooth;
    public static final int scale = R.id.scale;
    public static final int scroll = R.id.scroll;
    public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;
    public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;
    public static final int scrollView = R.id.scrollView;
    public static final int scrollable = R.id.scrollable;
    /**
     * The search_ ids here are separate from rl_search_root above and from yzj_search_clear,
     * yzj_search_editext, yzj_search_icon and yzj_search_rightText at the end. Check all of these
     * places when changing search-related ids.
     */
    public static final int search_badge = R.id.search_badge;
    public static final int search_bar = R.id.search_bar;
    public static final int search_button = R.id.search_button;
    public static final int search_close_btn = R.id.search_close_btn;
    public static final int search_edit_frame = R.id.search_edit_frame;
    public static final int search_go_btn = R.id.search_go_btn;
    public static final int search_header = R.id.search_header;
    public static final int search_mag_icon = R.id.search_mag_icon;
    public static final int search_plate = R.id.search_plate;
    public static final int search_src_text = R.id.search_src_text;
    public static final int search_voice_btn = R.id.search_voice_btn;
    public static final int second_layout = R.id.second_layout;
    public static final int second_line_text = R.id.second_line_text;
    public static final int select_dialog_listview = R.id.select_dialog_listview;
    public static final int select_layout = R.id.select_layout;
    public static final int selected = R.id.selected;
    public static final int selected_view = R.id.selected_view;
    public static final int selection_type = R.id.selection_type;
    public static final int sendBtn = R.id.sendBtn;
    public static final int sharedValueSet = R.id.sharedValueSet;
    public static final int sharedValueUnset = R.id.sharedValueUnset;
    public static final int shortcut = R.id.shortcut;
    public static final int showCustom = R.id.showCustom;
    public static final int showHome = R.id.showHome;
    public static final int showTitle = R.id.showTitle;
    /**
     * sin is paired by name only with cos above. Each copies its own R.id field.
     */
    public static final int sin = R.id.sin;
    public static final int skipped = R.id.skipped;
    public static final int slide = R.id.slide;
    public static final int snackbar_action = R.id.snackbar_action;
    public static final int snackbar_text = R.id.snackbar_text;
    public static final int software = R.id.software;
    public static final int south = R.id.south;
    public static final int spacer = R.id.spacer;
    public static final int special_attention = R.id.special_attention;
    public static final int special_attention_icon = R.id.special_attention_icon;
    public static final int special_attention_text = R.id.special_attention_text;
    /**
     * special_effects_controller_view_tag is a single id despite the shared special_ prefix. The
     * three special_attention fields above it are unrelated.
     */
    public static final int special_effects_controller_view_tag = R.id.special_effects_controller_view_tag;
    public static final int spline = R.id.spline;
    public static final int split_action_bar = R.id.split_action_bar;
    public static final int spread = R.id.spread;
    public static final int spread_inside = R.id.spread_inside;
    public static final int spring = R.id.spring;
    public static final int square = R.id.square;
    public static final int src_atop = R.id.src_atop;
    public static final int src_in = R.id.src_in;
    public static final int src_over = R.id.src_over;
    public static final int standard = R.id.standard;
    public static final int startHorizontal = R.id.startHorizontal;
    public static final int startToEnd = R.id.startToEnd;
    public static final int startVertical = R.id.startVertical;
    public static final int staticLayout = R.id.staticLayout;
    public static final int staticPostLayout = R.id.staticPostLayout;
    public static final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;
    public static final int status_chat_grouptop_iv_icon = R.id.status_chat_grouptop_iv_icon;
    public static final int status_chat_grouptop_ll_root = R.id.status_chat_grouptop_ll_root;
    public static final int status_chat_grouptop_ll_status = R.id.status_chat_grouptop_ll_status;
    public static final int status_chat_grouptop_tv_content = R.id.status_chat_grouptop_tv_content;
    public static final int status_chat_grouptop_tv_name = R.id.status_chat_grouptop_tv_name;
    public static final int stop = R.id.stop;
    public static final int stretch = R.id.stretch;
    public static final int submenuarrow = R.id.submenuarrow;
    public static final int submit_area = R.id.submit_area;
    public static final int swipe = R.id.swipe;
    public static final int switch_call_remind = R.id.switch_call_remind;
    public static final int tabMode = R.id.tabMode;
    public static final int table_layout = R.id.table_layout;
    /**
     * The tag_ fields are grouped only by their names. Nothing in this class ties them to View
     * tags beyond those names.
     */
    public static final int tag_accessibility_actions = R.id.tag_accessibility_actions;
    public static final int tag_accessibility_clickable_spans = R.id.tag_accessibility_clickable_spans;
    public static final int tag_accessibility_heading = R.id.tag_accessibility_heading;
    public static final int tag_accessibility_pane_title = R.id.tag_accessibility_pane_title;
    public static final int tag_on_apply_window_listener = R.id.tag_on_apply_window_listener;
    public static final int tag_on_receive_content_listener = R.id.tag_on_receive_content_listener;
    public static final int tag_on_receive_content_mime_types = R.id.tag_on_receive_content_mime_types;
    public static final int tag_screen_reader_focusable = R.id.tag_screen_reader_focusable;
    public static final int tag_state_description = R.id.tag_state_description;
    public static final int tag_transition_group = R.id.tag_transition_group;
    public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;
    public static final int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;
    public static final int tag_window_insets_animation_callback = R.id.tag_window_insets_animation_callback;
    /**
     * The four test_ ids are ordinary public fields. Nothing here restricts them to test code.
     */
    public static final int test_checkbox_android_button_tint = R.id.test_checkbox_android_button_tint;
    public static final int test_checkbox_app_button_tint = R.id.test_checkbox_app_button_tint;
    public static final int test_radiobutton_android_button_tint = R.id.test_radiobutton_android_button_tint;
    public static final int test_radiobutton_app_button_tint = R.id.test_radiobutton_app_button_tint;
    /**
     * text and text2 copy this package's R.id entries. They are distinct from android.R.id.text1
     * and android.R.id.text2.
     */
    public static final int text = R.id.text;
    public static final int text2 = R.id.text2;
    public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;
    public static final int textSpacerNoTitle = R.id.textSpacerNoTitle;
    public static final int textView = R.id.textView;
    public static final int text_input_end_icon = R.id.text_input_end_icon;
    public static final int text_input_error_icon = R.id.text_input_error_icon;
    public static final int text_input_start_icon = R.id.text_input_start_icon;
    public static final int textinput_counter = R.id.textinput_counter;
    public static final int textinput_error = R.id.textinput_error;
    public static final int textinput_helper_text = R.id.textinput_helper_text;
    public static final int textinput_placeholder = R.id.textinput_placeholder;
    public static final int textinput_prefix_text = R.id.textinput_prefix_text;
    public static final int textinput_suffix_text = R.id.textinput_suffix_text;
    public static final int third_text = R.id.third_text;
    public static final int time = R.id.time;
    public static final int tips_image = R.id.tips_image;
    public static final int tips_key_line_left = R.id.tips_key_line_left;
    public static final int tips_key_line_right = R.id.tips_key_line_right;
    /**
     * title copies this package's R.id.title and is not android.R.id.title.
     */
    public static final int title = R.id.title;
    public static final int titleDividerNoCustom = R.id.titleDividerNoCustom;
    public static final int title_divideline = R.id.title_divideline;
    public static final int title_template = R.id.title_template;
    /**
     * titlebar is followed by seventeen titlebar_ ids, each with its own R.id target. None of them
     * is derived from titlebar itself.
     */
    public static final int titlebar = R.id.titlebar;
    public static final int titlebar_btn_fellow_cancel_btn = R.id.titlebar_btn_fellow_cancel_btn;
    public static final int titlebar_btn_fellow_send_btn = R.id.titlebar_btn_fellow_send_btn;
    public static final int titlebar_btn_title = R.id.titlebar_btn_title;
    public static final int titlebar_content_rl = R.id.titlebar_content_rl;
    public static final int titlebar_divide_line = R.id.titlebar_divide_line;
    public static final int titlebar_first_right_click_tab = R.id.titlebar_first_right_click_tab;
    public static final int titlebar_immersion_iv = R.id.titlebar_immersion_iv;
    public static final int titlebar_iv_arrow = R.id.titlebar_iv_arrow;
    public static final int titlebar_iv_first_right = R.id.titlebar_iv_first_right;
    public static final int titlebar_iv_second_right = R.id.titlebar_iv_second_right;
    public static final int titlebar_iv_title = R.id.titlebar_iv_title;
    public static final int titlebar_left_click_tab = R.id.titlebar_left_click_tab;
    public static final int titlebar_receiving_animation = R.id.titlebar_receiving_animation;
    public static final int titlebar_rl_center = R.id.titlebar_rl_center;
    public static final int titlebar_root = R.id.titlebar_root;
    public static final int titlebar_root_ll = R.id.titlebar_root_ll;
    public static final int titlebar_toolbar = R.id.titlebar_toolbar;
    public static final int top = R.id.top;
    public static final int topPanel = R.id.topPanel;
    public static final int touch_outside = R.id.touch_outside;
    public static final int transition_current_scene = R.id.transition_current_scene;
    public static final int transition_layout_save = R.id.transition_layout_save;
    public static final int transition_position = R.id.transition_position;
    public static final int transition_scene_layoutid_cache = R.id.transition_scene_layoutid_cache;
    public static final int transition_transform = R.id.transition_transform;
    public static final int triangle = R.id.triangle;
    /**
     * The tv group runs from tv to tv_useradmin_tip, twenty fields in all. tv_pulldown_arrow and
     * tv_pulldown_refresh differ from the lt_ pair in the hand-grouped block.
     */
    public static final int tv = R.id.tv;
    public static final int tv_auth_type = R.id.tv_auth_type;
    public static final int tv_bout = R.id.tv_bout;
    public static final int tv_contact_person_icon = R.id.tv_contact_person_icon;
    public static final int tv_depname = R.id.tv_depname;
    public static final int tv_fileowner = R.id.tv_fileowner;
    public static final int tv_free = R.id.tv_free;
    public static final int tv_icon_manager = R.id.tv_icon_manager;
    public static final int tv_indicator = R.id.tv_indicator;
    public static final int tv_original = R.id.tv_original;
    public static final int tv_part_time = R.id.tv_part_time;
    public static final int tv_pulldown_arrow = R.id.tv_pulldown_arrow;
    public static final int tv_pulldown_refresh = R.id.tv_pulldown_refresh;
    public static final int tv_refresh_success = R.id.tv_refresh_success;
    public static final int tv_show_divide = R.id.tv_show_divide;
    public static final int tv_tip_text = R.id.tv_tip_text;
    public static final int tv_title = R.id.tv_title;
    public static final int tv_type = R.id.tv_type;
    public static final int tv_unread = R.id.tv_unread;
    public static final int tv_useradmin_tip = R.id.tv_useradmin_tip;
    public static final int txtSearchedit = R.id.txtSearchedit;
    /**
     * un_read_msg_count and tv_unread above copy different R.id fields.
     */
    public static final int un_read_msg_count = R.id.un_read_msg_count;
    public static final int unchecked = R.id.unchecked;
    public static final int uniform = R.id.uniform;
    public static final int unlabeled = R.id.unlabeled;
    public static final int useLogo = R.id.useLogo;
    public static final int v_top = R.id.v_top;
    public static final int vertical_only = R.id.vertical_only;
    public static final int view_clickable = R.id.view_clickable;
    public static final int view_divide = R.id.view_divide;
    public static final int view_offset_helper = R.id.view_offset_helper;
    public static final int view_shadow = R.id.view_shadow;
    public static final int view_transition = R.id.view_transition;
    /**
     * The three view_tree_ ids are plain ints here like every other field. Any role they play
     * depends on the code that reads them.
     */
    public static final int view_tree_lifecycle_owner = R.id.view_tree_lifecycle_owner;
    public static final int view_tree_saved_state_registry_owner = R.id.view_tree_saved_state_registry_owner;
    public static final int view_tree_view_model_store_owner = R.id.view_tree_view_model_store_owner;
    public static final int viewer = R.id.viewer;
    public static final int visible = R.id.visible;
    public static final int visible_removing_fragment_view_tag = R.id.visible_removing_fragment_view_tag;
    public static final int west = R.id.west;
    public static final int withText = R.id.withText;
    public static final int withinBounds = R.id.withinBounds;
    public static final int wrap = R.id.wrap;
    public static final int wrap_content = R.id.wrap_content;
    public static final int wrap_content_constrained = R.id.wrap_content_constrained;
    /**
     * x_left and x_right copy their own R.id fields and are not related to the left and right ids.
     */
    public static final int x_left = R.id.x_left;
    public static final int x_right = R.id.x_right;
    /**
     * The yzj_search fields are used exactly as named and are copied one-to-one from R.id.
     */
    public static final int yzj_search_clear = R.id.yzj_search_clear;
    public static final int yzj_search_editext = R.id.yzj_search_editext;
    public static final int yzj_search_icon = R.id.yzj_search_icon;
    public static final int yzj_search_rightText = R.id.yzj_search_rightText;
    /**
     * zero_corner_chip is the last field in the sorted run. A new id added after it keeps the run
     * ordered only if its name sorts after zero_corner_chip.
     */
    public static final int zero_corner_chip = R.id.zero_corner_chip;
}
