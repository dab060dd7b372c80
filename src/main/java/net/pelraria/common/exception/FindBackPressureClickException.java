/*
 * Unchecked exception that only wraps a cause.
 */
package net.pelraria.common.exception;

public class FindBackPressureClickException extends RuntimeException {
    public FindBackPressureClickException(Throwable cause) {
        super(cause);
    }
}
