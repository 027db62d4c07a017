package com.galvonex.ecosystem.data;

import r9.AppModeUtils;

/**
 * Which entries of the company's ecosystem (linked spaces) the pickers offer, from the company's
 * settings: group chats of linked spaces natively ("ecoGroupChatNative") or as a light app
 * ("ecoGroupChatH5").
 */
public class EcoEntryController {

    public boolean isShowGroupChatByNative() {
        return "1".equals(AppModeUtils.getTeamParamString("ecoGroupChatNative"));
    }

    public boolean isShowGroupChatByH5() {
        return "1".equals(AppModeUtils.getTeamParamString("ecoGroupChatH5"));
    }
}
