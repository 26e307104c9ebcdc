package org.cynera.andinfo.model.telephony;

/**
 * This exception is thrown when reflection fails.
 *
 */
class ReflectionException extends Exception {
    /**
     * @param method Name of reflected method
     */
    public ReflectionException(final String method) {
        // The method name becomes the exception message; no cause is kept.
        super(method);
    }
}
