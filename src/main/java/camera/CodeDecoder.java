package camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Decodes every code in one image with zxing. A format name (for example "QR_CODE") limits the
 * search to that format; null, empty or unknown names search all formats.
 */
public final class CodeDecoder {
    private CodeDecoder() {
    }

    /** The codes found, or null when there is none. */
    public static ScanResult2 decode(LuminanceSource source, String codeFormat) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        if (codeFormat != null && !codeFormat.isEmpty()) {
            try {
                hints.put(DecodeHintType.POSSIBLE_FORMATS,
                        Collections.singletonList(BarcodeFormat.valueOf(codeFormat.toUpperCase())));
            } catch (IllegalArgumentException ignored) {
                // not a format name: all formats
            }
        }
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        Result[] results;
        try {
            results = new GenericMultipleBarcodeReader(reader)
                    .decodeMultiple(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (NotFoundException e) {
            return null;
        }
        String[] contents = new String[results.length];
        String[] formats = new String[results.length];
        float[][] points = new float[results.length][];
        for (int i = 0; i < results.length; i++) {
            contents[i] = results[i].getText();
            formats[i] = results[i].getBarcodeFormat().name();
            float x = 0, y = 0;
            ResultPoint[] corners = results[i].getResultPoints();
            int n = corners == null ? 0 : corners.length;
            for (int k = 0; k < n; k++) {
                x += corners[k].getX() / n;
                y += corners[k].getY() / n;
            }
            points[i] = new float[]{x, y};
        }
        return new ScanResult2(contents, formats, points, source.getWidth(), source.getHeight());
    }
}
