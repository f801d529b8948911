// Tells the app through the MonoxNavigation listener that the page is about to navigate, so the
// loading overlay can show: {"type":"navigate","url":"<absolute https URL>"}.
(function () {
  if (window.__monoxNavigationInstalled) return;
  window.__monoxNavigationInstalled = true;
  var bridge = window.MonoxNavigation;
  if (!bridge || typeof bridge.postMessage !== "function") return;
  function announce(href) {
    try {
      var target = new URL(href, location.href);
      if (target.protocol !== "https:" || target.href === location.href) return;
      bridge.postMessage(JSON.stringify({ type: "navigate", url: target.href }));
    } catch (_) {}
  }
  document.addEventListener("click", function (event) {
    if (event.defaultPrevented || event.button !== 0 || event.metaKey || event.ctrlKey) return;
    var link = event.target && event.target.closest && event.target.closest("a[href]");
    if (!link || link.target === "_blank" || link.hasAttribute("download")) return;
    announce(link.href);
  });
  document.addEventListener("submit", function (event) {
    var form = event.target;
    if (form && (form.method || "get").toLowerCase() === "get") announce(form.action || location.href);
  });
})();
