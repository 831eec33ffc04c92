package com.selriren.android.Utils.imagecropper;

/**
 * Image taking and cropping; imagefromcropper is told the path of the cropped image.
 */
public class TakeImageClass {
    public interface imagefromcropper {
        void imagePath(String str);
    }
}
