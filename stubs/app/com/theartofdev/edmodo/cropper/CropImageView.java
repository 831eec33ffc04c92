// Stand-in for the edmodo Android-Image-Cropper's CropImageView (not served by Maven Central): the options used.
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }
}
