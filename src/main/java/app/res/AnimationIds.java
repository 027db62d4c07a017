/*
 * Holds int identifiers for animation resources as public static final fields, one per animation
 * name, for other code to pass wherever an animation resource id is expected. Most are constant
 * expressions that the compiler copies into each caller. The two image fade fields are set at
 * class initialization instead, so callers read them at run time.
 */
package app.res;

public final class AnimationIds {

    public static final int abc_fade_in = 0x7f010000;
    public static final int abc_fade_out = 0x7f010001;
    public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static final int abc_popup_enter = 0x7f010003;
    public static final int abc_popup_exit = 0x7f010004;
    public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static final int abc_slide_in_bottom = 0x7f010006;
    public static final int abc_slide_in_top = 0x7f010007;
    public static final int abc_slide_out_bottom = 0x7f010008;
    public static final int abc_slide_out_top = 0x7f010009;
    public static final int abc_tooltip_enter = 0x7f01000a;
    public static final int abc_tooltip_exit = 0x7f01000b;
    /**
     * Values rise in declaration order but are not contiguous: abc_tooltip_exit is 0x7f01000b and
     * this one is 0x7f010028. Code must not step between constants by adding one or assume a dense
     * range.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010028;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010029;
    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f01002a;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f01002b;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f01002c;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f01002d;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f01002e;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f01002f;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010030;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010031;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010032;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010033;
    public static final int design_bottom_sheet_slide_in = 0x7f010037;
    public static final int design_bottom_sheet_slide_out = 0x7f010038;
    public static final int design_snackbar_in = 0x7f010039;
    public static final int design_snackbar_out = 0x7f01003a;
    public static final int fragment_fast_out_extra_slow_in = 0x7f01004c;
    public static final int image_dialog_enter = 0x7f010053;
    public static final int image_dialog_exit = 0x7f010054;
    /**
     * Blank finals like these two must be assigned exactly once in the static block below, or the
     * class will not compile.
     */
    public static final int image_fade_in;
    public static final int image_fade_out;
    public static final int mtrl_bottom_sheet_slide_in = 0x7f01005f;
    public static final int mtrl_bottom_sheet_slide_out = 0x7f010060;
    public static final int mtrl_card_lowers_interpolator = 0x7f010061;
    public static final int ucrop_loader_circle_path = 0x7f010086;
    public static final int ucrop_loader_circle_scale = 0x7f010087;

    // Assigned at class initialization, so these two are not compile-time constants
    static {
        // Because these are not constant expressions, they cannot be case labels in a switch.
        // Changing them needs no recompilation of callers, unlike the inlined fields above.
        image_fade_in = 0x7f010055;
        image_fade_out = 0x7f010056;
    }
}
