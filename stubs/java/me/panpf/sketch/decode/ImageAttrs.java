/* Stand-in for the Sketch image library: what is known of a shown picture (nothing the app reads). */
package me.panpf.sketch.decode;

public class ImageAttrs {
}
