/*
 * Maps each colour name to a fixed int, with the values climbing in step with the names from
 * 2131099648 for Blue to 2131100675 for yzj_image_border_color_fc6. There are no methods and no
 * mutable state; callers only read static fields. Most fields are compile-time constants, but
 * black, fc1, fc1_50, fc6 and transparent are blank finals set by the static block at the bottom.
 * A changed number there reaches existing callers without recompiling them, while a changed
 * constant elsewhere needs every reader rebuilt. Nothing here checks that values stay unique or
 * ordered, so the listing itself is the only guard.
 */
package app.resources3;

/**
 * Final and holding only static fields, so it carries no per-instance state. The fields appear in
 * raw character-code order, not case-blind alphabetical order: uppercase letters come before '_',
 * and '_' comes before lowercase. That is why Blue, Green, Orange and Yellow (2131099648 to
 * 2131099651) open the list ahead of every lowercase name. It also means a new entry's place and
 * number can be checked against its two neighbours.
 */
public final class ColorRes {

    /**
     * Not the same field as blue further down, because Java names are case-sensitive: Blue holds
     * 2131099648 while blue holds 2131099699. Changing the case of a reference in a caller
     * silently switches to the other number rather than failing to compile.
     */
    public static final int Blue = 2131099648;

    /**
     * Green at 2131099649 and green at 2131099950 likewise differ only in case, so keep both names
     * exactly as written when moving or renaming entries.
     */
    public static final int Green = 2131099649;

    public static final int Orange = 2131099650;

    public static final int Yellow = 2131099651;

    /**
     * The abc_ run is unbroken: its 25 names take 2131099652 through 2131099676, each exactly one
     * above the name before. A slip in this stretch therefore shows up as a gap or a repeat when
     * the numbers are read in order.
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
     * A name that is a prefix of a longer one sorts first. abc_search_url_text is 2131099665, and
     * abc_search_url_text_normal, _pressed and _selected follow at 2131099666, 2131099667 and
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
     * accent_material_dark at 2131099677 continues directly after abc_tint_switch_track at
     * 2131099676, since 'acc' sorts after 'abc'.
     */
    public static final int accent_material_dark = 2131099677;

    public static final int accent_material_light = 2131099678;

    /**
     * This name (2131099679) and the next one (2131099680) close an unbroken run that starts at
     * Blue. From here on, the step between neighbours is not always one.
     */
    public static final int androidx_core_ripple_material_light = 2131099679;

    public static final int androidx_core_secondary_text_default_material_light = 2131099680;

    /**
     * The numbering jumps here: the previous field holds 2131099680 and this one 2131099683, so
     * 2131099681 and 2131099682 belong to no field of this class. Never work out a value by adding
     * one to a neighbour; copy the exact number instead.
     */
    public static final int app_center_logo_corner_mark = 2131099683;

    /**
     * Another jump, from 2131099683 to 2131099691. The four background_ names that follow are
     * again one apart, 2131099691 to 2131099694.
     */
    public static final int background_floating_material_dark = 2131099691;

    public static final int background_floating_material_light = 2131099692;

    public static final int background_material_dark = 2131099693;

    public static final int background_material_light = 2131099694;

    /**
     * bg1 and bg2 are 2131099695 and 2131099696. The next number in use, 2131099698, is given to
     * black in the static block rather than on its declaration.
     */
    public static final int bg1 = 2131099695;

    public static final int bg2 = 2131099696;

    /**
     * Blank final: it has no initializer, so the compiler requires exactly one assignment in a
     * static initializer, which sets 2131099698. Because this is not a constant variable, a
     * caller's first read of black (or of fc1, fc1_50, fc6 or transparent) triggers initialization
     * of ColorRes, whereas reading a field such as blue does not. The number still fits the sorted
     * sequence, between bg2 at 2131099696 and blue at 2131099699.
     */
    public static final int black;

    /**
     * Lowercase blue at 2131099699 sits among the lowercase names. 2131099700 is skipped before
     * the bright_foreground_ run begins at 2131099701.
     */
    public static final int blue = 2131099699;

    /**
     * The six bright_foreground_ names take 2131099701 to 2131099706 in dark/light pairs. disabled
     * comes before inverse, which comes before the plain form, because 'd' < 'i' < 'm' at the
     * first character where the names differ.
     */
    public static final int bright_foreground_disabled_material_dark = 2131099701;

    public static final int bright_foreground_disabled_material_light = 2131099702;

    public static final int bright_foreground_inverse_material_dark = 2131099703;

    public static final int bright_foreground_inverse_material_light = 2131099704;

    public static final int bright_foreground_material_dark = 2131099705;

    public static final int bright_foreground_material_light = 2131099706;

    /**
     * The btn_ names run from 2131099710 to 2131099718 with no step larger than one.
     * btn_light_disable_login precedes the btn_nav_ names because 'l' comes before 'n'.
     */
    public static final int btn_disable = 2131099710;

    public static final int btn_light_disable_login = 2131099711;

    /**
     * btn_nav_dark has only disable and press (2131099712, 2131099713), whereas btn_nav_light has
     * disable, normal and press (2131099714 to 2131099716). A caller that chooses by state cannot
     * assume a dark normal entry exists.
     */
    public static final int btn_nav_dark_disable = 2131099712;

    public static final int btn_nav_dark_press = 2131099713;

    public static final int btn_nav_light_disable = 2131099714;

    public static final int btn_nav_light_normal = 2131099715;

    public static final int btn_nav_light_press = 2131099716;

    public static final int btn_normal_half = 2131099717;

    public static final int btn_press = 2131099718;

    /**
     * button_material_dark and button_material_light are 2131099721 and 2131099722, three above
     * btn_press at 2131099718.
     */
    public static final int button_material_dark = 2131099721;

    public static final int button_material_light = 2131099722;

    /**
     * The four cardview_ names are consecutive, 2131099725 to 2131099728. shadow_end comes before
     * shadow_start simply because 'e' precedes 's'.
     */
    public static final int cardview_dark_background = 2131099725;

    public static final int cardview_light_background = 2131099726;

    public static final int cardview_shadow_end_color = 2131099727;

    public static final int cardview_shadow_start_color = 2131099728;

    /**
     * The numbering jumps from cardview_shadow_start_color at 2131099728 to 2131099745 here.
     */
    public static final int checkbox_themeable_attribute_color = 2131099745;

    /**
     * The trailing fc2, fc5 and fc6 are part of each name and carry no arithmetic meaning.
     * common_util_fc2, common_util_fc5 and common_util_fc6 are 2131099775, 2131099776 and
     * 2131099777, consecutive despite the gaps between 2, 5 and 6. They are also separate from the
     * bare fc2, fc5 and fc6 fields further down.
     */
    public static final int common_util_fc2 = 2131099775;

    public static final int common_util_fc5 = 2131099776;

    public static final int common_util_fc6 = 2131099777;

    public static final int common_util_photo_watermark = 2131099778;

    /**
     * The design_ names run unbroken from 2131099781 to 2131099818. The dark default-color set
     * comes before the light one because 'design_da' sorts before 'design_de'.
     * design_dark_default_color_background is 2131099783 and design_default_color_background is
     * 2131099796, thirteen apart, which is the size of each set.
     */
    public static final int design_bottom_navigation_shadow_color = 2131099781;

    public static final int design_box_stroke_color = 2131099782;

    public static final int design_dark_default_color_background = 2131099783;

    public static final int design_dark_default_color_error = 2131099784;

    public static final int design_dark_default_color_on_background = 2131099785;

    public static final int design_dark_default_color_on_error = 2131099786;

    public static final int design_dark_default_color_on_primary = 2131099787;

    public static final int design_dark_default_color_on_secondary = 2131099788;

    public static final int design_dark_default_color_on_surface = 2131099789;

    public static final int design_dark_default_color_primary = 2131099790;

    /**
     * Within each set, primary, primary_dark and primary_variant follow one another, as here at
     * 2131099790, 2131099791 and 2131099792. The plain name comes first, then the suffixes in
     * character order.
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
     * design_error (2131099809) comes straight after design_default_color_surface (2131099808),
     * since 'design_d' sorts before 'design_e'.
     */
    public static final int design_error = 2131099809;

    /**
     * The fab_shadow names follow character order, so end (2131099810) precedes mid (2131099811)
     * and start (2131099812). Likewise, the two stroke_end names precede the two stroke_top names
     * in the next four lines.
     */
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
     * A suffix such as _50 is part of the name, not an offset: dialog_btn_bottom_bg is 2131099819
     * and dialog_btn_bottom_bg_50 is 2131099820, only one higher.
     */
    public static final int dialog_btn_bottom_bg = 2131099819;

    public static final int dialog_btn_bottom_bg_50 = 2131099820;

    public static final int dim_foreground_disabled_material_dark = 2131099821;

    public static final int dim_foreground_disabled_material_light = 2131099822;

    public static final int dim_foreground_material_dark = 2131099823;

    public static final int dim_foreground_material_light = 2131099824;

    /**
     * dividing_line, dividing_line_30 and dividing_line_50 are 2131099825, 2131099826 and
     * 2131099827. The number after the last underscore does not enter the value.
     */
    public static final int dividing_line = 2131099825;

    public static final int dividing_line_30 = 2131099826;

    public static final int dividing_line_50 = 2131099827;

    public static final int edit_box_normal = 2131099829;

    public static final int edit_font_hint = 2131099830;

    public static final int edit_font_input = 2131099831;

    public static final int edittext_bg_color = 2131099832;

    public static final int error_color_material_dark = 2131099834;

    public static final int error_color_material_light = 2131099835;

    /**
     * Another blank final, assigned 2131099840 in the static block. It is the lowest fc value and
     * is directly followed by fc10 at 2131099841, not by fc1_0.
     */
    public static final int fc1;

    /**
     * Digits sort before '_', so fc10 through fc18_50 (2131099841 to 2131099861) sit between fc1
     * and fc1_0 at 2131099862. Collecting every fc1 variant therefore means looking on both sides
     * of this block.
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
     * fc1_0 through fc1_half take 2131099862 to 2131099869. This includes fc1_50 at 2131099866,
     * which is set in the static block rather than on its declaration.
     */
    public static final int fc1_0 = 2131099862;

    public static final int fc1_10 = 2131099863;

    public static final int fc1_20 = 2131099864;

    public static final int fc1_30 = 2131099865;

    /**
     * Blank final like fc1. Its assigned value, 2131099866, sits between fc1_30 at 2131099865 and
     * fc1_70 at 2131099867, so the static block line must keep that exact number to stay in
     * sequence.
     */
    public static final int fc1_50;

    public static final int fc1_70 = 2131099867;

    public static final int fc1_80 = 2131099868;

    /**
     * Letters sort after digits, so fc1_half (2131099869) follows fc1_80 (2131099868). It is the
     * last fc1 variant before fc2 at 2131099870.
     */
    public static final int fc1_half = 2131099869;

    public static final int fc2 = 2131099870;

    public static final int fc20 = 2131099871;

    public static final int fc21 = 2131099872;

    public static final int fc22 = 2131099873;

    /**
     * Name numbers may skip while values do not: fc22 is 2131099873 and fc29 is 2131099874.
     */
    public static final int fc29 = 2131099874;

    /**
     * fc2_50 at 2131099875 comes after fc20 to fc29 for the same reason that fc1_0 comes after
     * fc18_50.
     */
    public static final int fc2_50 = 2131099875;

    /**
     * fc3 (2131099876) is followed by fc30 to fc34_80 (2131099877 to 2131099887), and only then by
     * fc3_30, fc3_50 and fc3_80 (2131099888 to 2131099890).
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

    public static final int fc3_30 = 2131099888;

    public static final int fc3_50 = 2131099889;

    public static final int fc3_80 = 2131099890;

    public static final int fc4 = 2131099891;

    public static final int fc4_50 = 2131099892;

    public static final int fc4_55 = 2131099893;

    /**
     * fc5 and its four suffixed forms take 2131099894 to 2131099898. The next number, 2131099899,
     * belongs to fc6 and is set in the static block.
     */
    public static final int fc5 = 2131099894;

    public static final int fc5_15 = 2131099895;

    public static final int fc5_30 = 2131099896;

    public static final int fc5_50 = 2131099897;

    public static final int fc5_55 = 2131099898;

    /**
     * Blank final assigned 2131099899. fc6 and its ten suffixed forms fill 2131099899 to
     * 2131099909 without a gap.
     */
    public static final int fc6;

    public static final int fc6_0 = 2131099900;

    public static final int fc6_15 = 2131099901;

    public static final int fc6_30 = 2131099902;

    public static final int fc6_40 = 2131099903;

    public static final int fc6_50 = 2131099904;

    public static final int fc6_60 = 2131099905;

    public static final int fc6_70 = 2131099906;

    /**
     * Ordering is by characters, not by numeric value. fc6_8 (2131099907) sorts after fc6_70
     * because '8' > '7', and just before fc6_80 (2131099908) because a name that is a prefix of a
     * longer one comes first.
     */
    public static final int fc6_8 = 2131099907;

    public static final int fc6_80 = 2131099908;

    public static final int fc6_95 = 2131099909;

    public static final int fc7 = 2131099910;

    public static final int fc8 = 2131099911;

    public static final int fc9 = 2131099912;

    /**
     * fct1 and fct2 (2131099913, 2131099914) follow fc9 (2131099912) because 't' sorts after every
     * digit. They precede fcu1 because 't' < 'u'.
     */
    public static final int fct1 = 2131099913;

    public static final int fct2 = 2131099914;

    /**
     * fcu1 and its nine suffixed forms fill 2131099915 to 2131099924 with no gap.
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
     * fcu2, fcu2_0 and fcu2_90 are 2131099925 to 2131099927. fcu3 and its five suffixed forms
     * follow from 2131099928.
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

    /**
     * fcu4 (2131099934), fcu5 (2131099936) and fcu6 (2131099938) each sit one below their own
     * suffixed form.
     */
    public static final int fcu4 = 2131099934;

    public static final int fcu4_95 = 2131099935;

    public static final int fcu5 = 2131099936;

    public static final int fcu5_70 = 2131099937;

    public static final int fcu6 = 2131099938;

    public static final int fcu6_30 = 2131099939;

    /**
     * fcu8 at 2131099940 is followed by a jump to 2131099944 for focus_push_divider_bg.
     */
    public static final int fcu8 = 2131099940;

    public static final int focus_push_divider_bg = 2131099944;

    public static final int foreground_material_dark = 2131099945;

    public static final int foreground_material_light = 2131099946;

    public static final int gf_spacer_bg = 2131099948;

    /**
     * gray (2131099949) and green (2131099950) are consecutive. ltgray, at 2131099978, sits far
     * off because it sorts under 'l'.
     */
    public static final int gray = 2131099949;

    public static final int green = 2131099950;

    public static final int highlighted_text_material_dark = 2131099953;

    public static final int highlighted_text_material_light = 2131099954;

    /**
     * The numbering jumps from highlighted_text_material_light at 2131099954 to 2131099967 here.
     */
    public static final int invites_colleagues_point = 2131099967;

    public static final int linelinear_warning = 2131099968;

    public static final int listview_item_normal = 2131099971;

    public static final int listview_item_press = 2131099972;

    public static final int ltgray = 2131099978;

    /**
     * The m3_ names begin here at 2131099979 and run without a gap to
     * m3_tonal_button_ripple_color_selector at 2131100296, 318 values in all.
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

    public static final int m3_dark_hint_foreground = 2131100000;

    public static final int m3_dark_primary_text_disable_only = 2131100001;

    public static final int m3_default_color_primary_text = 2131100002;

    public static final int m3_default_color_secondary_text = 2131100003;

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
     * m3_ref_palette_black (2131100027) comes before the dynamic palettes because 'b' < 'd'.
     * m3_ref_palette_white (2131100171) closes the palette block because 'w' follows every other
     * palette name.
     */
    public static final int m3_ref_palette_black = 2131100027;

    /**
     * Tone numbers sort as text: neutral0 is 2131100028, neutral10 2131100029, neutral100
     * 2131100030 and neutral20 2131100031, up to neutral99 at 2131100040. So the value for tone
     * 100 sits third, not last. Every tonal run here holds thirteen names in the order 0, 10, 100,
     * 20, 30, 40, 50, 60, 70, 80, 90, 95, 99.
     */
    public static final int m3_ref_palette_dynamic_neutral0 = 2131100028;

    public static final int m3_ref_palette_dynamic_neutral10 = 2131100029;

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
     * neutral_variant0 (2131100041) follows neutral99 (2131100040) because digits sort before '_'.
     * The five dynamic runs (neutral, neutral_variant, primary, secondary and tertiary) fill
     * 2131100028 to 2131100092, thirteen names each.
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
     * Each run starts thirteen above the one before: dynamic_primary0 is 2131100054, which is
     * 2131100041 + 13. dynamic_secondary0 follows at 2131100067 and dynamic_tertiary0 at
     * 2131100080.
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
     * The non-dynamic palettes start here, after all the dynamic ones, since 'dynamic' < 'error'.
     * error, neutral, neutral_variant, primary, secondary and tertiary follow in thirteen-name
     * runs, from 2131100093 to tertiary99 at 2131100170.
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
     * Four system colour sets follow in name order: dark (2131100180 to 2131100205), dynamic_dark
     * (2131100206 to 2131100227), dynamic_light (2131100228 to 2131100249) and light (2131100250
     * to 2131100275). The dark and light sets have 26 names each and the dynamic sets 22. The
     * difference is that the dynamic sets carry no error, error_container, on_error or
     * on_error_container entry.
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
     * Switching a caller from a dark name to its dynamic_dark twin works for 22 roles only.
     * m3_sys_color_dark_error, at 2131100181, has no dynamic_dark counterpart in this class, so
     * such a change would not compile.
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
     * The light set mirrors the dark set one for one, offset by 70. m3_sys_color_light_background
     * is 2131100250 against 2131100180 for dark, and m3_sys_color_light_tertiary_container is
     * 2131100275 against 2131100205.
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

    /**
     * m3_tabs_ through m3_tonal_button_ripple_color_selector finish the m3_ block, at 2131100276
     * to 2131100296.
     */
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
     * The ten m3_timepicker_ names take 2131100286 to 2131100295. They run button_, then clock_,
     * then display_, then secondary_, in character order.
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
     * After a jump from 2131100296 to 2131100299, the material_ names begin. They run without a
     * gap to material_timepicker_modebutton_tint at 2131100402.
     */
    public static final int material_blue_grey_800 = 2131100299;

    public static final int material_blue_grey_900 = 2131100300;

    public static final int material_blue_grey_950 = 2131100301;

    public static final int material_cursor_color = 2131100302;

    public static final int material_deep_teal_200 = 2131100303;

    public static final int material_deep_teal_500 = 2131100304;

    public static final int material_divider_color = 2131100305;

    /**
     * material_dynamic_ repeats the thirteen-tone layout of m3_ref_palette_dynamic_, with five
     * runs from neutral0 at 2131100306 to tertiary99 at 2131100370, 65 values. The two families
     * share tone names but no numbers: m3_ref_palette_dynamic_neutral0 is 2131100028, while this
     * is 2131100306.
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
     * Grey shades sort as text, not by weight. material_grey_100, _300, _50, _600, _800, _850 and
     * _900 are 2131100371 to 2131100377, so _50 lands after _300, at 2131100373.
     */
    public static final int material_grey_100 = 2131100371;

    public static final int material_grey_300 = 2131100372;

    public static final int material_grey_50 = 2131100373;

    public static final int material_grey_600 = 2131100374;

    public static final int material_grey_800 = 2131100375;

    public static final int material_grey_850 = 2131100376;

    public static final int material_grey_900 = 2131100377;

    /**
     * material_harmonized_color_ takes 2131100378 to 2131100381. Then come three on_background
     * names (2131100382 to 2131100384), three on_primary names and four on_surface names, the
     * extra one being on_surface_stroke at 2131100391.
     */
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
     * The numbering jumps from 2131100402 to 2131100448 for mp_preview_toolbar_bg. The mtrl_ names
     * start two higher, at 2131100450.
     */
    public static final int mp_preview_toolbar_bg = 2131100448;

    /**
     * The mtrl_ block is unbroken from 2131100450 to mtrl_textinput_hovered_box_stroke_color at
     * 2131100500, 51 names in all.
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
     * nc5_fc3 (2131100501) and the three notification_ names (2131100502 to 2131100504) follow
     * directly, since 'nc' sorts before 'no'.
     */
    public static final int nc5_fc3 = 2131100501;

    public static final int notification_action_color_filter = 2131100502;

    public static final int notification_icon_bg_color = 2131100503;

    public static final int notification_material_background_media_default_color = 2131100504;

    /**
     * popup_bg_v10 is 2131100510 and popup_bg_v9 is 2131100511. Compared character by character,
     * '1' < '9', so v10 comes first.
     */
    public static final int popup_bg_v10 = 2131100510;

    public static final int popup_bg_v9 = 2131100511;

    public static final int press_fc7 = 2131100513;

    /**
     * primary_dark_material_dark and _light are 2131100514 and 2131100515. The numbering then
     * skips 2131100516 before primary_material_dark at 2131100517.
     */
    public static final int primary_dark_material_dark = 2131100514;

    public static final int primary_dark_material_light = 2131100515;

    public static final int primary_material_dark = 2131100517;

    public static final int primary_material_light = 2131100518;

    public static final int primary_text_default_material_dark = 2131100519;

    public static final int primary_text_default_material_light = 2131100520;

    public static final int primary_text_disabled_material_dark = 2131100521;

    public static final int primary_text_disabled_material_light = 2131100522;

    public static final int radiobutton_themeable_attribute_color = 2131100524;

    /**
     * rcu2 (2131100525) and red (2131100526) are neighbours because 'c' < 'e' in the second
     * character.
     */
    public static final int rcu2 = 2131100525;

    public static final int red = 2131100526;

    /**
     * ripple_material_dark and _light take 2131100531 and 2131100532. The next field,
     * secondary_text_default_material_dark, jumps to 2131100560.
     */
    public static final int ripple_material_dark = 2131100531;

    public static final int ripple_material_light = 2131100532;

    public static final int secondary_text_default_material_dark = 2131100560;

    public static final int secondary_text_default_material_light = 2131100561;

    public static final int secondary_text_disabled_material_dark = 2131100562;

    public static final int secondary_text_disabled_material_light = 2131100563;

    /**
     * The selector_ names range from 2131100565 to 2131100592 with several skips. For example, the
     * numbering goes from selector_choose_image_preview_color_mp at 2131100570 to
     * selector_preview_image_edit_color_mp at 2131100579.
     */
    public static final int selector_app_store_text_color = 2131100565;

    public static final int selector_choose_image_edit_color_mp = 2131100569;

    public static final int selector_choose_image_preview_color_mp = 2131100570;

    public static final int selector_preview_image_edit_color_mp = 2131100579;

    public static final int selector_search_btn_color = 2131100580;

    public static final int selector_special_attention_paid_text_color = 2131100582;

    public static final int selector_special_attention_text_color = 2131100583;

    /**
     * selector_text_fc18_fc18_50 (2131100585) and its _with_disable_state form (2131100586) come
     * before selector_text_fc1_fc1_50 (2131100587), because '8' sorts before '_'.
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
     * The camel-case statusBarColor (2131100600) sorts before status_pop_menu_bg (2131100602)
     * because uppercase 'B' precedes '_'. 2131100601 belongs to no field here.
     */
    public static final int statusBarColor = 2131100600;

    public static final int status_pop_menu_bg = 2131100602;

    /**
     * The six switch_thumb_ names run 2131100603 to 2131100608 in dark/light pairs. disabled comes
     * before the plain form, which comes before normal, because 'd' < 'm' < 'n'.
     */
    public static final int switch_thumb_disabled_material_dark = 2131100603;

    public static final int switch_thumb_disabled_material_light = 2131100604;

    public static final int switch_thumb_material_dark = 2131100605;

    public static final int switch_thumb_material_light = 2131100606;

    public static final int switch_thumb_normal_material_dark = 2131100607;

    public static final int switch_thumb_normal_material_light = 2131100608;

    /**
     * test_color (2131100609) precedes test_mtrl_calendar_day (2131100610) and its _selected form
     * (2131100611), since 'c' < 'm'.
     */
    public static final int test_color = 2131100609;

    public static final int test_mtrl_calendar_day = 2131100610;

    public static final int test_mtrl_calendar_day_selected = 2131100611;

    /**
     * theme_fc18 and its eight suffixed forms fill 2131100612 to 2131100620. The suffixes 10 to 70
     * ascend here only because they all have two digits.
     */
    public static final int theme_fc18 = 2131100612;

    public static final int theme_fc18_10 = 2131100613;

    public static final int theme_fc18_13 = 2131100614;

    public static final int theme_fc18_15 = 2131100615;

    public static final int theme_fc18_20 = 2131100616;

    public static final int theme_fc18_30 = 2131100617;

    public static final int theme_fc18_50 = 2131100618;

    public static final int theme_fc18_55 = 2131100619;

    public static final int theme_fc18_70 = 2131100620;

    public static final int theme_nav_text_color = 2131100621;

    public static final int title_bar_line = 2131100622;

    public static final int titlebar_common_background = 2131100623;

    /**
     * tooltip_background_dark and _light (2131100627, 2131100628) lead into total_transparent at
     * 2131100629, transparent at 2131100630 and transparent_color_bg at 2131100631. This is an
     * unbroken run that includes the static-block value.
     */
    public static final int tooltip_background_dark = 2131100627;

    public static final int tooltip_background_light = 2131100628;

    public static final int total_transparent = 2131100629;

    /**
     * Blank final assigned 2131100630 in the static block. total_transparent (2131100629) and
     * transparent_color_bg (2131100631) are separate fields with their own numbers.
     */
    public static final int transparent;

    public static final int transparent_color_bg = 2131100631;

    public static final int transparent_white_75percent = 2131100632;

    /**
     * ui_lib_fc5 jumps to 2131100650 from transparent_white_75percent at 2131100632. It is
     * unrelated to fc5 at 2131099894 or to common_util_fc5 at 2131099776.
     */
    public static final int ui_lib_fc5 = 2131100650;

    /**
     * The thirteen v10_ names fill 2131100652 to 2131100664. Within btn2, fill_enable, fill_end
     * and fill_start follow name order, so end (2131100657) precedes start (2131100659).
     */
    public static final int v10_btn1_common_fill = 2131100652;

    public static final int v10_btn1_common_fill_50 = 2131100653;

    public static final int v10_btn1_common_fill_enable = 2131100654;

    public static final int v10_btn1_common_stoke = 2131100655;

    public static final int v10_btn2_common_fill_enable = 2131100656;

    public static final int v10_btn2_common_fill_end = 2131100657;

    public static final int v10_btn2_common_fill_end_50 = 2131100658;

    public static final int v10_btn2_common_fill_start = 2131100659;

    public static final int v10_btn2_common_fill_start_50 = 2131100660;

    public static final int v10_btn3_common_fill = 2131100661;

    public static final int v10_btn3_common_fill_50 = 2131100662;

    public static final int v10_btn3_common_fill_enable = 2131100663;

    public static final int v10_btn3_common_stoke = 2131100664;

    /**
     * white is 2131100670 and white_70 is 2131100673, so the two numbers between them belong to no
     * field here. white_80 follows at 2131100674.
     */
    public static final int white = 2131100670;

    public static final int white_70 = 2131100673;

    public static final int white_80 = 2131100674;

    /**
     * The largest value in the class, 2131100675, ends the sort order since 'y' follows every
     * other leading letter. Every value lies between 2131099648 and this one, well below
     * Integer.MAX_VALUE of 2147483647, so all of them are positive ints.
     */
    public static final int yzj_image_border_color_fc6 = 2131100675;

    // Assigned at class init so these values are not inlined into callers.
    static {
        // Each blank final must be assigned exactly once here, and javac rejects a missing or
        // repeated assignment. The five lines run in textual order as ColorRes initializes; the
        // order does not matter, since none of them reads another field.
        black = 2131099698;
        // fc1 gets 2131099840, one below fc10. A different number here would break the ascending
        // order that every other fc1-family value follows.
        fc1 = 2131099840;
        fc1_50 = 2131099866;
        fc6 = 2131099899;
        transparent = 2131100630;
    }
}
