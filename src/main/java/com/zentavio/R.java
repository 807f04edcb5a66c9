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
}
