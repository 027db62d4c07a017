/*
 * Finds the emotion grid in the given view once at construction and returns it through its getter.
 */
package filelist;

import android.view.View;

import com.melvenix.android.ui.view.emotion.EmotionRecyclerView;
import com.nbg.melvenix.client.R;

public class EmotionGridHolder {

    private EmotionRecyclerView emotionGrid;

    public EmotionGridHolder(View view){
        emotionGrid = view.findViewById(R.id.rv_emotion_grid);
    }

    public EmotionRecyclerView getEmotionGrid() {
        return emotionGrid;
    }
}
