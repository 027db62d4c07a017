/* Stand-in for the Sketch image library: why showing a picture was given up (the stand-in never gives up). */
package me.panpf.sketch.request;

public enum CancelCause {
}
