/*
 * Builds a JavaScript snippet for the WebView that sends page notifications through the bridge
 * object window.MonoxNative. The script guards against being installed twice, validates and posts
 * notification messages, and tracks delivery receipts. It polls a same-origin endpoint for new
 * campaign items while the page is visible and permission is granted, keeping its cursor in
 * localStorage. It also supplies a minimal Notification constructor when the WebView lacks one.
 * Java fills only the starting permission and the allowed origin; the rest is fixed text.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebView;

import java.util.Set;

public abstract class WebNotificationScript {
    /**
     * A single-element set holding AllowedHosts.ORIGIN, the same value as origin below.
     */
    public static final Set allowedOrigins =
            Strings.setOf(AllowedHosts.ORIGIN);
    /**
     * Substituted into the script as the only origin a notification URL may have, both for
     * messages the page sends and for polled items.
     */
    public static final String origin =
            AllowedHosts.ORIGIN;

    /**
     * Reads the opt-in state through the WebView's context and formats it into the script text, so
     * it reflects the moment the script is built. The page can later call
     * window.__monoxNativePermissionChanged, which settles every pending receipt as false when
     * permission leaves granted. In the script, emit caps the title at 100, the body at 500 and
     * the id at 120 characters. It also requires a same-origin URL without credentials, at most
     * 4,096 characters long. confirmed adds a receipt and resolves true only when a
     * notification-result with accepted true returns within 5 seconds.
     */
    public static String buildScript(WebView webView) {

        // formatted fills the placeholders in order: this value first, then origin for the emit
        // check, then origin again for polled items. Any literal percent sign added to the script
        // must therefore be written as %%.
        String permission;
        Context context = webView.getContext();
        // Only granted or default is produced, never denied; the fallback Notification constructor
        // reports this value through its permission getter, and its requestPermission returns it
        // without asking the user.
        permission = PromoNotifier.isOptedIn(context) ? "granted" : "default";

        // With no stored cursor, the first poll only records the highest valid id, or 0, and sends
        // nothing. Later polls sort the valid items by id, keep the last three and notify those
        // above the cursor one at a time. They stop at the first unconfirmed item, which is
        // retried next poll. With cursor 10 and ids 8, 11, 12, 13 and 14, only 12, 13 and 14 are
        // tried, so 11 is skipped. Polls run every 90 seconds, or every 60 to 180 seconds from
        // meta.interval_sec, with a 12-second fetch limit. The doubled backslash in the id regex
        // reaches JavaScript as a single one.
        return ScriptFormat.trimIndent("""
                (function () {
                  if (window.__monoxWebNotificationsInstalled) return;
                  window.__monoxWebNotificationsInstalled = true;
                  const bridge = window.MonoxNative;
                  let permission = "%s";
                  const pending = new Map();
                  let sequence = 0;
                  if (bridge) bridge.onmessage = function(event) {
                    try {
                      const result = JSON.parse(event.data), job = pending.get(result.receipt);
                      if (result.type !== "notification-result" || !job) return;
                      pending.delete(result.receipt); clearTimeout(job.timer); job.resolve(result.accepted === true);
                    } catch (_) {}
                  };
                  window.__monoxNativePermissionChanged = function(status) {
                    permission = status === "granted" ? "granted" : "default";
                    if (permission !== "granted") {
                      for (const job of pending.values()) { clearTimeout(job.timer); job.resolve(false); }
                      pending.clear();
                    }
                    if (permission === "granted") scheduleWebPoll(1500);
                  };
                  function emit(input) {
                    if (!bridge || typeof bridge.postMessage !== "function") return false;
                    if (!input || typeof input !== "object") return false;
                    const title = String(input.title || "").slice(0, 100);
                    const body = String(input.body || input.message || "").slice(0, 500);
                    const id = String(input.id || input.tag || ("web:" + Date.now() + ":" + Math.random().toString(36).slice(2))).slice(0, 120);
                    let destination;
                    try { destination = new URL(input.url || location.href, location.href); }
                    catch (_) { return false; }
                    if (destination.origin !== "%s" || destination.username || destination.password || destination.href.length > 4096 || !title || !body) return false;
                    try { bridge.postMessage(JSON.stringify({type:"notification",id,title,body,url:destination.href,
                      receipt:String(input.receipt || "").slice(0,120)})); }
                    catch (_) { return false; }
                    return true;
                  }
                  function confirmed(input) {
                    if (permission !== "granted") return Promise.resolve(false);
                    return new Promise(function(resolve) {
                      const receipt = "monox:" + Date.now() + ":" + (++sequence);
                      const timer = setTimeout(function() { pending.delete(receipt); resolve(false); }, 5000);
                      pending.set(receipt, {resolve,timer});
                      if (!emit(Object.assign({}, input, {receipt}))) {
                        pending.delete(receipt); clearTimeout(timer); resolve(false);
                      }
                    });
                  }
                  // Explicit integration available to the MONOX website:
                  window.MONOX_NOTIFY = Object.freeze({send:emit, supported:true});
                  // Foreground web-channel polling. Works only while this WebView runs.
                  // The background worker remains responsible for OS-scheduled checks.
                  const cursorKey = "monox:web-notification-last-id:v1";
                  let webLastSeen = null;
                  try {
                    const stored = localStorage.getItem(cursorKey);
                    if (stored !== null && /^[0-9]+$/.test(stored) && Number.isSafeInteger(Number(stored))) webLastSeen = Number(stored);
                  } catch (_) { /* Private storage blocked: use an in-memory baseline. */ }
                  let timer = null;
                  let inFlight = false;
                  let intervalMs = 90000;
                  function setCursor(id) {
                    webLastSeen = id;
                    try { localStorage.setItem(cursorKey, String(id)); } catch (_) {}
                  }
                  function scheduleWebPoll(delay) {
                    if (timer !== null) clearTimeout(timer);
                    timer = setTimeout(pollWebChannel, delay);
                  }
                  async function pollWebChannel() {
                    if (inFlight || document.visibilityState !== "visible" || permission !== "granted") {
                      scheduleWebPoll(intervalMs);
                      return;
                    }
                    inFlight = true;
                    let networkTimer = null;
                    const controller = typeof AbortController === "function" ? new AbortController() : null;
                    try {
                      const since = webLastSeen === null ? 0 : webLastSeen;
                      const endpoint = "/api/poll.php?channel=web&format=object&since_id=" + since;
                      const timeout = new Promise(function(_, reject) {
                        networkTimer = setTimeout(function() { if (controller) controller.abort(); reject(new Error("Polling timeout")); }, 12000);
                      });
                      const response = await Promise.race([fetch(endpoint, {method:"GET",credentials:"omit",cache:"no-store",signal:controller?.signal}), timeout]);
                      if (!response.ok) throw new Error("Polling HTTP " + response.status);
                      const payload = await Promise.race([response.json(), timeout]);
                      clearTimeout(networkTimer); networkTimer = null;
                      const rows = Array.isArray(payload) ? payload : (
                        payload && Array.isArray(payload.notifications) ? payload.notifications : (
                          payload && Array.isArray(payload.items) ? payload.items : (
                            payload && payload.id ? [payload] : null
                          )
                        )
                      );
                      if (rows === null) throw new Error("Polling JSON has no campaign list");
                      const metaSeconds = Number(payload.meta && payload.meta.interval_sec);
                      if (Number.isFinite(metaSeconds) && metaSeconds >= 60 && metaSeconds <= 180) {
                        intervalMs = metaSeconds * 1000;
                      }
                      const valid = rows.filter(item => {
                        if (!item || !/^\\d+$/.test(String(item.id)) ||
                            !Number.isSafeInteger(Number(item.id)) || Number(item.id) <= 0 ||
                            !String(item.title || "").trim() || !String(item.body || item.message || "").trim()) return false;
                        try {
                          const destination = new URL(item.url || item.click_url);
                          return destination.origin === "%s" &&
                            !destination.username && !destination.password && destination.href.length <= 4096;
                        } catch (_) { return false; }
                      })
                        .sort((a,b) => Number(a.id) - Number(b.id));
                      if (webLastSeen === null) {
                        // Baseline only: do not notify old campaigns on first activation.
                        setCursor(valid.length ? Number(valid[valid.length - 1].id) : 0);
                      } else {
                        for (const item of valid.slice(-3)) {
                          const id = Number(item.id);
                          if (id <= webLastSeen) continue;
                          const sent = await confirmed({
                            id: "campaign:" + id,
                            title: item.title,
                            body: item.body || item.message,
                            url: item.url || item.click_url
                          });
                          if (!sent) break;
                          setCursor(id);
                        }
                      }
                    } catch (_) {
                      // Silent retry later; no persistent service or error alert.
                    } finally {
                      if (networkTimer !== null) clearTimeout(networkTimer);
                      inFlight = false;
                      scheduleWebPoll(intervalMs);
                    }
                  }
                  document.addEventListener("visibilitychange", function () {
                    if (document.visibilityState === "visible" && permission === "granted") scheduleWebPoll(1500);
                  });
                  scheduleWebPoll(3000);
                  // WebToApp-compatible window.Notification constructor, only where
                  // Android WebView does not already expose a working implementation.
                  if (typeof window.Notification !== "function") {
                    function MonoxNotification(title, options) {
                      options = options || {};
                      this.title = String(title);
                      this.body = String(options.body || "");
                      this.tag = String(options.tag || "");
                      this.onclick = null;
                      this.onclose = null;
                      this.close = function(){};
                      if (permission === "granted") {
                        const data = options.data || {};
                        emit({title:this.title, body:this.body,
                              id:options.tag || data.id,
                              url:data.url || location.href});
                      }
                    }
                    Object.defineProperty(MonoxNotification,"permission",{get:function(){return permission;}});
                    MonoxNotification.requestPermission = function(callback) {
                      const status = permission;
                      if (typeof callback === "function") callback(status);
                      return Promise.resolve(status);
                    };
                    window.Notification = MonoxNotification;
                  }
                })();
                """.formatted(permission, origin, origin));
    }
}
