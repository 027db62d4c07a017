/*
 * Maps color names to int identifiers: each public static final field holds one value, and no two
 * fields share a value. Every value has the same high bits, 0x7f06, and the low 16 bits rise
 * strictly in declaration order, so numeric order always matches the character-code (ASCII) order
 * of the names. The class has no methods and no mutable state; other code simply reads the fields.
 * Most fields are compile-time constants that javac copies into every class that reads them. The
 * six blank finals get their values in the static block at the end, where each one fits into the
 * same ascending order, but every read of them is a runtime field access.
 */
package app.res6;

/** application-specific resources. */
public final class ColorResources {
  /**
   * Uppercase letters have lower character codes than lowercase ones, which is why Blue, Green,
   * Orange and Yellow take the four lowest values, 0x7f060000 to 0x7f060003, ahead of every
   * lowercase name. Blue and blue (0x7f060033, further down) are separate fields because Java
   * names are case-sensitive. Writing one where the other was meant compiles without complaint but
   * yields a different number.
   */
  public static final int Blue = 0x7f060000;

  /**
   * Green (0x7f060001) and green (0x7f06012e) are also two distinct fields with distinct values;
   * only the exact spelling decides which one a caller gets.
   */
  public static final int Green = 0x7f060001;

  /**
   * Orange has no lowercase twin in this class, so only this spelling resolves. A lookup written
   * as orange does not compile.
   */
  public static final int Orange = 0x7f060002;

  /**
   * Yellow closes the uppercase run at 0x7f060003. The next value, 0x7f060004, goes to the first
   * name that begins with a lowercase letter.
   */
  public static final int Yellow = 0x7f060003;

  /**
   * The abc_ names form one unbroken run from 0x7f060004 to 0x7f06001c. That is 25 consecutive
   * values (0x1c − 0x04 + 1), assigned in name order.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 0x7f060004;

  /**
   * Every field initialized inline like this one is a constant variable under Java rules. Javac
   * therefore copies 0x7f060005 into the bytecode of each class that reads it, so a classes
   * compiled earlier keep the old number if this value ever changes, until they are recompiled
   * themselves.
   */
  public static final int abc_background_cache_hint_selector_material_light = 0x7f060005;

  /**
   * Because inline-initialized fields are constant expressions, they may serve as case labels in a
   * switch over an int. Labels in one switch must differ, and any set of these fields satisfies
   * that, since no two share a value.
   */
  public static final int abc_btn_colored_borderless_text_material = 0x7f060006;

  public static final int abc_btn_colored_text_material = 0x7f060007;

  /**
   * The field holds only an identifier, 0x7f060008, not a color value. Nothing in this class turns
   * the identifier into a displayable color; a caller that needs the color must resolve the number
   * elsewhere.
   */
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
   * Names are compared character by character, so a shorter name that is a prefix of a longer one
   * comes first. That puts abc_search_url_text at 0x7f060011, directly ahead of
   * abc_search_url_text_normal at 0x7f060012.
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

  /**
   * abc_tint_switch_track, at 0x7f06001c, is the last abc_ value. The name that follows,
   * accent_material_dark, takes 0x7f06001d because "abc" sorts below "acc" ('b' is below 'c').
   */
  public static final int abc_tint_switch_track = 0x7f06001c;

  public static final int accent_material_dark = 0x7f06001d;

  public static final int accent_material_light = 0x7f06001e;

  /**
   * The two androidx_ names take 0x7f06001f and 0x7f060020. They sort after accent_ because 'n' is
   * above 'c' at the second character.
   */
  public static final int androidx_core_ripple_material_light = 0x7f06001f;

  public static final int androidx_core_secondary_text_default_material_light = 0x7f060020;

  /**
   * The numbering jumps from 0x7f060020 to 0x7f060023, so no field in this class holds 0x7f060021
   * or 0x7f060022. A reverse lookup from either of those numbers to a name here finds nothing.
   */
  public static final int app_center_logo_corner_mark = 0x7f060023;

  /**
   * Seven numbers, 0x7f060024 through 0x7f06002a, sit between app_center_logo_corner_mark and this
   * field without a name in this class. background_floating_material_dark starts again at
   * 0x7f06002b.
   */
  public static final int background_floating_material_dark = 0x7f06002b;

  public static final int background_floating_material_light = 0x7f06002c;

  public static final int background_material_dark = 0x7f06002d;

  public static final int background_material_light = 0x7f06002e;

  public static final int bg1 = 0x7f06002f;

  public static final int bg2 = 0x7f060030;

  /**
   * black takes 0x7f060032, leaving 0x7f060031 unnamed between bg2 (0x7f060030) and this field.
   */
  public static final int black = 0x7f060032;

  /**
   * blue sits at 0x7f060033, 51 steps above Blue at 0x7f060000. Every name starting with a capital
   * letter comes before every lowercase name, so the gap between the two spellings is this large.
   */
  public static final int blue = 0x7f060033;

  /**
   * 0x7f060034 has no name here, so the bright_foreground_ run begins at 0x7f060035. Its six names
   * pair dark and light for each base name, and "dark" sorts before "light".
   */
  public static final int bright_foreground_disabled_material_dark = 0x7f060035;

  public static final int bright_foreground_disabled_material_light = 0x7f060036;

  public static final int bright_foreground_inverse_material_dark = 0x7f060037;

  public static final int bright_foreground_inverse_material_light = 0x7f060038;

  public static final int bright_foreground_material_dark = 0x7f060039;

  public static final int bright_foreground_material_light = 0x7f06003a;

  /**
   * The btn_ names run from 0x7f06003e to 0x7f060046 after three unnamed numbers, 0x7f06003b to
   * 0x7f06003d. btn_ sorts before button_ because 't' (0x74) is below 'u' (0x75) at the second
   * character.
   */
  public static final int btn_disable = 0x7f06003e;

  public static final int btn_light_disable_login = 0x7f06003f;

  public static final int btn_nav_dark_disable = 0x7f060040;

  public static final int btn_nav_dark_press = 0x7f060041;

  public static final int btn_nav_light_disable = 0x7f060042;

  public static final int btn_nav_light_normal = 0x7f060043;

  public static final int btn_nav_light_press = 0x7f060044;

  public static final int btn_normal_half = 0x7f060045;

  public static final int btn_press = 0x7f060046;

  /**
   * button_material_dark takes 0x7f060049, after the unnamed values 0x7f060047 and 0x7f060048 that
   * follow the last btn_ entry, btn_press.
   */
  public static final int button_material_dark = 0x7f060049;

  public static final int button_material_light = 0x7f06004a;

  /**
   * The four cardview_ names run from 0x7f06004d to 0x7f060050. Within them, "shadow_end" sorts
   * before "shadow_start" because 'e' is below 's'.
   */
  public static final int cardview_dark_background = 0x7f06004d;

  public static final int cardview_light_background = 0x7f06004e;

  public static final int cardview_shadow_end_color = 0x7f06004f;

  public static final int cardview_shadow_start_color = 0x7f060050;

  /**
   * Sixteen numbers, 0x7f060051 to 0x7f060060, have no name in this class. So the checkbox_ field
   * lands at 0x7f060061, well above the cardview_ run.
   */
  public static final int checkbox_themeable_attribute_color = 0x7f060061;

  /**
   * The next gap is larger: 29 numbers, 0x7f060062 to 0x7f06007e, are unnamed before
   * common_util_fc2 at 0x7f06007f.
   */
  public static final int common_util_fc2 = 0x7f06007f;

  public static final int common_util_fc5 = 0x7f060080;

  public static final int common_util_fc6 = 0x7f060081;

  /**
   * common_util_photo_watermark (0x7f060082) and photo_watermark (0x7f06035a, assigned in the
   * static block) are unrelated fields with different values. Dropping the prefix when editing a
   * caller silently changes the number it gets.
   */
  public static final int common_util_photo_watermark = 0x7f060082;

  public static final int design_bottom_navigation_shadow_color = 0x7f060085;

  public static final int design_box_stroke_color = 0x7f060086;

  /**
   * The design_dark_default_color_ names (0x7f060087 to 0x7f060093) and the design_default_color_
   * names (0x7f060094 to 0x7f0600a0) have the same thirteen suffixes in the same order. As a
   * result, each plain value is its dark counterpart plus 13; design_dark_default_color_error
   * 0x7f060088 matches design_default_color_error 0x7f060095. Nothing enforces this, so callers
   * should read each field by name rather than add 13.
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
   * "dark" begins with 'd', which sorts before "default", so the whole dark set precedes this
   * plain set. For the same reason, design_dark_default_color_surface ends at 0x7f060093, one
   * below this field's 0x7f060094.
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

  /**
   * design_error (0x7f0600a1) follows design_default_color_surface because "design_e" sorts above
   * "design_d". The design_fab_ names that follow sort above it because 'f' is above 'e'.
   */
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

  /**
   * dialog_btn_bottom_bg (0x7f0600ab) comes before dialog_btn_bottom_bg_50 (0x7f0600ac), since the
   * shorter name is a prefix of the longer one.
   */
  public static final int dialog_btn_bottom_bg = 0x7f0600ab;

  public static final int dialog_btn_bottom_bg_50 = 0x7f0600ac;

  public static final int dim_foreground_disabled_material_dark = 0x7f0600ad;

  public static final int dim_foreground_disabled_material_light = 0x7f0600ae;

  public static final int dim_foreground_material_dark = 0x7f0600af;

  public static final int dim_foreground_material_light = 0x7f0600b0;

  /**
   * The dividing_line names fill 0x7f0600b1 to 0x7f0600b3. Their numeric suffixes sort as text,
   * which here happens to agree with numeric order (30 before 50).
   */
  public static final int dividing_line = 0x7f0600b1;

  public static final int dividing_line_30 = 0x7f0600b2;

  public static final int dividing_line_50 = 0x7f0600b3;

  /**
   * 0x7f0600b4 has no name in this class, so edit_box_normal starts the edit_ run at 0x7f0600b5.
   */
  public static final int edit_box_normal = 0x7f0600b5;

  public static final int edit_font_hint = 0x7f0600b6;

  public static final int edit_font_input = 0x7f0600b7;

  public static final int edittext_bg_color = 0x7f0600b8;

  /**
   * error_color_material_dark takes 0x7f0600ba after the unnamed 0x7f0600b9. Its light counterpart
   * follows at 0x7f0600bb.
   */
  public static final int error_color_material_dark = 0x7f0600ba;

  public static final int error_color_material_light = 0x7f0600bb;

  /**
   * face_black_80 is at 0x7f0600be. The two numbers below it, 0x7f0600bc and 0x7f0600bd, are
   * unnamed here.
   */
  public static final int face_black_80 = 0x7f0600be;

  /**
   * No initializer here, so Java requires exactly one assignment in the static block below, which
   * supplies 0x7f0600bf. That value falls between face_black_80 (0x7f0600be) and fc1 (0x7f0600c0)
   * and keeps the order ascending. Removing the assignment or adding a second one fails to
   * compile.
   */
  public static final int face_photo_border;

  /**
   * Set to 0x7f0600c0 in the static block. Because it is not a constant variable, a switch over an
   * int cannot use this field as a case label, while fc10 just below, initialized inline with
   * 0x7f0600c1, can.
   */
  public static final int fc1;

  /**
   * fc10 follows fc1 and precedes fc2 because the comparison is by text. "fc1" is a prefix of
   * "fc10", and '1' is below '2' at the third character.
   */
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

  /**
   * Text order puts fc16, fc17 and fc18 after fc15_10. The character after "fc1" decides: '6' is
   * above '5', whatever the suffix that follows.
   */
  public static final int fc16 = 0x7f0600d0;

  public static final int fc17 = 0x7f0600d1;

  public static final int fc17_60 = 0x7f0600d2;

  public static final int fc18 = 0x7f0600d3;

  public static final int fc18_10 = 0x7f0600d4;

  public static final int fc18_50 = 0x7f0600d5;

  /**
   * fc1_0 (0x7f0600d6) comes after fc18_50 (0x7f0600d5), not next to fc1. '_' (0x5f) is above
   * every digit, '8' included (0x38), so all the fc1N names sort ahead of the fc1_ names.
   */
  public static final int fc1_0 = 0x7f0600d6;

  public static final int fc1_10 = 0x7f0600d7;

  public static final int fc1_20 = 0x7f0600d8;

  public static final int fc1_30 = 0x7f0600d9;

  public static final int fc1_50 = 0x7f0600da;

  public static final int fc1_70 = 0x7f0600db;

  public static final int fc1_80 = 0x7f0600dc;

  /**
   * fc1_half (0x7f0600dd) is the last fc1_ name because 'h' (0x68) is above '8' (0x38), which puts
   * it after fc1_80.
   */
  public static final int fc1_half = 0x7f0600dd;

  /**
   * fc2 (0x7f0600de) opens a new run immediately after fc1_half. The next few values, fc20, fc21,
   * fc22 and fc29, all precede fc2_50 for the same digit-before-underscore reason.
   */
  public static final int fc2 = 0x7f0600de;

  public static final int fc20 = 0x7f0600df;

  public static final int fc21 = 0x7f0600e0;

  public static final int fc22 = 0x7f0600e1;

  public static final int fc29 = 0x7f0600e2;

  /**
   * fc2_50 (0x7f0600e3) comes after fc29 (0x7f0600e2) even though 29 > 2. The comparison stops at
   * the third character, where '_' beats '9'.
   */
  public static final int fc2_50 = 0x7f0600e3;

  public static final int fc3 = 0x7f0600e4;

  public static final int fc30 = 0x7f0600e5;

  public static final int fc31 = 0x7f0600e6;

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

  /**
   * The static block sets this to 0x7f0600f3, between fc3_80 (0x7f0600f2) and fc4_50 (0x7f0600f4).
   * Reading it forces this class to initialize first, which reading an inline constant does not.
   */
  public static final int fc4;

  public static final int fc4_50 = 0x7f0600f4;

  public static final int fc4_55 = 0x7f0600f5;

  public static final int fc5 = 0x7f0600f6;

  public static final int fc5_15 = 0x7f0600f7;

  public static final int fc5_30 = 0x7f0600f8;

  public static final int fc5_50 = 0x7f0600f9;

  public static final int fc5_55 = 0x7f0600fa;

  /**
   * Assigned 0x7f0600fb in the static block, so it sits between fc5_55 (0x7f0600fa) and fc6_0
   * (0x7f0600fc) in the numeric sequence.
   */
  public static final int fc6;

  public static final int fc6_0 = 0x7f0600fc;

  public static final int fc6_15 = 0x7f0600fd;

  public static final int fc6_30 = 0x7f0600fe;

  public static final int fc6_40 = 0x7f0600ff;

  public static final int fc6_50 = 0x7f060100;

  public static final int fc6_60 = 0x7f060101;

  public static final int fc6_70 = 0x7f060102;

  /**
   * fc6_8 (0x7f060103) lands after fc6_70 (0x7f060102) and before fc6_80 (0x7f060104). Text order
   * compares the first digit: '8' is above '7', and "fc6_8" is a prefix of "fc6_80". Walking these
   * values in numeric order therefore does not follow the suffixes' numeric order.
   */
  public static final int fc6_8 = 0x7f060103;

  public static final int fc6_80 = 0x7f060104;

  public static final int fc6_95 = 0x7f060105;

  public static final int fc7 = 0x7f060106;

  public static final int fc8 = 0x7f060107;

  public static final int fc9 = 0x7f060108;

  /**
   * fct1 follows fc9 because 't' (0x74) is above '9' (0x39). The fcu names after it sort higher
   * still, since 'u' is above 't'.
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

  public static final int fcu5 = 0x7f060120;

  public static final int fcu5_70 = 0x7f060121;

  public static final int fcu6 = 0x7f060122;

  public static final int fcu6_30 = 0x7f060123;

  /**
   * fcu8 (0x7f060124) ends the fcu run. The unnamed numbers after it, 0x7f060125 to 0x7f060127,
   * come before focus_push_divider_bg.
   */
  public static final int fcu8 = 0x7f060124;

  /**
   * focus_push_divider_bg takes 0x7f060128. It sorts after every fc name because 'o' (0x6f) is
   * above 'c' at the second character.
   */
  public static final int focus_push_divider_bg = 0x7f060128;

  public static final int foreground_material_dark = 0x7f060129;

  public static final int foreground_material_light = 0x7f06012a;

  /**
   * gf_spacer_bg is at 0x7f06012c, after the unnamed 0x7f06012b. gray and green follow at
   * 0x7f06012d and 0x7f06012e, since 'r' is above 'f'.
   */
  public static final int gf_spacer_bg = 0x7f06012c;

  public static final int gray = 0x7f06012d;

  public static final int green = 0x7f06012e;

  /**
   * Two unnamed numbers, 0x7f06012f and 0x7f060130, separate green from the highlighted_text_ pair
   * at 0x7f060131 and 0x7f060132.
   */
  public static final int highlighted_text_material_dark = 0x7f060131;

  public static final int highlighted_text_material_light = 0x7f060132;

  /**
   * Twelve numbers, 0x7f060133 to 0x7f06013e, have no name here. invites_colleagues_point
   * therefore resumes the sequence at 0x7f06013f.
   */
  public static final int invites_colleagues_point = 0x7f06013f;

  public static final int linelinear_warning = 0x7f060140;

  /**
   * listview_item_normal (0x7f060143) follows the unnamed 0x7f060141 and 0x7f060142. Its partner
   * listview_item_press (0x7f060144) comes next, since 'n' is below 'p'.
   */
  public static final int listview_item_normal = 0x7f060143;

  public static final int listview_item_press = 0x7f060144;

  /**
   * ltgray sits at 0x7f06014a after five unnamed numbers, 0x7f060145 to 0x7f060149. It sorts after
   * listview_ because 't' is above 'i'.
   */
  public static final int ltgray = 0x7f06014a;

  /**
   * The m3_ names form one unbroken run from 0x7f06014b to 0x7f060288. That is 318 consecutive
   * values (0x288 − 0x14b + 1) with no gap, all in name order.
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
   * The m3_dark_ names come before the m3_default_ names, because "da" sorts below "de". For the
   * same reason, m3_dynamic_ (with 'y') comes later than both.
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
   * m3_ref_palette_black (0x7f06017b) comes before every m3_ref_palette_dynamic_ name, because 'b'
   * is below 'd'. m3_ref_palette_white (0x7f06020b) comes after all the families, because 'w' is
   * above 't'.
   */
  public static final int m3_ref_palette_black = 0x7f06017b;

  public static final int m3_ref_palette_dynamic_neutral0 = 0x7f06017c;

  public static final int m3_ref_palette_dynamic_neutral10 = 0x7f06017d;

  /**
   * neutral100 (0x7f06017e) sits between neutral10 (0x7f06017d) and neutral20 (0x7f06017f),
   * because suffixes compare as text. Each family holds thirteen names in the order 0, 10, 100,
   * 20, …, 95, 99 and so spans thirteen consecutive values.
   */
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
   * neutral_variant0 comes after neutral99 because '_' (0x5f) is above '9' (0x39). So every plain
   * neutral name precedes every neutral_variant name.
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
   * The non-dynamic palette adds an error family, 0x7f0601bd to 0x7f0601c9, that the dynamic
   * palette lacks. That is why the dynamic set ends at 0x7f0601bc with five families, while this
   * set starts immediately after it with six.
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

  /**
   * Each dynamic palette name and its non-dynamic twin are 78 apart. For example,
   * m3_ref_palette_dynamic_neutral0 0x7f06017c and m3_ref_palette_neutral0 0x7f0601ca differ by 65
   * dynamic values (five families of 13) plus the 13-value error family that sorts first. This
   * spacing comes from name order alone and is not a rule to compute with.
   */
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
   * The m3_sys_color_dark_ names span 0x7f060214 to 0x7f06022d, 26 values. That set includes the
   * error, error_container, on_error and on_error_container names that the dynamic sets below
   * lack.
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
   * The dynamic dark set runs from 0x7f06022e to 0x7f060243, 22 values. Like the dynamic light set
   * after it, it has no error-related names; a lookup by a dynamic error name does not compile.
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
   * Name order puts dark (0x7f060214), dynamic_dark (0x7f06022e), dynamic_light (0x7f060244) and
   * light (0x7f06025a) in that sequence. A dark name and its light twin are therefore 70 apart (26
   * + 22 + 22); m3_sys_color_dark_primary 0x7f060226 matches m3_sys_color_light_primary
   * 0x7f06026c.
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
   * Two unnamed numbers, 0x7f060289 and 0x7f06028a, follow the last m3_ value. The material_ run
   * then resumes at 0x7f06028b.
   */
  public static final int material_blue_grey_800 = 0x7f06028b;

  public static final int material_blue_grey_900 = 0x7f06028c;

  public static final int material_blue_grey_950 = 0x7f06028d;

  public static final int material_cursor_color = 0x7f06028e;

  public static final int material_deep_teal_200 = 0x7f06028f;

  public static final int material_deep_teal_500 = 0x7f060290;

  public static final int material_divider_color = 0x7f060291;

  /**
   * The material_dynamic_ families repeat the thirteen-suffix text order of the m3 palette and
   * fill 0x7f060292 to 0x7f0602d2. That is 65 values for five families.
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

  public static final int material_grey_100 = 0x7f0602d3;

  public static final int material_grey_300 = 0x7f0602d4;

  /**
   * material_grey_50 (0x7f0602d5) falls between material_grey_300 and material_grey_600, because
   * its first digit '5' lies between '3' and '6'.
   */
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
   * Forty-seven numbers, 0x7f0602f3 to 0x7f060321, have no name in this class. So the mtrl_ run
   * begins at 0x7f060322, right after material_timepicker_modebutton_tint at 0x7f0602f2.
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
   * nc5_fc3 (0x7f060355) follows the last mtrl_ name, mtrl_textinput_hovered_box_stroke_color at
   * 0x7f060354, because 'n' is above 'm'.
   */
  public static final int nc5_fc3 = 0x7f060355;

  public static final int notification_action_color_filter = 0x7f060356;

  public static final int notification_icon_bg_color = 0x7f060357;

  public static final int notification_material_background_media_default_color = 0x7f060358;

  /**
   * Filled in by the static block with 0x7f06035a. That leaves 0x7f060359 unnamed below it and
   * 0x7f06035b to 0x7f06035d unnamed above it, before popup_bg_v10.
   */
  public static final int photo_watermark;

  /**
   * popup_bg_v10 (0x7f06035e) precedes popup_bg_v9 (0x7f06035f), because '1' is below '9' at the
   * first differing character.
   */
  public static final int popup_bg_v10 = 0x7f06035e;

  public static final int popup_bg_v9 = 0x7f06035f;

  public static final int press_fc7 = 0x7f060361;

  public static final int primary_dark_material_dark = 0x7f060362;

  public static final int primary_dark_material_light = 0x7f060363;

  /**
   * 0x7f060364 has no name here, so primary_material_dark lands at 0x7f060365. The primary_dark_
   * names sort ahead of it because "primary_d" is below "primary_m".
   */
  public static final int primary_material_dark = 0x7f060365;

  public static final int primary_material_light = 0x7f060366;

  public static final int primary_text_default_material_dark = 0x7f060367;

  public static final int primary_text_default_material_light = 0x7f060368;

  public static final int primary_text_disabled_material_dark = 0x7f060369;

  public static final int primary_text_disabled_material_light = 0x7f06036a;

  /**
   * radiobutton_themeable_attribute_color takes 0x7f06036c after the unnamed 0x7f06036b. The two
   * short names after it take 0x7f06036d and 0x7f06036e.
   */
  public static final int radiobutton_themeable_attribute_color = 0x7f06036c;

  public static final int rcu2 = 0x7f06036d;

  public static final int red = 0x7f06036e;

  /**
   * Four unnamed numbers, 0x7f06036f to 0x7f060372, come before the ripple_material_ pair at
   * 0x7f060373 and 0x7f060374.
   */
  public static final int ripple_material_dark = 0x7f060373;

  public static final int ripple_material_light = 0x7f060374;

  /**
   * A gap of 27 unnamed numbers, 0x7f060375 to 0x7f06038f, separates the ripple_ names from
   * secondary_text_default_material_dark at 0x7f060390.
   */
  public static final int secondary_text_default_material_dark = 0x7f060390;

  public static final int secondary_text_default_material_light = 0x7f060391;

  public static final int secondary_text_disabled_material_dark = 0x7f060392;

  public static final int secondary_text_disabled_material_light = 0x7f060393;

  public static final int selector_app_store_text_color = 0x7f060395;

  /**
   * selector_search_btn_color sits at 0x7f0603a4. Fourteen numbers, 0x7f060396 to 0x7f0603a3, are
   * unnamed between it and selector_app_store_text_color.
   */
  public static final int selector_search_btn_color = 0x7f0603a4;

  public static final int selector_special_attention_paid_text_color = 0x7f0603a6;

  public static final int selector_special_attention_text_color = 0x7f0603a7;

  /**
   * selector_text_fc18_fc18_50 (0x7f0603a9) sorts ahead of selector_text_fc1_fc1_50 (0x7f0603ab).
   * After "fc1", '8' (0x38) is below '_' (0x5f), the same rule that orders fc18 before fc1_0.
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
   * statusBarColor (0x7f0603b8) precedes status_pop_menu_bg (0x7f0603ba). At the seventh
   * character, 'B' (0x42) is below '_' (0x5f), so the camelCase name sorts first despite its
   * capital letter. 0x7f0603b9 between them is unnamed.
   */
  public static final int statusBarColor = 0x7f0603b8;

  public static final int status_pop_menu_bg = 0x7f0603ba;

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
   * Given 0x7f0603c4 in the static block, between test_mtrl_calendar_day_selected (0x7f0603c3) and
   * theme_fc18_10 (0x7f0603c5). Annotation values and case labels cannot refer to it, because it
   * is not a constant variable.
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

  public static final int theme_nav_text_color = 0x7f0603cd;

  public static final int title_bar_line = 0x7f0603ce;

  public static final int titlebar_common_background = 0x7f0603cf;

  /**
   * Three unnamed numbers, 0x7f0603d0 to 0x7f0603d2, precede the tooltip_background_ pair at
   * 0x7f0603d3 and 0x7f0603d4.
   */
  public static final int tooltip_background_dark = 0x7f0603d3;

  public static final int tooltip_background_light = 0x7f0603d4;

  /**
   * total_transparent (0x7f0603d5) precedes transparent (0x7f0603d6), because 'o' is below 'r' at
   * the second character. The two are separate values, so they are not interchangeable.
   */
  public static final int total_transparent = 0x7f0603d5;

  public static final int transparent = 0x7f0603d6;

  public static final int transparent_color_bg = 0x7f0603d7;

  public static final int transparent_white_75percent = 0x7f0603d8;

  /**
   * Seventeen unnamed numbers, 0x7f0603d9 to 0x7f0603e9, separate the transparent_ names from
   * ui_lib_fc5 at 0x7f0603ea.
   */
  public static final int ui_lib_fc5 = 0x7f0603ea;

  /**
   * The v10_ names span 0x7f0603ec to 0x7f0603f8. Within them, btn1, btn2 and btn3 come in digit
   * order, and each base name precedes its _50 or _enable variants.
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

  /**
   * white is at 0x7f0603fe, after five unnamed numbers, 0x7f0603f9 to 0x7f0603fd.
   */
  public static final int white = 0x7f0603fe;

  /**
   * The white_ variants follow at 0x7f060401 and 0x7f060402, leaving 0x7f0603ff and 0x7f060400
   * unnamed after white itself.
   */
  public static final int white_70 = 0x7f060401;

  public static final int white_80 = 0x7f060402;

  /**
   * This is the last field by both name and value. All values lie within 0x7f060000 to 0x7f060403,
   * a span of 1028 numbers, of which only those declared above have a name.
   */
  public static final int yzj_image_border_color_fc6 = 0x7f060403;

  // Assigned at class initialization, so these are not compile-time constants.
  static {
    // The block runs once, during class initialization. The first read of any of these six fields
    // triggers that, whereas reads of the inline constants are resolved by javac and do not. This
    // value, 0x7f0600bf, falls between face_black_80 and fc1.
    face_photo_border = 0x7f0600bf;
    // 0x7f0600c0 is one below fc10's 0x7f0600c1, so fc1 still fits the ascending name order even
    // though it is assigned here.
    fc1 = 0x7f0600c0;
    // 0x7f0600f3 slots between fc3_80 (0x7f0600f2) and fc4_50 (0x7f0600f4), keeping the sequence
    // strictly increasing.
    fc4 = 0x7f0600f3;
    // 0x7f0600fb lies between fc5_55 (0x7f0600fa) and fc6_0 (0x7f0600fc).
    fc6 = 0x7f0600fb;
    // 0x7f06035a lies between notification_material_background_media_default_color (0x7f060358)
    // and popup_bg_v10 (0x7f06035e). It differs from common_util_photo_watermark's 0x7f060082.
    photo_watermark = 0x7f06035a;
    // 0x7f0603c4 sits one below theme_fc18_10 (0x7f0603c5). Each blank final gets exactly one
    // assignment in this block; a second assignment would not compile.
    theme_fc18 = 0x7f0603c4;
  }
}
