package result;

import androidx.annotation.NonNull;

/** Hears the codes found in a picture (nothing is heard when none is found). */
public interface QrDecodeCallback {
    void onResult(@NonNull CodeResult result);
}
