package ads;

import android.view.View;
import android.widget.ImageView;

import com.dornemex.eas.eclite.model.CommonAd;
import com.galvonex.web.ui.LightAppUIHelper;
import com.nbg.melvenix.client.R;

import image.ImageLoader;

/** Puts an ad (its picture, its page on a tap) into a screen's ad slot (the view holding common_ad_item). */
public final class CommonAdBinder {
    private final View adView;

    private CommonAdBinder(View adView) {
        this.adView = adView;
    }

    public static CommonAdBinder of(View adView) {
        return from(adView);
    }

    public static CommonAdBinder from(View adView) {
        return new CommonAdBinder(adView);
    }

    /** The ad in the slot at position (one slot here) of the module ("contact" ...). */
    public void bind(int position, final CommonAd ad, String module) {
        ImageView picture = adView.findViewById(R.id.common_ad_item);
        ImageLoader.loadImage(adView.getContext(), ad.pictureUrl, picture);
        picture.setContentDescription(ad.title);
        adView.setVisibility(View.VISIBLE);
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LightAppUIHelper.goToUrl(v.getContext(), ad.detailUrl, ad.title);
            }
        });
    }
}
