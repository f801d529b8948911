/*
 * Posts notifications for campaigns and web pushes and schedules periodic polling, all gated by an
 * opted_in flag in the monox_notification_prefs preferences. Both deliver methods end in
 * postNotification. It rechecks isOptedIn (the flag plus the current permission and channel
 * state), makes sure the channel exists, and assembles a platform Notification that opens
 * MainActivity with the message URL. Campaigns are deduplicated by a stored last-seen id that only
 * moves upward. Other web pushes are deduplicated by SHA-256 digests of their message ids, kept in
 * a newline-separated list cut to 100 entries. URLs are accepted only as HTTPS on
 * AllowedHosts.HOST, with no port and no user info.
 */
package unnamed;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;


import com.soldano.app.MainActivity;
import com.soldano.app.MonoxPollingWorker;
import com.soldano.app.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Posts opted-in promotional notifications and schedules polling for new ones.
 */
public final class PromoNotifier {
    /**
     * Shared instance. deliverCampaign and deliverWebPush are synchronized on whichever instance
     * they are called through, so calling both through this one serializes their read-check-write
     * of the dedup preferences.
     */
    public static final PromoNotifier INSTANCE = new PromoNotifier();

    /**
     * Used as the notify tag. Android keys a posted notification by tag and id together, so a
     * campaign and a web push with the same numeric id do not replace each other.
     */
    private static final String CAMPAIGN_TAG = "monox_campaign";
    private static final String WEB_TAG = "monox_web";

    /** Opt-in is explicit, persisted, and also requires the current Android notification permission. */
    public static boolean isOptedIn(Context context) {
        // A missing key reads as false, so a new install starts opted out.
        boolean optedIn = context.getSharedPreferences("monox_notification_prefs", Context.MODE_PRIVATE)
            .getBoolean("opted_in", false);
        // The stored flag alone is not enough: if the user later revokes the permission or blocks
        // the channel, this returns false while opted_in stays true.
        return optedIn && canPostNotifications(context);
    }

    public static void optIn(Context context) {
        // apply() updates the in-memory preferences at once and writes to disk later, so
        // schedulePolling below already reads opted_in as true.
        context.getSharedPreferences("monox_notification_prefs", Context.MODE_PRIVATE)
            .edit().putBoolean("opted_in", true).apply();
        schedulePolling(context);
    }

    public static void createChannel(Context context) {
        // Notification channels exist only from API 26; earlier versions post without one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // This id must equal builder.channelId in postNotification. Calling
        // createNotificationChannel again with an existing id is allowed, so posting and
        // scheduling can both call this every time.
        NotificationChannel channel = new NotificationChannel(
            "monox_new_arrivals",
            "\u062a\u0627\u0632\u0647\u200c\u0647\u0627\u06cc \u0632\u0646\u062a\u0648\u0631\u0627",
            NotificationManager.IMPORTANCE_DEFAULT
        );
        channel.setDescription("\u062e\u0628\u0631\u0647\u0627\u06cc \u06a9\u0627\u0644\u06a9\u0634\u0646\u200c\u0647\u0627 \u0648 \u0645\u062d\u0635\u0648\u0644\u0627\u062a \u062c\u062f\u06cc\u062f ZENTORA");
        // From API 26 sound and vibration come from the channel, which is why postNotification
        // clears them on the builder.
        channel.enableVibration(true);
        manager.createNotificationChannel(channel);
    }

    /**
     * Returns an HTTPS URL on the allowed host. A plain-HTTP URL on that host without port or
     * user info is upgraded to HTTPS; any other URL is rejected.
     */
    public static String normalizeHttpsUrl(String raw) {
        // An already valid HTTPS URL is returned in the form validateHttpsUrl produces.
        String https = validateHttpsUrl(raw);
        if (https != null) return https;

        Object parsed;
        try {
            // A null input is parsed as the empty string, which fails the scheme check below.
            String trimmed = raw != null ? StringExtensionsKt.trim(raw).toString() : null;
            parsed = Uri.parse(trimmed == null ? "" : trimmed);
        } catch (Throwable e) {
            // Any throwable from trimming or parsing is wrapped in FailureResult, which the next
            // line turns into a null Uri.
            parsed = new FailureResult(e);
        }
        Uri uri = (Uri) (parsed instanceof FailureResult ? null : parsed);
        if (uri == null || !DomainMatcher.matches(uri.getScheme(), "http") || !DomainMatcher.matches(uri.getHost(), AllowedHosts.HOST) ||
            uri.getPort() != -1 || uri.getUserInfo() != null) return null;
        Uri upgraded = uri.buildUpon().scheme("https").build();
        // The upgraded URL goes through the HTTPS check again, so both paths return strings of the
        // same form.
        return validateHttpsUrl(upgraded.toString());
    }

    /**
     * Accepts only a non-blank string whose scheme matches "https" under Strings.areEqual and
     * whose host passes DomainMatcher.matches against AllowedHosts.HOST, with no explicit port and
     * no user info. Anything else yields null, and the result is the parsed Uri's string form.
     */
    public static String validateHttpsUrl(String raw) {
        if (raw == null || StringExtensionsKt.isBlank(raw)) return null;
        Uri uri = UriUtil.parse(raw);
        if (!Strings.areEqual(uri.getScheme(), "https") || !DomainMatcher.matches(uri.getHost(), AllowedHosts.HOST) ||
            uri.getPort() != -1 || uri.getUserInfo() != null) return null;
        return uri.toString();
    }

    /**
     * Only the stored flag is checked, not the notification permission, so polling is scheduled
     * even while the permission is off; posting is gated again in postNotification.
     */
    public static void schedulePolling(Context context) {
        if (!context.getSharedPreferences("monox_notification_prefs", Context.MODE_PRIVATE)
            .getBoolean("opted_in", false)) return;
        // Ensures the channel exists before the worker can post through it.
        createChannel(context);
        LinkedHashSet triggerSet = new LinkedHashSet<>();
        // The only constraint given a value is RequiredNetwork.CONNECTED. The boolean flags are
        // false, the two long fields are -1 and the trigger set is empty.
        NetworkRequestSpec networkRequest = new NetworkRequestSpec(null);
        Set triggers = CollectionUtils.toSet(triggerSet);
        WorkConstraints constraints = new WorkConstraints(networkRequest, RequiredNetwork.CONNECTED, false, false,
            false, false, -1L, -1L, triggers);
        // Builds a periodic request that runs MonoxPollingWorker; its spec is edited in place
        // before build().
        WorkRequestBuilder requestBuilder = new WorkRequestBuilder(MonoxPollingWorker.class, (byte) 1);
        WorkSchedule schedule = requestBuilder.spec;
        // 15-minute interval with a 5-minute minimum flex
        schedule.intervalMillis = 900000L;
        // coerceIn(900000, 300000, 900000) yields 900000, so the flex window spans the whole
        // 15-minute interval.
        schedule.flexMillis = Strings.coerceIn(900000L, 300000L, 900000L);
        requestBuilder.spec.constraints = constraints;
        PeriodicRequest request = (PeriodicRequest) requestBuilder.build();

        // Installs below worker namespace 2 replace the existing periodic work instead of keeping it.
        SharedPreferences prefs = context.getSharedPreferences("monox_notification_prefs", Context.MODE_PRIVATE);
        // A missing key reads as 0, so an install that never stored worker_namespace takes the
        // replace path. Nothing in this method writes the key, so each call replaces the work
        // while the stored value stays below 2.
        boolean replaceLegacyWorker = prefs.getInt("worker_namespace", 0) < 2;
        String uniqueName = "monox_public_notifications_poll";
        WorkManagerHelper workManager = WorkManagerHelper.getInstance(context);
        PeriodicPolicy policy = replaceLegacyWorker
            ? PeriodicPolicy.CANCEL_AND_REENQUEUE
            : PeriodicPolicy.KEEP;
        WorkOperation operation;
        if (PeriodicPolicy.UPDATE == policy) {
            InboxManager inboxManager = (InboxManager) workManager.config.inboxManager;
            OrderedExecutor executor = (OrderedExecutor) workManager.taskExecutor.serialExecutor;
            operation = OperationLauncher.launch(inboxManager, "enqueueUniquePeriodic_monox_public_notifications_poll",
                executor, new TaskBlock(workManager, request, (byte) 6));
        } else {
            // KEEP leaves an already enqueued poll with the same unique name untouched. Every
            // other policy maps to REPLACE, which cancels that work and enqueues this request
            // instead.
            UniquePolicy workPolicy;
            if (PeriodicPolicy.KEEP == policy) {
                workPolicy = UniquePolicy.KEEP;
            } else {
                workPolicy = UniquePolicy.REPLACE;
            }
            List requests = Collections.singletonList(request);
            // Hands the single request, the unique name monox_public_notifications_poll and the
            // mapped policy to WorkPlaceholder. Repeated calls therefore target one named work
            // entry rather than stacking new ones.
            operation = new WorkPlaceholder(workManager, uniqueName, workPolicy, requests, 0).enqueue();
        }
        // Only on the replace path, a CompletionTask built from the context and the operation's
        // result future is added as a listener on that future. It runs on an InlineExecutor once
        // the enqueue settles.
        if (replaceLegacyWorker) {
            ResultFuture result = operation.result;
            CompletionTask task = new CompletionTask(context, result, (byte) 7);
            InlineExecutor listenerExecutor = new InlineExecutor((byte) 1);
            result.listeners.addListener(task, listenerExecutor);
        }
    }

    /**
     * Returns false when the user is not opted in or when the system refuses the post with a
     * SecurityException, and true once notify() has run. title and body are dereferenced for their
     * length, so both must be non-null. url is used as given; deliverWebPush checks it before
     * calling.
     */
    public static boolean postNotification(Context context, String tag, int id,
                                           String title, String body, String url,
                                           Long campaignId) {
        CharSequence bodyText = body;
        if (!isOptedIn(context)) return false;
        createChannel(context);
        Intent openIntent = new Intent(context, MainActivity.class);
        openIntent.setAction(Intent.ACTION_VIEW);
        openIntent.setData(Uri.parse(url));
        // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity in the task is brought to the
        // top and receives this intent through onNewIntent instead of being recreated. NEW_TASK is
        // needed because the intent is started from outside an activity.
        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Only campaigns carry this extra; web pushes pass null, so their intent has no campaign
        // id.
        if (campaignId != null) openIntent.putExtra("monox_campaign_id", (long) campaignId);
        // PendingIntent matching ignores extras, so the notification id is used as the request
        // code to keep separate PendingIntents for different ids. FLAG_UPDATE_CURRENT swaps in the
        // new extras when an id repeats, and from API 31 an explicit mutability flag such as
        // FLAG_IMMUTABLE is required.
        PendingIntent pending = PendingIntent.getActivity(
            context,
            id,
            openIntent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        // NotificationBuilder is filled field by field here and read back below, when the platform
        // Notification.Builder is assembled.
        NotificationBuilder builder = new NotificationBuilder();
        builder.actions = new ArrayList<>();
        builder.persons = new ArrayList<>();
        builder.invisibleActions = new ArrayList<>();
        builder.showWhen = true;
        Notification notification = new Notification();
        builder.notification = notification;
        builder.context = context;
        builder.channelId = "monox_new_arrivals";
        notification.when = System.currentTimeMillis();
        notification.audioStreamType = -1;
        builder.people = new ArrayList<>();
        builder.allowSystemContextualActions = true;
        notification.icon = R.drawable.ic_stat_monox;
        // Texts are capped at 5120 characters
        builder.contentTitle = title.length() > 5120 ? title.subSequence(0, 5120) : title;
        builder.contentText = body.length() > 5120 ? body.subSequence(0, 5120) : bodyText;
        NotificationStyle style = new NotificationStyle((byte) 10);
        style.bigText = body.length() > 5120 ? body.subSequence(0, 5120) : bodyText;
        builder.setStyle(style);

        // Any failure loading or converting the app icon is swallowed and leaves icon null, in
        // which case the notification gets no large icon.
        Bitmap icon = null;
        try {
            Drawable d = context.getPackageManager().getApplicationIcon(context.getPackageName());
            icon = Strings.toBitmap(d);
        } catch (Exception ignored) { }
        IconCompat largeIcon;
        if (icon == null) {
            largeIcon = null;
        } else {
            Context iconContext = builder.context;
            // Before API 27 the large icon is scaled down to the platform maximum size
            if (Build.VERSION.SDK_INT < 27) {
                Resources resources = iconContext.getResources();
                int maxWidth = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_width);
                int maxHeight = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_height);
                if (icon.getWidth() > maxWidth || icon.getHeight() > maxHeight) {
                    // The smaller ratio is used so both sides fit. For example, a 256x128 icon
                    // with a 64x64 limit gives min(0.25, 0.5) = 0.25 and a 64x32 result.
                    // Math.max(1, ...) stops a zero width or height from dividing by zero.
                    double scale = Math.min((double) maxWidth / Math.max(1, icon.getWidth()),
                            (double) maxHeight / Math.max(1, icon.getHeight()));
                    icon = Bitmap.createScaledBitmap(icon, (int) Math.ceil(icon.getWidth() * scale),
                            (int) Math.ceil(icon.getHeight() * scale), true);
                }
            }
            // Field a set to 1 is the value the resolveIcon switch turns into
            // Icon.createWithBitmap of field b. Field h set to IconCompat.k is the value that
            // switch treats as "no tint mode".
            largeIcon = new IconCompat();
            largeIcon.c = null;
            largeIcon.d = null;
            largeIcon.e = 0;
            largeIcon.f = 0;
            largeIcon.g = null;
            largeIcon.h = IconCompat.k;
            largeIcon.i = null;
            largeIcon.a = 1;
            largeIcon.b = icon;
        }
        builder.largeIcon = largeIcon;
        builder.contentIntent = pending;
        // 0x10 is the bit read back below for setAutoCancel, so tapping the notification dismisses
        // it.
        builder.notification.flags |= 0x10;
        // "promo" is the string value of Notification.CATEGORY_PROMO.
        builder.category = "promo";
        new ArrayList<>();
        Bundle mergedExtras = new Bundle();
        Context builderContext = builder.context;
        ArrayList people = builder.people;
        ArrayList persons = builder.persons;
        String channelId = builder.channelId;
        ArrayList invisibleActions = builder.invisibleActions;
        int sdk = Build.VERSION.SDK_INT;
        Notification.Builder platformBuilder;
        // Only the API 26 builder takes the channel id; earlier builders have no channel.
        if (sdk >= 26) {
            platformBuilder = NotificationApi26.newBuilder(builderContext, channelId);
        } else {
            platformBuilder = new Notification.Builder(builderContext);
        }
        Notification base = builder.notification;
        // Copies the base Notification into the platform builder. Apart from when, the small icon
        // and the auto-cancel bit set above, these fields keep the values of a freshly constructed
        // Notification.
        platformBuilder.setWhen(base.when).setSmallIcon(base.icon, base.iconLevel).setContent(base.contentView)
                .setTicker(base.tickerText, null).setVibrate(base.vibrate)
                .setLights(base.ledARGB, base.ledOnMS, base.ledOffMS)
                .setOngoing((base.flags & 2) != 0).setOnlyAlertOnce((base.flags & 8) != 0)
                .setAutoCancel((base.flags & 0x10) != 0).setDefaults(base.defaults)
                .setContentTitle(builder.contentTitle)
                .setContentText(builder.contentText).setContentInfo(null).setContentIntent(builder.contentIntent)
                .setDeleteIntent(base.deleteIntent)
                .setFullScreenIntent(null, (base.flags & 0x80) != 0).setNumber(0).setProgress(0, 0, false);
        // Converts the IconCompat into a platform Icon according to its type field. The large icon
        // built above is either null or of type 1.
        IconCompat iconCompat = builder.largeIcon;
        Icon platformIcon;
        resolveIcon: {
            if (iconCompat == null) {
                platformIcon = null;
            } else {
                int type = iconCompat.a;
                switch (type) {
                    case -1:
                        platformIcon = (Icon) iconCompat.b;
                        break resolveIcon;
                    case 1:
                        platformIcon = Icon.createWithBitmap((Bitmap) iconCompat.b);
                        break;
                    case 2: {
                        String resPackage;
                        if (type == -1) {
                            Object source = iconCompat.b;
                            if (sdk >= 28) {
                                resPackage = IconApi28.getResPackage(source);
                            } else {
                                try {
                                    resPackage = (String) source.getClass().getMethod("getResPackage", null)
                                            .invoke(source, null);
                                } catch (IllegalAccessException e) {
                                    Log.e("IconCompat", "Unable to get icon package", e);
                                    resPackage = null;
                                } catch (InvocationTargetException e) {
                                    Log.e("IconCompat", "Unable to get icon package", e);
                                    resPackage = null;
                                } catch (NoSuchMethodException e) {
                                    Log.e("IconCompat", "Unable to get icon package", e);
                                    resPackage = null;
                                }
                            }
                        } else {
                            if (type != 2) {
                                String message = "called getResPackage() on " + iconCompat;
                                throw new IllegalStateException(message);
                            }
                            String packageName = iconCompat.j;
                            resPackage = packageName != null && !TextUtils.isEmpty(packageName)
                                    ? iconCompat.j
                                    : ((String) iconCompat.b).split(":", -1)[0];
                        }
                        platformIcon = Icon.createWithResource(resPackage, iconCompat.e);
                        break;
                    }
                    case 3:
                        platformIcon = Icon.createWithData((byte[]) iconCompat.b, iconCompat.e, iconCompat.f);
                        break;
                    case 4:
                        platformIcon = Icon.createWithContentUri((String) iconCompat.b);
                        break;
                    case 5: {
                        Object source = iconCompat.b;
                        if (sdk >= 26) {
                            platformIcon = NotificationApi26.createAdaptiveIcon((Bitmap) source);
                            break;
                        }
                        platformIcon = Icon.createWithBitmap(IconCompat.a((Bitmap) source));
                        break;
                    }
                    case 6:
                        if (sdk >= 30) {
                            platformIcon = IconApi30.createAdaptiveIconFromUri(iconCompat.b());
                            break;
                        }
                        if (builderContext != null) {
                            Uri uri = iconCompat.b();
                            String scheme = uri.getScheme();
                            InputStream stream;
                            if (!"content".equals(scheme) && !"file".equals(scheme)) {
                                try {
                                    String path = (String) iconCompat.b;
                                    File file = new File(path);
                                    stream = new FileInputStream(file);
                                } catch (FileNotFoundException e) {
                                    Log.w("IconCompat", "Unable to load image from path: " + uri, e);
                                    stream = null;
                                }
                            } else {
                                try {
                                    stream = builderContext.getContentResolver().openInputStream(uri);
                                } catch (Exception e) {
                                    Log.w("IconCompat", "Unable to load image from URI: " + uri, e);
                                    stream = null;
                                }
                            }
                            if (stream != null) {
                                if (Build.VERSION.SDK_INT >= 26) {
                                    platformIcon = NotificationApi26.createAdaptiveIcon(BitmapFactory.decodeStream(stream));
                                    break;
                                }
                                platformIcon = Icon.createWithBitmap(IconCompat.a(BitmapFactory.decodeStream(stream)));
                                break;
                            }
                            Errors.illegalStateForUri(iconCompat.b(), "Cannot load adaptive icon from uri: ");
                            return false;
                        }
                        Errors.illegalArgumentForUri(iconCompat.b(),
                                "Context is required to resolve the file uri of the icon: ");
                        return false;
                    default:
                        Errors.illegalArgument("Unknown type");
                        return false;
                }
                // For the large icon built above, g is null and h equals IconCompat.k, so neither
                // tint step changes it.
                ColorStateList tintList = iconCompat.g;
                if (tintList != null) {
                    platformIcon.setTintList(tintList);
                }
                PorterDuff.Mode tintMode = iconCompat.h;
                if (tintMode != IconCompat.k) {
                    platformIcon.setTintMode(tintMode);
                }
            }
        }
        // A null Icon leaves the notification without a large icon.
        platformBuilder.setLargeIcon(platformIcon);
        platformBuilder.setSubText(null).setUsesChronometer(false).setPriority(0);
        Iterator actionIterator = builder.actions.iterator();
        // builder.actions was set to an empty list above, so this branch, which finishes building
        // and posting, is the one taken.
        if (!actionIterator.hasNext()) {
            Bundle builderExtras = builder.extras;
            if (builderExtras != null) {
                mergedExtras.putAll(builderExtras);
            }
            platformBuilder.setShowWhen(builder.showWhen);
            platformBuilder.setLocalOnly(false);
            platformBuilder.setGroup(null);
            platformBuilder.setSortKey(null);
            platformBuilder.setGroupSummary(false);
            platformBuilder.setCategory(builder.category);
            // Color 0 is COLOR_DEFAULT, visibility 0 is VISIBILITY_PRIVATE, and the priority 0 set
            // above is PRIORITY_DEFAULT.
            platformBuilder.setColor(0);
            platformBuilder.setVisibility(0);
            platformBuilder.setPublicVersion(null);
            // This sound is cleared again on API 26+ because a channel id is set, as below.
            platformBuilder.setSound(base.sound, base.audioAttributes);
            // Before API 28, persons are merged into the people list through CompactSet. persons
            // starts empty here, so people ends up an empty list.
            if (sdk < 28) {
                ArrayList personList;
                if (persons == null) {
                    personList = null;
                } else {
                    int size = persons.size();
                    personList = new ArrayList<>(size);
                    Iterator personIterator = persons.iterator();
                    if (personIterator.hasNext()) {
                        personIterator.next();
                        Errors.fail();
                        return false;
                    }
                }
                if (personList != null) {
                    if (people == null) {
                        people = personList;
                    } else {
                        int size = personList.size();
                        int capacity = people.size() + size;
                        CompactSet merged = new CompactSet(capacity);
                        merged.addAll(personList);
                        merged.addAll(people);
                        people = new ArrayList<>(merged);
                    }
                }
            }
            if (people != null && !people.isEmpty()) {
                int size = people.size();
                int index = 0;
                while (index < size) {
                    Object person = people.get(index);
                    index++;
                    // Each people entry is passed to addPerson as a String.
                    platformBuilder.addPerson((String) person);
                }
            }
            if (invisibleActions.size() > 0) {
                Bundle carExtras = builder.extras;
                if (carExtras == null) {
                    carExtras = new Bundle();
                    builder.extras = carExtras;
                }
                Bundle carExtensions = carExtras.getBundle("android.car.EXTENSIONS");
                if (carExtensions == null) {
                    carExtensions = new Bundle();
                }
                Bundle carExtensionsCopy = new Bundle(carExtensions);
                Bundle invisibleBundle = new Bundle();
                if (invisibleActions.size() > 0) {
                    Integer.toString(0);
                    if (invisibleActions.get(0) == null) {
                        new Bundle();
                        throw null;
                    }
                    Errors.fail();
                    return false;
                }
                carExtensions.putBundle("invisible_actions", invisibleBundle);
                carExtensionsCopy.putBundle("invisible_actions", invisibleBundle);
                Bundle extrasForCar = builder.extras;
                if (extrasForCar == null) {
                    extrasForCar = new Bundle();
                    builder.extras = extrasForCar;
                }
                extrasForCar.putBundle("android.car.EXTENSIONS", carExtensions);
                mergedExtras.putBundle("android.car.EXTENSIONS", carExtensionsCopy);
            }
            platformBuilder.setExtras(builder.extras);
            platformBuilder.setRemoteInputHistory((CharSequence[]) null);
            int apiLevel = Build.VERSION.SDK_INT;
            if (apiLevel >= 26) {
                NotificationApi26.resetBadgeIconType(platformBuilder);
                NotificationApi26.resetSettingsText(platformBuilder);
                NotificationApi26.resetShortcutId(platformBuilder);
                NotificationApi26.resetTimeout(platformBuilder);
                NotificationApi26.resetGroupAlertBehavior(platformBuilder);
                // With a channel, sound, vibration and lights come from the channel
                if (!TextUtils.isEmpty(channelId)) {
                    // channelId is always monox_new_arrivals here, so on API 26+ the sound,
                    // defaults, lights and vibration copied earlier are all discarded.
                    platformBuilder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
                }
            }
            if (apiLevel >= 28) {
                Iterator personIterator = persons.iterator();
                if (personIterator.hasNext()) {
                    personIterator.next();
                    Errors.fail();
                    return false;
                }
            }
            if (apiLevel >= 29) {
                // allowSystemContextualActions was set to true above, so the system may add its
                // own contextual actions to this notification.
                NotificationApi29.setAllowSystemContextualActions(platformBuilder, builder.allowSystemContextualActions);
                NotificationApi29.clearBubbleMetadata(platformBuilder);
            }
            if (apiLevel >= 36) {
                NotificationApi36.applyDefaults(platformBuilder);
            }
            NotificationStyle builderStyle = builder.style;
            // When a style is present, the body is rendered through Notification.BigTextStyle, so
            // the expanded notification shows the full capped text rather than one line.
            if (builderStyle != null) {
                new Notification.BigTextStyle(platformBuilder).setBigContentTitle(null)
                        .bigText(builderStyle.bigText);
            }
            Notification built;
            if (apiLevel >= 26) {
                built = platformBuilder.build();
            } else {
                built = platformBuilder.build();
            }
            if (builderStyle != null) {
                // Stores the androidx BigTextStyle class name under the compat template key, which
                // androidx NotificationCompat reads when recovering a style from a posted
                // notification.
                BaseBundle builtExtras = built.extras;
                if (builtExtras != null) {
                    builtExtras.putString("androidx.core.app.extra.COMPAT_TEMPLATE",
                            "androidx.core.app.NotificationCompat$BigTextStyle");
                }
            }

            try {
                NotificationManager manager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // notify with the same tag and id replaces an earlier notification instead of
                // adding a second one.
                manager.notify(tag, id, built);
                return true;
            } catch (SecurityException permissionRevoked) {
                return false;
            }
        }
        actionIterator.next();
        Errors.fail();
        return false;
    }

    /**
     * Three gates must all pass: the POST_NOTIFICATIONS runtime permission on API 33+,
     * notifications enabled for the app, and on API 26+ a channel whose importance is not NONE.
     */
    public static boolean canPostNotifications(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        if (!new NotificationManagerWrapper(context).manager.areNotificationsEnabled()) return false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return true;
        Object service = context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationManager manager = (NotificationManager) service;
        NotificationChannel channel = PlatformCompat.getNewArrivalsChannel(manager);
        // A null channel counts as allowed. postNotification calls createChannel before posting,
        // so the channel exists by the time anything is shown.
        return channel == null || channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }

    /**
     * Saves the campaign even when notifications are not enabled, then posts it only if both
     * opt-in and Android permission allow it.
     */
    public final synchronized boolean deliverCampaign(Context context, Campaign campaign) {
        // IntroUrls.of(campaign) is handed to the inbox before any gate. The campaign is therefore
        // saved even when it is a duplicate or cannot be shown.
        InboxManager.KIND_FOUR.mergeMessages(context, IntroUrls.of(campaign), false);
        if (!isOptedIn(context)) return false;
        SharedPreferences prefs = context.getSharedPreferences("monox_notification_prefs", Context.MODE_PRIVATE);
        long lastSeen = prefs.getLong("campaign_last_seen_id", 0L);
        // Ids at or below the last posted one count as already delivered and return true without
        // posting. Example: with campaign_last_seen_id at 42, id 40 returns true silently, while
        // id 43 is posted and the stored value becomes 43. A lower id that arrives after a higher
        // one is never shown.
        if (campaign.id <= lastSeen) return true;
        boolean delivered = postNotification(
            context,
            CAMPAIGN_TAG,
            Long.hashCode(campaign.id) & Integer.MAX_VALUE,
            campaign.title,
            campaign.body,
            campaign.url,
            campaign.id
        );
        // Written only after a successful post, so a refused post is tried again on the next
        // delivery. commit() writes synchronously before returning.
        if (delivered) prefs.edit().putLong("campaign_last_seen_id", campaign.id).commit();
        return delivered;
    }

    /** Returns true when the message was posted now or had been delivered before. */
    public final synchronized boolean deliverWebPush(Context context, String messageId,
                                                     String title, String body,
                                                     String rawUrl) throws IOException,
        NoSuchAlgorithmException {
        // Opt-in and the URL are checked before any dedup state is read, so a rejected message is
        // neither posted nor recorded.
        if (!isOptedIn(context)) return false;
        if (validateHttpsUrl(rawUrl) == null) return false;
        String campaignPrefix = "campaign:";
        Long campaignId = null;
        // A message id such as campaign:42 is parsed to 42 and routed to deliverCampaign with the
        // same title, body and URL. A suffix that parses to null or to 0 or less falls through to
        // the web path, keyed by the whole message id.
        if (messageId.startsWith(campaignPrefix)) {
            String id = StringExtensionsKt.removePrefix(messageId, campaignPrefix);
            campaignId = LongParser.parseOrNull(id);
        }
        if (campaignId != null && campaignId.longValue() > 0) {
            return deliverCampaign(context, new Campaign(campaignId.longValue(), title, body, rawUrl));
        }
        SharedPreferences prefs = context.getSharedPreferences("monox_notification_prefs", Context.MODE_PRIVATE);
        // The dedup key is the SHA-256 of the UTF-8 message id written as lowercase hex. Its 32
        // bytes become 64 characters, two per byte, and %02x formats a negative byte such as -1 as
        // ff. The separator and affixes appended are empty strings.
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        byte[] bytes = messageId.getBytes(Encodings.UTF_8);
        byte[] rawBytes = md.digest(bytes);
        final StringBuilder hexDest = new StringBuilder();
        hexDest.append((CharSequence) "");
        int preIndex = 0;
        for (byte item : rawBytes) {
            preIndex++;
            if (preIndex > 1) {
                hexDest.append((CharSequence) "");
            }
            String format1 = String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(item)}, 1));
            hexDest.append((CharSequence) format1);
        }
        hexDest.append((CharSequence) "");
        String digest = hexDest.toString();

        String recentRaw = prefs.getString("web_delivered", "");
        // The stored list is newline-separated. Blank entries are dropped, so the empty default
        // yields no previous digests.
        Iterable previousElements = StringExtensionsKt.split(recentRaw != null ? recentRaw : "", new char[]{'\n'});
        List<Object> previous = new ArrayList<Object>();
        for (Object next : previousElements) {
            Object it = next;
            if (!StringExtensionsKt.isBlank((String) it)) previous.add(next);
        }
        // A recorded digest means the message was delivered before, so this returns true without
        // posting again.
        if (previous.contains(digest)) return true;
        boolean delivered = postNotification(
            context,
            WEB_TAG,
            messageId.hashCode() & Integer.MAX_VALUE,
            title,
            body,
            rawUrl,
            null
        );
        if (delivered) {
            SharedPreferences.Editor editor = prefs.edit();
            // Appends the new digest after the previous ones and passes the list through
            // CollectionUtils.limitTo with 100. The result is then joined with newlines and
            // committed synchronously.
            List<Object> elements = new ArrayList<>(previous.size() + 1);
            elements.addAll(previous);
            elements.add(digest);
            List<Object> recent = CollectionUtils.limitTo(elements, 100);
            editor.putString("web_delivered", CollectionUtils.joinToString(recent, "\n", null, null, null, 62)).commit();
        }
        return delivered;
    }
}
