package com.zentavio.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable without an explicit serialVersionUID. Appointment is a non-static inner class that
 * also implements Serializable, so it is serialized together with this bean when appointment is
 * non-null.
 */
public class ProductDetailBean implements Serializable {
    
    public String activeType; 

    public String name;// 商品名称
    /**
     * Primitive ints default to 0 when never assigned.
     */
    public int score;// 商品积分
    public String taxRate;
    public String[] activityinfoDesc;// 活动描述
    public int commodityStatus;//商品状态 1-下架过 2-一直在架 3-删除过
    public String activityinfoTime;// 活动起止时间
    public String activityinfoObject; // 活动适用对象
    public String koreaLogoURL;//海淘商品logo url
    public String activitytag;
    public String activityTitle;
    public String activityLable;
    public ArrayList<DetailBannerBean> bannerList; //商品图片
    
    
    public ArrayList<String[]> activityInfoList;//新活动型  -----搭配

    /** 商品的首批大图地址 */
    public String showImage;
    public String friShowImage;
    public String secShowImage;
    public String colorPic;
    public ArrayList<String> bigimage; //显示的图片    尺码、颜色图、商品首图、其他各个图片
    public ArrayList<String> appointmentImage; //显示预约的图片 
    public String productId;
	public String secProduct;
    public String secProductId;
    /** 商品条形码 */
    public String number;
    public String sizeShowUrl;
    public String weiXinUrl;

    public Appointment appointment;
    // 尺码列表
    public ArrayList<NameValueBean> sizeList;
    // 现价价格
    public String price1Name;// 现价 文字描述
    public String price1Value;

    // 原价价格
    public String price2Name;
    public String price2Value;

    // 颜色列表
    public ArrayList<NameValueBean> colorList;

    public String isSupport;// 1输入积分商品
    public String product_multidisc;
    
    public ArrayList<PromotionBean> promotion;
    public String rebate;//返利规则
    
    // 商品搭配商品信息列表
    public ArrayList<OtherProductBean> otheraddProducts;

    public String lefttime; // 剩余时间
    public String price3Name;// 原价
    public String price3Value;

    public String price4Name;// 购买数量
    public String price4Value;

    public String price5Name;// 总优惠
    public String price5Value;

    public String price6Name;// 优惠券
    public String price6Value;

    public int commentcount;// 最外层评论数

    public ArrayList<String> gifts; // 赠品信息
    public ArrayList<BaseProductBean> sameStyleRecommend = new ArrayList<BaseProductBean>();//同款推荐

    public ArrayList<BigPicBean> bigPicBeanList;//大图的图片信息
	public boolean havegift;
    
    /** 品牌名*/
    public String brand_name;
    /** 品牌号*/
    public String brand_no;

    /**
     * Boxed Boolean, so it can be null as well as true or false. Unboxing a null value into a
     * boolean throws NullPointerException.
     */
    public Boolean isfavorite;//是否收藏
    
    public String merchant; // 商家名称
	public String merchantCode;	//商家代码
	public String tradecurrency; //商品币种
	
	public class Appointment implements Serializable{
		public String activeId;//预约的活动Id
		public String activeStatus;//预约的活动状态 1-未开始,2-进行中,3-已结束
		public String startTime;//预约上架时间
		public String appointmentCount;//预约人数
		
	}
	
	/**
	 * Starts with Object's class name and hash, then prints only a handful of fields.
	 */
	@Override
	public String toString() {
		return super.toString()+"[name="+name+", productId="+productId+",merchant="+merchant+
				", price1Value="+price1Value+
				", price2Value="+price2Value+
				", price3Value="+price3Value+
				", product_multidisc="+product_multidisc+"]";
	}

	
}
