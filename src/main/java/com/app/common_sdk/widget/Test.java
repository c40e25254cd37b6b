/*
 * Declares an empty public class with no fields or methods.
 */
package com.app.common_sdk.widget;

public class Test {
}
