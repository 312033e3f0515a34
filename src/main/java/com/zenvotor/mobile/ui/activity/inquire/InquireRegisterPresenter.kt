/*
 * The screen drives the steps in order: an attachFrom call, then handleActivityResult with the
 * returned result, which gives the cached file to showFile; then uploadFile, which gives the
 * server's file id to showToast; then registerInquire, whose optional fileName is sent only when
 * given. The two permission requesters are the only state kept between calls, and they exist only
 * when the attached view is an AppCompatActivity. Network calls run on the io scheduler, deliver
 * on the main thread and are added to the base presenter's disposables.
 */
package com.zenvotor.mobile.ui.activity.inquire

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.OpenableColumns
import androidx.appcompat.app.AppCompatActivity
import app.support.PermissionRequester
import com.zenvotor.mobile.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import mvp.BasePresenter
import mvp.BaseView
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import service.ChargeApi
import java.io.File

/**
 * Writing an inquiry: takes an image from the camera or the gallery (after asking for the permission), uploads it,
 * then registers the inquiry with the uploaded file's id.
 */
class InquireRegisterPresenter : BasePresenter<InquireFileContract.View>() {

    /**
     * Null until attachView runs with an AppCompatActivity; a null requester makes request start
     * the intent without asking for anything.
     */
    private var cameraPermission: PermissionRequester? = null
    private var galleryPermission: PermissionRequester? = null

    override fun attachView(view: BaseView) {
        super.attachView(view)
        // Permission requests must be registered while the screen is being created.
        (view as? AppCompatActivity)?.let {
            // Each requester covers one permission: the camera for taking a picture and
            // GALLERY_PERMISSION for picking one.
            cameraPermission = PermissionRequester(it, arrayOf(Manifest.permission.CAMERA))
            galleryPermission = PermissionRequester(it, arrayOf(GALLERY_PERMISSION))
        }
    }

    /** Takes a picture with the camera. */
    fun attachFromPrimarySource(activity: Activity) {
        request(activity, cameraPermission, Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA)
    }

    /** Picks an image from the gallery. */
    fun attachFromSecondarySource(activity: Activity) {
        request(activity, galleryPermission, Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_GALLERY)
    }

    /**
     * start is built first so the same lambda serves both the direct path and the onGranted
     * callback.
     */
    private fun request(activity: Activity, permission: PermissionRequester?, intent: Intent, requestCode: Int) {
        val start = { activity.startActivityForResult(intent, requestCode) }
        if (permission == null) {
            start()
            return
        }
        // With a requester present, the intent starts only through onGranted; the onResult
        // callback shows the permission-denied message.
        permission.requestPermissions(
            onGranted = start,
            onResult = { _, _ -> view?.showMessage(activity.getString(R.string.inquire_permission_denied)) },
        )
    }

    /** The picture taken or the image picked, copied to a file of the app's cache. */
    fun handleActivityResult(context: Context, requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled or failed pick returns silently, with no message.
        if (resultCode != Activity.RESULT_OK) return
        val file = try {
            when (requestCode) {
                // ACTION_IMAGE_CAPTURE without an output URI returns only a small thumbnail bitmap
                // in the data extra, and that thumbnail is what gets saved.
                REQUEST_CAMERA -> (data?.extras?.get("data") as? Bitmap)?.let { saveBitmap(context, it) }
                // An unknown request code returns from the whole method, so no error message is
                // shown for it.
                REQUEST_GALLERY -> data?.data?.let { copyImage(context, it) }
                else -> return
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception while saving or copying becomes null and so ends in the generic error
            // message below.
            null
        }
        // Null also covers a missing bitmap, a missing URI and a stream that could not be opened.
        if (file == null) {
            view?.showMessage(context.getString(R.string.common_error_message))
            return
        }
        view?.showFile(file)
    }

    private fun saveBitmap(context: Context, bitmap: Bitmap): File {
        // The millisecond timestamp gives each picture its own name unless two are saved within
        // the same millisecond.
        val file = File(context.cacheDir, "inquire_${System.currentTimeMillis()}.jpg")
        // JPEG at quality 90; use closes the stream even if compress throws.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }

    private fun copyImage(context: Context, uri: Uri): File? {
        // The name falls back from the provider's display name to the URI's last path segment,
        // then to a timestamped name.
        val name = displayName(context, uri) ?: uri.lastPathSegment ?: "inquire_${System.currentTimeMillis()}.jpg"
        // File(name).name keeps only the last part, so a name like a/b.png becomes b.png and the
        // copy lands directly in the cache directory; an existing file there with the same name is
        // overwritten.
        val file = File(context.cacheDir, File(name).name)
        // A provider that gives no stream yields null, which handleActivityResult turns into the
        // error message.
        val input = context.contentResolver.openInputStream(uri) ?: return null
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return file
    }

    private fun displayName(context: Context, uri: Uri): String? =
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            // Only the first row is read; an empty cursor or a null query result gives null, and
            // use closes the cursor.
            if (it.moveToFirst()) it.getString(0) else null
        }

    /** Uploads the attached file; its id goes on to [registerInquire] through the view. */
    fun uploadFile(context: Context, file: File) {
        val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/*".toMediaTypeOrNull()))
        view?.showLoading("")
        disposables += ChargeApi.instance.uploadImage(part)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                    view?.hideLoading()
                    view?.showError(context.getString(R.string.common_error_message))
                },
                onSuccess = { response ->
                    view?.hideLoading()
                    val fileId = response.data?.fileId
                    if (response.resultCode != "" || fileId.isNullOrEmpty()) {
                        // Success needs both a matching result code and a non-empty fileId;
                        // otherwise the server's message or the generic error is shown.
                        view?.showError(response.resultMessage ?: context.getString(R.string.common_error_message))
                    } else {
                        // The file id reaches the view through showToast.
                        view?.showToast(fileId)
                    }
                }
            )
    }

    fun registerInquire(context: Context, mainCategory: String, subCategory: String, content: String, fileName: String?) {
        val params = hashMapOf<String, Any>("mainCat" to mainCategory, "subCat" to subCategory, "question" to content)
        // The fileName key is sent only when a name was given.
        fileName?.let { params["fileName"] = it }
        view?.showLoading("")
        disposables += ChargeApi.instance.registQuestion(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                    view?.hideLoading()
                    view?.showMessage(context.getString(R.string.common_error_message))
                },
                onSuccess = { response ->
                    view?.hideLoading()
                    if (response.resultCode != "") {
                        // A non-matching result code shows the server's message, or the generic
                        // error when it is null; onDone is called only on success.
                        view?.showMessage(response.resultMessage ?: context.getString(R.string.common_error_message))
                    } else {
                        view?.onDone()
                    }
                }
            )
    }

    private companion object {
        /**
         * The request codes tell handleActivityResult which source a result came from, so the two
         * must stay distinct.
         */
        const val REQUEST_CAMERA = 1001
        const val REQUEST_GALLERY = 1002
        /**
         * From TIRAMISU on, reading images needs READ_MEDIA_IMAGES; older releases use
         * READ_EXTERNAL_STORAGE.
         */
        val GALLERY_PERMISSION = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
    }
}
