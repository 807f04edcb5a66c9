/*
 * Holds the integer command codes as constants, each one implicitly public static final because it
 * sits in an interface. A class implementing Command can use them unqualified. The two negative
 * codes are for fetching or posting data without opening a new screen, while the codes after them
 * are grouped as ones that open a new activity. Codes are grouped by feature and mostly share a
 * leading range, such as 105xxx for product menus and 120xxx and 2014xx for later additions. They
 * are compile-time constants, so their values are copied into each class that uses them, and
 * changing a value needs those classes rebuilt.
 */
package com.zentavio.tools;

/**
 * 命令
 * 
 * @ClassName: Command
 */
public interface Command {
	/********************************************** 不开新Activity的 **********************************************/
	/**获取数据，不跳转*/
	public static final int COMMAND_ID_GET =-1;
	/**post数据，不跳转*/
	public static final int COMMAND_ID_POST = -2;
	
	/********************************************** 开新activity的 ************************************************/
	/**
	 * 主页
	 */
	public static final int COMMAND_ID_HOME_PAGE = 100000;

	/**
	 * 关键字搜索
	 */
	public static final int COMMAND_ID_KEYWORD = 100001;
	
	/**
	 * 激活
	 */
	public static final int COMMAND_ID_ACTIVE = 12345;
	
	/**
	 * 新用户手机号注册验证
	 */
	public static final int COMMAND_ID_NEWUSERMOBILEVERIFY = 12346;
	
	/**
	 * 新用户手机号验证码验证
	 */
	public static final int COMMAND_ID_NEWUSERCODEVERIFY = 12347;
	
	/**
	 * 新用户手机验证码重发
	 */
	public static final int COMMAND_ID_NEWUSERCODE = 12348;
	

	/**
	 * 搜索
	 */
	public static final int COMMAND_ID_SEARCH = 101000;
	
	/**
	 * 品牌街
	 */
	public final static int COMMAND_ID_BRAND_LIST  = 102021;

	/**
	 * 品牌墙
	 */
	public final static int COMMAND_ID_BRAND_WALL = 102000;

	/**
	 * 购物车
	 */
	public final static int COMMAND_ID_SHOPCAR = 103000;

	/**
	 * 购物车删除接口
	 */
	public final static int COMMAND_ID_SHOPCAR_DEL = 103001;
	
	/**
	 * 购物车编辑接口
	 */
	public final static int COMMAND_ID_SHOPCAR_EDIT = 103002;

	/**
	 * 设置中心的关于我们,意见反馈等
	 */
	public final static int COMMAND_ID_ACCOUNT = 104011;

	/**
	 * 反馈接口
	 */
	public final static int COMMAND_ID_FEEDBACK = 104031;
	
	/**
	 * 设置中心的设置详情
	 */
	public final static int COMMAND_ID_SETLIST = 104100;
	
	/**
	 * 设置中心的设置详情里面的设置和注销按钮
	 */
	public final static int COMMAND_ID_SETBTN = 104109;

	/**
	 * 获取所有最新分类List
	 */
	public final static int COMMAND_ID_CATEGORY = 10005;

	/**
	 * 获取所有分类
	 */
	final public static int COMMAND_ID_CATEGORIES = 112000;
	
	/**
	 * 高级搜索---联网获取条件信息
	 */
	final public static int COMMAND_ID_COMPLEXSEARCH = 105000;
	
	// ==============================商品列表start=========================================================================//
	/**
	 * 商品列表---运动休闲下拉菜单
	 */
	public static final int COMMAND_ID_PRODUCT_SPORTS = 105100;
	/**
	 * 商品列表---女鞋下拉菜单
	 */
	public static final int COMMAND_ID_PRODUCT_WOMAN = 105200;
	/**
	 * 商品列表---男鞋下拉菜单
	 */
	public static final int COMMAND_ID_PRODUCT_MAN = 105300;
	/**
	 * 商品列表---户外-配件下拉菜单
	 */
	public static final int COMMAND_ID_PRODUCT_OUTDOOR = 105400;
	/**
	 * 商品列表---童装-童鞋下拉菜单
	 */
	public static final int COMMAND_ID_PRODUCT_CHILDREN = 105500;
	/**
	 * 商品列表---箱包下拉菜单
	 */
	public static final int COMMAND_ID_PRODUCT_LUGGAGE = 105600;
	/**
	 * 商品列表---热卖下拉菜单
	 */
	public static final int COMMAND_ID_PRODUCT_DIRECTSALES = 105800;
	/**
	 * 商品列表---关于男下拉菜单
	 */
	public static final int COMMAND_ID_PRODUCT_MALE = 105900;
	/**
	 * 商品列表---关于女下拉菜单
	 */
	public static final int COMMAND_ID_PRODUCT_FEMALE = 105910;
	// ==============================商品列表end=========================================================================//
	
	/**
	 * 商品详情
	 */
	final public static int COMMAND_ID_PRODUCT_DETAIL = 106000;
	
	/**
	 * 最新展鞋
	 */
	public static final int COMMAND_ID_NEWCAR = 201403;
	/**
	 * 获取接受礼物详情
	 */
	public static final int COMMAND_ID_GETGIFTLIST = 201411;
	
	/**
	 * 添加收藏
	 */
	public final static int COMMAND_ID_ADDFAVORITE = 106071;
	
	/**
     * 删除收藏
     */
    public final static int COMMAND_ID_DELFAVORITE   =  106072;

	/**
	 * 加入购物车的命令号
	 */
	public static final int COMMAND_ID_ADD_CAR = 106001;
	/**
	 * 获取尺码的命令号
	 */
	public final static int COMMAND_ID_GETPRODUCTSIZE = 106042;
	/**
	 * 商品---推荐商品命令号
	 */
	public final static int COMMAND_ID_RECOMMEND = 106041;
	
	/**
	 * 我的咨询
	 */	
	public final static int COMMAND_ID_QA = 106101;
	/**
	 * 获取商品评论
	 */
	public final static int COMMAND_ID_COMMENT = 106091;
	
	/**
	 * 优e券转换
	 */
	public final static int COMMAND_ID_COUPONS_ADD = 107071;
	
	/**
	  * 我的评论列表
	  */
	 public final static int COMMAND_ID_MYCOMMENT  = 107072;
	 /**
	  * 提交评论
	  */
	 public final static int COMMAND_ID_PRODUCTCOMMENT   =  107073;
	 /**
	  * 积分兑换
	  */
	 public final static int COMMAND_ID_MYINTEGRAL   =   107074;
	 /**
	  * 积分兑换兑现
	  */
	  public final static int COMMAND_ID_INTEGRALEXCHANGE    = 107075;
	  /**
	   * 兑换优惠券
	   */
		 public final static int COMMAND_ID_EXCHANGECOUPON    = 107076;
	/**
	 * 商品分享
	 */
	public final static int COMMAND_ID_PRODUCTSHARE = 107077;
	/**
	 * 分享领取红包
	 */
	public final static int COMMAND_ID_ORDERSHARE = 107078;
	
	/**
	 * 优券历史记录
	 */
	public final static int COMMAND_ID_COUPONS = 107081;
	   /**
      * 判断是否结算
      */
     public final static int COMMAND_ID_ISTRADE  =  108200;
     
	/**
	 * 结算
	 */
	public final static int COMMAND_ID_PAYMENT = 10003;
	
	/**
	 * 快递鞋
	 */
	public static final int COMMAND_ID_NEWPRODUCT = 112100;
	
	/**
	 * 提交订单
	 */
	public final static int COMMAND_ID_SUBMIT_ORDER = 10007;
	/**
	 * 进行商品支付操作
	 */
	public static final int COMMAND_ID_PAYTRADE             = 10004;
	
	/**
	 * 支付宝控制增加身份证
	 */
	public static final int COMMAND_ID_ADD_ID_CARD = 201504;
	
	
	/**
	  * 购物车提交订单
	  */
	 public static final int COMMAND_ID_ISPAY         = 108300;
	 /**
	  * 获取物流信息
	  */
	 public static final int COMMAND_ID_LOGISTICS          =   108051;
	

	/**
	 * 地址管理
	 */
	public final static int COMMAND_ID_ADDRESS_EDIT = 117000;
	/**
	 * The address codes step by 1000: 115000 for this list, 116000 for add, and 117000 for the
	 * edit code just above.
	 */
	public final static int COMMAND_ID_ADDRESS_LIST = 115000;
	/**
	 * Sits between the list code at 115000 and the edit code at 117000.
	 */
	public final static int COMMAND_ID_ADDRESS_ADD = 116000;
	/**
	 * Branches off the edit code, 117000 plus 900. It is distinct from the default code that
	 * follows, which adds 910.
	 */
	public final static int COMMAND_ID_ADDRESS_DEL = 117900;
	/**
	 * 117910 differs from the delete code by 10, so mixing up these two constants would send the
	 * wrong address action.
	 */
	public final static int COMMAND_ID_ADDRESS_DEF = 117910;

	/**
	 * 登录
	 */
	public final static int COMMAND_ID_LOGIN = 110000;
	

	/**
	  * 联合登录
	  */
	 public final static int COMMAND_ID_LOGINLIANHE   =  110001;
	 /**
	   * 支付宝登录
	   */
	  public final static int COMMAND_ID_LOGINZHIFUBAO    = 110002;
	/**
	 * 注销
	 */
	public final static int COMMAND_ID_LOGOUT = 125081;
	/**
	 * 注册接口
	 */
	public final static int COMMAND_ID_REGISTER = 111000;
	/**
	 * 注册短信发送接口
	 */
	public final static int COMMAND_ID_REGISTERMESSAGE = 111001;
	
	/**
	 * 订单管理
	 */
	public final static int COMMAND_ID_ORDER_LIST = 118000;
	/**
	 * 订单管理---子列表
	 */
	public final static int COMMAND_ID_SUBDERBERS_LIST = 118001;
	/**
	 * This code lies in the 108xxx range next to 108200 and 108300 rather than beside the 118000
	 * and 118001 order list codes around it. It has no doc comment of its own.
	 */
	public final static int COMMAND_ID_ORDER_CANCEL = 108100;
	/**
	 *订单详情 
	 */
	public final static int COMMAND_ID_ORDER_DETAIL = 121000;
	/**
	 *修改订单地址  
	 */
	public final static int COMMAND_ID_EDITORDER = 121001;

	/**
	 * 删除收藏
	 */
	public static final int COMMAND_ID_DEL_FAVORITE = 108161;
	
	/**
	 * 清仓特卖
	 */
	public final static int COMMAND_ID_LEFTOVER = 109200;
	/**
	 * 秒杀
	 */
	public final static int COMMAND_ID_SECKILL = 109000;
	/**
	 * 秒杀详情
	 */
	public final static int COMMAND_ID_SECKILL_DETAIL = 127000;
	/**
	 * 团购
	 */
	public final static int COMMAND_ID_GROUPON = 109100;
	/**
     * 团购详情
     */
    public final static int COMMAND_ID_GROUPON_DETAIL = 128000;
	/**
     * 收藏列表
     */
	public static final int COMMAND_ID_FAVORITE   =   108061;

	/**
     * 我的历史浏览
     */
    public static final int COMMAND_ID_BROWSING_HISTORY   =   104061;

    /**
     * 修改密码
     */
    public static final int COMMAND_ID_EDITPASSWORD   			=   191110;
    /**
     * 找回密码---第一步
     */
    public static final int COMMAND_ID_FINDBACKPW   			=   191113;
    /**
     * 点确定的命令号
     */
    public static final int COMMAND_ID_FINDBACKPWORD   			=   191116;
    /**
     * 查看推广码
     */
    public static final int COMMAND_ID_PROMOTION   				=   191114;
    /**
     * 活动时间 说明
     */
    public static final int COMMAND_ID_TOPICE  					= 	191115;
    /**
     * 接受验证码
     */
    public static final int COMMAND_ID_VERIFICATIONCODE			= 	191117;
    /**
     * 重置密码
     */
    public final static int COMMAND_ID_MODIFYPASSWORD   			=   191118;
    /**
     * 支付结果
     */
    public static final int COMMAND_ID_CHECKPAY   				=   108201;
    /**
     * 查看一小时达是否送货
     */
    public static final int COMMAND_ID_ONEHOUR   				=   201406;
    /**
     * 商家订单分享领取红包
     */
    public static final int COMMAND_ID_ORDERSHARE_REDBAG 	   		=   107079;
    /**
     * 商家订单分享领取红包成功
     *  */
    public static final int COMMAND_ID_ORDERSHARE_REDBAG_SUCCESS  =   107080;
    
    /**
     * 添加礼品到购物车
     */
    public static final int COMMAND_ID_ADDGIFTTOSHAOPCAR  =   201412;
    
    /**
     * 更新购物车数据
     */
    public static final int COMMAND_ID_UPDATESHOPCAR  =   201400;
    
    /**
     * 加入购物车
     */
    public static final int COMMAND_ID_ADDSHOPCAR  =   201401;
    
    /**
     * 是否选货
     */
    public static final int COMMAND_ID_SELECEDSTATUS  =   201402;
    
    /**
     * 库存预约
     */
    public static final int COMMAND_ID_APPOINTMENT  =   201408;
    
    /**
     * 即时购物
     */
    public static final int COMMAND_ID_APPOINTMENTIMMEDIATELY  =   201409;
    
    /**
     * 查询是否做过预约出货
     */
    public static final int COMMAND_ID_APPOINTVERIFY  =   201410;
    
    /**
     * app查询我的库存预约列表
     */
    public static final int COMMAND_ID_MYRESERVELIST  =   201407;
    
    /**
     * 摇一摇抽中二级分类
     */
    public static final int COMMAND_ID_SHAKESECONDBING  =   201405;
    
    /**
     * 摇一摇二级分类抽中goto
     */
    public static final int COMMAND_ID_SHAKESECONDGOTO  =   201404;
    
    /**
     * 参加签到
     */
    public static final int COMMAND_ID_NEW_SIGN  =   120011;
    
    /**
     * 签到后调用的接口
     */
    public static final int COMMAND_ID_SUBJECT  =   120010;
    
    /**
     * 会员
     */
    public static final int COMMAND_ID_MEMBER  =   120008;
    
    /**
     * 参加推广活动后的成绩
     */
    public static final int COMMAND_ID_COUNT  =   120009;
    
    /**
     * 推广活动后的领取红包的成绩
     */
    public static final int COMMAND_ID_CHECKLOAD  =   120006;
    
    /**
     * 摇一摇领取红包
     */
    public static final int COMMAND_ID_TOPAY  =   120007;
    
    /**
     * 开始摇一摇
     */
    public static final int COMMAND_ID_GOTOSHAKE  =   120002;
    
    /**
     * 摇一摇
     */
    public static final int COMMAND_ID_SHAKE  =   120001;
    
    /**
     * 版本号验证
     */
    public static final int COMMAND_ID_VERSION_CHECK  =   120000;
    
    /**
     * 自动登录
     */
    public static final int COMMAND_ID_AUTOLOGIN  =   120003;
    
    /**
     * 网页支付
     */
    public static final int COMMAND_ID_WAPPAY  =   120004;
    
    /**
     * 新分类
     */
    public static final int COMMAND_ID_NEW_CATEGORIES  =   201413;
    /**
     * Follows directly after the 201413 categories code, so the two differ only in the last digit.
     */
    public static final int COMMAND_ID_NEW_CATEGORIES_PULL  =   201414;//下拉刷新
    /**
     * 2014115 has seven digits, so it is the largest code here and lies outside the six-digit
     * 2014xx block rather than after 201414.
     */
    public static final int COMMAND_ID_NEW_SECOND_CATEGORIES  =   2014115;//抽到广告页后的点击
    
    /**
     * 支付结果回调
     */
    public static final int COMMAND_ID_UNIONPAY  =   120005;
    /**
     * 提交银联支付交易
     */
    public static final int COMMAND_ID_UNIONPAYTRADE  =   10014;
    
    /**
     * 老版本订单详情
     */
    public static final int COMMAND_ID_APP_DOWNLOAD_INVOICE  =   201502;
    
    /**
     * 最新版本订单详情
     */
    public static final int COMMAND_ID_APP_INVOICE  =   201501;
    
    /**
     * 验证码状态调用
     */
    public static final int COMMAND_ID_CAPTCHA_STATUS  =   201503;
}
