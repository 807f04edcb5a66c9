package com.zentavio.activity;

/**
 * The same identity form, opened for orders paid in KRW_ZF.
 */
public class CpaymentAuthentication2Activity extends CpaymentAuthenticationActivity {
}
