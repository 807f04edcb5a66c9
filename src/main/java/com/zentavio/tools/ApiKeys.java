/*
 * Holds string constants: short lowercase keys named after home page, brand and product modules,
 * plus two full URLs on the same host and port that differ only in their controller path segment.
 */
package com.zentavio.tools;

public class ApiKeys {
	public static final String HOME="home";
	public static final String BRANDS="brands";
	/**
	 * PAGE_ID maps to "pageid" with no underscore, while TYPE_ARGU keeps its underscore; the
	 * value, not the constant name, is what a lookup uses.
	 */
	public static final String PAGE_ID="pageid";
	public static final String NAME="name";
	public static final String PAGE_NAME="pagename";
	public static final String MODULE_LIST="modulelist";
	public static final String API_LIST="apilist";
	public static final String HOME_BANNER="home_banner";
	public static final String HOME_PRODUCT="home_product";
	public static final String HOME_CLASSLIST="home_classlist";
	public static final String ID="id";
	public static final String PIC="pic";
	public static final String PIC2="pic2";
	public static final String TITLE="title";
	public static final String TYPE_ARGU="type_argu";
	public static final String TYPE="type";
	public static final String HTML="html";
	public static final String BRANDS_WALL="brands_wall";
	public static final String BRANDS_LIST="brands_list";
	/**
	 * BRAND_ID, BRAND_NAME, BRAND_PIC and BRAND_PIC2 hold the same strings as ID, NAME, PIC and
	 * PIC2, so both constants of a pair name the same key, and changing one does not change the
	 * other.
	 */
	public static final String BRAND_ID="id";
	public static final String BRAND_NAME="name";
	public static final String BRAND_PIC="pic";
	public static final String BRAND_PIC2="pic2";
	public static final String RECOMMEND="recommend";
	public static final String INITIAL="initial";
	public static final String PRODUCT_BANNER="product_banner";
	public static final String PRODUCT_SIMPLEDESC="product_simpledesc";
	public static final String PRODUCT_ACTIVITY="product_activity";
	public static final String PRODUCT_BUYBTN="product_buybtn";
	public static final String PRODUCT_ADDCARBTN="product_addcarbtn";
	public static final String PRODUCT_COLLECTBTN="product_collectbtn";
	public static final String PRODUCT_SHAREBTN="product_sharebtn";
	public static final String PRODUCT_COMMENTBTN="product_commentbtn";
	public static final String PRODUCT_QABTN="product_qabtn";
	public static final String PRODUCT_CONSULTEBTN="product_consultebtn";
	public static final String RESPONSE="response";
	/**
	 * Both URLs end in a slash, so anything appended forms the next path segment without an added
	 * separator.
	 */
	public static final String DELCARL_URL="http://api.example:8080/shopapi/index.php/Delcarl/index/";
	public static final String FAVORITE_URL="http://api.example:8080/shopapi/index.php/Favorite/index/";



}
