/*
 * Adds nothing to BaseModel and inherits its GET and POST request helpers.
 */
package com.zentavio.bean.model;

public class PagerFragmentModel extends BaseModel{
}
