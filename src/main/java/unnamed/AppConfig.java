/*
 * Static settings used across the plugin: config and plugin names, the gateway endpoint, a version
 * tag, a table of mobile number prefixes with labels, a list of short text lines, and two APN
 * names.
 */
package unnamed;

public class AppConfig {

	public static String configFileName = "upomp_lthj_config.xml";

	public static String payPlugName = "PayPlug";

	/**
	 * The host comes from a system property when set, otherwise from a fixed default; it is
	 * resolved once when the class loads, so setting the property later has no effect.
	 */
	public static String gatewayUrl = System.getProperty("zentavio.host", "http://203.0.113.10") + "/qzjy/GateWay/deal.action";

	public static String version = "01-02-1.0.0";

	/**
	 * Each row is {three-digit prefix, label}, and no prefix appears twice.
	 */
	public static final String[][] mobileOperators = { { "134", "中国移动2G" },
			{ "135", "中国移动2G" }, { "136", "中国移动2G" }, { "137", "中国移动2G" },
			{ "138", "中国移动2G" }, { "139", "中国移动2G" }, { "150", "中国移动2G" },
			{ "151", "中国移动2G" }, { "152", "中国移动2G" }, { "157", "中国移动2G" },
			{ "158", "中国移动2G" }, { "159", "中国移动2G" }, { "182", "中国移动3G" },
			{ "187", "中国移动3G" }, { "188", "中国移动3G" }, { "130", "中国联通2G" },
			{ "131", "中国联通2G" }, { "132", "中国联通2G" }, { "155", "中国联通2G" },
			{ "156", "中国联通2G" }, { "185", "中国联通3G" }, { "186", "中国联通3G" },
			{ "133", "中国电信2G" }, { "153", "中国电信2G" }, { "180", "中国电信3G" },
			{ "189", "中国电信3G" }

	};

	public static final String[] poemLines = { "窗前明月光", "春眠不觉晓", "锄禾日当午",
			"明月几时有", "一片冰心在玉壶", "朝辞白帝彩云间", " 柳暗花明又一村", "烟笼寒水月笼沙", "关关雎鸠",
			"离离原上草" };

	public static String netApn = "ctnet";

	public static String wapApn = "ctwap";

}
