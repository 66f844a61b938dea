/*
 * Declares an upload utility class with no fields or methods.
 */
package com.vallator.hotkidclub.upload;

public class UploadUtils {
}
