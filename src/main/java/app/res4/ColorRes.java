/*
 * Maps each color entry name to a fixed int identifier, so callers can pass a symbolic name
 * instead of a raw number. Every member is a public static final int, and nothing here holds
 * mutable state or needs a call order. Names are declared in ASCII order and the values rise with
 * them, so an entry's neighbours in the list also hold its nearest values. Most fields are
 * constant variables whose values are built into each class that reads them when that class is
 * compiled. The four blank finals fc1, fc2, fc3_30 and theme_fc18 get their values only when the
 * static block runs at class initialization.
 */
package app.res4;

/**
 * The class is final, so it cannot be subclassed. No constructor is written, so Java supplies a
 * public no-argument one, but an instance would carry no state because every field is static.
 * Every value in the class is distinct, so comparing two ids with == tells their entries apart. A
 * new entry must keep that property, or two names would stand for the same number and could no
 * longer be told apart.
 */
public final class ColorRes {
    /**
     * 2131099652 is the smallest value in the class, and each later declaration holds a larger
     * value than the one before it. Sorting by name and sorting by value therefore give the same
     * list. From here through androidx_core_secondary_text_default_material_light the values step
     * by exactly one: 29 declarations cover 2131099652 to 2131099680.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099652;
    public static final int abc_background_cache_hint_selector_material_light = 2131099653;
    public static final int abc_btn_colored_borderless_text_material = 2131099654;
    public static final int abc_btn_colored_text_material = 2131099655;
    public static final int abc_color_highlight_material = 2131099656;
    public static final int abc_decor_view_status_guard = 2131099657;
    public static final int abc_decor_view_status_guard_light = 2131099658;
    public static final int abc_hint_foreground_material_dark = 2131099659;
    public static final int abc_hint_foreground_material_light = 2131099660;
    public static final int abc_primary_text_disable_only_material_dark = 2131099661;
    public static final int abc_primary_text_disable_only_material_light = 2131099662;
    public static final int abc_primary_text_material_dark = 2131099663;
    public static final int abc_primary_text_material_light = 2131099664;
    /**
     * A name that is a prefix of a longer name sorts first. So abc_search_url_text takes
     * 2131099665, and its _normal, _pressed and _selected forms follow at 2131099666 to
     * 2131099668.
     */
    public static final int abc_search_url_text = 2131099665;
    public static final int abc_search_url_text_normal = 2131099666;
    public static final int abc_search_url_text_pressed = 2131099667;
    public static final int abc_search_url_text_selected = 2131099668;
    public static final int abc_secondary_text_material_dark = 2131099669;
    public static final int abc_secondary_text_material_light = 2131099670;
    public static final int abc_tint_btn_checkable = 2131099671;
    public static final int abc_tint_default = 2131099672;
    public static final int abc_tint_edittext = 2131099673;
    public static final int abc_tint_seek_thumb = 2131099674;
    public static final int abc_tint_spinner = 2131099675;
    public static final int abc_tint_switch_track = 2131099676;
    /**
     * The two accent entries sit one apart, dark before light (2131099677 then 2131099678),
     * because "dark" sorts before "light".
     */
    public static final int accent_material_dark = 2131099677;
    public static final int accent_material_light = 2131099678;
    public static final int androidx_core_ripple_material_light = 2131099679;
    public static final int androidx_core_secondary_text_default_material_light = 2131099680;
    /**
     * The step from the previous value, 2131099680, to 2131099691 is 11, not one, so the values do
     * not form a dense range. Code must never work out one entry's id by adding an offset to
     * another's; it must name the field it needs.
     */
    public static final int background_floating_material_dark = 2131099691;
    public static final int background_floating_material_light = 2131099692;
    public static final int background_material_dark = 2131099693;
    public static final int background_material_light = 2131099694;
    /**
     * bg1 and bg2 are adjacent at 2131099695 and 2131099696, but black follows at 2131099698, a
     * step of two. Being next to each other in the list does not mean being next to each other in
     * value.
     */
    public static final int bg1 = 2131099695;
    public static final int bg2 = 2131099696;
    public static final int black = 2131099698;
    public static final int blue = 2131099699;
    /**
     * Each dark/light pair in this run differs by one, with dark first. For example,
     * bright_foreground_disabled_material_dark is 2131099701 and its light twin is 2131099702.
     * Code that relies on this pairing should still name both fields rather than add one.
     */
    public static final int bright_foreground_disabled_material_dark = 2131099701;
    public static final int bright_foreground_disabled_material_light = 2131099702;
    public static final int bright_foreground_inverse_material_dark = 2131099703;
    public static final int bright_foreground_inverse_material_light = 2131099704;
    public static final int bright_foreground_material_dark = 2131099705;
    public static final int bright_foreground_material_light = 2131099706;
    /**
     * btn_disable, at 2131099710, is four above bright_foreground_material_light at 2131099706,
     * and btn_nav_dark_disable follows two further on at 2131099712. The btn_ names share a prefix
     * but do not occupy one unbroken block of values.
     */
    public static final int btn_disable = 2131099710;
    public static final int btn_nav_dark_disable = 2131099712;
    public static final int btn_nav_dark_press = 2131099713;
    public static final int btn_nav_light_disable = 2131099714;
    public static final int btn_nav_light_normal = 2131099715;
    public static final int btn_nav_light_press = 2131099716;
    public static final int btn_normal_half = 2131099717;
    public static final int btn_press = 2131099718;
    /**
     * button_material_dark and button_material_light sit at 2131099721 and 2131099722, three above
     * btn_press at 2131099718.
     */
    public static final int button_material_dark = 2131099721;
    public static final int button_material_light = 2131099722;
    /**
     * The cardview entries run from 2131099725 to 2131099728 with a step of one. In
     * "cardview_shadow_end_color" against "cardview_shadow_start_color", "end" sorts before
     * "start", which gives 2131099727 before 2131099728.
     */
    public static final int cardview_dark_background = 2131099725;
    public static final int cardview_light_background = 2131099726;
    public static final int cardview_shadow_end_color = 2131099727;
    public static final int cardview_shadow_start_color = 2131099728;
    /**
     * checkbox_themeable_attribute_color, at 2131099745, is 17 above cardview_shadow_start_color,
     * the largest jump so far, so values cannot be predicted from position in the list.
     */
    public static final int checkbox_themeable_attribute_color = 2131099745;
    /**
     * From here through design_snackbar_background_color, the design_ names run without a break:
     * 38 declarations take 2131099781 to 2131099818.
     */
    public static final int design_bottom_navigation_shadow_color = 2131099781;
    public static final int design_box_stroke_color = 2131099782;
    /**
     * design_dark_default_color_ names sort ahead of design_default_color_ names, because "dark"
     * and "default" first differ at their second letter and 'a' comes before 'e'. So the dark set
     * holds 2131099783 to 2131099795 and the plain set holds 2131099796 to 2131099808, 13 names
     * each in the same order.
     */
    public static final int design_dark_default_color_background = 2131099783;
    public static final int design_dark_default_color_error = 2131099784;
    public static final int design_dark_default_color_on_background = 2131099785;
    public static final int design_dark_default_color_on_error = 2131099786;
    public static final int design_dark_default_color_on_primary = 2131099787;
    public static final int design_dark_default_color_on_secondary = 2131099788;
    public static final int design_dark_default_color_on_surface = 2131099789;
    public static final int design_dark_default_color_primary = 2131099790;
    /**
     * Within each set, "primary" sorts before "primary_dark", which sorts before "primary_variant"
     * ('d' < 'v'). That gives 2131099790, 2131099791 and 2131099792 here.
     */
    public static final int design_dark_default_color_primary_dark = 2131099791;
    public static final int design_dark_default_color_primary_variant = 2131099792;
    public static final int design_dark_default_color_secondary = 2131099793;
    public static final int design_dark_default_color_secondary_variant = 2131099794;
    public static final int design_dark_default_color_surface = 2131099795;
    public static final int design_default_color_background = 2131099796;
    public static final int design_default_color_error = 2131099797;
    public static final int design_default_color_on_background = 2131099798;
    public static final int design_default_color_on_error = 2131099799;
    public static final int design_default_color_on_primary = 2131099800;
    public static final int design_default_color_on_secondary = 2131099801;
    public static final int design_default_color_on_surface = 2131099802;
    public static final int design_default_color_primary = 2131099803;
    public static final int design_default_color_primary_dark = 2131099804;
    public static final int design_default_color_primary_variant = 2131099805;
    public static final int design_default_color_secondary = 2131099806;
    public static final int design_default_color_secondary_variant = 2131099807;
    public static final int design_default_color_surface = 2131099808;
    /**
     * design_error at 2131099809 comes right after the design_default set, since "default_…" sorts
     * before "error". The fab shadow and stroke names follow at 2131099810 to 2131099816.
     */
    public static final int design_error = 2131099809;
    public static final int design_fab_shadow_end_color = 2131099810;
    public static final int design_fab_shadow_mid_color = 2131099811;
    public static final int design_fab_shadow_start_color = 2131099812;
    public static final int design_fab_stroke_end_inner_color = 2131099813;
    public static final int design_fab_stroke_end_outer_color = 2131099814;
    public static final int design_fab_stroke_top_inner_color = 2131099815;
    public static final int design_fab_stroke_top_outer_color = 2131099816;
    public static final int design_icon_tint = 2131099817;
    public static final int design_snackbar_background_color = 2131099818;
    /**
     * dialog_btn_bottom_bg (2131099819) and dialog_btn_bottom_bg_50 (2131099820) are separate
     * names with separate values, and neither is computed from the other.
     */
    public static final int dialog_btn_bottom_bg = 2131099819;
    public static final int dialog_btn_bottom_bg_50 = 2131099820;
    public static final int dim_foreground_disabled_material_dark = 2131099821;
    public static final int dim_foreground_disabled_material_light = 2131099822;
    public static final int dim_foreground_material_dark = 2131099823;
    public static final int dim_foreground_material_light = 2131099824;
    /**
     * The dividing_line names hold three consecutive values, 2131099825 to 2131099827. The bare
     * name comes first because it is a prefix of the other two, and "_30" sorts before "_50".
     */
    public static final int dividing_line = 2131099825;
    public static final int dividing_line_30 = 2131099826;
    public static final int dividing_line_50 = 2131099827;
    /**
     * edit_box_normal, at 2131099829, is two above dividing_line_50. The edit_font names that
     * follow step by one.
     */
    public static final int edit_box_normal = 2131099829;
    public static final int edit_font_hint = 2131099830;
    public static final int edit_font_input = 2131099831;
    /**
     * error_color_material_light, at 2131099835, is the value just before the slot used by fc1.
     * The next value, 2131099840, belongs to fc1, which the static block sets at the end of the
     * class.
     */
    public static final int error_color_material_dark = 2131099834;
    public static final int error_color_material_light = 2131099835;
    /**
     * fc1 has no initializer, so it is a blank final that the static block sets to 2131099840, the
     * value between 2131099835 above and fc10's 2131099841 below. Because it is not a constant
     * variable, each read is a field load: it cannot appear as a switch case label or annotation
     * element value, and the first read from another class triggers this class's initialization.
     */
    public static final int fc1;
    /**
     * Digits sort before '_' in ASCII, so every fc1 name with more digits comes ahead of the fc1_
     * names. fc10 at 2131099841 through fc18_50 at 2131099861 all precede fc1_0 at 2131099862.
     */
    public static final int fc10 = 2131099841;
    public static final int fc10_100 = 2131099842;
    public static final int fc10_80 = 2131099843;
    public static final int fc11 = 2131099844;
    public static final int fc11_20 = 2131099845;
    public static final int fc11_55 = 2131099846;
    public static final int fc12 = 2131099847;
    public static final int fc12_55 = 2131099848;
    public static final int fc13 = 2131099849;
    public static final int fc13_50 = 2131099850;
    public static final int fc14 = 2131099851;
    public static final int fc14_50 = 2131099852;
    /**
     * fc14_80 at 2131099853 follows fc14_50 at 2131099852. Suffixes here compare as text, which
     * matches numeric order only while they have the same number of digits.
     */
    public static final int fc14_80 = 2131099853;
    public static final int fc15 = 2131099854;
    public static final int fc15_10 = 2131099855;
    public static final int fc16 = 2131099856;
    public static final int fc17 = 2131099857;
    public static final int fc17_60 = 2131099858;
    public static final int fc18 = 2131099859;
    public static final int fc18_10 = 2131099860;
    public static final int fc18_50 = 2131099861;
    /**
     * The fc1_ names take 2131099862 to 2131099869. fc1_half is last of them because a letter
     * sorts after every digit.
     */
    public static final int fc1_0 = 2131099862;
    public static final int fc1_10 = 2131099863;
    public static final int fc1_20 = 2131099864;
    public static final int fc1_30 = 2131099865;
    public static final int fc1_50 = 2131099866;
    public static final int fc1_70 = 2131099867;
    public static final int fc1_80 = 2131099868;
    public static final int fc1_half = 2131099869;
    /**
     * fc2 is another blank final, set in the static block to 2131099870. That value lies between
     * fc1_half at 2131099869 and fc20 at 2131099871, so it keeps the ascending order even though
     * this line carries no initializer.
     */
    public static final int fc2;
    public static final int fc20 = 2131099871;
    public static final int fc21 = 2131099872;
    public static final int fc22 = 2131099873;
    /**
     * fc29 at 2131099874 is one above fc22. The name numbering jumps while the value does not, so
     * suffix numbers and values cannot be converted into each other.
     */
    public static final int fc29 = 2131099874;
    public static final int fc2_50 = 2131099875;
    /**
     * fc3 at 2131099876 comes before fc30 to fc34_80, and those come before the fc3_ names, for
     * the same digit-before-underscore reason as fc1 and fc10.
     */
    public static final int fc3 = 2131099876;
    public static final int fc30 = 2131099877;
    public static final int fc31 = 2131099878;
    public static final int fc31_20 = 2131099879;
    public static final int fc31_50 = 2131099880;
    public static final int fc32 = 2131099881;
    public static final int fc32_30 = 2131099882;
    public static final int fc32_50 = 2131099883;
    public static final int fc33 = 2131099884;
    public static final int fc34 = 2131099885;
    public static final int fc34_50 = 2131099886;
    public static final int fc34_80 = 2131099887;
    /**
     * fc3_30 is a blank final, set in the static block to 2131099888. It lies between fc34_80 at
     * 2131099887 and fc3_50 at 2131099889, because "fc34…" sorts before "fc3_…".
     */
    public static final int fc3_30;
    public static final int fc3_50 = 2131099889;
    public static final int fc3_80 = 2131099890;
    public static final int fc4 = 2131099891;
    public static final int fc4_50 = 2131099892;
    public static final int fc4_55 = 2131099893;
    public static final int fc5 = 2131099894;
    public static final int fc5_15 = 2131099895;
    public static final int fc5_30 = 2131099896;
    public static final int fc5_50 = 2131099897;
    public static final int fc5_55 = 2131099898;
    /**
     * The fc6 names run from 2131099899 to 2131099909. Text order puts fc6_8 (2131099907) between
     * fc6_70 (2131099906) and fc6_80 (2131099908): '7' < '8', and "fc6_8" is a prefix of "fc6_80".
     */
    public static final int fc6 = 2131099899;
    public static final int fc6_0 = 2131099900;
    public static final int fc6_15 = 2131099901;
    public static final int fc6_30 = 2131099902;
    public static final int fc6_40 = 2131099903;
    public static final int fc6_50 = 2131099904;
    public static final int fc6_60 = 2131099905;
    public static final int fc6_70 = 2131099906;
    public static final int fc6_8 = 2131099907;
    public static final int fc6_80 = 2131099908;
    public static final int fc6_95 = 2131099909;
    public static final int fc7 = 2131099910;
    public static final int fc8 = 2131099911;
    public static final int fc9 = 2131099912;
    /**
     * Letters sort after digits, so fct1 and fct2 (2131099913, 2131099914) come after fc9 at
     * 2131099912, and the fcu names follow from 2131099915.
     */
    public static final int fct1 = 2131099913;
    public static final int fct2 = 2131099914;
    /**
     * The fcu1 names run from 2131099915 to 2131099924 in steps of one. fcu1_0 comes before
     * fcu1_15 because "0" sorts before "15".
     */
    public static final int fcu1 = 2131099915;
    public static final int fcu1_0 = 2131099916;
    public static final int fcu1_15 = 2131099917;
    public static final int fcu1_20 = 2131099918;
    public static final int fcu1_30 = 2131099919;
    public static final int fcu1_35 = 2131099920;
    public static final int fcu1_40 = 2131099921;
    public static final int fcu1_60 = 2131099922;
    public static final int fcu1_65 = 2131099923;
    public static final int fcu1_70 = 2131099924;
    /**
     * fcu2, fcu2_0 and fcu2_90 take 2131099925 to 2131099927, so each fcu group begins right after
     * the previous one ends.
     */
    public static final int fcu2 = 2131099925;
    public static final int fcu2_0 = 2131099926;
    public static final int fcu2_90 = 2131099927;
    public static final int fcu3 = 2131099928;
    public static final int fcu3_30 = 2131099929;
    public static final int fcu3_40 = 2131099930;
    public static final int fcu3_50 = 2131099931;
    public static final int fcu3_70 = 2131099932;
    public static final int fcu3_90 = 2131099933;
    public static final int fcu4 = 2131099934;
    public static final int fcu4_95 = 2131099935;
    public static final int fcu5 = 2131099936;
    public static final int fcu5_70 = 2131099937;
    public static final int fcu6 = 2131099938;
    public static final int fcu6_30 = 2131099939;
    /**
     * fcu8 at 2131099940 is one above fcu6_30 at 2131099939. The name numbering goes from 6 to 8
     * while the value steps by one.
     */
    public static final int fcu8 = 2131099940;
    /**
     * focus_push_divider_bg, at 2131099944, is four above fcu8. The foreground_material pair that
     * follows holds 2131099945 and 2131099946, dark first.
     */
    public static final int focus_push_divider_bg = 2131099944;
    public static final int foreground_material_dark = 2131099945;
    public static final int foreground_material_light = 2131099946;
    public static final int gray = 2131099949;
    public static final int green = 2131099950;
    public static final int highlighted_text_material_dark = 2131099953;
    public static final int highlighted_text_material_light = 2131099954;
    /**
     * listview_item_normal (2131099971) and listview_item_press (2131099972) are one apart, and
     * ltgray follows at 2131099978.
     */
    public static final int listview_item_normal = 2131099971;
    public static final int listview_item_press = 2131099972;
    public static final int ltgray = 2131099978;
    /**
     * From here through m3_tonal_button_ripple_color_selector, the m3_ names run without a break:
     * 318 declarations take 2131099979 to 2131100296.
     */
    public static final int m3_appbar_overlay_color = 2131099979;
    public static final int m3_assist_chip_icon_tint_color = 2131099980;
    public static final int m3_assist_chip_stroke_color = 2131099981;
    public static final int m3_button_background_color_selector = 2131099982;
    public static final int m3_button_foreground_color_selector = 2131099983;
    public static final int m3_button_outline_color_selector = 2131099984;
    public static final int m3_button_ripple_color = 2131099985;
    public static final int m3_button_ripple_color_selector = 2131099986;
    public static final int m3_calendar_item_disabled_text = 2131099987;
    public static final int m3_calendar_item_stroke_color = 2131099988;
    public static final int m3_card_foreground_color = 2131099989;
    public static final int m3_card_ripple_color = 2131099990;
    public static final int m3_card_stroke_color = 2131099991;
    public static final int m3_chip_assist_text_color = 2131099992;
    public static final int m3_chip_background_color = 2131099993;
    public static final int m3_chip_ripple_color = 2131099994;
    public static final int m3_chip_stroke_color = 2131099995;
    public static final int m3_chip_text_color = 2131099996;
    public static final int m3_dark_default_color_primary_text = 2131099997;
    public static final int m3_dark_default_color_secondary_text = 2131099998;
    public static final int m3_dark_highlighted_text = 2131099999;
    /**
     * m3_dark_hint_foreground holds 2131100000. Every value in the class is positive and below
     * Integer.MAX_VALUE (2147483647). The largest, 2131100664, leaves 16,382,983 of headroom, so
     * values fit in an int and any sort by value matches the sort by name without wraparound.
     */
    public static final int m3_dark_hint_foreground = 2131100000;
    public static final int m3_dark_primary_text_disable_only = 2131100001;
    public static final int m3_default_color_primary_text = 2131100002;
    public static final int m3_default_color_secondary_text = 2131100003;
    /**
     * The m3_dynamic_ names come after m3_default_, which comes after m3_dark_, because "dark" <
     * "default" < "dynamic" by letter. m3_dynamic_dark_default_color_primary_text takes
     * 2131100004.
     */
    public static final int m3_dynamic_dark_default_color_primary_text = 2131100004;
    public static final int m3_dynamic_dark_default_color_secondary_text = 2131100005;
    public static final int m3_dynamic_dark_highlighted_text = 2131100006;
    public static final int m3_dynamic_dark_hint_foreground = 2131100007;
    public static final int m3_dynamic_dark_primary_text_disable_only = 2131100008;
    public static final int m3_dynamic_default_color_primary_text = 2131100009;
    public static final int m3_dynamic_default_color_secondary_text = 2131100010;
    public static final int m3_dynamic_highlighted_text = 2131100011;
    public static final int m3_dynamic_hint_foreground = 2131100012;
    public static final int m3_dynamic_primary_text_disable_only = 2131100013;
    public static final int m3_elevated_chip_background_color = 2131100014;
    public static final int m3_highlighted_text = 2131100015;
    public static final int m3_hint_foreground = 2131100016;
    public static final int m3_navigation_bar_item_with_indicator_icon_tint = 2131100017;
    public static final int m3_navigation_bar_item_with_indicator_label_tint = 2131100018;
    public static final int m3_navigation_bar_ripple_color_selector = 2131100019;
    public static final int m3_navigation_item_background_color = 2131100020;
    public static final int m3_navigation_item_icon_tint = 2131100021;
    public static final int m3_navigation_item_ripple_color = 2131100022;
    public static final int m3_navigation_item_text_color = 2131100023;
    public static final int m3_popupmenu_overlay_color = 2131100024;
    public static final int m3_primary_text_disable_only = 2131100025;
    public static final int m3_radiobutton_ripple_tint = 2131100026;
    /**
     * m3_ref_palette_black at 2131100027 opens the palette, and m3_ref_palette_white at 2131100171
     * closes it. Family names between them sort as dynamic, error, neutral, primary, secondary,
     * tertiary.
     */
    public static final int m3_ref_palette_black = 2131100027;
    public static final int m3_ref_palette_dynamic_neutral0 = 2131100028;
    public static final int m3_ref_palette_dynamic_neutral10 = 2131100029;
    /**
     * Tone suffixes sort as text, so each family runs 0, 10, 100, 20 … 90, 95, 99. Here neutral100
     * at 2131100030 sits between neutral10 at 2131100029 and neutral20 at 2131100031.
     */
    public static final int m3_ref_palette_dynamic_neutral100 = 2131100030;
    public static final int m3_ref_palette_dynamic_neutral20 = 2131100031;
    public static final int m3_ref_palette_dynamic_neutral30 = 2131100032;
    public static final int m3_ref_palette_dynamic_neutral40 = 2131100033;
    public static final int m3_ref_palette_dynamic_neutral50 = 2131100034;
    public static final int m3_ref_palette_dynamic_neutral60 = 2131100035;
    public static final int m3_ref_palette_dynamic_neutral70 = 2131100036;
    public static final int m3_ref_palette_dynamic_neutral80 = 2131100037;
    public static final int m3_ref_palette_dynamic_neutral90 = 2131100038;
    public static final int m3_ref_palette_dynamic_neutral95 = 2131100039;
    public static final int m3_ref_palette_dynamic_neutral99 = 2131100040;
    /**
     * Each palette family has 13 tones in 13 consecutive values. dynamic_neutral covers 2131100028
     * to 2131100040, and dynamic_neutral_variant starts at 2131100041.
     */
    public static final int m3_ref_palette_dynamic_neutral_variant0 = 2131100041;
    public static final int m3_ref_palette_dynamic_neutral_variant10 = 2131100042;
    public static final int m3_ref_palette_dynamic_neutral_variant100 = 2131100043;
    public static final int m3_ref_palette_dynamic_neutral_variant20 = 2131100044;
    public static final int m3_ref_palette_dynamic_neutral_variant30 = 2131100045;
    public static final int m3_ref_palette_dynamic_neutral_variant40 = 2131100046;
    public static final int m3_ref_palette_dynamic_neutral_variant50 = 2131100047;
    public static final int m3_ref_palette_dynamic_neutral_variant60 = 2131100048;
    public static final int m3_ref_palette_dynamic_neutral_variant70 = 2131100049;
    public static final int m3_ref_palette_dynamic_neutral_variant80 = 2131100050;
    public static final int m3_ref_palette_dynamic_neutral_variant90 = 2131100051;
    public static final int m3_ref_palette_dynamic_neutral_variant95 = 2131100052;
    public static final int m3_ref_palette_dynamic_neutral_variant99 = 2131100053;
    /**
     * Within one family, an entry's value is the family's first value plus its position in text
     * order. For example, dynamic_primary40 is 2131100054 + 5 = 2131100059. This holds only inside
     * this contiguous run, not across the class.
     */
    public static final int m3_ref_palette_dynamic_primary0 = 2131100054;
    public static final int m3_ref_palette_dynamic_primary10 = 2131100055;
    public static final int m3_ref_palette_dynamic_primary100 = 2131100056;
    public static final int m3_ref_palette_dynamic_primary20 = 2131100057;
    public static final int m3_ref_palette_dynamic_primary30 = 2131100058;
    public static final int m3_ref_palette_dynamic_primary40 = 2131100059;
    public static final int m3_ref_palette_dynamic_primary50 = 2131100060;
    public static final int m3_ref_palette_dynamic_primary60 = 2131100061;
    public static final int m3_ref_palette_dynamic_primary70 = 2131100062;
    public static final int m3_ref_palette_dynamic_primary80 = 2131100063;
    public static final int m3_ref_palette_dynamic_primary90 = 2131100064;
    public static final int m3_ref_palette_dynamic_primary95 = 2131100065;
    public static final int m3_ref_palette_dynamic_primary99 = 2131100066;
    public static final int m3_ref_palette_dynamic_secondary0 = 2131100067;
    public static final int m3_ref_palette_dynamic_secondary10 = 2131100068;
    public static final int m3_ref_palette_dynamic_secondary100 = 2131100069;
    public static final int m3_ref_palette_dynamic_secondary20 = 2131100070;
    public static final int m3_ref_palette_dynamic_secondary30 = 2131100071;
    public static final int m3_ref_palette_dynamic_secondary40 = 2131100072;
    public static final int m3_ref_palette_dynamic_secondary50 = 2131100073;
    public static final int m3_ref_palette_dynamic_secondary60 = 2131100074;
    public static final int m3_ref_palette_dynamic_secondary70 = 2131100075;
    public static final int m3_ref_palette_dynamic_secondary80 = 2131100076;
    public static final int m3_ref_palette_dynamic_secondary90 = 2131100077;
    public static final int m3_ref_palette_dynamic_secondary95 = 2131100078;
    public static final int m3_ref_palette_dynamic_secondary99 = 2131100079;
    public static final int m3_ref_palette_dynamic_tertiary0 = 2131100080;
    public static final int m3_ref_palette_dynamic_tertiary10 = 2131100081;
    public static final int m3_ref_palette_dynamic_tertiary100 = 2131100082;
    public static final int m3_ref_palette_dynamic_tertiary20 = 2131100083;
    public static final int m3_ref_palette_dynamic_tertiary30 = 2131100084;
    public static final int m3_ref_palette_dynamic_tertiary40 = 2131100085;
    public static final int m3_ref_palette_dynamic_tertiary50 = 2131100086;
    public static final int m3_ref_palette_dynamic_tertiary60 = 2131100087;
    public static final int m3_ref_palette_dynamic_tertiary70 = 2131100088;
    public static final int m3_ref_palette_dynamic_tertiary80 = 2131100089;
    public static final int m3_ref_palette_dynamic_tertiary90 = 2131100090;
    public static final int m3_ref_palette_dynamic_tertiary95 = 2131100091;
    public static final int m3_ref_palette_dynamic_tertiary99 = 2131100092;
    /**
     * The five dynamic families take 65 values from 2131100028, so the non-dynamic palette begins
     * at m3_ref_palette_error0 = 2131100028 + 65 = 2131100093.
     */
    public static final int m3_ref_palette_error0 = 2131100093;
    public static final int m3_ref_palette_error10 = 2131100094;
    public static final int m3_ref_palette_error100 = 2131100095;
    public static final int m3_ref_palette_error20 = 2131100096;
    public static final int m3_ref_palette_error30 = 2131100097;
    public static final int m3_ref_palette_error40 = 2131100098;
    public static final int m3_ref_palette_error50 = 2131100099;
    public static final int m3_ref_palette_error60 = 2131100100;
    public static final int m3_ref_palette_error70 = 2131100101;
    public static final int m3_ref_palette_error80 = 2131100102;
    public static final int m3_ref_palette_error90 = 2131100103;
    public static final int m3_ref_palette_error95 = 2131100104;
    public static final int m3_ref_palette_error99 = 2131100105;
    public static final int m3_ref_palette_neutral0 = 2131100106;
    public static final int m3_ref_palette_neutral10 = 2131100107;
    public static final int m3_ref_palette_neutral100 = 2131100108;
    public static final int m3_ref_palette_neutral20 = 2131100109;
    public static final int m3_ref_palette_neutral30 = 2131100110;
    public static final int m3_ref_palette_neutral40 = 2131100111;
    public static final int m3_ref_palette_neutral50 = 2131100112;
    public static final int m3_ref_palette_neutral60 = 2131100113;
    public static final int m3_ref_palette_neutral70 = 2131100114;
    public static final int m3_ref_palette_neutral80 = 2131100115;
    public static final int m3_ref_palette_neutral90 = 2131100116;
    public static final int m3_ref_palette_neutral95 = 2131100117;
    public static final int m3_ref_palette_neutral99 = 2131100118;
    public static final int m3_ref_palette_neutral_variant0 = 2131100119;
    public static final int m3_ref_palette_neutral_variant10 = 2131100120;
    public static final int m3_ref_palette_neutral_variant100 = 2131100121;
    public static final int m3_ref_palette_neutral_variant20 = 2131100122;
    public static final int m3_ref_palette_neutral_variant30 = 2131100123;
    public static final int m3_ref_palette_neutral_variant40 = 2131100124;
    public static final int m3_ref_palette_neutral_variant50 = 2131100125;
    public static final int m3_ref_palette_neutral_variant60 = 2131100126;
    public static final int m3_ref_palette_neutral_variant70 = 2131100127;
    public static final int m3_ref_palette_neutral_variant80 = 2131100128;
    public static final int m3_ref_palette_neutral_variant90 = 2131100129;
    public static final int m3_ref_palette_neutral_variant95 = 2131100130;
    public static final int m3_ref_palette_neutral_variant99 = 2131100131;
    public static final int m3_ref_palette_primary0 = 2131100132;
    public static final int m3_ref_palette_primary10 = 2131100133;
    public static final int m3_ref_palette_primary100 = 2131100134;
    public static final int m3_ref_palette_primary20 = 2131100135;
    public static final int m3_ref_palette_primary30 = 2131100136;
    public static final int m3_ref_palette_primary40 = 2131100137;
    public static final int m3_ref_palette_primary50 = 2131100138;
    public static final int m3_ref_palette_primary60 = 2131100139;
    public static final int m3_ref_palette_primary70 = 2131100140;
    public static final int m3_ref_palette_primary80 = 2131100141;
    public static final int m3_ref_palette_primary90 = 2131100142;
    public static final int m3_ref_palette_primary95 = 2131100143;
    public static final int m3_ref_palette_primary99 = 2131100144;
    public static final int m3_ref_palette_secondary0 = 2131100145;
    public static final int m3_ref_palette_secondary10 = 2131100146;
    public static final int m3_ref_palette_secondary100 = 2131100147;
    public static final int m3_ref_palette_secondary20 = 2131100148;
    public static final int m3_ref_palette_secondary30 = 2131100149;
    public static final int m3_ref_palette_secondary40 = 2131100150;
    public static final int m3_ref_palette_secondary50 = 2131100151;
    public static final int m3_ref_palette_secondary60 = 2131100152;
    public static final int m3_ref_palette_secondary70 = 2131100153;
    public static final int m3_ref_palette_secondary80 = 2131100154;
    public static final int m3_ref_palette_secondary90 = 2131100155;
    public static final int m3_ref_palette_secondary95 = 2131100156;
    public static final int m3_ref_palette_secondary99 = 2131100157;
    public static final int m3_ref_palette_tertiary0 = 2131100158;
    public static final int m3_ref_palette_tertiary10 = 2131100159;
    public static final int m3_ref_palette_tertiary100 = 2131100160;
    public static final int m3_ref_palette_tertiary20 = 2131100161;
    public static final int m3_ref_palette_tertiary30 = 2131100162;
    public static final int m3_ref_palette_tertiary40 = 2131100163;
    public static final int m3_ref_palette_tertiary50 = 2131100164;
    public static final int m3_ref_palette_tertiary60 = 2131100165;
    public static final int m3_ref_palette_tertiary70 = 2131100166;
    public static final int m3_ref_palette_tertiary80 = 2131100167;
    public static final int m3_ref_palette_tertiary90 = 2131100168;
    public static final int m3_ref_palette_tertiary95 = 2131100169;
    public static final int m3_ref_palette_tertiary99 = 2131100170;
    /**
     * m3_ref_palette_white, at 2131100171, follows tertiary99 at 2131100170, because "white" sorts
     * after "tertiary".
     */
    public static final int m3_ref_palette_white = 2131100171;
    public static final int m3_selection_control_button_tint = 2131100172;
    public static final int m3_selection_control_ripple_color_selector = 2131100173;
    public static final int m3_slider_active_track_color = 2131100174;
    public static final int m3_slider_halo_color = 2131100175;
    public static final int m3_slider_inactive_track_color = 2131100176;
    public static final int m3_slider_thumb_color = 2131100177;
    public static final int m3_switch_thumb_tint = 2131100178;
    public static final int m3_switch_track_tint = 2131100179;
    /**
     * The m3_sys_color_dark_ set has 26 names (2131100180–2131100205), while the dynamic dark set
     * that follows has 22 and no error names. The two sets therefore cannot be matched up by a
     * fixed offset.
     */
    public static final int m3_sys_color_dark_background = 2131100180;
    public static final int m3_sys_color_dark_error = 2131100181;
    public static final int m3_sys_color_dark_error_container = 2131100182;
    public static final int m3_sys_color_dark_inverse_on_surface = 2131100183;
    public static final int m3_sys_color_dark_inverse_primary = 2131100184;
    public static final int m3_sys_color_dark_inverse_surface = 2131100185;
    public static final int m3_sys_color_dark_on_background = 2131100186;
    public static final int m3_sys_color_dark_on_error = 2131100187;
    public static final int m3_sys_color_dark_on_error_container = 2131100188;
    public static final int m3_sys_color_dark_on_primary = 2131100189;
    public static final int m3_sys_color_dark_on_primary_container = 2131100190;
    public static final int m3_sys_color_dark_on_secondary = 2131100191;
    public static final int m3_sys_color_dark_on_secondary_container = 2131100192;
    public static final int m3_sys_color_dark_on_surface = 2131100193;
    public static final int m3_sys_color_dark_on_surface_variant = 2131100194;
    public static final int m3_sys_color_dark_on_tertiary = 2131100195;
    public static final int m3_sys_color_dark_on_tertiary_container = 2131100196;
    public static final int m3_sys_color_dark_outline = 2131100197;
    public static final int m3_sys_color_dark_primary = 2131100198;
    public static final int m3_sys_color_dark_primary_container = 2131100199;
    public static final int m3_sys_color_dark_secondary = 2131100200;
    public static final int m3_sys_color_dark_secondary_container = 2131100201;
    public static final int m3_sys_color_dark_surface = 2131100202;
    public static final int m3_sys_color_dark_surface_variant = 2131100203;
    public static final int m3_sys_color_dark_tertiary = 2131100204;
    public static final int m3_sys_color_dark_tertiary_container = 2131100205;
    /**
     * The dynamic dark set runs from 2131100206 to 2131100227. It has the same 22 names, in the
     * same order, as the dynamic light set at 2131100228 to 2131100249, so matching entries there
     * are exactly 22 apart.
     */
    public static final int m3_sys_color_dynamic_dark_background = 2131100206;
    public static final int m3_sys_color_dynamic_dark_inverse_on_surface = 2131100207;
    public static final int m3_sys_color_dynamic_dark_inverse_primary = 2131100208;
    public static final int m3_sys_color_dynamic_dark_inverse_surface = 2131100209;
    public static final int m3_sys_color_dynamic_dark_on_background = 2131100210;
    public static final int m3_sys_color_dynamic_dark_on_primary = 2131100211;
    public static final int m3_sys_color_dynamic_dark_on_primary_container = 2131100212;
    public static final int m3_sys_color_dynamic_dark_on_secondary = 2131100213;
    public static final int m3_sys_color_dynamic_dark_on_secondary_container = 2131100214;
    public static final int m3_sys_color_dynamic_dark_on_surface = 2131100215;
    public static final int m3_sys_color_dynamic_dark_on_surface_variant = 2131100216;
    public static final int m3_sys_color_dynamic_dark_on_tertiary = 2131100217;
    public static final int m3_sys_color_dynamic_dark_on_tertiary_container = 2131100218;
    public static final int m3_sys_color_dynamic_dark_outline = 2131100219;
    public static final int m3_sys_color_dynamic_dark_primary = 2131100220;
    public static final int m3_sys_color_dynamic_dark_primary_container = 2131100221;
    public static final int m3_sys_color_dynamic_dark_secondary = 2131100222;
    public static final int m3_sys_color_dynamic_dark_secondary_container = 2131100223;
    public static final int m3_sys_color_dynamic_dark_surface = 2131100224;
    public static final int m3_sys_color_dynamic_dark_surface_variant = 2131100225;
    public static final int m3_sys_color_dynamic_dark_tertiary = 2131100226;
    public static final int m3_sys_color_dynamic_dark_tertiary_container = 2131100227;
    public static final int m3_sys_color_dynamic_light_background = 2131100228;
    public static final int m3_sys_color_dynamic_light_inverse_on_surface = 2131100229;
    public static final int m3_sys_color_dynamic_light_inverse_primary = 2131100230;
    public static final int m3_sys_color_dynamic_light_inverse_surface = 2131100231;
    public static final int m3_sys_color_dynamic_light_on_background = 2131100232;
    public static final int m3_sys_color_dynamic_light_on_primary = 2131100233;
    public static final int m3_sys_color_dynamic_light_on_primary_container = 2131100234;
    public static final int m3_sys_color_dynamic_light_on_secondary = 2131100235;
    public static final int m3_sys_color_dynamic_light_on_secondary_container = 2131100236;
    public static final int m3_sys_color_dynamic_light_on_surface = 2131100237;
    public static final int m3_sys_color_dynamic_light_on_surface_variant = 2131100238;
    public static final int m3_sys_color_dynamic_light_on_tertiary = 2131100239;
    public static final int m3_sys_color_dynamic_light_on_tertiary_container = 2131100240;
    public static final int m3_sys_color_dynamic_light_outline = 2131100241;
    public static final int m3_sys_color_dynamic_light_primary = 2131100242;
    public static final int m3_sys_color_dynamic_light_primary_container = 2131100243;
    public static final int m3_sys_color_dynamic_light_secondary = 2131100244;
    public static final int m3_sys_color_dynamic_light_secondary_container = 2131100245;
    public static final int m3_sys_color_dynamic_light_surface = 2131100246;
    public static final int m3_sys_color_dynamic_light_surface_variant = 2131100247;
    public static final int m3_sys_color_dynamic_light_tertiary = 2131100248;
    public static final int m3_sys_color_dynamic_light_tertiary_container = 2131100249;
    /**
     * The light set has 26 names (2131100250–2131100275), mirroring the dark set at 2131100180.
     * Matching names in these two sets are 70 apart: for example, 2131100268 for light_primary
     * against 2131100198 for dark_primary.
     */
    public static final int m3_sys_color_light_background = 2131100250;
    public static final int m3_sys_color_light_error = 2131100251;
    public static final int m3_sys_color_light_error_container = 2131100252;
    public static final int m3_sys_color_light_inverse_on_surface = 2131100253;
    public static final int m3_sys_color_light_inverse_primary = 2131100254;
    public static final int m3_sys_color_light_inverse_surface = 2131100255;
    public static final int m3_sys_color_light_on_background = 2131100256;
    public static final int m3_sys_color_light_on_error = 2131100257;
    public static final int m3_sys_color_light_on_error_container = 2131100258;
    public static final int m3_sys_color_light_on_primary = 2131100259;
    public static final int m3_sys_color_light_on_primary_container = 2131100260;
    public static final int m3_sys_color_light_on_secondary = 2131100261;
    public static final int m3_sys_color_light_on_secondary_container = 2131100262;
    public static final int m3_sys_color_light_on_surface = 2131100263;
    public static final int m3_sys_color_light_on_surface_variant = 2131100264;
    public static final int m3_sys_color_light_on_tertiary = 2131100265;
    public static final int m3_sys_color_light_on_tertiary_container = 2131100266;
    public static final int m3_sys_color_light_outline = 2131100267;
    public static final int m3_sys_color_light_primary = 2131100268;
    public static final int m3_sys_color_light_primary_container = 2131100269;
    public static final int m3_sys_color_light_secondary = 2131100270;
    public static final int m3_sys_color_light_secondary_container = 2131100271;
    public static final int m3_sys_color_light_surface = 2131100272;
    public static final int m3_sys_color_light_surface_variant = 2131100273;
    public static final int m3_sys_color_light_tertiary = 2131100274;
    public static final int m3_sys_color_light_tertiary_container = 2131100275;
    public static final int m3_tabs_icon_color = 2131100276;
    public static final int m3_tabs_ripple_color = 2131100277;
    public static final int m3_text_button_background_color_selector = 2131100278;
    public static final int m3_text_button_foreground_color_selector = 2131100279;
    public static final int m3_text_button_ripple_color_selector = 2131100280;
    public static final int m3_textfield_filled_background_color = 2131100281;
    public static final int m3_textfield_indicator_text_color = 2131100282;
    public static final int m3_textfield_input_text_color = 2131100283;
    public static final int m3_textfield_label_color = 2131100284;
    public static final int m3_textfield_stroke_color = 2131100285;
    /**
     * The m3_timepicker names take 2131100286 to 2131100295 in the order button, clock, display,
     * secondary, since "button" < "clock" < "display".
     */
    public static final int m3_timepicker_button_background_color = 2131100286;
    public static final int m3_timepicker_button_ripple_color = 2131100287;
    public static final int m3_timepicker_button_text_color = 2131100288;
    public static final int m3_timepicker_clock_text_color = 2131100289;
    public static final int m3_timepicker_display_background_color = 2131100290;
    public static final int m3_timepicker_display_ripple_color = 2131100291;
    public static final int m3_timepicker_display_stroke_color = 2131100292;
    public static final int m3_timepicker_display_text_color = 2131100293;
    public static final int m3_timepicker_secondary_text_button_ripple_color = 2131100294;
    public static final int m3_timepicker_secondary_text_button_text_color = 2131100295;
    public static final int m3_tonal_button_ripple_color_selector = 2131100296;
    /**
     * The material_ names run unbroken from 2131100299 to material_timepicker_modebutton_tint at
     * 2131100402, 104 values, starting three above m3_tonal_button_ripple_color_selector.
     */
    public static final int material_blue_grey_800 = 2131100299;
    public static final int material_blue_grey_900 = 2131100300;
    public static final int material_blue_grey_950 = 2131100301;
    public static final int material_cursor_color = 2131100302;
    public static final int material_deep_teal_200 = 2131100303;
    public static final int material_deep_teal_500 = 2131100304;
    public static final int material_divider_color = 2131100305;
    /**
     * The material_dynamic_ palette repeats the 13-tone, five-family layout of
     * m3_ref_palette_dynamic_, filling 65 values from 2131100306 to 2131100370.
     */
    public static final int material_dynamic_neutral0 = 2131100306;
    public static final int material_dynamic_neutral10 = 2131100307;
    public static final int material_dynamic_neutral100 = 2131100308;
    public static final int material_dynamic_neutral20 = 2131100309;
    public static final int material_dynamic_neutral30 = 2131100310;
    public static final int material_dynamic_neutral40 = 2131100311;
    public static final int material_dynamic_neutral50 = 2131100312;
    public static final int material_dynamic_neutral60 = 2131100313;
    public static final int material_dynamic_neutral70 = 2131100314;
    public static final int material_dynamic_neutral80 = 2131100315;
    public static final int material_dynamic_neutral90 = 2131100316;
    public static final int material_dynamic_neutral95 = 2131100317;
    public static final int material_dynamic_neutral99 = 2131100318;
    public static final int material_dynamic_neutral_variant0 = 2131100319;
    public static final int material_dynamic_neutral_variant10 = 2131100320;
    public static final int material_dynamic_neutral_variant100 = 2131100321;
    public static final int material_dynamic_neutral_variant20 = 2131100322;
    public static final int material_dynamic_neutral_variant30 = 2131100323;
    public static final int material_dynamic_neutral_variant40 = 2131100324;
    public static final int material_dynamic_neutral_variant50 = 2131100325;
    public static final int material_dynamic_neutral_variant60 = 2131100326;
    public static final int material_dynamic_neutral_variant70 = 2131100327;
    public static final int material_dynamic_neutral_variant80 = 2131100328;
    public static final int material_dynamic_neutral_variant90 = 2131100329;
    public static final int material_dynamic_neutral_variant95 = 2131100330;
    public static final int material_dynamic_neutral_variant99 = 2131100331;
    public static final int material_dynamic_primary0 = 2131100332;
    public static final int material_dynamic_primary10 = 2131100333;
    public static final int material_dynamic_primary100 = 2131100334;
    public static final int material_dynamic_primary20 = 2131100335;
    public static final int material_dynamic_primary30 = 2131100336;
    public static final int material_dynamic_primary40 = 2131100337;
    public static final int material_dynamic_primary50 = 2131100338;
    public static final int material_dynamic_primary60 = 2131100339;
    public static final int material_dynamic_primary70 = 2131100340;
    public static final int material_dynamic_primary80 = 2131100341;
    public static final int material_dynamic_primary90 = 2131100342;
    public static final int material_dynamic_primary95 = 2131100343;
    public static final int material_dynamic_primary99 = 2131100344;
    public static final int material_dynamic_secondary0 = 2131100345;
    public static final int material_dynamic_secondary10 = 2131100346;
    public static final int material_dynamic_secondary100 = 2131100347;
    public static final int material_dynamic_secondary20 = 2131100348;
    public static final int material_dynamic_secondary30 = 2131100349;
    public static final int material_dynamic_secondary40 = 2131100350;
    public static final int material_dynamic_secondary50 = 2131100351;
    public static final int material_dynamic_secondary60 = 2131100352;
    public static final int material_dynamic_secondary70 = 2131100353;
    public static final int material_dynamic_secondary80 = 2131100354;
    public static final int material_dynamic_secondary90 = 2131100355;
    public static final int material_dynamic_secondary95 = 2131100356;
    public static final int material_dynamic_secondary99 = 2131100357;
    public static final int material_dynamic_tertiary0 = 2131100358;
    public static final int material_dynamic_tertiary10 = 2131100359;
    public static final int material_dynamic_tertiary100 = 2131100360;
    public static final int material_dynamic_tertiary20 = 2131100361;
    public static final int material_dynamic_tertiary30 = 2131100362;
    public static final int material_dynamic_tertiary40 = 2131100363;
    public static final int material_dynamic_tertiary50 = 2131100364;
    public static final int material_dynamic_tertiary60 = 2131100365;
    public static final int material_dynamic_tertiary70 = 2131100366;
    public static final int material_dynamic_tertiary80 = 2131100367;
    public static final int material_dynamic_tertiary90 = 2131100368;
    public static final int material_dynamic_tertiary95 = 2131100369;
    public static final int material_dynamic_tertiary99 = 2131100370;
    /**
     * Text order puts material_grey_50 at 2131100373, after material_grey_300 at 2131100372 and
     * before material_grey_600 at 2131100374, because '3' < '5' < '6'.
     */
    public static final int material_grey_100 = 2131100371;
    public static final int material_grey_300 = 2131100372;
    public static final int material_grey_50 = 2131100373;
    public static final int material_grey_600 = 2131100374;
    public static final int material_grey_800 = 2131100375;
    public static final int material_grey_850 = 2131100376;
    public static final int material_grey_900 = 2131100377;
    public static final int material_harmonized_color_error = 2131100378;
    public static final int material_harmonized_color_error_container = 2131100379;
    public static final int material_harmonized_color_on_error = 2131100380;
    public static final int material_harmonized_color_on_error_container = 2131100381;
    public static final int material_on_background_disabled = 2131100382;
    public static final int material_on_background_emphasis_high_type = 2131100383;
    public static final int material_on_background_emphasis_medium = 2131100384;
    public static final int material_on_primary_disabled = 2131100385;
    public static final int material_on_primary_emphasis_high_type = 2131100386;
    public static final int material_on_primary_emphasis_medium = 2131100387;
    public static final int material_on_surface_disabled = 2131100388;
    public static final int material_on_surface_emphasis_high_type = 2131100389;
    public static final int material_on_surface_emphasis_medium = 2131100390;
    public static final int material_on_surface_stroke = 2131100391;
    public static final int material_slider_active_tick_marks_color = 2131100392;
    public static final int material_slider_active_track_color = 2131100393;
    public static final int material_slider_halo_color = 2131100394;
    public static final int material_slider_inactive_tick_marks_color = 2131100395;
    public static final int material_slider_inactive_track_color = 2131100396;
    public static final int material_slider_thumb_color = 2131100397;
    public static final int material_timepicker_button_background = 2131100398;
    public static final int material_timepicker_button_stroke = 2131100399;
    public static final int material_timepicker_clock_text_color = 2131100400;
    public static final int material_timepicker_clockface = 2131100401;
    public static final int material_timepicker_modebutton_tint = 2131100402;
    /**
     * The mtrl_ names start 48 above material_timepicker_modebutton_tint at 2131100402 and run
     * unbroken for 51 values, from 2131100450 to 2131100500.
     */
    public static final int mtrl_btn_bg_color_selector = 2131100450;
    public static final int mtrl_btn_ripple_color = 2131100451;
    public static final int mtrl_btn_stroke_color_selector = 2131100452;
    public static final int mtrl_btn_text_btn_bg_color_selector = 2131100453;
    public static final int mtrl_btn_text_btn_ripple_color = 2131100454;
    public static final int mtrl_btn_text_color_disabled = 2131100455;
    public static final int mtrl_btn_text_color_selector = 2131100456;
    public static final int mtrl_btn_transparent_bg_color = 2131100457;
    public static final int mtrl_calendar_item_stroke_color = 2131100458;
    public static final int mtrl_calendar_selected_range = 2131100459;
    public static final int mtrl_card_view_foreground = 2131100460;
    public static final int mtrl_card_view_ripple = 2131100461;
    public static final int mtrl_chip_background_color = 2131100462;
    public static final int mtrl_chip_close_icon_tint = 2131100463;
    public static final int mtrl_chip_surface_color = 2131100464;
    public static final int mtrl_chip_text_color = 2131100465;
    public static final int mtrl_choice_chip_background_color = 2131100466;
    public static final int mtrl_choice_chip_ripple_color = 2131100467;
    public static final int mtrl_choice_chip_text_color = 2131100468;
    public static final int mtrl_error = 2131100469;
    public static final int mtrl_fab_bg_color_selector = 2131100470;
    public static final int mtrl_fab_icon_text_color_selector = 2131100471;
    public static final int mtrl_fab_ripple_color = 2131100472;
    public static final int mtrl_filled_background_color = 2131100473;
    public static final int mtrl_filled_icon_tint = 2131100474;
    public static final int mtrl_filled_stroke_color = 2131100475;
    public static final int mtrl_indicator_text_color = 2131100476;
    public static final int mtrl_navigation_bar_colored_item_tint = 2131100477;
    public static final int mtrl_navigation_bar_colored_ripple_color = 2131100478;
    public static final int mtrl_navigation_bar_item_tint = 2131100479;
    public static final int mtrl_navigation_bar_ripple_color = 2131100480;
    public static final int mtrl_navigation_item_background_color = 2131100481;
    public static final int mtrl_navigation_item_icon_tint = 2131100482;
    public static final int mtrl_navigation_item_text_color = 2131100483;
    public static final int mtrl_on_primary_text_btn_text_color_selector = 2131100484;
    public static final int mtrl_on_surface_ripple_color = 2131100485;
    public static final int mtrl_outlined_icon_tint = 2131100486;
    public static final int mtrl_outlined_stroke_color = 2131100487;
    public static final int mtrl_popupmenu_overlay_color = 2131100488;
    public static final int mtrl_scrim_color = 2131100489;
    public static final int mtrl_tabs_colored_ripple_color = 2131100490;
    public static final int mtrl_tabs_icon_color_selector = 2131100491;
    /**
     * The name mtrl_tabs_icon_color_selector_colored (2131100492) extends
     * mtrl_tabs_icon_color_selector (2131100491), so it sorts directly after it.
     */
    public static final int mtrl_tabs_icon_color_selector_colored = 2131100492;
    public static final int mtrl_tabs_legacy_text_color_selector = 2131100493;
    public static final int mtrl_tabs_ripple_color = 2131100494;
    public static final int mtrl_text_btn_text_color_selector = 2131100495;
    public static final int mtrl_textinput_default_box_stroke_color = 2131100496;
    public static final int mtrl_textinput_disabled_color = 2131100497;
    public static final int mtrl_textinput_filled_box_default_background_color = 2131100498;
    public static final int mtrl_textinput_focused_box_stroke_color = 2131100499;
    public static final int mtrl_textinput_hovered_box_stroke_color = 2131100500;
    /**
     * nc5_fc3, at 2131100501, directly follows the last mtrl_ value. The notification names take
     * the next two values, 2131100502 and 2131100503.
     */
    public static final int nc5_fc3 = 2131100501;
    public static final int notification_action_color_filter = 2131100502;
    public static final int notification_icon_bg_color = 2131100503;
    /**
     * popup_bg_v10 at 2131100510 comes before popup_bg_v9 at 2131100511, because '1' sorts before
     * '9'.
     */
    public static final int popup_bg_v10 = 2131100510;
    public static final int popup_bg_v9 = 2131100511;
    /**
     * Each primary dark/light pair differs by one. primary_dark_material_light at 2131100515 and
     * primary_material_dark at 2131100517 are two apart.
     */
    public static final int primary_dark_material_dark = 2131100514;
    public static final int primary_dark_material_light = 2131100515;
    public static final int primary_material_dark = 2131100517;
    public static final int primary_material_light = 2131100518;
    public static final int primary_text_default_material_dark = 2131100519;
    public static final int primary_text_default_material_light = 2131100520;
    public static final int primary_text_disabled_material_dark = 2131100521;
    public static final int primary_text_disabled_material_light = 2131100522;
    /**
     * radiobutton_themeable_attribute_color is 2131100524, with rcu2 and red on the next two
     * values, 2131100525 and 2131100526.
     */
    public static final int radiobutton_themeable_attribute_color = 2131100524;
    public static final int rcu2 = 2131100525;
    public static final int red = 2131100526;
    public static final int ripple_material_dark = 2131100531;
    public static final int ripple_material_light = 2131100532;
    /**
     * The secondary_text names start at 2131100560, 28 above ripple_material_light at 2131100532.
     * Again, position in the list does not predict the size of the step.
     */
    public static final int secondary_text_default_material_dark = 2131100560;
    public static final int secondary_text_default_material_light = 2131100561;
    public static final int secondary_text_disabled_material_dark = 2131100562;
    public static final int secondary_text_disabled_material_light = 2131100563;
    public static final int selector_search_btn_color = 2131100580;
    /**
     * selector_text_fc18_ names come before selector_text_fc1_ names because '8' sorts before '_'.
     * That gives 2131100585 and 2131100586 for the two fc18 selectors, then 2131100587 for fc1.
     */
    public static final int selector_text_fc18_fc18_50 = 2131100585;
    public static final int selector_text_fc18_fc18_50_with_disable_state = 2131100586;
    public static final int selector_text_fc1_fc1_50 = 2131100587;
    public static final int selector_text_fc2_fc2_50 = 2131100588;
    public static final int selector_text_fc31_fc31_50 = 2131100589;
    public static final int selector_text_fc32_fc32_50 = 2131100590;
    public static final int selector_text_fc5_fc5_50 = 2131100591;
    public static final int selector_text_fc6_fc6_50 = 2131100592;
    /**
     * The switch_thumb names hold six consecutive values, 2131100603 to 2131100608. The pairs go
     * disabled, plain, normal, each dark then light.
     */
    public static final int switch_thumb_disabled_material_dark = 2131100603;
    public static final int switch_thumb_disabled_material_light = 2131100604;
    public static final int switch_thumb_material_dark = 2131100605;
    public static final int switch_thumb_material_light = 2131100606;
    public static final int switch_thumb_normal_material_dark = 2131100607;
    public static final int switch_thumb_normal_material_light = 2131100608;
    /**
     * test_color, test_mtrl_calendar_day and its _selected form take 2131100609 to 2131100611,
     * leaving 2131100612 for theme_fc18.
     */
    public static final int test_color = 2131100609;
    public static final int test_mtrl_calendar_day = 2131100610;
    public static final int test_mtrl_calendar_day_selected = 2131100611;
    /**
     * theme_fc18 is the fourth blank final, set in the static block to 2131100612, between
     * 2131100611 above and theme_fc18_10 at 2131100613. Like fc1, a read of it from another class
     * is a field load that initializes this class first.
     */
    public static final int theme_fc18;
    public static final int theme_fc18_10 = 2131100613;
    public static final int theme_fc18_13 = 2131100614;
    public static final int theme_fc18_15 = 2131100615;
    public static final int theme_fc18_20 = 2131100616;
    public static final int theme_fc18_30 = 2131100617;
    public static final int theme_fc18_50 = 2131100618;
    public static final int theme_fc18_55 = 2131100619;
    public static final int theme_fc18_70 = 2131100620;
    /**
     * theme_nav_text_color, at 2131100621, comes after the theme_fc18_ names, because 'n' sorts
     * after 'f'.
     */
    public static final int theme_nav_text_color = 2131100621;
    /**
     * The tooltip pair holds 2131100627 and 2131100628, dark first. The next value is 24 higher,
     * at v10_btn1_common_fill.
     */
    public static final int tooltip_background_dark = 2131100627;
    public static final int tooltip_background_light = 2131100628;
    /**
     * The v10_ names take the highest values, 13 consecutive ones from 2131100652 to 2131100664.
     */
    public static final int v10_btn1_common_fill = 2131100652;
    public static final int v10_btn1_common_fill_50 = 2131100653;
    public static final int v10_btn1_common_fill_enable = 2131100654;
    public static final int v10_btn1_common_stoke = 2131100655;
    public static final int v10_btn2_common_fill_enable = 2131100656;
    /**
     * v10_btn2_common_fill_end and its _50 form (2131100657, 2131100658) come before the _start
     * pair (2131100659, 2131100660), because "end" sorts before "start".
     */
    public static final int v10_btn2_common_fill_end = 2131100657;
    public static final int v10_btn2_common_fill_end_50 = 2131100658;
    public static final int v10_btn2_common_fill_start = 2131100659;
    public static final int v10_btn2_common_fill_start_50 = 2131100660;
    public static final int v10_btn3_common_fill = 2131100661;
    public static final int v10_btn3_common_fill_50 = 2131100662;
    public static final int v10_btn3_common_fill_enable = 2131100663;
    /**
     * v10_btn3_common_stoke, at 2131100664, is the largest value in the class.
     */
    public static final int v10_btn3_common_stoke = 2131100664;

    // Assigned at class init, so these are not compile-time constants
    static {
        // Sets fc1 to 2131099840. As a blank static final it must be assigned exactly once, here:
        // deleting this line, or assigning fc1 anywhere else as well, stops the class from
        // compiling.
        fc1 = 2131099840;
        // Sets fc2 to 2131099870, one above fc1_half and one below fc20, so it keeps the ascending
        // order of the list.
        fc2 = 2131099870;
        // Sets fc3_30 to 2131099888. No other initializer in the class reads any of these four
        // fields, so the four assignments can run in any order.
        fc3_30 = 2131099888;
        // Sets theme_fc18 to 2131100612. Because these four are not constant variables, callers
        // read their current values at run time. A value changed here reaches callers without
        // recompiling them, while the other fields' values stay fixed in each caller until it is
        // compiled again.
        theme_fc18 = 2131100612;
    }
}
