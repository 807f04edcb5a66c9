/*
 * Maps an interface id to a fresh ResponseParser for that response's JSON. getParser switches on
 * the id, and many ids share one parser class; each call builds a new instance, so no parser state
 * carries over between requests. Ids without a case are logged and yield null, so callers must
 * check the result before parsing.
 */
package com.zentavio.net;

import com.zentavio.parse.*;
import com.zentavio.tools.Command;
import com.zentavio.tools.DebugLog;

/**
 * 解析策略的工厂类，根据传递的不同的接口编号返回指定的解析类
 */
public class ParserFactory {

	/**
	 * 返回 指定的解析类；
	 * 
	 * @param tag 接口编号；
	 * @return 返回对应接口的json解析类；没有对应的解析类时返回null；
	 */
	public static ResponseParser getParser(int tag) {
		int interfaceType = tag;

		// Java requires every case label to be a distinct constant, so an id added here that
		// equals a Command constant or literal already listed will not compile; give it its own
		// case or join an existing fall-through group instead.
		switch (interfaceType) {
		// The negative tags -2 and -1 use UpdateParser, as do 108100, 116000, 117000, 117900,
		// 117910, 191110 and 191113.
		case -2:
		case -1:
			return new UpdateParser();
		// 10003, 10004 and 10007 each return a different parser, so payment, trade and
		// order-submit responses are read by separate classes.
		case 10003:
			return new PaymentParser();
		case 10004:
			return new PayTradeParser();
		case 10007:
			return new SubmitOrderParser();
		case 12345:
			return new ActiveParser();
		// VerifyParser is also returned for COMMAND_ID_APPOINTVERIFY near the end of the switch,
		// so a change to it affects both responses.
		case Command.COMMAND_ID_NEWUSERMOBILEVERIFY:
			return new VerifyParser();
		case 12347:
			return new UserEntityParser();
		case 12348:
			return new NewUserCodeParser();
		case 12349:
			return new RegistNextParser();
		case 12350:
			return new ForgetMobileParser();
		case Command.COMMAND_ID_KEYWORD:
			return new KeywordParser();
		// 102356 and 102357 use different parsers; 102359 and 102360 both use
		// EditNewGetVerifyParser, while 102361 uses SelVerifyWayParser.
		case 102356:
			return new MySaleAfterTotalParser();
		case 102357:
			return new SaleApplyDetailParser();
		case 102359:
			return new EditNewGetVerifyParser();
		case 102360:
			return new EditNewGetVerifyParser();
		case 102361:
			return new SelVerifyWayParser();
		// UserInfoParser2 is a separate class from the UserInfoParser that 300006 returns, so
		// editing one does not change the other's parsing.
		case Command.COMMAND_ID_ACCOUNT:
			return new UserInfoParser2();
		case Command.COMMAND_ID_FEEDBACK:
			return new FeedbackParser();
		// COMMAND_ID_SETLIST and COMMAND_ID_SETBTN return the same SetListParser class.
		case Command.COMMAND_ID_SETLIST:
			return new SetListParser();
		case Command.COMMAND_ID_SETBTN:
			return new SetListParser();
		case Command.COMMAND_ID_COMPLEXSEARCH:
			return new ProductListParser();
		// ProductDetailParser serves COMMAND_ID_PRODUCT_DETAIL here and COMMAND_ID_SECKILL_DETAIL
		// further down, while 106001 uses CommodityDetailParser instead.
		case Command.COMMAND_ID_PRODUCT_DETAIL:
			return new ProductDetailParser();
		case 106001:
			return new CommodityDetailParser();
		case Command.COMMAND_ID_RECOMMEND:
			return new RecommendParser();
		case Command.COMMAND_ID_ADDFAVORITE:
			return new AddFavoriteParser();
		case Command.COMMAND_ID_DELFAVORITE:
			return new DelFavoriteParser();
		case Command.COMMAND_ID_COMMENT:
			return new CommentListParser();
		case Command.COMMAND_ID_COUPONS_ADD:
			return new BindGifCouponsParser();
		case Command.COMMAND_ID_MYCOMMENT:
			return new MyCommentParser();
		// CommonParser is shared by COMMAND_ID_PRODUCTCOMMENT, 300002 and 300003.
		case Command.COMMAND_ID_PRODUCTCOMMENT:
			return new CommonParser();
		case Command.COMMAND_ID_MYINTEGRAL:
			return new MyIntegralParser();
		case Command.COMMAND_ID_INTEGRALEXCHANGE:
			return new ExchangeListParser();
		case Command.COMMAND_ID_EXCHANGECOUPON:
			return new ExchangeCouponParser();
		case Command.COMMAND_ID_PRODUCTSHARE:
			return new ProductShareParser();
		// 107078 and 107079 reuse ProductShareParser, as do 20180801, 201605241, 201605242, 201605243
		// and 201607150.
		case Command.COMMAND_ID_ORDERSHARE:
			return new ProductShareParser();
		case Command.COMMAND_ID_ORDERSHARE_REDBAG:
			return new ProductShareParser();
		// COMMAND_ID_ORDERSHARE_REDBAG_SUCCESS is the only case returning
		// ProductShareRedBagParser; ORDERSHARE and ORDERSHARE_REDBAG return ProductShareParser.
		case Command.COMMAND_ID_ORDERSHARE_REDBAG_SUCCESS:
			return new ProductShareRedBagParser();
		case Command.COMMAND_ID_COUPONS:
			return new CouponsParser();
		case Command.COMMAND_ID_LOGISTICS:
			return new LogisticsParser();
		// Order cancelling shares UpdateParser with the four address cases and with
		// COMMAND_ID_EDITPASSWORD and COMMAND_ID_FINDBACKPW.
		case Command.COMMAND_ID_ORDER_CANCEL:
			return new UpdateParser();
		// COMMAND_ID_DEL_FAVORITE is read with FavoriteProductParser, the same class as
		// COMMAND_ID_FAVORITE, whereas COMMAND_ID_DELFAVORITE uses DelFavoriteParser.
		case Command.COMMAND_ID_DEL_FAVORITE:
			return new FavoriteProductParser();
		case 108201:
			return new CheckpayParser();
		// These six ids share UserEntityParser with 12347, including 300012 and 300013, which sit
		// outside the 300000 block below.
		case Command.COMMAND_ID_LOGIN:
		case Command.COMMAND_ID_LOGINLIANHE:
		case Command.COMMAND_ID_REGISTER:
		case 300012:
		case 300013:
		case 201702072:
			return new UserEntityParser();
		case Command.COMMAND_ID_LOGINZHIFUBAO:
			return new ZhifubaoParser();
		case Command.COMMAND_ID_REGISTERMESSAGE:
			return new RegisterMessageParser();
		case Command.COMMAND_ID_CATEGORIES:
			return new CategoriesParser();
		case Command.COMMAND_ID_ADDRESS_LIST:
			return new AddressListParser();
		// The ids 116000 through 117910 all fall back to UpdateParser.
		case Command.COMMAND_ID_ADDRESS_ADD:
			return new UpdateParser();
		case Command.COMMAND_ID_ADDRESS_EDIT:
			return new UpdateParser();
		case Command.COMMAND_ID_ADDRESS_DEL:
			return new UpdateParser();
		case Command.COMMAND_ID_ADDRESS_DEF:
			return new UpdateParser();
		// The order list and the sub-order list use different parsers, MyOrderListParser and
		// LogisticsListParser.
		case Command.COMMAND_ID_ORDER_LIST:
			return new MyOrderListParser();
		case Command.COMMAND_ID_SUBDERBERS_LIST:
			return new LogisticsListParser();
		case Command.COMMAND_ID_VERSION_CHECK:
			return new VersionCheckParser();
		case Command.COMMAND_ID_AUTOLOGIN:
			return new AutologinParser();
		case 120004:
			return new WappayParser();
		case Command.COMMAND_ID_CHECKLOAD:
			return new CheckloadParser();
		case 120007:
			return new ToPayParser();
		case Command.COMMAND_ID_SUBJECT:
			return new SubjectParser();
		case Command.COMMAND_ID_NEW_SIGN:
			return new NewSignParser();
		case Command.COMMAND_ID_ORDER_DETAIL:
			return new OrderDetailParser();
		// Logout responses are read with RegisterParser rather than a parser of their own.
		case Command.COMMAND_ID_LOGOUT:
			return new RegisterParser();
		// 191110 and 191113 use UpdateParser rather than a 1911xx parser.
		case Command.COMMAND_ID_EDITPASSWORD:
			return new UpdateParser();
		// 191111, 191112, 191119 and 191120 each use a separate EditPassword parser class.
		case 191111:
			return new EditPasswordChooseParser();
		case 191112:
			return new EditPasswordGetVerifyParser();
		case Command.COMMAND_ID_FINDBACKPW:
			return new UpdateParser();
		case Command.COMMAND_ID_FINDBACKPWORD:
			return new FindBackParser();
		case Command.COMMAND_ID_VERIFICATIONCODE:
			return new VerificationCodeParser();
		case Command.COMMAND_ID_MODIFYPASSWORD:
			return new ModifyPasswordParser();
		case 191119:
			return new EditPasswordVerifyParser();
		case 191120:
			return new EditPasswordConfirmParser();
		// UPDATESHOPCAR, ADDSHOPCAR, SELECEDSTATUS and NEWCAR use four different parsers, and
		// COMMAND_ID_SHOPCAR near the end uses ShopCarParser, a fifth class.
		case Command.COMMAND_ID_UPDATESHOPCAR:
			return new UpdateShopCarParser();
		case Command.COMMAND_ID_ADDSHOPCAR:
			return new AddCarParser();
		case Command.COMMAND_ID_SELECEDSTATUS:
			return new ShoppingCartSelectStatusParser();
		case Command.COMMAND_ID_NEWCAR:
			return new ShoppingCartParser();
		case Command.COMMAND_ID_SHAKESECONDGOTO:
			return new ShakeSecondGotoParser();
		case Command.COMMAND_ID_SHAKESECONDBING:
			return new ShakeSecondBindParser();
		case Command.COMMAND_ID_ADDGIFTTOSHAOPCAR:
			return new StateMsgParser();
		// NEW_CATEGORIES and NEW_CATEGORIES_PULL both get NewCategoriesParser, while CATEGORIES
		// and NEW_SECOND_CATEGORIES each have a parser of their own.
		case Command.COMMAND_ID_NEW_CATEGORIES:
			return new NewCategoriesParser();
		case Command.COMMAND_ID_NEW_CATEGORIES_PULL:
			return new NewCategoriesParser();
		case Command.COMMAND_ID_APP_INVOICE:
			return new AppInvoiceParser();
		case Command.COMMAND_ID_CAPTCHA_STATUS:
			return new CaptchaStatusParser();
		case Command.COMMAND_ID_ADD_ID_CARD:
			return new AddCardParser();
		// 201505 uses CommentListParser, the same as 106091.
		case 201505:
			return new CommentListParser();
		// 201601 to 201609 each return a distinct parser; 201603 and 201606 use
		// AfterSaleLogisticsParser2 and AfterSaleLogisticsParser, which are two separate classes.
		case 201601:
			return new AfterSaleReturnGoodsParser();
		case 201602:
			return new PrepareExchangeParser();
		case 201603:
			return new AfterSaleLogisticsParser2();
		case 201604:
			return new BankVerifyParser();
		case 201605:
			return new ExchangeSizeParser();
		case 201606:
			return new AfterSaleLogisticsParser();
		case 201607:
			return new SubmitReturnGoodsParser();
		case 201608:
			return new SubmitExchangeParser();
		case 201609:
			return new WechatCodeParser();
		// Apart from 300002, 300003, 300009 and 300010, each id in this block returns a parser
		// used nowhere else in the switch.
		case 300000:
			return new ChangeSkinParser();
		case 300001:
			return new AssociateWordParser();
		case 300002:
			return new CommonParser();
		case 300003:
			return new CommonParser();
		case 300004:
			return new ImproveMemberInfoParser();
		case 300005:
			return new SimilarParser();
		case 300006:
			return new UserInfoParser();
		case 300007:
			return new CommoditiesCouponParser();
		case 300008:
			return new ReceiveCouponParser();
		// 300009 reuses ToPayParser, and 300010 reuses AddCardParser.
		case 300009:
			return new ToPayParser();
		case 300010:
			return new AddCardParser();
		case 300011:
			return new ImageCommodityParser();
		case 300014:
			return new GetThirdAccountParser();
		case 300015:
			return new ThirdAccountBindParser();
		case 300016:
			return new CancelThirdBindParser();
		case 300017:
			return new CheckGatewayParser();
		case 300018:
			return new FocusListParser();
		case 300019:
			return new ChangeFocusBrandParser();
		case 300020:
			return new HXUserInfoParser();
		case 300021:
			return new DestroyParser();
		case 300022:
			return new AreaParser();
		case Command.COMMAND_ID_NEW_SECOND_CATEGORIES:
			return new NewSecondCategoriesParser();
		// The eight-digit ids from 20160518 to 20180731 each return a different parser;
		// LogisticsParser2 here is separate from the LogisticsParser of COMMAND_ID_LOGISTICS.
		case 20160518:
			return new VerifyCaptchaParser();
		case 20160628:
			return new LogisticsParser2();
		case 20160713:
			return new SecKillListParser();
		case 20161019:
			return new SecExchangeCouponParser();
		case 20161201:
			return new MessageListParser();
		case 20170118:
			return new ShoeDetailParser();
		case 20180730:
			return new RedPacketCouponParser();
		case 20180731:
			return new FocusParser();
		// 20180801 maps to ProductShareParser, not to a parser of its own.
		case 20180801:
			return new ProductShareParser();
		case 201605241:
			return new ProductShareParser();
		case 201605242:
			return new ProductShareParser();
		case 201605243:
			return new ProductShareParser();
		case 201607150:
			return new ProductShareParser();
		// 201701181 uses ShoeCancelParser and 201702071 uses QuicklyLoginParser, while the
		// neighbouring 201702072 returns UserEntityParser in the login group.
		case 201701181:
			return new ShoeCancelParser();
		case 201702071:
			return new QuicklyLoginParser();
		// Codes the screens send that only HttpConnector's table (or no table) had.
		case Command.COMMAND_ID_HOME_PAGE:
			return new HomeParser();
		// 1000000 returns HomePageParser, a different class from the HomeParser of
		// COMMAND_ID_HOME_PAGE.
		case 1000000:
			return new HomePageParser();
		// Brand wall and brand list share one case and construct BrandParser with the same
		// "brands_wall" argument.
		case Command.COMMAND_ID_BRAND_WALL:
		case Command.COMMAND_ID_BRAND_LIST:
			return new BrandParser("brands_wall");
		case Command.COMMAND_ID_SHOPCAR:
			return new ShopCarParser();
		case Command.COMMAND_ID_GETPRODUCTSIZE:
			return new GetProSizeParser();
		case Command.COMMAND_ID_QA:
			return new QuestionListParser();
		case Command.COMMAND_ID_FAVORITE:
			return new FavoriteProductParser();
		case Command.COMMAND_ID_GROUPON:
			return new GrouponParser();
		case Command.COMMAND_ID_LEFTOVER:
			return new QuickGrouponParser();
		case Command.COMMAND_ID_NEWPRODUCT:
			return new NewProductParser();
		case Command.COMMAND_ID_MEMBER:
			return new MemberActiveParser();
		case Command.COMMAND_ID_EDITORDER:
			return new EditorderParser();
		case Command.COMMAND_ID_SECKILL_DETAIL:
			return new ProductDetailParser();
		case Command.COMMAND_ID_GROUPON_DETAIL:
			return new GrouponDetailParser();
		case Command.COMMAND_ID_PROMOTION:
			return new PromotionParser();
		case Command.COMMAND_ID_TOPICE:
			return new TopiceParser();
		case Command.COMMAND_ID_ONEHOUR:
			return new SleepingOneHourParser();
		case Command.COMMAND_ID_MYRESERVELIST:
			return new MyReserveListParser();
		// Both appointment requests fall through to DoServeParser, while the appointment
		// verification returns VerifyParser.
		case Command.COMMAND_ID_APPOINTMENT:
		case Command.COMMAND_ID_APPOINTMENTIMMEDIATELY:
			return new DoServeParser();
		case Command.COMMAND_ID_APPOINTVERIFY:
			return new VerifyParser();
		case Command.COMMAND_ID_GETGIFTLIST:
			return new GetGiftParser();
		// A new interface id needs a case above; without one, every response for it ends here with
		// null.
		default:
			DebugLog.logLongErrorAlt("There is no such parser instance !");
			return null;
		}
	}

}
