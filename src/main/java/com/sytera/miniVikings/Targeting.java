/*
 * Declares an empty class with no fields or methods.
 */
package com.sytera.miniVikings;

public class Targeting {
}
