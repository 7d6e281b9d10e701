/*
 * Defines avatar upload from a Uri. The model also exposes updateData, which its own upload step
 * calls, so the presenter only hears the final success or failure.
 */
package com.alnedor.parent.module.personalCenter.contract;

import android.net.Uri;

public interface ImageTouContract {
    interface View{
        void showDialog();
        void dismissDialog();
    }

    interface Model{
        void updateData(String imageId);
        void uploadIcon(Uri resultUri);
    }

    interface Presenter{
        void uploadIcon(Uri resultUri);
        void uploadSuccess();
        void uploadFail(String errorMsg);

    }
}
