/*
 * Looks up the emotion pager and its page-indicator list once, from the given view at
 * construction, and hands them out through getters; a field is null if the view has no such id.
 */
package filelist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melvenix.android.ui.view.EmojiViewPager;
import com.nbg.melvenix.client.R;

public class EmotionPagerHolder {

    private RecyclerView indicatorList;
    private EmojiViewPager viewPager;

    public EmotionPagerHolder(View view){
        viewPager = view.findViewById(R.id.vp_emotion_page);
        indicatorList = view.findViewById(R.id.rv_emotion_page_indicator);
    }

    public EmojiViewPager getViewPager() {
        return viewPager;
    }

    public RecyclerView getIndicatorList() {
        return indicatorList;
    }
}
