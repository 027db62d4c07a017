package camera;

/**
 * The codes decoded from one camera frame: their texts and formats, and the centre of each in the
 * frame's pixels.
 */
public class ScanResult2 {
    private final String[] contents;
    private final String[] formats;
    private final float[][] points;
    private final int imageWidth;
    private final int imageHeight;

    public ScanResult2(String[] contents, String[] formats, float[][] points, int imageWidth, int imageHeight) {
        this.contents = contents;
        this.formats = formats;
        this.points = points;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public String[] getContents() {
        return contents;
    }

    public String[] getFormats() {
        return formats;
    }

    public float[][] getPoints() {
        return points;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }
}
