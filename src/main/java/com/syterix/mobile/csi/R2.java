/*
 * Maps each resource of an Android app to a fixed int id, grouped by resource type into nested
 * classes, with a Styleable class that pairs int arrays of attribute ids with index constants. A
 * caller reads a constant and passes it to an API that expects a resource id, such as a layout
 * inflater, a Resources getter or findViewById; nothing here resolves a value itself. Custom view
 * attributes take two steps: an array from Styleable goes to obtainStyledAttributes, and the
 * matching index constant picks a slot in the returned TypedArray. The only rule tying members
 * together is that each array and its index constants must describe the same positions.
 */
package com.syterix.mobile.csi;

/**
 * Serves only as a namespace: R2 declares no fields or methods of its own, and every member is a
 * static nested class, so no instance is ever needed. The ids use the packed Android form
 * 0xPPTTEEEE, with package byte PP, type byte TT and a 16-bit entry EEEE. Every id in the typed
 * classes below carries package byte 0x7F, so each one is 2130706432 (0x7F000000) plus a multiple
 * of 65536 for the type, plus the entry number.
 */
public final class R2 {
    /**
     * Ids of animation resources, type byte 0x01, so every entry lies between 2130771968
     * (0x7F010000) and that base plus 65535. The int is only a key into the app's resource table
     * and holds no timing or shape; a loader of the platform turns it into an animation object
     * when given this id.
     */
    public static final class Anim {
        /**
         * Each int field is a constant variable in the Java sense: static, final and set from a
         * literal. Another class that reads it, including a switch case label, gets the number
         * 2130771968 copied in when that class is compiled. Changing the value here without
         * rebuilding the readers leaves them holding the old number. Decoded, 2130771968 is
         * 0x7F010000: package 0x7F, type 0x01, entry 0.
         */
        public static final int anim_order = 2130771968;
        /**
         * Entries step by exactly one in declaration order, so anim_out is 2130771969, entry 1,
         * and no two ids in a type collide. Inserting a new name in sorted position shifts every
         * later entry up by one. Any copy of a later id that was stored outside the code, or
         * written as a literal elsewhere, would then point at a different resource.
         */
        public static final int anim_out = 2130771969;
        public static final int anim_popupwindow_hide = 2130771970;
        public static final int anim_popupwindow_show = 2130771971;
        public static final int btn_click_alpha_anim = 2130771972;
        public static final int btn_click_scale_anim = 2130771973;
        public static final int custom_item_anim = 2130771974;
        public static final int dialog_main_hide_amination = 2130771975;
        public static final int dialog_main_show_amination = 2130771976;
        public static final int dialog_root_hide_amin = 2130771977;
        public static final int dialog_root_show_amin = 2130771978;
        public static final int layout_animation = 2130771979;
        public static final int menuhide = 2130771980;
        public static final int menushow = 2130771981;
        public static final int my_card_dialog_out = 2130771982;
        public static final int progress_indeterminate_animation = 2130771983;
        public static final int push_bottom_in = 2130771984;
        public static final int push_bottom_out = 2130771985;
        public static final int rotate_anim = 2130771986;
        public static final int shake = 2130771987;
        /**
         * Names are ordered by character code, and a shorter name comes before any longer name
         * that starts with it. This is why shake, at 2130771987, comes directly before the five
         * entries whose names extend it, and why those five come before snackbar_hide_animation.
         */
        public static final int shake_umeng_socialize_cycle_5 = 2130771988;
        public static final int shake_umeng_socialize_dlg_alpha = 2130771989;
        public static final int shake_umeng_socialize_dlg_scale = 2130771990;
        public static final int shake_umeng_socialize_edit_anim = 2130771991;
        public static final int shake_umeng_socialize_imageview_rotate = 2130771992;
        public static final int shake_umeng_socialize_scrshot_dlg = 2130771993;
        public static final int snackbar_hide_animation = 2130771994;
        public static final int snackbar_show_animation = 2130771995;
        public static final int umeng_socialize_fade_in = 2130771996;
        public static final int umeng_socialize_fade_out = 2130771997;
        public static final int umeng_socialize_shareboard_animation_in = 2130771998;
        public static final int umeng_socialize_shareboard_animation_out = 2130771999;
        public static final int umeng_socialize_slide_in_from_bottom = 2130772000;
        /**
         * This is the last Anim entry. The 34 fields from anim_order to here take entries 0 to 33,
         * and 2130771968 + 33 = 2130772001, which is 0x7F010021. The block uses a small part of
         * the 65536 entries its type byte allows.
         */
        public static final int umeng_socialize_slide_out_from_bottom = 2130772001;
    }

    /**
     * Ids of array resources, type byte 0x02, starting at 2130837504 (0x7F020000), exactly 65536
     * above the Anim base. The elements are not held here. They live in the resource table and are
     * read through Resources calls such as getStringArray, getIntArray or obtainTypedArray,
     * depending on how each array is declared.
     */
    public static final class Array {
        /**
         * array_bank is entry 0 and card_type_name is entry 3: 2130837504 + 3 = 2130837507.
         * Character order, not meaning, puts array_payway between array_bank and card_type_id.
         */
        public static final int array_bank = 2130837504;
        public static final int array_payway = 2130837505;
        public static final int card_type_id = 2130837506;
        public static final int card_type_name = 2130837507;
    }

    /**
     * Ids of attribute resources, type byte 0x03, base 2130903040 (0x7F030000). The Styleable
     * arrays at the end of R2 refer to attributes by these numbers. A view reads an attribute
     * through the slot its id holds in one of those arrays. An Attr id names the attribute only,
     * not any value a layout or style assigns to it.
     */
    public static final class Attr {
        /**
         * action_color is entry 0 here. It is also the first element of Styleable.DotViewGroup,
         * which is why DotViewGroup_action_color equals 0.
         */
        public static final int action_color = 2130903040;
        public static final int alpha = 2130903041;
        public static final int animate = 2130903042;
        public static final int bigCircleColor = 2130903043;
        public static final int bigCircleSize = 2130903044;
        /**
         * borderRadius (2130903045) comes before border_inside_color (2130903046) because ordering
         * is by character code, and uppercase R (82) is below the underscore (95). The same rule
         * puts label_Right_Text_Size ahead of label_line_color further down.
         */
        public static final int borderRadius = 2130903045;
        public static final int border_inside_color = 2130903046;
        public static final int border_outside_color = 2130903047;
        public static final int border_thickness = 2130903048;
        public static final int centreColor = 2130903049;
        public static final int check = 2130903050;
        public static final int checkBoxSize = 2130903051;
        /**
         * checked, 2130903052, is the first element of Styleable.CheckTextView, so a TypedArray
         * built from that array returns this attribute at index 0. check, at 2130903050, is a
         * separate attribute that CustomAttributes reads at index 1. The two names differ by one
         * suffix and must not be swapped.
         */
        public static final int checked = 2130903052;
        public static final int clickAfterRipple = 2130903053;
        public static final int click_remove_id = 2130903054;
        public static final int collapsed_height = 2130903055;
        /**
         * The attribute named color, 2130903056, is the only element of Styleable.horProgressBar
         * and is read there at index 0. It is unrelated to the Color2 class: Color2 holds color
         * resources, while this is an attribute id that a layout may set to any color value.
         */
        public static final int color = 2130903056;
        public static final int color_custom = 2130903057;
        public static final int color_error = 2130903058;
        public static final int color_move = 2130903059;
        public static final int coordinatorLayoutStyle = 2130903060;
        /**
         * The attribute corner_color (2130903061) and the color resource Color2.corner_color
         * (2130968746) share a name but not a type or a number. The attribute is slot 0 of
         * Styleable.ViewfinderView. The color resource can only be a value assigned to such an
         * attribute, not a key for reading it.
         */
        public static final int corner_color = 2130903061;
        /**
         * count (2130903062) sits in two Styleable arrays at different slots. It is index 1 in
         * DotViewGroup, after action_color, and index 3 in GestureLockViewGroup, after the three
         * color_ attributes. A shared attribute id does not mean a shared index, so each view must
         * use the index constant named after its own array.
         */
        public static final int count = 2130903062;
        public static final int dotSize = 2130903063;
        public static final int drag_enabled = 2130903064;
        public static final int drag_handle_id = 2130903065;
        public static final int drag_scroll_start = 2130903066;
        public static final int drag_start_mode = 2130903067;
        public static final int drop_animation_duration = 2130903068;
        public static final int fling_handle_id = 2130903069;
        public static final int float_alpha = 2130903070;
        public static final int float_background_color = 2130903071;
        /**
         * font, fontStyle, fontVariationSettings and fontWeight (2130903072, 2130903079,
         * 2130903080 and 2130903081), together with ttcIndex at 2130903185, fill slots 5 to 9 of
         * Styleable.FontFamilyFont. Slots 0 to 4 of that array hold five android-package
         * attributes with similar names.
         */
        public static final int font = 2130903072;
        /**
         * The six fontProvider attributes, 2130903073 to 2130903078, form Styleable.FontFamily in
         * this order, so FontFamily_fontProviderAuthority is 0 and FontFamily_fontProviderQuery is
         * 5. Their ids are consecutive only because no other attribute name falls between them in
         * character order.
         */
        public static final int fontProviderAuthority = 2130903073;
        public static final int fontProviderCerts = 2130903074;
        public static final int fontProviderFetchStrategy = 2130903075;
        public static final int fontProviderFetchTimeout = 2130903076;
        public static final int fontProviderPackage = 2130903077;
        public static final int fontProviderQuery = 2130903078;
        public static final int fontStyle = 2130903079;
        public static final int fontVariationSettings = 2130903080;
        public static final int fontWeight = 2130903081;
        public static final int frame_color = 2130903082;
        public static final int freezesAnimation = 2130903083;
        public static final int gifSource = 2130903084;
        public static final int iconDrawable = 2130903085;
        public static final int iconSize = 2130903086;
        public static final int isOpaque = 2130903087;
        /**
         * keylines (2130903088) and statusBarBackground (2130903151) are the two elements of
         * Styleable.CoordinatorLayout, at indices 0 and 1. Their ids are far apart, but their
         * indices are adjacent because an array holds only its own attributes.
         */
        public static final int keylines = 2130903088;
        /**
         * The eleven label_ attributes, 2130903089 to 2130903099, fill Styleable.LabelView in id
         * order. Uppercase letters sort first, which separates label_Left_Text from
         * label_right_Text: they are at indices 0 and 9. The three Right entries spelled with an
         * uppercase R take indices 4 to 6.
         */
        public static final int label_Left_Text = 2130903089;
        public static final int label_Left_Text_Color = 2130903090;
        public static final int label_Left_Text_Press_Color = 2130903091;
        public static final int label_Left_Text_Size = 2130903092;
        public static final int label_Right_Text_Color = 2130903093;
        public static final int label_Right_Text_Press_Color = 2130903094;
        public static final int label_Right_Text_Size = 2130903095;
        public static final int label_line_color = 2130903096;
        public static final int label_line_height = 2130903097;
        public static final int label_right_Text = 2130903098;
        public static final int label_space = 2130903099;
        public static final int label_text = 2130903100;
        public static final int label_text_color = 2130903101;
        public static final int label_text_size = 2130903102;
        /**
         * laser_color here (2130903103) is slot 5 of Styleable.ViewfinderView. Color2.laser_color
         * (2130968771) is a color resource with type byte 0x04. Only this attribute id can be used
         * to read the value back from a TypedArray.
         */
        public static final int laser_color = 2130903103;
        /**
         * layout_anchor through layout_keyline, 2130903104 to 2130903109, take indices 1 to 6 of
         * Styleable.CoordinatorLayout_Layout. Index 0 of that array belongs to an android-package
         * id, 16842931, which is smaller than any 0x7F id.
         */
        public static final int layout_anchor = 2130903104;
        public static final int layout_anchorGravity = 2130903105;
        public static final int layout_behavior = 2130903106;
        public static final int layout_dodgeInsetEdges = 2130903107;
        public static final int layout_insetEdge = 2130903108;
        public static final int layout_keyline = 2130903109;
        public static final int line_custom_size = 2130903110;
        public static final int line_move_size = 2130903111;
        public static final int loopCount = 2130903112;
        public static final int mask_color = 2130903113;
        public static final int max = 2130903114;
        public static final int max_drag_scroll_speed = 2130903115;
        public static final int max_xz = 2130903116;
        public static final int min = 2130903117;
        public static final int normal_color = 2130903118;
        /**
         * normer_color (2130903119) and normal_color just above it (2130903118) are two different
         * attributes. CheckTextView reads normer_color at index 1, and DotViewGroup reads
         * normal_color at index 3. A view must use the spelling that its own array holds.
         */
        public static final int normer_color = 2130903119;
        public static final int pivBorderColor = 2130903120;
        public static final int pivBorderRadius = 2130903121;
        public static final int pivBorderWidth = 2130903122;
        public static final int pivPasswordColor = 2130903123;
        public static final int pivPasswordLength = 2130903124;
        public static final int pivPasswordRadius = 2130903125;
        public static final int pivPasswordWidth = 2130903126;
        /**
         * progress (2130903127) and progress_xz (2130903128) are separate attributes. progress is
         * index 8 of CustomAttributes, and progress_xz is index 2 of RoundProgressBar. The same
         * split holds for max and max_xz (indices 6 and 1) and for ringWidth and ringWidth_xz
         * (indices 9 and 5).
         */
        public static final int progress = 2130903127;
        public static final int progress_xz = 2130903128;
        public static final int radius = 2130903129;
        public static final int remove_animation_duration = 2130903130;
        public static final int remove_enabled = 2130903131;
        public static final int remove_mode = 2130903132;
        public static final int result_color = 2130903133;
        public static final int result_point_color = 2130903134;
        public static final int ringColor = 2130903135;
        public static final int ringProgressColor = 2130903136;
        public static final int ringWidth = 2130903137;
        public static final int ringWidth_xz = 2130903138;
        public static final int rippleBorderRadius = 2130903139;
        public static final int rippleColor = 2130903140;
        public static final int rippleSpeed = 2130903141;
        public static final int selected_color = 2130903142;
        public static final int showNumberIndicator = 2130903143;
        public static final int slide_shuffle_speed = 2130903144;
        public static final int smallCircleColor = 2130903145;
        public static final int smallCircleSize = 2130903146;
        public static final int sort_enabled = 2130903147;
        public static final int spacing = 2130903148;
        public static final int src = 2130903149;
        public static final int startAngle = 2130903150;
        public static final int statusBarBackground = 2130903151;
        /**
         * The attribute named style, 2130903152, is slot 7 of Styleable.RoundProgressBar. It is an
         * ordinary app attribute id. It differs from the Style class further down, whose entries
         * are style resources with type byte 0x0C.
         */
        public static final int style = 2130903152;
        public static final int switchMinWidth = 2130903153;
        public static final int switchPadding = 2130903154;
        public static final int switchStyle = 2130903155;
        public static final int switchTextAppearance = 2130903156;
        public static final int textAllCaps = 2130903157;
        public static final int textColor = 2130903158;
        public static final int textColorHighlight = 2130903159;
        public static final int textColorHint = 2130903160;
        public static final int textColorLink = 2130903161;
        public static final int textColor_xz = 2130903162;
        public static final int textIsDisplayable = 2130903163;
        public static final int textOff = 2130903164;
        public static final int textOn = 2130903165;
        public static final int textSize = 2130903166;
        public static final int textSize_xz = 2130903167;
        public static final int textStyle = 2130903168;
        public static final int thumb = 2130903169;
        public static final int thumbSize = 2130903170;
        public static final int thumbTextPadding = 2130903171;
        public static final int title_1_Text = 2130903172;
        public static final int title_2_Text = 2130903173;
        public static final int title_3_Text = 2130903174;
        public static final int title_4_Text = 2130903175;
        public static final int title_Text_Size = 2130903176;
        public static final int title_default_Text_Color = 2130903177;
        public static final int title_line_color = 2130903178;
        public static final int title_line_height = 2130903179;
        public static final int title_press_Text_Color = 2130903180;
        public static final int title_space = 2130903181;
        public static final int track = 2130903182;
        public static final int track_drag_sort = 2130903183;
        public static final int tryTimes = 2130903184;
        public static final int ttcIndex = 2130903185;
        /**
         * type, 2130903186, is the last of the three elements of Styleable.CustomImageView and is
         * read there at index 2, after borderRadius and src.
         */
        public static final int type = 2130903186;
        public static final int typeface = 2130903187;
        public static final int use_default_controller = 2130903188;
        /**
         * value ends the Attr block. Its 150 entries run from 2130903040 to 2130903040 + 149 =
         * 2130903189, which is 0x7F030095. value is also the last slot, index 15, of the
         * sixteen-element CustomAttributes array.
         */
        public static final int value = 2130903189;
    }

    /**
     * Ids of color resources, type byte 0x04, base 2130968576 (0x7F040000). Each int is a key, not
     * an ARGB value. The color itself comes from a Resources or ContextCompat getColor call. A
     * method that takes a raw color, such as TextView.setTextColor(int), would treat one of these
     * ids as ARGB bits rather than look up the resource.
     */
    public static final class Color2 {
        /**
         * account_blue_modified is entry 0, so its id equals the base. account_blue_text follows
         * it because 'b' in blue_text sorts after 'b' in blue_modified only at the sixth
         * character, where 't' is above 'm'.
         */
        public static final int account_blue_modified = 2130968576;
        public static final int account_blue_text = 2130968577;
        public static final int bg = 2130968578;
        /**
         * A hex-like suffix in a name such as bg_03a7da is just part of the identifier. Nothing in
         * this class ties the id 2130968579 to that color, and the resource may hold any value.
         * Check the color resource itself before relying on what a name suggests.
         */
        public static final int bg_03a7da = 2130968579;
        public static final int bg_10911449 = 2130968580;
        public static final int bg_118124140 = 2130968581;
        public static final int bg_12149195 = 2130968582;
        public static final int bg_124131148 = 2130968583;
        public static final int bg_181182195 = 2130968584;
        public static final int bg_263135 = 2130968585;
        public static final int bg_344119 = 2130968586;
        public static final int bg_97623E = 2130968587;
        public static final int bg_C93F27 = 2130968588;
        public static final int bg_b7bbc4 = 2130968589;
        public static final int bg_c3c3c7 = 2130968590;
        public static final int bg_color = 2130968591;
        public static final int bg_color1 = 2130968592;
        public static final int bg_color_old = 2130968593;
        public static final int bg_f5f5f5 = 2130968594;
        public static final int bg_f6f6f6 = 2130968595;
        public static final int bg_input_pwd = 2130968596;
        public static final int bg_mine = 2130968597;
        public static final int bg_new = 2130968598;
        public static final int bg_publisher_border = 2130968599;
        public static final int bg_tran_color = 2130968600;
        public static final int black = 2130968601;
        public static final int blue = 2130968602;
        public static final int blue_item_pop = 2130968603;
        public static final int broker_border_color = 2130968604;
        public static final int broker_color = 2130968605;
        public static final int btn_880015 = 2130968606;
        public static final int btn_CB5E1C = 2130968607;
        public static final int btn_CC0001 = 2130968608;
        public static final int btn_CC0002 = 2130968609;
        public static final int btn_FF6000 = 2130968610;
        public static final int btn_gray_text = 2130968611;
        public static final int btn_pulple = 2130968612;
        public static final int btn_subscribe_normal = 2130968613;
        public static final int btn_subscribe_pressed = 2130968614;
        public static final int cc = 2130968615;
        public static final int colorAccent = 2130968616;
        public static final int colorPrimary = 2130968617;
        public static final int colorPrimaryDark = 2130968618;
        /**
         * color_00000000 sorts before color_03a6d9 because names are compared character by
         * character, not by length or numeric value. At the eighth character, '0' is below '3'.
         */
        public static final int color_00000000 = 2130968619;
        public static final int color_03a6d9 = 2130968620;
        public static final int color_0b0c15 = 2130968621;
        public static final int color_0b0d15 = 2130968622;
        public static final int color_0b78e3 = 2130968623;
        public static final int color_0e0f1a = 2130968624;
        public static final int color_1088e0 = 2130968625;
        public static final int color_121420 = 2130968626;
        public static final int color_135ea8 = 2130968627;
        public static final int color_14151f = 2130968628;
        public static final int color_151515 = 2130968629;
        public static final int color_151621 = 2130968630;
        public static final int color_151722 = 2130968631;
        public static final int color_151723 = 2130968632;
        public static final int color_151822 = 2130968633;
        public static final int color_1a1b25 = 2130968634;
        public static final int color_1a1c24 = 2130968635;
        public static final int color_1b1c25 = 2130968636;
        public static final int color_1d1e29 = 2130968637;
        public static final int color_1e1e1e = 2130968638;
        public static final int color_20212b = 2130968639;
        public static final int color_20222a = 2130968640;
        public static final int color_21212b = 2130968641;
        public static final int color_21222d = 2130968642;
        public static final int color_21c3e6 = 2130968643;
        public static final int color_252630 = 2130968644;
        public static final int color_252735 = 2130968645;
        public static final int color_25293e = 2130968646;
        public static final int color_282836 = 2130968647;
        public static final int color_292b39 = 2130968648;
        public static final int color_292c3a = 2130968649;
        public static final int color_29a8d5 = 2130968650;
        /**
         * color_2B2C37 (2130968651) and color_2b2c37 (2130968656) are different fields with
         * different ids, because Java names and this ordering are both case-sensitive. The
         * uppercase form sorts first, ahead of color_2a67b7, since 'B' (66) is below 'a' (97).
         */
        public static final int color_2B2C37 = 2130968651;
        public static final int color_2F2F37 = 2130968652;
        public static final int color_2a67b7 = 2130968653;
        public static final int color_2a68b6 = 2130968654;
        public static final int color_2b2b2b = 2130968655;
        public static final int color_2b2c37 = 2130968656;
        public static final int color_2b2c38 = 2130968657;
        public static final int color_333333 = 2130968658;
        public static final int color_33343d = 2130968659;
        public static final int color_363636 = 2130968660;
        public static final int color_37484e = 2130968661;
        public static final int color_3a3b49 = 2130968662;
        public static final int color_3a83bf = 2130968663;
        public static final int color_4ca92a = 2130968664;
        public static final int color_4e9bed = 2130968665;
        public static final int color_51aa38 = 2130968666;
        public static final int color_54565e = 2130968667;
        public static final int color_565b67 = 2130968668;
        public static final int color_56b2ba = 2130968669;
        public static final int color_656882 = 2130968670;
        public static final int color_666666 = 2130968671;
        public static final int color_696c74 = 2130968672;
        public static final int color_6e5153 = 2130968673;
        public static final int color_777777 = 2130968674;
        public static final int color_787e87 = 2130968675;
        public static final int color_7a8899 = 2130968676;
        public static final int color_7c3617 = 2130968677;
        public static final int color_7c8394 = 2130968678;
        public static final int color_8a8d95 = 2130968679;
        public static final int color_8d9db0 = 2130968680;
        public static final int color_909195 = 2130968681;
        public static final int color_919194 = 2130968682;
        public static final int color_94171f = 2130968683;
        public static final int color_999999 = 2130968684;
        public static final int color_a3a3a3 = 2130968685;
        public static final int color_a6a6a9 = 2130968686;
        public static final int color_b3b3b7 = 2130968687;
        public static final int color_b42830 = 2130968688;
        public static final int color_b61624 = 2130968689;
        public static final int color_b7bac4 = 2130968690;
        /**
         * color_b7bbc4 (2130968691), bg_b7bbc4 (2130968589) and tv_b7bbc4 (2130968867) are three
         * distinct color resources with the same suffix. Their ids are not related by any offset,
         * so one cannot be derived from another.
         */
        public static final int color_b7bbc4 = 2130968691;
        public static final int color_b8101c = 2130968692;
        public static final int color_b8121d = 2130968693;
        public static final int color_bb2e37 = 2130968694;
        public static final int color_bdc6d1 = 2130968695;
        public static final int color_blue = 2130968696;
        public static final int color_btn = 2130968697;
        public static final int color_btn_gray = 2130968698;
        public static final int color_c1131e = 2130968699;
        public static final int color_c3c3c7 = 2130968700;
        public static final int color_c4353e = 2130968701;
        public static final int color_cb353f = 2130968702;
        public static final int color_cc0001 = 2130968703;
        public static final int color_cc0100 = 2130968704;
        public static final int color_ce3534 = 2130968705;
        public static final int color_cfcfcf = 2130968706;
        public static final int color_d8802e = 2130968707;
        public static final int color_dc8200 = 2130968708;
        public static final int color_de2b46 = 2130968709;
        public static final int color_e3b161 = 2130968710;
        public static final int color_e9ebed = 2130968711;
        public static final int color_ebebeb = 2130968712;
        public static final int color_ececec = 2130968713;
        public static final int color_ed2b46 = 2130968714;
        public static final int color_ed2c44 = 2130968715;
        public static final int color_eeeeee = 2130968716;
        public static final int color_ef1635 = 2130968717;
        public static final int color_efc92d = 2130968718;
        public static final int color_f03a03 = 2130968719;
        public static final int color_f0ac29 = 2130968720;
        public static final int color_f15151 = 2130968721;
        public static final int color_f2f2f2 = 2130968722;
        public static final int color_f3fb1f = 2130968723;
        public static final int color_f5f5f5 = 2130968724;
        public static final int color_fbf9f9 = 2130968725;
        public static final int color_fc6f68 = 2130968726;
        public static final int color_fed832 = 2130968727;
        public static final int color_fedf36 = 2130968728;
        public static final int color_fefefe = 2130968729;
        public static final int color_ff3030 = 2130968730;
        public static final int color_ff4747 = 2130968731;
        public static final int color_ff6709 = 2130968732;
        public static final int color_ff7c2d = 2130968733;
        public static final int color_ffb30f = 2130968734;
        public static final int color_ffffcc = 2130968735;
        public static final int color_ffffff = 2130968736;
        public static final int color_green = 2130968737;
        public static final int color_red = 2130968738;
        public static final int color_text_1 = 2130968739;
        public static final int color_text_2 = 2130968740;
        public static final int color_text_3 = 2130968741;
        public static final int color_theme_assist = 2130968742;
        public static final int color_yello = 2130968743;
        public static final int contact_divider = 2130968744;
        public static final int contents_text = 2130968745;
        /**
         * corner_color here is a color resource (2130968746). scan_corner_color (2130968834) is
         * another one. The attribute with the same name, which ViewfinderView reads, lives in Attr
         * with the id 2130903061.
         */
        public static final int corner_color = 2130968746;
        public static final int dialog_cut = 2130968747;
        public static final int edit_hit_color = 2130968748;
        public static final int edit_text = 2130968749;
        public static final int encode_view = 2130968750;
        public static final int expandable_group_bg_color = 2130968751;
        public static final int expandable_group_text_color = 2130968752;
        public static final int float_transparent = 2130968753;
        public static final int footer_bg_color = 2130968754;
        public static final int footer_text_color = 2130968755;
        public static final int footer_text_press_color = 2130968756;
        public static final int fund_buy_sale = 2130968757;
        public static final int fund_out_input = 2130968758;
        public static final int gray = 2130968759;
        public static final int green = 2130968760;
        public static final int grgray = 2130968761;
        public static final int halving_line_color = 2130968762;
        public static final int header = 2130968763;
        public static final int header_bg_color = 2130968764;
        public static final int header_bg_color_tran = 2130968765;
        public static final int header_text_color = 2130968766;
        public static final int help_button_view = 2130968767;
        public static final int help_view = 2130968768;
        public static final int img_down_text_color = 2130968769;
        public static final int key_text_color = 2130968770;
        public static final int laser_color = 2130968771;
        public static final int lightblack = 2130968772;
        public static final int line_color = 2130968773;
        public static final int line_color_new = 2130968774;
        public static final int line_cut_mine = 2130968775;
        public static final int line_org_three = 2130968776;
        public static final int list_header = 2130968777;
        public static final int list_item = 2130968778;
        public static final int list_item_btn_change_bg_color = 2130968779;
        public static final int list_item_btn_default_bg_color = 2130968780;
        public static final int list_item_btn_text_color = 2130968781;
        public static final int list_item_describe_color = 2130968782;
        public static final int list_item_num_change_color = 2130968783;
        public static final int list_item_num_color = 2130968784;
        public static final int list_item_title_color = 2130968785;
        public static final int list_pull_color = 2130968786;
        public static final int list_select_color = 2130968787;
        public static final int login_btn_red = 2130968788;
        public static final int market_bg_color = 2130968789;
        public static final int market_bg_order_color = 2130968790;
        public static final int market_br_color = 2130968791;
        public static final int market_ma_blue = 2130968792;
        public static final int market_ma_red = 2130968793;
        public static final int market_ma_yellow = 2130968794;
        public static final int market_name_color = 2130968795;
        public static final int market_orderbg_color = 2130968796;
        public static final int market_select_color = 2130968797;
        public static final int market_trendbg_color = 2130968798;
        public static final int market_trendbg_color_new = 2130968799;
        public static final int market_unselect_color = 2130968800;
        public static final int market_volbg_color = 2130968801;
        public static final int market_white_color = 2130968802;
        public static final int market_ywkl_color = 2130968803;
        public static final int mine_blue_text = 2130968804;
        public static final int mine_position_gray = 2130968805;
        public static final int mine_position_red = 2130968806;
        public static final int mine_text = 2130968807;
        public static final int mine_yuan = 2130968808;
        public static final int modify_blue_text = 2130968809;
        public static final int my_position_type = 2130968810;
        public static final int my_user_down_text = 2130968811;
        public static final int notification_action_color_filter = 2130968812;
        public static final int notification_icon_bg_color = 2130968813;
        public static final int notification_material_background_media_default_color = 2130968814;
        public static final int orange_dark = 2130968815;
        public static final int pop_back_color = 2130968816;
        public static final int possible_result_points = 2130968817;
        public static final int primary_text_default_material_dark = 2130968818;
        public static final int red = 2130968819;
        public static final int red_other = 2130968820;
        public static final int result_image_border = 2130968821;
        public static final int result_minor_text = 2130968822;
        /**
         * result_point_color as a color resource is 2130968823. The attribute with the same name
         * is 2130903134 and sits at index 8 of Styleable.ViewfinderView. A layout can hand this
         * color to that attribute, but the two ids are never interchangeable.
         */
        public static final int result_point_color = 2130968823;
        public static final int result_points = 2130968824;
        public static final int result_text = 2130968825;
        public static final int result_view = 2130968826;
        public static final int ripple_material_light = 2130968827;
        public static final int sbc_header_text = 2130968828;
        public static final int sbc_header_view = 2130968829;
        public static final int sbc_layout_view = 2130968830;
        public static final int sbc_list_item = 2130968831;
        public static final int sbc_page_number_text = 2130968832;
        public static final int sbc_snippet_text = 2130968833;
        public static final int scan_corner_color = 2130968834;
        public static final int secondary_text_default_material_dark = 2130968835;
        public static final int secondary_text_default_material_light = 2130968836;
        public static final int self_exlv_group_graydark = 2130968837;
        public static final int seo_search_blue = 2130968838;
        public static final int share_text = 2130968839;
        public static final int share_view = 2130968840;
        public static final int spinner_down_bg = 2130968841;
        public static final int status_text = 2130968842;
        public static final int status_view = 2130968843;
        public static final int sub_text_color_c3c3c7 = 2130968844;
        public static final int sw_bg_color = 2130968845;
        public static final int switchtextcolor = 2130968846;
        public static final int tab_title_unselect_color = 2130968847;
        public static final int tb_munion_item_force = 2130968848;
        public static final int text_color_orange = 2130968849;
        public static final int text_gray = 2130968850;
        public static final int text_line = 2130968851;
        public static final int text_publisher_blue = 2130968852;
        public static final int text_red = 2130968853;
        public static final int thumbColor = 2130968854;
        public static final int title_bg_color = 2130968855;
        public static final int transparent = 2130968856;
        public static final int tv_01a8f3 = 2130968857;
        public static final int tv_0f323543 = 2130968858;
        public static final int tv_1c1d21 = 2130968859;
        public static final int tv_213e37 = 2130968860;
        public static final int tv_2f3740 = 2130968861;
        public static final int tv_323543 = 2130968862;
        public static final int tv_323544 = 2130968863;
        public static final int tv_36393E = 2130968864;
        public static final int tv_565b67 = 2130968865;
        public static final int tv_8a8d95 = 2130968866;
        public static final int tv_b7bbc4 = 2130968867;
        public static final int tv_down_color = 2130968868;
        public static final int tv_ed2b46 = 2130968869;
        public static final int tv_equal_color = 2130968870;
        public static final int tv_gray = 2130968871;
        public static final int tv_gray_color = 2130968872;
        public static final int tv_same_color = 2130968873;
        public static final int tv_same_mk_color = 2130968874;
        public static final int tv_txt_same_color = 2130968875;
        public static final int tv_up_color = 2130968876;
        public static final int umeng_socialize_color_group = 2130968877;
        public static final int umeng_socialize_comments_bg = 2130968878;
        public static final int umeng_socialize_divider = 2130968879;
        public static final int umeng_socialize_edit_bg = 2130968880;
        public static final int umeng_socialize_grid_divider_line = 2130968881;
        public static final int umeng_socialize_list_item_bgcolor = 2130968882;
        public static final int umeng_socialize_list_item_textcolor = 2130968883;
        public static final int umeng_socialize_text_friends_list = 2130968884;
        public static final int umeng_socialize_text_share_content = 2130968885;
        public static final int umeng_socialize_text_time = 2130968886;
        public static final int umeng_socialize_text_title = 2130968887;
        public static final int umeng_socialize_text_ucenter = 2130968888;
        public static final int umeng_socialize_ucenter_bg = 2130968889;
        public static final int user_bottom_bg = 2130968890;
        public static final int user_top_bg = 2130968891;
        public static final int viewfinder_frame = 2130968892;
        public static final int viewfinder_laser = 2130968893;
        public static final int viewfinder_mask = 2130968894;
        /**
         * This is the last Color2 entry. The 320 fields from account_blue_modified to white take
         * entries 0 to 319, so white is 2130968576 + 319 = 2130968895, which is 0x7F04013F.
         */
        public static final int white = 2130968895;
    }

    /**
     * Ids of dimension resources, type byte 0x05, base 2131034112 (0x7F050000). A dimension
     * becomes pixels through Resources calls such as getDimension, getDimensionPixelSize or
     * getDimensionPixelOffset, which apply the device density at run time. The id alone carries no
     * size.
     */
    public static final class Dimen {
        public static final int activity_horizontal_margin = 2131034112;
        public static final int activity_vertical_margin = 2131034113;
        public static final int alphabet_size = 2131034114;
        public static final int compat_button_inset_horizontal_material = 2131034115;
        public static final int compat_button_inset_vertical_material = 2131034116;
        public static final int compat_button_padding_horizontal_material = 2131034117;
        public static final int compat_button_padding_vertical_material = 2131034118;
        public static final int compat_control_corner_material = 2131034119;
        public static final int compat_notification_large_icon_max_height = 2131034120;
        public static final int compat_notification_large_icon_max_width = 2131034121;
        public static final int deal_view_check_pading = 2131034122;
        /**
         * Numbers inside names sort as text, so deal_view_width_90 (2131034125) comes after
         * deal_view_width_120 (2131034124): at the first differing character, '9' is above '1'.
         * The digits are not checked by any code here. The actual sizes live in the resources.
         */
        public static final int deal_view_width_110 = 2131034123;
        public static final int deal_view_width_120 = 2131034124;
        public static final int deal_view_width_90 = 2131034125;
        public static final int dimen_iv_recmmand_news_child_height = 2131034126;
        public static final int dimen_iv_recmmand_news_child_width = 2131034127;
        public static final int footer_height = 2131034128;
        public static final int footer_padding = 2131034129;
        public static final int header_height = 2131034130;
        public static final int home_module_text = 2131034131;
        public static final int key_height = 2131034132;
        public static final int key_height2 = 2131034133;
        public static final int notification_action_icon_size = 2131034134;
        public static final int notification_action_text_size = 2131034135;
        public static final int notification_big_circle_margin = 2131034136;
        public static final int notification_content_margin_start = 2131034137;
        public static final int notification_large_icon_height = 2131034138;
        public static final int notification_large_icon_width = 2131034139;
        public static final int notification_main_column_padding_top = 2131034140;
        public static final int notification_media_narrow_margin = 2131034141;
        public static final int notification_right_icon_size = 2131034142;
        public static final int notification_right_side_padding_top = 2131034143;
        public static final int notification_small_icon_background_padding = 2131034144;
        public static final int notification_small_icon_size_as_large = 2131034145;
        public static final int notification_subtext_size = 2131034146;
        public static final int notification_top_pad = 2131034147;
        public static final int notification_top_pad_large_text = 2131034148;
        public static final int pciture_view_pager_margin = 2131034149;
        public static final int picture_action_bar_button_margin = 2131034150;
        public static final int picture_action_bar_height = 2131034151;
        public static final int picture_action_bar_page_index_text_size = 2131034152;
        public static final int picture_album_column_margin = 2131034153;
        public static final int picture_album_item_title_height = 2131034154;
        public static final int picture_album_text_margin = 2131034155;
        public static final int picture_album_title_text_size = 2131034156;
        public static final int picture_album_top_margin = 2131034157;
        public static final int picture_album_view_margin = 2131034158;
        public static final int picture_album_view_margin_bottom = 2131034159;
        public static final int picture_count_text_size = 2131034160;
        public static final int picture_loading_text_top_margin = 2131034161;
        public static final int picture_pull_to_refresh_footer_height = 2131034162;
        public static final int picture_pull_to_refresh_last_update_time_text_size = 2131034163;
        public static final int picture_pull_to_refresh_last_update_time_top_margin = 2131034164;
        public static final int picture_pull_to_refresh_loading_text_size = 2131034165;
        public static final int picture_reload_text_size = 2131034166;
        public static final int picture_user_guide_margin = 2131034167;
        public static final int subtitle_corner_radius = 2131034168;
        public static final int subtitle_outline_width = 2131034169;
        public static final int subtitle_shadow_offset = 2131034170;
        public static final int subtitle_shadow_radius = 2131034171;
        /**
         * text_size_10 through text_size_32 take the consecutive ids 2131034172 to 2131034194,
         * which is 23 entries. Two-digit suffixes beginning with 1, 2 or 3 happen to sort in
         * numeric order among themselves.
         */
        public static final int text_size_10 = 2131034172;
        public static final int text_size_11 = 2131034173;
        public static final int text_size_12 = 2131034174;
        public static final int text_size_13 = 2131034175;
        public static final int text_size_14 = 2131034176;
        public static final int text_size_15 = 2131034177;
        public static final int text_size_16 = 2131034178;
        public static final int text_size_17 = 2131034179;
        public static final int text_size_18 = 2131034180;
        public static final int text_size_19 = 2131034181;
        public static final int text_size_20 = 2131034182;
        public static final int text_size_21 = 2131034183;
        public static final int text_size_22 = 2131034184;
        public static final int text_size_23 = 2131034185;
        public static final int text_size_24 = 2131034186;
        public static final int text_size_25 = 2131034187;
        public static final int text_size_26 = 2131034188;
        public static final int text_size_27 = 2131034189;
        public static final int text_size_28 = 2131034190;
        public static final int text_size_29 = 2131034191;
        public static final int text_size_30 = 2131034192;
        public static final int text_size_31 = 2131034193;
        public static final int text_size_32 = 2131034194;
        /**
         * The single-digit sizes come after text_size_32, because comparing text_size_7 with
         * text_size_32, '7' is above '3'. So 7, 8 and 9 take 2131034195 to 2131034197. An id
         * cannot be computed from the suffix: 2131034172 + (7 - 10) gives 2131034169, which is
         * subtitle_outline_width, not text_size_7.
         */
        public static final int text_size_7 = 2131034195;
        public static final int text_size_8 = 2131034196;
        public static final int text_size_9 = 2131034197;
        public static final int text_trade_main_earnings = 2131034198;
        public static final int trade_main_bottom_height = 2131034199;
        public static final int tv_13sp = 2131034200;
        public static final int umeng_socialize_pad_window_height = 2131034201;
        public static final int umeng_socialize_pad_window_width = 2131034202;
        /**
         * This is the last Dimen entry. The 92 fields take entries 0 to 91, so welcome_bootom is
         * 2131034112 + 91 = 2131034203, which is 0x7F05005B.
         */
        public static final int welcome_bootom = 2131034203;
    }

    /**
     * Ids of drawable resources, type byte 0x06, base 2131099648 (0x7F060000). A drawable is
     * loaded through getDrawable on Resources or a compat helper, which returns a new or shared
     * Drawable depending on that API. The same name may also exist in Attr, with a different type
     * and id.
     */
    public static final class Drawable2 {
        public static final int bg_anim = 2131099648;
        public static final int bg_dialog_btn_cancle = 2131099649;
        public static final int bg_dialog_btn_left = 2131099650;
        public static final int bg_loading = 2131099651;
        public static final int bg_loading_task = 2131099652;
        public static final int bg_send_email_toast = 2131099653;
        public static final int bnt_guide_press = 2131099654;
        public static final int broker_gray_border = 2131099655;
        public static final int btn_20212b = 2131099656;
        public static final int btn_check_course = 2131099657;
        public static final int btn_chujin = 2131099658;
        public static final int btn_clean_data = 2131099659;
        public static final int btn_enabled = 2131099660;
        public static final int btn_enabled_blue = 2131099661;
        public static final int btn_exchange_red = 2131099662;
        public static final int btn_ff4747 = 2131099663;
        public static final int btn_gray_empty = 2131099664;
        public static final int btn_gree_empty = 2131099665;
        public static final int btn_guide = 2131099666;
        public static final int btn_input_out_red = 2131099667;
        public static final int btn_keyboard_key = 2131099668;
        public static final int btn_left_bg = 2131099669;
        public static final int btn_left_bg_2 = 2131099670;
        public static final int btn_next_login = 2131099671;
        public static final int btn_pwd_select = 2131099672;
        public static final int btn_red = 2131099673;
        public static final int btn_red_dialog = 2131099674;
        public static final int btn_red_empty = 2131099675;
        public static final int btn_right_bg = 2131099676;
        public static final int btn_select_gray = 2131099677;
        public static final int btn_send_yzm_new = 2131099678;
        public static final int btn_subscribe_commit = 2131099679;
        public static final int btn_subscribe_reset = 2131099680;
        public static final int btn_theme_assist = 2131099681;
        /**
         * Drawable2.check (2131099682) and Attr.check (2130903050) share a name but are different
         * resources, with type bytes 0x06 and 0x03. Qualifying the reference with its nested class
         * decides which number a caller gets.
         */
        public static final int check = 2131099682;
        public static final int contact_listview_divider = 2131099683;
        public static final int corners_000000 = 2131099684;
        public static final int corners_03a6d9 = 2131099685;
        public static final int corners_151722 = 2131099686;
        public static final int corners_1a1b25 = 2131099687;
        public static final int corners_1d1e29 = 2131099688;
        public static final int corners_20212b = 2131099689;
        public static final int corners_20212b_large = 2131099690;
        public static final int corners_20222a = 2131099691;
        public static final int corners_21222d = 2131099692;
        public static final int corners_222931 = 2131099693;
        public static final int corners_282c30 = 2131099694;
        public static final int corners_2a67b7 = 2131099695;
        public static final int corners_2b2c3b = 2131099696;
        public static final int corners_2d3238 = 2131099697;
        public static final int corners_33373c = 2131099698;
        public static final int corners_535961 = 2131099699;
        public static final int corners_54565e = 2131099700;
        public static final int corners_6d727b = 2131099701;
        public static final int corners_7d0d10 = 2131099702;
        public static final int corners_8a8d95 = 2131099703;
        public static final int corners_a2a9b3 = 2131099704;
        public static final int corners_b8121d = 2131099705;
        public static final int corners_b8121d_center_null = 2131099706;
        public static final int corners_bg_new = 2131099707;
        public static final int corners_black = 2131099708;
        public static final int corners_black_1 = 2131099709;
        public static final int corners_blue = 2131099710;
        public static final int corners_border_c3c3c3 = 2131099711;
        public static final int corners_bottom_2a67b7 = 2131099712;
        public static final int corners_bottom_shoot = 2131099713;
        public static final int corners_btn_left_bg_3 = 2131099714;
        public static final int corners_cc0001 = 2131099715;
        public static final int corners_dc8200 = 2131099716;
        public static final int corners_empty_gray = 2131099717;
        public static final int corners_ffffff = 2131099718;
        public static final int corners_fund_account = 2131099719;
        public static final int corners_gray = 2131099720;
        public static final int corners_line_33343d = 2131099721;
        public static final int corners_red = 2131099722;
        public static final int corners_stroke_222931 = 2131099723;
        public static final int corners_text_2 = 2131099724;
        public static final int corners_text_3 = 2131099725;
        public static final int corners_top_292b39 = 2131099726;
        public static final int corners_white = 2131099727;
        public static final int course_img = 2131099728;
        public static final int cycle_03a6d9 = 2131099729;
        public static final int cycle_black = 2131099730;
        public static final int cycle_blue = 2131099731;
        public static final int cycle_c3c3c7 = 2131099732;
        public static final int cycle_circle = 2131099733;
        public static final int cycle_ed2b46 = 2131099734;
        public static final int cycle_ffffff = 2131099735;
        public static final int cycle_gray = 2131099736;
        public static final int cycle_gray_side = 2131099737;
        public static final int cycle_red = 2131099738;
        public static final int cycle_tran_side = 2131099739;
        public static final int cycle_tran_white = 2131099740;
        public static final int cycle_yellow_side = 2131099741;
        public static final int dash_view = 2131099742;
        public static final int dashed_line = 2131099743;
        public static final int dashed_line_4d4f57 = 2131099744;
        public static final int deal_icon = 2131099745;
        public static final int deal_icon_press = 2131099746;
        public static final int dialog_subscribe_close_icon = 2131099747;
        public static final int download_progressbar = 2131099748;
        public static final int edit_look_state = 2131099749;
        public static final int egame_fillbox = 2131099750;
        public static final int filter_logo = 2131099751;
        public static final int flash_off = 2131099752;
        public static final int flash_on = 2131099753;
        /**
         * guide_1 to guide_4 hold the consecutive ids 2131099754 to 2131099757, so guide_1 + i for
         * i from 0 to 3 currently reaches each one. That depends on sort order alone: a new
         * drawable whose name falls between guide_1 and guide_4 would move the later ones.
         */
        public static final int guide_1 = 2131099754;
        public static final int guide_2 = 2131099755;
        public static final int guide_3 = 2131099756;
        public static final int guide_4 = 2131099757;
        public static final int header_left = 2131099758;
        public static final int header_left_2 = 2131099759;
        public static final int header_search = 2131099760;
        public static final int help_textbg = 2131099761;
        public static final int home_banner_dot_select = 2131099762;
        public static final int home_banner_dot_unselect = 2131099763;
        public static final int home_icon = 2131099764;
        public static final int home_icon_press = 2131099765;
        public static final int ic_circle = 2131099766;
        public static final int ic_info_refresh = 2131099767;
        public static final int ic_launcher = 2131099768;
        public static final int ic_mine_right = 2131099769;
        public static final int ic_mine_right_min = 2131099770;
        public static final int ic_mine_share = 2131099771;
        public static final int ic_mine_share_new = 2131099772;
        public static final int ic_org_head = 2131099773;
        public static final int ic_position_right = 2131099774;
        public static final int ic_search = 2131099775;
        public static final int ic_turn_left = 2131099776;
        public static final int ic_un_network = 2131099777;
        public static final int ic_uphelp = 2131099778;
        public static final int ic_welcome = 2131099779;
        public static final int ic_yzm_red_new1 = 2131099780;
        public static final int ic_yzm_white_new = 2131099781;
        public static final int icon_convert_market_gray = 2131099782;
        public static final int icon_convert_market_red = 2131099783;
        public static final int icon_password_hide = 2131099784;
        public static final int icon_password_show = 2131099785;
        public static final int icon_return = 2131099786;
        public static final int icon_share_market = 2131099787;
        public static final int img_account_select_arr = 2131099788;
        public static final int img_bandcard_close = 2131099789;
        public static final int img_mine_right = 2131099790;
        public static final int img_none_dates = 2131099791;
        public static final int img_not_login_new = 2131099792;
        public static final int img_right = 2131099793;
        public static final int img_webchat_official_accounts_icon = 2131099794;
        public static final int info_dialog_bg = 2131099795;
        public static final int info_dialog_bg_new = 2131099796;
        public static final int info_icon = 2131099797;
        public static final int info_icon_press = 2131099798;
        public static final int item_recent_login_close = 2131099799;
        /**
         * item_text_color sits in Drawable2 even though its name reads like a color. The nested
         * class, not the name, fixes the resource type, so it is fetched as a drawable
         * (2131099800). No field of that name appears in Color2.
         */
        public static final int item_text_color = 2131099800;
        public static final int keyboard_backspace = 2131099801;
        public static final int keyboard_shift = 2131099802;
        public static final int load = 2131099803;
        public static final int loading = 2131099804;
        public static final int loginclose_icon = 2131099805;
        public static final int market_square_bg = 2131099806;
        public static final int mine_border_black = 2131099807;
        public static final int mine_border_black_solid = 2131099808;
        public static final int mine_border_white = 2131099809;
        public static final int mine_copylink = 2131099810;
        public static final int mine_gg = 2131099811;
        public static final int mine_message1 = 2131099812;
        public static final int mine_mm = 2131099813;
        public static final int mine_qq_friend1 = 2131099814;
        public static final int mine_qq_zone1 = 2131099815;
        public static final int mine_right = 2131099816;
        public static final int mine_sinal1 = 2131099817;
        public static final int mine_wx_circle1 = 2131099818;
        public static final int mine_wx_friend1 = 2131099819;
        public static final int my_icon = 2131099820;
        public static final int my_icon_press = 2131099821;
        public static final int notification_action_background = 2131099822;
        public static final int notification_bg = 2131099823;
        public static final int notification_bg_low = 2131099824;
        public static final int notification_bg_low_normal = 2131099825;
        public static final int notification_bg_low_pressed = 2131099826;
        public static final int notification_bg_normal = 2131099827;
        public static final int notification_bg_normal_pressed = 2131099828;
        public static final int notification_icon_background = 2131099829;
        public static final int notification_template_icon_bg = 2131099830;
        public static final int notification_template_icon_low_bg = 2131099831;
        public static final int notification_tile_bg = 2131099832;
        public static final int notify_panel_notification_icon_bg = 2131099833;
        public static final int page_select = 2131099834;
        public static final int page_unselect = 2131099835;
        public static final int phone = 2131099836;
        public static final int pop_myuser_down_color = 2131099837;
        public static final int progressbar_color = 2131099838;
        public static final int pull_list_loading = 2131099839;
        public static final int push = 2131099840;
        public static final int qq = 2131099841;
        public static final int retry_btn_default = 2131099842;
        public static final int retry_btn_press = 2131099843;
        public static final int retry_btn_selector = 2131099844;
        public static final int rujin_descript_close_icon = 2131099845;
        public static final int scan_image = 2131099846;
        public static final int scan_light = 2131099847;
        public static final int selecor_btn_sub_info_sure = 2131099848;
        public static final int selector_btn_bank = 2131099849;
        public static final int selector_btn_red = 2131099850;
        public static final int selector_btn_subscribe = 2131099851;
        public static final int selector_chujin_btn = 2131099852;
        public static final int selector_deal_item = 2131099853;
        public static final int selector_girdview_item = 2131099854;
        public static final int selector_guide_btn = 2131099855;
        public static final int selector_mineshare_item = 2131099856;
        public static final int selector_news = 2131099857;
        public static final int selector_pop = 2131099858;
        public static final int selector_rb_1c1d21_323543 = 2131099859;
        public static final int selector_recmmand_iv_newschild = 2131099860;
        public static final int selector_red_bg = 2131099861;
        public static final int selector_search_item = 2131099862;
        public static final int selector_share_friend = 2131099863;
        public static final int selector_share_qq = 2131099864;
        public static final int selector_share_wx = 2131099865;
        public static final int selector_share_zone = 2131099866;
        public static final int selector_spinner = 2131099867;
        public static final int selector_trade_button = 2131099868;
        public static final int selector_trade_mian_dialog_btn = 2131099869;
        public static final int selector_tv_01a8f3_213e37 = 2131099870;
        public static final int selector_tv_1c1d21_323543 = 2131099871;
        public static final int self_icon = 2131099872;
        public static final int self_icon_press = 2131099873;
        public static final int shadow_down = 2131099874;
        public static final int shadow_right = 2131099875;
        public static final int shape_bank_input = 2131099876;
        public static final int shape_button = 2131099877;
        public static final int shape_color_btn = 2131099878;
        public static final int shape_color_btn_gray = 2131099879;
        public static final int shape_divider_01 = 2131099880;
        public static final int shape_dongjie = 2131099881;
        public static final int shape_editview_message = 2131099882;
        public static final int shape_ll_corner_stroke = 2131099883;
        public static final int shape_mine_codeandshare = 2131099884;
        public static final int shape_pop_trade = 2131099885;
        public static final int shape_pop_trade_select = 2131099886;
        public static final int shape_progressbar_mini = 2131099887;
        public static final int shape_rect_gray = 2131099888;
        public static final int shape_rectangle_newguide = 2131099889;
        public static final int shape_red_padding = 2131099890;
        public static final int shape_share_rect_black = 2131099891;
        public static final int shape_share_rect_blue = 2131099892;
        public static final int shape_share_rect_red = 2131099893;
        public static final int shape_stock_search_linear = 2131099894;
        public static final int shape_transparent = 2131099895;
        public static final int shape_tv_corner_stroke = 2131099896;
        public static final int share_icon = 2131099897;
        public static final int square_00000000 = 2131099898;
        public static final int square_161722 = 2131099899;
        public static final int square_1a1b25 = 2131099900;
        public static final int square_1e1e25 = 2131099901;
        public static final int square_20212b = 2131099902;
        public static final int square_222931 = 2131099903;
        public static final int square_282c31 = 2131099904;
        public static final int square_292b39 = 2131099905;
        public static final int square_2a67b7 = 2131099906;
        public static final int square_bg = 2131099907;
        public static final int square_blue_bg = 2131099908;
        public static final int square_fund_record_bg = 2131099909;
        public static final int square_hollow_0e0f1a = 2131099910;
        public static final int square_keyboard_nor = 2131099911;
        public static final int square_keyboard_press = 2131099912;
        public static final int square_red_bg = 2131099913;
        public static final int square_red_bg_un = 2131099914;
        public static final int src_anim = 2131099915;
        public static final int switch_btn = 2131099916;
        public static final int switch_btn_off = 2131099917;
        public static final int switch_btn_on = 2131099918;
        public static final int switch_btn_slipper = 2131099919;
        public static final int sym_keyboard_done = 2131099920;
        public static final int sym_keyboard_search = 2131099921;
        public static final int table_h_divider = 2131099922;
        public static final int table_v_divider = 2131099923;
        public static final int tb_munion_icon = 2131099924;
        public static final int tb_munion_item_selector = 2131099925;
        public static final int toast_custom_bg = 2131099926;
        public static final int trade_bubble_bg_icon = 2131099927;
        public static final int umeng_common_gradient_green = 2131099928;
        public static final int umeng_common_gradient_orange = 2131099929;
        public static final int umeng_common_gradient_red = 2131099930;
        public static final int umeng_socialize_at_button = 2131099931;
        public static final int umeng_socialize_at_normal = 2131099932;
        public static final int umeng_socialize_at_selected = 2131099933;
        public static final int umeng_socialize_follow_check = 2131099934;
        public static final int umeng_socialize_follow_off = 2131099935;
        public static final int umeng_socialize_follow_on = 2131099936;
        public static final int umeng_socialize_location_off = 2131099937;
        public static final int umeng_socialize_oauth_check = 2131099938;
        public static final int umeng_socialize_oauth_check_off = 2131099939;
        public static final int umeng_socialize_oauth_check_on = 2131099940;
        public static final int umeng_socialize_qq_off = 2131099941;
        public static final int umeng_socialize_qq_on = 2131099942;
        public static final int umeng_socialize_qzone_off = 2131099943;
        public static final int umeng_socialize_qzone_on = 2131099944;
        public static final int umeng_socialize_title_back_bt = 2131099945;
        public static final int umeng_socialize_title_back_bt_normal = 2131099946;
        public static final int umeng_socialize_title_back_bt_selected = 2131099947;
        public static final int umeng_socialize_title_right_bt = 2131099948;
        public static final int umeng_socialize_title_right_bt_normal = 2131099949;
        public static final int umeng_socialize_title_right_bt_selected = 2131099950;
        public static final int umeng_socialize_title_tab_button_left = 2131099951;
        public static final int umeng_socialize_title_tab_button_right = 2131099952;
        public static final int umeng_socialize_title_tab_left_normal = 2131099953;
        public static final int umeng_socialize_title_tab_left_pressed = 2131099954;
        public static final int umeng_socialize_title_tab_right_normal = 2131099955;
        public static final int umeng_socialize_title_tab_right_pressed = 2131099956;
        public static final int umeng_socialize_wechat = 2131099957;
        public static final int umeng_socialize_wechat_gray = 2131099958;
        public static final int umeng_socialize_wxcircle = 2131099959;
        public static final int umeng_socialize_wxcircle_gray = 2131099960;
        public static final int umeng_socialize_x_button = 2131099961;
        public static final int umeng_update_btn_check_off_focused_holo_light = 2131099962;
        public static final int umeng_update_btn_check_off_holo_light = 2131099963;
        public static final int umeng_update_btn_check_off_pressed_holo_light = 2131099964;
        public static final int umeng_update_btn_check_on_focused_holo_light = 2131099965;
        public static final int umeng_update_btn_check_on_holo_light = 2131099966;
        public static final int umeng_update_btn_check_on_pressed_holo_light = 2131099967;
        public static final int umeng_update_button_cancel_bg_focused = 2131099968;
        public static final int umeng_update_button_cancel_bg_normal = 2131099969;
        public static final int umeng_update_button_cancel_bg_selector = 2131099970;
        public static final int umeng_update_button_cancel_bg_tap = 2131099971;
        public static final int umeng_update_button_check_selector = 2131099972;
        public static final int umeng_update_button_close_bg_selector = 2131099973;
        public static final int umeng_update_button_ok_bg_focused = 2131099974;
        public static final int umeng_update_button_ok_bg_normal = 2131099975;
        public static final int umeng_update_button_ok_bg_selector = 2131099976;
        public static final int umeng_update_button_ok_bg_tap = 2131099977;
        public static final int umeng_update_close_bg_normal = 2131099978;
        public static final int umeng_update_close_bg_tap = 2131099979;
        public static final int umeng_update_dialog_bg = 2131099980;
        public static final int umeng_update_title_bg = 2131099981;
        /**
         * This is the last Drawable2 entry. The 335 fields take entries 0 to 334, so
         * weibosdk_common_shadow_top is 2131099648 + 334 = 2131099982, which is 0x7F06014E.
         */
        public static final int weibosdk_common_shadow_top = 2131099982;
    }

    /**
     * Ids used to identify views and items, type byte 0x07, base 2131165184 (0x7F070000).
     * findViewById compares these numbers against the ids set on views. The same Id can appear in
     * several layouts, and a search returns null in any hierarchy where no view carries it.
     */
    public static final class Id {
        /**
         * FILL and STROKE come first only because uppercase letters sort before lowercase ones.
         * They take entries 0 and 1, which are 2131165184 and 2131165185.
         */
        public static final int FILL = 2131165184;
        public static final int STROKE = 2131165185;
        public static final int action0 = 2131165186;
        public static final int action_container = 2131165187;
        public static final int action_divider = 2131165188;
        public static final int action_image = 2131165189;
        public static final int action_text = 2131165190;
        public static final int actions = 2131165191;
        public static final int activity_second = 2131165192;
        public static final int all = 2131165193;
        public static final int async = 2131165194;
        public static final int auto_focus = 2131165195;
        public static final int blocking = 2131165196;
        public static final int bold = 2131165197;
        public static final int bottom = 2131165198;
        public static final int btn_camer = 2131165199;
        public static final int btn_cancel = 2131165200;
        public static final int btn_close = 2131165201;
        public static final int btn_delay = 2131165202;
        public static final int btn_dialog_left = 2131165203;
        public static final int btn_dialog_ok = 2131165204;
        public static final int btn_dialog_right = 2131165205;
        public static final int btn_edit = 2131165206;
        public static final int btn_experience = 2131165207;
        public static final int btn_fan = 2131165208;
        public static final int btn_flash = 2131165209;
        public static final int btn_forget = 2131165210;
        public static final int btn_ok = 2131165211;
        public static final int btn_pic = 2131165212;
        public static final int btn_skip = 2131165213;
        public static final int btn_switch_account = 2131165214;
        public static final int btn_update = 2131165215;
        public static final int btn_welcome = 2131165216;
        public static final int btn_xc = 2131165217;
        public static final int cancel_action = 2131165218;
        public static final int center = 2131165219;
        public static final int center_horizontal = 2131165220;
        public static final int center_vertical = 2131165221;
        public static final int chronometer = 2131165222;
        public static final int circle = 2131165223;
        public static final int clickRemove = 2131165224;
        public static final int clip_horizontal = 2131165225;
        public static final int clip_vertical = 2131165226;
        public static final int decode = 2131165227;
        public static final int decode_failed = 2131165228;
        public static final int decode_succeeded = 2131165229;
        public static final int dotview = 2131165230;
        public static final int encode_failed = 2131165231;
        public static final int encode_succeeded = 2131165232;
        public static final int end = 2131165233;
        public static final int end_padder = 2131165234;
        public static final int et_login_password = 2131165235;
        public static final int fill = 2131165236;
        public static final int fill_horizontal = 2131165237;
        public static final int fill_vertical = 2131165238;
        public static final int fl_my_container = 2131165239;
        public static final int flingRemove = 2131165240;
        public static final int forever = 2131165241;
        public static final int gesture_edit_lockView = 2131165242;
        public static final int gridview_share = 2131165243;
        public static final int icon = 2131165244;
        public static final int icon_group = 2131165245;
        public static final int img_back = 2131165246;
        public static final int img_clean_close = 2131165247;
        public static final int img_close = 2131165248;
        public static final int img_dialog_close = 2131165249;
        public static final int img_init = 2131165250;
        public static final int img_page_label1 = 2131165251;
        public static final int img_page_label2 = 2131165252;
        public static final int img_page_label3 = 2131165253;
        public static final int img_refresh = 2131165254;
        public static final int img_return = 2131165255;
        public static final int img_share = 2131165256;
        public static final int img_share_item = 2131165257;
        public static final int img_start = 2131165258;
        public static final int img_user_head = 2131165259;
        public static final int info = 2131165260;
        public static final int italic = 2131165261;
        public static final int iv_flash = 2131165262;
        public static final int iv_loading = 2131165263;
        public static final int keyboard_view = 2131165264;
        public static final int launch_product_query = 2131165265;
        public static final int layout_dialog_share = 2131165266;
        public static final int left = 2131165267;
        public static final int lin_header = 2131165268;
        public static final int line1 = 2131165269;
        public static final int line3 = 2131165270;
        public static final int line_bottom_tab = 2131165271;
        public static final int line_toast_parent = 2131165272;
        public static final int linear1 = 2131165273;
        public static final int ll_title = 2131165274;
        public static final int mProgressBar = 2131165275;
        public static final int media_actions = 2131165276;
        public static final int monospace = 2131165277;
        public static final int none = 2131165278;
        public static final int normal = 2131165279;
        public static final int notification_background = 2131165280;
        public static final int notification_main_column = 2131165281;
        public static final int notification_main_column_container = 2131165282;
        public static final int onDown = 2131165283;
        public static final int onLongPress = 2131165284;
        public static final int onMove = 2131165285;
        public static final int pb_loding_task = 2131165286;
        public static final int pop_layout = 2131165287;
        public static final int preview_view = 2131165288;
        public static final int progressBar = 2131165289;
        public static final int quit = 2131165290;
        public static final int repeat_login_content1 = 2131165291;
        public static final int repeat_login_content3 = 2131165292;
        public static final int restart_preview = 2131165293;
        public static final int return_scan_result = 2131165294;
        public static final int right = 2131165295;
        public static final int right_icon = 2131165296;
        public static final int right_side = 2131165297;
        public static final int rl_loading = 2131165298;
        public static final int round = 2131165299;
        public static final int sans = 2131165300;
        public static final int scanner_view = 2131165301;
        public static final int search_book_contents_failed = 2131165302;
        public static final int search_book_contents_succeeded = 2131165303;
        public static final int serif = 2131165304;
        public static final int start = 2131165305;
        public static final int status_bar_latest_event_content = 2131165306;
        /**
         * tag_first and tag_second, 2131165307 and 2131165308, are distinct ints with package byte
         * 0x7F. View.setTag(int, Object) requires its key to belong to an application package, and
         * ids of this form meet that rule. Two different keys keep separate values on the same
         * view.
         */
        public static final int tag_first = 2131165307;
        public static final int tag_second = 2131165308;
        public static final int tag_transition_group = 2131165309;
        public static final int tag_unhandled_key_event_manager = 2131165310;
        public static final int tag_unhandled_key_listeners = 2131165311;
        public static final int text = 2131165312;
        public static final int text2 = 2131165313;
        public static final int time = 2131165314;
        public static final int title = 2131165315;
        public static final int toast_text = 2131165316;
        public static final int top = 2131165317;
        /**
         * tvDeal through tvMsg come before tv_cancel because their sixth-position letters,
         * uppercase D, H, I, M (68 to 77), sort below the underscore (95). The camel-case and
         * underscore names therefore form two separate runs.
         */
        public static final int tvDeal = 2131165318;
        public static final int tvHome = 2131165319;
        public static final int tvInfo = 2131165320;
        public static final int tvMarket = 2131165321;
        public static final int tvMine = 2131165322;
        public static final int tvMsg = 2131165323;
        public static final int tv_cancel = 2131165324;
        public static final int tv_close = 2131165325;
        public static final int tv_close2 = 2131165326;
        public static final int tv_descript = 2131165327;
        public static final int tv_dialog_content_1 = 2131165328;
        public static final int tv_dialog_content_2 = 2131165329;
        public static final int tv_dialog_title = 2131165330;
        public static final int tv_edit_tip = 2131165331;
        public static final int tv_hint = 2131165332;
        public static final int tv_loding_msg = 2131165333;
        public static final int tv_mobile = 2131165334;
        public static final int tv_mobile_content = 2131165335;
        public static final int tv_one_line = 2131165336;
        public static final int tv_share_item = 2131165337;
        public static final int tv_text = 2131165338;
        public static final int tv_three_line = 2131165339;
        public static final int tv_title = 2131165340;
        public static final int tv_toast_auto_content = 2131165341;
        public static final int tv_toast_msg = 2131165342;
        public static final int tv_trade_info = 2131165343;
        public static final int tv_two_line = 2131165344;
        public static final int tv_update_content = 2131165345;
        public static final int tv_user_account = 2131165346;
        public static final int tv_version_name = 2131165347;
        public static final int umeng_common_icon_view = 2131165348;
        public static final int umeng_common_notification = 2131165349;
        public static final int umeng_common_notification_controller = 2131165350;
        public static final int umeng_common_progress_bar = 2131165351;
        public static final int umeng_common_progress_text = 2131165352;
        public static final int umeng_common_rich_notification_cancel = 2131165353;
        public static final int umeng_common_rich_notification_continue = 2131165354;
        public static final int umeng_common_title = 2131165355;
        public static final int viewfinder_content = 2131165356;
        public static final int viewfinder_view = 2131165357;
        public static final int vp_init = 2131165358;
        public static final int webview_show = 2131165359;
        public static final int wellcome_linearlayout = 2131165360;
        /**
         * This is the last Id entry. The 178 fields take entries 0 to 177, so wvData is 2131165184
         * + 177 = 2131165361, which is 0x7F0700B1.
         */
        public static final int wvData = 2131165361;
    }

    /**
     * Ids of integer resources, type byte 0x08, base 2131230720. The value is read through
     * Resources.getInteger, so status_bar_notification_info_maxnum is the id 2131230721, not the
     * maximum it names. Inside R2, the simple name Integer refers to this class, so any code
     * written in R2 that needs the boxed type must spell out java.lang.Integer.
     */
    public static final class Integer {
        public static final int cancel_button_image_alpha = 2131230720;
        public static final int status_bar_notification_info_maxnum = 2131230721;
    }

    /**
     * Ids of layout resources, type byte 0x09, base 2131296256 (0x7F090000). A layout id goes to
     * setContentView or LayoutInflater.inflate, and the tree that comes back holds views whose ids
     * come from the Id class. The view ids found in a tree depend on the layout, not on R2.
     */
    public static final class Layout {
        public static final int activity_appstart = 2131296256;
        public static final int activity_float_web = 2131296257;
        public static final int activity_gesture_discern = 2131296258;
        public static final int activity_gesture_edit = 2131296259;
        public static final int activity_gesture_reset = 2131296260;
        public static final int activity_main = 2131296261;
        public static final int activity_null = 2131296262;
        public static final int activity_scanner = 2131296263;
        public static final int activity_second = 2131296264;
        public static final int activity_web = 2131296265;
        public static final int activity_web_new = 2131296266;
        public static final int activity_welcome = 2131296267;
        public static final int dialog_camer_pic = 2131296268;
        public static final int dialog_gray = 2131296269;
        public static final int dialog_mine_share = 2131296270;
        public static final int dialog_norm = 2131296271;
        public static final int dialog_repeated_login = 2131296272;
        public static final int dialog_update_app = 2131296273;
        public static final int fragment_capture = 2131296274;
        public static final int fragment_market_new = 2131296275;
        public static final int fragment_zx = 2131296276;
        public static final int head_web = 2131296277;
        public static final int header = 2131296278;
        public static final int layout_share_item = 2131296279;
        public static final int layout_welcome = 2131296280;
        public static final int my_camera = 2131296281;
        public static final int notification_action = 2131296282;
        public static final int notification_action_tombstone = 2131296283;
        public static final int notification_media_action = 2131296284;
        public static final int notification_media_cancel_action = 2131296285;
        public static final int notification_template_big_media = 2131296286;
        public static final int notification_template_big_media_custom = 2131296287;
        public static final int notification_template_big_media_narrow = 2131296288;
        public static final int notification_template_big_media_narrow_custom = 2131296289;
        public static final int notification_template_custom_big = 2131296290;
        public static final int notification_template_icon_group = 2131296291;
        public static final int notification_template_lines_media = 2131296292;
        public static final int notification_template_media = 2131296293;
        public static final int notification_template_media_custom = 2131296294;
        public static final int notification_template_part_chronometer = 2131296295;
        public static final int notification_template_part_time = 2131296296;
        public static final int reset_gesture_by_loginpassword = 2131296297;
        public static final int toast_auto = 2131296298;
        public static final int toast_auto_left = 2131296299;
        public static final int toast_custom = 2131296300;
        public static final int toast_send_email = 2131296301;
        public static final int toolbar_scanner = 2131296302;
        public static final int trade_toast_info = 2131296303;
        public static final int umeng_common_download_notification = 2131296304;
        public static final int un_network = 2131296305;
        /**
         * This is the last Layout entry. The 51 fields take entries 0 to 50, so widget_diy_toast
         * is 2131296256 + 50 = 2131296306, which is 0x7F090032.
         */
        public static final int widget_diy_toast = 2131296306;
    }

    /**
     * Ids of raw resources, type byte 0x0A, base 2131361792. Resources.openRawResource turns such
     * an id into an InputStream, which the caller must close. R2 holds only the two keys, beep
     * (2131361792) and keep (2131361793), not the bytes.
     */
    public static final class Raw {
        public static final int beep = 2131361792;
        public static final int keep = 2131361793;
    }

    /**
     * Ids of string resources, type byte 0x0B, base 2131427328 (0x7F0B0000). getString or getText
     * resolves an id to the text for the current locale. Inside R2 the simple name String means
     * this nested class, so any code written in R2 that needs text must say java.lang.String.
     */
    public static final class String {
        /**
         * The fourteen names that start with UM open the block because uppercase sorts first.
         * UMAppUpdate is entry 0 and UMUpdateTitle is entry 13, which is 2131427341. Within the
         * group, UMUpdateCheck precedes UMUpdateContent because 'h' is below 'o'.
         */
        public static final int UMAppUpdate = 2131427328;
        public static final int UMBreak_Network = 2131427329;
        public static final int UMDialog_InstallAPK = 2131427330;
        public static final int UMGprsCondition = 2131427331;
        public static final int UMIgnore = 2131427332;
        public static final int UMNewVersion = 2131427333;
        public static final int UMNotNow = 2131427334;
        public static final int UMTargetSize = 2131427335;
        public static final int UMToast_IsUpdating = 2131427336;
        public static final int UMUpdateCheck = 2131427337;
        public static final int UMUpdateContent = 2131427338;
        public static final int UMUpdateNow = 2131427339;
        public static final int UMUpdateSize = 2131427340;
        public static final int UMUpdateTitle = 2131427341;
        public static final int action_settings = 2131427342;
        public static final int activity_search_result = 2131427343;
        public static final int activity_search_tv = 2131427344;
        public static final int alphe_vapad = 2131427345;
        public static final int app_name = 2131427346;
        public static final int app_use_error = 2131427347;
        public static final int callcenter_phone_number = 2131427348;
        public static final int callcenter_qq_number = 2131427349;
        public static final int churujin_bank_jh = 2131427350;
        public static final int clear_cache_descript_message = 2131427351;
        public static final int clear_cache_title_message = 2131427352;
        public static final int create_gesture_message = 2131427353;
        public static final int dialog_share_content = 2131427354;
        public static final int dialog_share_title = 2131427355;
        public static final int footer_hint_is_last_page = 2131427356;
        public static final int footer_hint_load_failed = 2131427357;
        public static final int footer_hint_load_normal = 2131427358;
        public static final int footer_hint_load_ready = 2131427359;
        public static final int footer_hint_load_succeeded = 2131427360;
        public static final int footer_hint_loading = 2131427361;
        public static final int forget_pwd = 2131427362;
        public static final int header_hint_refresh_failed = 2131427363;
        public static final int header_hint_refresh_loading = 2131427364;
        public static final int header_hint_refresh_normal = 2131427365;
        public static final int header_hint_refresh_ready = 2131427366;
        public static final int header_hint_refresh_succeeded = 2131427367;
        public static final int header_hint_refresh_time = 2131427368;
        public static final int home_text_1 = 2131427369;
        public static final int home_text_2 = 2131427370;
        public static final int home_text_3 = 2131427371;
        public static final int input_fund_message_1 = 2131427372;
        public static final int input_fund_message_2 = 2131427373;
        public static final int input_fund_message_3 = 2131427374;
        public static final int ms_bank_code = 2131427375;
        public static final int not_updated_yet = 2131427376;
        public static final int out_fund_info = 2131427377;
        public static final int page_footer_hint_is_last_page = 2131427378;
        public static final int page_footer_hint_load_failed = 2131427379;
        public static final int page_footer_hint_load_normal = 2131427380;
        public static final int page_footer_hint_load_ready = 2131427381;
        public static final int page_footer_hint_load_succeeded = 2131427382;
        public static final int page_footer_hint_loading = 2131427383;
        public static final int page_header_hint_refresh_failed = 2131427384;
        public static final int page_header_hint_refresh_loading = 2131427385;
        public static final int page_header_hint_refresh_normal = 2131427386;
        public static final int page_header_hint_refresh_ready = 2131427387;
        public static final int page_header_hint_refresh_succeeded = 2131427388;
        public static final int page_header_hint_refresh_time = 2131427389;
        public static final int picture_image_loading = 2131427390;
        public static final int picture_load_image_failed = 2131427391;
        public static final int picture_next_album = 2131427392;
        public static final int picture_previous_album = 2131427393;
        public static final int picture_save_fail = 2131427394;
        public static final int picture_save_succeed = 2131427395;
        public static final int pull_to_refresh = 2131427396;
        public static final int pull_to_refresh_footer_hint_ready = 2131427397;
        public static final int pull_to_refresh_header_hint_loading = 2131427398;
        public static final int pull_to_refresh_header_hint_normal = 2131427399;
        public static final int pull_to_refresh_header_hint_normal2 = 2131427400;
        public static final int pull_to_refresh_header_hint_ready = 2131427401;
        public static final int pull_to_refresh_header_last_time = 2131427402;
        public static final int pull_to_refresh_network_error = 2131427403;
        public static final int pull_to_refresh_no_more_data = 2131427404;
        public static final int pull_to_refresh_pull_label = 2131427405;
        public static final int pull_to_refresh_refreshing_label = 2131427406;
        public static final int pull_to_refresh_release_label = 2131427407;
        public static final int pull_to_refresh_tap_label = 2131427408;
        public static final int pushmsg_center_load_more_ongoing_text = 2131427409;
        public static final int pushmsg_center_no_more_msg = 2131427410;
        public static final int pushmsg_center_pull_down_text = 2131427411;
        public static final int pushmsg_center_pull_down_update_time = 2131427412;
        public static final int pushmsg_center_pull_release_text = 2131427413;
        public static final int pushmsg_center_pull_up_text = 2131427414;
        public static final int refreshing = 2131427415;
        public static final int release_to_refresh = 2131427416;
        public static final int rujin_Explain1 = 2131427417;
        public static final int rujin_Explain2 = 2131427418;
        public static final int search_balance = 2131427419;
        public static final int share_douban = 2131427420;
        public static final int share_qq = 2131427421;
        public static final int share_qqzone = 2131427422;
        public static final int share_renren = 2131427423;
        public static final int share_sina = 2131427424;
        public static final int share_tencent_weibo = 2131427425;
        public static final int share_tieba = 2131427426;
        public static final int share_url = 2131427427;
        public static final int share_wangyi = 2131427428;
        public static final int share_weixin = 2131427429;
        public static final int share_weixin_circle = 2131427430;
        public static final int status_bar_notification_info_overflow = 2131427431;
        public static final int subscribe_notice_content = 2131427432;
        public static final int switch_off = 2131427433;
        public static final int switch_on = 2131427434;
        public static final int szcq_copyright = 2131427435;
        public static final int szcq_service_email = 2131427436;
        public static final int tb_munion_tip_download_prefix = 2131427437;
        public static final int title_activity_contacts = 2131427438;
        public static final int umeng_common_action_cancel = 2131427439;
        public static final int umeng_common_action_continue = 2131427440;
        public static final int umeng_common_action_info_exist = 2131427441;
        public static final int umeng_common_action_pause = 2131427442;
        public static final int umeng_common_download_failed = 2131427443;
        public static final int umeng_common_download_finish = 2131427444;
        public static final int umeng_common_download_notification_prefix = 2131427445;
        public static final int umeng_common_icon = 2131427446;
        public static final int umeng_common_info_interrupt = 2131427447;
        public static final int umeng_common_network_break_alert = 2131427448;
        public static final int umeng_common_patch_finish = 2131427449;
        public static final int umeng_common_pause_notification_prefix = 2131427450;
        public static final int umeng_common_silent_download_finish = 2131427451;
        public static final int umeng_common_start_download_notification = 2131427452;
        public static final int umeng_common_start_patch_notification = 2131427453;
        public static final int umeng_example_home_btn_plus = 2131427454;
        public static final int umeng_share_success = 2131427455;
        public static final int umeng_socialize_back = 2131427456;
        public static final int umeng_socialize_cancel_btn_str = 2131427457;
        public static final int umeng_socialize_comment = 2131427458;
        public static final int umeng_socialize_comment_detail = 2131427459;
        public static final int umeng_socialize_content_hint = 2131427460;
        public static final int umeng_socialize_friends = 2131427461;
        public static final int umeng_socialize_img_des = 2131427462;
        public static final int umeng_socialize_login = 2131427463;
        public static final int umeng_socialize_login_qq = 2131427464;
        public static final int umeng_socialize_msg_hor = 2131427465;
        public static final int umeng_socialize_msg_min = 2131427466;
        public static final int umeng_socialize_msg_sec = 2131427467;
        public static final int umeng_socialize_near_At = 2131427468;
        public static final int umeng_socialize_network_break_alert = 2131427469;
        public static final int umeng_socialize_send = 2131427470;
        public static final int umeng_socialize_send_btn_str = 2131427471;
        public static final int umeng_socialize_share = 2131427472;
        public static final int umeng_socialize_share_content = 2131427473;
        public static final int umeng_socialize_text_add_custom_platform = 2131427474;
        public static final int umeng_socialize_text_authorize = 2131427475;
        public static final int umeng_socialize_text_choose_account = 2131427476;
        public static final int umeng_socialize_text_comment_hint = 2131427477;
        public static final int umeng_socialize_text_douban_key = 2131427478;
        public static final int umeng_socialize_text_friend_list = 2131427479;
        public static final int umeng_socialize_text_loading_message = 2131427480;
        public static final int umeng_socialize_text_login_fail = 2131427481;
        public static final int umeng_socialize_text_qq_key = 2131427482;
        public static final int umeng_socialize_text_qq_zone_key = 2131427483;
        public static final int umeng_socialize_text_renren_key = 2131427484;
        public static final int umeng_socialize_text_sina_key = 2131427485;
        public static final int umeng_socialize_text_tencent_key = 2131427486;
        public static final int umeng_socialize_text_tencent_no_connection = 2131427487;
        public static final int umeng_socialize_text_tencent_no_install = 2131427488;
        public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131427489;
        public static final int umeng_socialize_text_tencent_version_no_match = 2131427490;
        public static final int umeng_socialize_text_ucenter = 2131427491;
        public static final int umeng_socialize_text_unauthorize = 2131427492;
        public static final int umeng_socialize_text_visitor = 2131427493;
        public static final int umeng_socialize_text_waitting = 2131427494;
        public static final int umeng_socialize_text_waitting_message = 2131427495;
        public static final int umeng_socialize_text_waitting_qq = 2131427496;
        public static final int umeng_socialize_text_waitting_qzone = 2131427497;
        public static final int umeng_socialize_text_waitting_redirect = 2131427498;
        public static final int umeng_socialize_text_waitting_share = 2131427499;
        public static final int umeng_socialize_text_waitting_weixin = 2131427500;
        public static final int umeng_socialize_text_waitting_weixin_circle = 2131427501;
        public static final int umeng_socialize_text_waitting_yixin = 2131427502;
        public static final int umeng_socialize_text_waitting_yixin_circle = 2131427503;
        public static final int umeng_socialize_text_weixin_circle_key = 2131427504;
        public static final int umeng_socialize_text_weixin_key = 2131427505;
        public static final int umeng_socialize_tip_blacklist = 2131427506;
        public static final int umeng_socialize_tip_loginfailed = 2131427507;
        public static final int umeng_socialize_ucenter_login_title_guide = 2131427508;
        public static final int umeng_socialize_ucenter_login_title_platform = 2131427509;
        public static final int unwrapping_eid_message = 2131427510;
        public static final int unwrapping_qq_message = 2131427511;
        public static final int unwrapping_sina_message = 2131427512;
        public static final int unwrapping_weixin_message = 2131427513;
        public static final int updated_at = 2131427514;
        /**
         * url_billboard through url_subscribe are ordinary string resources, 2131427515 to
         * 2131427519. The ids carry no text, so whatever each one holds is known only at run time
         * through getString.
         */
        public static final int url_billboard = 2131427515;
        public static final int url_industry = 2131427516;
        public static final int url_product = 2131427517;
        public static final int url_rule = 2131427518;
        public static final int url_subscribe = 2131427519;
        public static final int user_appeal = 2131427520;
        /**
         * This is the last String entry. The 194 fields take entries 0 to 193, so xsearch_loading
         * is 2131427328 + 193 = 2131427521, which is 0x7F0B00C1.
         */
        public static final int xsearch_loading = 2131427521;
    }

    /**
     * Ids of style and theme resources, type byte 0x0C, base 2131492864 (0x7F0C0000). Such an id
     * can go to setTheme or serve as the defStyleRes argument of obtainStyledAttributes. In the
     * second case, the style supplies attribute values that the layout and theme leave unset.
     */
    public static final class Style {
        public static final int App10dpTheme = 2131492864;
        public static final int AppStartTheme = 2131492865;
        /**
         * Style.Switch (2131492866) is a style resource. The similarly named
         * Styleable.Switch_Style is an attribute array holding Attr.switchStyle, 2130903155. The
         * names alone do not link them; only code that passes both to obtainStyledAttributes
         * would.
         */
        public static final int Switch = 2131492866;
        public static final int TextAppearance_Compat_Notification = 2131492867;
        public static final int TextAppearance_Compat_Notification_Info = 2131492868;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131492869;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131492870;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131492871;
        public static final int TextAppearance_Compat_Notification_Media = 2131492872;
        public static final int TextAppearance_Compat_Notification_Time = 2131492873;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131492874;
        public static final int TextAppearance_Compat_Notification_Title = 2131492875;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131492876;
        public static final int Theme_Transparent = 2131492877;
        public static final int Theme_UMDefault = 2131492878;
        public static final int Theme_UMDialog = 2131492879;
        public static final int Widget_Compat_NotificationActionContainer = 2131492880;
        public static final int Widget_Compat_NotificationActionText = 2131492881;
        public static final int Widget_Support_CoordinatorLayout = 2131492882;
        public static final int account_text = 2131492883;
        public static final int all_screen_red_button_edge15_style = 2131492884;
        public static final int all_screen_red_button_style = 2131492885;
        public static final int blue_button_style = 2131492886;
        public static final int brokerage_out_des = 2131492887;
        public static final int brokerage_top = 2131492888;
        public static final int brokerpopwindow_anim_style = 2131492889;
        public static final int dialog = 2131492890;
        public static final int dialog_anim_share = 2131492891;
        public static final int dialog_fullscreen = 2131492892;
        public static final int dialog_left_button_new_style = 2131492893;
        public static final int dialog_one_button_style = 2131492894;
        public static final int dialog_right_button_style = 2131492895;
        public static final int edit_auto = 2131492896;
        public static final int et_auto = 2131492897;
        public static final int et_email = 2131492898;
        public static final int et_passwor = 2131492899;
        public static final int fundpwd_dialog = 2131492900;
        public static final int gray_btn_empty = 2131492901;
        public static final int gray_button_style = 2131492902;
        public static final int line_ll_subscribe_dialog = 2131492903;
        public static final int ll_subscribe_info_right = 2131492904;
        public static final int mine_code_top_text = 2131492905;
        public static final int mine_item_textview = 2131492906;
        public static final int mine_login_textview = 2131492907;
        public static final int mine_viewpager_item = 2131492908;
        public static final int my_card_dialog_style = 2131492909;
        public static final int my_property_top = 2131492910;
        public static final int my_subcribe_top = 2131492911;
        public static final int orang_btn = 2131492912;
        public static final int popwin_anim_style = 2131492913;
        public static final int push_item_textview = 2131492914;
        public static final int red_btn = 2131492915;
        public static final int red_btn_dialog = 2131492916;
        public static final int red_button_style = 2131492917;
        public static final int safe_left = 2131492918;
        public static final int security_item_textview = 2131492919;
        public static final int sell_use_text = 2131492920;
        public static final int shareAnimBottom = 2131492921;
        public static final int shareSocializeImage = 2131492922;
        public static final int show_text = 2131492923;
        public static final int subscribe_dialog = 2131492924;
        public static final int text_label_style = 2131492925;
        public static final int text_style = 2131492926;
        public static final int tv_h_average = 2131492927;
        public static final int tv_left_subscribe_dialog = 2131492928;
        public static final int tv_right_subscribe_dialog = 2131492929;
        public static final int tv_subscribe_include_bottom = 2131492930;
        public static final int tv_subscribe_info_describe = 2131492931;
        public static final int tv_subscribe_info_describe_right = 2131492932;
        public static final int umeng_socialize_action_bar_item_im = 2131492933;
        public static final int umeng_socialize_action_bar_item_tv = 2131492934;
        public static final int umeng_socialize_action_bar_itemlayout = 2131492935;
        public static final int umeng_socialize_dialog_anim_fade = 2131492936;
        public static final int umeng_socialize_dialog_animations = 2131492937;
        public static final int umeng_socialize_divider = 2131492938;
        public static final int umeng_socialize_edit_padding = 2131492939;
        public static final int umeng_socialize_list_item = 2131492940;
        public static final int umeng_socialize_popup_dialog = 2131492941;
        public static final int umeng_socialize_popup_dialog_anim = 2131492942;
        /**
         * This is the last Style entry. The 80 fields take entries 0 to 79, so
         * umeng_socialize_shareboard_animation is 2131492864 + 79 = 2131492943, which is
         * 0x7F0C004F.
         */
        public static final int umeng_socialize_shareboard_animation = 2131492943;
    }

    /**
     * Ids of XML resources, base 2131623936, which is 0x7F0E0000, so this block's type byte is
     * 0x0E. Resources.getXml turns such an id into an XmlResourceParser, which the caller should
     * close when done.
     */
    public static final class Xml {
        public static final int auto_char = 2131623936;
        public static final int auto_num = 2131623937;
        public static final int big_abc = 2131623938;
        public static final int buy_num = 2131623939;
        public static final int buy_num2 = 2131623940;
        public static final int login_char = 2131623941;
        public static final int login_num = 2131623942;
        public static final int login_num_ok = 2131623943;
        public static final int login_small_abc = 2131623944;
        public static final int provider_download_paths = 2131623945;
        public static final int provider_paths = 2131623946;
        public static final int s_char = 2131623947;
        public static final int s_num = 2131623948;
        public static final int s_only_num = 2131623949;
        public static final int search_char = 2131623950;
        public static final int search_num = 2131623951;
        public static final int serarch_user_num = 2131623952;
        public static final int sys_only_num = 2131623953;
        /**
         * This is the last Xml entry. The 19 fields take entries 0 to 18, so t_only_num is
         * 2131623936 + 18 = 2131623954, the largest id in R2. That is still below
         * Integer.MAX_VALUE, 2147483647, because package byte 0x7F keeps every app id positive.
         */
        public static final int t_only_num = 2131623954;
    }

    /**
     * Groups attribute-id arrays with the index constants that read them. When an array is passed
     * to obtainStyledAttributes, slot i of the returned TypedArray holds the value for the
     * attribute at position i. An index constant is therefore correct only for the array it is
     * named after. Every non-empty array here lists its ids in ascending order. Unlike the int
     * fields, the arrays are not compile-time constants: they are built when Styleable is
     * initialized, and all readers share the same array objects.
     */
    public static final class Styleable {
        /**
         * Holds three Attr ids, checked, normer_color and selected_color, in rising order
         * 2130903052 < 2130903119 < 2130903142. That order gives the indices 0, 1 and 2 declared
         * below.
         */
        public static final int[] CheckTextView = {2130903052, 2130903119, 2130903142};
        /**
         * The index constants are compile-time ints, copied into callers just like the resource
         * ids. If the array above is reordered, these values and every compiled reader must change
         * together.
         */
        public static final int CheckTextView_checked = 0;
        public static final int CheckTextView_normer_color = 1;
        public static final int CheckTextView_selected_color = 2;
        /**
         * The two android-package ids come before the app attribute alpha because any number below
         * 2130706432 (0x7F000000) sorts first. The android_ prefix of their index names marks
         * 16843173 and 16843551 as android attributes. alpha (2130903041) comes last, at index 2.
         */
        public static final int[] ColorStateListItem = {16843173, 16843551, 2130903041};
        /**
         * The index constants are declared in name order, not index order: alpha = 2 appears first
         * and android_color = 0 last. Match a constant to an array slot by its number, not by
         * where it sits in the list.
         */
        public static final int ColorStateListItem_alpha = 2;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        /**
         * keylines and statusBarBackground, 2130903088 and 2130903151. This array is separate from
         * CoordinatorLayout_Layout, which covers attributes set on the children of the layout.
         */
        public static final int[] CoordinatorLayout = {2130903088, 2130903151};
        /**
         * Seven ids: the android layout_gravity attribute, 16842931, at index 0, then
         * layout_anchor through layout_keyline, 2130903104 to 2130903109, at indices 1 to 6. Each
         * index is one more than the id's offset from 2130903103.
         */
        public static final int[] CoordinatorLayout_Layout = {16842931, 2130903104, 2130903105, 2130903106, 2130903107, 2130903108, 2130903109};
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        /**
         * CoordinatorLayout_keylines and CoordinatorLayout_statusBarBackground come after the
         * seven CoordinatorLayout_Layout_ constants because uppercase L sorts before lowercase k
         * and s. They still index the two-element CoordinatorLayout array, not the Layout one.
         */
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        /**
         * Sixteen ids from animate (2130903042) to value (2130903189), indexed 0 to 15 below.
         * Several names overlap with RoundProgressBar's _xz attributes: max, progress and
         * ringWidth here are separate ids from max_xz, progress_xz and ringWidth_xz there.
         */
        public static final int[] CustomAttributes = {2130903042, 2130903050, 2130903051, 2130903053, 2130903085, 2130903086, 2130903114, 2130903117, 2130903127, 2130903137, 2130903139, 2130903140, 2130903141, 2130903143, 2130903170, 2130903189};
        public static final int CustomAttributes_animate = 0;
        public static final int CustomAttributes_check = 1;
        public static final int CustomAttributes_checkBoxSize = 2;
        public static final int CustomAttributes_clickAfterRipple = 3;
        public static final int CustomAttributes_iconDrawable = 4;
        public static final int CustomAttributes_iconSize = 5;
        public static final int CustomAttributes_max = 6;
        public static final int CustomAttributes_min = 7;
        public static final int CustomAttributes_progress = 8;
        public static final int CustomAttributes_ringWidth = 9;
        public static final int CustomAttributes_rippleBorderRadius = 10;
        public static final int CustomAttributes_rippleColor = 11;
        public static final int CustomAttributes_rippleSpeed = 12;
        public static final int CustomAttributes_showNumberIndicator = 13;
        public static final int CustomAttributes_thumbSize = 14;
        public static final int CustomAttributes_value = 15;
        /**
         * borderRadius, src and type at indices 0, 1 and 2. src here is the app attribute
         * 2130903149, not an android-package attribute. A layout must set it in the app namespace
         * for this array to pick it up.
         */
        public static final int[] CustomImageView = {2130903045, 2130903149, 2130903186};
        public static final int CustomImageView_borderRadius = 0;
        public static final int CustomImageView_src = 1;
        public static final int CustomImageView_type = 2;
        /**
         * Four ids: action_color (2130903040), count (2130903062), dotSize (2130903063) and
         * normal_color (2130903118), read at indices 0 to 3.
         */
        public static final int[] DotViewGroup = {2130903040, 2130903062, 2130903063, 2130903118};
        public static final int DotViewGroup_action_color = 0;
        public static final int DotViewGroup_count = 1;
        public static final int DotViewGroup_dotSize = 2;
        public static final int DotViewGroup_normal_color = 3;
        /**
         * Eighteen ids from click_remove_id (2130903054) to use_default_controller (2130903188),
         * indexed 0 to 17. For example, float_alpha, 2130903070, is the ninth id, so
         * DragSortListView_float_alpha is 8.
         */
        public static final int[] DragSortListView = {2130903054, 2130903055, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903071, 2130903115, 2130903130, 2130903131, 2130903132, 2130903144, 2130903147, 2130903183, 2130903188};
        public static final int DragSortListView_click_remove_id = 0;
        public static final int DragSortListView_collapsed_height = 1;
        public static final int DragSortListView_drag_enabled = 2;
        public static final int DragSortListView_drag_handle_id = 3;
        public static final int DragSortListView_drag_scroll_start = 4;
        public static final int DragSortListView_drag_start_mode = 5;
        public static final int DragSortListView_drop_animation_duration = 6;
        public static final int DragSortListView_fling_handle_id = 7;
        public static final int DragSortListView_float_alpha = 8;
        public static final int DragSortListView_float_background_color = 9;
        public static final int DragSortListView_max_drag_scroll_speed = 10;
        public static final int DragSortListView_remove_animation_duration = 11;
        public static final int DragSortListView_remove_enabled = 12;
        public static final int DragSortListView_remove_mode = 13;
        public static final int DragSortListView_slide_shuffle_speed = 14;
        public static final int DragSortListView_sort_enabled = 15;
        public static final int DragSortListView_track_drag_sort = 16;
        public static final int DragSortListView_use_default_controller = 17;
        /**
         * The six consecutive fontProvider ids, 2130903073 to 2130903078. The FontFamily_ index
         * constants for this array appear after the FontFamilyFont array rather than next to their
         * own array.
         */
        public static final int[] FontFamily = {2130903073, 2130903074, 2130903075, 2130903076, 2130903077, 2130903078};
        /**
         * FontFamilyFont indices 0 to 4 belong to android-package attributes and 5 to 9 to app
         * attributes. android_fontWeight is 1 and android_fontStyle is 2 because their android ids
         * sort in that order, whatever their names say.
         */
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        /**
         * Ten ids: five android-package ids rising from 16844082 to 16844144, then the app
         * attributes font (2130903072), fontStyle, fontVariationSettings, fontWeight and ttcIndex
         * (2130903185). The android and app versions of each attribute are read from different
         * slots.
         */
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903072, 2130903079, 2130903080, 2130903081, 2130903185};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        /**
         * Seven ids: color_custom, color_error and color_move (2130903057 to 2130903059), count
         * (2130903062), line_custom_size and line_move_size (2130903110 and 2130903111), and
         * tryTimes (2130903184), at indices 0 to 6.
         */
        public static final int[] GestureLockViewGroup = {2130903057, 2130903058, 2130903059, 2130903062, 2130903110, 2130903111, 2130903184};
        public static final int GestureLockViewGroup_color_custom = 0;
        public static final int GestureLockViewGroup_color_error = 1;
        public static final int GestureLockViewGroup_color_move = 2;
        public static final int GestureLockViewGroup_count = 3;
        public static final int GestureLockViewGroup_line_custom_size = 4;
        public static final int GestureLockViewGroup_line_move_size = 5;
        public static final int GestureLockViewGroup_tryTimes = 6;
        /**
         * gifSource (2130903084) at index 0 and isOpaque (2130903087) at index 1.
         */
        public static final int[] GifTextureView = {2130903084, 2130903087};
        public static final int GifTextureView_gifSource = 0;
        public static final int GifTextureView_isOpaque = 1;
        /**
         * freezesAnimation (2130903083) at index 0 and loopCount (2130903112) at index 1. Gif
         * attributes are split between this array and GifTextureView.
         */
        public static final int[] GifView = {2130903083, 2130903112};
        public static final int GifView_freezesAnimation = 0;
        public static final int GifView_loopCount = 1;
        /**
         * Twelve android-package ids, all below 0x7F000000, rising from 16843165 to 16844051.
         * Indices follow array position: startColor is 0, endColor 1, type 2, centerX 3, and so on
         * to endY at 11.
         */
        public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        /**
         * Its first id, 16843173, is the same android color attribute that opens
         * ColorStateListItem. One attribute id may appear in several arrays, each with its own
         * index constant.
         */
        public static final int[] GradientColorItem = {16843173, 16844052};
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        /**
         * Declared in name order again. android_centerColor is 7, the eighth id 16843275, while
         * android_centerX is 3, the fourth id 16843170.
         */
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;
        /**
         * Eleven consecutive ids, 2130903089 to 2130903099, so within this array each index equals
         * the id minus 2130903089. For example, label_line_color at 2130903096 is index 7.
         */
        public static final int[] LabelView = {2130903089, 2130903090, 2130903091, 2130903092, 2130903093, 2130903094, 2130903095, 2130903096, 2130903097, 2130903098, 2130903099};
        public static final int LabelView_label_Left_Text = 0;
        public static final int LabelView_label_Left_Text_Color = 1;
        public static final int LabelView_label_Left_Text_Press_Color = 2;
        public static final int LabelView_label_Left_Text_Size = 3;
        public static final int LabelView_label_Right_Text_Color = 4;
        public static final int LabelView_label_Right_Text_Press_Color = 5;
        public static final int LabelView_label_Right_Text_Size = 6;
        public static final int LabelView_label_line_color = 7;
        public static final int LabelView_label_line_height = 8;
        public static final int LabelView_label_right_Text = 9;
        public static final int LabelView_label_space = 10;
        /**
         * Seven consecutive piv attributes, 2130903120 to 2130903126. Within this array, each
         * index equals the id minus 2130903120: pivPasswordLength, 2130903124, is index 4.
         */
        public static final int[] PasswordInputView = {2130903120, 2130903121, 2130903122, 2130903123, 2130903124, 2130903125, 2130903126};
        public static final int PasswordInputView_pivBorderColor = 0;
        public static final int PasswordInputView_pivBorderRadius = 1;
        public static final int PasswordInputView_pivBorderWidth = 2;
        public static final int PasswordInputView_pivPasswordColor = 3;
        public static final int PasswordInputView_pivPasswordLength = 4;
        public static final int PasswordInputView_pivPasswordRadius = 5;
        public static final int PasswordInputView_pivPasswordWidth = 6;
        /**
         * A single id, radius (2130903129), so the only valid index is 0.
         */
        public static final int[] RoundImageView = {2130903129};
        public static final int RoundImageView_radius = 0;
        /**
         * Eleven non-consecutive ids, from centreColor (2130903049) at index 0 to textSize_xz
         * (2130903167) at index 10. For example, startAngle, 2130903150, is the seventh id and so
         * index 6.
         */
        public static final int[] RoundProgressBar = {2130903049, 2130903116, 2130903128, 2130903135, 2130903136, 2130903138, 2130903150, 2130903152, 2130903162, 2130903163, 2130903167};
        public static final int RoundProgressBar_centreColor = 0;
        public static final int RoundProgressBar_max_xz = 1;
        public static final int RoundProgressBar_progress_xz = 2;
        public static final int RoundProgressBar_ringColor = 3;
        public static final int RoundProgressBar_ringProgressColor = 4;
        public static final int RoundProgressBar_ringWidth_xz = 5;
        public static final int RoundProgressBar_startAngle = 6;
        /**
         * The attribute named style, 2130903152, is the eighth id of RoundProgressBar, so its
         * index is 7.
         */
        public static final int RoundProgressBar_style = 7;
        public static final int RoundProgressBar_textColor_xz = 8;
        public static final int RoundProgressBar_textIsDisplayable = 9;
        public static final int RoundProgressBar_textSize_xz = 10;
        /**
         * Ten consecutive ids, 2130903172 to 2130903181, covering title_1_Text through title_space
         * in order. For example, title_line_color, 2130903178, is index 6.
         */
        public static final int[] SmoothTitleView = {2130903172, 2130903173, 2130903174, 2130903175, 2130903176, 2130903177, 2130903178, 2130903179, 2130903180, 2130903181};
        public static final int SmoothTitleView_title_1_Text = 0;
        public static final int SmoothTitleView_title_2_Text = 1;
        public static final int SmoothTitleView_title_3_Text = 2;
        public static final int SmoothTitleView_title_4_Text = 3;
        public static final int SmoothTitleView_title_Text_Size = 4;
        public static final int SmoothTitleView_title_default_Text_Color = 5;
        public static final int SmoothTitleView_title_line_color = 6;
        public static final int SmoothTitleView_title_line_height = 7;
        public static final int SmoothTitleView_title_press_Text_Color = 8;
        public static final int SmoothTitleView_title_space = 9;
        /**
         * Five ids: bigCircleColor and bigCircleSize (2130903043 and 2130903044), smallCircleColor
         * and smallCircleSize (2130903145 and 2130903146), and spacing (2130903148), at indices 0
         * to 4.
         */
        public static final int[] SweetIndicator = {2130903043, 2130903044, 2130903145, 2130903146, 2130903148};
        public static final int SweetIndicator_bigCircleColor = 0;
        public static final int SweetIndicator_bigCircleSize = 1;
        public static final int SweetIndicator_smallCircleColor = 2;
        public static final int SweetIndicator_smallCircleSize = 3;
        public static final int SweetIndicator_spacing = 4;
        /**
         * Eight ids. switchPadding (2130903154) at index 1 and switchTextAppearance (2130903156)
         * at index 2 are two ids apart, because switchStyle, 2130903155, belongs to Switch_Style
         * and not to this array.
         */
        public static final int[] SwitchButton = {2130903153, 2130903154, 2130903156, 2130903164, 2130903165, 2130903169, 2130903171, 2130903182};
        public static final int SwitchButton_switchMinWidth = 0;
        public static final int SwitchButton_switchPadding = 1;
        public static final int SwitchButton_switchTextAppearance = 2;
        public static final int SwitchButton_textOff = 3;
        public static final int SwitchButton_textOn = 4;
        public static final int SwitchButton_thumb = 5;
        public static final int SwitchButton_thumbTextPadding = 6;
        public static final int SwitchButton_track = 7;
        /**
         * One element, switchStyle (2130903155), at index 0. It is kept apart from SwitchButton's
         * attributes.
         */
        public static final int[] Switch_Style = {2130903155};
        public static final int Switch_Style_switchStyle = 0;
        /**
         * Eight app attributes whose names match android ones, for example textColor (2130903158)
         * at index 1 and typeface (2130903187) at index 7. Their 0x7F ids make them app
         * attributes, so a value a layout sets as android:textColor is not returned at
         * TextAppearance_textColor.
         */
        public static final int[] TextAppearance = {2130903157, 2130903158, 2130903159, 2130903160, 2130903161, 2130903166, 2130903168, 2130903187};
        public static final int TextAppearance_textAllCaps = 0;
        public static final int TextAppearance_textColor = 1;
        public static final int TextAppearance_textColorHighlight = 2;
        public static final int TextAppearance_textColorHint = 3;
        public static final int TextAppearance_textColorLink = 4;
        public static final int TextAppearance_textSize = 5;
        public static final int TextAppearance_textStyle = 6;
        public static final int TextAppearance_typeface = 7;
        /**
         * An empty array with no index constants. A TypedArray built from it reports length() 0
         * and has no slot for any index.
         */
        public static final int[] TimeTextView = new int[0];
        /**
         * Nine ids from corner_color (2130903061) to result_point_color (2130903134). label_text,
         * label_text_color and label_text_size (2130903100 to 2130903102) take indices 2 to 4.
         * They are separate from LabelView's label_ attributes.
         */
        public static final int[] ViewfinderView = {2130903061, 2130903082, 2130903100, 2130903101, 2130903102, 2130903103, 2130903113, 2130903133, 2130903134};
        public static final int ViewfinderView_corner_color = 0;
        public static final int ViewfinderView_frame_color = 1;
        public static final int ViewfinderView_label_text = 2;
        public static final int ViewfinderView_label_text_color = 3;
        public static final int ViewfinderView_label_text_size = 4;
        public static final int ViewfinderView_laser_color = 5;
        public static final int ViewfinderView_mask_color = 6;
        public static final int ViewfinderView_result_color = 7;
        public static final int ViewfinderView_result_point_color = 8;
        /**
         * Three consecutive border ids, 2130903046 to 2130903048, at indices 0 to 2. The lowercase
         * first letter places this array after all the names that begin with an uppercase letter.
         */
        public static final int[] circleImageView = {2130903046, 2130903047, 2130903048};
        public static final int circleImageView_border_inside_color = 0;
        public static final int circleImageView_border_outside_color = 1;
        public static final int circleImageView_border_thickness = 2;
        /**
         * A single id, color (2130903056), read at index 0. It is the last array in Styleable
         * because 'h' sorts after 'c' in circleImageView.
         */
        public static final int[] horProgressBar = {2130903056};
        public static final int horProgressBar_color = 0;
    }
}
