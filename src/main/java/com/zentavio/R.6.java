package com.zentavio;

/**
 * 此类包含应用中使用的所有资源的ID。
 */
public final class R {
	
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
