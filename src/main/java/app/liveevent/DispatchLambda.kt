/*
 * Implements one Action whose invoke() runs one of many unrelated small tasks, chosen by the
 * integer kind and applied to an untyped receiver. Each branch first casts the receiver to the
 * type it needs, so the kind and the receiver must be paired correctly when the object is built.
 * Branches range from one-line getters to work-database resets, player setup and a full bitmap
 * decode. The decode branch reads the source in three passes (bounds, EXIF, pixels), then rotates
 * or flips the result. Every branch returns a value, Unit, or null.
 */
package app.liveevent

import android.app.AlarmManager
import android.app.job.JobScheduler
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.telephony.TelephonyManager
import android.view.View
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsManager
import app.auth2.WeChatAuthManager
import app.buffer.InputStreamAdapter
import app.contracts.ImageOnly
import app.decode.BitmapDecoder
import app.decode.DecodeDefaults
import app.decode.DecodeResult
import app.decode.ExifData
import app.decode.ExifInputStream
import app.decode.ExifSupport
import app.decode.ResourceMetadata
import app.descbuilders.DescriptorBuilders
import app.descriptors.ContextualDescriptor
import app.descriptors.DescriptorImpl
import app.descriptors.DescriptorKinds
import app.event2.NavPill
import app.events3.ReadyState
import app.exif.ExifReader
import app.functions.Action
import app.functions.Callback
import app.images.ImageLoadRequest
import app.jobs.JobSchedulers
import app.jobs.SystemJobs
import app.lambdas.ElementsBuilder
import app.mediacommon.AudioSettings
import app.mediaplayer.PlayerBuilder
import app.mediaplayer.PlayerImpl
import app.mediautil.Checks
import app.music.controls.PlayerControls
import app.music.playback.PlaybackCallback
import app.music.playback.PlayerTask
import app.music.playback.QueueState
import app.music.playback.UserTokenVault
import app.music.player.PlayerFactory
import app.music.service.MusicController
import app.pager.PageState
import app.requests.PickRequest
import app.results.ResultLauncher
import app.serialization.SerializationHelper
import app.serializers.PolymorphicHandler
import app.sizes.TargetSize
import app.sizeutils.SizeUtils
import app.social.SocialTask
import app.social.SocialViewModel
import app.sources.ExceptionCatchingInput
import app.streams.StreamUtils
import app.triggers.TriggerImpl
import app.work.WorkChain
import app.work.WorkManagerCore
import app.work.WorkScheduling
import app.workchecks.EnqueueChecks
import app.workenqueue.EnqueueHelper
import coil.compose.AsyncImagePainter
import com.ixrolin.xiang.core.music.service.PlaybackService
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.sentry.Sentry
import io.sentry.SpanStatus
import io.sentry.android.core.SentryLogcatAdapter
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.SerialDescriptor

/** Runs one of several small actions, selected by [kind], on [receiver]. */
class DispatchLambda(receiver: Any?, kind: Int) : Action {
  /**
   * Selects the branch in invoke(); any value not matched by 0 to 21 falls through to the
   * polymorphic-descriptor branch.
   */
  @JvmField
  val kind: Int = kind

  /**
   * Must be the type the chosen branch casts to, or invoke() throws ClassCastException; it is held
   * as Any? so that one class serves every branch.
   */
  @JvmField
  val receiver: Any? = receiver

  /**
   * Always builds with kind 15, whose branch only casts the ReadyState and returns Unit.
   */
  constructor(state: ReadyState, callback: Callback) : this(state, 15)

  override fun invoke(): Any? {
    when (kind) {
      0 -> return (receiver as LiveEventAlarmScheduler).context.getSystemService("alarm") as AlarmManager
      1 -> {
        val descriptor = receiver as DescriptorImpl
        // The hash combines the descriptor with its typeParameters.
        return SerializationHelper.hashCodeOf(descriptor, descriptor.typeParameters)
      }

      2 -> {
        @Suppress("UNCHECKED_CAST")
        val flow = receiver as MutableSharedFlow<Unit>
        // The Boolean from tryEmit is discarded, so an emission the flow cannot accept at once is
        // dropped rather than awaited.
        flow.tryEmit(Unit)
        return Unit
      }

      3 -> {
        val token = (receiver as UserTokenVault).prefs.value.getString("music_user_token", null)
        // Returns a new flow on each call, seeded true only when a stored token exists and is not
        // blank.
        return MutableStateFlow(!(token == null || token.isBlank()))
      }

      4 -> {
        val controller = receiver as MusicController
        controller.scope.launch(block = ControllerTask(controller, null, 3))
        return Unit
      }

      5 -> {
        val manager = (receiver as PlaybackService).playerManager()
        // The pause time is recorded before the player is paused.
        manager.pausedAtMillis = System.currentTimeMillis()
        manager.player().pause()
        return Unit
      }

      6 -> {
        (receiver as NavPill).onClick.invoke()
        return Unit
      }

      7 -> {
        // The chain is rejected when any of its own ids also appears among its prerequisites.
        var hasCycles = false
        val chain = receiver as WorkChain
        val workManager = chain.workManager
        val visited = HashSet<String>()
        visited.addAll(chain.ids)
        val prerequisites = WorkChain.prerequisiteIds(chain)
        for (id in visited) {
          if (prerequisites.contains(id)) {
            hasCycles = true
            break
          }
        }
        if (!hasCycles) {
          visited.removeAll(chain.ids)
        }
        if (hasCycles) {
          throw IllegalStateException("WorkContinuation has cycles ($chain)")
        }
        val database = workManager.database
        val configuration = workManager.configuration
        database.c()
        // The try/finally makes database.k() run even when the trigger-limit check or the insert
        // throws; database.p() is reached only when both succeed.
        val needsScheduling = try {
          EnqueueChecks.checkTriggerLimits(database, configuration, chain)
          val added = EnqueueHelper.addToDatabase(chain)
          database.p()
          added
        } finally {
          database.k()
        }
        // Scheduling runs only when addToDatabase reported that it added work.
        if (needsScheduling) {
          WorkScheduling.schedule(configuration, workManager.database, workManager.schedulers)
        }
        return Unit
      }

      8 -> {
        val workManager = receiver as WorkManagerCore
        val database = workManager.database
        val context = workManager.context
        // From API 34 every job of this scheduler is cancelled in bulk before the pending system
        // jobs are cancelled one by one below.
        if (Build.VERSION.SDK_INT >= 34) {
          JobSchedulers.forWorkManager(context).cancelAll()
        }
        val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler?
        val jobs = SystemJobs.pendingJobs(context, jobScheduler)
        if (jobs != null && !jobs.isEmpty()) {
          for (info in jobs) {
            SystemJobs.cancelJob(jobScheduler, info.id)
          }
        }
        val dao = database.u()
        val resetStatement = dao.resetStatement
        val roomDatabase = dao.database
        val span = Sentry.getSpan()
        // The SQL reset is wrapped in an optional Sentry child span, which is marked OK only when
        // the update and roomDatabase.p() both succeed.
        val child = span?.startChild("db.sql.room", "androidx.work.impl.model.WorkSpecDao")
        roomDatabase.b()
        // The acquired statement is always handed back through the outer finally, even when the
        // update throws.
        val statement = resetStatement.acquire()
        try {
          roomDatabase.c()
          try {
            statement.executeUpdate()
            roomDatabase.p()
            child?.setStatus(SpanStatus.OK)
          } finally {
            roomDatabase.k()
            child?.finish()
          }
        } finally {
          resetStatement.release(statement)
        }
        // After jobs are cancelled and specs reset, the work is scheduled again.
        WorkScheduling.schedule(workManager.configuration, database, workManager.schedulers)
        return Unit
      }

      9 -> {
        val factory = receiver as PlayerFactory
        val builder = PlayerBuilder(factory.context)
        // checkState before each mutation rejects a builder that is already built, and setting
        // built to true marks this builder as used.
        Checks.checkState(!builder.built)
        builder.handleNoisy = true
        val attributes = AudioSettings(1, 0, 1, 1, 0)
        Checks.checkState(!builder.built)
        builder.audioAttributes = attributes
        builder.handleAudioFocus = true
        Checks.checkState(!builder.built)
        builder.built = true
        val player = PlayerImpl(builder)
        player.addListener(factory.listener)
        return player
      }

      10 -> {
        (receiver as PlaybackCallback).action.invoke()
        return Unit
      }

      11 -> {
        val manager = (receiver as PlayerControls).manager
        manager.recentItems.clear()
        manager.pendingItems.clear()
        manager.queueState.value = QueueState()
        manager.items = emptyList()
        manager.skippedIds = emptySet()
        manager.originalItems = emptyList()
        manager.resetState()
        // A failing stop() is swallowed so that the rest of the reset still runs.
        runCatching { manager.player().stop() }
        manager.setPlaying(false)
        manager.scope.launch(block = PlayerTask(manager, null, 0))
        manager.notifyChanged()
        return Unit
      }

      12 -> {
        val analytics = receiver as AnalyticsManager
        // SIM country first, then network country, then the system locale.
        val result = runCatching {
          val telephony = analytics.context.getSystemService("phone") as? TelephonyManager
          val telephonyCountry = telephony?.simCountryIso?.takeIf { !it.isBlank() }
            ?: telephony?.networkCountryIso?.takeIf { !it.isBlank() }
          if (telephonyCountry != null) {
            // Locale.ROOT keeps the uppercasing free of locale-specific case rules.
            telephonyCountry.uppercase(Locale.ROOT)
          } else {
            Resources.getSystem().configuration.locales[0].country!!
              .takeIf { !it.isBlank() }
              ?.uppercase(Locale.ROOT)
          }
        }
        return result.getOrNull()
      }

      13 -> {
        val weChat = receiver as WeChatAuthManager
        val result = runCatching {
          val api = WXAPIFactory.createWXAPI(weChat.context, "YOUR_WECHAT_APP_ID", true)
          api.registerApp("YOUR_WECHAT_APP_ID")
          api
        }
        val error = result.exceptionOrNull()
        // On failure the error is logged and reported, initFailed is set, and null is returned
        // instead of an API object.
        if (error != null) {
          SentryLogcatAdapter.k("MusicWeChat", "createWXAPI/registerApp failed: " + error.message)
          WeChatAuthManager.reportError("wechat_init", error)
          weChat.initFailed = true
          return null
        }
        return result.getOrNull()
      }

      14 -> {
        val launcher = receiver as ResultLauncher
        val request = PickRequest()
        request.mediaType = ImageOnly
        launcher.launch(request)
        return Unit
      }

      15 -> {
        receiver as ReadyState
        return Unit
      }

      16 -> return (receiver as AsyncImagePainter).r.value as ImageLoadRequest
      17 -> {
        val decoder = receiver as BitmapDecoder
        val options = BitmapFactory.Options()
        val decodeOptions = decoder.options
        val sourceHolder = decoder.source
        // The wrapper records exceptions from the source, and the code rethrows them after each
        // decode pass, so a read error is not mistaken for bad image data.
        val safeSource = ExceptionCatchingInput(sourceHolder.source())
        val buffered = StreamUtils.buffer(safeSource)
        // Read only the bounds and mime type first.
        options.inJustDecodeBounds = true
        // This pass and the EXIF pass read through peek() instead of buffered itself, leaving
        // buffered for the full decode below.
        BitmapFactory.decodeStream(InputStreamAdapter(buffered.peek(), 1), null, options)
        (safeSource.exception as Exception?)?.let { throw it }
        options.inJustDecodeBounds = false
        val mimeType = options.outMimeType
        val policy = decoder.orientationPolicy.ordinal
        val exifData = when (policy) {
          0 -> ExifData.NONE
          // Policy 1 reads EXIF only for mime types listed in ExifSupport, while policy 2 reads it
          // for every type.
          1, 2 -> if (policy == 1 && (mimeType == null || !ExifSupport.mimeTypes.contains(mimeType))) {
            ExifData.NONE
          } else {
            val exif = ExifReader(ExifInputStream(InputStreamAdapter(buffered.peek(), 1)))

            fun orientation(): Int {
              val attribute = exif.attribute("Orientation") ?: return 1
              return try {
                attribute.intValue(exif.byteOrder)
              } catch (e: NumberFormatException) {
                1
              }
            }

            val flippedOrientation = orientation()
            // These EXIF Orientation values are the mirrored ones; a missing or non-numeric tag
            // counts as 1, so there is no flip and no rotation.
            val isFlipped = flippedOrientation == 2 || flippedOrientation == 7 ||
              flippedOrientation == 4 || flippedOrientation == 5
            val rotationDegrees = when (orientation()) {
              3, 4 -> 180
              5, 8 -> 270
              6, 7 -> 90
              else -> 0
            }
            ExifData(rotationDegrees, isFlipped)
          }

          else -> throw NoWhenBranchMatchedException()
        }
        val rotation = exifData.rotationDegrees
        val flipped = exifData.isFlipped
        (safeSource.exception as Exception?)?.let { throw it }
        options.inMutable = false
        val colorSpace = decodeOptions.colorSpace
        val context = decodeOptions.context
        val size = decodeOptions.size
        if (colorSpace != null) {
          options.inPreferredColorSpace = colorSpace
        }
        options.inPremultiplied = decodeOptions.premultipliedAlpha
        var config = decodeOptions.config
        // A flipped or rotated bitmap is redrawn onto a software Canvas, and hardware bitmaps
        // cannot be drawn there, so HARDWARE or null becomes ARGB_8888.
        if ((flipped || rotation > 0) && (config == null || config == Bitmap.Config.HARDWARE)) {
          config = Bitmap.Config.ARGB_8888
        }
        if (decodeOptions.allowRgb565 && config == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
          config = Bitmap.Config.RGB_565
        }
        val outConfig = options.outConfig
        // A source whose decoded config is RGBA_F16 stays F16 unless a hardware bitmap was asked
        // for.
        options.inPreferredConfig =
          if (outConfig == Bitmap.Config.RGBA_F16 && config != Bitmap.Config.HARDWARE) Bitmap.Config.RGBA_F16 else config
        val metadata = sourceHolder.metadata()
        // Resources requested at original size are scaled by density alone, from the resource
        // density to the screen density.
        if (metadata is ResourceMetadata && size == TargetSize.ORIGINAL) {
          options.inSampleSize = 1
          options.inScaled = true
          options.inDensity = metadata.density
          options.inTargetDensity = context.resources.displayMetrics.densityDpi
        } else if (options.outWidth > 0 && options.outHeight > 0) {
          val outWidth = options.outWidth
          val outHeight = options.outHeight
          // For 90 or 270 degrees width and height are swapped, so sizing uses the upright image;
          // for example a 4000x3000 frame rotated 90 is treated as 3000x4000.
          val srcWidth = if (rotation != 90 && rotation != 270) outWidth else outHeight
          val srcHeight = if (rotation != 90 && rotation != 270) outHeight else outWidth
          val scale = decodeOptions.scale
          val dstWidth = if (size == TargetSize.ORIGINAL) srcWidth else SizeUtils.toPx(size.width, scale)
          val dstHeight = if (size == TargetSize.ORIGINAL) srcHeight else SizeUtils.toPx(size.height, scale)
          // highestOneBit rounds each ratio down to a power of two; for a 4000x3000 source and a
          // 1000x1000 target the ratios are 4 and 2.
          val widthRatio = Integer.highestOneBit(srcWidth / dstWidth)
          val heightRatio = Integer.highestOneBit(srcHeight / dstHeight)
          // Ordinal 0 takes the smaller ratio so both sides still cover the target (2 here);
          // ordinal 1 takes the larger so the image fits inside it (4 here).
          var sampleSize = when (scale.ordinal) {
            0 -> Math.min(widthRatio, heightRatio)
            1 -> Math.max(widthRatio, heightRatio)
            else -> throw NoWhenBranchMatchedException()
          }
          if (sampleSize < 1) {
            sampleSize = 1
          }
          options.inSampleSize = sampleSize
          val sample = sampleSize.toDouble()
          val widthPercent = dstWidth / (srcWidth / sample)
          val heightPercent = dstHeight / (srcHeight / sample)
          // With sample 2 the percents are 1000/2000 = 0.5 and 1000/1500 ≈ 0.667, and ordinal 0
          // takes 0.667, giving about 1333x1000; with sample 4 the percents are 1.0 and 1.333, and
          // ordinal 1 takes 1.0, so no further scaling is needed.
          var multiplier = when (scale.ordinal) {
            0 -> Math.max(widthPercent, heightPercent)
            1 -> Math.min(widthPercent, heightPercent)
            else -> throw NoWhenBranchMatchedException()
          }
          // allowInexactSize forbids upscaling past the sampled size.
          if (decodeOptions.allowInexactSize && multiplier > 1.0) {
            multiplier = 1.0
          }
          val unscaled = multiplier == 1.0
          options.inScaled = !unscaled
          if (!unscaled) {
            if (multiplier > 1.0) {
              // BitmapFactory scales by inTargetDensity/inDensity; anchoring one side at
              // Int.MAX_VALUE keeps the rounded ratio as close to the multiplier as an Int allows.
              options.inDensity = (Int.MAX_VALUE / multiplier).roundToInt()
              options.inTargetDensity = Int.MAX_VALUE
            } else {
              options.inDensity = Int.MAX_VALUE
              options.inTargetDensity = (Int.MAX_VALUE * multiplier).roundToInt()
            }
          }
        } else {
          options.inSampleSize = 1
          options.inScaled = false
        }
        // use closes the buffered source once the pixel pass is done.
        var bitmap = buffered.use { BitmapFactory.decodeStream(InputStreamAdapter(it, 1), null, options) }
        (safeSource.exception as Exception?)?.let { throw it }
        if (bitmap == null) {
          throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
        }
        // Tagging the bitmap with the screen density keeps the later BitmapDrawable from resizing
        // it again.
        bitmap.setDensity(context.resources.displayMetrics.densityDpi)
        // Apply the EXIF flip and rotation to the decoded bitmap.
        if (flipped || rotation > 0) {
          val matrix = Matrix()
          val centerX = bitmap.width / 2.0f
          val centerY = bitmap.height / 2.0f
          if (flipped) {
            matrix.postScale(-1.0f, 1.0f, centerX, centerY)
          }
          if (rotation > 0) {
            matrix.postRotate(rotation.toFloat(), centerX, centerY)
          }
          val bounds = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
          // After the flip and rotation about the centre, the mapped bounds can lie off origin;
          // translating by their top-left corner moves the image back to (0, 0).
          matrix.mapRect(bounds)
          val left = bounds.left
          if (left != 0.0f || bounds.top != 0.0f) {
            matrix.postTranslate(-left, -bounds.top)
          }
          // A 90 or 270 degree turn needs a target with width and height swapped.
          val transformed = if (rotation != 90 && rotation != 270) {
            Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
          } else {
            Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
          }
          Canvas(transformed).drawBitmap(bitmap, matrix, DecodeDefaults.paint)
          // The original is recycled only after it has been drawn into the new bitmap.
          bitmap.recycle()
          bitmap = transformed
        }
        val drawable = BitmapDrawable(context.resources, bitmap)
        // The flag is true when the image was sampled down or density-scaled, meaning the result
        // is not the source's full resolution.
        return DecodeResult(drawable, options.inSampleSize > 1 || options.inScaled)
      }

      18 -> {
        (receiver as TriggerImpl).fire(0)
        return Unit
      }

      19 -> {
        (receiver as View).performHapticFeedback(if (Build.VERSION.SDK_INT >= 30) 16 else 0)
        return Unit
      }

      // The page value is read as a Number and converted, so any numeric type is accepted.
      20 -> return ((receiver as PageState).currentPage.value as Number).toInt()
      21 -> {
        val viewModel = receiver as SocialViewModel
        viewModel.viewModelScope.launch(block = SocialTask(viewModel, null, 1))
        return Unit
      }

      else -> {
        val handler = receiver as PolymorphicHandler
        // Builds an open polymorphic descriptor with no type parameters, fills its elements
        // through ElementsBuilder, and wraps it with the handler's base class.
        val descriptor = DescriptorBuilders.build(
          "kotlinx.serialization.Polymorphic",
          DescriptorKinds.open,
          arrayOf<SerialDescriptor>(),
          ElementsBuilder(handler, 25)
        )
        val baseClass = handler.baseClass
        return ContextualDescriptor(descriptor, baseClass)
      }
    }
  }
}
