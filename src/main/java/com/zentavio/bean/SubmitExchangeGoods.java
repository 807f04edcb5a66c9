/*
 * Carries the result of submitting a return request: the response code and the created
 * sale_apply_bill_id, both private with plain getters and setters.
 */
package com.zentavio.bean;

/**
 * Desc ：退单提交后返回
 */
public class SubmitExchangeGoods {
    private String response;
    private String sale_apply_bill_id;

    public String getResponse() {
        return response;
    }

    public String getSale_apply_bill_id() {
        return sale_apply_bill_id;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setSale_apply_bill_id(String sale_apply_bill_id) {
        this.sale_apply_bill_id = sale_apply_bill_id;
    }
}
