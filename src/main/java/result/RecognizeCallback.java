package result;

import androidx.annotation.NonNull;

/** The outcome of decoding a picture: no code, or the codes found. */
public interface RecognizeCallback {
    void onFailed();

    void onSuccess(@NonNull CodeResult codeResult);
}
