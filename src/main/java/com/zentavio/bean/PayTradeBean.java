/*
 * Trade result and share data kept in public fields, plus one process-wide instance held in a
 * static field. getInstatnce creates that instance on its first call under the class lock and
 * returns the same one afterwards. getPayTradeBean only reads the field, so it returns null until
 * getInstatnce or setPayTradeBean has run.
 */
package com.zentavio.bean;

public class PayTradeBean {
	public String name;
	public String value;
	public String orderid;  	
	public String payway;
	public String info;
	public boolean success;
	public String  time;  //提交后返回的交易时间
	public String ispay;
	private static PayTradeBean payTradeBean;
	public String nopaynum;
	
	public String share_title;
	public String share_content;
	public String share_img_url;
	public String share_link_url;
	public String share_link_type;
	public String share_active_type;
    public String redbag_is_show;
    public String redbag_img_url;
    public String show_type;//其中 0-普通 1-vip
    public String share_images;
    public String share_hyperlink;
    
    public String msg;
	
	public static synchronized   PayTradeBean  getInstatnce(){
		if ( payTradeBean == null ){
			payTradeBean =  new PayTradeBean();
		}
		
		return payTradeBean;
	}

	@Override
	public String toString() {
		// Prints the nine trade fields from name to nopaynum; the share_*, redbag_*, show_type and
		// msg fields are left out.
		return "PayTradeBean [name=" + name + ", value=" + value + ", orderid="
				+ orderid + ", payway=" + payway + ", info=" + info
				+ ", success=" + success + ", time=" + time + ", ispay="
				+ ispay + ", nopaynum=" + nopaynum + "]";
	}

	public static PayTradeBean getPayTradeBean() {
		return payTradeBean;
	}

	public static void setPayTradeBean(PayTradeBean payTradeBean) {
		PayTradeBean.payTradeBean = payTradeBean;
	}





}
