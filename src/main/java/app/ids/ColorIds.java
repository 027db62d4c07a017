/*
 * Holds a fixed table of named int constants that other code reads by name, one value per field.
 * Every field is public, static and final, so nothing here changes after the class is loaded. Most
 * values are inline literals, which makes them compile-time constants that the compiler copies
 * into every class that reads them. Four fields get their values in the static block at the end
 * instead, so reads of those go through this class at run time and trigger its initialization.
 * Across all declarations the values rise strictly in the order the names sort by character code,
 * so no two fields share a value.
 */
package app.ids;

/**
 * The class is final, so it cannot be extended. No constructor is declared, so the compiler
 * supplies a public no-argument one, but an instance carries no instance fields and all access
 * goes through the statics, as in ColorIds.white. The 791 fields span 2131099648 through
 * 2131100675. That range holds 1028 values, so 237 values inside it belong to no field, and
 * subtracting one field from another does not give a count of the fields between them.
 */
public final class ColorIds {
  /**
   * These four uppercase names come first because capital letters have lower character codes than
   * any lowercase letter. Blue and blue are separate fields with unrelated values, 2131099648 and
   * 2131099699. A reference with the wrong case still compiles and silently yields the other
   * number. Green (2131099649) and green (2131099950) pair the same way.
   */
  public static final int Blue=2131099648;
  public static final int Green=2131099649;
  public static final int Orange=2131099650;
  public static final int Yellow=2131099651;
  /**
   * The abc_ run fills 25 consecutive values, 2131099652 through 2131099676, with no unused value
   * inside it. Names sort character by character, so abc_primary_text_disable_only_material_dark
   * (2131099661) precedes abc_primary_text_material_dark (2131099663), because 'd' comes before
   * 'm'.
   */
  public static final int abc_background_cache_hint_selector_material_dark=2131099652;
  public static final int abc_background_cache_hint_selector_material_light=2131099653;
  public static final int abc_btn_colored_borderless_text_material=2131099654;
  public static final int abc_btn_colored_text_material=2131099655;
  public static final int abc_color_highlight_material=2131099656;
  public static final int abc_decor_view_status_guard=2131099657;
  public static final int abc_decor_view_status_guard_light=2131099658;
  public static final int abc_hint_foreground_material_dark=2131099659;
  public static final int abc_hint_foreground_material_light=2131099660;
  public static final int abc_primary_text_disable_only_material_dark=2131099661;
  public static final int abc_primary_text_disable_only_material_light=2131099662;
  public static final int abc_primary_text_material_dark=2131099663;
  public static final int abc_primary_text_material_light=2131099664;
  /**
   * A name that is a prefix of another sorts first. abc_search_url_text (2131099665) therefore
   * precedes abc_search_url_text_normal (2131099666). The same rule later puts fc1 before fc10 and
   * fc6_8 before fc6_80.
   */
  public static final int abc_search_url_text=2131099665;
  public static final int abc_search_url_text_normal=2131099666;
  public static final int abc_search_url_text_pressed=2131099667;
  public static final int abc_search_url_text_selected=2131099668;
  public static final int abc_secondary_text_material_dark=2131099669;
  public static final int abc_secondary_text_material_light=2131099670;
  public static final int abc_tint_btn_checkable=2131099671;
  public static final int abc_tint_default=2131099672;
  public static final int abc_tint_edittext=2131099673;
  public static final int abc_tint_seek_thumb=2131099674;
  public static final int abc_tint_spinner=2131099675;
  public static final int abc_tint_switch_track=2131099676;
  public static final int accent_material_dark=2131099677;
  public static final int accent_material_light=2131099678;
  /**
   * Names starting "androidx" follow "accent" because 'n' sorts after 'c' at the second character.
   * These two values, 2131099679 and 2131099680, close the first unbroken run, which starts at
   * 2131099648.
   */
  public static final int androidx_core_ripple_material_light=2131099679;
  public static final int androidx_core_secondary_text_default_material_light=2131099680;
  /**
   * The values 2131099681 and 2131099682 belong to no field, so this value is 3 above its
   * predecessor rather than 1. Deriving an id by adding an offset to a neighbouring id fails at
   * gaps like this one.
   */
  public static final int app_center_logo_corner_mark=2131099683;
  /**
   * Seven unused values, 2131099684 through 2131099690, separate this entry from
   * app_center_logo_corner_mark. The four background_ names then take 2131099691 through
   * 2131099694, ordered floating before plain and dark before light.
   */
  public static final int background_floating_material_dark=2131099691;
  public static final int background_floating_material_light=2131099692;
  public static final int background_material_dark=2131099693;
  public static final int background_material_light=2131099694;
  /**
   * This field is a blank final; its value, 2131099695, is assigned in the static block. Because
   * it has no initializer it is not a constant expression. It cannot serve as a switch case label
   * or an annotation element value, and each read compiles to a field access rather than a copied
   * literal. Its value sits exactly between background_material_light (2131099694) and bg2
   * (2131099696), so the sorted ordering still holds.
   */
  public static final int bg1;
  public static final int bg2=2131099696;
  /**
   * The value 2131099697 is unused, so black is 2 above bg2. The lowercase blue takes 2131099699,
   * and 2131099700 is skipped before the bright_foreground run starts at 2131099701.
   */
  public static final int black=2131099698;
  public static final int blue=2131099699;
  /**
   * The six bright_foreground entries occupy 2131099701 through 2131099706. disabled_ and inverse_
   * precede the plain material_ pair because 'd' and 'i' sort before 'm'.
   */
  public static final int bright_foreground_disabled_material_dark=2131099701;
  public static final int bright_foreground_disabled_material_light=2131099702;
  public static final int bright_foreground_inverse_material_dark=2131099703;
  public static final int bright_foreground_inverse_material_light=2131099704;
  public static final int bright_foreground_material_dark=2131099705;
  public static final int bright_foreground_material_light=2131099706;
  /**
   * Three unused values, 2131099707 through 2131099709, precede the btn_ run, which then fills
   * nine consecutive values up to btn_press at 2131099718. Within it, btn_nav_dark_disable comes
   * before btn_nav_dark_press ('d' before 'p'), and every dark name comes before every light one.
   */
  public static final int btn_disable=2131099710;
  public static final int btn_light_disable_login=2131099711;
  public static final int btn_nav_dark_disable=2131099712;
  public static final int btn_nav_dark_press=2131099713;
  public static final int btn_nav_light_disable=2131099714;
  public static final int btn_nav_light_normal=2131099715;
  public static final int btn_nav_light_press=2131099716;
  public static final int btn_normal_half=2131099717;
  public static final int btn_press=2131099718;
  /**
   * button_ sorts after every btn_ name because at the second letter 'u' follows 't'. The two
   * values between them, 2131099719 and 2131099720, are unused.
   */
  public static final int button_material_dark=2131099721;
  public static final int button_material_light=2131099722;
  /**
   * The four cardview_ values run 2131099725 through 2131099728 after two unused values. Among the
   * shadow pair, end_color precedes start_color by letter, not by any position the names suggest.
   */
  public static final int cardview_dark_background=2131099725;
  public static final int cardview_light_background=2131099726;
  public static final int cardview_shadow_end_color=2131099727;
  public static final int cardview_shadow_start_color=2131099728;
  /**
   * Sixteen unused values, 2131099729 through 2131099744, lie before this entry. It is the only
   * field between 2131099728 and 2131099775.
   */
  public static final int checkbox_themeable_attribute_color=2131099745;
  /**
   * Twenty-nine unused values, 2131099746 through 2131099774, come before this entry.
   * common_util_fc2, common_util_fc5 and common_util_fc6 are fields distinct from fc2, fc5 and
   * fc6. For example, common_util_fc2 is 2131099775 while fc2 is 2131099870, and nothing in this
   * class links one to the other.
   */
  public static final int common_util_fc2=2131099775;
  public static final int common_util_fc5=2131099776;
  public static final int common_util_fc6=2131099777;
  public static final int common_util_photo_watermark=2131099778;
  /**
   * The design_ run covers 38 consecutive values, 2131099781 through 2131099818. Its thirteen
   * design_dark_default_ names come before the thirteen design_default_ names because "dark" sorts
   * before "default" ('a' before 'e').
   */
  public static final int design_bottom_navigation_shadow_color=2131099781;
  public static final int design_box_stroke_color=2131099782;
  public static final int design_dark_default_color_background=2131099783;
  public static final int design_dark_default_color_error=2131099784;
  public static final int design_dark_default_color_on_background=2131099785;
  public static final int design_dark_default_color_on_error=2131099786;
  public static final int design_dark_default_color_on_primary=2131099787;
  public static final int design_dark_default_color_on_secondary=2131099788;
  public static final int design_dark_default_color_on_surface=2131099789;
  public static final int design_dark_default_color_primary=2131099790;
  public static final int design_dark_default_color_primary_dark=2131099791;
  public static final int design_dark_default_color_primary_variant=2131099792;
  public static final int design_dark_default_color_secondary=2131099793;
  public static final int design_dark_default_color_secondary_variant=2131099794;
  public static final int design_dark_default_color_surface=2131099795;
  /**
   * Because both design_ default runs list the same thirteen suffixes, each design_default_color_
   * value is exactly 13 above its design_dark_default_color_ twin. For example, surface goes
   * 2131099795 to 2131099808, and background goes 2131099783 to 2131099796. That offset holds only
   * while both runs contain the same names.
   */
  public static final int design_default_color_background=2131099796;
  public static final int design_default_color_error=2131099797;
  public static final int design_default_color_on_background=2131099798;
  public static final int design_default_color_on_error=2131099799;
  public static final int design_default_color_on_primary=2131099800;
  public static final int design_default_color_on_secondary=2131099801;
  public static final int design_default_color_on_surface=2131099802;
  public static final int design_default_color_primary=2131099803;
  public static final int design_default_color_primary_dark=2131099804;
  public static final int design_default_color_primary_variant=2131099805;
  public static final int design_default_color_secondary=2131099806;
  public static final int design_default_color_secondary_variant=2131099807;
  public static final int design_default_color_surface=2131099808;
  public static final int design_error=2131099809;
  /**
   * The design_fab_ entries sort by letter: shadow_end, shadow_mid, shadow_start, then stroke_end
   * before stroke_top. They take 2131099810 through 2131099816 in that order.
   */
  public static final int design_fab_shadow_end_color=2131099810;
  public static final int design_fab_shadow_mid_color=2131099811;
  public static final int design_fab_shadow_start_color=2131099812;
  public static final int design_fab_stroke_end_inner_color=2131099813;
  public static final int design_fab_stroke_end_outer_color=2131099814;
  public static final int design_fab_stroke_top_inner_color=2131099815;
  public static final int design_fab_stroke_top_outer_color=2131099816;
  public static final int design_icon_tint=2131099817;
  public static final int design_snackbar_background_color=2131099818;
  /**
   * dialog_btn_bottom_bg (2131099819) precedes dialog_btn_bottom_bg_50 (2131099820) by the prefix
   * rule. The dim_foreground_ four follow at 2131099821 through 2131099824 with no gap.
   */
  public static final int dialog_btn_bottom_bg=2131099819;
  public static final int dialog_btn_bottom_bg_50=2131099820;
  public static final int dim_foreground_disabled_material_dark=2131099821;
  public static final int dim_foreground_disabled_material_light=2131099822;
  public static final int dim_foreground_material_dark=2131099823;
  public static final int dim_foreground_material_light=2131099824;
  /**
   * This is another blank final, assigned 2131099825 in the static block. That value is one above
   * dim_foreground_material_light and one below dividing_line_30. Any read of this field
   * initializes the class if that has not happened yet; reads of the inline fields around it do
   * not, since the compiler replaces those reads with the literal.
   */
  public static final int dividing_line;
  public static final int dividing_line_30=2131099826;
  public static final int dividing_line_50=2131099827;
  /**
   * 2131099828 is unused. The edit_ names take 2131099829 through 2131099831, and
   * edittext_bg_color (2131099832) follows edit_font_input because '_' sorts before 't'.
   */
  public static final int edit_box_normal=2131099829;
  public static final int edit_font_hint=2131099830;
  public static final int edit_font_input=2131099831;
  public static final int edittext_bg_color=2131099832;
  /**
   * Value 2131099833 is skipped before this pair, and four more, 2131099836 through 2131099839,
   * are skipped after it, before fc1.
   */
  public static final int error_color_material_dark=2131099834;
  public static final int error_color_material_light=2131099835;
  /**
   * fc1 is the third blank final, set to 2131099840 in the static block, and it opens a run of 73
   * consecutive values ending with fc9 at 2131099912. Since '_' sorts after every digit, all of
   * fc10 through fc18_50 come before fc1_0. As a result fc1 and fc1_0 (2131099862) are 22 apart
   * even though their names differ by two characters.
   */
  public static final int fc1;
  /**
   * Suffixes compare as text, not as numbers. fc10_100 (2131099842) therefore precedes fc10_80
   * (2131099843), because '1' sorts before '8'.
   */
  public static final int fc10=2131099841;
  public static final int fc10_100=2131099842;
  public static final int fc10_80=2131099843;
  public static final int fc11=2131099844;
  public static final int fc11_20=2131099845;
  public static final int fc11_55=2131099846;
  public static final int fc12=2131099847;
  public static final int fc12_55=2131099848;
  public static final int fc13=2131099849;
  public static final int fc13_50=2131099850;
  public static final int fc14=2131099851;
  public static final int fc14_50=2131099852;
  public static final int fc14_80=2131099853;
  public static final int fc15=2131099854;
  public static final int fc15_10=2131099855;
  public static final int fc16=2131099856;
  public static final int fc17=2131099857;
  public static final int fc17_60=2131099858;
  public static final int fc18=2131099859;
  public static final int fc18_10=2131099860;
  public static final int fc18_50=2131099861;
  /**
   * The fc1_ variants take 2131099862 through 2131099869. fc1_half comes last because the letter
   * 'h' sorts after every digit.
   */
  public static final int fc1_0=2131099862;
  public static final int fc1_10=2131099863;
  public static final int fc1_20=2131099864;
  public static final int fc1_30=2131099865;
  public static final int fc1_50=2131099866;
  public static final int fc1_70=2131099867;
  public static final int fc1_80=2131099868;
  public static final int fc1_half=2131099869;
  /**
   * After fc2 (2131099870) come fc20, fc21, fc22 and fc29 (2131099871 through 2131099874), and
   * only then fc2_50 (2131099875). Every fc2N name sorts before fc2_ by the
   * digit-versus-underscore rule.
   */
  public static final int fc2=2131099870;
  public static final int fc20=2131099871;
  public static final int fc21=2131099872;
  public static final int fc22=2131099873;
  public static final int fc29=2131099874;
  public static final int fc2_50=2131099875;
  /**
   * The fc3 group repeats that layout. fc3 is 2131099876, fc30 through fc34_80 take 2131099877
   * through 2131099887, and the fc3_ variants follow at 2131099888 through 2131099890.
   */
  public static final int fc3=2131099876;
  public static final int fc30=2131099877;
  public static final int fc31=2131099878;
  public static final int fc31_20=2131099879;
  public static final int fc31_50=2131099880;
  public static final int fc32=2131099881;
  public static final int fc32_30=2131099882;
  public static final int fc32_50=2131099883;
  public static final int fc33=2131099884;
  public static final int fc34=2131099885;
  public static final int fc34_50=2131099886;
  public static final int fc34_80=2131099887;
  public static final int fc3_30=2131099888;
  public static final int fc3_50=2131099889;
  public static final int fc3_80=2131099890;
  public static final int fc4=2131099891;
  public static final int fc4_50=2131099892;
  public static final int fc4_55=2131099893;
  public static final int fc5=2131099894;
  public static final int fc5_15=2131099895;
  public static final int fc5_30=2131099896;
  public static final int fc5_50=2131099897;
  public static final int fc5_55=2131099898;
  /**
   * The fc6 variants run 2131099899 through 2131099909. fc6_8 lands at 2131099907, after fc6_70
   * (2131099906) and before fc6_80 (2131099908), because it is a prefix of fc6_80 and '7' sorts
   * before '8'.
   */
  public static final int fc6=2131099899;
  public static final int fc6_0=2131099900;
  public static final int fc6_15=2131099901;
  public static final int fc6_30=2131099902;
  public static final int fc6_40=2131099903;
  public static final int fc6_50=2131099904;
  public static final int fc6_60=2131099905;
  public static final int fc6_70=2131099906;
  public static final int fc6_8=2131099907;
  public static final int fc6_80=2131099908;
  public static final int fc6_95=2131099909;
  public static final int fc7=2131099910;
  public static final int fc8=2131099911;
  public static final int fc9=2131099912;
  /**
   * fct1 and fct2 (2131099913 and 2131099914) follow fc9 because 't' sorts after every digit. The
   * fcu entries then fill 26 consecutive values, 2131099915 through 2131099940, with no unused
   * value inside.
   */
  public static final int fct1=2131099913;
  public static final int fct2=2131099914;
  /**
   * The ten fcu1 values run 2131099915 through 2131099924. fcu1_0 sits directly after fcu1 and
   * before fcu1_15 because "0" is the shortest suffix.
   */
  public static final int fcu1=2131099915;
  public static final int fcu1_0=2131099916;
  public static final int fcu1_15=2131099917;
  public static final int fcu1_20=2131099918;
  public static final int fcu1_30=2131099919;
  public static final int fcu1_35=2131099920;
  public static final int fcu1_40=2131099921;
  public static final int fcu1_60=2131099922;
  public static final int fcu1_65=2131099923;
  public static final int fcu1_70=2131099924;
  public static final int fcu2=2131099925;
  public static final int fcu2_0=2131099926;
  public static final int fcu2_90=2131099927;
  public static final int fcu3=2131099928;
  public static final int fcu3_30=2131099929;
  public static final int fcu3_40=2131099930;
  public static final int fcu3_50=2131099931;
  public static final int fcu3_70=2131099932;
  public static final int fcu3_90=2131099933;
  public static final int fcu4=2131099934;
  public static final int fcu4_95=2131099935;
  public static final int fcu5=2131099936;
  public static final int fcu5_70=2131099937;
  public static final int fcu6=2131099938;
  public static final int fcu6_30=2131099939;
  public static final int fcu8=2131099940;
  /**
   * Three unused values, 2131099941 through 2131099943, precede this entry, and 2131099947 is
   * unused just before gf_spacer_bg.
   */
  public static final int focus_push_divider_bg=2131099944;
  public static final int foreground_material_dark=2131099945;
  public static final int foreground_material_light=2131099946;
  public static final int gf_spacer_bg=2131099948;
  /**
   * gray (2131099949) and green (2131099950) are lowercase fields. green is distinct from Green,
   * which is 2131099649.
   */
  public static final int gray=2131099949;
  public static final int green=2131099950;
  /**
   * The highlighted_text pair takes 2131099953 and 2131099954 after two unused values. Twelve more
   * unused values, 2131099955 through 2131099966, then precede invites_colleagues_point.
   */
  public static final int highlighted_text_material_dark=2131099953;
  public static final int highlighted_text_material_light=2131099954;
  public static final int invites_colleagues_point=2131099967;
  public static final int linelinear_warning=2131099968;
  /**
   * 2131099969 and 2131099970 are unused before the listview pair. Five more, 2131099973 through
   * 2131099977, are unused before ltgray.
   */
  public static final int listview_item_normal=2131099971;
  public static final int listview_item_press=2131099972;
  public static final int ltgray=2131099978;
  /**
   * The m3_ entries form the longest unbroken run in the class: 318 consecutive values from
   * 2131099979 through 2131100296. A hand edit to any single value inside it would break the
   * one-step spacing at that point while still compiling.
   */
  public static final int m3_appbar_overlay_color=2131099979;
  public static final int m3_assist_chip_icon_tint_color=2131099980;
  public static final int m3_assist_chip_stroke_color=2131099981;
  public static final int m3_button_background_color_selector=2131099982;
  public static final int m3_button_foreground_color_selector=2131099983;
  public static final int m3_button_outline_color_selector=2131099984;
  public static final int m3_button_ripple_color=2131099985;
  public static final int m3_button_ripple_color_selector=2131099986;
  public static final int m3_calendar_item_disabled_text=2131099987;
  public static final int m3_calendar_item_stroke_color=2131099988;
  public static final int m3_card_foreground_color=2131099989;
  public static final int m3_card_ripple_color=2131099990;
  public static final int m3_card_stroke_color=2131099991;
  public static final int m3_chip_assist_text_color=2131099992;
  public static final int m3_chip_background_color=2131099993;
  public static final int m3_chip_ripple_color=2131099994;
  public static final int m3_chip_stroke_color=2131099995;
  public static final int m3_chip_text_color=2131099996;
  /**
   * Inside m3_, the dark_ names precede default_, which precede dynamic_, following the letters
   * 'a', 'e' and 'y' after the shared "d". m3_dark_default_color_primary_text is 2131099997, and
   * m3_default_color_primary_text is 2131100002.
   */
  public static final int m3_dark_default_color_primary_text=2131099997;
  public static final int m3_dark_default_color_secondary_text=2131099998;
  public static final int m3_dark_highlighted_text=2131099999;
  public static final int m3_dark_hint_foreground=2131100000;
  public static final int m3_dark_primary_text_disable_only=2131100001;
  public static final int m3_default_color_primary_text=2131100002;
  public static final int m3_default_color_secondary_text=2131100003;
  public static final int m3_dynamic_dark_default_color_primary_text=2131100004;
  public static final int m3_dynamic_dark_default_color_secondary_text=2131100005;
  public static final int m3_dynamic_dark_highlighted_text=2131100006;
  public static final int m3_dynamic_dark_hint_foreground=2131100007;
  public static final int m3_dynamic_dark_primary_text_disable_only=2131100008;
  public static final int m3_dynamic_default_color_primary_text=2131100009;
  public static final int m3_dynamic_default_color_secondary_text=2131100010;
  public static final int m3_dynamic_highlighted_text=2131100011;
  public static final int m3_dynamic_hint_foreground=2131100012;
  public static final int m3_dynamic_primary_text_disable_only=2131100013;
  public static final int m3_elevated_chip_background_color=2131100014;
  public static final int m3_highlighted_text=2131100015;
  public static final int m3_hint_foreground=2131100016;
  public static final int m3_navigation_bar_item_with_indicator_icon_tint=2131100017;
  public static final int m3_navigation_bar_item_with_indicator_label_tint=2131100018;
  public static final int m3_navigation_bar_ripple_color_selector=2131100019;
  public static final int m3_navigation_item_background_color=2131100020;
  public static final int m3_navigation_item_icon_tint=2131100021;
  public static final int m3_navigation_item_ripple_color=2131100022;
  public static final int m3_navigation_item_text_color=2131100023;
  public static final int m3_popupmenu_overlay_color=2131100024;
  public static final int m3_primary_text_disable_only=2131100025;
  public static final int m3_radiobutton_ripple_tint=2131100026;
  /**
   * m3_ref_palette_black is 2131100027. The 65 dynamic palette entries after it form five families
   * of thirteen suffixes each, in the text order 0, 10, 100, 20, 30, 40, 50, 60, 70, 80, 90, 95,
   * 99. That order puts dynamic_neutral100 (2131100030) between dynamic_neutral10 (2131100029) and
   * dynamic_neutral20 (2131100031).
   */
  public static final int m3_ref_palette_black=2131100027;
  public static final int m3_ref_palette_dynamic_neutral0=2131100028;
  public static final int m3_ref_palette_dynamic_neutral10=2131100029;
  public static final int m3_ref_palette_dynamic_neutral100=2131100030;
  public static final int m3_ref_palette_dynamic_neutral20=2131100031;
  public static final int m3_ref_palette_dynamic_neutral30=2131100032;
  public static final int m3_ref_palette_dynamic_neutral40=2131100033;
  public static final int m3_ref_palette_dynamic_neutral50=2131100034;
  public static final int m3_ref_palette_dynamic_neutral60=2131100035;
  public static final int m3_ref_palette_dynamic_neutral70=2131100036;
  public static final int m3_ref_palette_dynamic_neutral80=2131100037;
  public static final int m3_ref_palette_dynamic_neutral90=2131100038;
  public static final int m3_ref_palette_dynamic_neutral95=2131100039;
  public static final int m3_ref_palette_dynamic_neutral99=2131100040;
  public static final int m3_ref_palette_dynamic_neutral_variant0=2131100041;
  public static final int m3_ref_palette_dynamic_neutral_variant10=2131100042;
  public static final int m3_ref_palette_dynamic_neutral_variant100=2131100043;
  public static final int m3_ref_palette_dynamic_neutral_variant20=2131100044;
  public static final int m3_ref_palette_dynamic_neutral_variant30=2131100045;
  public static final int m3_ref_palette_dynamic_neutral_variant40=2131100046;
  public static final int m3_ref_palette_dynamic_neutral_variant50=2131100047;
  public static final int m3_ref_palette_dynamic_neutral_variant60=2131100048;
  public static final int m3_ref_palette_dynamic_neutral_variant70=2131100049;
  public static final int m3_ref_palette_dynamic_neutral_variant80=2131100050;
  public static final int m3_ref_palette_dynamic_neutral_variant90=2131100051;
  public static final int m3_ref_palette_dynamic_neutral_variant95=2131100052;
  public static final int m3_ref_palette_dynamic_neutral_variant99=2131100053;
  /**
   * Each dynamic family starts 13 above the previous one: neutral at 2131100028, neutral_variant
   * at 2131100041, primary at 2131100054, secondary at 2131100067 and tertiary at 2131100080. A
   * suffix's value is the family start plus its index in the thirteen-suffix order. For example,
   * dynamic_primary40 is 2131100054 + 5 = 2131100059.
   */
  public static final int m3_ref_palette_dynamic_primary0=2131100054;
  public static final int m3_ref_palette_dynamic_primary10=2131100055;
  public static final int m3_ref_palette_dynamic_primary100=2131100056;
  public static final int m3_ref_palette_dynamic_primary20=2131100057;
  public static final int m3_ref_palette_dynamic_primary30=2131100058;
  public static final int m3_ref_palette_dynamic_primary40=2131100059;
  public static final int m3_ref_palette_dynamic_primary50=2131100060;
  public static final int m3_ref_palette_dynamic_primary60=2131100061;
  public static final int m3_ref_palette_dynamic_primary70=2131100062;
  public static final int m3_ref_palette_dynamic_primary80=2131100063;
  public static final int m3_ref_palette_dynamic_primary90=2131100064;
  public static final int m3_ref_palette_dynamic_primary95=2131100065;
  public static final int m3_ref_palette_dynamic_primary99=2131100066;
  public static final int m3_ref_palette_dynamic_secondary0=2131100067;
  public static final int m3_ref_palette_dynamic_secondary10=2131100068;
  public static final int m3_ref_palette_dynamic_secondary100=2131100069;
  public static final int m3_ref_palette_dynamic_secondary20=2131100070;
  public static final int m3_ref_palette_dynamic_secondary30=2131100071;
  public static final int m3_ref_palette_dynamic_secondary40=2131100072;
  public static final int m3_ref_palette_dynamic_secondary50=2131100073;
  public static final int m3_ref_palette_dynamic_secondary60=2131100074;
  public static final int m3_ref_palette_dynamic_secondary70=2131100075;
  public static final int m3_ref_palette_dynamic_secondary80=2131100076;
  public static final int m3_ref_palette_dynamic_secondary90=2131100077;
  public static final int m3_ref_palette_dynamic_secondary95=2131100078;
  public static final int m3_ref_palette_dynamic_secondary99=2131100079;
  public static final int m3_ref_palette_dynamic_tertiary0=2131100080;
  public static final int m3_ref_palette_dynamic_tertiary10=2131100081;
  public static final int m3_ref_palette_dynamic_tertiary100=2131100082;
  public static final int m3_ref_palette_dynamic_tertiary20=2131100083;
  public static final int m3_ref_palette_dynamic_tertiary30=2131100084;
  public static final int m3_ref_palette_dynamic_tertiary40=2131100085;
  public static final int m3_ref_palette_dynamic_tertiary50=2131100086;
  public static final int m3_ref_palette_dynamic_tertiary60=2131100087;
  public static final int m3_ref_palette_dynamic_tertiary70=2131100088;
  public static final int m3_ref_palette_dynamic_tertiary80=2131100089;
  public static final int m3_ref_palette_dynamic_tertiary90=2131100090;
  public static final int m3_ref_palette_dynamic_tertiary95=2131100091;
  public static final int m3_ref_palette_dynamic_tertiary99=2131100092;
  /**
   * The non-dynamic palette adds an error family (2131100093 through 2131100105) ahead of neutral.
   * For the five families both palettes share, each non-dynamic value is exactly 78 above its
   * dynamic twin. For example, primary40 is 2131100137 against dynamic_primary40 at 2131100059.
   * The run ends with white at 2131100171.
   */
  public static final int m3_ref_palette_error0=2131100093;
  public static final int m3_ref_palette_error10=2131100094;
  public static final int m3_ref_palette_error100=2131100095;
  public static final int m3_ref_palette_error20=2131100096;
  public static final int m3_ref_palette_error30=2131100097;
  public static final int m3_ref_palette_error40=2131100098;
  public static final int m3_ref_palette_error50=2131100099;
  public static final int m3_ref_palette_error60=2131100100;
  public static final int m3_ref_palette_error70=2131100101;
  public static final int m3_ref_palette_error80=2131100102;
  public static final int m3_ref_palette_error90=2131100103;
  public static final int m3_ref_palette_error95=2131100104;
  public static final int m3_ref_palette_error99=2131100105;
  public static final int m3_ref_palette_neutral0=2131100106;
  public static final int m3_ref_palette_neutral10=2131100107;
  public static final int m3_ref_palette_neutral100=2131100108;
  public static final int m3_ref_palette_neutral20=2131100109;
  public static final int m3_ref_palette_neutral30=2131100110;
  public static final int m3_ref_palette_neutral40=2131100111;
  public static final int m3_ref_palette_neutral50=2131100112;
  public static final int m3_ref_palette_neutral60=2131100113;
  public static final int m3_ref_palette_neutral70=2131100114;
  public static final int m3_ref_palette_neutral80=2131100115;
  public static final int m3_ref_palette_neutral90=2131100116;
  public static final int m3_ref_palette_neutral95=2131100117;
  public static final int m3_ref_palette_neutral99=2131100118;
  public static final int m3_ref_palette_neutral_variant0=2131100119;
  public static final int m3_ref_palette_neutral_variant10=2131100120;
  public static final int m3_ref_palette_neutral_variant100=2131100121;
  public static final int m3_ref_palette_neutral_variant20=2131100122;
  public static final int m3_ref_palette_neutral_variant30=2131100123;
  public static final int m3_ref_palette_neutral_variant40=2131100124;
  public static final int m3_ref_palette_neutral_variant50=2131100125;
  public static final int m3_ref_palette_neutral_variant60=2131100126;
  public static final int m3_ref_palette_neutral_variant70=2131100127;
  public static final int m3_ref_palette_neutral_variant80=2131100128;
  public static final int m3_ref_palette_neutral_variant90=2131100129;
  public static final int m3_ref_palette_neutral_variant95=2131100130;
  public static final int m3_ref_palette_neutral_variant99=2131100131;
  public static final int m3_ref_palette_primary0=2131100132;
  public static final int m3_ref_palette_primary10=2131100133;
  public static final int m3_ref_palette_primary100=2131100134;
  public static final int m3_ref_palette_primary20=2131100135;
  public static final int m3_ref_palette_primary30=2131100136;
  public static final int m3_ref_palette_primary40=2131100137;
  public static final int m3_ref_palette_primary50=2131100138;
  public static final int m3_ref_palette_primary60=2131100139;
  public static final int m3_ref_palette_primary70=2131100140;
  public static final int m3_ref_palette_primary80=2131100141;
  public static final int m3_ref_palette_primary90=2131100142;
  public static final int m3_ref_palette_primary95=2131100143;
  public static final int m3_ref_palette_primary99=2131100144;
  public static final int m3_ref_palette_secondary0=2131100145;
  public static final int m3_ref_palette_secondary10=2131100146;
  public static final int m3_ref_palette_secondary100=2131100147;
  public static final int m3_ref_palette_secondary20=2131100148;
  public static final int m3_ref_palette_secondary30=2131100149;
  public static final int m3_ref_palette_secondary40=2131100150;
  public static final int m3_ref_palette_secondary50=2131100151;
  public static final int m3_ref_palette_secondary60=2131100152;
  public static final int m3_ref_palette_secondary70=2131100153;
  public static final int m3_ref_palette_secondary80=2131100154;
  public static final int m3_ref_palette_secondary90=2131100155;
  public static final int m3_ref_palette_secondary95=2131100156;
  public static final int m3_ref_palette_secondary99=2131100157;
  public static final int m3_ref_palette_tertiary0=2131100158;
  public static final int m3_ref_palette_tertiary10=2131100159;
  public static final int m3_ref_palette_tertiary100=2131100160;
  public static final int m3_ref_palette_tertiary20=2131100161;
  public static final int m3_ref_palette_tertiary30=2131100162;
  public static final int m3_ref_palette_tertiary40=2131100163;
  public static final int m3_ref_palette_tertiary50=2131100164;
  public static final int m3_ref_palette_tertiary60=2131100165;
  public static final int m3_ref_palette_tertiary70=2131100166;
  public static final int m3_ref_palette_tertiary80=2131100167;
  public static final int m3_ref_palette_tertiary90=2131100168;
  public static final int m3_ref_palette_tertiary95=2131100169;
  public static final int m3_ref_palette_tertiary99=2131100170;
  public static final int m3_ref_palette_white=2131100171;
  public static final int m3_selection_control_button_tint=2131100172;
  public static final int m3_selection_control_ripple_color_selector=2131100173;
  public static final int m3_slider_active_track_color=2131100174;
  public static final int m3_slider_halo_color=2131100175;
  public static final int m3_slider_inactive_track_color=2131100176;
  public static final int m3_slider_thumb_color=2131100177;
  public static final int m3_switch_thumb_tint=2131100178;
  public static final int m3_switch_track_tint=2131100179;
  /**
   * The m3_sys_color_ names come in four runs. dark has 26 entries (2131100180 through
   * 2131100205), dynamic_dark and dynamic_light have 22 each, and light has 26 (2131100250 through
   * 2131100275). The dynamic runs lack the four error-related suffixes, which is why their counts
   * differ by 4.
   */
  public static final int m3_sys_color_dark_background=2131100180;
  public static final int m3_sys_color_dark_error=2131100181;
  public static final int m3_sys_color_dark_error_container=2131100182;
  public static final int m3_sys_color_dark_inverse_on_surface=2131100183;
  public static final int m3_sys_color_dark_inverse_primary=2131100184;
  public static final int m3_sys_color_dark_inverse_surface=2131100185;
  public static final int m3_sys_color_dark_on_background=2131100186;
  public static final int m3_sys_color_dark_on_error=2131100187;
  public static final int m3_sys_color_dark_on_error_container=2131100188;
  public static final int m3_sys_color_dark_on_primary=2131100189;
  public static final int m3_sys_color_dark_on_primary_container=2131100190;
  public static final int m3_sys_color_dark_on_secondary=2131100191;
  public static final int m3_sys_color_dark_on_secondary_container=2131100192;
  public static final int m3_sys_color_dark_on_surface=2131100193;
  public static final int m3_sys_color_dark_on_surface_variant=2131100194;
  public static final int m3_sys_color_dark_on_tertiary=2131100195;
  public static final int m3_sys_color_dark_on_tertiary_container=2131100196;
  public static final int m3_sys_color_dark_outline=2131100197;
  public static final int m3_sys_color_dark_primary=2131100198;
  public static final int m3_sys_color_dark_primary_container=2131100199;
  public static final int m3_sys_color_dark_secondary=2131100200;
  public static final int m3_sys_color_dark_secondary_container=2131100201;
  public static final int m3_sys_color_dark_surface=2131100202;
  public static final int m3_sys_color_dark_surface_variant=2131100203;
  public static final int m3_sys_color_dark_tertiary=2131100204;
  public static final int m3_sys_color_dark_tertiary_container=2131100205;
  public static final int m3_sys_color_dynamic_dark_background=2131100206;
  public static final int m3_sys_color_dynamic_dark_inverse_on_surface=2131100207;
  public static final int m3_sys_color_dynamic_dark_inverse_primary=2131100208;
  public static final int m3_sys_color_dynamic_dark_inverse_surface=2131100209;
  public static final int m3_sys_color_dynamic_dark_on_background=2131100210;
  public static final int m3_sys_color_dynamic_dark_on_primary=2131100211;
  public static final int m3_sys_color_dynamic_dark_on_primary_container=2131100212;
  public static final int m3_sys_color_dynamic_dark_on_secondary=2131100213;
  public static final int m3_sys_color_dynamic_dark_on_secondary_container=2131100214;
  public static final int m3_sys_color_dynamic_dark_on_surface=2131100215;
  public static final int m3_sys_color_dynamic_dark_on_surface_variant=2131100216;
  public static final int m3_sys_color_dynamic_dark_on_tertiary=2131100217;
  public static final int m3_sys_color_dynamic_dark_on_tertiary_container=2131100218;
  public static final int m3_sys_color_dynamic_dark_outline=2131100219;
  public static final int m3_sys_color_dynamic_dark_primary=2131100220;
  public static final int m3_sys_color_dynamic_dark_primary_container=2131100221;
  public static final int m3_sys_color_dynamic_dark_secondary=2131100222;
  public static final int m3_sys_color_dynamic_dark_secondary_container=2131100223;
  public static final int m3_sys_color_dynamic_dark_surface=2131100224;
  public static final int m3_sys_color_dynamic_dark_surface_variant=2131100225;
  public static final int m3_sys_color_dynamic_dark_tertiary=2131100226;
  public static final int m3_sys_color_dynamic_dark_tertiary_container=2131100227;
  public static final int m3_sys_color_dynamic_light_background=2131100228;
  public static final int m3_sys_color_dynamic_light_inverse_on_surface=2131100229;
  public static final int m3_sys_color_dynamic_light_inverse_primary=2131100230;
  public static final int m3_sys_color_dynamic_light_inverse_surface=2131100231;
  public static final int m3_sys_color_dynamic_light_on_background=2131100232;
  public static final int m3_sys_color_dynamic_light_on_primary=2131100233;
  public static final int m3_sys_color_dynamic_light_on_primary_container=2131100234;
  public static final int m3_sys_color_dynamic_light_on_secondary=2131100235;
  public static final int m3_sys_color_dynamic_light_on_secondary_container=2131100236;
  public static final int m3_sys_color_dynamic_light_on_surface=2131100237;
  public static final int m3_sys_color_dynamic_light_on_surface_variant=2131100238;
  public static final int m3_sys_color_dynamic_light_on_tertiary=2131100239;
  public static final int m3_sys_color_dynamic_light_on_tertiary_container=2131100240;
  public static final int m3_sys_color_dynamic_light_outline=2131100241;
  public static final int m3_sys_color_dynamic_light_primary=2131100242;
  public static final int m3_sys_color_dynamic_light_primary_container=2131100243;
  public static final int m3_sys_color_dynamic_light_secondary=2131100244;
  public static final int m3_sys_color_dynamic_light_secondary_container=2131100245;
  public static final int m3_sys_color_dynamic_light_surface=2131100246;
  public static final int m3_sys_color_dynamic_light_surface_variant=2131100247;
  public static final int m3_sys_color_dynamic_light_tertiary=2131100248;
  public static final int m3_sys_color_dynamic_light_tertiary_container=2131100249;
  public static final int m3_sys_color_light_background=2131100250;
  public static final int m3_sys_color_light_error=2131100251;
  public static final int m3_sys_color_light_error_container=2131100252;
  public static final int m3_sys_color_light_inverse_on_surface=2131100253;
  public static final int m3_sys_color_light_inverse_primary=2131100254;
  public static final int m3_sys_color_light_inverse_surface=2131100255;
  public static final int m3_sys_color_light_on_background=2131100256;
  public static final int m3_sys_color_light_on_error=2131100257;
  public static final int m3_sys_color_light_on_error_container=2131100258;
  public static final int m3_sys_color_light_on_primary=2131100259;
  public static final int m3_sys_color_light_on_primary_container=2131100260;
  public static final int m3_sys_color_light_on_secondary=2131100261;
  public static final int m3_sys_color_light_on_secondary_container=2131100262;
  public static final int m3_sys_color_light_on_surface=2131100263;
  public static final int m3_sys_color_light_on_surface_variant=2131100264;
  public static final int m3_sys_color_light_on_tertiary=2131100265;
  public static final int m3_sys_color_light_on_tertiary_container=2131100266;
  public static final int m3_sys_color_light_outline=2131100267;
  public static final int m3_sys_color_light_primary=2131100268;
  public static final int m3_sys_color_light_primary_container=2131100269;
  public static final int m3_sys_color_light_secondary=2131100270;
  public static final int m3_sys_color_light_secondary_container=2131100271;
  public static final int m3_sys_color_light_surface=2131100272;
  public static final int m3_sys_color_light_surface_variant=2131100273;
  public static final int m3_sys_color_light_tertiary=2131100274;
  public static final int m3_sys_color_light_tertiary_container=2131100275;
  /**
   * In this tail of m3_, text_button_ precedes textfield_ because '_' sorts before 'f'. The tail
   * ends with m3_tonal_button_ripple_color_selector at 2131100296, after which two values are
   * unused.
   */
  public static final int m3_tabs_icon_color=2131100276;
  public static final int m3_tabs_ripple_color=2131100277;
  public static final int m3_text_button_background_color_selector=2131100278;
  public static final int m3_text_button_foreground_color_selector=2131100279;
  public static final int m3_text_button_ripple_color_selector=2131100280;
  public static final int m3_textfield_filled_background_color=2131100281;
  public static final int m3_textfield_indicator_text_color=2131100282;
  public static final int m3_textfield_input_text_color=2131100283;
  public static final int m3_textfield_label_color=2131100284;
  public static final int m3_textfield_stroke_color=2131100285;
  public static final int m3_timepicker_button_background_color=2131100286;
  public static final int m3_timepicker_button_ripple_color=2131100287;
  public static final int m3_timepicker_button_text_color=2131100288;
  public static final int m3_timepicker_clock_text_color=2131100289;
  public static final int m3_timepicker_display_background_color=2131100290;
  public static final int m3_timepicker_display_ripple_color=2131100291;
  public static final int m3_timepicker_display_stroke_color=2131100292;
  public static final int m3_timepicker_display_text_color=2131100293;
  public static final int m3_timepicker_secondary_text_button_ripple_color=2131100294;
  public static final int m3_timepicker_secondary_text_button_text_color=2131100295;
  public static final int m3_tonal_button_ripple_color_selector=2131100296;
  /**
   * The material_ run fills 104 consecutive values, 2131100299 through 2131100402. Text ordering
   * places material_grey_50 (2131100373) after material_grey_300 (2131100372), since '5' sorts
   * after '3'.
   */
  public static final int material_blue_grey_800=2131100299;
  public static final int material_blue_grey_900=2131100300;
  public static final int material_blue_grey_950=2131100301;
  public static final int material_cursor_color=2131100302;
  public static final int material_deep_teal_200=2131100303;
  public static final int material_deep_teal_500=2131100304;
  public static final int material_divider_color=2131100305;
  /**
   * material_dynamic_ uses the same five families and thirteen suffixes as
   * m3_ref_palette_dynamic_. Every matching name here is exactly 278 above its counterpart there.
   * For example, neutral0 is 2131100306 against 2131100028, and primary40 is 2131100337 against
   * 2131100059.
   */
  public static final int material_dynamic_neutral0=2131100306;
  public static final int material_dynamic_neutral10=2131100307;
  public static final int material_dynamic_neutral100=2131100308;
  public static final int material_dynamic_neutral20=2131100309;
  public static final int material_dynamic_neutral30=2131100310;
  public static final int material_dynamic_neutral40=2131100311;
  public static final int material_dynamic_neutral50=2131100312;
  public static final int material_dynamic_neutral60=2131100313;
  public static final int material_dynamic_neutral70=2131100314;
  public static final int material_dynamic_neutral80=2131100315;
  public static final int material_dynamic_neutral90=2131100316;
  public static final int material_dynamic_neutral95=2131100317;
  public static final int material_dynamic_neutral99=2131100318;
  public static final int material_dynamic_neutral_variant0=2131100319;
  public static final int material_dynamic_neutral_variant10=2131100320;
  public static final int material_dynamic_neutral_variant100=2131100321;
  public static final int material_dynamic_neutral_variant20=2131100322;
  public static final int material_dynamic_neutral_variant30=2131100323;
  public static final int material_dynamic_neutral_variant40=2131100324;
  public static final int material_dynamic_neutral_variant50=2131100325;
  public static final int material_dynamic_neutral_variant60=2131100326;
  public static final int material_dynamic_neutral_variant70=2131100327;
  public static final int material_dynamic_neutral_variant80=2131100328;
  public static final int material_dynamic_neutral_variant90=2131100329;
  public static final int material_dynamic_neutral_variant95=2131100330;
  public static final int material_dynamic_neutral_variant99=2131100331;
  public static final int material_dynamic_primary0=2131100332;
  public static final int material_dynamic_primary10=2131100333;
  public static final int material_dynamic_primary100=2131100334;
  public static final int material_dynamic_primary20=2131100335;
  public static final int material_dynamic_primary30=2131100336;
  public static final int material_dynamic_primary40=2131100337;
  public static final int material_dynamic_primary50=2131100338;
  public static final int material_dynamic_primary60=2131100339;
  public static final int material_dynamic_primary70=2131100340;
  public static final int material_dynamic_primary80=2131100341;
  public static final int material_dynamic_primary90=2131100342;
  public static final int material_dynamic_primary95=2131100343;
  public static final int material_dynamic_primary99=2131100344;
  public static final int material_dynamic_secondary0=2131100345;
  public static final int material_dynamic_secondary10=2131100346;
  public static final int material_dynamic_secondary100=2131100347;
  public static final int material_dynamic_secondary20=2131100348;
  public static final int material_dynamic_secondary30=2131100349;
  public static final int material_dynamic_secondary40=2131100350;
  public static final int material_dynamic_secondary50=2131100351;
  public static final int material_dynamic_secondary60=2131100352;
  public static final int material_dynamic_secondary70=2131100353;
  public static final int material_dynamic_secondary80=2131100354;
  public static final int material_dynamic_secondary90=2131100355;
  public static final int material_dynamic_secondary95=2131100356;
  public static final int material_dynamic_secondary99=2131100357;
  public static final int material_dynamic_tertiary0=2131100358;
  public static final int material_dynamic_tertiary10=2131100359;
  public static final int material_dynamic_tertiary100=2131100360;
  public static final int material_dynamic_tertiary20=2131100361;
  public static final int material_dynamic_tertiary30=2131100362;
  public static final int material_dynamic_tertiary40=2131100363;
  public static final int material_dynamic_tertiary50=2131100364;
  public static final int material_dynamic_tertiary60=2131100365;
  public static final int material_dynamic_tertiary70=2131100366;
  public static final int material_dynamic_tertiary80=2131100367;
  public static final int material_dynamic_tertiary90=2131100368;
  public static final int material_dynamic_tertiary95=2131100369;
  public static final int material_dynamic_tertiary99=2131100370;
  public static final int material_grey_100=2131100371;
  public static final int material_grey_300=2131100372;
  public static final int material_grey_50=2131100373;
  public static final int material_grey_600=2131100374;
  public static final int material_grey_800=2131100375;
  public static final int material_grey_850=2131100376;
  public static final int material_grey_900=2131100377;
  public static final int material_harmonized_color_error=2131100378;
  public static final int material_harmonized_color_error_container=2131100379;
  public static final int material_harmonized_color_on_error=2131100380;
  public static final int material_harmonized_color_on_error_container=2131100381;
  public static final int material_on_background_disabled=2131100382;
  public static final int material_on_background_emphasis_high_type=2131100383;
  public static final int material_on_background_emphasis_medium=2131100384;
  public static final int material_on_primary_disabled=2131100385;
  public static final int material_on_primary_emphasis_high_type=2131100386;
  public static final int material_on_primary_emphasis_medium=2131100387;
  public static final int material_on_surface_disabled=2131100388;
  public static final int material_on_surface_emphasis_high_type=2131100389;
  public static final int material_on_surface_emphasis_medium=2131100390;
  public static final int material_on_surface_stroke=2131100391;
  public static final int material_slider_active_tick_marks_color=2131100392;
  public static final int material_slider_active_track_color=2131100393;
  public static final int material_slider_halo_color=2131100394;
  public static final int material_slider_inactive_tick_marks_color=2131100395;
  public static final int material_slider_inactive_track_color=2131100396;
  public static final int material_slider_thumb_color=2131100397;
  public static final int material_timepicker_button_background=2131100398;
  public static final int material_timepicker_button_stroke=2131100399;
  public static final int material_timepicker_clock_text_color=2131100400;
  public static final int material_timepicker_clockface=2131100401;
  public static final int material_timepicker_modebutton_tint=2131100402;
  /**
   * The widest gap in the class, 47 unused values from 2131100403 through 2131100449, precedes the
   * mtrl_ run. That run then fills 51 consecutive values up to 2131100500.
   */
  public static final int mtrl_btn_bg_color_selector=2131100450;
  public static final int mtrl_btn_ripple_color=2131100451;
  public static final int mtrl_btn_stroke_color_selector=2131100452;
  public static final int mtrl_btn_text_btn_bg_color_selector=2131100453;
  public static final int mtrl_btn_text_btn_ripple_color=2131100454;
  public static final int mtrl_btn_text_color_disabled=2131100455;
  public static final int mtrl_btn_text_color_selector=2131100456;
  public static final int mtrl_btn_transparent_bg_color=2131100457;
  public static final int mtrl_calendar_item_stroke_color=2131100458;
  public static final int mtrl_calendar_selected_range=2131100459;
  public static final int mtrl_card_view_foreground=2131100460;
  public static final int mtrl_card_view_ripple=2131100461;
  public static final int mtrl_chip_background_color=2131100462;
  public static final int mtrl_chip_close_icon_tint=2131100463;
  public static final int mtrl_chip_surface_color=2131100464;
  public static final int mtrl_chip_text_color=2131100465;
  public static final int mtrl_choice_chip_background_color=2131100466;
  public static final int mtrl_choice_chip_ripple_color=2131100467;
  public static final int mtrl_choice_chip_text_color=2131100468;
  public static final int mtrl_error=2131100469;
  public static final int mtrl_fab_bg_color_selector=2131100470;
  public static final int mtrl_fab_icon_text_color_selector=2131100471;
  public static final int mtrl_fab_ripple_color=2131100472;
  public static final int mtrl_filled_background_color=2131100473;
  public static final int mtrl_filled_icon_tint=2131100474;
  public static final int mtrl_filled_stroke_color=2131100475;
  public static final int mtrl_indicator_text_color=2131100476;
  public static final int mtrl_navigation_bar_colored_item_tint=2131100477;
  public static final int mtrl_navigation_bar_colored_ripple_color=2131100478;
  public static final int mtrl_navigation_bar_item_tint=2131100479;
  public static final int mtrl_navigation_bar_ripple_color=2131100480;
  public static final int mtrl_navigation_item_background_color=2131100481;
  public static final int mtrl_navigation_item_icon_tint=2131100482;
  public static final int mtrl_navigation_item_text_color=2131100483;
  public static final int mtrl_on_primary_text_btn_text_color_selector=2131100484;
  public static final int mtrl_on_surface_ripple_color=2131100485;
  public static final int mtrl_outlined_icon_tint=2131100486;
  public static final int mtrl_outlined_stroke_color=2131100487;
  public static final int mtrl_popupmenu_overlay_color=2131100488;
  public static final int mtrl_scrim_color=2131100489;
  public static final int mtrl_tabs_colored_ripple_color=2131100490;
  public static final int mtrl_tabs_icon_color_selector=2131100491;
  public static final int mtrl_tabs_icon_color_selector_colored=2131100492;
  public static final int mtrl_tabs_legacy_text_color_selector=2131100493;
  public static final int mtrl_tabs_ripple_color=2131100494;
  public static final int mtrl_text_btn_text_color_selector=2131100495;
  public static final int mtrl_textinput_default_box_stroke_color=2131100496;
  public static final int mtrl_textinput_disabled_color=2131100497;
  public static final int mtrl_textinput_filled_box_default_background_color=2131100498;
  public static final int mtrl_textinput_focused_box_stroke_color=2131100499;
  public static final int mtrl_textinput_hovered_box_stroke_color=2131100500;
  /**
   * nc5_fc3 (2131100501) precedes the notification_ trio because 'c' sorts before 'o'. Values
   * 2131100505 through 2131100509 are unused after that trio.
   */
  public static final int nc5_fc3=2131100501;
  public static final int notification_action_color_filter=2131100502;
  public static final int notification_icon_bg_color=2131100503;
  public static final int notification_material_background_media_default_color=2131100504;
  /**
   * popup_bg_v10 (2131100510) comes before popup_bg_v9 (2131100511) because only the first
   * differing character, '1' against '9', decides.
   */
  public static final int popup_bg_v10=2131100510;
  public static final int popup_bg_v9=2131100511;
  public static final int press_fc7=2131100513;
  /**
   * The primary_ names take 2131100514 through 2131100522, with 2131100516 unused between
   * primary_dark_material_light and primary_material_dark. "dark" sorts before "material", which
   * sorts before "text".
   */
  public static final int primary_dark_material_dark=2131100514;
  public static final int primary_dark_material_light=2131100515;
  public static final int primary_material_dark=2131100517;
  public static final int primary_material_light=2131100518;
  public static final int primary_text_default_material_dark=2131100519;
  public static final int primary_text_default_material_light=2131100520;
  public static final int primary_text_disabled_material_dark=2131100521;
  public static final int primary_text_disabled_material_light=2131100522;
  public static final int radiobutton_themeable_attribute_color=2131100524;
  /**
   * rcu2 (2131100525) precedes red (2131100526) because 'c' sorts before 'e'. Four unused values,
   * 2131100527 through 2131100530, follow before the ripple_ pair.
   */
  public static final int rcu2=2131100525;
  public static final int red=2131100526;
  public static final int ripple_material_dark=2131100531;
  public static final int ripple_material_light=2131100532;
  /**
   * Twenty-seven unused values, 2131100533 through 2131100559, separate the ripple_ pair from
   * these four secondary_text entries at 2131100560 through 2131100563.
   */
  public static final int secondary_text_default_material_dark=2131100560;
  public static final int secondary_text_default_material_light=2131100561;
  public static final int secondary_text_disabled_material_dark=2131100562;
  public static final int secondary_text_disabled_material_light=2131100563;
  /**
   * The selector_ entries are spread out: 2131100565, 2131100580, 2131100582 and 2131100583, then
   * 2131100585 through 2131100592. selector_text_fc18_ names come before selector_text_fc1_
   * because '8' sorts before '_'.
   */
  public static final int selector_app_store_text_color=2131100565;
  public static final int selector_search_btn_color=2131100580;
  public static final int selector_special_attention_paid_text_color=2131100582;
  public static final int selector_special_attention_text_color=2131100583;
  public static final int selector_text_fc18_fc18_50=2131100585;
  public static final int selector_text_fc18_fc18_50_with_disable_state=2131100586;
  public static final int selector_text_fc1_fc1_50=2131100587;
  public static final int selector_text_fc2_fc2_50=2131100588;
  public static final int selector_text_fc31_fc31_50=2131100589;
  public static final int selector_text_fc32_fc32_50=2131100590;
  public static final int selector_text_fc5_fc5_50=2131100591;
  public static final int selector_text_fc6_fc6_50=2131100592;
  /**
   * statusBarColor (2131100600) precedes status_pop_menu_bg (2131100602) because capital 'B' has a
   * lower character code than '_'. Values 2131100593 through 2131100599 and 2131100601 are unused.
   */
  public static final int statusBarColor=2131100600;
  public static final int status_pop_menu_bg=2131100602;
  public static final int switch_thumb_disabled_material_dark=2131100603;
  public static final int switch_thumb_disabled_material_light=2131100604;
  public static final int switch_thumb_material_dark=2131100605;
  public static final int switch_thumb_material_light=2131100606;
  public static final int switch_thumb_normal_material_dark=2131100607;
  public static final int switch_thumb_normal_material_light=2131100608;
  /**
   * The three test_ entries take 2131100609 through 2131100611. Their last value is immediately
   * below the one theme_fc18 receives in the static block.
   */
  public static final int test_color=2131100609;
  public static final int test_mtrl_calendar_day=2131100610;
  public static final int test_mtrl_calendar_day_selected=2131100611;
  /**
   * This is the last blank final, given 2131100612 in the static block, one below theme_fc18_10.
   * Unlike its eight _NN variants (2131100613 through 2131100620), it cannot be used where Java
   * demands a constant expression.
   */
  public static final int theme_fc18;
  public static final int theme_fc18_10=2131100613;
  public static final int theme_fc18_13=2131100614;
  public static final int theme_fc18_15=2131100615;
  public static final int theme_fc18_20=2131100616;
  public static final int theme_fc18_30=2131100617;
  public static final int theme_fc18_50=2131100618;
  public static final int theme_fc18_55=2131100619;
  public static final int theme_fc18_70=2131100620;
  public static final int theme_nav_text_color=2131100621;
  /**
   * title_bar_line (2131100622) precedes titlebar_common_background (2131100623) because '_' sorts
   * before 'b'.
   */
  public static final int title_bar_line=2131100622;
  public static final int titlebar_common_background=2131100623;
  /**
   * Values 2131100624 through 2131100626 are unused before the tooltip pair. total_transparent
   * (2131100629) precedes transparent (2131100630) because 'o' sorts before 'r'.
   */
  public static final int tooltip_background_dark=2131100627;
  public static final int tooltip_background_light=2131100628;
  public static final int total_transparent=2131100629;
  public static final int transparent=2131100630;
  public static final int transparent_color_bg=2131100631;
  public static final int transparent_white_75percent=2131100632;
  /**
   * Seventeen unused values, 2131100633 through 2131100649, precede ui_lib_fc5, and 2131100651 is
   * unused after it. The v10_ run then fills 13 consecutive values: btn1 at 2131100652 through
   * 2131100655, btn2 at 2131100656 through 2131100660, and btn3 at 2131100661 through 2131100664.
   */
  public static final int ui_lib_fc5=2131100650;
  public static final int v10_btn1_common_fill=2131100652;
  public static final int v10_btn1_common_fill_50=2131100653;
  public static final int v10_btn1_common_fill_enable=2131100654;
  public static final int v10_btn1_common_stoke=2131100655;
  public static final int v10_btn2_common_fill_enable=2131100656;
  /**
   * Within btn2, fill_enable, fill_end, fill_end_50, fill_start and fill_start_50 follow text
   * order. "enable" precedes "end" because 'a' sorts before 'd'.
   */
  public static final int v10_btn2_common_fill_end=2131100657;
  public static final int v10_btn2_common_fill_end_50=2131100658;
  public static final int v10_btn2_common_fill_start=2131100659;
  public static final int v10_btn2_common_fill_start_50=2131100660;
  public static final int v10_btn3_common_fill=2131100661;
  public static final int v10_btn3_common_fill_50=2131100662;
  public static final int v10_btn3_common_fill_enable=2131100663;
  public static final int v10_btn3_common_stoke=2131100664;
  /**
   * white (2131100670) follows five unused values, and white_70 (2131100673) follows two more.
   */
  public static final int white=2131100670;
  public static final int white_70=2131100673;
  public static final int white_80=2131100674;
  /**
   * This is the highest value in the class. Adding up to 16382972 to it stays within
   * Integer.MAX_VALUE (2147483647), so every value here is positive and fits in an int.
   */
  public static final int yzj_image_border_color_fc6=2131100675;

  static {
    // This block runs once, during class initialization. That happens the first time code reads
    // one of these four fields or otherwise initializes the class; reads of inline fields alone
    // never trigger it. The compiler requires each blank final to be assigned here exactly once.
    // Deleting a line is reported as the field possibly not being initialized, and adding an
    // initializer at the declaration while keeping this line is reported as the field possibly
    // already being assigned.
    bg1=2131099695;
    // The value 2131099825 is free only because no inline field uses it. The compiler does not
    // check uniqueness, so assigning a number another field already holds would still compile and
    // break the strictly rising order.
    dividing_line=2131099825;
    // A change to this assignment reaches every reader the next time it runs, even one compiled
    // earlier, because the value is read at run time. A change to an inline value reaches only
    // classes recompiled afterwards, since each caller stores its own copy of the literal.
    fc1=2131099840;
    // Of the four blank finals, only theme_fc18 sits just below a run of same-prefix variants.
    // Those variants can be case labels and annotation values, but theme_fc18 itself cannot, so it
    // cannot appear in the same switch as case labels alongside them.
    theme_fc18=2131100612;
  }
}
