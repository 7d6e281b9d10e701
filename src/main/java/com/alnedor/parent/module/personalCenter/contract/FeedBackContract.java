/*
 * Defines two separate uploads for the feedback screen: photos given as file paths, and a
 * FeedBackBean. Each has its own success and failure callback on the presenter. The view only
 * shows or hides a dialog, reports which upload succeeded and shows an error string.
 */
package com.alnedor.parent.module.personalCenter.contract;

import com.alnedor.parent.module.personalCenter.beans.FeedBackBean;

import java.util.List;

public interface FeedBackContract {
    interface View{
        void showDialog();
        void dismissDialog();
        void sendPhotosSuccess();
        void sendFeedBackSuccess();
        void showError(String error);
    }

    interface Model{
        void sendPhotos(String filename, List<String> photo);
        void sendFeedBack(FeedBackBean bean);
    }

    interface Presenter{
        void sendPhotos(String filename, List<String> photo);
        void sendPhotosSuccess();
        void sendPhotosFail(String error);

        void sendFeedBack(FeedBackBean bean);
        void sendFeedBackSuccess();
        void sendFeedBackFail(String error);
    }
}
