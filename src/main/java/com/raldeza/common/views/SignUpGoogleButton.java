/*
 * Declares an empty class with no fields, methods or declared supertype.
 */
package com.raldeza.common.views;

public class SignUpGoogleButton  {}
