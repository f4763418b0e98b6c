// Stand-in for the picture viewer's PictureConfig (com.SuperKotlin.pictureviewer): what ImagePagerActivity shows.
package com.SuperKotlin.pictureviewer;

import java.io.Serializable;
import java.util.ArrayList;

public class PictureConfig implements Serializable {
    ArrayList<String> listData = new ArrayList<>();
    int position;
    String downloadPath = "pictureviewer";
    boolean isShowNumber;
    boolean needDownload;
    int placeHolder;

    public static class Builder {
        private final PictureConfig config = new PictureConfig();

        /** The image URLs or file paths, one per page. */
        public Builder setListData(ArrayList<String> listData) {
            config.listData = listData == null ? new ArrayList<String>() : listData;
            return this;
        }

        /** The page shown first. */
        public Builder setPosition(int position) {
            config.position = position;
            return this;
        }

        /** The folder, under the app's own files, that saved images go to. */
        public Builder setDownloadPath(String downloadPath) {
            config.downloadPath = downloadPath;
            return this;
        }

        /** Shows "page/count" over the image. */
        public Builder setIsShowNumber(boolean isShowNumber) {
            config.isShowNumber = isShowNumber;
            return this;
        }

        /** A long press on an image saves it. */
        public Builder needDownload(boolean needDownload) {
            config.needDownload = needDownload;
            return this;
        }

        /** The drawable shown while an image loads. */
        public Builder setPlacrHolder(int placeHolder) {
            config.placeHolder = placeHolder;
            return this;
        }

        public PictureConfig build() {
            return config;
        }
    }
}
