/*
 * Keeps the app's navigation trail and a set of other helpers. The trail lives in a lazily
 * created, insertion-ordered map of entries. The put methods append or overwrite entries,
 * popViewPath and pushViewPath act on the most recently inserted key, and the getLast* and build*
 * methods walk the map in order to join view paths or pick a commodity code, model type or topic
 * id. Click details take a separate route: saveShareInfo URL-encodes them into the shared
 * KeyValueStore map, and the storedValue-based getters read them back. Other methods split modules
 * into rows, resolve Uris to file paths, hash strings and files with MD5, and build channel and
 * share codes.
 */
package com.zentavio.tools;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.zentavio.bean.Module;
import com.zentavio.bean.Module_Detail;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * viewPath记录及相关工具方法
 */
public class ViewPathUtils {
	/**
	 * Reset to true by clearViewPaths.
	 */
	public static boolean needRefresh=true;
	// viewPath名称记录
	public static String cachedViewPath="";
	public static String cachedCommodityCode="";
	public static String cachedModelType="";
	// node code of the last click
	public static String code="";
	
	/**
	 * Insertion order is what makes the "last" entry meaningful: re-putting an existing key keeps
	 * its old position, so only a new key moves to the end. Always reach the map through
	 * getPathMap, which creates it on first use.
	 */
	private static LinkedHashMap<String, ViewPathEntry> pathStack;

	/**
	 * Share types accepted by buildShareCode.
	 */
	public static final int SHARE_WEIBO=1;
	public static final int SHARE_WECHAT_FRIEND=2;
	public static final int SHARE_WECHAT_MOMENTS=3;
	public static final int SHARE_QQ_FRIEND=4;
	public static final int SHARE_QQ_ZONE=5;
	public static final int SHARE_COPY_LINK=6;
	
	/**
	 * Channel types accepted by getChannelCode and buildShareCode; their values match the case
	 * labels there.
	 */
	public static final int CHANNEL_TOPIC=1;
	public static final int CHANNEL_SPECIAL = 2;
	public static final int CHANNEL_SECOND = 3;
	public static final int CHANNEL_ZF = 4;
	public static final int CHANNEL_YYY = 5;
	
	
	/**
	 * 拆分Module中的商品列表
	 * 
	 * @param datas
	 * @return
	 */
	public static List<Module> splitModuleRows(List<Module> datas,
											   Context context) {
		// 拆解module
		List<Module> tempModules = new LinkedList<Module>();
		// The style is turned into a string and parsed, so a non-numeric style throws
		// NumberFormatException. Style 15 becomes rows of three details and style 16 rows of two;
		// any other module passes through unchanged and in order.
		for (Module m : datas) {
			if (Integer.parseInt("" + m.moduleStyle) == 15) {
				splitModule(m, tempModules, 3, context);
			} else if (Integer.parseInt("" + m.moduleStyle) == 16) {
				splitModule(m, tempModules, 2, context);
			} else {
				tempModules.add(m);
			}

		}
		return tempModules;
	}

	/**
	 * 拆分module
	 * @param module
	 * @param moduleList
	 * @param splitTimes 拆分标准
	 * @param context
	 */
	private static void splitModule(Module module, List<Module> moduleList,int splitTimes,  Context context) {
		List<Module_Detail> detailList = module.moduleDetail;
		// A module with a null or empty detail list adds nothing, so it disappears from the
		// output.
		if(detailList==null){
			return;
		}
		int len = detailList.size();
        Module lineModule = null;
		for (int i = 0; i < len; i++) {
			Module line;
			// A new row starts at every multiple of splitTimes, and the previous row is flushed
			// first. With five details and splitTimes 2, the rows hold details 0-1, 2-3 and 4, the
			// last one flushed by the i == len - 1 check.
			if (i % splitTimes == 0) {
				if (null != lineModule) {
					moduleList.add(lineModule);
				}
				line = new Module();
				// Only the first row inherits the title, its visibility and the spacing. Later
				// rows hide the title and use 5dp converted to pixels as spacing.
				if (i == 0) {
					line.moduleTitle = module.moduleTitle;
					line.moduleSpace = module.moduleSpace;
					line.isShowTitle = module.isShowTitle;
				} else {
					line.isShowTitle = false;
					line.moduleSpace = ScreenUtils.dip2px(context, 5.0F);
				}
				// The remaining layout and timing fields are copied to every row, and each row
				// gets its own detail list.
				line.moduleStyle = module.moduleStyle;
				line.moduleType = module.moduleType;
				line.moduleWidth = module.moduleWidth;
				line.moduleHeight = module.moduleHeight;
				line.start_time = module.start_time;
				line.end_time = module.end_time;
				line.modulePosition = module.modulePosition;
				line.moduleDetail = new LinkedList<Module_Detail>();
				lineModule = line;
			}
			if (null != lineModule) {
				lineModule.moduleDetail.add(module.moduleDetail.get(i));
			}
			if (i == len - 1) {
				moduleList.add(lineModule);
			}
		}
	}

	/**
	 * 字符串中出现U+FFFD或U+FFFF字符时返回false
	 */
	public static final boolean isSimpleText(String str) {
		boolean flag = true;
		char[] chars = str.toCharArray();
		// Every char from 0 to 65532 passes, and so does 65534; 65533 or 65535 ends the scan with
		// false. An empty string gives true and null throws.
		for (int i = 0; i < chars.length; i++) {
			if ((chars[i] < 65533) && (chars[i] >= 0)) {
				flag = true;
			} else if ((chars[i] > 65533) && (chars[i] < 65535)) {
				flag = true;
			} else {
				flag = false;
				break;
			}
		}
		return flag;
	}
	
	/**
	 * @param uri
	 *            The Uri to check.
	 * @return Whether the Uri authority is DownloadsProvider.
	 */
	public static boolean isDownloadsDocument(Uri uri) {
		return "com.android.providers.downloads.documents"
				.equals(uri.getAuthority());
	}

	public static boolean isViewPathEmpty() {
		// getPathMap creates the map when needed, so this never sees null.
		return getPathMap().isEmpty();
	}

	/**
	 * @param uri
	 *            The Uri to check.
	 * @return Whether the Uri authority is ExternalStorageProvider.
	 */
	public static boolean isExternalStorageDocument(Uri uri) {
		return "com.android.externalstorage.documents".equals(uri
				.getAuthority());
	}

	/**
	 * @param uri
	 *            The Uri to check.
	 * @return Whether the Uri authority is MediaProvider.
	 */
	public static boolean isMediaDocument(Uri uri) {
		return "com.android.providers.media.documents".equals(uri
				.getAuthority());
	}

	/**
	 * 通过路径获取图片
	 * 
	 * @param url
	 * @return
	 */
	public static Drawable loadDrawableFromUrl(String url) {
		URL m = null;
		Drawable d = null;
		InputStream i = null;
		try {
			// Returns null if the URL is malformed or the read fails; createFromStream may itself
			// return null for data it cannot decode.
			m = new URL(url);
			i = m.openStream();
			d = Drawable.createFromStream(i, url);
		} catch (MalformedURLException e) {
			DebugLog.logLongError("test--->" + e.getMessage());
			DebugLog.logLongError("test--->null drawable");
		} catch (IOException e) {
			DebugLog.logLongError("test--->" + e.getMessage());
			DebugLog.logLongError("test--->null drawable");
		}
		return d;
	}

	/**
	 * 出栈
	 */
	public static void popViewPath() {
		// Keys are copied out in insertion order to find the newest one. With an empty map
		// list.get(-1) throws IndexOutOfBoundsException, so callers need at least one entry.
		List<String> list = new ArrayList<String>();
		Iterator<String> iterator = getPathMap().keySet().iterator();
		while (iterator.hasNext()) {
			list.add(iterator.next());
		}
		getPathMap().remove(list.get(list.size() - 1));
	}

	public static void removeViewPath(String key, String path) {
		getPathMap().remove(key);
	}

	public static void saveViewPath(Context context, String viewPath) {
		SharedPreferences settings = context.getSharedPreferences(
				"viewPath", Context.MODE_PRIVATE);
		// The previously saved path, or "" if none.
		String str = settings.getString("viewPath", "");
		
		SharedPreferences.Editor editor = settings.edit();
		// An empty argument clears the saved path. Otherwise the new node is appended after a "+",
		// e.g. stored "A_1" plus "B_2" gives "A_1+B_2"; commit writes synchronously.
		if("".equals(viewPath)){
			editor.putString("viewPath", "");
			editor.commit();
		}else{
			if("".equals(str)){
				editor.putString("viewPath", viewPath);
			}else{
				viewPath=str+"+"+viewPath;
				editor.putString("viewPath", viewPath);
			}
			DebugLog.logLongErrorAlt("saveViewPath--viewPath==="+viewPath);
			editor.commit();
		}
	}

	/**
	 * 用新的viewPath替换最后一条记录
	 */
	public static void pushViewPath(String key) {
		List<String> list = new ArrayList<String>();
		Iterator<String> iterator = getPathMap().keySet().iterator();
		while (iterator.hasNext()) {
			list.add(iterator.next());
		}
		ViewPathEntry entry = new ViewPathEntry();
		entry.viewPath = key;
		// Replaces the value of the newest key in place, so the key and its position stay and the
		// new entry's other fields start empty. Like popViewPath, this throws on an empty map.
		getPathMap().put(list.get(list.size() - 1), entry);
	}

	public static boolean matchesRegex(String regex, String text) {
		// Null text gives false. The pattern is compiled on every call and must match the whole
		// text.
		if (text == null) {
			return false;
		} else {
			Pattern pattern = Pattern.compile(regex);
			return pattern.matcher(text).matches();
		}
	}

	public static boolean isValidPassword(String password) {
		// Accepts 6 to 25 characters drawn only from ASCII letters, digits and the listed
		// punctuation. Spaces, other characters and null all fail.
		return matchesRegex(
				"^[\\@A-Za-z0-9\\!\\#\\$\\%\\^\\&\\*\\.\\~\\`\\[\\]\\{\\}\\;\\:\\'\\\"\\,\\<\\.\\>\\/\\?\\-\\_\\=\\+\\(\\)\\|\\\\]{6,25}$", password);
	}

	public static void putPathEntry(String key, ViewPathEntry entry) {
		// A put on a new key appends at the end; on an existing key it replaces the entry but
		// keeps its place.
		getPathMap().put(key, entry);
	}

	public static void putViewPath(String key, String viewPath) {
		ViewPathEntry entry = new ViewPathEntry();
		entry.viewPath = viewPath;
		getPathMap().put(key, entry);
	}

	public static void putFullPathEntry(String key, String viewPath,
										String commodityCode, String modelType, String topicId, String topicName) {
		ViewPathEntry entry = new ViewPathEntry();
		entry.viewPath = viewPath;
		entry.commodityCode = commodityCode;
		entry.modelType = modelType;
		entry.topicId= topicId;
		entry.topicName = topicName;
		getPathMap().put(key, entry);
	}

	public static void clearViewPaths() {
		getPathMap().clear();
		// Clearing the trail also sets needRefresh.
		needRefresh=true;
	}

	/**
	 * 删除本地文件
	 * 
	 * @param filePath
	 */
	public static void deleteLocalFile(String filePath) {

		// Null or empty paths are ignored. The log line is written whether or not a file existed.
		if (TextUtils.isEmpty(filePath)) {
			return;
		}
		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
		}

		DebugLog.logLongInfo("hhh","删除本地文件了");
	}

	/**
	 * 保存点击跳转的viewPath信息
	 * 
	 * @param channelCode
	 * @param _viewPath
	 */
	public static void saveTopicInfo(String channelCode, String _viewPath,
									 String _commodityCode) {
		// Model type, topic id and topic name are stored as "".
		saveShareInfo(channelCode, _viewPath, _commodityCode, "", "", "");
	}

	/**
	 * 保存点击跳转的viewPath信息
	 * 
	 * @param channelCode
	 * @param _viewPath
	 * @param _commodityCode
	 * @param _modelType
	 */
	public static void saveShareInfo(String channelCode, String _viewPath,
									 String _commodityCode, String _modelType, String topicId, String topicName) {

		// urlEncode turns null or empty input into "", so every key below gets a non-null value,
		// percent-encoded as UTF-8 form data (spaces become "+").
		String viewPath = urlEncode(_viewPath);
		String _channelCode = urlEncode(channelCode);
		String commodityCode = urlEncode(_commodityCode);
		String _topicName = urlEncode(topicName);
		String _topicId = urlEncode(topicId);
		String modelType = urlEncode(_modelType);

		// All six keys are overwritten on each call, so values from an earlier click don't linger.
		KeyValueStore.getInstance().getData()
				.put("nodeCode", _channelCode);
		KeyValueStore.getInstance().getData()
				.put("viewPath", viewPath);
		KeyValueStore.getInstance().getData()
				.put("commodityCode", commodityCode);
		KeyValueStore.getInstance().getData()
				.put("modelType", modelType);
		KeyValueStore.getInstance().getData()
				.put("topicId", _topicId);
		KeyValueStore.getInstance().getData()
				.put("topicName", _topicName);
	}

	public static String getCommodityCode() {
		// Returns the stored value as saved, which is URL-encoded and may be null before any save.
		return KeyValueStore.getInstance().getData()
				.get("commodityCode");
	}

	public static String getCommodityCode(boolean encoded) {
		return storedValue("commodityCode", encoded);
	}

	public static String getModelType(boolean encoded) {
		return storedValue("modelType", encoded);
	}

	public static String getTopicId(boolean encoded) {
		return storedValue("topicId", encoded);
	}

	public static String getTopicName(boolean encoded) {
		return storedValue("topicName", encoded);
	}

	// Values are stored URL-encoded by saveShareInfo; false gives them decoded.
	private static String storedValue(String key, boolean encoded) {
		// A missing or empty value gives "". If decoding fails, the encoded value is returned.
		String value = KeyValueStore.getInstance().getData().get(key);
		if (TextUtils.isEmpty(value))
			return "";
		if (encoded)
			return value;
		try {
			return java.net.URLDecoder.decode(value, "utf-8");
		} catch (Exception e) {
			return value;
		}
	}

	/**
	 * The page code carried in a view path, or "" for none.
	 */
	public static String parseCode(String viewPath) {
		// Returns the argument unchanged, or "" for null.
		return viewPath == null ? "" : viewPath;
	}

	/**
	 * Saves the click info, with productCode taking the place of commodityCode when given.
	 */
	public static void saveViewPath(String channelCode, String viewPath, String productCode,
									String commodityCode, String modelType, String topicId) {
		// An empty or null productCode falls back to commodityCode. The topic name is always
		// stored as "".
		saveShareInfo(channelCode, viewPath, TextUtils.isEmpty(productCode) ? commodityCode : productCode,
				modelType, topicId, "");
	}

	/**
	 * 根据Uri获取文件的绝对路径
	 * 
	 * @param context
	 * @param uri
	 * @param selection
	 * @param selectionArgs
	 * @return
	 */
	public static String getDataColumn(Context context, Uri uri,
									   String selection, String[] selectionArgs) {
		Cursor cursor = null;
		// Only the _data column is read. The first row's value is returned, or null when the query
		// gives no cursor or no rows; the cursor is closed in every case.
		final String column = "_data";
		final String[] projection = { column };
		try {
			cursor = context.getContentResolver().query(uri, projection,
					selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				// getColumnIndexOrThrow throws IllegalArgumentException if the provider lacks the
				// _data column.
				final int index = cursor.getColumnIndexOrThrow(column);
				return cursor.getString(index);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}

	/**
	 * url编码工具方法
	 * 
	 * @param str
	 * @return
	 */
	public static String urlEncode(String str) {
		String retStr = "";
		// Null input, empty input and an unsupported charset all yield "".
		if (null != str && !"".equals(str)) {
			try {
				retStr = URLEncoder.encode(str, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return retStr;
	}

	/**
	 * 获取MD5
	 * 
	 * @param fileName
	 * @return
	 */
	public static String getFileMd5ByPath(String fileName) {
		File file = new File(fileName);
		return fileMd5(file);
	}

	/**
	 * 获取最后一条记录的viewPath
	 */
	public static String getLastViewPath() {
		// Returns the viewPath of the most recently inserted key, or null when the trail is empty.
		List<ViewPathEntry> list = new ArrayList<ViewPathEntry>();
		Iterator<String> iterator = getPathMap().keySet().iterator();
		while (iterator.hasNext()) {
			list.add(getPathMap().get(iterator.next()));
		}
		if (list.size() > 0) {
			return list.get(list.size() - 1).viewPath;
		}
		return null;
	}

	public static String getUsername(Context context) {
		SharedPreferences settings = context.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		// Defaults to "" when no username has been saved.
		return settings.getString("username", "");
	}

	/**
	 * 计算字符串的md5值
	 * 
	 * @param string
	 * @return
	 */
	public static String md5Hex(String string) {
		MessageDigest md = null;
		try {
			// Without MD5 the process exits. If UTF-8 were unsupported, the digest would cover no
			// bytes. Null input throws NullPointerException.
			md = MessageDigest.getInstance("MD5");
			md.reset();
			md.update(string.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			System.exit(-1);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		byte[] bytes = md.digest();
		StringBuffer hexString = new StringBuffer();

		for (int i = 0; i < bytes.length; i++) {
			// Each byte is masked to 0-255 and padded to two hex digits, e.g. 0x0F gives "0f"
			// instead of "f", so the result is always 32 characters.
			if (java.lang.Integer.toHexString(0xFF & bytes[i]).length() == 1) {
				hexString.append("0").append(
						java.lang.Integer.toHexString(0xFF & bytes[i]));
			} else {
				hexString.append(java.lang.Integer.toHexString(0xFF & bytes[i]));
			}
		}
		return hexString.toString();
	}

	/**
	 * 获取文件MD5值
	 * 
	 * @param file
	 * @return
	 */
	public static String fileMd5(File file) {
		FileInputStream in = null;
		// Stays null if opening, mapping or hashing fails, e.g. for a missing file.
		String result = null;
		try {
			in = new FileInputStream(file);
			// The whole file is memory-mapped read-only and fed to the digest in one update.
			MappedByteBuffer byteBuffer = in.getChannel().map(
					FileChannel.MapMode.READ_ONLY, 0, file.length());
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(byteBuffer);
			// Padded to 32 hex digits, so a digest whose first byte is 0x0F keeps its leading
			// zero, as in md5Hex.
			BigInteger bi = new BigInteger(1, md5.digest());
			result = String.format("%032x", bi);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 获取最后一个非空的商品编码
	 * 
	 * @param flag
	 *            (true:返回编码过的url || 其他：返回没有编码过的url)
	 */
	public static String getLastCommodityCode(boolean flag) {
		List<String> list = new ArrayList<String>();

		// 筛选ViewPathEntry对象的commodityCode属性
		Iterator<String> iterator = getPathMap().keySet().iterator();
		while (iterator.hasNext()) {
			list.add(getPathMap().get(iterator.next()).commodityCode);
		}

		// 获取最后一个商品编码
		String commodityCode = "";
		// Scans from the newest entry backwards and keeps the first non-null, non-empty code, or
		// "" if none. With flag true the result is URL-encoded, and "" stays "".
		for (int i = list.size() - 1; i >= 0; i--) {
			if (list.get(i) != null && !list.get(i).equals("")) {
				commodityCode = list.get(i);
				break;
			}
		}
		if (flag == true) {
			return ViewPathUtils.urlEncode(commodityCode);
		} else {
			return commodityCode;
		}
	}

	private static LinkedHashMap<String, ViewPathEntry> getPathMap() {
		if (pathStack == null) {
			pathStack = new LinkedHashMap<String, ViewPathEntry>();
		}
		return pathStack;
	}

	/**
	 * 根据Uri获取文件路径，支持文档、content和file类型的Uri
	 */
	@SuppressLint("NewApi")
	public static String getPath(Context context, Uri uri) {
		// Document Uris are routed by authority and other Uris by scheme. Any unmatched case,
		// including a non-primary external storage volume, returns null.
		boolean isDocument = DocumentsContract.isDocumentUri(context, uri);
		Uri contentUri = null;
		if (isDocument) {
			if (isExternalStorageDocument(uri)) {
				// External storage ids take the form volume:relative path. Only the primary volume
				// maps to a path under the external storage directory.
				String[] split = DocumentsContract.getDocumentId(uri).split(":");
				if ("primary".equalsIgnoreCase(split[0])) {
					return Environment.getExternalStorageDirectory() + "/" + split[1];
				}
			} else if (isDownloadsDocument(uri)) {
				String id = DocumentsContract.getDocumentId(uri);
				// The document id is parsed as a long and appended to the public downloads content
				// Uri; a non-numeric id throws NumberFormatException.
				return getDataColumn(context,
						ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
								Long.valueOf(id)), null, null);
			} else if (isMediaDocument(uri)) {
				String[] split = DocumentsContract.getDocumentId(uri).split(":");
				// Media ids take the form type:id. The type picks the image, video or audio table,
				// and the id is matched against _id.
				String type = split[0];
				if ("image".equals(type)) {
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if ("video".equals(type)) {
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if ("audio".equals(type)) {
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}
				return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
			}
		} else if ("content".equalsIgnoreCase(uri.getScheme())) {
			// Plain content Uris are queried directly for _data, while file Uris already carry the
			// path.
			return getDataColumn(context, uri, null, null);
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		return null;
	}

	/**
	 * @param flag true:返回编码过的模块类型modelType&其他：返回没有编码过的模块类型modelType
	 * 
	 */
	public static String getLastModelType(boolean flag) {
		List<String> list = new ArrayList<String>();

		// 筛选ViewPathEntry对象的modelType属性
		Iterator<String> iterator = getPathMap().keySet().iterator();
		while (iterator.hasNext()) {
			list.add(getPathMap().get(iterator.next()).modelType);
		}

		// 获取最后一个modeType
		String modelType = "";
		// Uses the same newest-first search as getLastCommodityCode, over modelType.
		for (int i = list.size() - 1; i >= 0; i--) {
			if (list.get(i) != null && !list.get(i).equals("")) {
				modelType = list.get(i);
				break;
			}
		}
		if (flag == true) {
			return ViewPathUtils.urlEncode(modelType);
		} else {
			return modelType;
		}
	}

	/**
	 * @param flag true:返回编码过的topicId&其他：返回没有编码过的topicId
	 * 
	 */
	public static String getLastTopicId(boolean flag) {
		List<String> list = new ArrayList<String>();

		// 筛选ViewPathEntry对象的topicId属性
		Iterator<String> iterator = getPathMap().keySet().iterator();
		while (iterator.hasNext()) {
			list.add(getPathMap().get(iterator.next()).topicId);
		}

		// 获取第一个非空的topicId
		String topicId = "";
		// Unlike the other getLast* methods, this scans from the oldest entry, so it returns the
		// first non-empty topic id recorded.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) != null && !list.get(i).equals("")) {
				topicId = list.get(i);
				break;
			}
		}
		if (flag == true) {
			return ViewPathUtils.urlEncode(topicId);
		} else {
			return topicId;
		}
	}

	/**
	 * 说明 获取path路径
	 */
	public static String getViewPath() {
		// Equivalent to buildViewPath with no extra node, including the optional prefix.
		return buildViewPath("");
	}

	public static String getSavedViewPath(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				"viewPath", Context.MODE_PRIVATE);
		DebugLog.logLongErrorAlt("getViewPath--viewpath==="+settings.getString("viewPath",""));
		// Returns the "+"-joined string written by saveViewPath(Context, String), or "" if none.
		return settings.getString("viewPath","");
	}

	public static String buildViewPath(String nodeCode) {
		DebugLog.logLongErrorAlt("字符串--getViewPath-nodeCode--"+nodeCode);
		// Joins every entry's viewPath in insertion order with "+", then the nodeCode if it is
		// non-empty. E.g. entries "A_1" and "B_2" with nodeCode "C_3" give "A_1+B_2+C_3".
		List<String> list = new ArrayList<String>();

		// 筛选ViewPathEntry对象的viewPath属性
		Iterator<String> iterator = getPathMap().keySet().iterator();
		while (iterator.hasNext()) {
			list.add(getPathMap().get(iterator.next()).viewPath);
		}

		// 拼接路径
		String viewPath = "";
		if (nodeCode != null && !nodeCode.equals("")) {
			list.add(nodeCode);
		}
		for (int i = 0; i < list.size(); i++) {
			viewPath = viewPath + list.get(i) + "+";
		}
		DebugLog.logLongErrorAlt("字符串--getViewPath-nodeCode--"+viewPath);
		// 去掉字符串尾的"+"号
		if (viewPath.length() > 0) {
			// Each element is followed by "+", so the final character is dropped. An empty trail
			// with no nodeCode stays "" here.
			viewPath = viewPath.subSequence(0, viewPath.length() - 1).toString();
		}
		// When this static application field is non-null, it is put in front, joined by "+".
		String miPushViewPath = MyApplication.miPush_ref_noteCode_for_viewPath;
		if(miPushViewPath!=null){
			viewPath=miPushViewPath+"+"+viewPath;
		}
		return viewPath;
	}

	/**
	 * 拼接viewPath：去掉最后一个"A_"节点之前的记录，保留A开头的节点和最后一个B开头的节点
	 *
	 * @param nodeCode
	 */
	public static String buildFilteredViewPath(String nodeCode, boolean encode) {
		// Worked example: trail A_1, B_1, A_2, AX, B_2, C_1 with nodeCode B_3. The last "A_" entry
		// is A_2 at index 2, so A_1 and B_1 are dropped. listA becomes A_2, AX and listB becomes
		// B_2, B_3, while C_1 is discarded. AX does not split to "A", so all of listA is kept,
		// followed by only the last B: "A_2+AX+B_3".
		List<String> list = new ArrayList<String>();

		// 筛选ViewPathEntry对象的viewPath属性
		Iterator<String> iterator = getPathMap().keySet().iterator();
		while (iterator.hasNext()) {
			list.add(getPathMap().get(iterator.next()).viewPath);
		}

		// 拼接路径
		String viewPath = "";
		if (nodeCode != null && !nodeCode.equals("")) {
			list.add(nodeCode);
		}

		// 去掉最后一个"A_"节点之前的记录
		int start = -1;
		// start ends at the index of the last entry beginning with "A_". Removing index 0 start
		// times then drops everything before it.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).startsWith("A_")) {
				start = i;
			}
		}

		if (start != -1) {
			for (int i = 0; i < start; i++) {
				list.remove(0);
			}
		}

		List<String> listA = new ArrayList<String>();
		List<String> listB = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			// Entries starting with A go to listA and those starting with B go to listB; anything
			// else is dropped.
			if (list.get(i).startsWith("A")) {
				listA.add(list.get(i));
			} else if (list.get(i).startsWith("B")) {
				listB.add(list.get(i));
			}
		}

		if (listA.size() > 0) {
			// If the newest A entry is an "A_" node (its text before the first "_" is exactly
			// "A"), only that entry is kept. Otherwise every A entry is joined in order.
			if (listA.get(listA.size() - 1).split("_")[0].equals("A")) {
				viewPath = viewPath + listA.get(listA.size() - 1) + "+";
			} else {
				for (int i = 0; i < listA.size(); i++) {
					viewPath = viewPath + listA.get(i) + "+";
				}
			}
		}

		if (listB.size() > 0) {
			// Only the newest B entry is kept.
			viewPath = viewPath + listB.get(listB.size() - 1) + "+";
		}

		// 去掉字符串尾的"+"号
		if (viewPath.length() > 0) {
			viewPath = viewPath.subSequence(0, viewPath.length() - 1).toString();
		}

		// Unlike buildViewPath, no prefix from the application field is prepended.
		return viewPath;
	}

	/**
	 * viewPath实体
	 */
	public static class ViewPathEntry {
		/**
		 * 最后的viewPath的字符串
		 */
		public String viewPath = "";
		/**
		 * 商品编码
		 */
		public String commodityCode = "";
		/**
		 * 模块类型
		 */
		public String modelType = "";
		/**
		 * 话题id
		 */
		public String topicId = "";
		/**
		 * 话题名称
		 */
		public String topicName = "";
		public String noteCode = "";
		public String ftn = "";
	}

	public static String getChannelCode(int channelType) {
		// Maps the CHANNEL_ constants to channel codes; any other value gives "".
		String channelCode = "";
		switch (channelType) {
			case 1:
				channelCode = "C_ZTFX";
				break;
			case 2:
				channelCode = "C_DPFX";
				break;
			case 3:
				channelCode = "C_EJYFX";
				break;
			case 4:
				channelCode = "C_ZFYFX";
				break;
			case 5:
				channelCode = "C_YYYFX";
				break;
			default:
				break;
		}
		return channelCode;
	}

	public static String buildShareCode(int shareType, int channelType) {
		// The channel prefix and the share suffix are chosen independently. E.g. SHARE_QQ_FRIEND
		// (4) with CHANNEL_SPECIAL (2) gives "C_DPFX_QQHY". An unknown channel leaves only the
		// suffix, such as "WB", and an unknown share type leaves the prefix ending in "_".
		String shareCode = "";

		switch (channelType) {
			case 1:
				shareCode = "C_ZTFX_";
				break;
			case 2:
				shareCode = "C_DPFX_";
				break;
			case 3:
				shareCode = "C_EJYFX_";
				break;
			case 4:
				shareCode = "C_ZFYFX_";
				break;
			case 5:
				shareCode = "C_YYYFX_";
				break;
			default:
				break;
		}

		// shareCode 扩展生成
		switch (shareType) {
			case 1:
				shareCode += "WB";
				break;
			case 2:
				shareCode += "WXHY";
				break;
			case 3:
				shareCode += "WXPYQ";
				break;
			case 4:
				shareCode += "QQHY";
				break;
			case 5:
				shareCode += "QQKJ";
				break;
			case 6:
				shareCode += "FZLJ";
				break;
			default:
				break;
		}

		return shareCode;
	}

}
