package com.zentavio.tools;

/**
 * 空空如也
 *
 */
public class EmptyMarker
{

}
