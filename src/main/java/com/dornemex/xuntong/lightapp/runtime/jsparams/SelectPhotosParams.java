package com.dornemex.xuntong.lightapp.runtime.jsparams;

import java.util.List;

/** selectPhoto's answer: the addresses of the uploaded pictures. */
public class SelectPhotosParams {

    public static class ResponseParams {
        private List<String> urls;

        public void setUrls(List<String> urls) {
            this.urls = urls;
        }
    }
}
