package com.selriren.android.Model;

import android.graphics.Bitmap;

/**
 * A chat attachment: its kind (image, pdf, audio…), the local path (the stored URL after upload), its name and,
 * for images, the bitmap.
 */
public class MediaFile {
    public String file_type;
    public String file;
    public String file_name;
    public Bitmap image;

    public String getFile_type() { return file_type; }
    public void setFile_type(String file_type) { this.file_type = file_type; }
    public String getFile() { return file; }
    public void setFile(String file) { this.file = file; }
    public String getFile_name() { return file_name; }
    public void setFile_name(String file_name) { this.file_name = file_name; }
    public Bitmap getImage() { return image; }
    public void setImage(Bitmap image) { this.image = image; }
}
