package menu;

import android.graphics.drawable.Drawable;

/** One row of a pop-up menu (see popup.AdminTipPopup): its text and icon, and what it stands for. */
public class MenuItem2 {
    public String text;
    public Drawable icon;
    /** 0: an item the page gave (answered by callBackId); 1: a built-in item. */
    public int type;
    public String callBackId;
}
