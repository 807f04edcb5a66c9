/*
 * Declares no methods of its own; everything comes from BaseView.
 */
package com.zentavio.activity.view;

public interface CPaymentView extends BaseView {
}
