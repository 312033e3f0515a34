package imagetransform

import com.bumptech.glide.load.resource.bitmap.CenterCrop

/** The Glide transformations the screens apply to their images. */
object ImageTransforms {
    fun centerCrop(): CenterCrop = CenterCrop()
}
