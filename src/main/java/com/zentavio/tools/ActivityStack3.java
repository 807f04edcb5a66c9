/*
 * Keeps one eagerly created instance holding a list of activities; getActivities hands out the
 * live list itself, so a change made through it is seen by every caller.
 */
package com.zentavio.tools;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** 
 * activity堆栈管理器 
 */  
public class ActivityStack3 {  
      
    private List<Activity> activities = new ArrayList<Activity>();  
    private static final ActivityStack3 INSTANCE = new ActivityStack3();  
    private ActivityStack3(){  
    }  
      
    public static ActivityStack3 getInstance() {  
		return INSTANCE;
    }  
    
    public List<Activity> getActivities() {
		return activities;
	}
  
}
