/*
 * Records three int positions (shop, this and super) with public fields, accessors, two
 * constructors and a log string.
 */
package com.zentavio.bean;

import java.io.Serializable;

public class GetItemAtPostionBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public int shopPostion;
    public int thisPostion;
    public int superPostion;
    public int getShopPostion() {
        return shopPostion;
    }
    public int getSuperPostion() {
        return superPostion;
    }
    public int getThisPostion() {
        return thisPostion;
    }
    public void setShopPostion(int shopPostion) {
        this.shopPostion = shopPostion;
    }
    public void setSuperPostion(int superPostion) {
        this.superPostion = superPostion;
    }
    public void setThisPostion(int thisPostion) {
        this.thisPostion = thisPostion;
    }
    @Override
    public String toString() {
        return "GetItemAtPostionBean [shopPostion=" + shopPostion
                + ", thisPostion=" + thisPostion + ", superPostion="
                + superPostion + "]";
    }
    /**
     * Arguments are taken in shop, this, super order; because all three are ints, swapping any two
     * still compiles and silently mixes up the levels.
     */
    public GetItemAtPostionBean(int shopPostion, int thisPostion,
            int superPostion) {
        super();
        this.shopPostion = shopPostion;
        this.thisPostion = thisPostion;
        this.superPostion = superPostion;
    }

    /**
     * Leaves all positions at zero, which is also a valid index, so an unset bean looks the same
     * as one set to position zero.
     */
    public GetItemAtPostionBean() {
        super();
    }



}
