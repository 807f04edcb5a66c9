package com.zentavio.net;

import com.zentavio.parse.Api10003Parser;
import com.zentavio.parse.Api10004Parser;
import com.zentavio.parse.Api10007Parser;
import com.zentavio.parse.Api100001Parser;
import com.zentavio.parse.Api102356Parser;
import com.zentavio.parse.Api102357Parser;
import com.zentavio.parse.Api102359Parser;
import com.zentavio.parse.Api102361Parser;
import com.zentavio.parse.Api104011Parser;
import com.zentavio.parse.Api104031Parser;
import com.zentavio.parse.Api104100Parser;
import com.zentavio.parse.Api105000Parser;
import com.zentavio.parse.Api106000Parser;
import com.zentavio.parse.Api106001Parser;
import com.zentavio.parse.Api106041Parser;
import com.zentavio.parse.Api106071Parser;
import com.zentavio.parse.Api106072Parser;
import com.zentavio.parse.Api106091Parser;
import com.zentavio.parse.Api107071Parser;
import com.zentavio.parse.Api107072Parser;
import com.zentavio.parse.Api107073Parser;
import com.zentavio.parse.Api107074Parser;
import com.zentavio.parse.Api107075Parser;
import com.zentavio.parse.Api107076Parser;
import com.zentavio.parse.Api107077Parser;
import com.zentavio.parse.Api107080Parser;
import com.zentavio.parse.Api107081Parser;
import com.zentavio.parse.Api108051Parser;
import com.zentavio.parse.Api108100Parser;
import com.zentavio.parse.Api108161Parser;
import com.zentavio.parse.Api108201Parser;
import com.zentavio.parse.Api110002Parser;
import com.zentavio.parse.Api111001Parser;
import com.zentavio.parse.Api112000Parser;
import com.zentavio.parse.Api115000Parser;
import com.zentavio.parse.Api118000Parser;
import com.zentavio.parse.Api118001Parser;
import com.zentavio.parse.Api120000Parser;
import com.zentavio.parse.Api120003Parser;
import com.zentavio.parse.Api120004Parser;
import com.zentavio.parse.Api120006Parser;
import com.zentavio.parse.Api120007Parser;
import com.zentavio.parse.Api120010Parser;
import com.zentavio.parse.Api120011Parser;
import com.zentavio.parse.Api121000Parser;
import com.zentavio.parse.Api12345Parser;
import com.zentavio.parse.Api12346Parser;
import com.zentavio.parse.Api12347Parser;
import com.zentavio.parse.Api12348Parser;
import com.zentavio.parse.Api12349Parser;
import com.zentavio.parse.Api12350Parser;
import com.zentavio.parse.Api125081Parser;
import com.zentavio.parse.Api191111Parser;
import com.zentavio.parse.Api191112Parser;
import com.zentavio.parse.Api191116Parser;
import com.zentavio.parse.Api191117Parser;
import com.zentavio.parse.Api191118Parser;
import com.zentavio.parse.Api191119Parser;
import com.zentavio.parse.Api191120Parser;
import com.zentavio.parse.Api2014115Parser;
import com.zentavio.parse.Api201400Parser;
import com.zentavio.parse.Api201401Parser;
import com.zentavio.parse.Api201402Parser;
import com.zentavio.parse.Api201403Parser;
import com.zentavio.parse.Api201404Parser;
import com.zentavio.parse.Api201405Parser;
import com.zentavio.parse.Api201412Parser;
import com.zentavio.parse.Api201413Parser;
import com.zentavio.parse.Api201501Parser;
import com.zentavio.parse.Api201503Parser;
import com.zentavio.parse.Api201504Parser;
import com.zentavio.parse.Api201601Parser;
import com.zentavio.parse.Api201602Parser;
import com.zentavio.parse.Api201603Parser;
import com.zentavio.parse.Api201604Parser;
import com.zentavio.parse.Api201605Parser;
import com.zentavio.parse.Api201606Parser;
import com.zentavio.parse.Api201607Parser;
import com.zentavio.parse.Api201608Parser;
import com.zentavio.parse.Api201609Parser;
import com.zentavio.parse.Api20160518Parser;
import com.zentavio.parse.Api20160628Parser;
import com.zentavio.parse.Api20160713Parser;
import com.zentavio.parse.Api20161019Parser;
import com.zentavio.parse.Api20161201Parser;
import com.zentavio.parse.Api20170118Parser;
import com.zentavio.parse.Api201701181Parser;
import com.zentavio.parse.Api201702071Parser;
import com.zentavio.parse.Api20180730Parser;
import com.zentavio.parse.Api20180731Parser;
import com.zentavio.parse.Api300000Parser;
import com.zentavio.parse.Api300001Parser;
import com.zentavio.parse.Api300002Parser;
import com.zentavio.parse.Api300003Parser;
import com.zentavio.parse.Api300004Parser;
import com.zentavio.parse.Api300005Parser;
import com.zentavio.parse.Api300006Parser;
import com.zentavio.parse.Api300007Parser;
import com.zentavio.parse.Api300008Parser;
import com.zentavio.parse.Api300011Parser;
import com.zentavio.parse.Api300014Parser;
import com.zentavio.parse.Api300015Parser;
import com.zentavio.parse.Api300016Parser;
import com.zentavio.parse.Api300017Parser;
import com.zentavio.parse.Api300018Parser;
import com.zentavio.parse.Api300019Parser;
import com.zentavio.parse.Api300020Parser;
import com.zentavio.parse.Api300021Parser;
import com.zentavio.parse.Api300022Parser;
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
		// The negative tags -2 and -1 use Api108100Parser, as do 108100, 116000, 117000, 117900,
		// 117910, 191110 and 191113.
		case -2:
		case -1:
			return new Api108100Parser();
		case 10003:
			return new Api10003Parser();
		case 10004:
			return new Api10004Parser();
		case 10007:
			return new Api10007Parser();
		case 12345:
			return new Api12345Parser();
		case 12346:
			return new Api12346Parser();
		case 12347:
			return new Api12347Parser();
		case 12348:
			return new Api12348Parser();
		case 12349:
			return new Api12349Parser();
		case 12350:
			return new Api12350Parser();
		case 100001:
			return new Api100001Parser();
		case 102356:
			return new Api102356Parser();
		case 102357:
			return new Api102357Parser();
		case 102359:
			return new Api102359Parser();
		// 102360 reuses the 102359 parser.
		case 102360:
			return new Api102359Parser();
		case 102361:
			return new Api102361Parser();
		case 104011:
			return new Api104011Parser();
		case 104031:
			return new Api104031Parser();
		case 104100:
			return new Api104100Parser();
		// 104109 reuses the 104100 parser.
		case 104109:
			return new Api104100Parser();
		case 105000:
			return new Api105000Parser();
		case 106000:
			return new Api106000Parser();
		case 106001:
			return new Api106001Parser();
		case 106041:
			return new Api106041Parser();
		case 106071:
			return new Api106071Parser();
		case 106072:
			return new Api106072Parser();
		case 106091:
			return new Api106091Parser();
		case 107071:
			return new Api107071Parser();
		case 107072:
			return new Api107072Parser();
		case 107073:
			return new Api107073Parser();
		case 107074:
			return new Api107074Parser();
		case 107075:
			return new Api107075Parser();
		case 107076:
			return new Api107076Parser();
		case 107077:
			return new Api107077Parser();
		// 107078 and 107079 reuse Api107077Parser, as do 20180801, 201605241, 201605242, 201605243
		// and 201607150.
		case 107078:
			return new Api107077Parser();
		case 107079:
			return new Api107077Parser();
		case 107080:
			return new Api107080Parser();
		case 107081:
			return new Api107081Parser();
		case 108051:
			return new Api108051Parser();
		case 108100:
			return new Api108100Parser();
		case 108161:
			return new Api108161Parser();
		case 108201:
			return new Api108201Parser();
		// These six ids share Api12347Parser with 12347, including 300012 and 300013, which sit
		// outside the 300000 block below.
		case 110000:
		case 110001:
		case 111000:
		case 300012:
		case 300013:
		case 201702072:
			return new Api12347Parser();
		case 110002:
			return new Api110002Parser();
		case 111001:
			return new Api111001Parser();
		case 112000:
			return new Api112000Parser();
		case 115000:
			return new Api115000Parser();
		// The ids 116000 through 117910 all fall back to Api108100Parser.
		case 116000:
			return new Api108100Parser();
		case 117000:
			return new Api108100Parser();
		case 117900:
			return new Api108100Parser();
		case 117910:
			return new Api108100Parser();
		case 118000:
			return new Api118000Parser();
		case 118001:
			return new Api118001Parser();
		case 120000:
			return new Api120000Parser();
		case 120003:
			return new Api120003Parser();
		case 120004:
			return new Api120004Parser();
		case 120006:
			return new Api120006Parser();
		case 120007:
			return new Api120007Parser();
		case 120010:
			return new Api120010Parser();
		case 120011:
			return new Api120011Parser();
		case 121000:
			return new Api121000Parser();
		case 125081:
			return new Api125081Parser();
		// 191110 and 191113 use Api108100Parser rather than a 1911xx parser.
		case 191110:
			return new Api108100Parser();
		case 191111:
			return new Api191111Parser();
		case 191112:
			return new Api191112Parser();
		case 191113:
			return new Api108100Parser();
		case 191116:
			return new Api191116Parser();
		case 191117:
			return new Api191117Parser();
		case 191118:
			return new Api191118Parser();
		case 191119:
			return new Api191119Parser();
		case 191120:
			return new Api191120Parser();
		case 201400:
			return new Api201400Parser();
		case 201401:
			return new Api201401Parser();
		case 201402:
			return new Api201402Parser();
		case 201403:
			return new Api201403Parser();
		case 201404:
			return new Api201404Parser();
		case 201405:
			return new Api201405Parser();
		case 201412:
			return new Api201412Parser();
		case 201413:
			return new Api201413Parser();
		// 201414 reuses the 201413 parser.
		case 201414:
			return new Api201413Parser();
		case 201501:
			return new Api201501Parser();
		case 201503:
			return new Api201503Parser();
		case 201504:
			return new Api201504Parser();
		// 201505 uses Api106091Parser, the same as 106091.
		case 201505:
			return new Api106091Parser();
		case 201601:
			return new Api201601Parser();
		case 201602:
			return new Api201602Parser();
		case 201603:
			return new Api201603Parser();
		case 201604:
			return new Api201604Parser();
		case 201605:
			return new Api201605Parser();
		case 201606:
			return new Api201606Parser();
		case 201607:
			return new Api201607Parser();
		case 201608:
			return new Api201608Parser();
		case 201609:
			return new Api201609Parser();
		case 300000:
			return new Api300000Parser();
		case 300001:
			return new Api300001Parser();
		case 300002:
			return new Api300002Parser();
		case 300003:
			return new Api300003Parser();
		case 300004:
			return new Api300004Parser();
		case 300005:
			return new Api300005Parser();
		case 300006:
			return new Api300006Parser();
		case 300007:
			return new Api300007Parser();
		case 300008:
			return new Api300008Parser();
		// 300009 reuses Api120007Parser, and 300010 reuses Api201504Parser.
		case 300009:
			return new Api120007Parser();
		case 300010:
			return new Api201504Parser();
		case 300011:
			return new Api300011Parser();
		case 300014:
			return new Api300014Parser();
		case 300015:
			return new Api300015Parser();
		case 300016:
			return new Api300016Parser();
		case 300017:
			return new Api300017Parser();
		case 300018:
			return new Api300018Parser();
		case 300019:
			return new Api300019Parser();
		case 300020:
			return new Api300020Parser();
		case 300021:
			return new Api300021Parser();
		case 300022:
			return new Api300022Parser();
		// Tags of seven to nine digits still fit in an int. The largest here, 201702072, is below
		// 2147483647.
		case 2014115:
			return new Api2014115Parser();
		case 20160518:
			return new Api20160518Parser();
		case 20160628:
			return new Api20160628Parser();
		case 20160713:
			return new Api20160713Parser();
		case 20161019:
			return new Api20161019Parser();
		case 20161201:
			return new Api20161201Parser();
		case 20170118:
			return new Api20170118Parser();
		case 20180730:
			return new Api20180730Parser();
		case 20180731:
			return new Api20180731Parser();
		// 20180801 maps to Api107077Parser, not to a parser of its own.
		case 20180801:
			return new Api107077Parser();
		case 201605241:
			return new Api107077Parser();
		case 201605242:
			return new Api107077Parser();
		case 201605243:
			return new Api107077Parser();
		case 201607150:
			return new Api107077Parser();
		case 201701181:
			return new Api201701181Parser();
		case 201702071:
			return new Api201702071Parser();
		// An unknown tag only logs and returns null, so callers must check the result before
		// calling parse.
		default:
			DebugLog.logLongErrorAlt("There is no such parser instance !");
			return null;
		}
	}

}
