/*
 * Maps each color name to a fixed integer code, and these are the only members of a final class in
 * package app.resources.color. Almost every field is a static final int with a literal
 * initializer, so it is a compile-time constant that the Java compiler copies straight into any
 * class that reads it. Three fields, bg2, fc31 and fc6, are declared without an initializer and
 * get their values in the static block at the bottom. Those three are therefore ordinary runtime
 * reads, not constants: the class must be initialized before they hold their codes, and they
 * cannot appear where Java demands a constant expression. The codes rise down the file in the
 * order the names sort as strings, and some integers in the range belong to no field here.
 */
package app.resources.color;

/**
 * Being final, the class cannot be subclassed. It declares no constructor and no instance state,
 * so every use goes through its static fields. Code that reads any of the literal-initialized
 * fields has the number compiled into its own class file. Changing a number here therefore reaches
 * such a caller only when that caller is recompiled as well.
 */
public final class ColorResources {

    /**
     * The lowest code in the class is 0x7f060004. From here through
     * androidx_core_secondary_text_default_material_light (0x7f060020), the codes form one
     * unbroken run: 0x04 to 0x1c for the abc_ names, then 0x1d and 0x1e for the accent_ pair, then
     * 0x1f and 0x20 for the androidx_core_ pair.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f060004;

    public static final int abc_background_cache_hint_selector_material_light = 0x7f060005;

    public static final int abc_btn_colored_borderless_text_material = 0x7f060006;

    public static final int abc_btn_colored_text_material = 0x7f060007;

    public static final int abc_color_highlight_material = 0x7f060008;

    public static final int abc_decor_view_status_guard = 0x7f060009;

    public static final int abc_decor_view_status_guard_light = 0x7f06000a;

    public static final int abc_hint_foreground_material_dark = 0x7f06000b;

    public static final int abc_hint_foreground_material_light = 0x7f06000c;

    public static final int abc_primary_text_disable_only_material_dark = 0x7f06000d;

    public static final int abc_primary_text_disable_only_material_light = 0x7f06000e;

    public static final int abc_primary_text_material_dark = 0x7f06000f;

    public static final int abc_primary_text_material_light = 0x7f060010;

    /**
     * This starts a block of four abc_search_url_text names at 0x7f060011 through 0x7f060014. The
     * plain name sorts first because it is a prefix of the other three, and the others follow in
     * the string order of their suffixes.
     */
    public static final int abc_search_url_text = 0x7f060011;

    public static final int abc_search_url_text_normal = 0x7f060012;

    public static final int abc_search_url_text_pressed = 0x7f060013;

    public static final int abc_search_url_text_selected = 0x7f060014;

    public static final int abc_secondary_text_material_dark = 0x7f060015;

    public static final int abc_secondary_text_material_light = 0x7f060016;

    public static final int abc_tint_btn_checkable = 0x7f060017;

    public static final int abc_tint_default = 0x7f060018;

    public static final int abc_tint_edittext = 0x7f060019;

    public static final int abc_tint_seek_thumb = 0x7f06001a;

    public static final int abc_tint_spinner = 0x7f06001b;

    public static final int abc_tint_switch_track = 0x7f06001c;

    /**
     * The run that began at 0x7f060004 continues here with 0x1d, so no code between the abc_ block
     * and this field is skipped.
     */
    public static final int accent_material_dark = 0x7f06001d;

    public static final int accent_material_light = 0x7f06001e;

    public static final int androidx_core_ripple_material_light = 0x7f06001f;

    public static final int androidx_core_secondary_text_default_material_light = 0x7f060020;

    /**
     * The codes jump from 0x7f060020 on the field above to 0x7f06002b here. No field in this class
     * holds 0x7f060021 through 0x7f06002a. A new field given one of those numbers would not clash
     * with any field shown.
     */
    public static final int background_floating_material_dark = 0x7f06002b;

    public static final int background_floating_material_light = 0x7f06002c;

    public static final int background_material_dark = 0x7f06002d;

    public static final int background_material_light = 0x7f06002e;

    /**
     * bg1 holds 0x7f06002f, and the static block gives bg2 the next integer, 0x7f060030. black
     * then takes 0x7f060032. No field holds 0x7f060031.
     */
    public static final int bg1 = 0x7f06002f;

    /**
     * A blank final, so the static block at the end of the class must assign it exactly once, or
     * the class will not compile. Until the class is initialized it reads as 0. Because it is not
     * a constant variable, callers read it at run time instead of inlining it. For the same reason
     * it cannot be a switch case label or an annotation element value, while bg1 on the line above
     * can be either.
     */
    public static final int bg2;

    public static final int black = 0x7f060032;

    public static final int blue = 0x7f060033;

    /**
     * These six bright_foreground names run from 0x7f060035 to 0x7f06003a. Within each dark and
     * light pair, dark gets the lower code because "dark" sorts before "light".
     */
    public static final int bright_foreground_disabled_material_dark = 0x7f060035;

    public static final int bright_foreground_disabled_material_light = 0x7f060036;

    public static final int bright_foreground_inverse_material_dark = 0x7f060037;

    public static final int bright_foreground_inverse_material_light = 0x7f060038;

    public static final int bright_foreground_material_dark = 0x7f060039;

    public static final int bright_foreground_material_light = 0x7f06003a;

    /**
     * The btn_ codes are not contiguous. btn_disable is 0x7f06003e and btn_nav_dark_disable is
     * 0x7f060040, so no field holds 0x7f06003f. No field holds 0x7f060047 or 0x7f060048 either,
     * between btn_press and button_material_dark.
     */
    public static final int btn_disable = 0x7f06003e;

    public static final int btn_nav_dark_disable = 0x7f060040;

    public static final int btn_nav_dark_press = 0x7f060041;

    public static final int btn_nav_light_disable = 0x7f060042;

    public static final int btn_nav_light_normal = 0x7f060043;

    public static final int btn_nav_light_press = 0x7f060044;

    public static final int btn_normal_half = 0x7f060045;

    public static final int btn_press = 0x7f060046;

    public static final int button_material_dark = 0x7f060049;

    public static final int button_material_light = 0x7f06004a;

    public static final int cardview_dark_background = 0x7f06004d;

    public static final int cardview_light_background = 0x7f06004e;

    public static final int cardview_shadow_end_color = 0x7f06004f;

    public static final int cardview_shadow_start_color = 0x7f060050;

    public static final int checkbox_themeable_attribute_color = 0x7f060061;

    /**
     * The codes jump from checkbox_themeable_attribute_color at 0x7f060061 to 0x7f060085 here.
     * That leaves 0x7f060062 through 0x7f060084 held by no field in this class.
     */
    public static final int design_bottom_navigation_shadow_color = 0x7f060085;

    public static final int design_box_stroke_color = 0x7f060086;

    /**
     * design_dark_default_color_* (0x7f060087 to 0x7f060093) comes before design_default_color_*
     * (0x7f060094 to 0x7f0600a0), since "dark" sorts before "default". The two sets have the same
     * suffixes, and the dark set has 13 entries while the default set has 13 as well.
     */
    public static final int design_dark_default_color_background = 0x7f060087;

    public static final int design_dark_default_color_error = 0x7f060088;

    public static final int design_dark_default_color_on_background = 0x7f060089;

    public static final int design_dark_default_color_on_error = 0x7f06008a;

    public static final int design_dark_default_color_on_primary = 0x7f06008b;

    public static final int design_dark_default_color_on_secondary = 0x7f06008c;

    public static final int design_dark_default_color_on_surface = 0x7f06008d;

    public static final int design_dark_default_color_primary = 0x7f06008e;

    public static final int design_dark_default_color_primary_dark = 0x7f06008f;

    public static final int design_dark_default_color_primary_variant = 0x7f060090;

    public static final int design_dark_default_color_secondary = 0x7f060091;

    public static final int design_dark_default_color_secondary_variant = 0x7f060092;

    public static final int design_dark_default_color_surface = 0x7f060093;

    public static final int design_default_color_background = 0x7f060094;

    public static final int design_default_color_error = 0x7f060095;

    public static final int design_default_color_on_background = 0x7f060096;

    public static final int design_default_color_on_error = 0x7f060097;

    public static final int design_default_color_on_primary = 0x7f060098;

    public static final int design_default_color_on_secondary = 0x7f060099;

    public static final int design_default_color_on_surface = 0x7f06009a;

    public static final int design_default_color_primary = 0x7f06009b;

    public static final int design_default_color_primary_dark = 0x7f06009c;

    public static final int design_default_color_primary_variant = 0x7f06009d;

    public static final int design_default_color_secondary = 0x7f06009e;

    public static final int design_default_color_secondary_variant = 0x7f06009f;

    public static final int design_default_color_surface = 0x7f0600a0;

    public static final int design_error = 0x7f0600a1;

    public static final int design_fab_shadow_end_color = 0x7f0600a2;

    public static final int design_fab_shadow_mid_color = 0x7f0600a3;

    public static final int design_fab_shadow_start_color = 0x7f0600a4;

    public static final int design_fab_stroke_end_inner_color = 0x7f0600a5;

    public static final int design_fab_stroke_end_outer_color = 0x7f0600a6;

    public static final int design_fab_stroke_top_inner_color = 0x7f0600a7;

    public static final int design_fab_stroke_top_outer_color = 0x7f0600a8;

    public static final int design_icon_tint = 0x7f0600a9;

    public static final int design_snackbar_background_color = 0x7f0600aa;

    public static final int dialog_btn_bottom_bg = 0x7f0600ab;

    public static final int dialog_btn_bottom_bg_50 = 0x7f0600ac;

    public static final int dim_foreground_disabled_material_dark = 0x7f0600ad;

    public static final int dim_foreground_disabled_material_light = 0x7f0600ae;

    public static final int dim_foreground_material_dark = 0x7f0600af;

    public static final int dim_foreground_material_light = 0x7f0600b0;

    public static final int dividing_line = 0x7f0600b1;

    public static final int dividing_line_30 = 0x7f0600b2;

    public static final int dividing_line_50 = 0x7f0600b3;

    public static final int edit_box_normal = 0x7f0600b5;

    public static final int edit_font_hint = 0x7f0600b6;

    public static final int edit_font_input = 0x7f0600b7;

    public static final int error_color_material_dark = 0x7f0600ba;

    public static final int error_color_material_light = 0x7f0600bb;

    /**
     * The fc names are ordered by string comparison, not by number. So fc1 (0x7f0600c0) is
     * followed by fc10, fc11 and so on through fc18_50 (0x7f0600d5), and only then by fc1_0
     * (0x7f0600d6). This happens because '_' sorts after every digit. For the same reason fc2
     * (0x7f0600de) comes after fc1_half, and fc20 follows fc2.
     */
    public static final int fc1 = 0x7f0600c0;

    public static final int fc10 = 0x7f0600c1;

    public static final int fc10_100 = 0x7f0600c2;

    public static final int fc10_80 = 0x7f0600c3;

    public static final int fc11 = 0x7f0600c4;

    public static final int fc11_20 = 0x7f0600c5;

    public static final int fc11_55 = 0x7f0600c6;

    public static final int fc12 = 0x7f0600c7;

    public static final int fc12_55 = 0x7f0600c8;

    public static final int fc13 = 0x7f0600c9;

    public static final int fc13_50 = 0x7f0600ca;

    public static final int fc14 = 0x7f0600cb;

    public static final int fc14_50 = 0x7f0600cc;

    public static final int fc14_80 = 0x7f0600cd;

    public static final int fc15 = 0x7f0600ce;

    public static final int fc15_10 = 0x7f0600cf;

    public static final int fc16 = 0x7f0600d0;

    public static final int fc17 = 0x7f0600d1;

    public static final int fc17_60 = 0x7f0600d2;

    public static final int fc18 = 0x7f0600d3;

    public static final int fc18_10 = 0x7f0600d4;

    public static final int fc18_50 = 0x7f0600d5;

    /**
     * fc1_0 is 0x7f0600d6, one above fc18_50. This is where the underscore-suffixed fc1 names
     * begin, after every fc1 name that continues with a digit.
     */
    public static final int fc1_0 = 0x7f0600d6;

    public static final int fc1_10 = 0x7f0600d7;

    public static final int fc1_20 = 0x7f0600d8;

    public static final int fc1_30 = 0x7f0600d9;

    public static final int fc1_50 = 0x7f0600da;

    public static final int fc1_70 = 0x7f0600db;

    public static final int fc1_80 = 0x7f0600dc;

    public static final int fc1_half = 0x7f0600dd;

    /**
     * fc2 is 0x7f0600de and is followed by fc20, fc21, fc22 and fc29, up to 0x7f0600e2. fc2_50
     * comes after them at 0x7f0600e3.
     */
    public static final int fc2 = 0x7f0600de;

    public static final int fc20 = 0x7f0600df;

    public static final int fc21 = 0x7f0600e0;

    public static final int fc22 = 0x7f0600e1;

    public static final int fc29 = 0x7f0600e2;

    public static final int fc2_50 = 0x7f0600e3;

    /**
     * fc3 at 0x7f0600e4 comes before fc30, fc31 and fc34_80. The underscore forms fc3_30 through
     * fc3_80 come after those, at 0x7f0600f0 to 0x7f0600f2.
     */
    public static final int fc3 = 0x7f0600e4;

    public static final int fc30 = 0x7f0600e5;

    /**
     * This is the second blank final. The static block assigns it 0x7f0600e6, which fills the slot
     * between fc30 (0x7f0600e5) and fc31_20 (0x7f0600e7), so the code sequence has no gap here.
     * Like bg2, it is read at run time and is not a constant expression. Its neighbors fc31_20 and
     * fc31_50 are constants.
     */
    public static final int fc31;

    public static final int fc31_20 = 0x7f0600e7;

    public static final int fc31_50 = 0x7f0600e8;

    public static final int fc32 = 0x7f0600e9;

    public static final int fc32_30 = 0x7f0600ea;

    public static final int fc32_50 = 0x7f0600eb;

    public static final int fc33 = 0x7f0600ec;

    public static final int fc34 = 0x7f0600ed;

    public static final int fc34_50 = 0x7f0600ee;

    public static final int fc34_80 = 0x7f0600ef;

    public static final int fc3_30 = 0x7f0600f0;

    public static final int fc3_50 = 0x7f0600f1;

    public static final int fc3_80 = 0x7f0600f2;

    public static final int fc4 = 0x7f0600f3;

    public static final int fc4_50 = 0x7f0600f4;

    public static final int fc4_55 = 0x7f0600f5;

    public static final int fc5 = 0x7f0600f6;

    public static final int fc5_15 = 0x7f0600f7;

    public static final int fc5_30 = 0x7f0600f8;

    public static final int fc5_50 = 0x7f0600f9;

    public static final int fc5_55 = 0x7f0600fa;

    /**
     * The third blank final. The static block gives it 0x7f0600fb, one above fc5_55 (0x7f0600fa)
     * and one below fc6_0 (0x7f0600fc). Callers that switch on these codes can use fc6_0 as a case
     * label but not fc6.
     */
    public static final int fc6;

    /**
     * The fc6_ suffixes are placed by string order. fc6_8 (0x7f060103) comes after fc6_70
     * (0x7f060102) and before fc6_80 (0x7f060104), because "8" is a prefix of "80" and sorts ahead
     * of it.
     */
    public static final int fc6_0 = 0x7f0600fc;

    public static final int fc6_15 = 0x7f0600fd;

    public static final int fc6_30 = 0x7f0600fe;

    public static final int fc6_40 = 0x7f0600ff;

    public static final int fc6_50 = 0x7f060100;

    public static final int fc6_60 = 0x7f060101;

    public static final int fc6_70 = 0x7f060102;

    public static final int fc6_8 = 0x7f060103;

    public static final int fc6_80 = 0x7f060104;

    public static final int fc6_95 = 0x7f060105;

    public static final int fc7 = 0x7f060106;

    public static final int fc8 = 0x7f060107;

    public static final int fc9 = 0x7f060108;

    /**
     * fct1 and fct2 (0x7f060109, 0x7f06010a) come between fc9 and fcu1, since 't' sorts before
     * 'u'. The fcu names then run without a break from 0x7f06010b to 0x7f060124.
     */
    public static final int fct1 = 0x7f060109;

    public static final int fct2 = 0x7f06010a;

    public static final int fcu1 = 0x7f06010b;

    public static final int fcu1_0 = 0x7f06010c;

    public static final int fcu1_15 = 0x7f06010d;

    public static final int fcu1_20 = 0x7f06010e;

    public static final int fcu1_30 = 0x7f06010f;

    public static final int fcu1_35 = 0x7f060110;

    public static final int fcu1_40 = 0x7f060111;

    public static final int fcu1_60 = 0x7f060112;

    public static final int fcu1_65 = 0x7f060113;

    public static final int fcu1_70 = 0x7f060114;

    public static final int fcu2 = 0x7f060115;

    public static final int fcu2_0 = 0x7f060116;

    public static final int fcu2_90 = 0x7f060117;

    public static final int fcu3 = 0x7f060118;

    public static final int fcu3_30 = 0x7f060119;

    public static final int fcu3_40 = 0x7f06011a;

    public static final int fcu3_50 = 0x7f06011b;

    public static final int fcu3_70 = 0x7f06011c;

    public static final int fcu3_90 = 0x7f06011d;

    public static final int fcu4 = 0x7f06011e;

    public static final int fcu4_95 = 0x7f06011f;

    /**
     * The fcu numbers go 1 through 6 and then 8. fcu6_30 is 0x7f060123 and fcu8 is 0x7f060124, so
     * the codes stay contiguous even though the names skip a number.
     */
    public static final int fcu5 = 0x7f060120;

    public static final int fcu5_70 = 0x7f060121;

    public static final int fcu6 = 0x7f060122;

    public static final int fcu6_30 = 0x7f060123;

    public static final int fcu8 = 0x7f060124;

    /**
     * The codes jump from fcu8 at 0x7f060124 to 0x7f060128. No field holds 0x7f060125 through
     * 0x7f060127.
     */
    public static final int focus_push_divider_bg = 0x7f060128;

    public static final int foreground_material_dark = 0x7f060129;

    public static final int foreground_material_light = 0x7f06012a;

    public static final int gray = 0x7f06012d;

    public static final int green = 0x7f06012e;

    public static final int highlighted_text_material_dark = 0x7f060131;

    public static final int highlighted_text_material_light = 0x7f060132;

    public static final int listview_item_normal = 0x7f060143;

    public static final int listview_item_press = 0x7f060144;

    public static final int ltgray = 0x7f06014a;

    /**
     * The m3_ names begin at 0x7f06014b. They continue without a break through
     * m3_tonal_button_ripple_color_selector at 0x7f060288, and all of them are literal constants.
     */
    public static final int m3_appbar_overlay_color = 0x7f06014b;

    public static final int m3_assist_chip_icon_tint_color = 0x7f06014c;

    public static final int m3_assist_chip_stroke_color = 0x7f06014d;

    public static final int m3_button_background_color_selector = 0x7f06014e;

    public static final int m3_button_foreground_color_selector = 0x7f06014f;

    public static final int m3_button_outline_color_selector = 0x7f060150;

    public static final int m3_button_ripple_color = 0x7f060151;

    public static final int m3_button_ripple_color_selector = 0x7f060152;

    public static final int m3_calendar_item_disabled_text = 0x7f060153;

    public static final int m3_calendar_item_stroke_color = 0x7f060154;

    public static final int m3_card_foreground_color = 0x7f060155;

    public static final int m3_card_ripple_color = 0x7f060156;

    public static final int m3_card_stroke_color = 0x7f060157;

    public static final int m3_chip_assist_text_color = 0x7f060158;

    public static final int m3_chip_background_color = 0x7f060159;

    public static final int m3_chip_ripple_color = 0x7f06015a;

    public static final int m3_chip_stroke_color = 0x7f06015b;

    public static final int m3_chip_text_color = 0x7f06015c;

    public static final int m3_dark_default_color_primary_text = 0x7f06015d;

    public static final int m3_dark_default_color_secondary_text = 0x7f06015e;

    public static final int m3_dark_highlighted_text = 0x7f06015f;

    public static final int m3_dark_hint_foreground = 0x7f060160;

    public static final int m3_dark_primary_text_disable_only = 0x7f060161;

    public static final int m3_default_color_primary_text = 0x7f060162;

    public static final int m3_default_color_secondary_text = 0x7f060163;

    public static final int m3_dynamic_dark_default_color_primary_text = 0x7f060164;

    public static final int m3_dynamic_dark_default_color_secondary_text = 0x7f060165;

    public static final int m3_dynamic_dark_highlighted_text = 0x7f060166;

    public static final int m3_dynamic_dark_hint_foreground = 0x7f060167;

    public static final int m3_dynamic_dark_primary_text_disable_only = 0x7f060168;

    public static final int m3_dynamic_default_color_primary_text = 0x7f060169;

    public static final int m3_dynamic_default_color_secondary_text = 0x7f06016a;

    public static final int m3_dynamic_highlighted_text = 0x7f06016b;

    public static final int m3_dynamic_hint_foreground = 0x7f06016c;

    public static final int m3_dynamic_primary_text_disable_only = 0x7f06016d;

    public static final int m3_elevated_chip_background_color = 0x7f06016e;

    public static final int m3_highlighted_text = 0x7f06016f;

    public static final int m3_hint_foreground = 0x7f060170;

    public static final int m3_navigation_bar_item_with_indicator_icon_tint = 0x7f060171;

    public static final int m3_navigation_bar_item_with_indicator_label_tint = 0x7f060172;

    public static final int m3_navigation_bar_ripple_color_selector = 0x7f060173;

    public static final int m3_navigation_item_background_color = 0x7f060174;

    public static final int m3_navigation_item_icon_tint = 0x7f060175;

    public static final int m3_navigation_item_ripple_color = 0x7f060176;

    public static final int m3_navigation_item_text_color = 0x7f060177;

    public static final int m3_popupmenu_overlay_color = 0x7f060178;

    public static final int m3_primary_text_disable_only = 0x7f060179;

    public static final int m3_radiobutton_ripple_tint = 0x7f06017a;

    public static final int m3_ref_palette_black = 0x7f06017b;

    /**
     * The tone numbers in the palette names follow string order. For example,
     * m3_ref_palette_dynamic_neutral100 is 0x7f06017e, ahead of neutral20 at 0x7f06017f. Each of
     * these tonal sets holds 13 fields: 0, 10, 100, 20, 30, 40, 50, 60, 70, 80, 90, 95 and 99. So
     * the dynamic neutral set runs from 0x7f06017c to 0x7f060188.
     */
    public static final int m3_ref_palette_dynamic_neutral0 = 0x7f06017c;

    public static final int m3_ref_palette_dynamic_neutral10 = 0x7f06017d;

    public static final int m3_ref_palette_dynamic_neutral100 = 0x7f06017e;

    public static final int m3_ref_palette_dynamic_neutral20 = 0x7f06017f;

    public static final int m3_ref_palette_dynamic_neutral30 = 0x7f060180;

    public static final int m3_ref_palette_dynamic_neutral40 = 0x7f060181;

    public static final int m3_ref_palette_dynamic_neutral50 = 0x7f060182;

    public static final int m3_ref_palette_dynamic_neutral60 = 0x7f060183;

    public static final int m3_ref_palette_dynamic_neutral70 = 0x7f060184;

    public static final int m3_ref_palette_dynamic_neutral80 = 0x7f060185;

    public static final int m3_ref_palette_dynamic_neutral90 = 0x7f060186;

    public static final int m3_ref_palette_dynamic_neutral95 = 0x7f060187;

    public static final int m3_ref_palette_dynamic_neutral99 = 0x7f060188;

    /**
     * neutral_variant follows the plain neutral set because "neutral_" sorts after "neutral9".
     * This puts m3_ref_palette_dynamic_neutral_variant0 at 0x7f060189, right after neutral99 at
     * 0x7f060188.
     */
    public static final int m3_ref_palette_dynamic_neutral_variant0 = 0x7f060189;

    public static final int m3_ref_palette_dynamic_neutral_variant10 = 0x7f06018a;

    public static final int m3_ref_palette_dynamic_neutral_variant100 = 0x7f06018b;

    public static final int m3_ref_palette_dynamic_neutral_variant20 = 0x7f06018c;

    public static final int m3_ref_palette_dynamic_neutral_variant30 = 0x7f06018d;

    public static final int m3_ref_palette_dynamic_neutral_variant40 = 0x7f06018e;

    public static final int m3_ref_palette_dynamic_neutral_variant50 = 0x7f06018f;

    public static final int m3_ref_palette_dynamic_neutral_variant60 = 0x7f060190;

    public static final int m3_ref_palette_dynamic_neutral_variant70 = 0x7f060191;

    public static final int m3_ref_palette_dynamic_neutral_variant80 = 0x7f060192;

    public static final int m3_ref_palette_dynamic_neutral_variant90 = 0x7f060193;

    public static final int m3_ref_palette_dynamic_neutral_variant95 = 0x7f060194;

    public static final int m3_ref_palette_dynamic_neutral_variant99 = 0x7f060195;

    public static final int m3_ref_palette_dynamic_primary0 = 0x7f060196;

    public static final int m3_ref_palette_dynamic_primary10 = 0x7f060197;

    public static final int m3_ref_palette_dynamic_primary100 = 0x7f060198;

    public static final int m3_ref_palette_dynamic_primary20 = 0x7f060199;

    public static final int m3_ref_palette_dynamic_primary30 = 0x7f06019a;

    public static final int m3_ref_palette_dynamic_primary40 = 0x7f06019b;

    public static final int m3_ref_palette_dynamic_primary50 = 0x7f06019c;

    public static final int m3_ref_palette_dynamic_primary60 = 0x7f06019d;

    public static final int m3_ref_palette_dynamic_primary70 = 0x7f06019e;

    public static final int m3_ref_palette_dynamic_primary80 = 0x7f06019f;

    public static final int m3_ref_palette_dynamic_primary90 = 0x7f0601a0;

    public static final int m3_ref_palette_dynamic_primary95 = 0x7f0601a1;

    public static final int m3_ref_palette_dynamic_primary99 = 0x7f0601a2;

    public static final int m3_ref_palette_dynamic_secondary0 = 0x7f0601a3;

    public static final int m3_ref_palette_dynamic_secondary10 = 0x7f0601a4;

    public static final int m3_ref_palette_dynamic_secondary100 = 0x7f0601a5;

    public static final int m3_ref_palette_dynamic_secondary20 = 0x7f0601a6;

    public static final int m3_ref_palette_dynamic_secondary30 = 0x7f0601a7;

    public static final int m3_ref_palette_dynamic_secondary40 = 0x7f0601a8;

    public static final int m3_ref_palette_dynamic_secondary50 = 0x7f0601a9;

    public static final int m3_ref_palette_dynamic_secondary60 = 0x7f0601aa;

    public static final int m3_ref_palette_dynamic_secondary70 = 0x7f0601ab;

    public static final int m3_ref_palette_dynamic_secondary80 = 0x7f0601ac;

    public static final int m3_ref_palette_dynamic_secondary90 = 0x7f0601ad;

    public static final int m3_ref_palette_dynamic_secondary95 = 0x7f0601ae;

    public static final int m3_ref_palette_dynamic_secondary99 = 0x7f0601af;

    public static final int m3_ref_palette_dynamic_tertiary0 = 0x7f0601b0;

    public static final int m3_ref_palette_dynamic_tertiary10 = 0x7f0601b1;

    public static final int m3_ref_palette_dynamic_tertiary100 = 0x7f0601b2;

    public static final int m3_ref_palette_dynamic_tertiary20 = 0x7f0601b3;

    public static final int m3_ref_palette_dynamic_tertiary30 = 0x7f0601b4;

    public static final int m3_ref_palette_dynamic_tertiary40 = 0x7f0601b5;

    public static final int m3_ref_palette_dynamic_tertiary50 = 0x7f0601b6;

    public static final int m3_ref_palette_dynamic_tertiary60 = 0x7f0601b7;

    public static final int m3_ref_palette_dynamic_tertiary70 = 0x7f0601b8;

    public static final int m3_ref_palette_dynamic_tertiary80 = 0x7f0601b9;

    public static final int m3_ref_palette_dynamic_tertiary90 = 0x7f0601ba;

    public static final int m3_ref_palette_dynamic_tertiary95 = 0x7f0601bb;

    public static final int m3_ref_palette_dynamic_tertiary99 = 0x7f0601bc;

    /**
     * After the dynamic palettes, the non-dynamic m3_ref_palette sets (error, neutral,
     * neutral_variant, primary, secondary, tertiary) begin at 0x7f0601bd. Each set has 13 fields
     * in the same tone order.
     */
    public static final int m3_ref_palette_error0 = 0x7f0601bd;

    public static final int m3_ref_palette_error10 = 0x7f0601be;

    public static final int m3_ref_palette_error100 = 0x7f0601bf;

    public static final int m3_ref_palette_error20 = 0x7f0601c0;

    public static final int m3_ref_palette_error30 = 0x7f0601c1;

    public static final int m3_ref_palette_error40 = 0x7f0601c2;

    public static final int m3_ref_palette_error50 = 0x7f0601c3;

    public static final int m3_ref_palette_error60 = 0x7f0601c4;

    public static final int m3_ref_palette_error70 = 0x7f0601c5;

    public static final int m3_ref_palette_error80 = 0x7f0601c6;

    public static final int m3_ref_palette_error90 = 0x7f0601c7;

    public static final int m3_ref_palette_error95 = 0x7f0601c8;

    public static final int m3_ref_palette_error99 = 0x7f0601c9;

    public static final int m3_ref_palette_neutral0 = 0x7f0601ca;

    public static final int m3_ref_palette_neutral10 = 0x7f0601cb;

    public static final int m3_ref_palette_neutral100 = 0x7f0601cc;

    public static final int m3_ref_palette_neutral20 = 0x7f0601cd;

    public static final int m3_ref_palette_neutral30 = 0x7f0601ce;

    public static final int m3_ref_palette_neutral40 = 0x7f0601cf;

    public static final int m3_ref_palette_neutral50 = 0x7f0601d0;

    public static final int m3_ref_palette_neutral60 = 0x7f0601d1;

    public static final int m3_ref_palette_neutral70 = 0x7f0601d2;

    public static final int m3_ref_palette_neutral80 = 0x7f0601d3;

    public static final int m3_ref_palette_neutral90 = 0x7f0601d4;

    public static final int m3_ref_palette_neutral95 = 0x7f0601d5;

    public static final int m3_ref_palette_neutral99 = 0x7f0601d6;

    public static final int m3_ref_palette_neutral_variant0 = 0x7f0601d7;

    public static final int m3_ref_palette_neutral_variant10 = 0x7f0601d8;

    public static final int m3_ref_palette_neutral_variant100 = 0x7f0601d9;

    public static final int m3_ref_palette_neutral_variant20 = 0x7f0601da;

    public static final int m3_ref_palette_neutral_variant30 = 0x7f0601db;

    public static final int m3_ref_palette_neutral_variant40 = 0x7f0601dc;

    public static final int m3_ref_palette_neutral_variant50 = 0x7f0601dd;

    public static final int m3_ref_palette_neutral_variant60 = 0x7f0601de;

    public static final int m3_ref_palette_neutral_variant70 = 0x7f0601df;

    public static final int m3_ref_palette_neutral_variant80 = 0x7f0601e0;

    public static final int m3_ref_palette_neutral_variant90 = 0x7f0601e1;

    public static final int m3_ref_palette_neutral_variant95 = 0x7f0601e2;

    public static final int m3_ref_palette_neutral_variant99 = 0x7f0601e3;

    public static final int m3_ref_palette_primary0 = 0x7f0601e4;

    public static final int m3_ref_palette_primary10 = 0x7f0601e5;

    public static final int m3_ref_palette_primary100 = 0x7f0601e6;

    public static final int m3_ref_palette_primary20 = 0x7f0601e7;

    public static final int m3_ref_palette_primary30 = 0x7f0601e8;

    public static final int m3_ref_palette_primary40 = 0x7f0601e9;

    public static final int m3_ref_palette_primary50 = 0x7f0601ea;

    public static final int m3_ref_palette_primary60 = 0x7f0601eb;

    public static final int m3_ref_palette_primary70 = 0x7f0601ec;

    public static final int m3_ref_palette_primary80 = 0x7f0601ed;

    public static final int m3_ref_palette_primary90 = 0x7f0601ee;

    public static final int m3_ref_palette_primary95 = 0x7f0601ef;

    public static final int m3_ref_palette_primary99 = 0x7f0601f0;

    public static final int m3_ref_palette_secondary0 = 0x7f0601f1;

    public static final int m3_ref_palette_secondary10 = 0x7f0601f2;

    public static final int m3_ref_palette_secondary100 = 0x7f0601f3;

    public static final int m3_ref_palette_secondary20 = 0x7f0601f4;

    public static final int m3_ref_palette_secondary30 = 0x7f0601f5;

    public static final int m3_ref_palette_secondary40 = 0x7f0601f6;

    public static final int m3_ref_palette_secondary50 = 0x7f0601f7;

    public static final int m3_ref_palette_secondary60 = 0x7f0601f8;

    public static final int m3_ref_palette_secondary70 = 0x7f0601f9;

    public static final int m3_ref_palette_secondary80 = 0x7f0601fa;

    public static final int m3_ref_palette_secondary90 = 0x7f0601fb;

    public static final int m3_ref_palette_secondary95 = 0x7f0601fc;

    public static final int m3_ref_palette_secondary99 = 0x7f0601fd;

    public static final int m3_ref_palette_tertiary0 = 0x7f0601fe;

    public static final int m3_ref_palette_tertiary10 = 0x7f0601ff;

    public static final int m3_ref_palette_tertiary100 = 0x7f060200;

    public static final int m3_ref_palette_tertiary20 = 0x7f060201;

    public static final int m3_ref_palette_tertiary30 = 0x7f060202;

    public static final int m3_ref_palette_tertiary40 = 0x7f060203;

    public static final int m3_ref_palette_tertiary50 = 0x7f060204;

    public static final int m3_ref_palette_tertiary60 = 0x7f060205;

    public static final int m3_ref_palette_tertiary70 = 0x7f060206;

    public static final int m3_ref_palette_tertiary80 = 0x7f060207;

    public static final int m3_ref_palette_tertiary90 = 0x7f060208;

    public static final int m3_ref_palette_tertiary95 = 0x7f060209;

    public static final int m3_ref_palette_tertiary99 = 0x7f06020a;

    public static final int m3_ref_palette_white = 0x7f06020b;

    public static final int m3_selection_control_button_tint = 0x7f06020c;

    public static final int m3_selection_control_ripple_color_selector = 0x7f06020d;

    public static final int m3_slider_active_track_color = 0x7f06020e;

    public static final int m3_slider_halo_color = 0x7f06020f;

    public static final int m3_slider_inactive_track_color = 0x7f060210;

    public static final int m3_slider_thumb_color = 0x7f060211;

    public static final int m3_switch_thumb_tint = 0x7f060212;

    public static final int m3_switch_track_tint = 0x7f060213;

    /**
     * The m3_sys_color names fall into four sets, sorted by the word after "color_": dark,
     * dynamic_dark, dynamic_light and light. Their codes run from 0x7f060214 to 0x7f060273. The
     * dynamic sets have no error, on_error, error_container or on_error_container fields.
     */
    public static final int m3_sys_color_dark_background = 0x7f060214;

    public static final int m3_sys_color_dark_error = 0x7f060215;

    public static final int m3_sys_color_dark_error_container = 0x7f060216;

    public static final int m3_sys_color_dark_inverse_on_surface = 0x7f060217;

    public static final int m3_sys_color_dark_inverse_primary = 0x7f060218;

    public static final int m3_sys_color_dark_inverse_surface = 0x7f060219;

    public static final int m3_sys_color_dark_on_background = 0x7f06021a;

    public static final int m3_sys_color_dark_on_error = 0x7f06021b;

    public static final int m3_sys_color_dark_on_error_container = 0x7f06021c;

    public static final int m3_sys_color_dark_on_primary = 0x7f06021d;

    public static final int m3_sys_color_dark_on_primary_container = 0x7f06021e;

    public static final int m3_sys_color_dark_on_secondary = 0x7f06021f;

    public static final int m3_sys_color_dark_on_secondary_container = 0x7f060220;

    public static final int m3_sys_color_dark_on_surface = 0x7f060221;

    public static final int m3_sys_color_dark_on_surface_variant = 0x7f060222;

    public static final int m3_sys_color_dark_on_tertiary = 0x7f060223;

    public static final int m3_sys_color_dark_on_tertiary_container = 0x7f060224;

    public static final int m3_sys_color_dark_outline = 0x7f060225;

    public static final int m3_sys_color_dark_primary = 0x7f060226;

    public static final int m3_sys_color_dark_primary_container = 0x7f060227;

    public static final int m3_sys_color_dark_secondary = 0x7f060228;

    public static final int m3_sys_color_dark_secondary_container = 0x7f060229;

    public static final int m3_sys_color_dark_surface = 0x7f06022a;

    public static final int m3_sys_color_dark_surface_variant = 0x7f06022b;

    public static final int m3_sys_color_dark_tertiary = 0x7f06022c;

    public static final int m3_sys_color_dark_tertiary_container = 0x7f06022d;

    public static final int m3_sys_color_dynamic_dark_background = 0x7f06022e;

    public static final int m3_sys_color_dynamic_dark_inverse_on_surface = 0x7f06022f;

    public static final int m3_sys_color_dynamic_dark_inverse_primary = 0x7f060230;

    public static final int m3_sys_color_dynamic_dark_inverse_surface = 0x7f060231;

    public static final int m3_sys_color_dynamic_dark_on_background = 0x7f060232;

    public static final int m3_sys_color_dynamic_dark_on_primary = 0x7f060233;

    public static final int m3_sys_color_dynamic_dark_on_primary_container = 0x7f060234;

    public static final int m3_sys_color_dynamic_dark_on_secondary = 0x7f060235;

    public static final int m3_sys_color_dynamic_dark_on_secondary_container = 0x7f060236;

    public static final int m3_sys_color_dynamic_dark_on_surface = 0x7f060237;

    public static final int m3_sys_color_dynamic_dark_on_surface_variant = 0x7f060238;

    public static final int m3_sys_color_dynamic_dark_on_tertiary = 0x7f060239;

    public static final int m3_sys_color_dynamic_dark_on_tertiary_container = 0x7f06023a;

    public static final int m3_sys_color_dynamic_dark_outline = 0x7f06023b;

    public static final int m3_sys_color_dynamic_dark_primary = 0x7f06023c;

    public static final int m3_sys_color_dynamic_dark_primary_container = 0x7f06023d;

    public static final int m3_sys_color_dynamic_dark_secondary = 0x7f06023e;

    public static final int m3_sys_color_dynamic_dark_secondary_container = 0x7f06023f;

    public static final int m3_sys_color_dynamic_dark_surface = 0x7f060240;

    public static final int m3_sys_color_dynamic_dark_surface_variant = 0x7f060241;

    public static final int m3_sys_color_dynamic_dark_tertiary = 0x7f060242;

    public static final int m3_sys_color_dynamic_dark_tertiary_container = 0x7f060243;

    public static final int m3_sys_color_dynamic_light_background = 0x7f060244;

    public static final int m3_sys_color_dynamic_light_inverse_on_surface = 0x7f060245;

    public static final int m3_sys_color_dynamic_light_inverse_primary = 0x7f060246;

    public static final int m3_sys_color_dynamic_light_inverse_surface = 0x7f060247;

    public static final int m3_sys_color_dynamic_light_on_background = 0x7f060248;

    public static final int m3_sys_color_dynamic_light_on_primary = 0x7f060249;

    public static final int m3_sys_color_dynamic_light_on_primary_container = 0x7f06024a;

    public static final int m3_sys_color_dynamic_light_on_secondary = 0x7f06024b;

    public static final int m3_sys_color_dynamic_light_on_secondary_container = 0x7f06024c;

    public static final int m3_sys_color_dynamic_light_on_surface = 0x7f06024d;

    public static final int m3_sys_color_dynamic_light_on_surface_variant = 0x7f06024e;

    public static final int m3_sys_color_dynamic_light_on_tertiary = 0x7f06024f;

    public static final int m3_sys_color_dynamic_light_on_tertiary_container = 0x7f060250;

    public static final int m3_sys_color_dynamic_light_outline = 0x7f060251;

    public static final int m3_sys_color_dynamic_light_primary = 0x7f060252;

    public static final int m3_sys_color_dynamic_light_primary_container = 0x7f060253;

    public static final int m3_sys_color_dynamic_light_secondary = 0x7f060254;

    public static final int m3_sys_color_dynamic_light_secondary_container = 0x7f060255;

    public static final int m3_sys_color_dynamic_light_surface = 0x7f060256;

    public static final int m3_sys_color_dynamic_light_surface_variant = 0x7f060257;

    public static final int m3_sys_color_dynamic_light_tertiary = 0x7f060258;

    public static final int m3_sys_color_dynamic_light_tertiary_container = 0x7f060259;

    public static final int m3_sys_color_light_background = 0x7f06025a;

    public static final int m3_sys_color_light_error = 0x7f06025b;

    public static final int m3_sys_color_light_error_container = 0x7f06025c;

    public static final int m3_sys_color_light_inverse_on_surface = 0x7f06025d;

    public static final int m3_sys_color_light_inverse_primary = 0x7f06025e;

    public static final int m3_sys_color_light_inverse_surface = 0x7f06025f;

    public static final int m3_sys_color_light_on_background = 0x7f060260;

    public static final int m3_sys_color_light_on_error = 0x7f060261;

    public static final int m3_sys_color_light_on_error_container = 0x7f060262;

    public static final int m3_sys_color_light_on_primary = 0x7f060263;

    public static final int m3_sys_color_light_on_primary_container = 0x7f060264;

    public static final int m3_sys_color_light_on_secondary = 0x7f060265;

    public static final int m3_sys_color_light_on_secondary_container = 0x7f060266;

    public static final int m3_sys_color_light_on_surface = 0x7f060267;

    public static final int m3_sys_color_light_on_surface_variant = 0x7f060268;

    public static final int m3_sys_color_light_on_tertiary = 0x7f060269;

    public static final int m3_sys_color_light_on_tertiary_container = 0x7f06026a;

    public static final int m3_sys_color_light_outline = 0x7f06026b;

    public static final int m3_sys_color_light_primary = 0x7f06026c;

    public static final int m3_sys_color_light_primary_container = 0x7f06026d;

    public static final int m3_sys_color_light_secondary = 0x7f06026e;

    public static final int m3_sys_color_light_secondary_container = 0x7f06026f;

    public static final int m3_sys_color_light_surface = 0x7f060270;

    public static final int m3_sys_color_light_surface_variant = 0x7f060271;

    public static final int m3_sys_color_light_tertiary = 0x7f060272;

    public static final int m3_sys_color_light_tertiary_container = 0x7f060273;

    public static final int m3_tabs_icon_color = 0x7f060274;

    public static final int m3_tabs_ripple_color = 0x7f060275;

    public static final int m3_text_button_background_color_selector = 0x7f060276;

    public static final int m3_text_button_foreground_color_selector = 0x7f060277;

    public static final int m3_text_button_ripple_color_selector = 0x7f060278;

    public static final int m3_textfield_filled_background_color = 0x7f060279;

    public static final int m3_textfield_indicator_text_color = 0x7f06027a;

    public static final int m3_textfield_input_text_color = 0x7f06027b;

    public static final int m3_textfield_label_color = 0x7f06027c;

    public static final int m3_textfield_stroke_color = 0x7f06027d;

    public static final int m3_timepicker_button_background_color = 0x7f06027e;

    public static final int m3_timepicker_button_ripple_color = 0x7f06027f;

    public static final int m3_timepicker_button_text_color = 0x7f060280;

    public static final int m3_timepicker_clock_text_color = 0x7f060281;

    public static final int m3_timepicker_display_background_color = 0x7f060282;

    public static final int m3_timepicker_display_ripple_color = 0x7f060283;

    public static final int m3_timepicker_display_stroke_color = 0x7f060284;

    public static final int m3_timepicker_display_text_color = 0x7f060285;

    public static final int m3_timepicker_secondary_text_button_ripple_color = 0x7f060286;

    public static final int m3_timepicker_secondary_text_button_text_color = 0x7f060287;

    public static final int m3_tonal_button_ripple_color_selector = 0x7f060288;

    /**
     * The codes jump from m3_tonal_button_ripple_color_selector at 0x7f060288 to 0x7f06028b here.
     * No field holds 0x7f060289 or 0x7f06028a.
     */
    public static final int material_blue_grey_800 = 0x7f06028b;

    public static final int material_blue_grey_900 = 0x7f06028c;

    public static final int material_blue_grey_950 = 0x7f06028d;

    public static final int material_cursor_color = 0x7f06028e;

    public static final int material_deep_teal_200 = 0x7f06028f;

    public static final int material_deep_teal_500 = 0x7f060290;

    public static final int material_divider_color = 0x7f060291;

    /**
     * The material_dynamic_ tonal sets are built like the m3_ref_palette_dynamic_ sets. Each of
     * neutral, neutral_variant, primary, secondary and tertiary has 13 fields in string order of
     * the tone number, running from 0x7f060292 to 0x7f0602d2.
     */
    public static final int material_dynamic_neutral0 = 0x7f060292;

    public static final int material_dynamic_neutral10 = 0x7f060293;

    public static final int material_dynamic_neutral100 = 0x7f060294;

    public static final int material_dynamic_neutral20 = 0x7f060295;

    public static final int material_dynamic_neutral30 = 0x7f060296;

    public static final int material_dynamic_neutral40 = 0x7f060297;

    public static final int material_dynamic_neutral50 = 0x7f060298;

    public static final int material_dynamic_neutral60 = 0x7f060299;

    public static final int material_dynamic_neutral70 = 0x7f06029a;

    public static final int material_dynamic_neutral80 = 0x7f06029b;

    public static final int material_dynamic_neutral90 = 0x7f06029c;

    public static final int material_dynamic_neutral95 = 0x7f06029d;

    public static final int material_dynamic_neutral99 = 0x7f06029e;

    public static final int material_dynamic_neutral_variant0 = 0x7f06029f;

    public static final int material_dynamic_neutral_variant10 = 0x7f0602a0;

    public static final int material_dynamic_neutral_variant100 = 0x7f0602a1;

    public static final int material_dynamic_neutral_variant20 = 0x7f0602a2;

    public static final int material_dynamic_neutral_variant30 = 0x7f0602a3;

    public static final int material_dynamic_neutral_variant40 = 0x7f0602a4;

    public static final int material_dynamic_neutral_variant50 = 0x7f0602a5;

    public static final int material_dynamic_neutral_variant60 = 0x7f0602a6;

    public static final int material_dynamic_neutral_variant70 = 0x7f0602a7;

    public static final int material_dynamic_neutral_variant80 = 0x7f0602a8;

    public static final int material_dynamic_neutral_variant90 = 0x7f0602a9;

    public static final int material_dynamic_neutral_variant95 = 0x7f0602aa;

    public static final int material_dynamic_neutral_variant99 = 0x7f0602ab;

    public static final int material_dynamic_primary0 = 0x7f0602ac;

    public static final int material_dynamic_primary10 = 0x7f0602ad;

    public static final int material_dynamic_primary100 = 0x7f0602ae;

    public static final int material_dynamic_primary20 = 0x7f0602af;

    public static final int material_dynamic_primary30 = 0x7f0602b0;

    public static final int material_dynamic_primary40 = 0x7f0602b1;

    public static final int material_dynamic_primary50 = 0x7f0602b2;

    public static final int material_dynamic_primary60 = 0x7f0602b3;

    public static final int material_dynamic_primary70 = 0x7f0602b4;

    public static final int material_dynamic_primary80 = 0x7f0602b5;

    public static final int material_dynamic_primary90 = 0x7f0602b6;

    public static final int material_dynamic_primary95 = 0x7f0602b7;

    public static final int material_dynamic_primary99 = 0x7f0602b8;

    public static final int material_dynamic_secondary0 = 0x7f0602b9;

    public static final int material_dynamic_secondary10 = 0x7f0602ba;

    public static final int material_dynamic_secondary100 = 0x7f0602bb;

    public static final int material_dynamic_secondary20 = 0x7f0602bc;

    public static final int material_dynamic_secondary30 = 0x7f0602bd;

    public static final int material_dynamic_secondary40 = 0x7f0602be;

    public static final int material_dynamic_secondary50 = 0x7f0602bf;

    public static final int material_dynamic_secondary60 = 0x7f0602c0;

    public static final int material_dynamic_secondary70 = 0x7f0602c1;

    public static final int material_dynamic_secondary80 = 0x7f0602c2;

    public static final int material_dynamic_secondary90 = 0x7f0602c3;

    public static final int material_dynamic_secondary95 = 0x7f0602c4;

    public static final int material_dynamic_secondary99 = 0x7f0602c5;

    public static final int material_dynamic_tertiary0 = 0x7f0602c6;

    public static final int material_dynamic_tertiary10 = 0x7f0602c7;

    public static final int material_dynamic_tertiary100 = 0x7f0602c8;

    public static final int material_dynamic_tertiary20 = 0x7f0602c9;

    public static final int material_dynamic_tertiary30 = 0x7f0602ca;

    public static final int material_dynamic_tertiary40 = 0x7f0602cb;

    public static final int material_dynamic_tertiary50 = 0x7f0602cc;

    public static final int material_dynamic_tertiary60 = 0x7f0602cd;

    public static final int material_dynamic_tertiary70 = 0x7f0602ce;

    public static final int material_dynamic_tertiary80 = 0x7f0602cf;

    public static final int material_dynamic_tertiary90 = 0x7f0602d0;

    public static final int material_dynamic_tertiary95 = 0x7f0602d1;

    public static final int material_dynamic_tertiary99 = 0x7f0602d2;

    /**
     * The material_grey_ codes follow string order, not shade order. So 100 (0x7f0602d3) and 300
     * come before 50 (0x7f0602d5).
     */
    public static final int material_grey_100 = 0x7f0602d3;

    public static final int material_grey_300 = 0x7f0602d4;

    public static final int material_grey_50 = 0x7f0602d5;

    public static final int material_grey_600 = 0x7f0602d6;

    public static final int material_grey_800 = 0x7f0602d7;

    public static final int material_grey_850 = 0x7f0602d8;

    public static final int material_grey_900 = 0x7f0602d9;

    public static final int material_harmonized_color_error = 0x7f0602da;

    public static final int material_harmonized_color_error_container = 0x7f0602db;

    public static final int material_harmonized_color_on_error = 0x7f0602dc;

    public static final int material_harmonized_color_on_error_container = 0x7f0602dd;

    public static final int material_on_background_disabled = 0x7f0602de;

    public static final int material_on_background_emphasis_high_type = 0x7f0602df;

    public static final int material_on_background_emphasis_medium = 0x7f0602e0;

    public static final int material_on_primary_disabled = 0x7f0602e1;

    public static final int material_on_primary_emphasis_high_type = 0x7f0602e2;

    public static final int material_on_primary_emphasis_medium = 0x7f0602e3;

    public static final int material_on_surface_disabled = 0x7f0602e4;

    public static final int material_on_surface_emphasis_high_type = 0x7f0602e5;

    public static final int material_on_surface_emphasis_medium = 0x7f0602e6;

    public static final int material_on_surface_stroke = 0x7f0602e7;

    public static final int material_slider_active_tick_marks_color = 0x7f0602e8;

    public static final int material_slider_active_track_color = 0x7f0602e9;

    public static final int material_slider_halo_color = 0x7f0602ea;

    public static final int material_slider_inactive_tick_marks_color = 0x7f0602eb;

    public static final int material_slider_inactive_track_color = 0x7f0602ec;

    public static final int material_slider_thumb_color = 0x7f0602ed;

    public static final int material_timepicker_button_background = 0x7f0602ee;

    public static final int material_timepicker_button_stroke = 0x7f0602ef;

    public static final int material_timepicker_clock_text_color = 0x7f0602f0;

    public static final int material_timepicker_clockface = 0x7f0602f1;

    public static final int material_timepicker_modebutton_tint = 0x7f0602f2;

    /**
     * The codes jump from material_timepicker_modebutton_tint at 0x7f0602f2 to 0x7f060322 here.
     * That leaves 47 integers, 0x7f0602f3 through 0x7f060321, held by no field in this class.
     */
    public static final int mtrl_btn_bg_color_selector = 0x7f060322;

    public static final int mtrl_btn_ripple_color = 0x7f060323;

    public static final int mtrl_btn_stroke_color_selector = 0x7f060324;

    public static final int mtrl_btn_text_btn_bg_color_selector = 0x7f060325;

    public static final int mtrl_btn_text_btn_ripple_color = 0x7f060326;

    public static final int mtrl_btn_text_color_disabled = 0x7f060327;

    public static final int mtrl_btn_text_color_selector = 0x7f060328;

    public static final int mtrl_btn_transparent_bg_color = 0x7f060329;

    public static final int mtrl_calendar_item_stroke_color = 0x7f06032a;

    public static final int mtrl_calendar_selected_range = 0x7f06032b;

    public static final int mtrl_card_view_foreground = 0x7f06032c;

    public static final int mtrl_card_view_ripple = 0x7f06032d;

    public static final int mtrl_chip_background_color = 0x7f06032e;

    public static final int mtrl_chip_close_icon_tint = 0x7f06032f;

    public static final int mtrl_chip_surface_color = 0x7f060330;

    public static final int mtrl_chip_text_color = 0x7f060331;

    public static final int mtrl_choice_chip_background_color = 0x7f060332;

    public static final int mtrl_choice_chip_ripple_color = 0x7f060333;

    public static final int mtrl_choice_chip_text_color = 0x7f060334;

    public static final int mtrl_error = 0x7f060335;

    public static final int mtrl_fab_bg_color_selector = 0x7f060336;

    public static final int mtrl_fab_icon_text_color_selector = 0x7f060337;

    public static final int mtrl_fab_ripple_color = 0x7f060338;

    public static final int mtrl_filled_background_color = 0x7f060339;

    public static final int mtrl_filled_icon_tint = 0x7f06033a;

    public static final int mtrl_filled_stroke_color = 0x7f06033b;

    public static final int mtrl_indicator_text_color = 0x7f06033c;

    public static final int mtrl_navigation_bar_colored_item_tint = 0x7f06033d;

    public static final int mtrl_navigation_bar_colored_ripple_color = 0x7f06033e;

    public static final int mtrl_navigation_bar_item_tint = 0x7f06033f;

    public static final int mtrl_navigation_bar_ripple_color = 0x7f060340;

    public static final int mtrl_navigation_item_background_color = 0x7f060341;

    public static final int mtrl_navigation_item_icon_tint = 0x7f060342;

    public static final int mtrl_navigation_item_text_color = 0x7f060343;

    public static final int mtrl_on_primary_text_btn_text_color_selector = 0x7f060344;

    public static final int mtrl_on_surface_ripple_color = 0x7f060345;

    public static final int mtrl_outlined_icon_tint = 0x7f060346;

    public static final int mtrl_outlined_stroke_color = 0x7f060347;

    public static final int mtrl_popupmenu_overlay_color = 0x7f060348;

    public static final int mtrl_scrim_color = 0x7f060349;

    public static final int mtrl_tabs_colored_ripple_color = 0x7f06034a;

    public static final int mtrl_tabs_icon_color_selector = 0x7f06034b;

    public static final int mtrl_tabs_icon_color_selector_colored = 0x7f06034c;

    public static final int mtrl_tabs_legacy_text_color_selector = 0x7f06034d;

    public static final int mtrl_tabs_ripple_color = 0x7f06034e;

    public static final int mtrl_text_btn_text_color_selector = 0x7f06034f;

    public static final int mtrl_textinput_default_box_stroke_color = 0x7f060350;

    public static final int mtrl_textinput_disabled_color = 0x7f060351;

    public static final int mtrl_textinput_filled_box_default_background_color = 0x7f060352;

    public static final int mtrl_textinput_focused_box_stroke_color = 0x7f060353;

    public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f060354;

    /**
     * nc5_fc3 is 0x7f060355, one above mtrl_textinput_hovered_box_stroke_color. The codes continue
     * without a break through notification_icon_bg_color at 0x7f060357.
     */
    public static final int nc5_fc3 = 0x7f060355;

    public static final int notification_action_color_filter = 0x7f060356;

    public static final int notification_icon_bg_color = 0x7f060357;

    /**
     * popup_bg_v10 (0x7f06035e) comes before popup_bg_v9 (0x7f06035f) because "v1" sorts before
     * "v9". Numerically, though, 10 comes after 9.
     */
    public static final int popup_bg_v10 = 0x7f06035e;

    public static final int popup_bg_v9 = 0x7f06035f;

    public static final int primary_dark_material_dark = 0x7f060362;

    public static final int primary_dark_material_light = 0x7f060363;

    public static final int primary_material_dark = 0x7f060365;

    public static final int primary_material_light = 0x7f060366;

    public static final int primary_text_default_material_dark = 0x7f060367;

    public static final int primary_text_default_material_light = 0x7f060368;

    public static final int primary_text_disabled_material_dark = 0x7f060369;

    public static final int primary_text_disabled_material_light = 0x7f06036a;

    public static final int radiobutton_themeable_attribute_color = 0x7f06036c;

    public static final int rcu2 = 0x7f06036d;

    public static final int red = 0x7f06036e;

    public static final int ripple_material_dark = 0x7f060373;

    public static final int ripple_material_light = 0x7f060374;

    public static final int secondary_text_default_material_dark = 0x7f060390;

    public static final int secondary_text_default_material_light = 0x7f060391;

    public static final int secondary_text_disabled_material_dark = 0x7f060392;

    public static final int secondary_text_disabled_material_light = 0x7f060393;

    public static final int selector_search_btn_color = 0x7f0603a4;

    /**
     * The selector_text_ names are literal constants whose names repeat other field names, such as
     * fc18 and fc18_50. Nothing in this class ties their values to those fields. For example,
     * selector_text_fc31_fc31_50 is 0x7f0603ad no matter what the static block assigns to fc31.
     */
    public static final int selector_text_fc18_fc18_50 = 0x7f0603a9;

    public static final int selector_text_fc18_fc18_50_with_disable_state = 0x7f0603aa;

    public static final int selector_text_fc1_fc1_50 = 0x7f0603ab;

    public static final int selector_text_fc2_fc2_50 = 0x7f0603ac;

    public static final int selector_text_fc31_fc31_50 = 0x7f0603ad;

    public static final int selector_text_fc32_fc32_50 = 0x7f0603ae;

    public static final int selector_text_fc5_fc5_50 = 0x7f0603af;

    public static final int selector_text_fc6_fc6_50 = 0x7f0603b0;

    public static final int switch_thumb_disabled_material_dark = 0x7f0603bb;

    public static final int switch_thumb_disabled_material_light = 0x7f0603bc;

    public static final int switch_thumb_material_dark = 0x7f0603bd;

    public static final int switch_thumb_material_light = 0x7f0603be;

    public static final int switch_thumb_normal_material_dark = 0x7f0603bf;

    public static final int switch_thumb_normal_material_light = 0x7f0603c0;

    public static final int test_color = 0x7f0603c1;

    public static final int test_mtrl_calendar_day = 0x7f0603c2;

    public static final int test_mtrl_calendar_day_selected = 0x7f0603c3;

    /**
     * The theme_fc18_ codes run without a break from 0x7f0603c4 to 0x7f0603cc, and
     * theme_nav_text_color comes next at 0x7f0603cd. The suffixes 10 through 70 rise in both
     * string and numeric order here, because each is two digits.
     */
    public static final int theme_fc18 = 0x7f0603c4;

    public static final int theme_fc18_10 = 0x7f0603c5;

    public static final int theme_fc18_13 = 0x7f0603c6;

    public static final int theme_fc18_15 = 0x7f0603c7;

    public static final int theme_fc18_20 = 0x7f0603c8;

    public static final int theme_fc18_30 = 0x7f0603c9;

    public static final int theme_fc18_50 = 0x7f0603ca;

    public static final int theme_fc18_55 = 0x7f0603cb;

    public static final int theme_fc18_70 = 0x7f0603cc;

    public static final int theme_nav_text_color = 0x7f0603cd;

    public static final int tooltip_background_dark = 0x7f0603d3;

    public static final int tooltip_background_light = 0x7f0603d4;

    /**
     * The v10_ fields hold the highest codes in the class, from 0x7f0603ec to 0x7f0603f8 without a
     * break. A field added here with a name that sorts after these would, by the pattern above,
     * take a higher code, but nothing in the class enforces that.
     */
    public static final int v10_btn1_common_fill = 0x7f0603ec;

    public static final int v10_btn1_common_fill_50 = 0x7f0603ed;

    public static final int v10_btn1_common_fill_enable = 0x7f0603ee;

    public static final int v10_btn1_common_stoke = 0x7f0603ef;

    public static final int v10_btn2_common_fill_enable = 0x7f0603f0;

    public static final int v10_btn2_common_fill_end = 0x7f0603f1;

    public static final int v10_btn2_common_fill_end_50 = 0x7f0603f2;

    public static final int v10_btn2_common_fill_start = 0x7f0603f3;

    public static final int v10_btn2_common_fill_start_50 = 0x7f0603f4;

    public static final int v10_btn3_common_fill = 0x7f0603f5;

    public static final int v10_btn3_common_fill_50 = 0x7f0603f6;

    public static final int v10_btn3_common_fill_enable = 0x7f0603f7;

    public static final int v10_btn3_common_stoke = 0x7f0603f8;

    static {
        // This runs once, when the class is initialized. It completes the blank finals declared
        // above, and each must be assigned exactly once here for the class to compile. bg2 gets
        // 0x7f060030, between bg1 (0x7f06002f) and black (0x7f060032).
        bg2 = 0x7f060030;
        // fc31 gets 0x7f0600e6, the one integer between fc30 (0x7f0600e5) and fc31_20
        // (0x7f0600e7).
        fc31 = 0x7f0600e6;
        // fc6 gets 0x7f0600fb, the one integer between fc5_55 (0x7f0600fa) and fc6_0 (0x7f0600fc).
        // After this line, all three blank finals hold their codes.
        fc6 = 0x7f0600fb;
    }
}
