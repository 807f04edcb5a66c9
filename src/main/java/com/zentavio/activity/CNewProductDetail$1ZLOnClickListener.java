/*
 * Click listener that toggles an expandable block: zhankaihuangou tracks whether it is open, and
 * each click flips it, swapping the arrow drawable and showing or hiding huangou_product_item
 * together with, when isHuangou is set, huangouanniu.
 */
package com.zentavio.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentavio.R;

/**
     * 监听
     */
    class CNewProductDetail$1ZLOnClickListener implements View.OnClickListener{
        
            /**
             * Set from outside after construction; while false, this listener never changes
             * huangouanniu's visibility.
             */
            public boolean isHuangou;
            /**
             * Starts false, so the first click takes the opening branch.
             */
            public boolean zhankaihuangou;
            final CNewProductDetail activity;
        	final ImageView  huangoujiantou;
        	final LinearLayout huangou_product_item;
        	final TextView   huangouanniu;

			CNewProductDetail$1ZLOnClickListener(CNewProductDetail activity, ImageView huangoujiantou, LinearLayout huangou_product_item, TextView huangouanniu){
				this.activity = activity;
				this.huangoujiantou = huangoujiantou;
				this.huangou_product_item = huangou_product_item;
				this.huangouanniu = huangouanniu;
         }

         @Override
         public void onClick(View v) {
     
             // Example: click one sets huangouguanbi, makes the item VISIBLE and sets the flag
             // true; click two sets huangouzhankai, makes it GONE so it takes no layout space, and
             // sets the flag false.
             if(!zhankaihuangou){
            	 huangoujiantou.setBackgroundResource(R.drawable.huangouguanbi);
            	 huangou_product_item.setVisibility(View.VISIBLE);
            	 if(isHuangou){
            		 huangouanniu.setVisibility(View.VISIBLE);
            	 }
            	 zhankaihuangou = true;
             }else{
            	 huangoujiantou.setBackgroundResource(R.drawable.huangouzhankai);
            	 huangou_product_item.setVisibility(View.GONE);
            	 if(isHuangou){
            		 huangouanniu.setVisibility(View.GONE);
            	 }
            	 zhankaihuangou = false;
             }
         }
     }
