package com.zentavio.net;

import com.zentavio.parse.*;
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
		// A new parser instance is created on every call. Several ids share one parser class, so
		// editing a shared parser changes every id mapped to it.
		int interfaceType = tag;

		switch (interfaceType) {
		// The negative tags -2 and -1 use UpdateParser, as do 108100, 116000, 117000, 117900,
		// 117910, 191110 and 191113.
		case -2:
		case -1:
			return new UpdateParser();
		case 10003:
			return new PaymentParser();
		case 10004:
			return new PayTradeParser();
		case 10007:
			return new SubmitOrderParser();
		case 12345:
			return new ActiveParser();
		case 12346:
			return new VerifyParser();
		case 12347:
			return new UserEntityParser();
		case 12348:
			return new NewUserCodeParser();
		case 12349:
			return new RegistNextParser();
		case 12350:
			return new ForgetMobileParser();
		case 100001:
			return new KeywordParser();
		case 102356:
			return new MySaleAfterTotalParser();
		case 102357:
			return new SaleApplyDetailParser();
		case 102359:
			return new EditNewGetVerifyParser();
		// 102360 reuses the 102359 parser.
		case 102360:
			return new EditNewGetVerifyParser();
		case 102361:
			return new SelVerifyWayParser();
		case 104011:
			return new UserInfoParser2();
		case 104031:
			return new FeedbackParser();
		case 104100:
			return new SetListParser();
		// 104109 reuses the 104100 parser.
		case 104109:
			return new SetListParser();
		case 105000:
			return new ProductListParser();
		case 106000:
			return new ProductDetailParser();
		case 106001:
			return new CommodityDetailParser();
		case 106041:
			return new RecommendParser();
		case 106071:
			return new AddFavoriteParser();
		case 106072:
			return new DelFavoriteParser();
		case 106091:
			return new CommentListParser();
		case 107071:
			return new BindGifCouponsParser();
		case 107072:
			return new MyCommentParser();
		case 107073:
			return new CommonParser();
		case 107074:
			return new MyIntegralParser();
		case 107075:
			return new ExchangeListParser();
		case 107076:
			return new ExchangeCouponParser();
		case 107077:
			return new ProductShareParser();
		// 107078 and 107079 reuse ProductShareParser, as do 20180801, 201605241, 201605242, 201605243
		// and 201607150.
		case 107078:
			return new ProductShareParser();
		case 107079:
			return new ProductShareParser();
		case 107080:
			return new ProductShareRedBagParser();
		case 107081:
			return new CouponsParser();
		case 108051:
			return new LogisticsParser();
		case 108100:
			return new UpdateParser();
		case 108161:
			return new FavoriteProductParser();
		case 108201:
			return new CheckpayParser();
		// These six ids share UserEntityParser with 12347, including 300012 and 300013, which sit
		// outside the 300000 block below.
		case 110000:
		case 110001:
		case 111000:
		case 300012:
		case 300013:
		case 201702072:
			return new UserEntityParser();
		case 110002:
			return new ZhifubaoParser();
		case 111001:
			return new RegisterMessageParser();
		case 112000:
			return new CategoriesParser();
		case 115000:
			return new AddressListParser();
		// The ids 116000 through 117910 all fall back to UpdateParser.
		case 116000:
			return new UpdateParser();
		case 117000:
			return new UpdateParser();
		case 117900:
			return new UpdateParser();
		case 117910:
			return new UpdateParser();
		case 118000:
			return new MyOrderListParser();
		case 118001:
			return new LogisticsListParser();
		case 120000:
			return new VersionCheckParser();
		case 120003:
			return new AutologinParser();
		case 120004:
			return new WappayParser();
		case 120006:
			return new CheckloadParser();
		case 120007:
			return new ToPayParser();
		case 120010:
			return new SubjectParser();
		case 120011:
			return new NewSignParser();
		case 121000:
			return new OrderDetailParser();
		case 125081:
			return new RegisterParser();
		// 191110 and 191113 use UpdateParser rather than a 1911xx parser.
		case 191110:
			return new UpdateParser();
		case 191111:
			return new EditPasswordChooseParser();
		case 191112:
			return new EditPasswordGetVerifyParser();
		case 191113:
			return new UpdateParser();
		case 191116:
			return new FindBackParser();
		case 191117:
			return new VerificationCodeParser();
		case 191118:
			return new ModifyPasswordParser();
		case 191119:
			return new EditPasswordVerifyParser();
		case 191120:
			return new EditPasswordConfirmParser();
		case 201400:
			return new UpdateShopCarParser();
		case 201401:
			return new AddCarParser();
		case 201402:
			return new ShoppingCartSelectStatusParser();
		case 201403:
			return new ShoppingCartParser();
		case 201404:
			return new ShakeSecondGotoParser();
		case 201405:
			return new ShakeSecondBindParser();
		case 201412:
			return new StateMsgParser();
		case 201413:
			return new NewCategoriesParser();
		// 201414 reuses the 201413 parser.
		case 201414:
			return new NewCategoriesParser();
		case 201501:
			return new AppInvoiceParser();
		case 201503:
			return new CaptchaStatusParser();
		case 201504:
			return new AddCardParser();
		// 201505 uses CommentListParser, the same as 106091.
		case 201505:
			return new CommentListParser();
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
		// Tags of seven to nine digits still fit in an int. The largest here, 201702072, is below
		// 2147483647.
		case 2014115:
			return new NewSecondCategoriesParser();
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
		case 201701181:
			return new ShoeCancelParser();
		case 201702071:
			return new QuicklyLoginParser();
		// Codes the screens send that only HttpConnector's table (or no table) had.
		case 100000:
			return new HomeParser();
		case 1000000:
			return new HomePageParser();
		case 102000:
		case 102021:
			return new BrandParser("brands_wall");
		case 103000:
			return new ShopCarParser();
		case 106042:
			return new GetProSizeParser();
		case 106101:
			return new QuestionListParser();
		case 108061:
			return new FavoriteProductParser();
		case 109100:
			return new GrouponParser();
		case 109200:
			return new QuickGrouponParser();
		case 112100:
			return new NewProductParser();
		case 120008:
			return new MemberActiveParser();
		case 121001:
			return new EditorderParser();
		case 127000:
			return new ProductDetailParser();
		case 128000:
			return new GrouponDetailParser();
		case 191114:
			return new PromotionParser();
		case 191115:
			return new TopiceParser();
		case 201406:
			return new SleepingOneHourParser();
		case 201407:
			return new MyReserveListParser();
		case 201408:
		case 201409:
			return new DoServeParser();
		case 201410:
			return new VerifyParser();
		case 201411:
			return new GetGiftParser();
		// An unknown tag only logs and returns null, so callers must check the result before
		// calling parse.
		default:
			DebugLog.logLongErrorAlt("There is no such parser instance !");
			return null;
		}
	}

}
