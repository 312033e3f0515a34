/*
 * Shows one use place: its info text, a formatted title and two images, with the title acting as
 * an outbound link. The place either arrives as a Serializable intent extra or is fetched by the
 * view model from an int id extra and delivered later through the place LiveData. Both paths store
 * it in place and call bindPlace. Tapping the title sends androidStoreUrl to ActionRouter when it
 * can handle it, and otherwise opens the store URL or, failing that, the site link. View-model
 * errors go through showMessage.
 */
package com.zenvotor.mobile.ui.activity.use

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.transition.TransitionManager
import base.BaseActivity2
import com.zenvotor.mobile.net.models.UsePlaceVO
import com.zenvotor.mobile.ui.activity.charge.ChargeContract
import com.bumptech.glide.Glide
import app.ui.binding.ScrollHeaderBinding as ActivityScrollHeaderBinding
import com.bumptech.glide.request.RequestOptions as ImageRequestOptions
import imagetransform.ImageTransforms
import router.ActionRouter
import app.session.SessionManager
import util.UrlOpener
import text.ValueTextDecoder
import viewmodel.UsePlaceViewModel

class UsePlaceDetailActivity : BaseActivity2<
        ActivityScrollHeaderBinding,
        UsePlaceViewModel
        >() {

    /**************************************************************************************************
     ** Instance Constant
     **************************************************************************************************/
    override fun getBindingInflater(): (LayoutInflater) -> ActivityScrollHeaderBinding
        = ActivityScrollHeaderBinding::inflate

    override val viewModel: UsePlaceViewModel by viewModels()


    /**************************************************************************************************
     ** Instance Variable
     **************************************************************************************************/
    private var place: UsePlaceVO? = null


    /**************************************************************************************************
     ** Instance Method
     **************************************************************************************************/
    private fun showMessage(msg: String) {
        // If the session flag is set, it is cleared and the message is dropped; only otherwise
        // does the message show as a long toast.
        when (SessionManager.instance.isAuthorized) {
            true -> SessionManager.instance.isAuthorized = false
            else -> Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
        }
    }

    private fun onCloseClicked(view: View?) {
        finish()
    }

    private fun setListeners() {
        binding.titleText.setOnClickListener { v -> onNavigateClicked(v) }
        binding.closeButton.setOnClickListener { v -> onCloseClicked(v) }
    }

    private fun onNavigateClicked(view: View?) {
        place?.let {
            // Router-handled URLs open inside the app through the resolved target; any other URL
            // goes to UrlOpener.
            if (ActionRouter.canHandle(it.androidStoreUrl)) {
                val point = ActionRouter.resolve(it.androidStoreUrl)
                point.open(this)
            } else {
                // Falls back to siteLink when the store URL is null or empty; if both are missing,
                // an empty string reaches UrlOpener.
                var url = it.androidStoreUrl ?: ""
                if (url.isEmpty()) url = it.siteLink ?: ""
                UrlOpener.openUrl(this, url)
            }
        }
    }

    private fun setPlace(place: UsePlaceVO) {
        this.place = place
        bindPlace()
    }

    private fun bindPlace() {
        val place = this.place ?: return

        binding.actionText.text = place.infoBody ?: ""
        // placeName is the single argument to the format pattern held in ChargeContract.
        binding.titleText.text = String.format(ChargeContract.decode(""), place.placeName)
        // Reads the text just set, so a null or empty infoBody hides the bottom layout.
        binding.bottomLayout.visibility = if (binding.actionText.text.isEmpty()) {
            View.GONE
        } else View.VISIBLE

        // Both images load through Glide tied to this activity's lifecycle and are center-cropped
        // into their views.
        Glide.with(this).load(place.imageUrl).apply(ImageRequestOptions().defaults())
            .transform(ImageTransforms.centerCrop())
            .into(binding.logoImage)

        Glide.with(this).load(place.infoImage).apply(ImageRequestOptions().defaults())
            .transform(ImageTransforms.centerCrop())
            .into(binding.iconImage)

        // Animates the visibility change that follows inside footerLayout; messageText becomes
        // visible on every bind.
        TransitionManager.beginDelayedTransition(binding.footerLayout)
        binding.messageText.visibility = View.VISIBLE
    }


    private fun readIntent() {
        val intent = intent
        if (intent != null) {
            val place = intent.getSerializableExtra(ValueTextDecoder.decode(""))
            // The type check also rejects an absent extra; on success it returns early so no load
            // is started.
            if (place is UsePlaceVO) {
                this.place = place
                bindPlace()
                return
            }
        }

        // With a null intent nothing is loaded and the screen stays unbound.
        intent?.apply {
            // A missing id extra yields 0, which is still passed to loadPlace.
            val placeId = getIntExtra(ChargeContract.decode(""), 0)
            val context: Context = applicationContext
            viewModel.loadPlace(context, placeId)
        }
    }

    private fun observeViewModel() {
        // LiveData observer 등록
        viewModel.place.observe(this) { place -> setPlace(place) }
        viewModel.errorMessage.observe(this) { msg -> showMessage(msg) }
    }

    /**************************************************************************************************
     *** Override method
     **************************************************************************************************/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers come first so a place loaded by readIntent reaches setPlace, and listeners are
        // attached last.
        observeViewModel()
        readIntent()
        setListeners()
    }
}
