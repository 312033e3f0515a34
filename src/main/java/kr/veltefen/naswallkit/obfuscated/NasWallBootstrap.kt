/*
 * Sets up the offer-wall SDK and routes every later request through one readiness check before
 * handing it to a shared loader. initialize must succeed first: it validates the app key, stores
 * configuration and device data in NasWallState (or fixed placeholder values in preview mode),
 * probes for root, and waits for the advertising ID and a battery fetch before markReady sets
 * isReady. Each public getter follows the same chain: ensureReady posts its verdict to the main
 * thread, a private fetch step starts a loader, and a deliver step reads that loader's shared
 * result, passes it on and clears it. Opening an ad either launches an installed app or follows a
 * URL from AccountAdLoader, while popups start NasWallActivity with callbacks registered under a
 * numeric id.
 */
package kr.veltefen.naswallkit.obfuscated

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.view.ViewGroup
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import kr.veltefen.naswallkit.NasWallActivity
import kr.veltefen.naswallkit.define.NasWallAdInfo
import kr.veltefen.naswallkit.define.NasWallAdInfoInternal
import kr.veltefen.naswallkit.define.NasWallAdListType
import kr.veltefen.naswallkit.define.NasWallError

object NasWallBootstrap {
    /**
     * Validation runs in a fixed order (blank key, then length, then blocked state), and each
     * failure logs, reports on the main thread and returns before any NasWallState field is
     * written, so earlier configuration stays in place. On success the handler is called later: at
     * once in preview mode, otherwise only after the advertising ID and battery steps finish.
     */
    fun initialize(
        context: Context,
        appKey: String,
        userData: String,
        nasUserKey: String?,
        extraOption: Boolean,
        preview: Boolean,
        handler: ((NasWallError?) -> Unit)?,
    ) {
        // Logging is switched on before validation so the validation failures below are logged for
        // debuggable builds.
        DebugLog.enabled = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        // Because of trim, a key made only of spaces, such as "   ", is reported as empty rather
        // than as a wrong length.
        if (appKey.trim().isEmpty()) {
            val error = NasWallErrors.emptyAppKey
            DebugLog.log(error)
            ThreadUtils.runOnMainThread { notifyAppKeyMissing(handler) }
            return
        }
        // The length test uses the untrimmed key, so a 32-character key with leading or trailing
        // spaces passes.
        if (appKey.length != 32) {
            val error = NasWallErrors.invalidAppKey
            DebugLog.log(error)
            ThreadUtils.runOnMainThread { notifyAppKeyInvalidLength(handler) }
            return
        }
        // A blocked state rejects even a well-formed key, and the handler receives sdkBlocked.
        if (NasWallState.isBlocked) {
            DebugLog.log(NasWallErrors.sdkBlocked)
            ThreadUtils.runOnMainThread { notifyPreviewForceFail(handler) }
            return
        }

        // A non-Activity context, such as an Application, gives null here, which later makes
        // activityFlag false.
        val activity = context as? Activity
        NasWallState.isPreview = preview
        // Only the application context is kept, so the object does not hold on to an Activity
        // passed as context.
        NasWallState.context = context.applicationContext
        NasWallState.isDebuggable = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        // A null nasUserKey selects Developer mode; any non-null key, even a blank one, selects
        // Nas, and ensureReady then rejects a blank key.
        NasWallState.mode = if (nasUserKey == null) Environment.Developer else Environment.Nas
        NasWallState.appKey = appKey
        NasWallState.userData = userData
        NasWallState.nasUserKey = nasUserKey
        NasWallState.extraOption = extraOption

        // Preview fills fixed values and marks the SDK ready at once, skipping the package lookup,
        // the root probe and the advertising ID fetch; refreshAdInfo also returns early in
        // preview.
        if (NasWallState.isPreview) {
            NasWallState.adId = "00000000-0000-0000-0000-000000000000"
            NasWallState.encodedAdId = TextCodec.encode("00000000-0000-0000-0000-000000000000")
            // NO_WRAP keeps the Base64 text on one line with no line breaks.
            NasWallState.base64AdId = android.util.Base64.encodeToString(NasWallState.adId.toByteArray(), android.util.Base64.NO_WRAP)
            NasWallState.appVersion = "1.0.0"
            NasWallState.packageName = "Preview"
            NasWallState.appName = "Preview"
            NasWallState.screenWidth = 0
            NasWallState.screenHeight = 0
            NasWallState.isRooted = false
            NasWallState.activityFlag = false
            NasWallState.isReady = true
            ThreadUtils.runOnMainThread { notifyOk(handler) }
            return
        }

        val pInfo = context.applicationContext.packageManager.getPackageInfo(context.packageName, 0)
        // A missing or empty versionName falls back to "1.0.0", the same value preview mode uses.
        NasWallState.appVersion = pInfo?.versionName?.takeUnless { it.isEmpty() } ?: "1.0.0"
        NasWallState.packageName = context.packageName?.takeUnless { it.isEmpty() } ?: ""
        // The probe runs only for non-debuggable builds, which are always recorded as not rooted
        // otherwise. Checks go from cheapest to costliest and stop at the first hit: build tags
        // containing "test-keys", then any listed su path existing, then asking which for su.
        NasWallState.isRooted = if (!NasWallState.isDebuggable) {
            val tags = Build.TAGS
            if (tags != null && tags.contains("test-keys")) {
                true
            } else {
                val paths = arrayOf(
                    "/system/app/Superuser.apk",
                    "/sbin/su",
                    "/system/bin/su",
                    "/system/xbin/su",
                    "/data/local/xbin/su",
                    "/data/local/bin/su",
                    "/system/sd/xbin/su",
                    "/system/bin/failsafe/su",
                    "/data/local/su",
                    "/su/bin/su",
                )
                if (paths.any { File(it).exists() }) {
                    true
                } else {
                    // If the process cannot be started, process stays null and hasRoot stays
                    // false.
                    val process = try {
                        Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
                    } catch (_: Throwable) {
                        null
                    }
                    var hasRoot = false
                    try {
                        if (process != null) {
                            // Any line of output counts as root; empty output, where readLine
                            // returns null, or a read failure swallowed below leaves hasRoot
                            // false.
                            if (BufferedReader(InputStreamReader(process.inputStream)).readLine() != null) hasRoot = true
                        }
                    } catch (_: Throwable) {
                    }
                    // The process is destroyed whether or not reading succeeded.
                    process?.destroy()
                    hasRoot
                }
            }
        } else {
            false
        }
        // Requires an Activity; any other context records false.
        NasWallState.activityFlag = if (activity != null) NasWallHelper.readActivityFlag(activity) else false

        // Non-preview initialization continues in onGoogleAdId, which is the only place the
        // handler is called from here on.
        GoogleAdIdProvider.fetch(context) { googleAdId -> onGoogleAdId(handler, context, googleAdId) }
    }

    /**
     * Routes an ad by the codes stored in its internal data. APP_DOWNLOAD with JOIN goes to
     * launchOrFallback when ioclt is true and to launchOrInstall with sendJoin true when it is
     * false; APP_DOWNLOAD without JOIN goes to launchOrInstall without joining. Other types use
     * the fallback flow when time charge is NOT_USE or the ad is not JOIN, and launchOrInstall
     * without joining otherwise.
     */
    fun handleAdOpen(
        handler: (NasWallError?) -> Unit,
        info: NasWallAdInfo,
        activity: Activity,
        e: NasWallError?,
    ) {
        val applicationContext = NasWallState.context
        if (e != null) {
            handler(e)
            return
        }
        // NasWallState.context is needed below for package lookups and starting activities.
        if (applicationContext == null) {
            handler(NasWallErrors.notInitialized)
            return
        }
        // A code that find does not match is not APP_DOWNLOAD, so the ad takes the non-download
        // branch.
        val actionType = AdActionType.find(info.__internal.atcid)
        val joinType = JoinType.find(info.__internal.ajsid)
        val timeCharge = TimeCharge.find(info.__internal.tctid)
        val ioclt = info.__internal.ioclt
        val pid = info.__internal.pid
        if (actionType == AdActionType.APP_DOWNLOAD) {
            if (joinType == JoinType.JOIN) {
                if (ioclt) {
                    launchOrFallback(activity, info, handler, actionType, applicationContext)
                } else {
                    launchOrInstall(applicationContext, pid, info, handler, activity, actionType, true)
                }
                return
            }
            launchOrInstall(applicationContext, pid, info, handler, activity, actionType, false)
            return
        }
        if (timeCharge == TimeCharge.NOT_USE || joinType != JoinType.JOIN) {
            launchOrFallback(activity, info, handler, actionType, applicationContext)
            return
        }
        launchOrInstall(applicationContext, pid, info, handler, activity, actionType, false)
    }

    /**
     * Loads the account ad for the ad's ak and lets handleInstallLaunch open the URL it returns.
     */
    fun launchOrFallback(
        activity: Activity,
        info: NasWallAdInfo,
        handler: (NasWallError?) -> Unit,
        actionType: AdActionType?,
        context: Context,
    ) {
        AccountAdLoader.shared.load(activity, info.__internal.ak) { error -> handleInstallLaunch(handler, actionType, context, error) }
    }

    /**
     * When packageId is not installed, getPackageInfo throws and the account ad flow runs instead.
     * Otherwise the join request, if asked for, is fired without waiting for its result, and the
     * app is launched.
     */
    fun launchOrInstall(
        context: Context,
        packageId: String,
        info: NasWallAdInfo,
        handler: (NasWallError?) -> Unit,
        activity: Activity,
        actionType: AdActionType?,
        sendJoin: Boolean,
    ) {
        try {
            context.applicationContext.packageManager.getPackageInfo(packageId, PackageManager.GET_META_DATA)
        } catch (_: PackageManager.NameNotFoundException) {
            launchOrFallback(activity, info, handler, actionType, context)
            return
        }
        if (sendJoin) {
            // The join result is discarded, so a failed join does not stop the launch.
            joinAd(info.__internal.ak) { error -> ignoreError(error) }
        }
        try {
            // This lookup gives null for a package with no launchable activity; nothing starts
            // then, yet the handler still reports success.
            val launchIntent = context.packageManager.getLaunchIntentForPackage(packageId)
            if (launchIntent != null) {
                launchIntent.flags = 268435456
                context.startActivity(launchIntent)
            }
            handler(null)
        } catch (_: Exception) {
            handler(NasWallErrors.launchFailed)
        }
    }

    /**
     * A loader error wins first; then a missing result or a null or empty url gives noData. For
     * download ads the install check is marked pending before the link opens, so a later
     * refreshAdInfo checks whether the app got installed.
     */
    private fun handleInstallLaunch(
        handler: (NasWallError?) -> Unit,
        actionType: AdActionType?,
        context: Context,
        e: NasWallError?,
    ) {
        val value = AccountAdLoader.shared.result as AccountAd?
        if (e != null) {
            handler(e)
            return
        }
        if (value == null) {
            handler(NasWallErrors.noData)
            return
        }
        val link = value.url
        if (link == null || link.isEmpty()) {
            handler(NasWallErrors.noData)
            return
        }
        if (actionType == AdActionType.APP_DOWNLOAD) {
            NasWallHelper.setInstallCheckPending(context, true)
        }
        try {
            // The URL is parsed as an intent URI and given the BROWSABLE category before it is
            // started.
            val intentOrNull = Intent.parseUri(value.url, 0)
            if (intentOrNull != null) {
                intentOrNull.flags = 268435456
                intentOrNull.addCategory("android.intent.category.BROWSABLE")
                context.startActivity(intentOrNull)
            }
            handler(null)
        } catch (_: Exception) {
            handler(NasWallErrors.launchFailed)
        }
    }

    /**
     * Receives results of fire-and-forget loads whose outcome is not needed.
     */
    private fun ignoreError(e: NasWallError?) {
    }

    /**
     * The handler goes straight to OfferWallAdLoader with null init info, so the caller receives
     * the loader's own error or null.
     */
    fun joinAdResult(handler: (NasWallError?) -> Unit, adKey: String, e: NasWallError?) {
        if (e != null) {
            handler(e)
            return
        }
        OfferWallAdLoader.shared.load(adKey, null, handler)
    }

    /**
     * Only page is forwarded to PointAdLoader.
     */
    fun fetchPoints(handler: (Any?, NasWallError?) -> Unit, page: Int, pageSize: Int, e: NasWallError?) {
        if (e != null) {
            handler(null, e)
            return
        }
        PointAdLoader.shared.load(page) { error -> deliverPoints(handler, error) }
    }

    /**
     * An empty ID clears isReady and reports emptyAdId directly, without posting to the main
     * thread, so the handler runs on whatever thread calls this method.
     */
    fun onGoogleAdId(handler: ((NasWallError?) -> Unit)?, context: Context, googleAdId: String) {
        if (googleAdId.isEmpty()) {
            NasWallState.isReady = false
            handler?.invoke(NasWallErrors.emptyAdId)
            return
        }
        NasWallState.adId = googleAdId
        NasWallState.encodedAdId = TextCodec.encode(googleAdId)
        NasWallState.base64AdId = android.util.Base64.encodeToString(googleAdId.toByteArray(), android.util.Base64.NO_WRAP)
        // Readiness waits for the battery fetch, so the handler hears of success only after both
        // steps.
        SdkGlobalState.runAfterBatteryFetch(context) { markReady(context, handler) }
    }

    /**
     * isReady must be true before refreshAdInfo, because that method goes through ensureReady,
     * which would otherwise reject. The handler is told of success once the refresh has started,
     * not when it has finished.
     */
    fun markReady(context: Context, handler: ((NasWallError?) -> Unit)?) {
        NasWallState.isReady = true
        refreshAdInfo(context)
        handler?.invoke(null)
    }

    /**
     * The loading flag prevents overlapping install checks. Every path that sets it also clears
     * it: here when no check is pending, in startInstallCheck on error, and at the end of
     * checkAdvertisers.
     */
    fun refreshAdInfo(context: Context) {
        if (NasWallState.isPreview || loading) return
        loading = true
        if (!NasWallHelper.isInstallCheckPending(context)) {
            loading = false
            return
        }
        ensureReady { e -> startInstallCheck(context, e) }
    }

    /**
     * Checks readiness, then non-blank userData, then the Nas key, and every outcome, including
     * success, is passed to done through the main thread.
     */
    fun ensureReady(done: (NasWallError?) -> Unit) {
        if (!NasWallState.isReady) {
            val error = NasWallErrors.notInitialized
            ThreadUtils.runOnMainThread { done(error) }
            return
        }
        if (NasWallState.userData.trim().isEmpty()) {
            val error = NasWallErrors.emptyUserData
            ThreadUtils.runOnMainThread { done(error) }
            return
        }
        // Only Nas mode needs a user key; Developer mode skips this check.
        if (NasWallState.mode == Environment.Nas && (NasWallState.nasUserKey == null || NasWallState.nasUserKey!!.trim().isEmpty())) {
            val error = NasWallErrors.emptyNasUserKey
            ThreadUtils.runOnMainThread { done(error) }
            return
        }
        ThreadUtils.runOnMainThread { done(null) }
    }

    /**
     * The description is loaded by the ad's ak and returned as content.
     */
    fun getAdInfo(adInfo: NasWallAdInfo, handler: (Any?, NasWallError?) -> Unit) {
        ensureReady { e -> fetchAdInfo(handler, adInfo, e) }
    }

    fun attachWallView(activity: Activity, parent: ViewGroup, handler: (NasWallError?) -> Unit) {
        ensureReady { e -> attachView(handler, activity, parent, e) }
    }

    /**
     * The result is cast to AdDescription and cleared after delivery, so a later call without a
     * fresh load gets noData instead of a stale description.
     */
    fun deliverAdDescription(handler: (Any?, NasWallError?) -> Unit, value: NasWallError?) {
        if (value != null) {
            handler(null, value)
            return
        }
        val result = DescriptionPreviewLoader.shared.result
        if (result == null) {
            handler(null, NasWallErrors.noData)
            return
        }
        handler((result as AdDescription).content, null)
        DescriptionPreviewLoader.shared.result = null
    }

    fun attachView(handler: (NasWallError?) -> Unit, activity: Activity, parent: ViewGroup, value: NasWallError?) {
        if (value != null) {
            handler(value)
            return
        }
        // The wall view fills the given parent and reports success straight after being added.
        parent.addView(EmbedOfferWallView(activity), ViewGroup.LayoutParams(-1, -1))
        handler(null)
    }

    fun getAdList(listType: NasWallAdListType, handler: (List<NasWallAdInfo>?, NasWallError?) -> Unit) {
        ensureReady { e -> fetchAdList(handler, listType, e) }
    }

    /**
     * Filters the loaded list against what is installed, then maps it to public objects. For
     * example, a JOIN app ad whose package is installed is dropped; an ad requiring [a, b] with
     * only b installed is kept; an ad excluding [c] with c installed is dropped.
     */
    fun deliverAdList(handler: (List<NasWallAdInfo>?, NasWallError?) -> Unit, value: NasWallError?) {
        if (value != null) {
            handler(null, value)
            return
        }
        val result = AdListLoader.shared.result
        if (result == null) {
            handler(null, NasWallErrors.noData)
            return
        }
        val filtered = (result as List<AdListItem>).filter { item ->
            // Joinable app ads are dropped once their app is installed
            var keep = if (item.itemType == AdListItemType.APP && item.packageId.isNotEmpty() && item.joinType == JoinType.JOIN) {
                try {
                    // The non-null assertion relies on ensureReady having passed, since isReady is
                    // set only after initialize stored the context.
                    NasWallState.context!!.applicationContext.packageManager.getPackageInfo(item.packageId, PackageManager.GET_META_DATA)
                    false
                } catch (_: PackageManager.NameNotFoundException) {
                    true
                }
            } else {
                true
            }
            // At least one required package has to be installed
            if (keep && item.requiredPackages.isNotEmpty()) {
                keep = item.requiredPackages.any { packageId ->
                    try {
                        NasWallState.context!!.applicationContext.packageManager.getPackageInfo(packageId, PackageManager.GET_META_DATA)
                        true
                    } catch (_: PackageManager.NameNotFoundException) {
                        false
                    }
                }
            }
            // No excluded package may be installed
            if (keep && item.excludedPackages.isNotEmpty()) {
                keep = item.excludedPackages.none { packageId ->
                    try {
                        NasWallState.context!!.applicationContext.packageManager.getPackageInfo(packageId, PackageManager.GET_META_DATA)
                        true
                    } catch (_: PackageManager.NameNotFoundException) {
                        false
                    }
                }
            }
            keep
        }
        // Enum codes are stored in NasWallAdInfoInternal so handleAdOpen can turn them back into
        // types with find.
        handler(filtered.map { item ->
            NasWallAdInfo(
                item.adId,
                item.title,
                item.iconUrl,
                item.reward,
                item.rewardUnit,
                item.description,
                item.actionText,
                item.category,
                NasWallAdInfoInternal(
                    item.adKey,
                    item.actionType.code,
                    item.joinType.code,
                    item.timeChargeType.code,
                    item.missionId,
                    item.openInBrowser,
                    item.packageId,
                    item.trackingKey,
                ),
            )
        }, null)
        // Cleared so the next call needs a fresh load.
        AdListLoader.shared.result = null
    }

    /**
     * Same pattern as the other deliver steps: error first, then noData on a missing result, then
     * deliver and clear.
     */
    fun deliverPoints(handler: (Any?, NasWallError?) -> Unit, value: NasWallError?) {
        if (value != null) {
            handler(null, value)
            return
        }
        val result = PointAdLoader.shared.result
        if (result == null) {
            handler(null, NasWallErrors.noData)
            return
        }
        handler(result, null)
        PointAdLoader.shared.result = null
    }

    /**
     * Delivers the item list loaded by fetchItemList and clears it afterwards.
     */
    fun deliverItemList(handler: (Any?, NasWallError?) -> Unit, value: NasWallError?) {
        if (value != null) {
            handler(null, value)
            return
        }
        val result = ItemListLoader.shared.result
        if (result == null) {
            handler(null, NasWallErrors.noData)
            return
        }
        handler(result, null)
        ItemListLoader.shared.result = null
    }

    /**
     * Delivers the point amount loaded by fetchPointAmount and clears it afterwards.
     */
    fun deliverPointAmount(handler: (Any?, NasWallError?) -> Unit, value: NasWallError?) {
        if (value != null) {
            handler(null, value)
            return
        }
        val result = PointAmountLoader.shared.result
        if (result == null) {
            handler(null, NasWallErrors.noData)
            return
        }
        handler(result, null)
        PointAmountLoader.shared.result = null
    }

    fun showOfferWall(activity: Activity, handler: (NasWallError?) -> Unit, onClose: (() -> Unit)?) {
        ensureReady { error -> openPopupOfferWall(handler, onClose, activity, error) }
    }

    /**
     * The callbacks cannot travel in an Intent, so they are stored in NasWallActivity.handlers
     * under a new id that is passed as an extra; the "type" extra selects the popup offer wall.
     */
    private fun openPopupOfferWall(
        handler: (NasWallError?) -> Unit,
        onClose: (() -> Unit)?,
        activity: Activity,
        e: NasWallError?,
    ) {
        if (e != null) {
            handler(e)
            return
        }
        val actions = ActionHandlers(
            { notifyCompletedNoop(handler) },
            { error -> notifyFailure(handler, error) },
            onClose,
        )
        // Pre-incrementing gives each launch a new key: if lastHandlerId is 4, this popup is
        // stored under 5.
        val id = ++NasWallActivity.lastHandlerId
        NasWallActivity.handlers[id] = actions
        activity.startActivity(Intent(activity, NasWallActivity::class.java).apply {
            putExtra("id", id)
            putExtra("type", "popup_offer_wall")
        })
    }

    fun getItemList(handler: (Any?, NasWallError?) -> Unit) {
        ensureReady { e -> fetchItemList(handler, e) }
    }

    fun getPoints(page: Int, pageSize: Int, handler: (Any?, NasWallError?) -> Unit) {
        ensureReady { e -> fetchPoints(handler, page, pageSize, e) }
    }

    /**
     * launchOrInstall also comes through here, so a join triggered by opening an ad repeats the
     * readiness check.
     */
    fun joinAd(adKey: String, handler: (NasWallError?) -> Unit) {
        ensureReady { e -> joinAdResult(handler, adKey, e) }
    }

    fun openAd(activity: Activity, adInfo: NasWallAdInfo, handler: (NasWallError?) -> Unit) {
        ensureReady { e -> handleAdOpen(handler, adInfo, activity, e) }
    }

    fun getPointAmount(handler: (Any?, NasWallError?) -> Unit) {
        ensureReady { e -> fetchPointAmount(handler, e) }
    }

    private fun fetchItemList(
        handler: (Any?, NasWallError?) -> Unit,
        e: NasWallError?,
    ) {
        if (e != null) {
            handler(null, e)
            return
        }
        ItemListLoader.shared.load(false) { error -> deliverItemList(handler, error) }
    }

    private fun fetchPointAmount(
        handler: (Any?, NasWallError?) -> Unit,
        e: NasWallError?,
    ) {
        if (e != null) {
            handler(null, e)
            return
        }
        PointAmountLoader.shared.load(false) { error -> deliverPointAmount(handler, error) }
    }

    /**
     * Works like showOfferWall but opens the "popup_cs" screen and reports completion through
     * notifyCompleted.
     */
    fun showCsPopup(activity: Activity, handler: (NasWallError?) -> Unit, onClose: (() -> Unit)?) {
        ensureReady { e -> handleCsPopup(handler, onClose, activity, e) }
    }

    private fun handleCsPopup(
        handler: (NasWallError?) -> Unit,
        onClose: (() -> Unit)?,
        activity: Activity,
        e: NasWallError?,
    ) {
        if (e != null) {
            handler(e)
            return
        }
        val actions = ActionHandlers(
            { notifyCompleted(handler) },
            { error -> notifyFailure(handler, error) },
            onClose,
        )
        val id = ++NasWallActivity.lastHandlerId
        NasWallActivity.handlers[id] = actions
        activity.startActivity(Intent(activity, NasWallActivity::class.java).apply {
            putExtra("id", id)
            putExtra("type", "popup_cs")
        })
    }

    /**
     * A readiness error goes to the caller with no data, and the loader is not started.
     */
    private fun fetchAdInfo(
        handler: (Any?, NasWallError?) -> Unit,
        info: NasWallAdInfo,
        e: NasWallError?,
    ) {
        if (e != null) {
            handler(null, e)
            return
        }
        DescriptionPreviewLoader.shared.load(info.__internal.ak) { error -> deliverAdDescription(handler, error) }
    }

    /**
     * Loads the popup points through PopupPointsLoader and delivers them with deliverPopupPoints.
     */
    fun getPopupPoints(handler: (Any?, NasWallError?) -> Unit) {
        ensureReady { e -> fetchPopupPoints(handler, e) }
    }

    private fun fetchPopupPoints(
        handler: (Any?, NasWallError?) -> Unit,
        e: NasWallError?,
    ) {
        if (e != null) {
            handler(null, e)
            return
        }
        PopupPointsLoader.shared.load(false) { error -> deliverPopupPoints(handler, error) }
    }

    private fun notifyFailure(
        handler: (NasWallError?) -> Unit,
        failError: NasWallError,
    ) {
        handler(failError)
    }

    /**
     * Reads the popup points result and clears it after delivery, or reports noData when it is
     * missing.
     */
    private fun deliverPopupPoints(
        handler: (Any?, NasWallError?) -> Unit,
        e: NasWallError?,
    ) {
        if (e != null) {
            handler(null, e)
            return
        }
        val value = PopupPointsLoader.shared.result
        if (value == null) {
            handler(null, NasWallErrors.noData)
            return
        }
        handler(value, null)
        PopupPointsLoader.shared.result = null
    }

    /**
     * A readiness error stops here; otherwise the list is loaded for the requested type and
     * filtered in deliverAdList.
     */
    private fun fetchAdList(
        handler: (List<NasWallAdInfo>?, NasWallError?) -> Unit,
        type: NasWallAdListType,
        e: NasWallError?,
    ) {
        if (e != null) {
            handler(null, e)
            return
        }
        AdListLoader.shared.load(type) { error -> deliverAdList(handler, error) }
    }

    private fun notifyCompleted(handler: (NasWallError?) -> Unit) {
        handler(null)
    }

    private fun notifyCompletedNoop(handler: (NasWallError?) -> Unit) {
        handler(null)
    }

    /**
     * These notify helpers take a nullable handler because initialize's handler is optional.
     */
    private fun notifyOk(handler: ((NasWallError?) -> Unit)?) {
        handler?.invoke(null)
    }

    private fun notifyPreviewForceFail(handler: ((NasWallError?) -> Unit)?) {
        handler?.invoke(NasWallErrors.sdkBlocked)
    }

    private fun notifyAppKeyInvalidLength(handler: ((NasWallError?) -> Unit)?) {
        handler?.invoke(NasWallErrors.invalidAppKey)
    }

    private fun notifyAppKeyMissing(handler: ((NasWallError?) -> Unit)?) {
        handler?.invoke(NasWallErrors.emptyAppKey)
    }

    /**
     * A readiness failure ends the check and clears loading so a later refresh can try again.
     */
    private fun startInstallCheck(context: Context, value: NasWallError?) {
        if (value != null) {
            loading = false
            return
        }
        InstallCheckLoader.shared.load(false) { error -> checkAdvertisers(context, error) }
    }

    /**
     * Needs init info from ApiInitRequester and a non-empty check list; otherwise it only clears
     * loading. Each installed package triggers an offer-wall load whose result is ignored. Pending
     * is cleared only when every entry is installed: with 3 entries and 2 installed it stays
     * pending, and the next refresh checks all three again, including the two already loaded.
     */
    private fun checkAdvertisers(context: Context, value: NasWallError?) {
        val initInfo = ApiInitRequester.shared.result as ApiInitInfo?
        val checkList = InstallCheckLoader.shared.result as List<ApiInstallCheckInfo>?
        if (value != null || initInfo == null || checkList == null || checkList.isEmpty()) {
            loading = false
            return
        }
        var installedCount = 0
        checkList.forEach { item ->
            val notInstalled = try {
                context.applicationContext.packageManager.getPackageInfo(item.packageId, PackageManager.GET_META_DATA)
                false
            } catch (_: PackageManager.NameNotFoundException) {
                true
            }
            if (!notInstalled) {
                installedCount++
                OfferWallAdLoader.shared.load(item.adKey, initInfo) { error -> ignoreError(error) }
            }
        }
        if (installedCount == checkList.size) {
            NasWallHelper.setInstallCheckPending(context, false)
        } else {
            NasWallHelper.setInstallCheckPending(context, true)
        }
        loading = false
    }

    /**
     * Set while an install check runs; read and written by refreshAdInfo, startInstallCheck and
     * checkAdvertisers.
     */
    var loading = false

}
