package com.dornemex.xuntong.lightapp.runtime.sa;

/**
 * A bridge call whose parameters or host can't serve it; its message goes back to the page.
 */
public class IllegalArgumentException extends RuntimeException {
    public IllegalArgumentException(String message) {
        super(message);
    }
}
