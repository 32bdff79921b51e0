/*
 * Declares a class with no fields or methods.
 */
package com.telvivia.yunfd.common.util;

public class LoggerUtil {

}
