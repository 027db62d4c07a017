/*
 * Maps 791 public names to int identifiers and does nothing else: there are no methods, no
 * instances and no mutable state, so a caller's only use is reading a field by name. Every value
 * has the upper half 0x7f06, and the lower half runs from 0x0000 at Blue to 0x0403 at
 * yzj_image_border_color_fc6. Fields are listed in ASCII order of their names, and each value is
 * larger than the one above it, though many numbers in the range are skipped. All fields except
 * fc32 and theme_fc18 are constant variables whose values callers take at compile time; those two
 * are read at run time, after the static block at the end has assigned them.
 */
package app.res5;

/**
 * The class is final, so it cannot be subclassed, and every member is static, so it serves only as
 * a namespace that code reads as ColorResources.white and so on. Of the 1028 numbers from
 * 0x7f060000 to 0x7f060403, 791 are used here and 237 are not, so a value inside that range does
 * not mean some field holds it. Callers compiled against a constant field keep its number in their
 * own code, so changing a value here reaches them only when they are recompiled.
 */
public final class ColorResources {

    /**
     * Names that begin with an uppercase letter head the list because ASCII uppercase (B is 0x42)
     * sorts before lowercase (a is 0x61). Blue here (0x7f060000) and blue further down
     * (0x7f060033) are two different fields with different values, since Java names are
     * case-sensitive.
     */
    public static final int Blue = 0x7f060000;
    /**
     * Green (0x7f060001) and green (0x7f06012e) are likewise separate; both are plain int, so
     * using one in place of the other compiles without warning and yields the other identifier.
     */
    public static final int Green = 0x7f060001;
    public static final int Orange = 0x7f060002;
    /**
     * Yellow takes 0x7f060003, so the four capitalised names fill 0x0000 to 0x0003 with no gap,
     * and the next name continues at 0x0004.
     */
    public static final int Yellow = 0x7f060003;
    /**
     * The abc_ entries run without gaps from 0x7f060004 to 0x7f06001c, 25 fields; within each pair
     * the _dark variant comes before _light because d sorts before l.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f060004;
    public static final int abc_background_cache_hint_selector_material_light = 0x7f060005;
    /**
     * colored_borderless_text comes before colored_text because the names first differ at b versus
     * t, which shows the order is by character, not by word.
     */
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
     * A name that is a prefix of another sorts first, so abc_search_url_text (0x11) comes before
     * its _normal, _pressed and _selected variants at 0x12, 0x13 and 0x14.
     */
    public static final int abc_search_url_text = 0x7f060011;
    public static final int abc_search_url_text_normal = 0x7f060012;
    public static final int abc_search_url_text_pressed = 0x7f060013;
    public static final int abc_search_url_text_selected = 0x7f060014;
    public static final int abc_secondary_text_material_dark = 0x7f060015;
    public static final int abc_secondary_text_material_light = 0x7f060016;
    /**
     * The abc_tint_ names follow abc_secondary_ because t sorts after s; their values 0x17 to 0x1c
     * continue the count without a break.
     */
    public static final int abc_tint_btn_checkable = 0x7f060017;
    public static final int abc_tint_default = 0x7f060018;
    public static final int abc_tint_edittext = 0x7f060019;
    public static final int abc_tint_seek_thumb = 0x7f06001a;
    public static final int abc_tint_spinner = 0x7f06001b;
    public static final int abc_tint_switch_track = 0x7f06001c;
    /**
     * accent_ follows every abc_ name because c (0x63) sorts after b (0x62) at the second
     * character.
     */
    public static final int accent_material_dark = 0x7f06001d;
    public static final int accent_material_light = 0x7f06001e;
    /**
     * The androidx_core_ pair takes 0x1f and 0x20, the last two values before the first gap in the
     * sequence.
     */
    public static final int androidx_core_ripple_material_light = 0x7f06001f;
    public static final int androidx_core_secondary_text_default_material_light = 0x7f060020;
    /**
     * The sequence jumps here from 0x20 to 0x23, so 0x7f060021 and 0x7f060022 belong to no field
     * in this class; adding one to an identifier does not reliably reach the next name.
     */
    public static final int app_center_logo_corner_mark = 0x7f060023;
    /**
     * A wider gap: nothing holds 0x24 through 0x2a, and background_floating_material_dark resumes
     * the count at 0x2b.
     */
    public static final int background_floating_material_dark = 0x7f06002b;
    public static final int background_floating_material_light = 0x7f06002c;
    public static final int background_material_dark = 0x7f06002d;
    public static final int background_material_light = 0x7f06002e;
    /**
     * bg1 and bg2 take 0x2f and 0x30, then black jumps to 0x32, leaving 0x31 unused.
     */
    public static final int bg1 = 0x7f06002f;
    public static final int bg2 = 0x7f060030;
    public static final int black = 0x7f060032;
    /**
     * Lowercase blue (0x7f060033) is distinct from Blue at the top of the list; 0x34 is skipped
     * before the next name.
     */
    public static final int blue = 0x7f060033;
    /**
     * The bright_foreground_ group runs 0x35 to 0x3a; disabled and inverse come before material
     * because d and i sort before m, and within each pair _dark comes before _light.
     */
    public static final int bright_foreground_disabled_material_dark = 0x7f060035;
    public static final int bright_foreground_disabled_material_light = 0x7f060036;
    public static final int bright_foreground_inverse_material_dark = 0x7f060037;
    public static final int bright_foreground_inverse_material_light = 0x7f060038;
    public static final int bright_foreground_material_dark = 0x7f060039;
    public static final int bright_foreground_material_light = 0x7f06003a;
    /**
     * btn_disable resumes at 0x3e after 0x3a, so 0x3b to 0x3d are unused.
     */
    public static final int btn_disable = 0x7f06003e;
    public static final int btn_light_disable_login = 0x7f06003f;
    /**
     * btn_nav_dark_ comes before btn_nav_light_ since d sorts before l, and within each the
     * suffixes disable, normal and press follow letter order.
     */
    public static final int btn_nav_dark_disable = 0x7f060040;
    public static final int btn_nav_dark_press = 0x7f060041;
    public static final int btn_nav_light_disable = 0x7f060042;
    public static final int btn_nav_light_normal = 0x7f060043;
    public static final int btn_nav_light_press = 0x7f060044;
    /**
     * btn_normal_half (0x45) and btn_press (0x46) close the btn_ run; 0x47 and 0x48 are then
     * unused.
     */
    public static final int btn_normal_half = 0x7f060045;
    public static final int btn_press = 0x7f060046;
    /**
     * button_ sorts after btn_ because the names first differ at the second character, t against
     * u; the pair takes 0x49 and 0x4a.
     */
    public static final int button_material_dark = 0x7f060049;
    public static final int button_material_light = 0x7f06004a;
    /**
     * cardview_ values 0x4d to 0x50 follow a two-number gap at 0x4b and 0x4c.
     */
    public static final int cardview_dark_background = 0x7f06004d;
    public static final int cardview_light_background = 0x7f06004e;
    public static final int cardview_shadow_end_color = 0x7f06004f;
    public static final int cardview_shadow_start_color = 0x7f060050;
    /**
     * The value jumps from 0x50 to 0x61, so the 16 numbers 0x51 to 0x60 are unused.
     */
    public static final int checkbox_themeable_attribute_color = 0x7f060061;
    /**
     * Another jump, 0x61 to 0x7f, leaves 29 numbers unused; common_util_fc2, fc5, fc6 and
     * photo_watermark then take 0x7f to 0x82.
     */
    public static final int common_util_fc2 = 0x7f06007f;
    public static final int common_util_fc5 = 0x7f060080;
    public static final int common_util_fc6 = 0x7f060081;
    public static final int common_util_photo_watermark = 0x7f060082;
    /**
     * The design_ run is unbroken from 0x85 to 0xaa, 38 fields, so within it each value is exactly
     * the previous one plus one.
     */
    public static final int design_bottom_navigation_shadow_color = 0x7f060085;
    public static final int design_box_stroke_color = 0x7f060086;
    /**
     * design_dark_default_ names come before design_default_ because, after design_d, a (0x61)
     * sorts before e (0x65).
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
    /**
     * The design_default_color_ set has the same 13 suffixes in the same order as the dark set
     * starting at 0x87, so each entry here is its dark counterpart plus 0x0d; for example dark
     * primary 0x8e plus 0x0d gives 0x9b.
     */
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
    /**
     * The fab shadow entries appear as end, mid, start, the letter order of e, m and s, not any
     * positional order.
     */
    public static final int design_fab_shadow_end_color = 0x7f0600a2;
    public static final int design_fab_shadow_mid_color = 0x7f0600a3;
    public static final int design_fab_shadow_start_color = 0x7f0600a4;
    public static final int design_fab_stroke_end_inner_color = 0x7f0600a5;
    public static final int design_fab_stroke_end_outer_color = 0x7f0600a6;
    public static final int design_fab_stroke_top_inner_color = 0x7f0600a7;
    public static final int design_fab_stroke_top_outer_color = 0x7f0600a8;
    public static final int design_icon_tint = 0x7f0600a9;
    public static final int design_snackbar_background_color = 0x7f0600aa;
    /**
     * dialog_btn_bottom_bg and its _50 variant take consecutive values 0xab and 0xac by the prefix
     * rule.
     */
    public static final int dialog_btn_bottom_bg = 0x7f0600ab;
    public static final int dialog_btn_bottom_bg_50 = 0x7f0600ac;
    /**
     * dim_foreground_ runs 0xad to 0xb0 directly after, with no gap.
     */
    public static final int dim_foreground_disabled_material_dark = 0x7f0600ad;
    public static final int dim_foreground_disabled_material_light = 0x7f0600ae;
    public static final int dim_foreground_material_dark = 0x7f0600af;
    public static final int dim_foreground_material_light = 0x7f0600b0;
    /**
     * dividing_line (0xb1), _30 (0xb2) and _50 (0xb3): the bare name first by the prefix rule,
     * then suffixes in character order.
     */
    public static final int dividing_line = 0x7f0600b1;
    public static final int dividing_line_30 = 0x7f0600b2;
    public static final int dividing_line_50 = 0x7f0600b3;
    /**
     * 0xb4 is skipped before edit_box_normal at 0xb5.
     */
    public static final int edit_box_normal = 0x7f0600b5;
    public static final int edit_font_hint = 0x7f0600b6;
    public static final int edit_font_input = 0x7f0600b7;
    public static final int edittext_bg_color = 0x7f0600b8;
    /**
     * 0xb9 is unused before error_color_ at 0xba, and 0xbc to 0xbf are unused after it.
     */
    public static final int error_color_material_dark = 0x7f0600ba;
    public static final int error_color_material_light = 0x7f0600bb;
    /**
     * fc1 at 0x7f0600c0 (192 in the lower half) opens the fc block, but its own suffixed variants
     * do not follow it: fc10 through fc18_50 come first.
     */
    public static final int fc1 = 0x7f0600c0;
    public static final int fc10 = 0x7f0600c1;
    /**
     * Suffixes compare as characters, not numbers: fc10_100 (0xc2) comes before fc10_80 (0xc3)
     * because 1 sorts before 8.
     */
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
     * fc1_0 lands at 0xd6, 22 places after fc1 at 0xc0, because underscore (0x5F) sorts above
     * every digit (0x30 to 0x39); every fc1 followed by a digit, from fc10 to fc18_50 at 0xd5,
     * therefore comes first.
     */
    public static final int fc1_0 = 0x7f0600d6;
    public static final int fc1_10 = 0x7f0600d7;
    public static final int fc1_20 = 0x7f0600d8;
    public static final int fc1_30 = 0x7f0600d9;
    public static final int fc1_50 = 0x7f0600da;
    public static final int fc1_70 = 0x7f0600db;
    public static final int fc1_80 = 0x7f0600dc;
    /**
     * fc1_half (0xdd) follows fc1_80 (0xdc) since letters sort after digits; fc2 then continues at
     * 0xde.
     */
    public static final int fc1_half = 0x7f0600dd;
    public static final int fc2 = 0x7f0600de;
    public static final int fc20 = 0x7f0600df;
    public static final int fc21 = 0x7f0600e0;
    public static final int fc22 = 0x7f0600e1;
    /**
     * fc29 (0xe2) comes before fc2_50 (0xe3) by the same underscore rule that separated fc1 from
     * fc1_0.
     */
    public static final int fc29 = 0x7f0600e2;
    public static final int fc2_50 = 0x7f0600e3;
    /**
     * fc3 at 0xe4 is followed by fc30, fc31 and its variants, fc32, fc33 and fc34 before fc3_30
     * appears at 0xf0.
     */
    public static final int fc3 = 0x7f0600e4;
    public static final int fc30 = 0x7f0600e5;
    public static final int fc31 = 0x7f0600e6;
    public static final int fc31_20 = 0x7f0600e7;
    public static final int fc31_50 = 0x7f0600e8;
    /**
     * Declared without an initializer; the static block gives it 0x7f0600e9, exactly between
     * fc31_50 (0xe8) and fc32_30 (0xea), so the rising order of the list still holds. Because it
     * is not a constant variable it cannot appear as a switch case label or an annotation element,
     * and each read goes to this field at run time instead of a copied number.
     */
    public static final int fc32;
    public static final int fc32_30 = 0x7f0600ea;
    public static final int fc32_50 = 0x7f0600eb;
    public static final int fc33 = 0x7f0600ec;
    public static final int fc34 = 0x7f0600ed;
    public static final int fc34_50 = 0x7f0600ee;
    public static final int fc34_80 = 0x7f0600ef;
    /**
     * fc3_30 (0xf0) comes after fc34_80 (0xef) because underscore sorts after digits.
     */
    public static final int fc3_30 = 0x7f0600f0;
    public static final int fc3_50 = 0x7f0600f1;
    public static final int fc3_80 = 0x7f0600f2;
    public static final int fc4 = 0x7f0600f3;
    public static final int fc4_50 = 0x7f0600f4;
    public static final int fc4_55 = 0x7f0600f5;
    /**
     * fc5 (0xf6) and its variants _15, _30, _50 and _55 take consecutive values up to 0xfa.
     */
    public static final int fc5 = 0x7f0600f6;
    public static final int fc5_15 = 0x7f0600f7;
    public static final int fc5_30 = 0x7f0600f8;
    public static final int fc5_50 = 0x7f0600f9;
    public static final int fc5_55 = 0x7f0600fa;
    /**
     * The fc6 family runs unbroken from 0xfb to 0x105, eleven entries.
     */
    public static final int fc6 = 0x7f0600fb;
    public static final int fc6_0 = 0x7f0600fc;
    public static final int fc6_15 = 0x7f0600fd;
    public static final int fc6_30 = 0x7f0600fe;
    public static final int fc6_40 = 0x7f0600ff;
    public static final int fc6_50 = 0x7f060100;
    public static final int fc6_60 = 0x7f060101;
    public static final int fc6_70 = 0x7f060102;
    /**
     * fc6_8 (0x103) sits between fc6_70 (0x102) and fc6_80 (0x104): 8 sorts after 7, and fc6_8 is
     * a prefix of fc6_80 so it comes first.
     */
    public static final int fc6_8 = 0x7f060103;
    public static final int fc6_80 = 0x7f060104;
    public static final int fc6_95 = 0x7f060105;
    public static final int fc7 = 0x7f060106;
    public static final int fc8 = 0x7f060107;
    public static final int fc9 = 0x7f060108;
    /**
     * fct1 and fct2 (0x109, 0x10a) come after fc9 because t sorts after every digit.
     */
    public static final int fct1 = 0x7f060109;
    public static final int fct2 = 0x7f06010a;
    /**
     * The fcu block is unbroken from 0x10b to 0x124, 26 fields.
     */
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
    public static final int fcu5 = 0x7f060120;
    public static final int fcu5_70 = 0x7f060121;
    public static final int fcu6 = 0x7f060122;
    public static final int fcu6_30 = 0x7f060123;
    /**
     * fcu8 takes 0x124, straight after fcu6_30 at 0x123 though no fcu7 name exists; values follow
     * position in the sorted list, not digits in the name.
     */
    public static final int fcu8 = 0x7f060124;
    /**
     * 0x125 to 0x127 are unused before focus_push_divider_bg at 0x128.
     */
    public static final int focus_push_divider_bg = 0x7f060128;
    public static final int foreground_material_dark = 0x7f060129;
    public static final int foreground_material_light = 0x7f06012a;
    /**
     * 0x12b is skipped; gf_spacer_bg takes 0x12c, then gray and green the next two numbers.
     */
    public static final int gf_spacer_bg = 0x7f06012c;
    public static final int gray = 0x7f06012d;
    /**
     * green (0x12e) is separate from Green (0x01); 0x12f and 0x130 follow unused.
     */
    public static final int green = 0x7f06012e;
    public static final int highlighted_text_material_dark = 0x7f060131;
    public static final int highlighted_text_material_light = 0x7f060132;
    /**
     * Twelve numbers, 0x133 to 0x13e, are unused before this entry at 0x13f.
     */
    public static final int invites_colleagues_point = 0x7f06013f;
    public static final int linelinear_warning = 0x7f060140;
    /**
     * The listview_item_ pair takes 0x143 and 0x144 after two unused numbers.
     */
    public static final int listview_item_normal = 0x7f060143;
    public static final int listview_item_press = 0x7f060144;
    /**
     * ltgray sits at 0x14a after five unused numbers, 0x145 to 0x149.
     */
    public static final int ltgray = 0x7f06014a;
    /**
     * The m3_ names come before material_ because 3 (0x33) sorts before a (0x61); the whole m3_
     * block runs unbroken from 0x14b to 0x288, 318 fields, so inside it any entry's value is 0x14b
     * plus its position from here.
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
    /**
     * m3_dark_, m3_default_ and m3_dynamic_ follow one another because a, e and y sort in that
     * order after the d.
     */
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
    /**
     * m3_ref_palette_black (0x17b) stands alone before the dynamic_ tone families, which sort
     * ahead of error_, neutral_ and the rest because d comes first.
     */
    public static final int m3_ref_palette_black = 0x7f06017b;
    /**
     * Each tone family holds 13 entries in the character order 0, 10, 100, 20, 30, 40, 50, 60, 70,
     * 80, 90, 95, 99, so 100 sits between 10 and 20: here neutral0 is 0x17c, neutral10 0x17d,
     * neutral100 0x17e and neutral20 0x17f.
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
     * Every plain neutral entry comes before neutral_variant because a digit sorts before
     * underscore; this family therefore starts at 0x17c plus 13, which is 0x189.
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
    /**
     * With 13 entries per family, dynamic_primary starts at 0x17c plus 2 times 13, which is 0x196,
     * and dynamic_primary50, seventh in the order above, is 0x196 plus 6, which is 0x19c.
     */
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
    /**
     * The same step gives dynamic_secondary at 0x196 plus 13, which is 0x1a3, and dynamic_tertiary
     * at 0x1b0.
     */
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
     * The families without dynamic_ follow from 0x1bd in the order error, neutral,
     * neutral_variant, primary, secondary, tertiary, 13 apiece; the dynamic_ set above has no
     * error family, so the two sets differ by one family.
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
    /**
     * m3_ref_palette_white (0x20b) closes the palette after tertiary99 at 0x20a because w sorts
     * after t.
     */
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
     * m3_sys_color_ splits into four sets in the order dark_, dynamic_dark_, dynamic_light_,
     * light_; this dark_ set has 26 entries from 0x214 to 0x22d.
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
    /**
     * The dynamic_dark_ set has 22 entries, 0x22e to 0x243, four fewer than dark_ because it has
     * no error, error_container, on_error or on_error_container names; offsets differ from the
     * second entry on, so inverse_on_surface is dark_ start plus 3 (0x217) but here start plus 1
     * (0x22f).
     */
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
    /**
     * dynamic_light_ matches dynamic_dark_ entry for entry, 22 later: dynamic_dark_primary 0x23c
     * plus 0x16 gives 0x252, dynamic_light_primary.
     */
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
    /**
     * light_ matches dark_ entry for entry, 70 later, since the two 22-entry dynamic sets lie
     * between the 26-entry sets: dark_primary 0x226 plus 70 (0x46) gives 0x26c, light_primary.
     */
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
    /**
     * m3_tabs_ through m3_tonal_button_ripple_color_selector at 0x288 finish the unbroken m3_
     * block.
     */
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
     * 0x289 and 0x28a are unused; material_ begins at 0x28b.
     */
    public static final int material_blue_grey_800 = 0x7f06028b;
    public static final int material_blue_grey_900 = 0x7f06028c;
    public static final int material_blue_grey_950 = 0x7f06028d;
    public static final int material_cursor_color = 0x7f06028e;
    public static final int material_deep_teal_200 = 0x7f06028f;
    public static final int material_deep_teal_500 = 0x7f060290;
    public static final int material_divider_color = 0x7f060291;
    /**
     * The material_dynamic_ families use the same 13-entry order as the m3 palette families: five
     * families, neutral, neutral_variant, primary, secondary and tertiary, from 0x292 to 0x2d2.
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
     * material_grey_ sorts by characters as 100, 300, 50, 600, 800, 850, 900, so grey_50 (0x2d5)
     * comes after grey_300 (0x2d4).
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
    /**
     * material_on_ groups background, primary and surface, each with disabled, emphasis_high_type
     * and emphasis_medium in that order, from 0x2de to 0x2e6, then on_surface_stroke at 0x2e7.
     */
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
     * The largest gap in the table: after material_timepicker_modebutton_tint at 0x2f2 nothing
     * holds 0x2f3 through 0x321, 47 numbers. mtrl_ sorts after material_ because t sorts after a.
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
    /**
     * The mtrl_textinput_ entries end the mtrl_ run at 0x354; the whole run from 0x322 is
     * unbroken, 51 fields.
     */
    public static final int mtrl_textinput_default_box_stroke_color = 0x7f060350;
    public static final int mtrl_textinput_disabled_color = 0x7f060351;
    public static final int mtrl_textinput_filled_box_default_background_color = 0x7f060352;
    public static final int mtrl_textinput_focused_box_stroke_color = 0x7f060353;
    public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f060354;
    /**
     * nc5_fc3 continues directly at 0x355.
     */
    public static final int nc5_fc3 = 0x7f060355;
    public static final int notification_action_color_filter = 0x7f060356;
    public static final int notification_icon_bg_color = 0x7f060357;
    public static final int notification_material_background_media_default_color = 0x7f060358;
    /**
     * Five numbers, 0x359 to 0x35d, are unused; popup_bg_v10 then comes before popup_bg_v9 because
     * 1 sorts before 9.
     */
    public static final int popup_bg_v10 = 0x7f06035e;
    public static final int popup_bg_v9 = 0x7f06035f;
    /**
     * press_fc7 takes 0x361, with 0x360 unused.
     */
    public static final int press_fc7 = 0x7f060361;
    /**
     * primary_dark_ comes before primary_material_ since d sorts before m; 0x364 is unused between
     * the two pairs.
     */
    public static final int primary_dark_material_dark = 0x7f060362;
    public static final int primary_dark_material_light = 0x7f060363;
    public static final int primary_material_dark = 0x7f060365;
    public static final int primary_material_light = 0x7f060366;
    public static final int primary_text_default_material_dark = 0x7f060367;
    public static final int primary_text_default_material_light = 0x7f060368;
    public static final int primary_text_disabled_material_dark = 0x7f060369;
    public static final int primary_text_disabled_material_light = 0x7f06036a;
    /**
     * 0x36b is unused before this entry at 0x36c.
     */
    public static final int radiobutton_themeable_attribute_color = 0x7f06036c;
    /**
     * rcu2 and red take 0x36d and 0x36e.
     */
    public static final int rcu2 = 0x7f06036d;
    public static final int red = 0x7f06036e;
    /**
     * 0x36f to 0x372 are unused before ripple_material_ at 0x373.
     */
    public static final int ripple_material_dark = 0x7f060373;
    public static final int ripple_material_light = 0x7f060374;
    /**
     * 27 numbers, 0x375 to 0x38f, are unused before secondary_text_ at 0x390.
     */
    public static final int secondary_text_default_material_dark = 0x7f060390;
    public static final int secondary_text_default_material_light = 0x7f060391;
    public static final int secondary_text_disabled_material_dark = 0x7f060392;
    public static final int secondary_text_disabled_material_light = 0x7f060393;
    /**
     * The first selector_ values are scattered, 0x395, 0x3a4, 0x3a6 and 0x3a7, so none can be
     * derived from a neighbour.
     */
    public static final int selector_app_store_text_color = 0x7f060395;
    public static final int selector_search_btn_color = 0x7f0603a4;
    public static final int selector_special_attention_paid_text_color = 0x7f0603a6;
    public static final int selector_special_attention_text_color = 0x7f0603a7;
    /**
     * selector_text_fc18_ names come before selector_text_fc1_ (0x3ab) because 8 sorts before
     * underscore, and the bare fc18_fc18_50 name comes before its _with_disable_state variant by
     * the prefix rule.
     */
    public static final int selector_text_fc18_fc18_50 = 0x7f0603a9;
    public static final int selector_text_fc18_fc18_50_with_disable_state = 0x7f0603aa;
    public static final int selector_text_fc1_fc1_50 = 0x7f0603ab;
    public static final int selector_text_fc2_fc2_50 = 0x7f0603ac;
    public static final int selector_text_fc31_fc31_50 = 0x7f0603ad;
    public static final int selector_text_fc32_fc32_50 = 0x7f0603ae;
    public static final int selector_text_fc5_fc5_50 = 0x7f0603af;
    public static final int selector_text_fc6_fc6_50 = 0x7f0603b0;
    /**
     * statusBarColor (0x3b8) comes before status_pop_menu_bg (0x3ba) because uppercase B (0x42)
     * sorts before underscore (0x5F); 0x3b1 to 0x3b7 and 0x3b9 are unused.
     */
    public static final int statusBarColor = 0x7f0603b8;
    public static final int status_pop_menu_bg = 0x7f0603ba;
    /**
     * The switch_thumb_ entries run 0x3bb to 0x3c0 with disabled, plain and normal in letter
     * order.
     */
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
     * Like fc32, declared blank; the static block supplies 0x7f0603c4, the slot between
     * test_mtrl_calendar_day_selected (0x3c3) and theme_fc18_10 (0x3c5). Its variants below stay
     * constant variables, so a switch may name theme_fc18_10 as a case label but not theme_fc18.
     */
    public static final int theme_fc18;
    public static final int theme_fc18_10 = 0x7f0603c5;
    public static final int theme_fc18_13 = 0x7f0603c6;
    public static final int theme_fc18_15 = 0x7f0603c7;
    public static final int theme_fc18_20 = 0x7f0603c8;
    public static final int theme_fc18_30 = 0x7f0603c9;
    public static final int theme_fc18_50 = 0x7f0603ca;
    public static final int theme_fc18_55 = 0x7f0603cb;
    public static final int theme_fc18_70 = 0x7f0603cc;
    /**
     * theme_nav_text_color follows theme_fc18_70 since n sorts after f.
     */
    public static final int theme_nav_text_color = 0x7f0603cd;
    public static final int title_bar_line = 0x7f0603ce;
    public static final int titlebar_common_background = 0x7f0603cf;
    /**
     * tooltip_ starts at 0x3d3 after three unused numbers, 0x3d0 to 0x3d2.
     */
    public static final int tooltip_background_dark = 0x7f0603d3;
    public static final int tooltip_background_light = 0x7f0603d4;
    /**
     * total_transparent (0x3d5) comes before transparent because o sorts before r; transparent
     * then takes 0x3d6 and its suffixed variants the next two numbers.
     */
    public static final int total_transparent = 0x7f0603d5;
    public static final int transparent = 0x7f0603d6;
    public static final int transparent_color_bg = 0x7f0603d7;
    public static final int transparent_white_75percent = 0x7f0603d8;
    /**
     * 17 unused numbers, 0x3d9 to 0x3e9, come before ui_lib_fc5; 0x3eb is unused after it.
     */
    public static final int ui_lib_fc5 = 0x7f0603ea;
    /**
     * The v10_btn1_, btn2_ and btn3_ sets run unbroken from 0x3ec to 0x3f8; within each, the bare
     * fill name comes before fill_50 and fill_enable since 5 sorts before e.
     */
    public static final int v10_btn1_common_fill = 0x7f0603ec;
    public static final int v10_btn1_common_fill_50 = 0x7f0603ed;
    public static final int v10_btn1_common_fill_enable = 0x7f0603ee;
    public static final int v10_btn1_common_stoke = 0x7f0603ef;
    /**
     * In btn2, fill_enable comes before fill_end because a sorts before d at the fourth letter of
     * the suffix.
     */
    public static final int v10_btn2_common_fill_enable = 0x7f0603f0;
    public static final int v10_btn2_common_fill_end = 0x7f0603f1;
    public static final int v10_btn2_common_fill_end_50 = 0x7f0603f2;
    public static final int v10_btn2_common_fill_start = 0x7f0603f3;
    public static final int v10_btn2_common_fill_start_50 = 0x7f0603f4;
    public static final int v10_btn3_common_fill = 0x7f0603f5;
    public static final int v10_btn3_common_fill_50 = 0x7f0603f6;
    public static final int v10_btn3_common_fill_enable = 0x7f0603f7;
    public static final int v10_btn3_common_stoke = 0x7f0603f8;
    /**
     * white sits at 0x3fe after five unused numbers, 0x3f9 to 0x3fd; white_70 and white_80 take
     * 0x401 and 0x402, leaving 0x3ff and 0x400 unused.
     */
    public static final int white = 0x7f0603fe;
    public static final int white_70 = 0x7f060401;
    public static final int white_80 = 0x7f060402;
    /**
     * Last by name and highest by value at 0x403, so the table spans 0x7f060000 to 0x7f060403.
     */
    public static final int yzj_image_border_color_fc6 = 0x7f060403;

    // Assigned here rather than inline, so these two are not compile-time constants.
    static {
        // Runs once, when the class is initialized, which happens on first active use such as a
        // read of fc32 or theme_fc18; reads of the other fields from elsewhere use copied
        // constants and do not trigger it. Both fields are blank finals, so Java requires each to
        // be assigned exactly once here; deleting or duplicating either line stops the class
        // compiling.
        fc32 = 0x7f0600e9;
        // The order of these two assignments has no effect, since neither value depends on the
        // other.
        theme_fc18 = 0x7f0603c4;
    }
}
