/*
 * Declares an empty abstract type with no fields or methods.
 */
package com.app.core.promo.browser;

public abstract class BrowserBase {

}
