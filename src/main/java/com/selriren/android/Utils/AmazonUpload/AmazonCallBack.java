package com.selriren.android.Utils.AmazonUpload;

import com.selriren.android.Model.MediaFile;

import java.util.ArrayList;

/**
 * Told when s3ImageUploading has stored the files: each MediaFile's file now holds its URL in the store.
 */
public interface AmazonCallBack {
    void onS3UploadData(ArrayList<MediaFile> images);
}
