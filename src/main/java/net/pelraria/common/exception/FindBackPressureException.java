/*
 * Unchecked exception carrying the cause it was built with.
 */
package net.pelraria.common.exception;

public class FindBackPressureException extends RuntimeException {
    public FindBackPressureException(Throwable cause) {
        super(cause);
    }
}
