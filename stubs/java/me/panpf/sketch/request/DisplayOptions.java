/* Stand-in for the Sketch image library: how a SketchImageView shows its pictures. */
package me.panpf.sketch.request;

public class DisplayOptions {
    private boolean decodeGifImage;

    public DisplayOptions setDecodeGifImage(boolean decodeGifImage) {
        this.decodeGifImage = decodeGifImage;
        return this;
    }

    public boolean isDecodeGifImage() {
        return decodeGifImage;
    }

    public void reset() {
        decodeGifImage = false;
    }
}
