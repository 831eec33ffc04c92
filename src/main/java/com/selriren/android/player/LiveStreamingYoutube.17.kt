/*
 * Lets a user attach a camera photo, a gallery image or a document to a chat, and seeks a video
 * player to bookmarked times. Image choices go out through an activity-result launcher and come
 * back as crop requests. The cropped bitmap is then compressed to a local JPEG and handed to
 * s3ImageUploading. Documents are copied or resolved to a file path and uploaded the same way. The
 * activity is passed in as the AmazonCallBack, and its onS3UploadData turns the first uploaded
 * file into a chat message. str_imgTypeClick carries the chosen image source from imgClick through
 * to the crop result.
 */
package com.selriren.android.player

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.TextUtils
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.selriren.android.Courses.Interfaces.AsyncTaskCompleteListener
import com.selriren.android.Model.Bookmark
import com.selriren.android.Model.MediaFile
import com.selriren.android.Model.chatPojo
import com.selriren.android.R
import com.selriren.android.Utils.AmazonUpload.AmazonCallBack
import com.selriren.android.Utils.AmazonUpload.s3ImageUploading
import com.selriren.android.Utils.AppPermissionsRunTime
import com.selriren.android.Utils.Helper
import com.selriren.android.Utils.MakeMyExam
import com.selriren.android.Utils.Network.NetworkCall
import com.selriren.android.Utils.RealPathUtil
import com.selriren.android.Utils.SharedPreference
import com.selriren.android.Utils.imagecropper.TakeImageClass
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.google.android.exoplayer2.ui.PlayerView
import com.google.firebase.database.DatabaseReference
import com.google.gson.Gson
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.ArrayList
import java.util.Calendar

class LiveStreamingYoutube : AppCompatActivity(), AsyncTaskCompleteListener, AmazonCallBack,
    OnLoadCompleteListener, OnErrorListener, TakeImageClass.imagefromcropper, NetworkCall.MyNetworkCallBack {
    private var i = 0
    /**
     * When true, onSeek shows a toast instead of moving the player.
     */
    private var inErrorState = false
    /**
     * Both Firebase references are dereferenced with !! only when isFirebaseChat is true, so they
     * must be set before a Firebase-mode upload completes.
     */
    private var mFirebaseDatabaseReferenceone2many: DatabaseReference? = null
    private var mFirebaseDatabaseReferenceone2one: DatabaseReference? = null
private var s3IU: s3ImageUploading? = null
private var myPermissionConstantsArrayList: ArrayList<AppPermissionsRunTime.MyPermissionConstants> = ArrayList<AppPermissionsRunTime.MyPermissionConstants>()
    /**
     * Holds "PhotoCameraRequest" or "PhotoGalleryRequest", set in imgClick, so that the crop
     * result knows which save folder and branch to use; any other value makes the crop result do
     * nothing.
     */
    private var str_imgTypeClick = ""
    private val REQUEST_CODE_PERMISSION_MULTIPLE: Int
    /**
     * When false, onS3UploadData calls checkintract before building a message.
     */
    private var isintractavailable  = false
    private var isFirebaseChat  = false
 private var Chat_node: String? = null
 private var someActivityResultLauncher: ActivityResultLauncher<Intent>? = null

    private var time: String? = null
    /**
     * The onActivityResult parameter of the same name shadows this field, so that method reads the
     * parameter, not this value.
     */
    private var requestCode = 0
    private var course_id: String? = null
    private var playerView: PlayerView? = null

    override fun onS3UploadData(images: ArrayList<MediaFile>) {
        if (images.isNotEmpty()) {
            // The type is picked by substring on the uploaded path, first match wins: "notes.pdf"
            // gives "pdf", "clip.mp3" gives "audio", and anything else, including a document with
            // no ".pdf" in its path, gives "image".
            val stype: String = if (images[0].file.contains(".pdf")) {
                "pdf"
            } else if (images[0].file.contains(".mp3")) {
                "audio"
            } else {
                "image"
            }
            try {
                Helper.closeHideKeyboard(this)
                // A blank path (only whitespace or control characters) sends nothing; only the
                // first list element is ever sent.
                if (images[0].file.trim { it <= ' ' } != "") {
                    if (!isintractavailable) {
                        checkintract()
                    }
                    // In Firebase mode the same message object is pushed under a new child key to
                    // both the one-to-one and the one-to-many node, and this constructor also
                    // carries the profile picture.
                    if (isFirebaseChat) {
                        val pojo = chatPojo(
                            MakeMyExam.userId, images[0].file,
                            SharedPreference.getInstance().loggedInUser.name,
                            System.currentTimeMillis(),
                            "1", SharedPreference.getInstance().loggedInUser.profilePicture,
                            "1", stype, course_id
                        )
                        mFirebaseDatabaseReferenceone2one!!.push().setValue(pojo)
                        mFirebaseDatabaseReferenceone2many!!.push().setValue(pojo)
                    } else {
                        val pojo = chatPojo(
                            MakeMyExam.userId, images[0].file,
                            SharedPreference.getInstance().loggedInUser.name,
                            System.currentTimeMillis(),
                            "1", stype, course_id
                        )
                        // Outside Firebase mode the message is serialized to JSON and handed to
                        // sendMessage with false.
                        val message: String = Gson().toJson(pojo)
                        sendMessage(message, false)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /* Open Dialog For Chat Image */
    private fun imgClick() {
        // Items are matched by their text, so renaming an entry here also requires changing the
        // comparisons below.
        val items = arrayOf<CharSequence>("Take Photo", "Choose from Gallery", "Cancel")
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Add Photo!")
        builder.setItems(items) { dialog, item ->
            if (items[item] == "Take Photo") {
                try {
                    val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    // The camera writes its full-size photo to this fixed file in the app's
                    // external pictures directory, and onActivityResult looks for the same name
                    // later; each new photo overwrites the previous one.
                    val storageDir = File(
                        getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                        "temp_image.jpg"
                    )
                    val photoFileUri: Uri
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        photoFileUri =
                            FileProvider.getUriForFile(
                                this@LiveStreamingYoutube,
                                "com.quizhub.app.provider",
                                storageDir
                            )
                    } else {
                        photoFileUri = Uri.fromFile(storageDir)
                    }
                    str_imgTypeClick = "PhotoCameraRequest"
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoFileUri)
                    // The launch throws if someActivityResultLauncher was never registered; the
                    // empty catch means the dialog then just closes with no feedback.
                    someActivityResultLauncher!!.launch(takePictureIntent)
                    requestCode = 10000
                } catch (e: Exception) {
                }
            } else if (items[item] == "Choose from Gallery") {
                val intent2 =
                    Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                val storageDir = File(
                    getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "temp_gallery.jpg"
                )
                val photoFileUri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    FileProvider.getUriForFile(
                        this@LiveStreamingYoutube,
                        "com.quizhub.app.provider",
                        storageDir
                    )
                } else {
                    Uri.fromFile(storageDir)
                }
                str_imgTypeClick = "PhotoGalleryRequest"
                // The gallery intent also receives an output URI pointing at temp_gallery.jpg, but
                // the result branch below reads the picked image from the returned intent data.
                intent2.putExtra(MediaStore.EXTRA_OUTPUT, photoFileUri)
                someActivityResultLauncher!!.launch(intent2)
                requestCode = 20000
            } else if (items[item] == "Cancel") {
                dialog.dismiss()
            }
        }
        builder.show()
    }

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10000 && resultCode == RESULT_OK) {
            try {
                // Starts as the directory itself; if no entry named temp_image.jpg is found, the
                // directory is what gets passed to the cropper.
                var fileUri =
                    File("${getExternalFilesDir(Environment.DIRECTORY_PICTURES)}")
                // listFiles returns null when the directory is missing or unreadable; the !! then
                // throws, and the catch below just logs it.
                val file = fileUri.listFiles()!!

                for (f in file) {
                    if (f.getName().equals("temp_image.jpg")) {
                        fileUri = f
                        break
                    }
                }
                val photoFileUri: Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoFileUri = FileProvider.getUriForFile(
                        this@LiveStreamingYoutube,
                        "com.quizhub.app.provider",
                        fileUri
                    )
                } else {
                    photoFileUri = Uri.fromFile(fileUri)
                }
                CropImage.activity(photoFileUri).setGuidelines(CropImageView.Guidelines.ON)
                    .start(this@LiveStreamingYoutube)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (requestCode == 20000 && resultCode == RESULT_OK) {
            try {
                // A picked image arrives as a content URI in data, which is cropped directly; if
                // data is null, the !! throws and the catch logs it.
                CropImage.activity(data!!.data).setGuidelines(CropImageView.Guidelines.ON)
                    .start(this@LiveStreamingYoutube)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The crop screen returns here, and CropImage.getActivityResult extracts the cropped image
        // URI.
        if (requestCode == 203) {
            if (resultCode == RESULT_OK) {
                if (str_imgTypeClick.equals("PhotoCameraRequest", ignoreCase = true)) {
                    val resultUri = CropImage.getActivityResult(data).uri
                    try {
                        val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, resultUri)
                        val dirloc = filesDir.toString() + "/Mediaroom/Profile/"
                        val fl = File(dirloc)
                        fl.mkdirs()
                        // The file name is the user id plus the current millisecond time, so saves
                        // made in different milliseconds do not overwrite each other.
                        val fname = "${MakeMyExam.userId}_${Calendar.getInstance().timeInMillis}.jpg"
                        val file1 = File(dirloc + File.separator + fname)
                        val ostream: OutputStream = FileOutputStream(file1)
                        // The bitmap is written at JPEG quality 30 to keep the local copy small,
                        // but the upload below sends the in-memory bitmap, not this file.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, ostream)
                        ostream.flush()
                        ostream.close()

                        // The upload folder is built from the chat node and the user id; with a
                        // null Chat_node the string "null" becomes part of the path.
                        s3IU = s3ImageUploading(
                            Chat_node,
                            ("YOUR_S3_BUCKET_FOLDER/application/chat_system/"
                                    +  Chat_node
                            + "/" + MakeMyExam.userId), this, this, null)
                        val image: ArrayList<MediaFile?> = ArrayList()
                        val mediaFile = MediaFile()
                        mediaFile.file_type = "image"
                        mediaFile.image = bitmap
                        image.add(mediaFile)
                        s3IU!!.execute(image)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (str_imgTypeClick.equals("PhotoGalleryRequest", ignoreCase = true)) {
                    // Same flow as the camera branch but saved under a different folder. Only
                    // IOException is caught here, so other exceptions leave the method.
                    val resultUri = CropImage.getActivityResult(data).uri
                    try {
                        val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, resultUri)
                        val dirloc = filesDir.toString() + "/mediaroom/ProfileImage/"
                        val fl = File(dirloc)
                        fl.mkdirs()
                        val fname = "${MakeMyExam.userId}_${Calendar.getInstance().timeInMillis}.jpg"
                        val file1 = File(dirloc + File.separator + fname)
                        val ostream: OutputStream = FileOutputStream(file1)
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, ostream)
                        ostream.flush()
                        ostream.close()
                        s3IU = s3ImageUploading(
                            Chat_node,
                            ("YOUR_S3_BUCKET_FOLDER/application/chat_system/"
                                    + Chat_node + "/" + MakeMyExam.userId)
                            , this, this, null)
                        val image: ArrayList<MediaFile?> = ArrayList()
                        val mediaFile = MediaFile()
                        mediaFile.file_type = "image"
                        mediaFile.image = bitmap
                        image.add(mediaFile)
                        s3IU!!.execute(image)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // Request 101 carries a picked document; on API 30 and above its content is copied into
        // app storage and that path is uploaded, and on older versions RealPathUtil resolves a
        // filesystem path instead.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK && data != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val path = copyFileToInternalStorage(
                    data.getData(),
                    resources.getString(R.string.pdf_path_last_segment)
                )
                setupDoc(path)
            } else {
                setupDoc(RealPathUtil.getPath(this, data.getData()))
            }
        }
    }

    private fun copyFileToInternalStorage(uri: Uri?, newDirName: String): String {
        // Only display name and size are asked for; a null cursor or a URI the resolver cannot
        // answer throws at the !! below.
        val returnCursor = contentResolver.query(
            uri!!, arrayOf(
                OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE
            ), null, null, null
        )

        val nameIndex: Int = returnCursor!!.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        val sizeIndex: Int = returnCursor.getColumnIndex(OpenableColumns.SIZE)
        returnCursor.moveToFirst()
        // Keep only the last path segment so a provider-supplied name cannot leave the target folder
        val name = returnCursor.getString(nameIndex)?.let { File(it).name }
        val size = java.lang.Long.toString(returnCursor.getLong(sizeIndex))
        val output: File
        // An empty folder name puts the copy straight in filesDir; mkdir creates just one level,
        // so a nested folder name needs its parent to exist already.
        if (newDirName != "") {
            val dir = File(this.filesDir.toString() + "/" + newDirName)
            if (!dir.exists()) {
                dir.mkdir()
            }
            output = File(this.filesDir.toString() + "/" + newDirName + "/" + name)
        } else {
            output = File(this.filesDir.toString() + "/" + name)
        }
        try {
            // If a file with this name is already there, it is reused without copying again, so
            // two different documents with the same display name map to the first one's content.
            if (!output.exists()) {
                val inputStream: InputStream? = contentResolver.openInputStream(uri)
                val outputStream = FileOutputStream(output)
                var read = 0
                val buffers = ByteArray(1024)
                // Copies in 1 KB chunks until read returns -1 at end of stream.
                while (inputStream!!.read(buffers).also { read = it } != -1) {
                    outputStream.write(buffers, 0, read)
                }
                inputStream.close()
                outputStream.close()
            }
        } catch (e: Exception) {

        }
        // The path is returned even when the copy failed, since the catch is empty; setupDoc then
        // uploads whatever is there.
        return output.getPath()
    }

    /*Set Up PDF*/
    fun setupDoc(selectedURI: String) {
        val file = MediaFile()
        val mediaFiles: ArrayList<MediaFile> = ArrayList()
        // Only a non-empty path is checked; an empty one skips the check and still goes on to the
        // upload.
        if (!TextUtils.isEmpty(selectedURI)) {
            // The check is a substring match on resource-defined extensions, so the extension may
            // appear anywhere in the path, not only at the end.
            if (!(selectedURI.contains(resources.getString(R.string.pdf_extension)) ||
                        selectedURI.contains(resources.getString(R.string.doc_extension)) ||
                        selectedURI.contains(resources.getString(R.string.xls_extension)))
            ) {
                Toast.makeText(
                    this, resources.getString(R.string.file_format_error),
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
        }
        // Only PDFs get the bundled pdf icon as their preview bitmap; every accepted file is then
        // tagged "pdf" below regardless.
        if (selectedURI.contains(resources.getString(R.string.pdf_extension))) {
            file.image = BitmapFactory.decodeResource(resources, R.mipmap.pdf)
            file.file_type = "pdf"
        }
        s3IU = s3ImageUploading(
            Chat_node,
            "YOUR_S3_BUCKET_FOLDER/application/chat_system/" +  Chat_node +
                    "/" + MakeMyExam.userId, this, this, null
        )
        // The display name is the last non-empty path segment: "/data/files/pdf/notes.pdf" gives
        // "notes.pdf".
        val name =
            selectedURI.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        file.file_name = name[name.size - 1]
        file.file = selectedURI
        file.file_type = "pdf"
        mediaFiles.add(file)
        s3IU!!.execute(mediaFiles)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        if (requestCode == REQUEST_CODE_PERMISSION_MULTIPLE) {
            // An empty result array, which Android delivers when the request is interrupted,
            // triggers a fresh permission request; otherwise only the first result is read.
            if (grantResults.size > 0) {
                val cameraPermission = grantResults[0]
            } else {
                AppPermissionsRunTime.checkPermission(
                    this,
                    myPermissionConstantsArrayList,
                    REQUEST_CODE_PERMISSION_MULTIPLE
                )
            }
        } else super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun onSeek(data: Bookmark) {
        try {
            if (data.time != null) {
                // "h:m:s", "h:m" or "h" turned into seconds
                val timelist =
                    data.time.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()
                val seconds: Long
                // Two parts are read as hours and minutes, not minutes and seconds: "1:30:15"
                // gives 3600 + 1800 + 15 = 5415 seconds, and "1:30" gives 5400. A non-numeric part
                // throws NumberFormatException, which the catch logs, and the player does not
                // move.
                if (timelist.size == 3) {
                    seconds = (timelist[0].toInt() * 60 * 60
                            + timelist[1].toInt() * 60 + timelist[2].toInt()).toLong()
                } else if (timelist.size == 2) {
                    seconds =
                        (timelist[0].toInt() * 60 * 60 + timelist[1].toInt() * 60).toLong()
                } else if (timelist.size == 1) {
                    seconds = (timelist[0].toInt() * 60 * 60).toLong()
                } else {
                    seconds = 0
                }
                if (inErrorState) {
                    Toast.makeText(
                        this,
                        resources.getString(R.string.unable_to_play_video),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // seekTo takes milliseconds, so 5415 seconds becomes 5,415,000; a null
                    // playerView or player throws, and the catch below logs it.
                    playerView!!.player!!.seekTo(seconds * 1000)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
