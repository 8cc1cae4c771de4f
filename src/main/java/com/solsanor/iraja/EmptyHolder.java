/*
 * Declares a final public class with no members or behavior.
 */
package com.solsanor.iraja;

public final class EmptyHolder {
}
