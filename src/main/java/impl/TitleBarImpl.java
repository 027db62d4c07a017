package impl;

import com.dornemex.xuntong.lightapp.runtime.jsparams.DefHomeMainTitleBarWrapper;

/** A screen that shows the title bar a page defines for the home screen. */
public interface TitleBarImpl {
    void setTitleBar(DefHomeMainTitleBarWrapper titleBar);
}
