/*
 * Hosts the shopping cart screen: on creation it sets the layout and replaces the fragment_car
 * container with a new AshopcarFragment, committing the transaction right away.
 */
package com.zentavio.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zentavio.R;
import com.zentavio.fragment.AshopcarFragment;

public class ShoppingCartActivity extends BaseActivity{
	AshopcarFragment ashopcarFragment;
	@Override
	protected void initialize() {}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_car);

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		ashopcarFragment = new AshopcarFragment();
		Bundle bundle = new Bundle();
    	// The caller's isGoBack extra, false when absent, is passed on as the fragment's argument.
    	bundle.putBoolean("isGoBack", getIntent().getBooleanExtra("isGoBack", false));
    	ashopcarFragment.setArguments(bundle);
		transaction.replace(R.id.fragment_car,ashopcarFragment);
		transaction.commit();
	}
	
	
}
