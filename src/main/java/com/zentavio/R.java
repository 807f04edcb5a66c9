package com.zentavio;

public final class R {

	private R() {
	}

	public static final class anim {
		public static final int activity_alpha_action_in = 0x7f010000;
		public static final int activity_reanim = 0x7f010001;
		public static final int address_edit_2_selector = 0x7f010002;
		public static final int address_edit_selector = 0x7f010003;
		public static final int animation_list = 0x7f010004;
		public static final int base_slide_bottom_in = 0x7f010005;
		public static final int base_slide_bottom_out = 0x7f010006;
		public static final int base_slide_left_in = 0x7f010007;
		public static final int base_slide_left_out = 0x7f010008;
		public static final int base_slide_right_in = 0x7f010009;
		public static final int base_slide_right_out = 0x7f01000a;
		public static final int base_slide_stop_center = 0x7f01000b;
		public static final int class_list_select = 0x7f01000c;
		public static final int dialog_enter = 0x7f01000d;
		public static final int dialog_exit = 0x7f01000e;
		public static final int dialog_lower = 0x7f01000f;
		public static final int dialog_upper = 0x7f010010;
		public static final int gift_card_selector = 0x7f010011;
		public static final int hd_fade_in = 0x7f010012;
		public static final int hd_fade_out = 0x7f010013;
		public static final int hd_head_in = 0x7f010014;
		public static final int hd_head_out = 0x7f010015;
		public static final int hd_hold = 0x7f010016;
		public static final int hd_push_bottom_in = 0x7f010017;
		public static final int hd_push_bottom_out = 0x7f010018;
		public static final int hd_push_top_in = 0x7f010019;
		public static final int hd_push_top_in2 = 0x7f01001a;
		public static final int hd_push_top_out = 0x7f01001b;
		public static final int hd_push_top_out2 = 0x7f01001c;
		public static final int hd_slide_in_from_left = 0x7f01001d;
		public static final int hd_slide_in_from_right = 0x7f01001e;
		public static final int hd_slide_out_to_left = 0x7f01001f;
		public static final int hd_slide_out_to_right = 0x7f010020;
		public static final int item_select = 0x7f010021;
		public static final int main_animation = 0x7f010022;
		public static final int more_account = 0x7f010023;
		public static final int more_down_user = 0x7f010024;
		public static final int more_up = 0x7f010025;
		public static final int more_up_user = 0x7f010026;
		public static final int more_updown = 0x7f010027;
		public static final int more_updown_nomal = 0x7f010028;
		public static final int more_updown_user = 0x7f010029;
		public static final int more_user = 0x7f01002a;
		public static final int move_up = 0x7f01002b;
		public static final int pament_gift_bg = 0x7f01002c;
		public static final int payment_item_normal = 0x7f01002d;
		public static final int payment_item_pressed = 0x7f01002e;
		public static final int payment_top_item_normal = 0x7f01002f;
		public static final int payment_top_item_pressed = 0x7f010030;
		public static final int pb_default = 0x7f010031;
		public static final int popup_bottom_in = 0x7f010032;
		public static final int popup_bottom_out = 0x7f010033;
		public static final int popupwindow_in = 0x7f010034;
		public static final int popupwindow_in2 = 0x7f010035;
		public static final int popupwindow_out = 0x7f010036;
		public static final int popupwindow_out2 = 0x7f010037;
		public static final int quick_rounded_rectangle = 0x7f010038;
		public static final int rotate = 0x7f010039;
		public static final int shape_rounded_rectangle = 0x7f01003a;
		public static final int shape_rounded_rectangle_brand = 0x7f01003b;
		public static final int shape_rounded_rectangle_down = 0x7f01003c;
		public static final int shape_rounded_rectangle_groupon = 0x7f01003d;
		public static final int shape_rounded_rectangle_pay = 0x7f01003e;
		public static final int slide_in_from_bottom = 0x7f01003f;
		public static final int slide_in_from_top = 0x7f010040;
		public static final int slide_out_to_bottom = 0x7f010041;
		public static final int slide_out_to_top = 0x7f010042;
		public static final int translate_down = 0x7f010043;
		public static final int translate_down_current = 0x7f010044;
		public static final int translate_up = 0x7f010045;
		public static final int translate_up_current = 0x7f010046;
		public static final int update_loading_progressbar_anim = 0x7f010047;
		public static final int ysf_anim_popup_in = 0x7f010048;
		public static final int ysf_anim_popup_out = 0x7f010049;
		public static final int zoom_enter = 0x7f01004a;
		public static final int zoom_exit = 0x7f01004b;

		private anim() {
		}
	}

	public static final class array {
		public static final int ysf_dialog_items_queue = 0x7f020000;

		private array() {
		}
	}

	public static final class attr {
		public static final int AfterSaleImage = 0x7f030000;
		public static final int AfterSaleText = 0x7f030001;
		public static final int AfterSaleTextcolor = 0x7f030002;
		public static final int actionSheetBackground = 0x7f030003;
		public static final int actionSheetPadding = 0x7f030004;
		public static final int actionSheetStyle = 0x7f030005;
		public static final int actionSheetTextSize = 0x7f030006;
		public static final int auto_select_effect = 0x7f030007;
		public static final int bubble_angle = 0x7f030008;
		public static final int bubble_arrowHeight = 0x7f030009;
		public static final int bubble_arrowLocation = 0x7f03000a;
		public static final int bubble_arrowOffset = 0x7f03000b;
		public static final int bubble_arrowTop = 0x7f03000c;
		public static final int bubble_arrowWidth = 0x7f03000d;
		public static final int cancelButtonBackground = 0x7f03000e;
		public static final int cancelButtonMarginTop = 0x7f03000f;
		public static final int cancelButtonTextColor = 0x7f030010;
		public static final int cardBackgroundColor = 0x7f030011;
		public static final int cardCornerRadius = 0x7f030012;
		public static final int cardElevation = 0x7f030013;
		public static final int cardMaxElevation = 0x7f030014;
		public static final int cardPreventCornerOverlap = 0x7f030015;
		public static final int cardUseCompatPadding = 0x7f030016;
		public static final int centered = 0x7f030017;
		public static final int chat_radius = 0x7f030018;
		public static final int clickable = 0x7f030019;
		public static final int clipPadding = 0x7f03001a;
		public static final int contentPadding = 0x7f03001b;
		public static final int contentPaddingBottom = 0x7f03001c;
		public static final int contentPaddingLeft = 0x7f03001d;
		public static final int contentPaddingRight = 0x7f03001e;
		public static final int contentPaddingTop = 0x7f03001f;
		public static final int customView = 0x7f030020;
		public static final int deleteButtonRes = 0x7f030021;
		public static final int emptyView = 0x7f030022;
		public static final int enable = 0x7f030023;
		public static final int errorView = 0x7f030024;
		public static final int fadeDelay = 0x7f030025;
		public static final int fadeLength = 0x7f030026;
		public static final int fades = 0x7f030027;
		public static final int fillColor = 0x7f030028;
		public static final int footerColor = 0x7f030029;
		public static final int footerIndicatorHeight = 0x7f03002a;
		public static final int footerIndicatorStyle = 0x7f03002b;
		public static final int footerIndicatorUnderlinePadding = 0x7f03002c;
		public static final int footerLineHeight = 0x7f03002d;
		public static final int footerPadding = 0x7f03002e;
		public static final int gapWidth = 0x7f03002f;
		public static final int gravity = 0x7f030030;
		public static final int hdBigEmojiconRows = 0x7f030031;
		public static final int hdEmojiconColumns = 0x7f030032;
		public static final int hintText = 0x7f030033;
		public static final int image = 0x7f030034;
		public static final int initValue = 0x7f030035;
		public static final int left_bottom_radius = 0x7f030036;
		public static final int left_top_radius = 0x7f030037;
		public static final int linePosition = 0x7f030038;
		public static final int lineWidth = 0x7f030039;
		public static final int loadingView = 0x7f03003a;
		public static final int maxValue = 0x7f03003b;
		public static final int max_select = 0x7f03003c;
		public static final int minValue = 0x7f03003d;
		public static final int msgListMyBubbleBackground = 0x7f03003e;
		public static final int msgListOtherBubbleBackground = 0x7f03003f;
		public static final int msgListShowUserAvatar = 0x7f030040;
		public static final int msgListShowUserNick = 0x7f030041;
		public static final int noNetworkView = 0x7f030042;
		public static final int numColumns = 0x7f030043;
		public static final int otherButtonBottomBackground = 0x7f030044;
		public static final int otherButtonMiddleBackground = 0x7f030045;
		public static final int otherButtonSingleBackground = 0x7f030046;
		public static final int otherButtonSpacing = 0x7f030047;
		public static final int otherButtonTextColor = 0x7f030048;
		public static final int otherButtonTopBackground = 0x7f030049;
		public static final int pageColor = 0x7f03004a;
		public static final int pstsDividerColor = 0x7f03004b;
		public static final int pstsDividerPadding = 0x7f03004c;
		public static final int pstsIndicatorColor = 0x7f03004d;
		public static final int pstsIndicatorHeight = 0x7f03004e;
		public static final int pstsScrollOffset = 0x7f03004f;
		public static final int pstsShouldExpand = 0x7f030050;
		public static final int pstsTabBackground = 0x7f030051;
		public static final int pstsTabPaddingLeftRight = 0x7f030052;
		public static final int pstsTextAllCaps = 0x7f030053;
		public static final int pstsUnderlineColor = 0x7f030054;
		public static final int pstsUnderlineHeight = 0x7f030055;
		public static final int ptrAdapterViewBackground = 0x7f030056;
		public static final int ptrAnimationStyle = 0x7f030057;
		public static final int ptrDrawable = 0x7f030058;
		public static final int ptrDrawableBottom = 0x7f030059;
		public static final int ptrDrawableEnd = 0x7f03005a;
		public static final int ptrDrawableStart = 0x7f03005b;
		public static final int ptrDrawableTop = 0x7f03005c;
		public static final int ptrHeaderBackground = 0x7f03005d;
		public static final int ptrHeaderSubTextColor = 0x7f03005e;
		public static final int ptrHeaderTextAppearance = 0x7f03005f;
		public static final int ptrHeaderTextColor = 0x7f030060;
		public static final int ptrListViewExtrasEnabled = 0x7f030061;
		public static final int ptrMode = 0x7f030062;
		public static final int ptrOverScroll = 0x7f030063;
		public static final int ptrRefreshableViewBackground = 0x7f030064;
		public static final int ptrRotateDrawableWhilePulling = 0x7f030065;
		public static final int ptrScrollingWhileRefreshingEnabled = 0x7f030066;
		public static final int ptrShowIndicator = 0x7f030067;
		public static final int ptrSubHeaderTextAppearance = 0x7f030068;
		public static final int radius = 0x7f030069;
		public static final int requestView = 0x7f03006a;
		public static final int rightLabel = 0x7f03006b;
		public static final int rightLabelStyle = 0x7f03006c;
		public static final int right_bottom_radius = 0x7f03006d;
		public static final int right_top_radius = 0x7f03006e;
		public static final int selectedBold = 0x7f03006f;
		public static final int selectedColor = 0x7f030070;
		public static final int snap = 0x7f030071;
		public static final int starCount = 0x7f030072;
		public static final int starEmpty = 0x7f030073;
		public static final int starFill = 0x7f030074;
		public static final int starImageSize = 0x7f030075;
		public static final int strokeColor = 0x7f030076;
		public static final int strokeWidth = 0x7f030077;
		public static final int text = 0x7f030078;
		public static final int textColor = 0x7f030079;
		public static final int textSize = 0x7f03007a;
		public static final int timenum = 0x7f03007b;
		public static final int titleBarBackground = 0x7f03007c;
		public static final int titleBarLeftImage = 0x7f03007d;
		public static final int titleBarRightImage = 0x7f03007e;
		public static final int titleBarTitle = 0x7f03007f;
		public static final int titlePadding = 0x7f030080;
		public static final int topPadding = 0x7f030081;
		public static final int unselectedColor = 0x7f030082;
		public static final int vpiCirclePageIndicatorStyle = 0x7f030083;
		public static final int vpiIconPageIndicatorStyle = 0x7f030084;
		public static final int vpiLinePageIndicatorStyle = 0x7f030085;
		public static final int vpiTabPageIndicatorStyle = 0x7f030086;
		public static final int vpiTitlePageIndicatorStyle = 0x7f030087;
		public static final int vpiUnderlinePageIndicatorStyle = 0x7f030088;
		public static final int ysf_fntMaxLines = 0x7f030089;
		public static final int ysf_fntText = 0x7f03008a;
		public static final int ysf_fntTextColor = 0x7f03008b;
		public static final int ysf_fntTextSize = 0x7f03008c;
		public static final int ysf_siv_border_color = 0x7f03008d;
		public static final int ysf_siv_border_overlay = 0x7f03008e;
		public static final int ysf_siv_border_width = 0x7f03008f;
		public static final int ysf_siv_fill_color = 0x7f030090;
		public static final int ysf_siv_shape = 0x7f030091;

		private attr() {
		}
	}

	public static final class bool {
		public static final int default_circle_indicator_centered = 0x7f040000;
		public static final int default_circle_indicator_snap = 0x7f040001;
		public static final int default_line_indicator_centered = 0x7f040002;
		public static final int default_title_indicator_selected_bold = 0x7f040003;
		public static final int default_underline_indicator_fades = 0x7f040004;

		private bool() {
		}
	}


    public static final class color {
        public static final int article_row_text_color = 0x7f050000;
        public static final int articles_divider_color = 0x7f050001;
        public static final int bg = 0x7f050002;
        public static final int black = 0x7f050003;
        public static final int bottom_customer_text_color = 0x7f050004;
        public static final int brand_tv_select = 0x7f050005;
        public static final int btn_blue_normal = 0x7f050006;
        public static final int btn_blue_pressed = 0x7f050007;
        public static final int btn_gray_normal = 0x7f050008;
        public static final int btn_gray_pressed_status = 0x7f050009;
        public static final int cardview_dark_background = 0x7f05000a;
        public static final int cardview_light_background = 0x7f05000b;
        public static final int cardview_shadow_end_color = 0x7f05000c;
        public static final int cardview_shadow_start_color = 0x7f05000d;
        public static final int color_00000000 = 0x7f05000e;
        public static final int color_101010 = 0x7f05000f;
        public static final int color_171717 = 0x7f050010;
        public static final int color_181818 = 0x7f050011;
        public static final int color_2e2118 = 0x7f050012;
        public static final int color_333333 = 0x7f050013;
        public static final int color_33624e40 = 0x7f050014;
        public static final int color_424242 = 0x7f050015;
        public static final int color_462b20 = 0x7f050016;
        public static final int color_472b20 = 0x7f050017;
        public static final int color_4f4f4f = 0x7f050018;
        public static final int color_567ec8 = 0x7f050019;
        public static final int color_666666 = 0x7f05001a;
        public static final int color_6e6e6e = 0x7f05001b;
        public static final int color_730004 = 0x7f05001c;
        public static final int color_757575 = 0x7f05001d;
        public static final int color_787879 = 0x7f05001e;
        public static final int color_7b0f13 = 0x7f05001f;
        public static final int color_999999 = 0x7f050020;
        public static final int color_9a9a9a = 0x7f050021;
        public static final int color_9c9c9c = 0x7f050022;
        public static final int color_aa3b2a1f = 0x7f050023;
        public static final int color_acacac = 0x7f050024;
        public static final int color_b4b4b4 = 0x7f050025;
        public static final int color_b5b5b5 = 0x7f050026;
        public static final int color_b70171 = 0x7f050027;
        public static final int color_blue = 0x7f050028;
        public static final int color_c21513 = 0x7f050029;
        public static final int color_c2a373 = 0x7f05002a;
        public static final int color_c4c5c5 = 0x7f05002b;
        public static final int color_c60072 = 0x7f05002c;
        public static final int color_c71937 = 0x7f05002d;
        public static final int color_c8c8c8 = 0x7f05002e;
        public static final int color_ca5f99 = 0x7f05002f;
        public static final int color_cccccc = 0x7f050030;
        public static final int color_d4d8df = 0x7f050031;
        public static final int color_dddddd = 0x7f050032;
        public static final int color_de0200 = 0x7f050033;
        public static final int color_dedede = 0x7f050034;
        public static final int color_df0000 = 0x7f050035;
        public static final int color_e0dcd9 = 0x7f050036;
        public static final int color_e6e6e6 = 0x7f050037;
        public static final int color_e8e8e8 = 0x7f050038;
        public static final int color_e9e9e9 = 0x7f050039;
        public static final int color_ebebeb = 0x7f05003a;
        public static final int color_ecb0d4 = 0x7f05003b;
        public static final int color_ececec = 0x7f05003c;
        public static final int color_ededed = 0x7f05003d;
        public static final int color_eeeeee = 0x7f05003e;
        public static final int color_efefef = 0x7f05003f;
        public static final int color_f3efec = 0x7f050040;
        public static final int color_f4f4f4 = 0x7f050041;
        public static final int color_f5f5f5 = 0x7f050042;
        public static final int color_f6f6f6 = 0x7f050043;
        public static final int color_f79cab = 0x7f050044;
        public static final int color_f8f8f8 = 0x7f050045;
        public static final int color_f9f9f9 = 0x7f050046;
        public static final int color_fd4765 = 0x7f050047;
        public static final int color_febf8a = 0x7f050048;
        public static final int color_ff0000 = 0x7f050049;
        public static final int color_ff3300 = 0x7f05004a;
        public static final int color_ff4664 = 0x7f05004b;
        public static final int color_ff4665 = 0x7f05004c;
        public static final int color_ff4c4c = 0x7f05004d;
        public static final int color_ff4c4d = 0x7f05004e;
        public static final int color_ff541c = 0x7f05004f;
        public static final int color_ff7700 = 0x7f050050;
        public static final int color_ff8d8d = 0x7f050051;
        public static final int color_fff2fb = 0x7f050052;
        public static final int color_ffffffff = 0x7f050053;
        public static final int color_grey = 0x7f050054;
        public static final int color_pic_bg = 0x7f050055;
        public static final int color_pic_check = 0x7f050056;
        public static final int color_primary = 0x7f050057;
        public static final int color_primary_dark = 0x7f050058;
        public static final int color_privacy_policy = 0x7f050059;
        public static final int color_title_bg = 0x7f05005a;
        public static final int color_title_bg_32 = 0x7f05005b;
        public static final int color_transparency0_7 = 0x7f05005c;
        public static final int comment_text_color = 0x7f05005d;
        public static final int common_bg = 0x7f05005e;
        public static final int common_botton_bar_blue = 0x7f05005f;
        public static final int default_circle_indicator_fill_color = 0x7f050060;
        public static final int default_circle_indicator_page_color = 0x7f050061;
        public static final int default_circle_indicator_stroke_color = 0x7f050062;
        public static final int divider_color = 0x7f050063;
        public static final int emoji_send_btn_disable_bg_color = 0x7f050064;
        public static final int emoji_send_btn_enable_bg_color = 0x7f050065;
        public static final int emojicon_tab_nomal = 0x7f050066;
        public static final int emojicon_tab_selected = 0x7f050067;
        public static final int gray_normal = 0x7f050068;
        public static final int gray_pressed = 0x7f050069;
        public static final int grid_state_focused = 0x7f05006a;
        public static final int grid_state_pressed = 0x7f05006b;
        public static final int hd_menu_msg_text_color = 0x7f05006c;
        public static final int holo_blue_bright = 0x7f05006d;
        public static final int holo_green_light = 0x7f05006e;
        public static final int holo_orange_light = 0x7f05006f;
        public static final int holo_red_light = 0x7f050070;
        public static final int main_bg_color = 0x7f050071;
        public static final int main_text_color = 0x7f050072;
        public static final int new_leave_hint_text_color = 0x7f050073;
        public static final int new_leave_text_color = 0x7f050074;
        public static final int normal_bg_color = 0x7f050075;
        public static final int orange = 0x7f050076;
        public static final int possible_result_points = 0x7f050077;
        public static final int product_item_nom = 0x7f050078;
        public static final int product_item_selected = 0x7f050079;
        public static final int red = 0x7f05007a;
        public static final int result_view = 0x7f05007b;
        public static final int seckill_tv_select = 0x7f05007c;
        public static final int stroke_bg = 0x7f05007d;
        public static final int sub_page_title_bg_color = 0x7f05007e;
        public static final int title_bg_color = 0x7f05007f;
        public static final int top_bar_normal_bg = 0x7f050080;
        public static final int transparent = 0x7f050081;
        public static final int viewfinder_mask = 0x7f050082;
        public static final int vpi__background_holo_dark = 0x7f050083;
        public static final int vpi__background_holo_light = 0x7f050084;
        public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f050085;
        public static final int vpi__bright_foreground_disabled_holo_light = 0x7f050086;
        public static final int vpi__bright_foreground_holo_dark = 0x7f050087;
        public static final int vpi__bright_foreground_holo_light = 0x7f050088;
        public static final int vpi__dark_theme = 0x7f050089;
        public static final int vpi__light_theme = 0x7f05008a;
        public static final int white = 0x7f05008b;
        public static final int ysf_album_dropdown_count_text = 0x7f05008c;
        public static final int ysf_album_dropdown_thumbnail_placeholder = 0x7f05008d;
        public static final int ysf_album_dropdown_title_text = 0x7f05008e;
        public static final int ysf_album_empty_view = 0x7f05008f;
        public static final int ysf_album_popup_bg = 0x7f050090;
        public static final int ysf_black = 0x7f050091;
        public static final int ysf_black_222222 = 0x7f050092;
        public static final int ysf_black_2b2b2b = 0x7f050093;
        public static final int ysf_black_30000000 = 0x7f050094;
        public static final int ysf_black_333333 = 0x7f050095;
        public static final int ysf_black_80000000 = 0x7f050096;
        public static final int ysf_black_b3000000 = 0x7f050097;
        public static final int ysf_blue_337EFF = 0x7f050098;
        public static final int ysf_blue_4F82AE = 0x7f050099;
        public static final int ysf_blue_5092e1 = 0x7f05009a;
        public static final int ysf_blue_529DF9 = 0x7f05009b;
        public static final int ysf_blue_5e94e2 = 0x7f05009c;
        public static final int ysf_blue_61a7ea = 0x7f05009d;
        public static final int ysf_blue_81d4fa = 0x7f05009e;
        public static final int ysf_blue_9ac0fe = 0x7f05009f;
        public static final int ysf_blue_bbd6f5 = 0x7f0500a0;
        public static final int ysf_blue_cbe0ff = 0x7f0500a1;
        public static final int ysf_bot_logistic_text_color_selector = 0x7f0500a2;
        public static final int ysf_bot_logistic_time_color_selector = 0x7f0500a3;
        public static final int ysf_btn_circle_text_color = 0x7f0500a4;
        public static final int ysf_btn_common_text_color_selector = 0x7f0500a5;
        public static final int ysf_button_color_state_list = 0x7f0500a6;
        public static final int ysf_capture = 0x7f0500a7;
        public static final int ysf_check_original_radio_disable = 0x7f0500a8;
        public static final int ysf_color_EBEDF0 = 0x7f0500a9;
        public static final int ysf_edit_text_border_default = 0x7f0500aa;
        public static final int ysf_evaluation_dialog_select_text_selector = 0x7f0500ab;
        public static final int ysf_evaluator_label_color = 0x7f0500ac;
        public static final int ysf_file_colorAccent = 0x7f0500ad;
        public static final int ysf_file_colorPrimary = 0x7f0500ae;
        public static final int ysf_file_colorPrimaryDark = 0x7f0500af;
        public static final int ysf_file_defaultColor = 0x7f0500b0;
        public static final int ysf_file_gray = 0x7f0500b1;
        public static final int ysf_file_lightgray = 0x7f0500b2;
        public static final int ysf_file_pick_item_text_color = 0x7f0500b3;
        public static final int ysf_grey_555555 = 0x7f0500b4;
        public static final int ysf_grey_666666 = 0x7f0500b5;
        public static final int ysf_grey_76838F = 0x7f0500b6;
        public static final int ysf_grey_9976838F = 0x7f0500b7;
        public static final int ysf_grey_999999 = 0x7f0500b8;
        public static final int ysf_grey_DDDDDD = 0x7f0500b9;
        public static final int ysf_grey_E1E3E6 = 0x7f0500ba;
        public static final int ysf_grey_EFEFEF = 0x7f0500bb;
        public static final int ysf_grey_F5F6F7 = 0x7f0500bc;
        public static final int ysf_grey_F9F9F9 = 0x7f0500bd;
        public static final int ysf_grey_b1b1b1 = 0x7f0500be;
        public static final int ysf_grey_b3b3b3 = 0x7f0500bf;
        public static final int ysf_grey_c5c4c4 = 0x7f0500c0;
        public static final int ysf_grey_cccccc = 0x7f0500c1;
        public static final int ysf_grey_d9d9d9 = 0x7f0500c2;
        public static final int ysf_grey_dbdbdb = 0x7f0500c3;
        public static final int ysf_grey_e0e0e0 = 0x7f0500c4;
        public static final int ysf_grey_e4e4e4 = 0x7f0500c5;
        public static final int ysf_grey_e6e6e6 = 0x7f0500c6;
        public static final int ysf_grey_eaeaea = 0x7f0500c7;
        public static final int ysf_grey_ededed = 0x7f0500c8;
        public static final int ysf_grey_f1f1f1 = 0x7f0500c9;
        public static final int ysf_grey_f3f3f3 = 0x7f0500ca;
        public static final int ysf_grey_f7f7f7 = 0x7f0500cb;
        public static final int ysf_grey_fafafa = 0x7f0500cc;
        public static final int ysf_grey_pressed = 0x7f0500cd;
        public static final int ysf_input_panel_text_757572 = 0x7f0500ce;
        public static final int ysf_item_checkCircle_borderColor = 0x7f0500cf;
        public static final int ysf_item_placeholder = 0x7f0500d0;
        public static final int ysf_line_color_E9E9E9 = 0x7f0500d1;
        public static final int ysf_notification_bg = 0x7f0500d2;
        public static final int ysf_notification_text = 0x7f0500d3;
        public static final int ysf_picker_unselected_color = 0x7f0500d4;
        public static final int ysf_play_audio_mode_background = 0x7f0500d5;
        public static final int ysf_recording_background_color = 0x7f0500d6;
        public static final int ysf_red_9d3b39 = 0x7f0500d7;
        public static final int ysf_red_e64340 = 0x7f0500d8;
        public static final int ysf_red_f25058 = 0x7f0500d9;
        public static final int ysf_robot_evaluate_text_selector = 0x7f0500da;
        public static final int ysf_tab_text_color = 0x7f0500db;
        public static final int ysf_text_link_color_blue = 0x7f0500dc;
        public static final int ysf_theme_color_disabled = 0x7f0500dd;
        public static final int ysf_theme_color_pressed = 0x7f0500de;
        public static final int ysf_tips_background_fff9e2 = 0x7f0500df;
        public static final int ysf_tips_text_c08722 = 0x7f0500e0;
        public static final int ysf_title_bar_text_color_dark_selector = 0x7f0500e1;
        public static final int ysf_title_bar_text_color_light_selector = 0x7f0500e2;
        public static final int ysf_title_bar_title_color = 0x7f0500e3;
        public static final int ysf_transparent = 0x7f0500e4;
        public static final int ysf_transparent_color = 0x7f0500e5;
        public static final int ysf_white = 0x7f0500e6;
        public static final int ysf_white_99FFFFFF = 0x7f0500e7;
        public static final int ysf_window_background = 0x7f0500e8;

        private color() {}
    }

    public static final class dimen {
        public static final int activity_comment_reply_file_layout_width = 0x7f060000;
        public static final int activity_comment_reply_file_name_max_width = 0x7f060001;
        public static final int albumitem_content_height = 0x7f060002;
        public static final int albumitem_height = 0x7f060003;
        public static final int albumitem_image_height = 0x7f060004;
        public static final int bottom_big_btn_height = 0x7f060005;
        public static final int bottom_big_btn_margin_bottom = 0x7f060006;
        public static final int bottom_big_btn_width = 0x7f060007;
        public static final int bottom_btn_margin_right = 0x7f060008;
        public static final int bottom_customer_text_size = 0x7f060009;
        public static final int bottom_navi_height = 0x7f06000a;
        public static final int bottom_text_margin_left_icon = 0x7f06000b;
        public static final int cardview_compat_inset_shadow = 0x7f06000c;
        public static final int cardview_default_elevation = 0x7f06000d;
        public static final int cardview_default_radius = 0x7f06000e;
        public static final int chat_nick_margin_left = 0x7f06000f;
        public static final int chat_nick_text_size = 0x7f060010;
        public static final int checkbox_height = 0x7f060011;
        public static final int collection_photo_toolbar_height = 0x7f060012;
        public static final int comment_text_size = 0x7f060013;
        public static final int custom_emoji_default_wh = 0x7f060014;
        public static final int default_circle_indicator_radius = 0x7f060015;
        public static final int default_circle_indicator_stroke_width = 0x7f060016;
        public static final int default_line_indicator_gap_width = 0x7f060017;
        public static final int default_line_indicator_line_width = 0x7f060018;
        public static final int default_line_indicator_stroke_width = 0x7f060019;
        public static final int default_title_indicator_clip_padding = 0x7f06001a;
        public static final int default_title_indicator_footer_indicator_height = 0x7f06001b;
        public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f06001c;
        public static final int default_title_indicator_footer_line_height = 0x7f06001d;
        public static final int default_title_indicator_footer_padding = 0x7f06001e;
        public static final int default_title_indicator_text_size = 0x7f06001f;
        public static final int default_title_indicator_title_padding = 0x7f060020;
        public static final int default_title_indicator_top_padding = 0x7f060021;
        public static final int header_footer_left_right_padding = 0x7f060022;
        public static final int header_footer_top_bottom_padding = 0x7f060023;
        public static final int height_top_bar = 0x7f060024;
        public static final int home_list_padding_5 = 0x7f060025;
        public static final int home_plate_padding_11 = 0x7f060026;
        public static final int home_plate_padding_23 = 0x7f060027;
        public static final int home_plate_padding_46 = 0x7f060028;
        public static final int home_plate_padding_6 = 0x7f060029;
        public static final int home_plate_text_height_22 = 0x7f06002a;
        public static final int image_thumbnail_size = 0x7f06002b;
        public static final int image_thumbnail_spacing = 0x7f06002c;
        public static final int indicator_corner_radius = 0x7f06002d;
        public static final int indicator_internal_padding = 0x7f06002e;
        public static final int indicator_right_padding = 0x7f06002f;
        public static final int layout_title_content_heigh = 0x7f060030;
        public static final int layout_title_heigh = 0x7f060031;
        public static final int layout_title_mini_textsize = 0x7f060032;
        public static final int main_content_text_size = 0x7f060033;
        public static final int margin_chat_activity = 0x7f060034;
        public static final int new_leave_content_height = 0x7f060035;
        public static final int new_leave_item_edit_text_width = 0x7f060036;
        public static final int new_leave_item_height = 0x7f060037;
        public static final int new_leave_margin_side = 0x7f060038;
        public static final int new_leave_success_content_margin_top = 0x7f060039;
        public static final int new_leave_success_icon_margin_top = 0x7f06003a;
        public static final int new_leave_success_icon_size = 0x7f06003b;
        public static final int new_leave_success_layout_height = 0x7f06003c;
        public static final int new_leave_success_title_margin_top = 0x7f06003d;
        public static final int new_leave_text_size = 0x7f06003e;
        public static final int padding_large = 0x7f06003f;
        public static final int padding_medium = 0x7f060040;
        public static final int padding_small = 0x7f060041;
        public static final int pop_list_height = 0x7f060042;
        public static final int pop_list_width = 0x7f060043;
        public static final int pop_menu_text_size = 0x7f060044;
        public static final int size_avatar = 0x7f060045;
        public static final int sticky_item_horizontalSpacing = 0x7f060046;
        public static final int sticky_item_verticalSpacing = 0x7f060047;
        public static final int sub_content_text_size = 0x7f060048;
        public static final int ticket_detail_text_size = 0x7f060049;
        public static final int title_back_btn_layout_width = 0x7f06004a;
        public static final int title_back_btn_size = 0x7f06004b;
        public static final int title_customer_icon_size = 0x7f06004c;
        public static final int title_height = 0x7f06004d;
        public static final int title_icon_btn_layout_width = 0x7f06004e;
        public static final int title_text_margin = 0x7f06004f;
        public static final int title_text_size = 0x7f060050;
        public static final int topic_list_padding_20 = 0x7f060051;
        public static final int ysf_action_bar_height = 0x7f060052;
        public static final int ysf_album_item_height = 0x7f060053;
        public static final int ysf_avatar_size = 0x7f060054;
        public static final int ysf_bottom_component_margin_horizontal = 0x7f060055;
        public static final int ysf_bottom_component_margin_vertical = 0x7f060056;
        public static final int ysf_bubble_content_max_width = 0x7f060057;
        public static final int ysf_bubble_content_rich_image_max_width = 0x7f060058;
        public static final int ysf_bubble_head_margin_horizontal = 0x7f060059;
        public static final int ysf_bubble_layout_margin_side = 0x7f06005a;
        public static final int ysf_bubble_margin_top = 0x7f06005b;
        public static final int ysf_bubble_max_width = 0x7f06005c;
        public static final int ysf_bubble_name_layout_margin_bottom = 0x7f06005d;
        public static final int ysf_bubble_time_layout_margin_bottom = 0x7f06005e;
        public static final int ysf_bubble_time_layout_margin_top = 0x7f06005f;
        public static final int ysf_bubble_unread_tip_layout_margin_top = 0x7f060060;
        public static final int ysf_button_height = 0x7f060061;
        public static final int ysf_button_max_width = 0x7f060062;
        public static final int ysf_button_small_height = 0x7f060063;
        public static final int ysf_dialog_radius = 0x7f060064;
        public static final int ysf_dialog_width = 0x7f060065;
        public static final int ysf_divider_height = 0x7f060066;
        public static final int ysf_grid_expected_size = 0x7f060067;
        public static final int ysf_input_panel_image_margin_bottom = 0x7f060068;
        public static final int ysf_input_panel_image_margin_top = 0x7f060069;
        public static final int ysf_input_send_button_corner = 0x7f06006a;
        public static final int ysf_input_send_button_padding_hor = 0x7f06006b;
        public static final int ysf_input_send_button_padding_ver = 0x7f06006c;
        public static final int ysf_media_grid_size = 0x7f06006d;
        public static final int ysf_media_grid_spacing = 0x7f06006e;
        public static final int ysf_message_action_list_height = 0x7f06006f;
        public static final int ysf_message_action_list_height_modify = 0x7f060070;
        public static final int ysf_message_faq_list_height = 0x7f060071;
        public static final int ysf_message_input_height = 0x7f060072;
        public static final int ysf_message_thumb_corner = 0x7f060073;
        public static final int ysf_text_size_10 = 0x7f060074;
        public static final int ysf_text_size_11 = 0x7f060075;
        public static final int ysf_text_size_12 = 0x7f060076;
        public static final int ysf_text_size_13 = 0x7f060077;
        public static final int ysf_text_size_14 = 0x7f060078;
        public static final int ysf_text_size_15 = 0x7f060079;
        public static final int ysf_text_size_16 = 0x7f06007a;
        public static final int ysf_text_size_16sp = 0x7f06007b;
        public static final int ysf_text_size_17 = 0x7f06007c;
        public static final int ysf_text_size_18 = 0x7f06007d;
        public static final int ysf_text_size_19 = 0x7f06007e;
        public static final int ysf_text_size_20 = 0x7f06007f;
        public static final int ysf_text_size_21 = 0x7f060080;
        public static final int ysf_text_size_22 = 0x7f060081;
        public static final int ysf_text_size_23 = 0x7f060082;
        public static final int ysf_text_size_24 = 0x7f060083;
        public static final int ysf_text_size_9 = 0x7f060084;
        public static final int ysf_title_bar_height = 0x7f060085;
        public static final int ysf_title_bar_icon_size = 0x7f060086;
        public static final int ysf_title_bar_text_size = 0x7f060087;

        private dimen() {}
    }

    public static final class drawable {
        public static final int a_arrow_right_img_selector = 0x7f070000;
        public static final int a_black_long_btn_normal_img = 0x7f070001;
        public static final int a_black_long_btn_selected_img = 0x7f070002;
        public static final int a_black_long_btn_selector = 0x7f070003;
        public static final int a_black_short_btn_normal_img = 0x7f070004;
        public static final int a_black_short_btn_selected_img = 0x7f070005;
        public static final int a_black_short_btn_selector = 0x7f070006;
        public static final int a_black_small_btn_normal_img = 0x7f070007;
        public static final int a_black_small_btn_selected_img = 0x7f070008;
        public static final int a_black_small_btn_selector = 0x7f070009;
        public static final int a_blue_short_btn_selector = 0x7f07000a;
        public static final int a_cancel_img_selector = 0x7f07000b;
        public static final int a_delete_btn_normal = 0x7f07000c;
        public static final int a_delete_btn_selected = 0x7f07000d;
        public static final int a_delete_btn_selector = 0x7f07000e;
        public static final int a_grey_long_btn_normal_img = 0x7f07000f;
        public static final int a_grey_long_btn_selected_img = 0x7f070010;
        public static final int a_grey_long_btn_selector = 0x7f070011;
        public static final int a_grey_small_btn_normal_img = 0x7f070012;
        public static final int a_grey_small_btn_selected_img = 0x7f070013;
        public static final int a_grey_small_btn_selector = 0x7f070014;
        public static final int a_no_result1 = 0x7f070015;
        public static final int a_orange_short_btn_normal_img = 0x7f070016;
        public static final int a_orange_short_btn_selected_img = 0x7f070017;
    }


    public static final class id {
        public static final int prodoctvip_text3=0x7f08048c;
        public static final int productDetailEnded=0x7f08048d;
        public static final int productDetailEnded_tv=0x7f08048e;
        public static final int productTag=0x7f08048f;
        public static final int product_cb=0x7f080490;
        public static final int product_color=0x7f080491;
        public static final int product_count_edit=0x7f080492;
        public static final int product_count_edit_2=0x7f080493;
        public static final int product_count_text=0x7f080494;
        public static final int product_detail_ivisshow=0x7f080495;
        public static final int product_detail_ll_brand=0x7f080496;
        public static final int product_detail_ll_color=0x7f080497;
        public static final int product_detail_ll_evaluate=0x7f080498;
        public static final int product_detail_ll_evaluatenumbody=0x7f080499;
        public static final int product_detail_tv_color=0x7f08049a;
        public static final int product_detail_tv_evaluatenum=0x7f08049b;
        public static final int product_detail_tv_size=0x7f08049c;
        public static final int product_detail_tvbrand=0x7f08049d;
        public static final int product_detail_tvdelivergoods=0x7f08049e;
        public static final int product_detaill_tv_brandlogo=0x7f08049f;
        public static final int product_dropprice=0x7f0804a0;
        public static final int product_from=0x7f0804a1;
        public static final int product_info_layout=0x7f0804a2;
        public static final int product_input_shopcar=0x7f0804a3;
        public static final int product_ispone=0x7f0804a4;
        public static final int product_iv=0x7f0804a5;
        public static final int product_iv1=0x7f0804a6;
        public static final int product_iv2=0x7f0804a7;
        public static final int product_iv3=0x7f0804a8;
        public static final int product_layout=0x7f0804a9;
        public static final int product_name=0x7f0804aa;
        public static final int product_name_lin=0x7f0804ab;
        public static final int product_number=0x7f0804ac;
        public static final int product_out_Re=0x7f0804ad;
        public static final int product_price=0x7f0804ae;
        public static final int product_price2=0x7f0804af;
        public static final int product_qcode=0x7f0804b0;
        public static final int product_rebate=0x7f0804b1;
        public static final int product_scrollview=0x7f0804b2;
        public static final int product_select_head=0x7f0804b3;
        public static final int product_size=0x7f0804b4;
        public static final int product_state=0x7f0804b5;
        public static final int product_stocknum=0x7f0804b6;
        public static final int product_sum=0x7f0804b7;
        public static final int product_thumbnail=0x7f0804b8;
        public static final int product_thumbnail_layout=0x7f0804b9;
        public static final int product_tip=0x7f0804ba;
        public static final int product_view=0x7f0804bb;
        public static final int product_vip=0x7f0804bc;
        public static final int product_vip2=0x7f0804bd;
        public static final int product_vip3=0x7f0804be;
        public static final int productfrom=0x7f0804bf;
        public static final int progressBar=0x7f0804c0;
        public static final int progress_bar=0x7f0804c1;
        public static final int progress_bar_parent=0x7f0804c2;
        public static final int progressbar=0x7f0804c3;
        public static final int prompat_tv=0x7f0804c4;
        public static final int prompat_tv2=0x7f0804c5;
        public static final int pullDownFromTop=0x7f0804c6;
        public static final int pullFromEnd=0x7f0804c7;
        public static final int pullFromStart=0x7f0804c8;
        public static final int pullToRefreshListView=0x7f0804c9;
        public static final int pullToRefreshListView1=0x7f0804ca;
        public static final int pullToRefreshView=0x7f0804cb;
        public static final int pullUpFromBottom=0x7f0804cc;
        public static final int pull_to_load_image=0x7f0804cd;
        public static final int pull_to_load_progress=0x7f0804ce;
        public static final int pull_to_load_text=0x7f0804cf;
        public static final int pull_to_refresh_header=0x7f0804d0;
        public static final int pull_to_refresh_image=0x7f0804d1;
        public static final int pull_to_refresh_listview_categories=0x7f0804d2;
        public static final int pull_to_refresh_progress=0x7f0804d3;
        public static final int pull_to_refresh_sub_text=0x7f0804d4;
        public static final int pull_to_refresh_text=0x7f0804d5;
        public static final int pull_to_refresh_updated_at=0x7f0804d6;
        public static final int put_shop=0x7f0804d7;
        public static final int qqBtn=0x7f0804d8;
        public static final int qqIcon=0x7f0804d9;
        public static final int quit=0x7f0804da;
        public static final int qzoneBtn=0x7f0804db;
        public static final int qzoneIcon=0x7f0804dc;
        public static final int qzoneIconText=0x7f0804dd;
        public static final int rb_size=0x7f0804de;
        public static final int recipient_coupon_layout=0x7f0804df;
        public static final int recipient_name1=0x7f0804e0;
        public static final int recipient_name_layout1=0x7f0804e1;
        public static final int recommendGrid=0x7f0804e2;
        public static final int record_btn=0x7f0804e3;
        public static final int record_menu=0x7f0804e4;
        public static final int record_menu_image_btn=0x7f0804e5;
        public static final int record_menu_text=0x7f0804e6;
        public static final int record_times=0x7f0804e7;
        public static final int recorder_start=0x7f0804e8;
        public static final int recorder_stop=0x7f0804e9;
        public static final int recording_hint=0x7f0804ea;
        public static final int recording_id=0x7f0804eb;
        public static final int recycler_view=0x7f0804ec;
        public static final int redPower=0x7f0804ed;
        public static final int red_packet=0x7f0804ee;
        public static final int redpacket_close_image=0x7f0804ef;
        public static final int redpacket_count_money_tv=0x7f0804f0;
        public static final int redpacket_date_tv=0x7f0804f1;
        public static final int redpacket_dg_image=0x7f0804f2;
        public static final int redpacket_info_pop_tv=0x7f0804f3;
        public static final int redpacket_money_tv=0x7f0804f4;
        public static final int redpacket_name_tv=0x7f0804f5;
        public static final int redpacket_time_tv=0x7f0804f6;
        public static final int redpacket_title_pop_tv=0x7f0804f7;
        public static final int redpacket_type_tv=0x7f0804f8;
        public static final int redpacket_yes_pop_bt=0x7f0804f9;
        public static final int reductionPrice=0x7f0804fa;
        public static final int refreshListView=0x7f0804fb;
        public static final int refresh_loading_indicator=0x7f0804fc;
        public static final int register_header=0x7f0804fd;
        public static final int register_next_linear=0x7f0804fe;
        public static final int relAddress=0x7f0804ff;
        public static final int relSpace=0x7f080500;
        public static final int relTop=0x7f080501;
        public static final int rel_logistics_info=0x7f080502;
        public static final int rel_order_info=0x7f080503;
        public static final int rel_order_logistics=0x7f080504;
        public static final int rel_order_root=0x7f080505;
        public static final int rel_wechat_customer=0x7f080506;
        public static final int relativeLayout1=0x7f080507;
        public static final int relativeLayout_search_edit=0x7f080508;
        public static final int relativeLayout_sift_title=0x7f080509;
        public static final int relativeLayout_wares_list_item=0x7f08050a;
        public static final int relativelayout1=0x7f08050b;
        public static final int relativelayouts1=0x7f08050c;
        public static final int relativelayouts2=0x7f08050d;
        public static final int relativelayouts3=0x7f08050e;
        public static final int remainTime_hot=0x7f08050f;
        public static final int remainTime_hot2=0x7f080510;
        public static final int remainTime_hot3=0x7f080511;
        public static final int rembermychoose=0x7f080512;
        public static final int remindtext_tv=0x7f080513;
        public static final int repeatpassword=0x7f080514;
        public static final int reset=0x7f080515;
        public static final int restart_preview=0x7f080516;
        public static final int return_scan_result=0x7f080517;
        public static final int rich_text=0x7f080518;
        public static final int right=0x7f080519;
        public static final int rightBtn=0x7f08051a;
        public static final int rightLayout=0x7f08051b;
        public static final int right_image=0x7f08051c;
        public static final int right_layout=0x7f08051d;
        public static final int right_padding=0x7f08051e;
        public static final int rl=0x7f08051f;
        public static final int rlSur=0x7f080520;
        public static final int rl_IntegralExchange=0x7f080521;
        public static final int rl_ProductNum=0x7f080522;
        public static final int rl_ad_layout=0x7f080523;
        public static final int rl_all=0x7f080524;
        public static final int rl_all_brand=0x7f080525;
        public static final int rl_apply_invoice=0x7f080526;
        public static final int rl_bottom=0x7f080527;
        public static final int rl_card=0x7f080528;
        public static final int rl_card1=0x7f080529;
        public static final int rl_card_message=0x7f08052a;
        public static final int rl_cmmodity_pop=0x7f08052b;
        public static final int rl_content=0x7f08052c;
        public static final int rl_error=0x7f08052d;
        public static final int rl_exchange_goods=0x7f08052e;
        public static final int rl_face=0x7f08052f;
        public static final int rl_head=0x7f080530;
        public static final int rl_homepage=0x7f080531;
        public static final int rl_huan=0x7f080532;
        public static final int rl_image=0x7f080533;
        public static final int rl_imageview=0x7f080534;
        public static final int rl_jifen=0x7f080535;
        public static final int rl_kerProductNum=0x7f080536;
        public static final int rl_kerProductNum_zf=0x7f080537;
        public static final int rl_logisticsimageview=0x7f080538;
        public static final int rl_main=0x7f080539;
        public static final int rl_module=0x7f08053a;
        public static final int rl_mygridview=0x7f08053b;
        public static final int rl_pagerfragment_bg=0x7f08053c;
        public static final int rl_photo=0x7f08053d;
        public static final int rl_price=0x7f08053e;
        public static final int rl_red_top=0x7f08053f;
        public static final int rl_return_of_goods=0x7f080540;
        public static final int rl_sacn=0x7f080541;
        public static final int rl_search=0x7f080542;
        public static final int rl_shake_commodity_info=0x7f080543;
        public static final int rl_shake_pic=0x7f080544;
        public static final int rl_simiblar_layout=0x7f080545;
        public static final int rl_simiblargrid_layout=0x7f080546;
        public static final int rl_title=0x7f080547;
        public static final int rl_toolbar_brand=0x7f080548;
        public static final int rl_toolbar_categories=0x7f080549;
        public static final int rl_toolbar_coupons=0x7f08054a;
        public static final int rl_toolbar_gift=0x7f08054b;
        public static final int rl_toolbar_home=0x7f08054c;
        public static final int rl_toolbar_more=0x7f08054d;
        public static final int rl_toolbar_shopCar=0x7f08054e;
        public static final int rl_total=0x7f08054f;
        public static final int rl_totalgridview=0x7f080550;
        public static final int rl_viewpager_dot=0x7f080551;
        public static final int rl_yanzhengma=0x7f080552;
        public static final int root=0x7f080553;
        public static final int root_layout=0x7f080554;
        public static final int rotate=0x7f080555;
        public static final int rv_bg=0x7f080556;
        public static final int rv_detil_sekel=0x7f080557;
        public static final int rv_detil_sekel_818=0x7f080558;
        public static final int rv_detil_viewpageindcator=0x7f080559;
        public static final int rv_search_pop=0x7f08055a;
        public static final int rv_search_top=0x7f08055b;
        public static final int sacnningline_view=0x7f08055c;
        public static final int safe_center=0x7f08055d;
        public static final int saled_price=0x7f08055e;
        public static final int saled_price_layout=0x7f08055f;
        public static final int sameGrid=0x7f080560;
        public static final int sameLayout=0x7f080561;
        public static final int samllBtn=0x7f080562;
        public static final int samllImg=0x7f080563;
        public static final int save=0x7f080564;
        public static final int saveBtn=0x7f080565;
        public static final int saveIcon=0x7f080566;
        public static final int saveshop_layout=0x7f080567;
        public static final int sb_gallery=0x7f080568;
        public static final int screen_lock_layout=0x7f080569;
        public static final int scrollBody=0x7f08056a;
        public static final int scroll_tip=0x7f08056b;
        public static final int scroll_view=0x7f08056c;
        public static final int scrollview=0x7f08056d;
        public static final int search=0x7f08056e;
        public static final int search_book_contents_failed=0x7f08056f;
        public static final int search_book_contents_succeeded=0x7f080570;
        public static final int search_box_layout=0x7f080571;
        public static final int search_edit_text=0x7f080572;
        public static final int search_history_del=0x7f080573;
        public static final int search_history_layout=0x7f080574;
        public static final int search_history_list=0x7f080575;
        public static final int search_hotword_content=0x7f080576;
        public static final int search_layout=0x7f080577;
        public static final int search_list=0x7f080578;
        public static final int search_more_arrow=0x7f080579;
        public static final int search_rv=0x7f08057a;
        public static final int seckill_lable=0x7f08057b;
        public static final int seckill_over=0x7f08057c;
        public static final int seckill_tab_horizontal=0x7f08057d;
        public static final int seckill_tab_horizontal_linearlayout=0x7f08057e;
        public static final int seckill_tab_rv=0x7f08057f;
        public static final int seckill_to_coming=0x7f080580;
        public static final int seckill_to_top=0x7f080581;
        public static final int see_more=0x7f080582;
        public static final int sell_name=0x7f080583;
        public static final int send_check_code_bt=0x7f080584;
        public static final int send_message_button=0x7f080585;
        public static final int sensors_analytics_debug_mode_cancel=0x7f080586;
        public static final int sensors_analytics_debug_mode_message=0x7f080587;
        public static final int sensors_analytics_debug_mode_only=0x7f080588;
        public static final int sensors_analytics_debug_mode_title=0x7f080589;
        public static final int sensors_analytics_debug_mode_track=0x7f08058a;
        public static final int sensors_analytics_loading=0x7f08058b;
        public static final int sensors_analytics_pairing_code=0x7f08058c;
        public static final int sensors_analytics_rotate_layout=0x7f08058d;
        public static final int sensors_analytics_tag_view_activity=0x7f08058e;
        public static final int sensors_analytics_tag_view_fragment_name=0x7f08058f;
        public static final int sensors_analytics_tag_view_fragment_name2=0x7f080590;
        public static final int sensors_analytics_tag_view_id=0x7f080591;
        public static final int sensors_analytics_tag_view_ignored=0x7f080592;
        public static final int sensors_analytics_tag_view_keyboard=0x7f080593;
        public static final int sensors_analytics_tag_view_onclick_timestamp=0x7f080594;
        public static final int sensors_analytics_tag_view_properties=0x7f080595;
        public static final int sensors_analytics_tag_view_rn_key=0x7f080596;
        public static final int sensors_analytics_tag_view_value=0x7f080597;
        public static final int sensors_analytics_tag_view_webview=0x7f080598;
        public static final int sensors_analytics_tag_view_webview_visual=0x7f080599;
        public static final int sensors_analytics_verification_code_title=0x7f08059a;
        public static final int sensorsdata_analytics_loading_image1=0x7f08059b;
        public static final int sensorsdata_analytics_loading_image2=0x7f08059c;
        public static final int sensorsdata_analytics_loading_image3=0x7f08059d;
        public static final int sensorsdata_analytics_loading_image4=0x7f08059e;
        public static final int servicetype_tv=0x7f08059f;
        public static final int settledBody=0x7f0805a0;
        public static final int setup=0x7f0805a1;
        public static final int setup_copy=0x7f0805a2;
        public static final int shake_close_btn=0x7f0805a3;
        public static final int shake_commodity_name=0x7f0805a4;
        public static final int shake_look=0x7f0805a5;
        public static final int shake_pic=0x7f0805a6;
        public static final int shake_share=0x7f0805a7;
        public static final int shake_tag=0x7f0805a8;
        public static final int shakephone=0x7f0805a9;
        public static final int shakesecondbackre=0x7f0805aa;
        public static final int shakeshake=0x7f0805ab;
        public static final int shareBtn=0x7f0805ac;
        public static final int share_bg=0x7f0805ad;
        public static final int shoe_detail_0=0x7f0805ae;
        public static final int shoe_detail_1=0x7f0805af;
        public static final int shoe_detail_2=0x7f0805b0;
        public static final int shoe_detail_3=0x7f0805b1;
        public static final int shoe_detail_4=0x7f0805b2;
        public static final int shoe_detail_5=0x7f0805b3;
        public static final int shoe_detail_6=0x7f0805b4;
        public static final int shoe_detail_7=0x7f0805b5;
        public static final int shoe_detail_8=0x7f0805b6;
        public static final int shoes=0x7f0805b7;
        public static final int shopCarLinear=0x7f0805b8;
        public static final int shopCarProList=0x7f0805b9;
        public static final int shopCarProListHeader=0x7f0805ba;
        public static final int shopCarProListHeader_N=0x7f0805bb;
        public static final int shop_details_title_new=0x7f0805bc;
        public static final int shop_pic=0x7f0805bd;
        public static final int shop_pic2=0x7f0805be;
        public static final int shop_pic_layout=0x7f0805bf;
        public static final int shop_pic_layout2=0x7f0805c0;
        public static final int shop_pic_title=0x7f0805c1;
        public static final int shopcar_cb=0x7f0805c2;
        public static final int shopcar_empty_scroll=0x7f0805c3;
        public static final int shopcar_layout=0x7f0805c4;
        public static final int shopcar_to_the_top=0x7f0805c5;
        public static final int shouer=0x7f0805c6;
        public static final int shouji=0x7f0805c7;
        public static final int shoujiBody=0x7f0805c8;
        public static final int shoujiUser=0x7f0805c9;
        public static final int shoujiYanzhengma=0x7f0805ca;
        public static final int shouji_login=0x7f0805cb;
        public static final int shouji_login_no=0x7f0805cc;
        public static final int shouji_yanzheng=0x7f0805cd;
        public static final int shouji_yanzheng_line=0x7f0805ce;
        public static final int shouji_yanzheng_tip=0x7f0805cf;
        public static final int show_view=0x7f0805d0;
        public static final int shuoming=0x7f0805d1;
        public static final int signIn=0x7f0805d2;
        public static final int simple_list=0x7f0805d3;
        public static final int sinaBtn=0x7f0805d4;
        public static final int sinaIcon=0x7f0805d5;
        public static final int size=0x7f0805d6;
        public static final int size2=0x7f0805d7;
        public static final int size_layout=0x7f0805d8;
        public static final int size_name=0x7f0805d9;
        public static final int sjT_yanzheng=0x7f0805da;
        public static final int sjT_yanzheng_line=0x7f0805db;
        public static final int sjT_yanzheng_tip=0x7f0805dc;
        public static final int socialize_image_view=0x7f0805dd;
        public static final int socialize_text_view=0x7f0805de;
        public static final int srcLayout=0x7f0805df;
        public static final int state=0x7f0805e0;
        public static final int statetitle=0x7f0805e1;
        public static final int statevalue=0x7f0805e2;
        public static final int status=0x7f0805e3;
        public static final int status_text=0x7f0805e4;
        public static final int sticker_desc_label=0x7f0805e5;
        public static final int sticker_thumb_image=0x7f0805e6;
        public static final int stockNumber=0x7f0805e7;
        public static final int style1Layout=0x7f0805e8;
        public static final int style2Layout=0x7f0805e9;
        public static final int sub_chat=0x7f0805ea;
        public static final int submit2=0x7f0805eb;
        public static final int submit_btn=0x7f0805ec;
        public static final int suborderid_layout=0x7f0805ed;
        public static final int suborderid_linlayout=0x7f0805ee;
        public static final int suborderid_textkey=0x7f0805ef;
        public static final int suborderid_textvalue=0x7f0805f0;
        public static final int suggestion=0x7f0805f1;
        public static final int suitableBtn=0x7f0805f2;
        public static final int suitableImg=0x7f0805f3;
        public static final int sv_all=0x7f0805f4;
        public static final int sv_brand=0x7f0805f5;
        public static final int sv_detailRecommend=0x7f0805f6;
        public static final int sv_dialog=0x7f0805f7;
        public static final int sv_frame=0x7f0805f8;
        public static final int switchLayout=0x7f0805f9;
        public static final int switchLayout1=0x7f0805fa;
        public static final int switch_btn=0x7f0805fb;
        public static final int switch_cameras=0x7f0805fc;
        public static final int tabLayout_putong=0x7f0805fd;
        public static final int tabLayout_putong1=0x7f0805fe;
        public static final int tabLayout_putong2=0x7f0805ff;
        public static final int tabLayout_shouji=0x7f080600;
        public static final int tabLayout_shouji1=0x7f080601;
        public static final int tabLayout_shouji2=0x7f080602;
        public static final int tab_bar=0x7f080603;
        public static final int tab_comment=0x7f080604;
        public static final int tab_container=0x7f080605;
        public static final int tab_icon=0x7f080606;
        public static final int tab_introduction=0x7f080607;
        public static final int tab_m1=0x7f080608;
        public static final int tab_m2=0x7f080609;
        public static final int tab_recommend=0x7f08060a;
        public static final int tab_title=0x7f08060b;
        public static final int tableLayout=0x7f08060c;
        public static final int tag_layout=0x7f08060d;
        public static final int text=0x7f08060e;
        public static final int text1=0x7f08060f;
        public static final int text2=0x7f080610;
        public static final int textAddr_tip=0x7f080611;
        public static final int textBack=0x7f080612;
        public static final int textBack2=0x7f080613;
        public static final int textBackSecond=0x7f080614;
        public static final int textBrandStory=0x7f080615;
        public static final int textDefault=0x7f080616;
        public static final int textDelete=0x7f080617;
        public static final int textMessageLayout=0x7f080618;
        public static final int textName=0x7f080619;
        public static final int textNext=0x7f08061a;
        public static final int textNextImg=0x7f08061b;
        public static final int textNextSecond=0x7f08061c;
        public static final int textOrderNull=0x7f08061d;
        public static final int textPassword=0x7f08061e;
        public static final int textPassword2=0x7f08061f;
        public static final int textPrivacyPolicy=0x7f080620;
        public static final int textUserName=0x7f080621;
        public static final int textUserName2=0x7f080622;
        public static final int textVersionsAdd=0x7f080623;
        public static final int textView=0x7f080624;
        public static final int textView1=0x7f080625;
        public static final int textView1_price1=0x7f080626;
        public static final int textView1_price2=0x7f080627;
        public static final int textView2=0x7f080628;
        public static final int textView2_price1=0x7f080629;
        public static final int textView2_price2=0x7f08062a;
        public static final int textView3=0x7f08062b;
        public static final int textView3_price1=0x7f08062c;
        public static final int textView3_price2=0x7f08062d;
        public static final int textView4=0x7f08062e;
        public static final int textView_sift=0x7f08062f;
        public static final int textView_sift_name=0x7f080630;
        public static final int text_1=0x7f080631;
        public static final int text_2=0x7f080632;
        public static final int text_address_Consignee=0x7f080633;
        public static final int text_address_area=0x7f080634;
        public static final int text_address_city=0x7f080635;
        public static final int text_address_city_titile=0x7f080636;
        public static final int text_address_mobile=0x7f080637;
        public static final int text_address_phone=0x7f080638;
        public static final int text_address_privince=0x7f080639;
        public static final int text_coupons_confirm=0x7f08063a;
        public static final int text_getverify=0x7f08063b;
        public static final int text_info1=0x7f08063c;
        public static final int text_infos1=0x7f08063d;
        public static final int text_infos2=0x7f08063e;
        public static final int text_infos3=0x7f08063f;
        public static final int text_logistics_company_name=0x7f080640;
        public static final int text_logistics_logistics_tip=0x7f080641;
        public static final int text_logistics_logisticsid=0x7f080642;
        public static final int text_logistics_logisticsid_copy=0x7f080643;
        public static final int text_logistics_logisticsid_name=0x7f080644;
        public static final int text_logistics_logisticsstate=0x7f080645;
        public static final int text_logistics_logisticsstate_name=0x7f080646;
        public static final int text_money=0x7f080647;
        public static final int text_order_Id=0x7f080648;
        public static final int text_order_Id_Key=0x7f080649;
        public static final int text_order_consignee=0x7f08064a;
        public static final int text_order_date=0x7f08064b;
        public static final int text_order_date_key=0x7f08064c;
        public static final int text_order_money=0x7f08064d;
        public static final int text_order_money_key=0x7f08064e;
        public static final int text_order_more_integral=0x7f08064f;
    }


    public static final class string {
        public static final int AddressListActivity = 2131558400;
        public static final int AddressOnClick = 2131558401;
        public static final int Cancel = 2131558402;
        public static final int CancleOrder = 2131558403;
        public static final int CategoryOnClick = 2131558404;
        public static final int ColorOnclick = 2131558405;
        public static final int ContinueBuy = 2131558406;
        public static final int DelShopcar = 2131558407;
        public static final int Did_not_download = 2131558408;
        public static final int Download_the_pictures = 2131558409;
        public static final int Download_the_pictures_new = 2131558410;
        public static final int EBname = 2131558411;
        public static final int Ensure = 2131558412;
        public static final int Failed_to_download_file = 2131558413;
        public static final int File_does_not_exist = 2131558414;
        public static final int Have_downloaded = 2131558415;
        public static final int HomeOnClick = 2131558416;
        public static final int I_Know = 2131558417;
        public static final int Is_download_voice_click_later = 2131558418;
        public static final int LogisticOnclick = 2131558419;
        public static final int OK = 2131558420;
        public static final int OKB = 2131558421;
        public static final int Open_the_equipment_failure = 2131558422;
        public static final int OrderListOnclick = 2131558423;
        public static final int ProductListTab = 2131558424;
        public static final int PromotionOnclick = 2131558425;
        public static final int Push = 2131558426;
        public static final int Recording_without_permission = 2131558427;
        public static final int RegisterOnClick = 2131558428;
        public static final int RemindGroupList = 2131558429;
        public static final int RemindSeckill = 2131558430;
        public static final int RemindSeckillList = 2131558431;
        public static final int SeachWordOnClick = 2131558432;
        public static final int SearchProductList = 2131558433;
        public static final int SeckillOnClick = 2131558434;
        public static final int Send_voice_need_sdcard_support = 2131558435;
        public static final int SiftOnClick = 2131558436;
        public static final int SubmitFail = 2131558437;
        public static final int SubmitSuccess = 2131558438;
        public static final int The_file_is_not_greater_than_10_m = 2131558439;
        public static final int The_recording_time_is_too_short = 2131558440;
        public static final int The_video_to_start = 2131558441;
        public static final int ToPayOnclick = 2131558442;
        public static final int Whether_to_empty_all_chats = 2131558443;
        public static final int Whether_to_send = 2131558444;
        public static final int about_brandstory = 2131558445;
        public static final int about_privacypolicy = 2131558446;
        public static final int about_privacypolicy_info = 2131558447;
        public static final int about_weibo = 2131558448;
        public static final int account_logout_check_info = 2131558449;
        public static final int account_logout_should_know = 2131558450;
        public static final int account_logout_should_know_info = 2131558451;
        public static final int account_logout_success_info = 2131558452;
        public static final int account_logout_text = 2131558453;
        public static final int account_logout_text_info = 2131558454;
        public static final int activity_remote_service_binding = 2131558455;
        public static final int addShopCarOnClick = 2131558456;
        public static final int address_prompt = 2131558457;
        public static final int app_name = 2131558458;
        public static final int ask_for_invoice = 2131558459;
        public static final int attach_file = 2131558460;
        public static final int attach_location = 2131558461;
        public static final int attach_picture = 2131558462;
        public static final int attach_take_pic = 2131558463;
        public static final int attach_video = 2131558464;
        public static final int back = 2131558465;
        public static final int bodyHint = 2131558466;
        public static final int button_pushtotalk = 2131558467;
        public static final int button_send = 2131558468;
        public static final int buynowClick = 2131558469;
        public static final int camera = 2131558470;
        public static final int cancel = 2131558471;
        public static final int cancelB = 2131558472;
        public static final int cancel_error = 2131558473;
        public static final int cancel_success = 2131558474;
        public static final int cannot_pay = 2131558475;
        public static final int cant_find_pictures = 2131558476;
        public static final int card_message = 2131558477;
        public static final int charsetHint = 2131558478;
        public static final int chat_primary_text_hint = 2131558479;
        public static final int chat_row_article_view_all = 2131558480;
        public static final int chat_row_new_picture_title = 2131558481;
        public static final int check_sign_failed = 2131558482;
        public static final int clean_ok = 2131558483;
        public static final int com_zentavio_IndexActivity = 2131558484;
        public static final int com_zentavio_activity_AHomeActivity = 2131558485;
        public static final int com_zentavio_activity_AShopCarActivity = 2131558486;
        public static final int com_zentavio_activity_CAboutActivity = 2131558487;
        public static final int com_zentavio_activity_CAccountCenterActivity = 2131558488;
        public static final int com_zentavio_activity_CAddressListActivity = 2131558489;
        public static final int com_zentavio_activity_CAddressManagerActivity = 2131558490;
        public static final int com_zentavio_activity_CCouponsActivity = 2131558491;
        public static final int com_zentavio_activity_CEditPassWordActivity = 2131558492;
        public static final int com_zentavio_activity_CHistoryActivity = 2131558493;
        public static final int com_zentavio_activity_CLoginActivity = 2131558494;
        public static final int com_zentavio_activity_CLogisticsListActivity = 2131558495;
        public static final int com_zentavio_activity_COrderDetailActivity = 2131558496;
        public static final int com_zentavio_activity_CPaymentActivity = 2131558497;
        public static final int com_zentavio_activity_CPopProductDetailActivity = 2131558498;
        public static final int com_zentavio_activity_CProductDetailActivity = 2131558499;
        public static final int com_zentavio_activity_CProductListActivity = 2131558500;
        public static final int com_zentavio_activity_CPromotionActivity = 2131558501;
        public static final int com_zentavio_activity_CSeckillActivity = 2131558502;
        public static final int com_zentavio_activity_CSubmitResultActivity = 2131558503;
        public static final int com_zentavio_activity_CVerifyMobileActivity = 2131558504;
        public static final int comments = 2131558505;
        public static final int confirm_install = 2131558506;
        public static final int confirm_install_hint = 2131558507;
        public static final int confirm_resend = 2131558508;
        public static final int connect_failuer_toast = 2131558509;
        public static final int coupon_info = 2131558510;
        public static final int current_wait_count = 2131558511;
        public static final int date_day = 2131558512;
        public static final int date_month = 2131558513;
        public static final int delete = 2131558514;
        public static final int delete_failed = 2131558515;
        public static final int delete_successfully = 2131558516;
        public static final int deliver_time = 2131558517;
        public static final int deliver_type = 2131558518;
        public static final int destroy = 2131558519;
        public static final int done = 2131558520;
        public static final int downwaiting = 2131558521;
        public static final int dynamic_expression = 2131558522;
        public static final int ease_record_menu_too_short = 2131558523;
        public static final int easemob_cs_title = 2131558524;
        public static final int edit = 2131558525;
        public static final int edit_state_not_goto_productid = 2131558526;
        public static final int editing = 2131558527;
        public static final int em_chat_I_focus = 2131558528;
        public static final int em_chat_invite_video_call = 2131558529;
        public static final int emoji_icon_update = 2131558530;
        public static final int emojicon_text_default = 2131558531;
        public static final int enjoyed_title = 2131558532;
        public static final int errcode_cancel = 2131558533;
        public static final int errcode_deny = 2131558534;
        public static final int errcode_success = 2131558535;
        public static final int errcode_unknown = 2131558536;
        public static final int errorTitle = 2131558537;
        public static final int error_phone = 2131558538;
        public static final int error_send_invalid_content = 2131558539;
        public static final int evaluate = 2131558540;
        public static final int except_transform = 2131558541;
        public static final int exit = 2131558542;
        public static final int favorite_null = 2131558543;
        public static final int favourtClick = 2131558544;
        public static final int feedbacking = 2131558545;
        public static final int file = 2131558546;
        public static final int forget_password = 2131558547;
        public static final int gift_info = 2131558548;
        public static final int give_score = 2131558549;
        public static final int goshopcar = 2131558550;
        public static final int gravity_center = 2131558551;
        public static final int gravity_left = 2131558552;
        public static final int gravity_right = 2131558553;
        public static final int hasnew = 2131558554;
        public static final int hello = 2131558555;
        public static final int help_title = 2131558556;
        public static final int history_empty = 2131558557;
        public static final int input_comments = 2131558558;
        public static final int input_invoice = 2131558559;
        public static final int invoice_type_company = 2131558560;
        public static final int invoice_type_personal = 2131558561;
        public static final int is_down_please_wait = 2131558562;
        public static final int isdelivery = 2131558563;
        public static final int istarde = 2131558564;
        public static final int know = 2131558565;
        public static final int lafaso_price = 2131558566;
        public static final int list_is_null = 2131558567;
        public static final int loading_more = 2131558568;
        public static final int loading_prompt = 2131558569;
        public static final int location_message = 2131558570;
        public static final int location_prefix = 2131558571;
        public static final int location_recv = 2131558572;
        public static final int login = 2131558573;
        public static final int logistics_info = 2131558574;
        public static final int looking_more = 2131558575;
        public static final int max_img_limit_reached = 2131558576;
        public static final int member_rule_popup1 = 2131558577;
        public static final int member_rule_popup2 = 2131558578;
        public static final int member_rule_popup3 = 2131558579;
        public static final int member_rule_popup4 = 2131558580;
        public static final int member_rule_title = 2131558581;
        public static final int menu = 2131558582;
        public static final int message_content_beyond_limit = 2131558583;
        public static final int min_length = 2131558584;
        public static final int more_than_max = 2131558585;
        public static final int move_up_to_cancel = 2131558586;
        public static final int need = 2131558587;
        public static final int new_leave_item_empty_value_toast = 2131558588;
        public static final int new_leave_item_hint_text = 2131558589;
        public static final int new_leave_msg_alert_ok = 2131558590;
        public static final int new_leave_msg_sub_fail = 2131558591;
        public static final int new_leave_msg_sub_fail_alert_content = 2131558592;
        public static final int new_leave_send_description = 2131558593;
        public static final int new_leave_send_success = 2131558594;
        public static final int noNetwork = 2131558595;
        public static final int no_addr = 2131558596;
        public static final int no_addr2 = 2131558597;
        public static final int no_address_list = 2131558598;
        public static final int no_area = 2131558599;
        public static final int no_code = 2131558600;
        public static final int no_coupons = 2131558601;
        public static final int no_coupons_failed = 2131558602;
        public static final int no_coupons_name = 2131558603;
        public static final int no_goods = 2131558604;
        public static final int no_more = 2131558605;
        public static final int no_more_messages = 2131558606;
        public static final int no_name = 2131558607;
        public static final int no_order = 2131558608;
        public static final int no_paymentType = 2131558609;
        public static final int no_phone = 2131558610;
        public static final int no_psw = 2131558611;
        public static final int not_download = 2131558612;
        public static final int noti_text_expression = 2131558613;
        public static final int notify_urlHint = 2131558614;
        public static final int ok = 2131558615;
        public static final int operate_error = 2131558616;
        public static final int operate_success = 2131558617;
        public static final int orderGotopay = 2131558618;
        public static final int out_trade_noHint = 2131558619;
        public static final int partnerHint = 2131558620;
        public static final int paymentOnclick = 2131558621;
        public static final int payment_type = 2131558622;
        public static final int photo = 2131558623;
        public static final int picture = 2131558624;
        public static final int preview = 2131558625;
        public static final int price_label = 2131558626;
        public static final int privacy_policy_info = 2131558627;
        public static final int privacy_policy_titile = 2131558628;
        public static final int product_count = 2131558629;
        public static final int product_detail = 2131558630;
        public static final int product_list = 2131558631;
        public static final int product_total_price2 = 2131558632;
        public static final int prompt = 2131558633;
        public static final int prompt_deliver_time = 2131558634;
        public static final int prompt_deliver_type = 2131558635;
        public static final int prompt_invoice_content = 2131558636;
        public static final int prompt_invoice_title = 2131558637;
        public static final int prompt_payment_type = 2131558638;
        public static final int prompt_recipient_info = 2131558639;
        public static final int pull_to_refresh_from_bottom_pull_label = 2131558640;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 2131558641;
        public static final int pull_to_refresh_from_bottom_release_label = 2131558642;
        public static final int pull_to_refresh_pull_label = 2131558643;
        public static final int pull_to_refresh_pull_label2 = 2131558644;
        public static final int pull_to_refresh_refreshing_label = 2131558645;
        public static final int pull_to_refresh_refreshing_label2 = 2131558646;
        public static final int pull_to_refresh_release_label = 2131558647;
        public static final int pull_to_refresh_release_label2 = 2131558648;
        public static final int pull_to_refresh_tap_label = 2131558649;
        public static final int random_look = 2131558650;
        public static final int recent_photos = 2131558651;
        public static final int ysf_leave_msg_null_tip=0x7f0d0272;
        public static final int ysf_leave_msg_process_hint=0x7f0d0273;
        public static final int ysf_leave_msg_success_str=0x7f0d0274;
        public static final int ysf_leave_msg_sure=0x7f0d0275;
        public static final int ysf_leave_msg_title=0x7f0d0276;
        public static final int ysf_loading=0x7f0d0277;
        public static final int ysf_look_video_fail=0x7f0d0278;
        public static final int ysf_look_video_fail_try_again=0x7f0d0279;
        public static final int ysf_matiss_activity_label=0x7f0d027a;
        public static final int ysf_media_exception=0x7f0d027b;
        public static final int ysf_menu_close_session=0x7f0d027c;
        public static final int ysf_menu_request_staff=0x7f0d027d;
        public static final int ysf_menu_request_vip_staff=0x7f0d027e;
        public static final int ysf_menu_shop_name=0x7f0d027f;
        public static final int ysf_message_new_message_tips=0x7f0d0280;
        public static final int ysf_message_robot_evaluation_guide=0x7f0d0281;
        public static final int ysf_message_robot_evaluation_hint=0x7f0d0282;
        public static final int ysf_message_text_yidun_tips=0x7f0d0283;
        public static final int ysf_msg_file_downloaded=0x7f0d0284;
        public static final int ysf_msg_file_expired=0x7f0d0285;
        public static final int ysf_msg_file_not_downloaded=0x7f0d0286;
        public static final int ysf_msg_notify_audio=0x7f0d0287;
        public static final int ysf_msg_notify_custom_default=0x7f0d0288;
        public static final int ysf_msg_notify_custom_send=0x7f0d0289;
        public static final int ysf_msg_notify_default_title=0x7f0d028a;
        public static final int ysf_msg_notify_file=0x7f0d028b;
        public static final int ysf_msg_notify_hide=0x7f0d028c;
        public static final int ysf_msg_notify_image=0x7f0d028d;
        public static final int ysf_msg_notify_location=0x7f0d028e;
        public static final int ysf_msg_notify_multi_person=0x7f0d028f;
        public static final int ysf_msg_notify_ticker_text=0x7f0d0290;
        public static final int ysf_msg_quit_queue_failed=0x7f0d0291;
        public static final int ysf_msg_quit_session_failed=0x7f0d0292;
        public static final int ysf_msg_quit_session_tips=0x7f0d0293;
        public static final int ysf_network_broken=0x7f0d0294;
        public static final int ysf_network_error=0x7f0d0295;
        public static final int ysf_no=0x7f0d0296;
        public static final int ysf_no_permission_audio_error=0x7f0d0297;
        public static final int ysf_no_permission_camera=0x7f0d0298;
        public static final int ysf_no_permission_photo=0x7f0d0299;
        public static final int ysf_no_permission_save_image=0x7f0d029a;
        public static final int ysf_no_permission_send_audio=0x7f0d029b;
        public static final int ysf_no_permission_video=0x7f0d029c;
        public static final int ysf_no_staff=0x7f0d029d;
        public static final int ysf_no_staff_disabled=0x7f0d029e;
        public static final int ysf_ok=0x7f0d029f;
        public static final int ysf_ok_check=0x7f0d02a0;
        public static final int ysf_photo_grid_capture=0x7f0d02a1;
        public static final int ysf_pick_file_activity_label=0x7f0d02a2;
        public static final int ysf_pick_video_record=0x7f0d02a3;
        public static final int ysf_picker_image_album_empty=0x7f0d02a4;
        public static final int ysf_picker_image_album_loading=0x7f0d02a5;
        public static final int ysf_picker_image_choose_from_photo_album=0x7f0d02a6;
        public static final int ysf_picker_image_error=0x7f0d02a7;
        public static final int ysf_picker_image_exceed_max_image_select=0x7f0d02a8;
        public static final int ysf_picker_image_folder=0x7f0d02a9;
        public static final int ysf_picker_image_folder_info=0x7f0d02aa;
        public static final int ysf_picker_image_preview=0x7f0d02ab;
        public static final int ysf_picker_image_preview_original=0x7f0d02ac;
        public static final int ysf_picker_image_preview_original_select=0x7f0d02ad;
        public static final int ysf_picker_image_sdcard_not_enough_error=0x7f0d02ae;
        public static final int ysf_picker_image_send_select=0x7f0d02af;
        public static final int ysf_picker_video_from_photo_album=0x7f0d02b0;
        public static final int ysf_picture_save_fail=0x7f0d02b1;
        public static final int ysf_picture_save_to=0x7f0d02b2;
        public static final int ysf_ptr_load_completed=0x7f0d02b3;
        public static final int ysf_ptr_load_failed=0x7f0d02b4;
        public static final int ysf_ptr_load_succeed=0x7f0d02b5;
        public static final int ysf_ptr_loading=0x7f0d02b6;
        public static final int ysf_ptr_pull_to_load=0x7f0d02b7;
        public static final int ysf_ptr_pull_to_refresh=0x7f0d02b8;
        public static final int ysf_ptr_refresh_failed=0x7f0d02b9;
        public static final int ysf_ptr_refresh_succeed=0x7f0d02ba;
        public static final int ysf_ptr_refreshing=0x7f0d02bb;
        public static final int ysf_ptr_release_to_load=0x7f0d02bc;
        public static final int ysf_ptr_release_to_refresh=0x7f0d02bd;
        public static final int ysf_re_download_message=0x7f0d02be;
        public static final int ysf_re_send_has_blank=0x7f0d02bf;
        public static final int ysf_re_send_message=0x7f0d02c0;
        public static final int ysf_requesting_staff=0x7f0d02c1;
        public static final int ysf_retry_connect=0x7f0d02c2;
        public static final int ysf_robot_answer_useful=0x7f0d02c3;
        public static final int ysf_robot_answer_useless=0x7f0d02c4;
        public static final int ysf_robot_evaluate_disable=0x7f0d02c5;
        public static final int ysf_robot_msg_invalid=0x7f0d02c6;
        public static final int ysf_save_to_device=0x7f0d02c7;
        public static final int ysf_see_more=0x7f0d02c8;
        public static final int ysf_selected_preview_activity_label=0x7f0d02c9;
        public static final int ysf_send=0x7f0d02ca;
        public static final int ysf_send_card_error=0x7f0d02cb;
        public static final int ysf_send_card_robot=0x7f0d02cc;
        public static final int ysf_send_message_disallow_as_requesting=0x7f0d02cd;
        public static final int ysf_send_string=0x7f0d02ce;
        public static final int ysf_service_in_queue=0x7f0d02cf;
        public static final int ysf_service_in_queue_hide_length=0x7f0d02d0;
        public static final int ysf_service_product_invalid=0x7f0d02d1;
        public static final int ysf_service_quit_queue=0x7f0d02d2;
        public static final int ysf_service_source_title_notification=0x7f0d02d3;
        public static final int ysf_service_title_default=0x7f0d02d4;
        public static final int ysf_some_error_happened=0x7f0d02d5;
        public static final int ysf_staff_assigned=0x7f0d02d6;
        public static final int ysf_staff_assigned_with_group=0x7f0d02d7;
        public static final int ysf_staff_name_group=0x7f0d02d8;
        public static final int ysf_staff_withdrawal_str=0x7f0d02d9;
        public static final int ysf_start_camera_to_record_failed=0x7f0d02da;
        public static final int ysf_stop_fail_maybe_stopped=0x7f0d02db;
        public static final int ysf_transfer_staff_error=0x7f0d02dc;
        public static final int ysf_unknown_desc=0x7f0d02dd;
        public static final int ysf_unknown_title=0x7f0d02de;
        public static final int ysf_video_exception=0x7f0d02df;
        public static final int ysf_video_play=0x7f0d02e0;
        public static final int ysf_video_record=0x7f0d02e1;
        public static final int ysf_video_record_begin=0x7f0d02e2;
        public static final int ysf_video_record_short=0x7f0d02e3;
        public static final int ysf_video_record_symbol=0x7f0d02e4;
        public static final int ysf_video_save_fail=0x7f0d02e5;
        public static final int ysf_video_save_success=0x7f0d02e6;
        public static final int ysf_video_save_to=0x7f0d02e7;
        public static final int ysf_video_save_to_local=0x7f0d02e8;
        public static final int ysf_watch_picture_activity_label=0x7f0d02e9;
        public static final int ysf_work_sheet_auth=0x7f0d02ea;
        public static final int ysf_work_sheet_item_none=0x7f0d02eb;
        public static final int ysf_work_sheet_label=0x7f0d02ec;
        public static final int ysf_work_sheet_session_change=0x7f0d02ed;
        public static final int ysf_yes=0x7f0d02ee;
        public static final int zhifubaowait=0x7f0d02ef;

        private string() {}
    }

    public static final class layout {
        public static final int ysf_activity_leave_message_detail = 2131362224;
        public static final int ysf_activity_leave_msg_custom_field_menu = 2131362225;
        public static final int ysf_activity_lfile_picker = 2131362226;
        public static final int ysf_activity_matisse = 2131362227;
        public static final int ysf_activity_media_preview = 2131362228;
        public static final int ysf_activity_url_image_preview_activity = 2131362229;
        public static final int ysf_activity_watch_picture = 2131362230;
        public static final int ysf_album_list_item = 2131362231;
        public static final int ysf_bot_product_and_order_detail = 2131362232;
        public static final int ysf_capture_video_activity = 2131362233;
        public static final int ysf_dialog_base = 2131362234;
        public static final int ysf_dialog_bot_product_detail = 2131362235;
        public static final int ysf_dialog_category = 2131362236;
        public static final int ysf_dialog_category_item = 2131362237;
        public static final int ysf_dialog_content_double_btn = 2131362238;
        public static final int ysf_dialog_content_item_list_item = 2131362239;
        public static final int ysf_dialog_evaluation = 2131362240;
        public static final int ysf_dialog_evaluation_bubble_remark = 2131362241;
        public static final int ysf_dialog_input_evaluation = 2131362242;
        public static final int ysf_dialog_product_and_order_list = 2131362243;
        public static final int ysf_dialog_work_sheet = 2131362244;
        public static final int ysf_dialog_work_sheet_custom_field = 2131362245;
        public static final int ysf_emoji_item = 2131362246;
        public static final int ysf_emoji_layout = 2131362247;
        public static final int ysf_evaluation_tag_item = 2131362248;
        public static final int ysf_file_emptyview = 2131362249;
        public static final int ysf_file_list_item = 2131362250;
        public static final int ysf_fragment_media_selection = 2131362251;
        public static final int ysf_fragment_preview_item = 2131362252;
        public static final int ysf_fragment_translate = 2131362253;
        public static final int ysf_holder_bubble_list = 2131362254;
        public static final int ysf_holder_product_item = 2131362255;
        public static final int ysf_include_divider = 2131362256;
        public static final int ysf_include_video_progress_layout = 2131362257;
        public static final int ysf_item_bot_product_list = 2131362258;
        public static final int ysf_item_bot_product_list_view = 2131362259;
        public static final int ysf_item_bubble_node = 2131362260;
        public static final int ysf_item_loading_unloading_confirm = 2131362261;
        public static final int ysf_item_recommend_change = 2131362262;
        public static final int ysf_item_recommend_product = 2131362263;
        public static final int ysf_item_tag = 2131362264;
        public static final int ysf_item_vh_leave_msg_local = 2131362265;
        public static final int ysf_item_work_sheet_dialog = 2131362266;
        public static final int ysf_layout_msl_default_empty = 2131362267;
        public static final int ysf_layout_msl_default_error = 2131362268;
        public static final int ysf_layout_msl_default_loading = 2131362269;
        public static final int ysf_layout_msl_default_no_network = 2131362270;
        public static final int ysf_leave_msg_success_layout = 2131362271;
        public static final int ysf_listview_refresh = 2131362272;
        public static final int ysf_media_grid_content = 2131362273;
        public static final int ysf_media_grid_item = 2131362274;
        public static final int ysf_message_action_custom_layout = 2131362275;
        public static final int ysf_message_activity = 2131362276;
        public static final int ysf_message_activity_actions_layout = 2131362277;
        public static final int ysf_message_activity_bottom_layout = 2131362278;
        public static final int ysf_message_activity_text_layout = 2131362279;
        public static final int ysf_message_fragment = 2131362280;
        public static final int ysf_message_item = 2131362281;
        public static final int ysf_message_item_action_list = 2131362282;
        public static final int ysf_message_item_activity = 2131362283;
        public static final int ysf_message_item_audio = 2131362284;
        public static final int ysf_message_item_bot_button = 2131362285;
        public static final int ysf_message_item_bot_footer = 2131362286;
        public static final int ysf_message_item_bot_image = 2131362287;
        public static final int ysf_message_item_bot_list = 2131362288;
        public static final int ysf_message_item_bot_text = 2131362289;
        public static final int ysf_message_item_card_detail = 2131362290;
        public static final int ysf_message_item_card_image = 2131362291;
        public static final int ysf_message_item_card_layout = 2131362292;
        public static final int ysf_message_item_card_text = 2131362293;
        public static final int ysf_message_item_clickable_item = 2131362294;
        public static final int ysf_message_item_clickable_list = 2131362295;
        public static final int ysf_message_item_evaluation = 2131362296;
        public static final int ysf_message_item_file = 2131362297;
        public static final int ysf_message_item_form_notify = 2131362298;
        public static final int ysf_message_item_form_notify_item_image = 2131362299;
        public static final int ysf_message_item_form_notify_item_input = 2131362300;
        public static final int ysf_message_item_form_notify_item_title = 2131362301;
        public static final int ysf_message_item_form_request = 2131362302;
        public static final int ysf_message_item_form_request_item_image = 2131362303;
        public static final int ysf_message_item_form_request_item_text = 2131362304;
        public static final int ysf_message_item_goods = 2131362305;
        public static final int ysf_message_item_goods_inner = 2131362306;
        public static final int ysf_message_item_logistic = 2131362307;
        public static final int ysf_message_item_logistic_item = 2131362308;
        public static final int ysf_message_item_mix = 2131362309;
        public static final int ysf_message_item_mix_reply = 2131362310;
        public static final int ysf_message_item_notification = 2131362311;
        public static final int ysf_message_item_order_detail = 2131362312;
        public static final int ysf_message_item_order_status = 2131362313;
        public static final int ysf_message_item_picture = 2131362314;
        public static final int ysf_message_item_product = 2131362315;
        public static final int ysf_message_item_refund = 2131362316;
        public static final int ysf_message_item_robot_evaluation = 2131362317;
        public static final int ysf_message_item_separator = 2131362318;
        public static final int ysf_message_item_text = 2131362319;
        public static final int ysf_message_item_thumb_progress_bar_text = 2131362320;
        public static final int ysf_message_item_unknown = 2131362321;
        public static final int ysf_message_item_video = 2131362322;
        public static final int ysf_message_item_withdrawal_notify = 2131362323;
        public static final int ysf_message_quick_entry_item = 2131362324;
        public static final int ysf_message_quick_entry_layout = 2131362325;
        public static final int ysf_message_tv_mix_reply = 2131362326;
        public static final int ysf_msg_holder_event_base = 2131362327;
        public static final int ysf_msg_item_radio_btn = 2131362328;
        public static final int ysf_msg_view_holder_recommend_product = 2131362329;
        public static final int ysf_new_message_tip_layout = 2131362330;
        public static final int ysf_photo_capture_item = 2131362331;
        public static final int ysf_pick_image_activity = 2131362332;
        public static final int ysf_picker_album_activity = 2131362333;
        public static final int ysf_picker_image_folder_activity = 2131362334;
        public static final int ysf_picker_image_preview_activity = 2131362335;
        public static final int ysf_picker_images_fragment = 2131362336;
        public static final int ysf_picker_photo_grid_item = 2131362337;
        public static final int ysf_picker_photofolder_item = 2131362338;
        public static final int ysf_popup_save_video = 2131362339;
        public static final int ysf_popup_video_msg_item = 2131362340;
        public static final int ysf_popup_window_bot_list = 2131362341;
        public static final int ysf_popup_window_bot_list_header = 2131362342;
        public static final int ysf_popup_window_card_detail = 2131362343;
        public static final int ysf_popup_window_card_detail_group = 2131362344;
        public static final int ysf_popup_window_card_detail_item = 2131362345;
        public static final int ysf_popup_window_form = 2131362346;
        public static final int ysf_preview_image_from_camera_activity = 2131362347;
        public static final int ysf_preview_image_layout_multi_touch = 2131362348;
        public static final int ysf_product_tags_item = 2131362349;
        public static final int ysf_progress_dialog = 2131362350;
        public static final int ysf_ptr_footer = 2131362351;
        public static final int ysf_ptr_header = 2131362352;
        public static final int ysf_screen_lock_layout = 2131362353;
        public static final int ysf_service_action_menu_item = 2131362354;
        public static final int ysf_service_action_menu_item_folded = 2131362355;
        public static final int ysf_sticker_picker_view = 2131362356;
        public static final int ysf_title_bar = 2131362357;
        public static final int ysf_title_bar_center = 2131362358;
        public static final int ysf_url_image_preview_item = 2131362359;
        public static final int ysf_view_holder_bubble_node = 2131362360;
        public static final int ysf_view_holder_card = 2131362361;
        public static final int ysf_view_holder_faq_list = 2131362362;
        public static final int ysf_view_holder_leave_msg_field_menu = 2131362363;
        public static final int ysf_view_holder_leave_msg_info = 2131362364;
        public static final int ysf_view_holder_order_list_goods = 2131362365;
        public static final int ysf_view_holder_order_list_order_header = 2131362366;
        public static final int ysf_view_video_start_icon = 2131362367;
        public static final int ysf_viewholder_leave_msg_local = 2131362368;
        public static final int ysf_watch_media_download_progress_layout = 2131362369;
        public static final int ysf_watch_pic_and_video_item = 2131362370;
        public static final int ysf_watch_picture_activity = 2131362371;
        public static final int ysf_watch_video_activity = 2131362372;

        private layout() {
        }
    }

    public static final class plurals {
        public static final int error_over_count = 2131427328;

        private plurals() {
        }
    }

    public static final class raw {
        public static final int area0218 = 2131492864;
        public static final int mo_scanner_beep = 2131492865;
        public static final int start = 2131492866;
        public static final int ysf_audio_end_tip = 2131492867;

        private raw() {
        }
    }

        public static final class style {
        public static final int ActionSheetStyleIOS6=0x7f0e0000;
        public static final int ActionSheetStyleIOS7=0x7f0e0001;
        public static final int AlertDialog=0x7f0e0002;
        public static final int AnimBottom=0x7f0e0003;
        public static final int AnimFade=0x7f0e0004;
        public static final int AnimFade2=0x7f0e0005;
        public static final int AnimHead=0x7f0e0006;
        public static final int AnimTop2=0x7f0e0007;
        public static final int AnimationActivity=0x7f0e0008;
        public static final int AppBaseTheme=0x7f0e0009;
        public static final int AppTheme=0x7f0e000a;
        public static final int BottomDialog=0x7f0e000b;
        public static final int CardView=0x7f0e000c;
        public static final int CardView_Dark=0x7f0e000d;
        public static final int CardView_Light=0x7f0e000e;
        public static final int CustomCheckboxTheme=0x7f0e000f;
        public static final int CustomCirclePageIndicator=0x7f0e0010;
        public static final int CustomLinePageIndicator=0x7f0e0011;
        public static final int CustomTabPageIndicator=0x7f0e0012;
        public static final int CustomTabPageIndicator1=0x7f0e0014;
        public static final int CustomTabPageIndicator1_Text=0x7f0e0015;
        public static final int CustomTabPageIndicator2=0x7f0e0016;
        public static final int CustomTabPageIndicator2_Text=0x7f0e0017;
        public static final int CustomTabPageIndicator_Text=0x7f0e0013;
        public static final int CustomTitlePageIndicator=0x7f0e0018;
        public static final int CustomUnderlinePageIndicator=0x7f0e0019;
        public static final int MyCheckBox=0x7f0e001a;
        public static final int MyDialogStyle=0x7f0e001b;
        public static final int StyledIndicators=0x7f0e001c;
        public static final int StyledIndicators1=0x7f0e001d;
        public static final int StyledIndicators2=0x7f0e001e;
        public static final int TextAppearance_TabPageIndicator=0x7f0e001f;
        public static final int Theme=0x7f0e0020;
        public static final int ThemeActivity=0x7f0e0025;
        public static final int Theme_Audio_Dialog=0x7f0e0026;
        public static final int Theme_PageIndicatorDefaults=0x7f0e0021;
        public static final int Theme_Transparent=0x7f0e0022;
        public static final int Theme_UMDefault=0x7f0e0023;
        public static final int Theme_UPPay=0x7f0e0024;
        public static final int Widget=0x7f0e0027;
        public static final int Widget_IconPageIndicator=0x7f0e0028;
        public static final int Widget_TabPageIndicator=0x7f0e0029;
        public static final int alert=0x7f0e002a;
        public static final int carselectstyle=0x7f0e002b;
        public static final int chat_content_date_style=0x7f0e002c;
        public static final int chat_text_date_style=0x7f0e002d;
        public static final int chat_text_name_style=0x7f0e002e;
        public static final int checkBoxStyle=0x7f0e002f;
        public static final int dialogAnimation=0x7f0e0030;
        public static final int dialog_activity=0x7f0e0031;
        public static final int dialog_fullscreen=0x7f0e0032;
        public static final int dialogs=0x7f0e0033;
        public static final int filter_item_layout=0x7f0e0034;
        public static final int home_plate_des_text=0x7f0e0035;
        public static final int home_plate_img=0x7f0e0036;
        public static final int home_plate_ll=0x7f0e0037;
        public static final int home_plate_title_text=0x7f0e0038;
        public static final int horizontal_slide=0x7f0e0039;
        public static final int line_h=0x7f0e003a;
        public static final int login_shouji_dialog=0x7f0e003b;
        public static final int myRatingBar=0x7f0e003c;
        public static final int myRatingBars=0x7f0e003d;
        public static final int pament_item_style=0x7f0e003e;
        public static final int payment_item_style=0x7f0e003f;
        public static final int payment_item_text_style=0x7f0e0040;
        public static final int payment_item_text_style2=0x7f0e0041;
        public static final int payment_item_text_style3=0x7f0e0042;
        public static final int payment_item_text_style4=0x7f0e0043;
        public static final int payment_item_title_style=0x7f0e0044;
        public static final int payment_middle_item_style=0x7f0e0045;
        public static final int payment_textstyle_1=0x7f0e0046;
        public static final int payment_textstyle_2=0x7f0e0047;
        public static final int payment_top_item_style=0x7f0e0048;
        public static final int payment_userinfo_text_style1=0x7f0e0049;
        public static final int payment_userinfo_text_style2=0x7f0e004a;
        public static final int paywayselectstyle=0x7f0e004b;
        public static final int popupwindow_anim_style=0x7f0e004c;
        public static final int popupwindow_anim_style2=0x7f0e004d;
        public static final int popwin_anim_style=0x7f0e004e;
        public static final int privacyPolicyAlertDialog=0x7f0e004f;
        public static final int share_dialog=0x7f0e0050;
        public static final int shopcar_style_0=0x7f0e0051;
        public static final int shopcar_style_1=0x7f0e0052;
        public static final int shopcar_style_12=0x7f0e0053;
        public static final int shopcar_style_2=0x7f0e0054;
        public static final int shopcar_style_3=0x7f0e0055;
        public static final int splash=0x7f0e0056;
        public static final int style_10_4c4c4c=0x7f0e0057;
        public static final int style_10_555555_BOLD=0x7f0e0058;
        public static final int style_10_faa003=0x7f0e0059;
        public static final int style_10_ffffff=0x7f0e005a;
        public static final int style_11_333333=0x7f0e005b;
        public static final int style_11_666666=0x7f0e005c;
        public static final int style_11_999999=0x7f0e005d;
        public static final int style_11_FFFFFF_BOLD=0x7f0e005e;
        public static final int style_11_df0000_BOLD=0x7f0e005f;
        public static final int style_11_ffffff=0x7f0e0060;
        public static final int style_12_171717_BOLD=0x7f0e0061;
        public static final int style_12_2e2118_BOLD=0x7f0e0062;
        public static final int style_12_333333=0x7f0e0063;
        public static final int style_12_333333_BOLD=0x7f0e0064;
        public static final int style_12_555555_BOLD=0x7f0e0065;
        public static final int style_12_666666=0x7f0e0066;
        public static final int style_12_666666_BOLD=0x7f0e0067;
        public static final int style_12_787878_BOLD=0x7f0e0068;
        public static final int style_12_949494_BOLD=0x7f0e0069;
        public static final int style_12_999999=0x7f0e006a;
        public static final int style_12_999999_BOLD=0x7f0e006b;
        public static final int style_12_9D9D9D_BOLD=0x7f0e006c;
        public static final int style_12_DF3230_BOLD=0x7f0e006d;
        public static final int style_12_FFFFFF=0x7f0e006e;
        public static final int style_12_FFFFFF_BOLD=0x7f0e006f;
        public static final int style_12_aeaeae=0x7f0e0070;
        public static final int style_12_ca2020_BOLD=0x7f0e0071;
        public static final int style_12_df0000=0x7f0e0072;
        public static final int style_12_df0000_BOLD=0x7f0e0073;
        public static final int style_12_e03045=0x7f0e0074;
        public static final int style_12_ff0000=0x7f0e0075;
        public static final int style_12_ffffff=0x7f0e0076;
        public static final int style_13=0x7f0e0077;
        public static final int style_13_171717_BOLD=0x7f0e0078;
        public static final int style_13_2b2b2b_BOLD=0x7f0e0079;
        public static final int style_13_333333=0x7f0e007a;
        public static final int style_13_333333_BOLD=0x7f0e007b;
        public static final int style_13_3C3C3C_BOLD=0x7f0e007c;
        public static final int style_13_426AB3_BOLD=0x7f0e007d;
        public static final int style_13_4B4B4B=0x7f0e007e;
        public static final int style_13_4B4B4B_BOLD=0x7f0e007f;
        public static final int style_13_4f4f4f_BOLD=0x7f0e0080;
        public static final int style_13_567ef8=0x7f0e0081;
        public static final int style_13_567ef8_BOLD=0x7f0e0082;
        public static final int style_13_666666=0x7f0e0083;
        public static final int style_13_666666_BOLD=0x7f0e0084;
        public static final int style_13_808183_BOLD=0x7f0e0085;
        public static final int style_13_989898_BOLD=0x7f0e0086;
        public static final int style_13_999999=0x7f0e0087;
        public static final int style_13_999999_BOLD=0x7f0e0088;
        public static final int style_13_9F9F9F=0x7f0e0089;
        public static final int style_13_9F9F9F_BOLD=0x7f0e008a;
        public static final int style_13_C21513=0x7f0e008b;
        public static final int style_13_C21513_BOLD=0x7f0e008c;
        public static final int style_13_FFFFFF=0x7f0e008d;
        public static final int style_13_FFFFFF_BOLD=0x7f0e008e;
        public static final int style_13_c60072_BOLD=0x7f0e008f;
        public static final int style_13_df0000=0x7f0e0090;
        public static final int style_13_df0000_BOLD=0x7f0e0091;
        public static final int style_13_faa003=0x7f0e0092;
        public static final int style_13_fd0000=0x7f0e0093;
        public static final int style_13_ff0000=0x7f0e0094;
        public static final int style_14_000000=0x7f0e0095;
        public static final int style_14_171717_BOLD=0x7f0e0096;
        public static final int style_14_2e2118_BOLD=0x7f0e0097;
        public static final int style_14_333333=0x7f0e0098;
        public static final int style_14_333333_BOLD=0x7f0e0099;
        public static final int style_14_3C3C3C_BOLD=0x7f0e009a;
        public static final int style_14_4B4B4B=0x7f0e009b;
        public static final int style_14_666666=0x7f0e009c;
        public static final int style_14_666666_BOLD=0x7f0e009d;
        public static final int style_14_999999=0x7f0e009e;
        public static final int style_14_9D9D9D=0x7f0e009f;
        public static final int style_14_9D9D9D_BOLD=0x7f0e00a0;
        public static final int style_14_9F9F9F=0x7f0e00a1;
        public static final int style_14_9F9F9F_BOLD=0x7f0e00a2;
        public static final int style_14_A10D0B=0x7f0e00a3;
        public static final int style_14_BOLD=0x7f0e00a4;
        public static final int style_14_C21513=0x7f0e00a5;
        public static final int style_14_C21513_BOLD=0x7f0e00a6;
        public static final int style_14_FFFFFF=0x7f0e00a7;
        public static final int style_14_FFFFFF_BOLD=0x7f0e00a8;
        public static final int style_14_df0000_BOLD=0x7f0e00a9;
        public static final int style_14_fd0000_BOLD=0x7f0e00aa;
        public static final int style_14_ff0000=0x7f0e00ab;
        public static final int style_14_ff0000_new=0x7f0e00ac;
        public static final int style_14_ff3300=0x7f0e00ad;
        public static final int style_14_ffffff=0x7f0e00ae;
        public static final int style_15_000000=0x7f0e00af;
        public static final int style_15_000000_BOLD=0x7f0e00b0;
        public static final int style_15_333333=0x7f0e00b1;
        public static final int style_15_4B4B4B=0x7f0e00b2;
        public static final int style_15_666666=0x7f0e00b3;
        public static final int style_15_666666_BOLD=0x7f0e00b4;
        public static final int style_15_999999=0x7f0e00b5;
        public static final int style_15_C21513_BOLD=0x7f0e00b6;
        public static final int style_15_EBEBEB_BOLD=0x7f0e00b7;
        public static final int style_15_FFFFFF_BOLD=0x7f0e00b8;
        public static final int style_15_faa003=0x7f0e00b9;
        public static final int style_15_ff3300=0x7f0e00ba;
        public static final int style_15_ffffff=0x7f0e00bb;
        public static final int style_16_000000_BOLD=0x7f0e00bc;
        public static final int style_16_333333=0x7f0e00bd;
        public static final int style_16_333333_BOLD=0x7f0e00be;
        public static final int style_16_4B4B4B=0x7f0e00bf;
        public static final int style_16_4B4B4B_BOLD=0x7f0e00c0;
        public static final int style_16_507FD8_BOLD=0x7f0e00c1;
        public static final int style_16_593C32_BOLD=0x7f0e00c2;
        public static final int style_16_666666=0x7f0e00c3;
        public static final int style_16_666666_BOLD=0x7f0e00c4;
        public static final int style_16_69A1D0_BOLD=0x7f0e00c5;
        public static final int style_16_999999=0x7f0e00c6;
        public static final int style_16_A10D0B_BOLD=0x7f0e00c7;
        public static final int style_16_A2282F_BOLD=0x7f0e00c8;
        public static final int style_16_C21513_BOLD=0x7f0e00c9;
        public static final int style_16_CB4649_BOLD=0x7f0e00ca;
        public static final int style_16_FFFFFF=0x7f0e00cb;
        public static final int style_16_FFFFFF_BOLD=0x7f0e00cc;
        public static final int style_16_e1cc93_BOLD=0x7f0e00cd;
        public static final int style_16_faa003=0x7f0e00ce;
        public static final int style_16_ff0000=0x7f0e00cf;
        public static final int style_16_ffffff=0x7f0e00d0;
        public static final int style_17_000000_BOLD=0x7f0e00d1;
        public static final int style_17_231F20_BOLD=0x7f0e00d2;
        public static final int style_17_333333_BOLD=0x7f0e00d3;
        public static final int style_17_666666=0x7f0e00d4;
        public static final int style_17_666666_BOLD=0x7f0e00d5;
        public static final int style_17_808183_BOLD=0x7f0e00d6;
        public static final int style_17_FFFFFF_BOLD=0x7f0e00d7;
        public static final int style_18_000000_BOLD=0x7f0e00d8;
        public static final int style_18_666666=0x7f0e00d9;
        public static final int style_18_A10D0B_BOLD=0x7f0e00da;
        public static final int style_18_BEBEBE_BOLD=0x7f0e00db;
        public static final int style_18_C21513_BOLD=0x7f0e00dc;
        public static final int style_18_EBEBEB_BOLD=0x7f0e00dd;
        public static final int style_18_FFFFFF_BOLD=0x7f0e00de;
        public static final int style_20_000000_BOLD=0x7f0e00df;
        public static final int style_20_666666=0x7f0e00e0;
        public static final int style_20_A2282F_BOLD=0x7f0e00e1;
        public static final int style_20_FFFFFF_BOLD=0x7f0e00e2;
        public static final int style_22_ffffff=0x7f0e00e3;
        public static final int style_24_C21513_BOLD=0x7f0e00e4;
        public static final int style_24_ffffff=0x7f0e00e5;
        public static final int style_26_BF0300_BOLD=0x7f0e00e6;
        public static final int style_8_4c4c4c=0x7f0e00e7;
        public static final int style_about_text=0x7f0e00e8;
        public static final int style_address_edit=0x7f0e00e9;
        public static final int style_address_edit_new=0x7f0e00ea;
        public static final int style_address_text=0x7f0e00eb;
        public static final int style_address_title=0x7f0e00ec;
        public static final int style_address_title_new=0x7f0e00ed;
        public static final int style_line_b5b5b5=0x7f0e00ee;
        public static final int style_line_f5f5f5_5dip=0x7f0e00ef;
        public static final int style_more_arrow_right=0x7f0e00f0;
        public static final int style_ratingbar_comment=0x7f0e00f1;
        public static final int style_ratingbar_comment_small=0x7f0e00f2;
        public static final int style_showdialog=0x7f0e00f3;
        public static final int style_sift_list=0x7f0e00f4;
        public static final int submit_result_item_1=0x7f0e00f5;
        public static final int submit_result_item_2=0x7f0e00f6;
        public static final int submit_sift_title_name=0x7f0e00f7;
        public static final int submit_sift_title_value=0x7f0e00f8;
        public static final int umeng_socialize_popup_dialog=0x7f0e00f9;
        public static final int ysf_dialog_default_style=0x7f0e00fa;
        public static final int ysf_dialog_window_animation_style=0x7f0e00fb;
        public static final int ysf_form_dialog_style=0x7f0e00fc;
        public static final int ysf_horizontal_light_thin_divider=0x7f0e00fd;
        public static final int ysf_leave_msg_field_list_item_value=0x7f0e00fe;
        public static final int ysf_leave_msg_theme=0x7f0e00ff;
        public static final int ysf_list_view=0x7f0e0100;
        public static final int ysf_media_select_theme=0x7f0e0101;
        public static final int ysf_popup_dialog_style=0x7f0e0102;
        public static final int ysf_product_dialogWindowAnim=0x7f0e0103;
        public static final int ysf_window_theme=0x7f0e0104;

        private style() {}
    }

	
	/**
	 * 资源属性信息类
	 */
	public static final class styleable {
		
		/**
		 * LinePageIndicator样式，
		 * <ul>
		 * <li>{@link #LinePageIndicator_android_background android:background}</li>
		 * <li>{@link #LinePageIndicator_centered centered}</li>
		 * <li>{@link #LinePageIndicator_gapWidth gapWidth}</li>
		 * <li>{@link #LinePageIndicator_lineWidth lineWidth}</li>
		 * <li>{@link #LinePageIndicator_selectedColor selectedColor}</li>
		 * <li>{@link #LinePageIndicator_strokeWidth strokeWidth}</li>
		 * <li>{@link #LinePageIndicator_unselectedColor unselectedColor}</li>
		 * </ul>
		 */
		public static final int[] LinePageIndicator = { android.R.attr.background, 
				2130903063, 2130903087, 2130903097, 2130903152, 
				2130903159, 2130903170
		};
		/** {@link styleable#LinePageIndicator} 数组中的对应于样式android:background的索引。 */
		public static final int LinePageIndicator_android_background = 0;
		/** 是否居中显示。 */
		public static final int LinePageIndicator_centered = 1;
		/** 线条之间的间隙宽度。 */
		public static final int LinePageIndicator_gapWidth = 2;
		/** 线条的宽度。 */
		public static final int LinePageIndicator_lineWidth = 3;
		/** 选中状态的颜色。 */
		public static final int LinePageIndicator_selectedColor = 4;
		/** 描边宽度。 */
		public static final int LinePageIndicator_strokeWidth = 5;
		/** 未选中状态的颜色。 */
		public static final int LinePageIndicator_unselectedColor = 6;
		
		/**
		 * CirclePageIndicator样式，
		 * <ul>
		 * <li>{@link #CirclePageIndicator_android_background android:background}</li>
		 * <li>{@link #CirclePageIndicator_android_orientation android:orientation}</li>
		 * <li>{@link #CirclePageIndicator_centered centered}</li>
		 * <li>{@link #CirclePageIndicator_fillColor fillColor}</li>
		 * <li>{@link #CirclePageIndicator_pageColor pageColor}</li>
		 * <li>{@link #CirclePageIndicator_radius radius}</li>
		 * <li>{@link #CirclePageIndicator_snap snap}</li>
		 * <li>{@link #CirclePageIndicator_strokeColor strokeColor}</li>
		 * <li>{@link #CirclePageIndicator_strokeWidth strokeWidth}</li>
		 * </ul>
		 */
		public static final int[] CirclePageIndicator = {
				android.R.attr.orientation, android.R.attr.background, 
				2130903063, 2130903080, 2130903114, 2130903145, 
				2130903153, 2130903158, 2130903159
		};
		/** {@link styleable#CirclePageIndicator} 数组中的对应于样式android:orientation的索引。 */
		public static final int CirclePageIndicator_android_orientation = 0;
		/** {@link styleable#CirclePageIndicator} 数组中的对应于样式android:background的索引。 */
		public static final int CirclePageIndicator_android_background = 1;
		/** 是否居中显示。 */
		public static final int CirclePageIndicator_centered = 2;
		/** 节点的填充颜色。 */
		public static final int CirclePageIndicator_fillColor = 3;
		/** 节点除去当前选中项外的填充色。 */
		public static final int CirclePageIndicator_pageColor = 4;
		/** 节点的半径。 */
		public static final int CirclePageIndicator_radius = 5;
		/** 是否捕捉到节点上。 */
		public static final int CirclePageIndicator_snap = 6;
		/** 点的描边颜色。 */
		public static final int CirclePageIndicator_strokeColor = 7;
		/** 点的描边宽度。 */
		public static final int CirclePageIndicator_strokeWidth = 8;
		
		/**
		 * TitlePageIndicator样式，
		 * <ul>
		 * <li>{@link #TitlePageIndicator_android_textSize android:textSize}</li>
		 * <li>{@link #TitlePageIndicator_android_textColor android:textColor}</li>
		 * <li>{@link #TitlePageIndicator_android_background android:background}</li>
		 * <li>{@link #TitlePageIndicator_clipPadding clipPadding}</li>
		 * <li>{@link #TitlePageIndicator_footerColor footerColor}</li>
		 * <li>{@link #TitlePageIndicator_footerIndicatorHeight footerIndicatorHeight}
		 * </li>
		 * <li>{@link #TitlePageIndicator_footerIndicatorStyle footerIndicatorStyle}</li>
		 * <li>{@link #TitlePageIndicator_footerIndicatorUnderlinePadding
		 * footerIndicatorUnderlinePadding}</li>
		 * <li>{@link #TitlePageIndicator_footerLineHeight footerLineHeight}</li>
		 * <li>{@link #TitlePageIndicator_footerPadding footerPadding}</li>
		 * <li>{@link #TitlePageIndicator_linePosition linePosition}</li>
		 * <li>{@link #TitlePageIndicator_selectedBold selectedBold}</li>
		 * <li>{@link #TitlePageIndicator_selectedColor selectedColor}</li>
		 * <li>{@link #TitlePageIndicator_titlePadding titlePadding}</li>
		 * <li>{@link #TitlePageIndicator_topPadding topPadding}</li>
		 * </ul>
		 */
		public static final int[] TitlePageIndicator = { android.R.attr.textSize, 
				android.R.attr.textColor, android.R.attr.background, 2130903066, 
				2130903081, 2130903082, 2130903083, 
				2130903084, 2130903085, 2130903086, 
				2130903096, 2130903151, 2130903152, 2130903168,
				2130903169
		};
		/** {@link styleable#TitlePageIndicator} 数组中的对应于样式android:textSize的索引。 */
		public static final int TitlePageIndicator_android_textSize = 0;
		/** {@link styleable#TitlePageIndicator} 数组中的对应于样式android:textColor的索引。 */
		public static final int TitlePageIndicator_android_textColor = 1;
		/** {@link styleable#TitlePageIndicator} 数组中的对应于样式android:background的索引。 */
		public static final int TitlePageIndicator_android_background = 2;
		/** 标题的裁剪填充。 */
		public static final int TitlePageIndicator_clipPadding = 3;
		/** 脚部的颜色。 */
		public static final int TitlePageIndicator_footerColor = 4;
		/** 脚部指示器的高度。 */
		public static final int TitlePageIndicator_footerIndicatorHeight = 5;
		/** 脚部指示器的风格。 */
		public static final int TitlePageIndicator_footerIndicatorStyle = 6;
		/** 脚部指示器的下划线填充。 */
		public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 7;
		/** 脚部线条的高度。 */
		public static final int TitlePageIndicator_footerLineHeight = 8;
		/** 脚部的padding。 */
		public static final int TitlePageIndicator_footerPadding = 9;
		/** 线条的位置。 */
		public static final int TitlePageIndicator_linePosition = 10;
		/** 选中的标题是否粗体显示。 */
		public static final int TitlePageIndicator_selectedBold = 11;
		/** 当前选中标题的文字颜色。 */
		public static final int TitlePageIndicator_selectedColor = 12;
		/** 标题文字的padding。 */
		public static final int TitlePageIndicator_titlePadding = 13;
		/** 顶部的padding。 */
		public static final int TitlePageIndicator_topPadding = 14;
		
		/**
		 * UnderlinePageIndicator样式， 
		 * <ul>
		 * <li>{@link #UnderlinePageIndicator_android_background android:background}</li>
		 * <li>{@link #UnderlinePageIndicator_fadeDelay fadeDelay}</li>
		 * <li>{@link #UnderlinePageIndicator_fadeLength fadeLength}</li>
		 * <li>{@link #UnderlinePageIndicator_fades fades}</li>
		 * <li>{@link #UnderlinePageIndicator_selectedColor selectedColor}</li>
		 * </ul>
		 */
		public static final int[] UnderlinePageIndicator = { android.R.attr.background, 
				2130903077, 2130903078, 2130903079, 2130903152
		};
		/** {@link styleable#UnderlinePageIndicator} 数组中的对应于样式android:background的索引。 */
		public static final int UnderlinePageIndicator_android_background = 0;
		/** 淡出前的延迟。 */
		public static final int UnderlinePageIndicator_fadeDelay = 1;
		/** 淡出的时长。 */
		public static final int UnderlinePageIndicator_fadeLength = 2;
		/** 是否淡出。 */
		public static final int UnderlinePageIndicator_fades = 3;
		/** 当前选中的底部线条的颜色。 */
		public static final int UnderlinePageIndicator_selectedColor = 4;
		
		/**
		 * ViewPagerIndicator样式，
		 * <ul>
		 * <li>{@link #ViewPagerIndicator_vpiCirclePageIndicatorStyle vpiCirclePageIndicatorStyle}</li>
		 * <li>{@link #ViewPagerIndicator_vpiIconPageIndicatorStyle vpiIconPageIndicatorStyle}</li>
		 * <li>{@link #ViewPagerIndicator_vpiLinePageIndicatorStyle vpiLinePageIndicatorStyle}</li>
		 * <li>{@link #ViewPagerIndicator_vpiTabPageIndicatorStyle vpiTabPageIndicatorStyle}</li>
		 * <li>{@link #ViewPagerIndicator_vpiTitlePageIndicatorStyle vpiTitlePageIndicatorStyle}</li>
		 * <li>{@link #ViewPagerIndicator_vpiUnderlinePageIndicatorStyle
		 * vpiUnderlinePageIndicatorStyle}</li>
		 * </ul>
		 */
		public static final int[] ViewPagerIndicator = { 2130903171, 
				2130903172, 2130903173,
				2130903174, 2130903175,
				2130903176
		};
		/** 圆形Indicator的样式 */
		public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
		/** Icon样式的Indicator的样式。 */
		public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
		/** 线性Indicator的样式。 */
		public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
		/** 标签Indicator的样式。 */
		public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 3;
		/** 标题Indicator的样式。 */
		public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 4;
		/** 下划线Indicator的样式。 */
		public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
		
		/**
		 * ActionSheets样式，
		 * <ul>
		 * <li>{@link #ActionSheets_actionSheetStyle actionSheetStyle}</li>
		 * </ul>
		 */
		public static final int[] ActionSheets = { 2130903045
		};
		/** ActionSheet样式。 */
		public static final int ActionSheets_actionSheetStyle = 0;
		
		/**
		 * ActionSheet样式，
		 * <ul>
		 * <li>{@link #ActionSheet_actionSheetBackground actionSheetBackground}</li>
		 * <li> {@link #ActionSheet_cancelButtonBackground cancelButtonBackground} </li>
		 * <li> {@link #ActionSheet_otherButtonBottomBackground
		 * otherButtonBottomBackground}</li>
		 * <li>{@link #ActionSheet_otherButtonMiddleBackground otherButtonMiddleBackground}
		 * </li>
		 * <li> {@link #ActionSheet_otherButtonSingleBackground otherButtonSingleBackground}
		 * </li>
		 * <li> {@link #ActionSheet_otherButtonSpacing otherButtonSpacing} </li>
		 * <li> {@link #ActionSheet_otherButtonTextColor otherButtonTextColor} </li>
		 * <li> {@link #ActionSheet_otherButtonTopBackground otherButtonTopBackground} </li>
		 * <li> {@link #ActionSheet_actionSheetPadding actionSheetPadding} </li>
		 * <li> {@link #ActionSheet_cancelButtonTextColor cancelButtonTextColor} </li>
		 * <li> {@link #ActionSheet_cancelButtonMarginTop cancelButtonMarginTop} </li>
		 * <li> {@link #ActionSheet_actionSheetTextSize actionSheetTextSize} </li>
		 * </ul>
		 */
		public static final int[] ActionSheet = { 2130903043, 
				2130903044, 2130903046, 
				2130903054, 2130903055, 
				2130903056, 2130903108, 
				2130903109, 2130903110,
				2130903111, 2130903112, 
				2130903113
		};
		/** ActionSheet的背景样式 */
		public static final int ActionSheet_actionSheetBackground = 0;
		public static final int ActionSheet_actionSheetPadding = 1;
		/** ActionSheet的字体尺寸。 */
		public static final int ActionSheet_actionSheetTextSize = 2;
		public static final int ActionSheet_cancelButtonBackground = 3;
		/** 取消按钮的上边距。 */
		public static final int ActionSheet_cancelButtonMarginTop = 4;
		/** 取消按钮的文字颜色。 */
		public static final int ActionSheet_cancelButtonTextColor = 5;
		/** 底部按钮的背景。 */
		public static final int ActionSheet_otherButtonBottomBackground = 6;
		/** 中间按钮的背景。 */
		public static final int ActionSheet_otherButtonMiddleBackground = 7;
		/** 单个按钮的背景。 */
		public static final int ActionSheet_otherButtonSingleBackground = 8;
		/** 按钮之间的间距。 */
		public static final int ActionSheet_otherButtonSpacing = 9;
		/** 按钮的文字颜色。 */
		public static final int ActionSheet_otherButtonTextColor = 10;
		/** 顶部按钮的背景。 */
		public static final int ActionSheet_otherButtonTopBackground = 11;
		
		/**
		 * ColorSizeLayout样式，
		 * <ul>
		 * <li>{@link #ColorSizeLayout_auto_select_effect auto_select_effect}</li>
		 * <li> {@link #ColorSizeLayout_max_select max_select} </li>
		 * <li> {@link #ColorSizeLayout_gravity gravity} </li>
		 * </ul>
		 */
		public static final int[] ColorSizeLayout = { 2130903047, 
				2130903088, 2130903100
		};
		/** {@link styleable#ColorSizeLayout} 数组中的对应于样式auto_select_effect的索引。 */
		public static final int ColorSizeLayout_auto_select_effect = 0;
		/** {@link styleable#ColorSizeLayout} 数组中的对应于样式gravity的索引。 */
		public static final int ColorSizeLayout_gravity = 1;
		/** {@link styleable#ColorSizeLayout} 数组中的对应于样式max_select的索引。 */
		public static final int ColorSizeLayout_max_select = 2;
		
		public static final int[] RatingBar = { 2130903065, 2130903154,
				2130903155, 2130903156, 2130903157
		};
		/** 指示RatingBar是否可以点击。 */
		public static final int RatingBar_clickable = 0;
		/** 星星的总个数。 */
		public static final int RatingBar_starCount = 1;
		/** 未选中的星星的背景drawable。 */
		public static final int RatingBar_starEmpty = 2;
		/** 选中后的星星的背景drawable。 */
		public static final int RatingBar_starFill = 3;
		/** 星星的大小。 */
		public static final int RatingBar_starImageSize = 4;
		
		/**
		 * ShapedImageView样式，
		 * <ul>
		 * <li>{@link #ShapedImageView_ysf_siv_border_color ysf_siv_border_color}</li>
		 * <li> {@link #ShapedImageView_ysf_siv_border_overlay
		 * ysf_siv_border_overlay} </li>
		 * <li> {@link #ShapedImageView_ysf_siv_border_width ysf_siv_border_width} </li>
		 * <li> {@link #ShapedImageView_ysf_siv_fill_color ysf_siv_fill_color} </li>
		 * <li> {@link #ShapedImageView_ysf_siv_shape ysf_siv_shape} </li>
		 * </ul>
		 */
		public static final int[] ShapedImageView = { 2130903181, 
				2130903182, 2130903183,
				2130903184, 2130903185
		};
		/** ShapedImageView边框颜色 */
		public static final int ShapedImageView_ysf_siv_border_color = 0;
		/** ShapedImageView边框是否覆盖在内容之上 */
		public static final int ShapedImageView_ysf_siv_border_overlay = 1;
		/** ShapedImageView边框厚度 */
		public static final int ShapedImageView_ysf_siv_border_width = 2;
		/** ShapedImageView的填充颜色 */
		public static final int ShapedImageView_ysf_siv_fill_color = 3;
		/** ShapedImageView的形状。 */
		public static final int ShapedImageView_ysf_siv_shape = 4;
		
		/**
		 * Custom_Round_Image_View样式， 
		 * <ul>
		 * <li>{@link #Custom_Round_Image_View_chat_radius chat_radius}</li>
		 * <li>{@link #Custom_Round_Image_View_left_bottom_radius left_bottom_radius}</li>
		 * <li>{@link #Custom_Round_Image_View_left_top_radius left_top_radius}</li>
		 * <li>{@link #Custom_Round_Image_View_right_bottom_radius right_bottom_radius}</li>
		 * <li>{@link #Custom_Round_Image_View_right_top_radius right_top_radius}</li>
		 * </ul>
		 */
		public static final int[] Custom_Round_Image_View = { 2130903064, 
				2130903094, 2130903095, 
				2130903149, 2130903150
		};
		public static final int Custom_Round_Image_View_chat_radius = 0;
		/** 左下角半径 */
		public static final int Custom_Round_Image_View_left_bottom_radius = 1;
		/** 左上角半径 */
		public static final int Custom_Round_Image_View_left_top_radius = 2;
		/** 右下角半径 */
		public static final int Custom_Round_Image_View_right_bottom_radius = 3;
		/** 右上角半径 */
		public static final int Custom_Round_Image_View_right_top_radius = 4;
		
		/**
		 * MoreItem样式，
		 * <ul>
		 * <li>{@link #MoreItem_image image}</li>
		 * <li>{@link #MoreItem_text text}</li>
		 * </ul>
		 */
		public static final int[] MoreItem = { 2130903092, 2130903160
		};
		/** MoreItem的图片。 */
		public static final int MoreItem_image = 0;
		/** MoreItem的文字。 */
		public static final int MoreItem_text = 1;
		
		/**
		 * HDEmojiconMenu样式， 
		 * <ul>
		 * <li>{@link #HDEmojiconMenu_hdBigEmojiconRows hdBigEmojiconRows}</li>
		 * <li>{@link #HDEmojiconMenu_hdEmojiconColumns hdEmojiconColumns}</li>
		 * </ul>
		 */
		public static final int[] HDEmojiconMenu = { 2130903089,
				2130903090
		};
		/** 大表情的行数。 */
		public static final int HDEmojiconMenu_hdBigEmojiconRows = 0;
		/** 表情的列数。 */
		public static final int HDEmojiconMenu_hdEmojiconColumns = 1;
		
		/**
		 * MultipleStatusLayout样式， 
		 * <ul>
		 * <li> {@link #MultipleStatusLayout_customView customView} </li>
		 * <li> {@link #MultipleStatusLayout_emptyView emptyView}</li>
		 * <li> {@link #MultipleStatusLayout_errorView errorView} </li>
		 * <li> {@link #MultipleStatusLayout_loadingView loadingView} </li>
		 * <li> {@link #MultipleStatusLayout_noNetworkView noNetworkView}</li>
		 * <li> {@link #MultipleStatusLayout_requestView requestView} </li>
		 * </ul>
		 */
		public static final int[] MultipleStatusLayout = { 2130903072,
				2130903074, 2130903076, 2130903098, 2130903106,
				2130903146
		};
		/** 自定义视图的布局id。 */
		public static final int MultipleStatusLayout_customView = 0;
		/** 空视图的布局id。 */
		public static final int MultipleStatusLayout_emptyView = 1;
		/** 错误视图的布局id。 */
		public static final int MultipleStatusLayout_errorView = 2;
		/** 加载视图的布局id。 */
		public static final int MultipleStatusLayout_loadingView = 3;
		/** 无网络视图的布局id。 */
		public static final int MultipleStatusLayout_noNetworkView = 4;
		/** 请求视图的布局id。 */
		public static final int MultipleStatusLayout_requestView = 5;
		
		/**
		 * EditTextWithDeleteButton样式，
		 * <ul>
		 * <li>{@link #EditTextWithDeleteButton_deleteButtonRes deleteButtonRes}</li>
		 * <li>{@link #EditTextWithDeleteButton_hintText hintText}</li>
		 * <li>{@link #EditTextWithDeleteButton_rightLabel rightLabel}</li>
		 * <li>{@link #EditTextWithDeleteButton_rightLabelStyle rightLabelStyle}</li>
		 * <li>{@link #EditTextWithDeleteButton_textColor textColor}</li>
		 * <li>{@link #EditTextWithDeleteButton_textSize textSize}</li>
		 * </ul>
		 */
		public static final int[] EditTextWithDeleteButton = { 2130903073, 
				2130903091, 2130903147, 2130903148,
				2130903161, 2130903162
		};
		/** 删除按钮的资源"id"。 */
		public static final int EditTextWithDeleteButton_deleteButtonRes = 0;
		/** 编辑框的提示内容。 */
		public static final int EditTextWithDeleteButton_hintText = 1;
		/** 编辑框右边的标签。 */
		public static final int EditTextWithDeleteButton_rightLabel = 2;
		/** 编辑框右侧标签的风格。 */
		public static final int EditTextWithDeleteButton_rightLabelStyle = 3;
		/** edit text的文字颜色。 */
		public static final int EditTextWithDeleteButton_textColor = 4;
		/** edit text 的文本尺寸。 */
		public static final int EditTextWithDeleteButton_textSize = 5;
		
		/**
		 * AfterSaleItem样式，
		 * <ul>
		 * <li>{@link #AfterSaleItem_AfterSaleImage AfterSaleImage}</li>
		 * <li>{@link #AfterSaleItem_AfterSaleText AfterSaleText}</li>
		 * <li>{@link #AfterSaleItem_AfterSaleTextcolor AfterSaleTextcolor}</li>
		 * </ul>
		 */
		public static final int[] AfterSaleItem = { 2130903040, 
				2130903041, 2130903042
		};
		/** 售后项的图片。 */
		public static final int AfterSaleItem_AfterSaleImage = 0;
		/** 售后项的文字。 */
		public static final int AfterSaleItem_AfterSaleText = 1;
		/** 售后项的文字颜色。 */
		public static final int AfterSaleItem_AfterSaleTextcolor = 2;
		
		public static final int[] BubbleImageView = { 2130903048,
				2130903049, 2130903050,
				2130903051, 2130903052, 2130903053
		};
		/** 角度 */
		public static final int BubbleImageView_bubble_angle = 0;
		/** 箭头高度 */
		public static final int BubbleImageView_bubble_arrowHeight = 1;
		/** 箭头位置 */
		public static final int BubbleImageView_bubble_arrowLocation = 2;
		/** 箭头偏移 */
		public static final int BubbleImageView_bubble_arrowOffset = 3;
		/** 箭头顶部 */
		public static final int BubbleImageView_bubble_arrowTop = 4;
		/** 箭头宽度 */
		public static final int BubbleImageView_bubble_arrowWidth = 5;
		
		/**
		 * AfterSaleNumber样式，
		 * <ul>
		 * <li> {@link #AfterSaleNumber_initValue initValue} </li>
		 * <li> {@link #AfterSaleNumber_maxValue maxValue} </li>
		 * <li> {@link #AfterSaleNumber_minValue minValue} </li>
		 * </ul>
		 */
		public static final int[] AfterSaleNumber = { 2130903093, 2130903099,
				2130903101
		};
		/** 初始值。 */
		public static final int AfterSaleNumber_initValue = 0;
		/** 最大值。 */
		public static final int AfterSaleNumber_maxValue = 1;
		/** 最小值。 */
		public static final int AfterSaleNumber_minValue = 2;
		
		/**
		 * Times样式，
		 * <ul>
		 * <li>{@link #Times_timenum timenum}</li>
		 * </ul>
		 */
		public static final int[] Times = { 2130903163
		};
		public static final int Times_timenum = 0;
		
		/**
		 * FileNameTextView样式， 
		 * <ul>
		 * <li>{@link #FileNameTextView_ysf_fntMaxLines ysf_fntMaxLines}</li>
		 * <li>{@link #FileNameTextView_ysf_fntText ysf_fntText}</li>
		 * <li>{@link #FileNameTextView_ysf_fntTextColor ysf_fntTextColor}</li>
		 * <li>{@link #FileNameTextView_ysf_fntTextSize ysf_fntTextSize}</li>
		 * </ul>
		 */
		public static final int[] FileNameTextView = { 2130903177,
				2130903178, 2130903179, 2130903180
		};
		/** 文件名的最大行数 */
		public static final int FileNameTextView_ysf_fntMaxLines = 0;
		/** 文件名的文字 */
		public static final int FileNameTextView_ysf_fntText = 1;
		/** 文件名的文字颜色 */
		public static final int FileNameTextView_ysf_fntTextColor = 2;
		/** 文件名的文字大小 */
		public static final int FileNameTextView_ysf_fntTextSize = 3;
		
		/**
		 * EaseChatExtendMenu 样式，
		 * <ul>
		 * <li>{@link #EaseChatExtendMenu_numColumns numColumns}</li>
		 * </ul>
		 */
		public static final int[] EaseChatExtendMenu = { 2130903107
		};
		/** 菜单的列数。 */
		public static final int EaseChatExtendMenu_numColumns = 0;
		
		/**
		 * EaseChatMessageList 样式， 
		 * <ul>
		 * <li> {@link #EaseChatMessageList_msgListMyBubbleBackground
		 * msgListMyBubbleBackground} </li>
		 * <li> {@link #EaseChatMessageList_msgListOtherBubbleBackground
		 * msgListOtherBubbleBackground} </li>
		 * <li> {@link #EaseChatMessageList_msgListShowUserAvatar msgListShowUserAvatar}
		 * </li>
		 * <li> {@link #EaseChatMessageList_msgListShowUserNick msgListShowUserNick} </li>
		 * </ul>
		 */
		public static final int[] EaseChatMessageList = {
				2130903102, 2130903103,
				2130903104, 2130903105
		};
		/** 自己消息气泡的背景。 */
		public static final int EaseChatMessageList_msgListMyBubbleBackground = 0;
		/** 对方消息气泡的背景。 */
		public static final int EaseChatMessageList_msgListOtherBubbleBackground = 1;
		/** 显示用户头像的设置。 */
		public static final int EaseChatMessageList_msgListShowUserAvatar = 2;
		/** 显示用户昵称的设置。 */
		public static final int EaseChatMessageList_msgListShowUserNick = 3;
		
		/**
		 * EaseTitleBar 样式，
		 * <ul>
		 * <li> {@link #EaseTitleBar_titleBarBackground titleBarBackground}</li>
		 * <li> {@link #EaseTitleBar_titleBarLeftImage titleBarLeftImage}</li>
		 * <li> {@link #EaseTitleBar_titleBarRightImage titleBarRightImage}</li>
		 * <li> {@link #EaseTitleBar_titleBarTitle titleBarTitle}</li>
		 * </ul>
		 */
		public static final int[] EaseTitleBar = { 2130903164,
				2130903165, 2130903166, 2130903167
		};
		/** 标题栏背景。 */
		public static final int EaseTitleBar_titleBarBackground = 0;
		/** 标题栏左边的图片。 */
		public static final int EaseTitleBar_titleBarLeftImage = 1;
		/** 标题栏右边的图片。 */
		public static final int EaseTitleBar_titleBarRightImage = 2;
		/** 标题栏标题。 */
		public static final int EaseTitleBar_titleBarTitle = 3;
		
		/**
		 * PullToRefresh样式， 
		 * <ul>
		 * <li>{@link #PullToRefresh_ptrAdapterViewBackground ptrAdapterViewBackground}</li>
		 * <li>{@link #PullToRefresh_ptrAnimationStyle ptrAnimationStyle}</li>
		 * <li>{@link #PullToRefresh_ptrDrawable ptrDrawable}</li>
		 * <li>{@link #PullToRefresh_ptrDrawableBottom ptrDrawableBottom}</li>
		 * <li>{@link #PullToRefresh_ptrDrawableEnd ptrDrawableEnd}</li>
		 * <li>{@link #PullToRefresh_ptrDrawableStart ptrDrawableStart}</li>
		 * <li>{@link #PullToRefresh_ptrDrawableTop ptrDrawableTop}</li>
		 * <li>{@link #PullToRefresh_ptrHeaderBackground ptrHeaderBackground}</li>
		 * <li>{@link #PullToRefresh_ptrHeaderSubTextColor ptrHeaderSubTextColor}</li>
		 * <li>{@link #PullToRefresh_ptrHeaderTextAppearance ptrHeaderTextAppearance}</li>
		 * <li>{@link #PullToRefresh_ptrHeaderTextColor ptrHeaderTextColor}</li>
		 * <li>{@link #PullToRefresh_ptrListViewExtrasEnabled ptrListViewExtrasEnabled}</li>
		 * <li>{@link #PullToRefresh_ptrMode ptrMode}</li>
		 * <li>{@link #PullToRefresh_ptrOverScroll ptrOverScroll}</li>
		 * <li>{@link #PullToRefresh_ptrRefreshableViewBackground ptrRefreshableViewBackground}</li>
		 * <li>{@link #PullToRefresh_ptrRotateDrawableWhilePulling ptrRotateDrawableWhilePulling}</li>
		 * <li>{@link #PullToRefresh_ptrScrollingWhileRefreshingEnabled ptrScrollingWhileRefreshingEnabled}</li>
		 * <li>{@link #PullToRefresh_ptrShowIndicator ptrShowIndicator}</li>
		 * <li>{@link #PullToRefresh_ptrSubHeaderTextAppearance ptrSubHeaderTextAppearance}</li>
		 * </ul>
		 */
		public static final int[] PullToRefresh = { 2130903126,
				2130903127, 2130903128, 2130903129,
				2130903130, 2130903131, 2130903132,
				2130903133, 2130903134,
				2130903135, 2130903136,
				2130903137, 2130903138, 2130903139,
				2130903140, 2130903141,
				2130903142, 2130903143,
				2130903144
		};
		/** 适配器view的背景。 */
		public static final int PullToRefresh_ptrAdapterViewBackground = 0;
		/** 刷新标签的动画风格。 */
		public static final int PullToRefresh_ptrAnimationStyle = 1;
		/** 刷新标签的图标。 */
		public static final int PullToRefresh_ptrDrawable = 2;
		/** 显示在底部的drawable。 */
		public static final int PullToRefresh_ptrDrawableBottom = 3;
		/** 显示在结束端的drawable。 */
		public static final int PullToRefresh_ptrDrawableEnd = 4;
		/** 显示在起始端的drawable。 */
		public static final int PullToRefresh_ptrDrawableStart = 5;
		/** 显示在顶部的drawable。 */
		public static final int PullToRefresh_ptrDrawableTop = 6;
		/**
		 * 刷新容器的背景。
		 */
		public static final int PullToRefresh_ptrHeaderBackground = 7;
		/**
		 * 刷新容器的次要文本的字体颜色。
		 */
		public static final int PullToRefresh_ptrHeaderSubTextColor = 8;
		/**
		 * 刷新容器的文本样式。
		 */
		public static final int PullToRefresh_ptrHeaderTextAppearance = 9;
		/**
		 * 刷新容器的文本颜色。
		 */
		public static final int PullToRefresh_ptrHeaderTextColor = 10;
		/** 是否启用ListView的额外功能。 */
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 11;
		/** 刷新的模式。 */
		public static final int PullToRefresh_ptrMode = 12;
		/** 是否启用Overscroll。 */
		public static final int PullToRefresh_ptrOverScroll = 13;
		/** 可刷新视图的背景。 */
		public static final int PullToRefresh_ptrRefreshableViewBackground = 14;
		/** 拉动过程图标是否旋转 */
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		/** 刷新时是否允许滚动 */
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 16;
		/** 是否显示指示器。 */
		public static final int PullToRefresh_ptrShowIndicator = 17;
		/**
		 * 刷新容器的次要文本的文本样式。
		 */
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 18;

		private styleable() {}
	}
	
	/**
	 * xml资源信息类
	 */
	public static final class xml {
		/** FileProvider路径配置 */
		public static final int file_ease_paths = 2131755008;
		
		/** FileProvider路径配置 */
		public static final int filepaths = 2131755009;
		
		/** 网络安全配置 */
		public static final int network_security_config = 2131755010;
		
		/** FileProvider路径配置 */
		public static final int provider_paths = 2131755011;
		
		/** 映射到res/xml/ysf_provider.xml的文件路径配置 */
		public static final int ysf_provider = 2131755012;
		private xml() {}
	}
}
