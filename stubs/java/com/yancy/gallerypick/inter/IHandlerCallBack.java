// Stand-in for GalleryPick (com.yancy.gallerypick): no registry serves this library, so this is written from the
// project's calls, with only the members the code uses; the picking is handed on to the platform's image picker
// (and camera).
package com.yancy.gallerypick.inter;

import java.util.List;

/**
 * Told how a pick goes: started, the chosen image paths, cancelled, finished (after success or cancel), failed.
 */
public interface IHandlerCallBack {

    void onStart();

    void onSuccess(List<String> photoList);

    void onCancel();

    void onFinish();

    void onError();
}
