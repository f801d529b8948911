/*
 * Keeps a small inbox of messages as a JSON array in SharedPreferences and also supplies several
 * unrelated platform callbacks, with the per-instance kind byte choosing between behaviours. Reads
 * go through loadMessages, which parses the stored array, drops invalid entries, keeps the first
 * occurrence of each id and returns a sorted list. mergeMessages and markRead both start from that
 * loaded list, build a new one and hand it to saveMessages, which writes only when the serialized
 * text changes. The inbox methods are synchronized on the instance, so read-modify-write cycles
 * through the same instance do not interleave. The remaining methods wrap a database configuration
 * in an open helper, refuse WebView provider calls, rewrite WorkSpec enqueue columns, and log
 * install result codes.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One class serves many callback roles; the shared instances below differ only in kind, which
 * resetPeriodCount, logDiagnostic and logResult switch on.
 */
public class InboxManager implements OpenHelperFactory, WebViewFactoryDelegate, ResultCallback2, ConfigFactory, DiagnosticsLogger {
    public static final InboxManager KIND_ZERO = new InboxManager((byte) 0);
    public static final InboxManager KIND_ONE = new InboxManager((byte) 1);
    public static final String[] EMPTY_STRINGS = new String[0];
    public static final InboxManager KIND_THREE = new InboxManager((byte) 3);
    public static final InboxManager KIND_FOUR = new InboxManager((byte) 4);
    public static final InboxManager KIND_FIVE = new InboxManager((byte) 5);
    public static final InboxManager KIND_SIX = new InboxManager((byte) 6);
    public static final InboxManager KIND_SEVEN = new InboxManager((byte) 7);
    public static final InboxManager KIND_EIGHT = new InboxManager((byte) 8);
    /**
     * Set once in the constructor and never changed; it only picks a branch in the switch-based
     * methods.
     */
    public final byte kind;

    public InboxManager(byte b) {
        this.kind = b;
    }

    /**
     * Intentionally empty: there is no state to reset.
     */
    private final void resetState() {
    }

    /**
     * Ignores every event and argument.
     */
    private final void handleEvent(int i, Object obj) {
    }

    /**
     * Serializes the id, title, body, url, receivedAt and read fields of each message in list
     * order. It is static and not synchronized, so markRead and mergeMessages call it while they
     * already hold the instance lock.
     */
    public static void saveMessages(Context context, List list) {
        try {
            JSONArray jSONArray = new JSONArray();
            for (InboxMessage inboxMessage : (List<InboxMessage>) list) {
                jSONArray.put(new JSONObject().put("id", inboxMessage.id).put("title", inboxMessage.title).put("body", inboxMessage.body).put("url", inboxMessage.url)
                        .put("receivedAt", inboxMessage.receivedAt).put("read", inboxMessage.read));
            }
            String str = jSONArray.toString();
            SharedPreferences sharedPreferences = context.getSharedPreferences("monox_public_inbox_v1", 0);
            // A missing stored value is null and never equals the new text, so the first save
            // always writes. Identical text skips the edit, and apply() persists asynchronously.
            if (!Strings.areEqual(sharedPreferences.getString("messages", null), str)) {
                sharedPreferences.edit().putString("messages", str).apply();
            }
        } catch (Throwable th) {
            // Any failure, such as a JSONException from put, escapes unchecked through rethrow
            // instead of being swallowed.
            throw rethrow(th);
        }
    }

    /**
     * Does nothing with the event, whatever the flag.
     */
    @Override
    public void dispatch(Event event, boolean z) {
    }

    @Override
    public OpenHelper wrap(DatabaseConfiguration databaseConfiguration) {
        // Copies the five configuration fields straight into a new helper; no defaults are applied
        // here.
        return new FrameworkOpenHelper(databaseConfiguration.context, databaseConfiguration.name, databaseConfiguration.callback, databaseConfiguration.useNoBackup, databaseConfiguration.allowDataLoss);
    }

    public Signature[] getSignatures(PackageManager packageManager, String str) throws PackageManager.NameNotFoundException {
        // GET_SIGNATURES is needed for packageInfo.signatures to be filled in. An unknown package
        // name throws NameNotFoundException to the caller.
        PackageInfo packageInfo = packageManager.getPackageInfo(str, PackageManager.GET_SIGNATURES);
        return packageInfo.signatures;
    }

    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        // Always throws, so no WebView provider is ever created through this instance.
        throw new UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily");
    }

    @Override
    public String[] getNames() {
        // Returns the shared zero-length array, so callers never get null.
        return EMPTY_STRINGS;
    }

    /**
     * Finds the first message with id j that is still unread and only then rebuilds and saves the
     * list. If the id is absent or already read, nothing is written.
     */
    public synchronized void markRead(Context context, long j) {
        // Acts as a null check: a null context fails here with NullPointerException before any
        // preferences access.
        context.getClass();
        List listLoadMessages = loadMessages(context);
        if (!listLoadMessages.isEmpty()) {
            Iterator it = listLoadMessages.iterator();
            while (true) {
                if (it.hasNext()) {
                    InboxMessage inboxMessage = (InboxMessage) it.next();
                    if (inboxMessage.id == j && !inboxMessage.read) {
                        ArrayList arrayList = new ArrayList(CollectionUtils.toCollection(listLoadMessages));
                        Iterator it2 = listLoadMessages.iterator();
                        while (it2.hasNext()) {
                            InboxMessage inboxMessage2 = (InboxMessage) it2.next();
                            if (inboxMessage2.id == j) {
                                // Messages are replaced, not mutated. The copy keeps every field
                                // of the original and only sets read to true.
                                inboxMessage2 = new InboxMessage(inboxMessage2.id, inboxMessage2.title, inboxMessage2.body, inboxMessage2.url, inboxMessage2.receivedAt, true);
                            }
                            arrayList.add(inboxMessage2);
                        }
                        saveMessages(context, arrayList);
                        return;
                    }
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Returns validated messages from the stored JSON. Unparseable storage yields an empty list
     * instead of an exception.
     */
    public synchronized List loadMessages(Context context) {
        JSONArray jSONArray;
        Object value;
        String strUrl;
        context.getClass();
        // A missing key falls back to "[]", which parses to an empty array and so an empty result.
        String string = context.getSharedPreferences("monox_public_inbox_v1", 0).getString("messages", "[]");
        try {
            value = new JSONArray(string != null ? string : "");
        } catch (Throwable th) {
            // Parse errors are captured as a FailureResult value and turned into the empty-list return
            // below.
            value = new FailureResult(th);
        }
        if (value instanceof FailureResult) {
            jSONArray = null;
        } else {
            jSONArray = (JSONArray) value;
        }
        if (jSONArray == null) {
            return EmptyItems.INSTANCE;
        }
        ArrayList arrayList = new ArrayList();
        // Caps the scan at 50 entries: with 80 stored, only indexes 0 through 49 are examined and
        // the rest are ignored.
        int iMin = Math.min(jSONArray.length(), 50);
        for (int i = 0; i < iMin; i++) {
            JSONObject jSONObjectOptJSONObject = jSONArray.optJSONObject(i);
            if (jSONObjectOptJSONObject != null) {
                long jOptLong = jSONObjectOptJSONObject.optLong("id");
                // optLong gives 0 for a missing or non-numeric id, so such entries, and any with a
                // negative id, are dropped.
                Long lValueOf = jOptLong > 0 ? Long.valueOf(jOptLong) : null;
                if (lValueOf != null) {
                    long jLongValue = lValueOf.longValue();
                    String strOptString = jSONObjectOptJSONObject.optString("url");
                    if (strOptString == null || StringExtensionsKt.isBlank(strOptString)) {
                        strUrl = null;
                    } else {
                        Uri uri = Uri.parse(StringExtensionsKt.trim(strOptString).toString());
                        if (Strings.areEqual(uri.getScheme(), "https") && DomainMatcher.matches(uri.getHost(), AllowedHosts.HOSTS) && uri.getPort() == -1 && uri.getUserInfo() == null) {
                            strUrl = uri.toString();
                        } else {
                            strUrl = null;
                        }
                    }
                    if (strUrl != null) {
                        String strOptString2 = jSONObjectOptJSONObject.optString("title");
                        // optString returns an empty string rather than null for a missing key, so
                        // this null check passes and a missing title becomes blank and is dropped
                        // below.
                        strOptString2.getClass();
                        // Title and body are cut to 100 and 500 characters before the blank check,
                        // and the message keeps the cut text.
                        String strTruncate = StringExtensionsKt.truncate(100, strOptString2);
                        String strOptString3 = jSONObjectOptJSONObject.optString("body");
                        strOptString3.getClass();
                        String strTruncate2 = StringExtensionsKt.truncate(500, strOptString3);
                        // Entries with a blank title or body, or a url longer than 4096
                        // characters, are skipped silently.
                        if (!StringExtensionsKt.isBlank(strTruncate) && !StringExtensionsKt.isBlank(strTruncate2) && strUrl.length() <= 4096) {
                            arrayList.add(new InboxMessage(jLongValue, strTruncate, strTruncate2, strUrl, jSONObjectOptJSONObject.optLong("receivedAt"), jSONObjectOptJSONObject.optBoolean("read")));
                        }
                    }
                }
            }
        }
        ArrayList arrayList2 = new ArrayList();
        HashSet hashSet = new HashSet();
        int size = arrayList.size();
        for (int i2 = 0; i2 < size; i2++) {
            InboxMessage inboxMessage = (InboxMessage) arrayList.get(i2);
            // HashSet.add returns false for an id already seen, so only the first entry with each
            // id survives. This is decided in stored order, before sorting.
            if (hashSet.add(Long.valueOf(inboxMessage.id))) {
                arrayList2.add(inboxMessage);
            }
        }
        // The order comes from SortComparator kind 1, which differs from the kind 2 comparator
        // used when merging.
        return CollectionUtils.sorted(arrayList2, new SortComparator((byte) 1));
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        // Always throws, like createWebView, so no statics object is handed out.
        throw new UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily");
    }

    /**
     * Kind 10 resets period_count on periodic rows that have been enqueued, then stamps the
     * current time on periodic rows never enqueued. Every other kind marks never-enqueued rows
     * with -1.
     */
    public void resetPeriodCount(SupportDatabase supportDatabase) {
        switch (this.kind) {
            case 10: {
                supportDatabase.execSql("UPDATE workspec SET period_count = 1 WHERE last_enqueue_time <> 0 AND interval_duration <> 0");
                ContentValues contentValues = new ContentValues(1);
                contentValues.put("last_enqueue_time", Long.valueOf(System.currentTimeMillis()));
                Object[] whereArgs = new Object[0];
                if (contentValues.size() != 0) {
                    int size = contentValues.size();
                    // Bind slots hold the SET values first, then the where arguments. Here that is
                    // one value and no arguments, so total is 1.
                    int total = whereArgs.length + size;
                    Object[] bindArgs = new Object[total];
                    StringBuilder sql = new StringBuilder("UPDATE ");
                    // The conflict clause at index 3 of CONFLICT_VALUES goes between UPDATE and
                    // the table name.
                    sql.append(SupportDatabase.CONFLICT_VALUES[3]);
                    sql.append("WorkSpec SET ");
                    int index = 0;
                    for (String key : contentValues.keySet()) {
                        // Assignments after the first are separated by commas, for example
                        // "a=?,b=?".
                        sql.append(index > 0 ? "," : "");
                        sql.append(key);
                        bindArgs[index] = contentValues.get(key);
                        sql.append("=?");
                        index++;
                    }
                    // Where arguments follow the values so that array order matches the order of
                    // the placeholders in the SQL text.
                    for (int k = size; k < total; k++) {
                        bindArgs[k] = whereArgs[k - size];
                    }
                    // The condition is a non-empty literal, so the WHERE clause is always
                    // appended.
                    if (!TextUtils.isEmpty("last_enqueue_time = 0 AND interval_duration <> 0 ")) {
                        sql.append(" WHERE last_enqueue_time = 0 AND interval_duration <> 0 ");
                    }
                    FrameworkStatement compiled = supportDatabase.compileStatement(sql.toString());
                    // Bind positions are 1-based.
                    int position = 0;
                    while (position < total) {
                        Object arg = bindArgs[position];
                        // Incrementing before binding turns array index 0 into SQLite position 1.
                        position++;
                        if (arg == null) {
                            ((FrameworkProgram) compiled).bindNull(position);
                            continue;
                        }
                        if (arg instanceof byte[]) {
                            byte[] bytes = (byte[]) arg;
                            ((FrameworkProgram) compiled).delegate.bindBlob(position, bytes);
                            continue;
                        }
                        if (arg instanceof Float) {
                            // Float and Double are both bound as double, and Integer, Short and
                            // Byte are widened to long below.
                            double floatValue = ((Number) arg).floatValue();
                            ((FrameworkProgram) compiled).bindDouble(position, floatValue);
                            continue;
                        }
                        if (arg instanceof Double) {
                            double doubleValue = ((Number) arg).doubleValue();
                            ((FrameworkProgram) compiled).bindDouble(position, doubleValue);
                            continue;
                        }
                        if (arg instanceof Long) {
                            long longValue = ((Number) arg).longValue();
                            ((FrameworkProgram) compiled).bindLong(position, longValue);
                            continue;
                        }
                        if (arg instanceof Integer) {
                            long intValue = ((Number) arg).intValue();
                            ((FrameworkProgram) compiled).bindLong(position, intValue);
                            continue;
                        }
                        if (arg instanceof Short) {
                            long shortValue = ((Number) arg).shortValue();
                            ((FrameworkProgram) compiled).bindLong(position, shortValue);
                            continue;
                        }
                        if (arg instanceof Byte) {
                            long byteValue = ((Number) arg).byteValue();
                            ((FrameworkProgram) compiled).bindLong(position, byteValue);
                            continue;
                        }
                        if (arg instanceof String) {
                            String str = (String) arg;
                            ((FrameworkProgram) compiled).delegate.bindString(position, str);
                            continue;
                        }
                        if (!(arg instanceof Boolean)) {
                            // Any other type, such as a Character or a List, stops the update with
                            // IllegalArgumentException before anything executes.
                            throw new IllegalArgumentException("Cannot bind " + arg + " at index " + position
                                    + " Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String");
                        }
                        // Booleans are stored as 1 or 0.
                        long boolValue = ((Boolean) arg).booleanValue() ? 1L : 0L;
                        ((FrameworkProgram) compiled).bindLong(position, boolValue);
                    }
                    // Runs the update; the affected-row count is discarded.
                    compiled.statement.executeUpdateDelete();
                } else {
                    Errors.fail("Empty values");
                }
                break;
            }
            default:
                supportDatabase.execSql("UPDATE WorkSpec SET `last_enqueue_time` = -1 WHERE `last_enqueue_time` = 0");
                break;
        }
    }

    /**
     * Folds incoming campaigns into the stored inbox. Valid campaigns overwrite or add the entry
     * with the same id, then the result is sorted, trimmed to 50 and saved.
     */
    public synchronized void mergeMessages(Context context, List list, boolean z) {
        long j2;
        boolean z2;
        context.getClass();
        Iterable iterableLoadMessages = loadMessages(context);
        int capacity = MapUtils.mapCapacity(CollectionUtils.toCollection(iterableLoadMessages));
        // LinkedHashMap keeps the loaded order; the initial capacity is never below 16.
        Map map = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        for (Object next : iterableLoadMessages) {
            map.put(Long.valueOf(((InboxMessage) next).id), next);
        }
        LinkedHashMap linkedHashMap3 = new LinkedHashMap(map);
        // One timestamp is taken for the whole call, so all new messages in a batch share the same
        // receivedAt.
        long jCurrentTimeMillis = System.currentTimeMillis();
        Iterator it2 = list.iterator();
        while (it2.hasNext()) {
            Campaign campaign = (Campaign) it2.next();
            String strUrl = null;
            if (!StringExtensionsKt.isBlank(campaign.url)) {
                Uri uri = Uri.parse(StringExtensionsKt.trim(campaign.url).toString());
                if (Strings.areEqual(uri.getScheme(), "https") && DomainMatcher.matches(uri.getHost(), AllowedHosts.HOSTS) && uri.getPort() == -1 && uri.getUserInfo() == null) {
                    strUrl = uri.toString();
                }
            }
            // Campaigns with a rejected url, a non-positive id, a blank title or body, or a url
            // over 4096 characters are skipped, the same rules loadMessages applies.
            if (strUrl == null || campaign.id <= 0 || StringExtensionsKt.isBlank(campaign.title) || StringExtensionsKt.isBlank(campaign.body) || strUrl.length() > 4096) {
                continue;
            }
            InboxMessage inboxMessage3 = (InboxMessage) linkedHashMap3.get(Long.valueOf(campaign.id));
            Long lValueOf3 = Long.valueOf(campaign.id);
            long j = campaign.id;
            String strTruncate = StringExtensionsKt.truncate(100, campaign.title);
            String strTruncate2 = StringExtensionsKt.truncate(500, campaign.body);
            // An existing entry keeps its receivedAt and read state while its text and url are
            // refreshed. For example, a stored id 7 with receivedAt 1000 and read true stays at
            // 1000 and read after an update. A new id gets now and the caller's flag z.
            if (inboxMessage3 != null) {
                j2 = inboxMessage3.receivedAt;
            } else {
                j2 = jCurrentTimeMillis;
            }
            if (inboxMessage3 != null) {
                z2 = inboxMessage3.read;
            } else {
                z2 = z;
            }
            linkedHashMap3.put(lValueOf3, new InboxMessage(j, strTruncate, strTruncate2, strUrl, j2, z2));
        }
        List listSorted = CollectionUtils.sorted(linkedHashMap3.values(), new SortComparator((byte) 2));
        // Trimming happens after sorting with comparator kind 2, so which 50 messages survive
        // depends on that order.
        saveMessages(context, CollectionUtils.limit(listSorted, 50));
    }

    @Override
    public void logDiagnostic() {
        // Kind 23 stays silent; all other kinds write one debug line.
        switch (this.kind) {
            case 23:
                break;
            default:
                Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
                break;
        }
    }

    @Override
    public void logResult(int i, Object obj) {
        // Maps a result code to its name and logs it. Codes not listed, such as 9, produce an
        // empty message.
        switch (this.kind) {
            case 23:
                break;
            default:
                String str = "";
                switch (i) {
                    case 1:
                        str = "RESULT_INSTALL_SUCCESS";
                        break;
                    case 2:
                        str = "RESULT_ALREADY_INSTALLED";
                        break;
                    case 3:
                        str = "RESULT_UNSUPPORTED_ART_VERSION";
                        break;
                    case 4:
                        str = "RESULT_NOT_WRITABLE";
                        break;
                    case 5:
                        str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                        break;
                    case 6:
                        str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                        break;
                    case 7:
                        str = "RESULT_IO_EXCEPTION";
                        break;
                    case 8:
                        str = "RESULT_PARSE_EXCEPTION";
                        break;
                    case 10:
                        str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                        break;
                    case 11:
                        str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                        break;
                }
                // Codes 6, 7 and 8 are logged as errors with obj cast to Throwable, so obj must be
                // a Throwable or null there, or the cast throws ClassCastException.
                if (i != 6 && i != 7 && i != 8) {
                    Log.d("ProfileInstaller", str);
                    break;
                } else {
                    Log.e("ProfileInstaller", str, (Throwable) obj);
                    break;
                }
        }
    }

    @Override
    public boolean accepts(Event event) {
        // Rejects every event.
        return false;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased and not checked at run time, so the original throwable
        // propagates unchanged. The method never returns normally, which lets callers write throw
        // rethrow(th).
        throw (T) thrown;
    }
}
