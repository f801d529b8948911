// The offline page. Retry asks the app to reconnect through the MonoxOffline listener
// ({"type":"retry"}), falling back to the /offline/retry route. The app calls
// MONOX_OFFLINE_CONNECTION(online) and MONOX_OFFLINE_PAUSE(paused).
(function () {
  var bridge = window.MonoxOffline;
  var retry = document.getElementById("retry");
  var status = document.getElementById("status");
  retry.addEventListener("click", function (event) {
    if (!bridge || typeof bridge.postMessage !== "function") return;
    event.preventDefault();
    bridge.postMessage(JSON.stringify({ type: "retry" }));
  });
  window.MONOX_OFFLINE_CONNECTION = function (online) {
    status.textContent = online ? "اتصال برقرار شد" : "پس از برقراری اتصال، صفحه دوباره باز می‌شود.";
  };
  window.MONOX_OFFLINE_PAUSE = function (paused) {
    document.body.classList.toggle("paused", paused === true);
  };
})();
