/*
 * Declares an empty public class holding no fields, methods or behavior.
 */
package com.vallator.hotkidclub.jpush;

public class XService {
}
