/*
 * Measures the picture cache directory recursively, capping the total at maxCacheSize (300 MB),
 * and formats the result with two decimals and a B/K/M/G suffix. A total that reaches the cap
 * formats as "overflowed". Setting stopCalculating ends a scan early, and each calculateDirSize
 * call resets the flag on return.
 */
package com.zentavio.tools;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class PicCacheSize{
	public static String cacheDir = "/sdcard/zentavio/cache/pics";
	public static String cacheSizeText ="";
	// 为true时中断缓存大小的计算
	public static boolean stopCalculating=false;
	public static long maxCacheSize = 300 * 1024 * 1024;
	public static String formatSize(long size) {
		String suffix = null;
		// "#.00" prints no leading zero below 1: 512 bytes gives "512.00B", and 1536 gives
		// "1.50K".
		NumberFormat decimalFormat=new DecimalFormat("#.00");
		if(size==maxCacheSize){
			suffix = "overflowed";
		}else{
			double value = size;
			//GIGA: 1024 * 1024 * 1024  千兆
			//MEGA: 1024 * 1024         百万
			//KILO: 1024                千	
			if (size < 1024) {
				suffix = "B";
			} else if (size < 1024 * 1024) {
				value = value/1024;
				suffix = "K";
			} else if (size < 1024 * 1024 * 1024) {
				value = value/(1024 * 1024);
				suffix = "M";
			} else {
				value = value/(1024 * 1024 * 1024);
				suffix = "G";
			}
			return decimalFormat.format(value)+suffix;
		}
		return suffix;
	}
	
	
	public static String getCacheSizeText() {
		try {
			File file=new File(cacheDir);
			long size=calculateDirSize(file);
			// An empty, missing or unreadable folder sums to 0 and returns "" rather than "0B".
			if (0==size) {
				return "";
			}
			cacheSizeText = PicCacheSize.formatSize(size);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return cacheSizeText;
	}
	
/**
 * 递归计算缓存大小
 */

	 public static long calculateDirSize(File dir) throws Exception{
		long result = 0;
		try{
		File[] children = dir.listFiles();
		for(int i=0;i<children.length;i++){
			if(stopCalculating) {
				DebugLog.logLongErrorAlt("=========getFileSize===break=====");
				break;
			}
			result += children[i].isDirectory()?calculateDirSize(children[i]):children[i].length();
			// The cap is applied at every level, so 290 MB plus a 20 MB file stores exactly 300
			// MB, which formatSize reports as "overflowed".
			if (result >= maxCacheSize) {
				result = maxCacheSize;
				break;
			}
		}
		}catch(Exception e)
		{
			DebugLog.logLongError("计算图片缓存大小时候异常：getFileSize:Exception");
		}
		DebugLog.logLongErrorAlt("========return size=====");
		stopCalculating=false;
		return result;
	}
}
